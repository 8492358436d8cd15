// Stand-in for the Getui push SDK's PushService (com.getui:gtsdk, not served): a service that
// binds to nothing, since no push connection exists.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
