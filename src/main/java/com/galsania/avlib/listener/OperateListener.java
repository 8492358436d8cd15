package com.galsania.avlib.listener;

/**
 * Outcome of an operation of the video library.
 */
public interface OperateListener {

    void success();

    void fail(long errorCode);
}
