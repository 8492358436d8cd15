package com.v3.httpclient;

/** Hears each cloud answer that carries a failure code, with the code and its error text. */
public interface CLOnFailureCallback {
    void onFailure(int code, String error);
}
