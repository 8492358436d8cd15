/*
 * Shows a troubleshooting screen for a device that is offline, with an optional fault message in
 * its title area. launch puts that message in the intent under "WrongContentTv". Once the base
 * class has applied the layout, initViewsAndEvents binds the views, makes the back and next
 * controls close the screen, and swaps in the message text. Bundle extras are not used; the
 * message is read straight from the activity's intent.
 */
package com.evrerel.universalapp.smarthome.control.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;

/**
 * 设备离线排查方法
 */
public class OfflineResolutionActivity extends ZBaseActivity {

    private ImageView titleBackButton;
    private TextView wrongContentText;
    private Button nextButton;


    /**
     * Left empty because initViewsAndEvents reads the fault text directly through getIntent().
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_offline_resolution;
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        titleBackButton = (ImageView) findViewById(AppResources.IdRes.image_title_back);
        wrongContentText = (TextView)findViewById(AppResources.IdRes.text_title_remind);
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton = (Button) findViewById(AppResources.IdRes.btn_add_next);
        // The next button does the same as back: it closes this screen and opens nothing else.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //更新故障文案
        if(!TextUtils.isEmpty(getIntent().getStringExtra("WrongContentTv"))){
            // Only a non-empty message replaces the text from the layout; for example,
            // launch(context, null) or launch(context, "") leaves the layout's default wording in
            // place.
            wrongContentText.setText(getIntent().getStringExtra("WrongContentTv"));
        }
    }

    /**
     * @param wrongContent 设备故障文案
     */
    public static void launch(Context context,String wrongContent) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        // This key must match the one read in initViewsAndEvents, or the message is silently
        // ignored.
        intent.putExtra("WrongContentTv",wrongContent);
        context.startActivity(intent);
    }

}
