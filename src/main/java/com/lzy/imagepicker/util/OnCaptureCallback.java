/*
 * Callback that reports a capture's success flag, message and resulting bitmap.
 */
package com.lzy.imagepicker.util;

import android.graphics.Bitmap;

public interface OnCaptureCallback {
    void onCapture(boolean success,String msg,Bitmap bitmap);
}
