/*
 * Binds a wired camera through the shared binder. When mBinder is set and checkId is non-empty, it
 * sends the short token, sign, qrKey, user name, locale-prefixed checkId and bindType to
 * bindWiredCameraInfo. The result's failflag, failmsg and extra become the response code, message
 * and data. Without a binder, the callback gets code 4100 at once.
 */
package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v2.nhe.common.utils.LocaleUtils;

public class CLXSmartLinkWr extends CLXSmartLinkOpt {
    private String qrKey;
    private String sign;
    private int bindType;

    public CLXSmartLinkWr(String userName, String bundleId, String timeZone, String qrKey, String sign, int bindType) {
        super(userName, bundleId, timeZone);
        this.qrKey = qrKey;
        this.sign = sign;
        this.bindType = bindType;
    }

    @Override
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        if (mBinder != null) {
            // With an empty checkId, no request is made and the callback is not called.
            if (!TextUtils.isEmpty(checkId)) {
                String finalCheckId = LocaleUtils.getLocale(true) + checkId;
                mBinder.bindWiredCameraInfo(CloudManager.getInstance().getShortToken(), sign, qrKey, userName,
                        finalCheckId,
                        bindType, new CLCallback<BindWiredCameraInfoResult>() {
                            @Override
                            public void onResponse(BindWiredCameraInfoResult bindWiredCameraInfoResult) {
                                if (callback != null) {
                                    CLXSmartLinkResponse response = new CLXSmartLinkResponse();
                                    // The callback is invoked only for a non-null result; a null
                                    // result produces no response.
                                    if (bindWiredCameraInfoResult != null) {
                                        // The server's failflag is passed through as the code, so
                                        // 0 means success as elsewhere in these classes.
                                        response.setCode(bindWiredCameraInfoResult.getFailflag());
                                        response.setMsg(bindWiredCameraInfoResult.getFailmsg());
                                        response.setData(bindWiredCameraInfoResult.getExtra());
                                        callback.onResponse(response);
                                    }
                                }

                            }
                        });
            }
        } else {
            CLXSmartLinkResponse response = new CLXSmartLinkResponse();
            response.setCode(4100);
            response.setMsg("Device Api is null");
            if (callback != null) {
                callback.onResponse(response);
            }
        }
    }
}
