package com.jalvevia.cassdk.sdk;

import android.app.Activity;

/**
 * Told when a card certificate has been downloaded.
 */
public interface OnCertListener {
    void getCertFinish(Activity activity, String cert, String bid, String name, String cardNo, String photoData);
}
