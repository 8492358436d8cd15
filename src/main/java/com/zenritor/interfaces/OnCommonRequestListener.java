package com.zenritor.interfaces;

/**
 * Outcome of a request or load, without data.
 */
public interface OnCommonRequestListener {
    void onSuccess();

    void onFail();
}
