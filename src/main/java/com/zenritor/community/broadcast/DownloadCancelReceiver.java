/*
 * Broadcast receiver that ignores the incoming intent's contents and tells the shared notification
 * helper to cancel the ongoing download.
 */
package com.zenritor.community.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenritor.community.utils.NotificationUtil;

public class DownloadCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationUtil.getInstance(context).cancelDownload();
    }
}
