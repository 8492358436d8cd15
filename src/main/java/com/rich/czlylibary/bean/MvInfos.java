/*
 * Result subclass marked Serializable that holds one PlaylistDetail in mvInfo, exposed through a
 * plain getter and setter pair.
 */
package com.rich.czlylibary.bean;

import app.model.PlaylistDetail;

import java.io.Serializable;

public class MvInfos extends Result implements Serializable {
    private PlaylistDetail mvInfo;

    public PlaylistDetail getMvInfo() {
        return mvInfo;
    }

    public void setMvInfo(PlaylistDetail mvInfo) {
        this.mvInfo = mvInfo;
    }
}
