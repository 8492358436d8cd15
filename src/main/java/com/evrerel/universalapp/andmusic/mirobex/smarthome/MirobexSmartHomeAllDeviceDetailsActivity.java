package com.evrerel.universalapp.andmusic.mirobex.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

/**
 * A device type the speaker can control: its picture and all of its sayings, with no room and the
 * type's name in place of the device's.
 */
public class MirobexSmartHomeAllDeviceDetailsActivity extends MiroBexBaseMusicActivity {

    private static final String EXTRA_TYPE_NAME = "deviceTypeName";
    private static final String EXTRA_SAYING_TEMPLATES = "sayingTemplates";
    private static final String EXTRA_TYPE_ID = "deviceTypeId";

    private String typeName;
    private String sayingTemplates;
    private String typeId;

    public static void start(Activity activity, String deviceTypeName, String sayingTemplates, String deviceTypeId) {
        Intent intent = new Intent(activity, MirobexSmartHomeAllDeviceDetailsActivity.class);
        intent.putExtra(EXTRA_TYPE_NAME, deviceTypeName);
        intent.putExtra(EXTRA_SAYING_TEMPLATES, sayingTemplates);
        intent.putExtra(EXTRA_TYPE_ID, deviceTypeId);
        activity.startActivity(intent);
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        typeName = extras.getString(EXTRA_TYPE_NAME);
        sayingTemplates = extras.getString(EXTRA_SAYING_TEMPLATES);
        typeId = extras.getString(EXTRA_TYPE_ID);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_mirobex_smart_home_sayings;
    }

    @Override
    public void initView() {
        initToolBarWithTitle();
        titleText.setText(typeName);
        MirobexSmartHomeDeviceDetailsActivity.showSayings(this, typeId, null,
                MirobexSmartHomeDeviceDetailsActivity.formatSayings(sayingTemplates, null, typeName));
    }
}
