// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.umsdk:common, not served).
// Analytics calls are accepted and dropped: nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
