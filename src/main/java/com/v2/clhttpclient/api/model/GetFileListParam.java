package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * ICdn.getFileList's parameters; OutParam is the cloud's answer.
 */
public class GetFileListParam {

    public static class OutParam implements Serializable {
    }
}
