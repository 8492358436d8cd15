/*
 * Base for the device-provisioning variants. Account fields are stored at construction. A checkId
 * is fetched through the static mBinder when prepare is called, and createQrCodeInfo builds the
 * credential payload that subclasses send or display. The expected order is init(binder) once,
 * then prepare, then start after prepare's callback reports code 0, since every subclass refuses
 * to start while checkId is empty. The base start and stop do nothing.
 */
package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.protocol.device.IBinder;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v3.smartlinkopt.model.QRCodeInfo;
import com.v2.nhe.common.utils.LocaleUtils;

/**
 * Base class of the smart link options.
 */
public abstract class CLXSmartLinkOpt {

    public String userName;
    public String bundleId;
    public String timeZone;
    public String appId;
    public String passId;
    public String andIdToken;
    /**
     * Static, so one binder set by init is shared by every instance. prepare and
     * CLXSmartLinkWr.start do nothing useful until it is set.
     */
    public static IBinder mBinder;
    public String checkId;

    public CLXSmartLinkOpt(String userName, String bundleId, String timeZone) {
        this.userName = userName;
        this.bundleId = bundleId;
        this.timeZone = timeZone;
        // An empty string keeps the subclasses' TextUtils.isEmpty(checkId) checks failing until
        // prepare succeeds.
        checkId = "";
    }

    public static void init(IBinder deviceApi) {
        mBinder = deviceApi;
    }

    /**
     * to get checkId
     */
    private void getCheckId(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {

        // checkId is stored whether or not a callback is given, so prepare(null) also keeps it.
        mBinder.getCheckId(userName, bundleId, timeZone, new CLCallback<GetCheckIdResultInfo>() {
            @Override
            public void onResponse(GetCheckIdResultInfo base) {
                // On failflag 0 the data object is read without a null check, so a successful
                // result must carry data.
                if (base != null && base.getFailflag() == 0) {
                    CLXSmartLinkOpt.this.checkId = base.getData().getCheckId();
                }
                if (callback != null) {
                    CLXSmartLinkResponse response = new CLXSmartLinkResponse();
                    // -1 stands for a null result. Otherwise the server's failflag and failmsg are
                    // copied, for example failflag 3 gives code 3 with its message.
                    response.setCode(-1);
                    if (base != null) {
                        if (base.getFailflag() == 0) {
                            response.setCode(0);
                            response.setData(base.getData().getCheckId());
                            CLXSmartLinkOpt.this.checkId = base.getData().getCheckId();
                        } else {
                            response.setCode(base.getFailflag());
                            response.setMsg(base.getFailmsg());
                        }
                    }
                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * With no binder, the callback is never invoked.
     */
    public void prepare(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        if (mBinder != null) {
            getCheckId(callback);
        }
    }

    /**
     * create qr code info
     */
    public QRCodeInfo createQrCodeInfo(String userName, String password, String ssid, String qrKey, String pwd,
            String checkId, int securityValue) {
        // The security type starts as Visible and is replaced only if some SecurityType's value
        // equals securityValue; with no match it stays Visible. appId is null unless setAppId was
        // called first.
        QRCodeInfo qrCodeInfo = new QRCodeInfo(qrKey, ssid, pwd, QRCodeInfo.SecurityType.Visible, appId);
        String sToken = CloudManager.getInstance().getShortToken();
        qrCodeInfo.setEncryptAll(true);
        qrCodeInfo.setUserName(userName);
        for (QRCodeInfo.SecurityType type : QRCodeInfo.SecurityType.values()) {
            if (type.getValue() == securityValue) {
                qrCodeInfo.setSecurityType(type);
                break;
            }
        }
        // The short token is preferred as the user password; the password argument is used only
        // when no token is available.
        if (!TextUtils.isEmpty(sToken)) {
            qrCodeInfo.setUserPassword(sToken);
        } else {
            qrCodeInfo.setUserPassword(password);
        }
        // Uses the checkId argument, not the field, with the same locale prefix as the other
        // variants.
        qrCodeInfo.setLocale(LocaleUtils.getLocale(true) + checkId);

        return qrCodeInfo;
    }

    /**
     * No-op in the base; subclasses supply the behaviour.
     */
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {

    }

    public void stop() {

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPassIdAndToken(String passId, String andIdToken) {
        this.passId = passId;
        this.andIdToken = andIdToken;
    }
}
