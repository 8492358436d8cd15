package com.bradevio.clsdk.protocol;

/** A stream session to a camera, under this SDK package's name. */
public interface CLStreamSession extends com.v3.clsdk.protocol.CLStreamSession {
}
