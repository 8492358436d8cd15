package com.v2.nhe.model;

/** Telemetry of one cloud API request, under the SDK's newer package name. */
public class CLGPAPIReqMessage extends com.v2.clsdk.model.CLGPAPIReqMessage {
}
