// Stand-in for the Getui push SDK's PushManager (com.getui:gtsdk, not served). No push service is
// reachable, so initialize registers nothing and no client id is ever delivered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
