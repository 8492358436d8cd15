/*
 * Callback for coded events carrying an Object payload, plus completion.
 */
package com.galdarix.uhome.base.api;

public interface EventCallback {
    void onEvent(int code, Object data);

    void onComplete();
}
