package com.v2.nhe.model;

/** Telemetry of one command to a camera, under the SDK's newer package name. */
public class CLGPSessionCmdMessage extends com.v2.clsdk.model.CLGPSessionCmdMessage {
}
