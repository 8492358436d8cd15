package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The cloud's answer to ICdn.getFileInfo: one stored file.
 */
public class CloudFileInfo implements Serializable {
}
