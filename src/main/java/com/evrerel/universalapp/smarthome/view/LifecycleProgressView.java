/*
 * Contract for a screen that can show a progress message and hand out RxLifecycle transformers,
 * which end a stream either on a given event or with the screen's lifecycle.
 */
package com.evrerel.universalapp.smarthome.view;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.view.FragmentCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.annotations.CheckReturnValue;

public interface LifecycleProgressView extends FragmentCallback {
    void showProgress(String text);

    @CheckReturnValue
    <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event);

    @CheckReturnValue
    <T> LifecycleTransformer<T> bindToLifecycle();
}
