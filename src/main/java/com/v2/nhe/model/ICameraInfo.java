package com.v2.nhe.model;

/**
 * The SDK's newer package name for com.v2.clsdk.model.ICameraInfo.
 */
public class ICameraInfo extends com.v2.clsdk.model.ICameraInfo {
}
