/*
 * Opens a page that explains the renewal service, sets its layout and toolbar, and then sets the
 * fixed title.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

/**
 * 咪咕续费服务说明页
 */

public class MiguServiceExplainActivity  extends MiroBexBaseMusicActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MiguServiceExplainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * onCreate calls this last, after the layout and toolbar are in place.
     */
    private void initActionBar() {
        titleText.setText("咪咕续费服务说明");
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_migu_service_explain);
        initToolBarWithTitle();
        initActionBar();
    }
}
