package com.evrerel.universalapp.andmusic.http.threadplatform;

/**
 * Runs a task on the platform's callback thread.
 */
public interface IThreadPlatform {
    void execute(Runnable runnable);
}
