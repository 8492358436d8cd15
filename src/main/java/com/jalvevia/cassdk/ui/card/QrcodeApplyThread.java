/*
 * First step of fetching a QR code, run off the UI thread for each getQrCode call. It asks
 * CtidAuthService for apply data, sends it in a QrcodeApplyRequest to the qrcodeApply endpoint,
 * and hands the answer to a QrcodeApplyCallback. That callback continues the exchange through the
 * activity reference held here.
 */
package com.jalvevia.cassdk.ui.card;

import app.config.AppConfig;
import app.network.ApiUtils;
import app.network.ResponseCallback;

import cn.galtatix.verification.lib_identify.identification.CtidAuthService;
import cn.galtatix.verification.lib_identify.identification.IctidAuthService;
import cn.galtatix.verification.lib_identify.third.Result;

import com.google.gson.reflect.TypeToken;
import com.jalvevia.cassdk.model.BaseResponse;
import com.jalvevia.cassdk.model.QrcodeApplyRequest;
import com.jalvevia.cassdk.model.QrcodeApplyResponse;

import java.lang.reflect.Type;

public class QrcodeApplyThread extends Thread {
    public final CardShowActivity activity;
    /**
     * Kept after run() finishes, so it can still be read once the request is sent.
     */
    public Result<String> applyResult;

    public QrcodeApplyThread(CardShowActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type BaseResponse<QrcodeApplyResponse>,
     * which a plain class literal would lose.
     */
    public final ResponseCallback<QrcodeApplyResponse> createApplyCallback() {
        Type type = new TypeToken<BaseResponse<QrcodeApplyResponse>>() {
        }.getType();
        return new QrcodeApplyCallback(this, activity, type);
    }


    @Override
    public void run() {
        super.run();
        // Sends nothing once the activity has been destroyed.
        if (activity.stopped) {
            return;
        }
        CtidAuthService service = new CtidAuthService(activity);
        IctidAuthService.ApplyData applyData = new IctidAuthService.ApplyData(0, AppConfig.organizeId, AppConfig.appId);
        // ctid 二维码申请报文
        applyResult = service.getApplyData(applyData);

        ResponseCallback<QrcodeApplyResponse> callback = createApplyCallback();

        QrcodeApplyRequest request = new QrcodeApplyRequest(
                AppConfig.appId,
                "G010",
                applyResult.value
        );

        // The answer goes to the callback, which continues with the createQrCode request.
        ApiUtils.createApi().qrcodeApply(request, callback);
    }
}
