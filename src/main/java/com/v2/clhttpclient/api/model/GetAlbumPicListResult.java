package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The cloud's answer to ICdn.getAlbumPicList.
 */
public class GetAlbumPicListResult implements Serializable {
}
