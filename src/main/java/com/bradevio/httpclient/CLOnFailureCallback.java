package com.bradevio.httpclient;

/** Hears each cloud answer that carries a failure code, under this SDK package's name. */
public interface CLOnFailureCallback extends com.v3.httpclient.CLOnFailureCallback {
}
