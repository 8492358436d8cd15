package com.belvilor.surveillance;

/**
 * Result of one surveillance SDK call, delivered on the main thread: whether it succeeded, the
 * result code, and the data (null on failure).
 */
public interface ApiCallback<T> {
    void onResponse(boolean result, int code, T data);
}
