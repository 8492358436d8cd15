package com.evrerel.universalapp.base.listener;

/**
 * The answer of a confirm popup: onConfirm with the chosen value, onCancel when dismissed.
 */
public interface SmGeneralConfirmListener {

    void onConfirm(String value);

    default void onCancel(String value) {
    }
}
