package com.jalvevia.cassdk.sdk;

/**
 * Told when the face photo for a verification has been taken.
 */
public interface OnPhotoListener {
    void getPhotoFinish(String photoBase64);
}
