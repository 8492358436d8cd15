/*
 * Shows a static screen from its layout. The base activity hooks are no-ops, both translucency
 * options are turned off, and there is no loading target view. start launches it with an explicit
 * intent from the given Context.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;

public class SmMakeDeviceOnline extends ZBaseActivity {

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_make_device_online;
    }


    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * No extras are read here, and start passes none.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
    }


    @Override
    public void initViewsAndEvents() {
    }


    @Override
    public View getLoadingTargetView() {
        return null;
    }


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SmMakeDeviceOnline.class);
        context.startActivity(intent);
    }

}
