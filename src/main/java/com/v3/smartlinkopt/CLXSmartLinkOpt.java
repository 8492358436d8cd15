package com.v3.smartlinkopt;

import com.v3.smartlinkopt.model.CLXSmartLinkResponse;

/**
 * The add-camera steps under this SDK package's names: each runs the step of the same name in
 * com.bradevio.smartlinkopt (check id first with prepare, then start) and hands its outcome on.
 */
public abstract class CLXSmartLinkOpt {
    protected final com.bradevio.smartlinkopt.CLXSmartLinkOpt opt;

    protected CLXSmartLinkOpt(com.bradevio.smartlinkopt.CLXSmartLinkOpt opt) {
        this.opt = opt;
    }

    public void prepare(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        opt.prepare(callback == null ? null : adapt(callback));
    }

    public void start(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        opt.start(callback == null ? null : adapt(callback));
    }

    public void stop() {
        opt.stop();
    }

    public void setAppId(String appId) {
        opt.setAppId(appId);
    }

    public void setPassIdAndToken(String passId, String andIdToken) {
        opt.setPassIdAndToken(passId, andIdToken);
    }

    private static com.bradevio.smartlinkopt.CLXSmartLinkCallback<com.bradevio.smartlinkopt.model.CLXSmartLinkResponse> adapt(
            final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        return new com.bradevio.smartlinkopt.CLXSmartLinkCallback<com.bradevio.smartlinkopt.model.CLXSmartLinkResponse>() {
            @Override
            public void onResponse(com.bradevio.smartlinkopt.model.CLXSmartLinkResponse response) {
                CLXSmartLinkResponse out = null;
                if (response != null) {
                    out = new CLXSmartLinkResponse();
                    out.setCode(response.getCode());
                    out.setMsg(response.getMsg());
                    out.setData(response.getData());
                    out.setQrCodeString(response.getQrCodeString());
                }
                callback.onResponse(out);
            }
        };
    }
}
