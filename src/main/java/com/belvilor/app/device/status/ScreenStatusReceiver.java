/*
 * Switches the SettingsManager singleton on for the screen-on broadcast and off for screen-off,
 * and only logs any other action. The constant is compared against the action, so a null action
 * simply matches neither branch.
 */
package com.belvilor.app.device.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.settings.SettingsManager;
import app.fileutil.LogUtils;

/**
 * 屏幕状态监听
 * 
 *
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String act = intent.getAction();
        LogUtils.info("action: " + act);

        if (Intent.ACTION_SCREEN_ON.equals(act)) {
            // 屏幕恢复，手机亮屏或解锁
            SettingsManager.getInstance().setEnabled(true);

        } else if (Intent.ACTION_SCREEN_OFF.equals(act)) {
            // 屏幕关闭，手机屏幕关闭或灭屏
            SettingsManager.getInstance().setEnabled(false);
        }
    }
}
