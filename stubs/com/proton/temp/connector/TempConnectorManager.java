// Stand-in for the Proton temperature-patch SDK's connector manager (Bluetooth device SDK, not
// served). No patch is ever connected.
package com.proton.temp.connector;

import android.content.Context;

public final class TempConnectorManager {
    private TempConnectorManager() {
    }

    public static void init(Context context) {
    }
}
