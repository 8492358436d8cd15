/*
 * Maps known keys to URLs, delivered through a success or failure callback.
 */
package com.evrerel.universalapp.index.plugin.bridge;

public interface RedirectResolver {
    interface RedirectCallback {
        void onSuccess(String url);

        void onFail(String message);
    }

    void resolve(String key, RedirectCallback callback);

    boolean contains(String key);
}
