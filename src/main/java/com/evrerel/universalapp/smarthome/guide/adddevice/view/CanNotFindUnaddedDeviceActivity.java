/*
 * Static help screen whose only interaction is a back image that finishes it. It fills the
 * ZBaseActivity hooks with its layout, no extras, no loading view and no translucency.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;

public class CanNotFindUnaddedDeviceActivity extends ZBaseActivity {


    /**
     * Sends a plain intent with no extras, which is why getBundleExtras has nothing to read.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, CanNotFindUnaddedDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_can_not_find_unadded_device;
    }

    @Override
    public View getLoadingTargetView() {
        // Returning null supplies no view for the base class to use as a loading target.
        return null;
    }

    @Override
    public void initViewsAndEvents() {

        View view = findViewById(AppResources.IdRes.image_title_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
