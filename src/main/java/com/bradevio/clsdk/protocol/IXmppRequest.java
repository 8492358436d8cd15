package com.bradevio.clsdk.protocol;

/** A request message of the camera sessions, under this SDK package's name. */
public interface IXmppRequest extends com.v3.clsdk.protocol.IXmppRequest {
}
