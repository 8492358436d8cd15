package com.v3.clsdk;

/** A task of the SDK's pools that can be told to stop. */
public interface ITaskRunnable extends Runnable {
    void stop();
}
