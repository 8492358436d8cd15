package com.galdarix.uhome.base.api;

/**
 * Progress of a running operation, then its end.
 */
public interface ProgressCallback {
    void onProgress(int code, Object data);

    void onComplete();
}
