/*
 * A bridge screen used only to take a photo: onCreate launches the liveness screen by intent
 * action with request code 100, and onActivityResult turns the captured bytes from CaptureCache
 * into Base64 for the static photoListener.
 */
package com.jalvevia.cassdk.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import face.live.sdk.R;
import app.capture.CaptureCache;
import cas.sdk.app.util.Logger2;
import app.network.ApiUtils;

import com.jalvevia.cassdk.sdk.OnPhotoListener;
import com.jalvevia.cassdk.ui.BaseFragmentActivity;

import androidx.annotation.Nullable;

public class CardEmptyActivity extends BaseFragmentActivity {

    /**
     * Static and shared; if null when the result arrives, the photo is discarded.
     */
    public static OnPhotoListener photoListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(CaptureCache.data, 0, CaptureCache.data.length);
                String photoBase64 = ApiUtils.bitmapToBase64(bitmap);
                Logger2.info("photoBase64 length=" + (photoBase64 == null ? 0 : photoBase64.length()));
                if (photoListener != null) {
                    photoListener.getPhotoFinish(photoBase64);
                }
            }
        }
        // Runs for every request and result code, so a cancelled or failed capture just closes
        // this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_empty_activity);
        Intent intent = new Intent();
        intent.setAction("com.jalvevia.liveness.OPEN_LIVE_NESS");
        startActivityForResult(intent, 100);
    }
}
