package com.v2.nhe.model;

/**
 * The SDK's newer package name for com.v2.clsdk.model.CameraInfo.
 */
public class CameraInfo extends com.v2.clsdk.model.CameraInfo {
}
