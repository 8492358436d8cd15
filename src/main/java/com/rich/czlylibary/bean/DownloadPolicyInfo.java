/*
 * Result subclass that carries an array of AlbumMeta entries, held and returned by reference
 * through one getter and setter.
 */
package com.rich.czlylibary.bean;

import app.model.AlbumMeta;

public class DownloadPolicyInfo extends Result {

    private AlbumMeta[] bizInfos;

    public AlbumMeta[] getBizInfos() {
        return bizInfos;
    }

    public void setBizInfos(AlbumMeta[] bizInfos) {
        this.bizInfos = bizInfos;
    }
}
