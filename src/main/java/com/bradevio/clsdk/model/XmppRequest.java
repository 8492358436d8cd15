package com.bradevio.clsdk.model;

import com.bradevio.clsdk.protocol.IXmppRequest;

/** The base outgoing request message, under this SDK package's name. */
public class XmppRequest extends com.v3.clsdk.model.XmppRequest implements IXmppRequest {
}
