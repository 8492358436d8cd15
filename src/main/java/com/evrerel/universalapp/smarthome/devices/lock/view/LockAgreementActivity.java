/*
 * Shows the lock agreement layout under a title bar with an empty title, and the back button
 * closes the screen. start() launches it from a given context.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;

public class LockAgreementActivity extends ZBaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, LockAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_lock_agreement;
    }

    /**
     * Returns null, so no loading target view is supplied.
     */
    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        ((TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title)).setText("");
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Both translucency options are turned off, so the screen keeps the default status bar.
     */
    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
