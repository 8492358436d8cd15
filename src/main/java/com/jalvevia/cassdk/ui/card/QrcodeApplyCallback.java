/*
 * Second step of fetching a QR code, run when the server answers the apply request sent by
 * QrcodeApplyThread. It takes the random number and business serial number from that answer. With
 * the card's stored certificate it builds request data through CtidAuthService, then sends a
 * createQrCode request whose answer goes to a QrCodeCallback. The thread reference is kept only to
 * reach the activity and its card.
 */
package com.jalvevia.cassdk.ui.card;

import android.app.Activity;

import app.config.AppConfig;
import cas.sdk.app.util.Logger2;
import app.network.ApiUtils;
import app.network.ResponseCallback;
import app.ui.card.listener.QrCodeCallback;
import app.ui.card.listener.QrCodeTypeToken;

import cn.galtatix.verification.lib_identify.identification.CtidAuthService;
import cn.galtatix.verification.lib_identify.identification.IctidAuthService;
import cn.galtatix.verification.lib_identify.third.Result;

import com.jalvevia.cassdk.model.CreateQrCodeRequest;
import com.jalvevia.cassdk.model.QrcodeApplyResponse;
import okhttp3.Call;

import java.lang.reflect.Type;

/**
 * The Type passed to the constructor comes from QrcodeApplyThread.createApplyCallback and is
 * handed unchanged to ResponseCallback.
 */
public class QrcodeApplyCallback extends ResponseCallback<QrcodeApplyResponse> {

    /**
     * The link back to the activity and its cardInfo.
     */
    public final QrcodeApplyThread applyThread;

    public QrcodeApplyCallback(QrcodeApplyThread thread, Activity activity, Type type) {
        super(activity, type);
        this.applyThread = thread;
    }

    @Override
    public void onSuccess(Call call, QrcodeApplyResponse data) {

        // 网证内容不写入日志
        String cert = applyThread.activity.cardInfo.getCert();
        // Logs only whether a certificate is present, masked, never its content.
        Logger2.info("网证=" + (cert == null ? null : "******"));

        IctidAuthService.ReqCodeData reqCodeData = new IctidAuthService.ReqCodeData(
                applyThread.activity.cardInfo.getCert(),
                AppConfig.organizeId,
                AppConfig.appId
        );

        // The server's random number goes into the request data; result.value is used below
        // without a check.
        Result<String> result = new CtidAuthService(applyThread.activity).getReqQRCodeData(data.getRandNum(), reqCodeData);
        // The next answer goes to QrCodeCallback, which gets this callback and its own response
        // Type.
        QrCodeCallback callback = new QrCodeCallback(this, applyThread.activity, new QrCodeTypeToken(this).getType());
        // "G010" is the same code the apply request sent, and bizSerialNum ties this call to that
        // apply.
        CreateQrCodeRequest qrCodeRequest = new CreateQrCodeRequest(
                AppConfig.appId,
                "G010",
                data.getBizSerialNum(),
                result.value,
                applyThread.activity.cardInfo.getBid(),
                AppConfig.qrcodeParams
        );
        // Sent asynchronously; the QR data comes back through the callback built above.
        ApiUtils.createApi().createQrCode(qrCodeRequest, callback);
    }
}
