/*
 * Pairs an update flag with the VersionInfo that describes the version. Both are plain fields, so
 * update is false and appVersionInfo is null until their setters run.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class VersionRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean update;
    private VersionInfo appVersionInfo;

    public VersionInfo getAppVersionInfo() {
        return appVersionInfo;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setAppVersionInfo(VersionInfo appVersionInfo) {
        this.appVersionInfo = appVersionInfo;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
