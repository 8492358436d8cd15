// Stand-in for the Alibaba auth SDK's CallbackContext (not served). The sign-in page is never
// started, so there is no result to take.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public final class CallbackContext {
    private CallbackContext() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
