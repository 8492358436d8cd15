/*
 * Lists the outcomes a bind or unbind attempt can report, from success through random-number,
 * authorization and device-write failures.
 */
package com.calrovia.android.ble.core.application.model.enums;

public enum  BindState {
    BIND_SUCCESS,
    UNBIND_SUCCESS,
    UNBIND_FAILED,
    ILLEGAL_DEVICE_RANDOM_NUMBER,
    ILLEGAL_USER_RANDOM_NUMBER,
    INVALID_DEVICE,
    AUTHORIZATION_FAILED,
    RANDOM_NUMBER_MISS_MATCH,
    WRITE_DEVICE_ID_FAILED,
    CANCELED_BY_DEVICE,
    FAILED;
}
