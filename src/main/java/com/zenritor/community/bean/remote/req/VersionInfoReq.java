/*
 * Request body sent to ApiUrls.versionUsingUrl. It describes the client through the same six
 * fields UploadUserEvent stores: build, channel, model, region, system and version. All six are
 * plain strings that the caller sets one by one; nothing here checks or fills them in.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class VersionInfoReq extends BaseReq {
    /**
     * The only one of the six fields without a description. It is sent as given.
     */
    private String build;
    private String channel;//渠道号
    private String model;//手机型号
    private String region;//所在地区[软件区域]
    private String system;//平台标识
    private String version;//平台版本号

    /**
     * Declared explicitly, so creating the request with no arguments stays possible if other
     * constructors are added later.
     */
    public VersionInfoReq() {
    }

    public String getBuild() {
        return build;
    }

    public String getChannel() {
        return channel;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String getPath() {
        return ApiUrls.versionUsingUrl;
    }

    public String getRegion() {
        return region;
    }

    public String getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
