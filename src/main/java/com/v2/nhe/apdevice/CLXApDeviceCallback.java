package com.v2.nhe.apdevice;

/** Answer of a call to a camera in AP mode; a null result means that the camera did not answer. */
public interface CLXApDeviceCallback<T> {
    void onResponse(T result);
}
