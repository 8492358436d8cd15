/*
 * Groups two callbacks: a camera list as an untyped Object, and an int result.
 */
package com.evrerel.universalapp.smarthome.hjkh.callback;

public class CameraResultCallBack {

    public interface OnGetCameraList {
        void onGetCameraList(Object obj);
    }

    public interface OnGetResult {
        void onResult(int result);
    }
}
