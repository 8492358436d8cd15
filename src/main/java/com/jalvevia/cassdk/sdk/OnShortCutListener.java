/*
 * Hook registered through SdkApi.setShortCutListener that is asked to create a shortcut for a
 * given Context.
 */
package com.jalvevia.cassdk.sdk;

import android.content.Context;

public interface OnShortCutListener {
    void createShortCut(Context context);
}
