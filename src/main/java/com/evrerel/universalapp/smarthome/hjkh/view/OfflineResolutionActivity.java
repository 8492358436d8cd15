/*
 * Shows an offline-help message with a back button and an action button. The message and page type
 * come as intent extras from one of three launch helpers and are read in initViewsAndEvents. With
 * page type 0, the action button only closes the screen. With page type 1, it becomes a reconnect
 * button: it opens an add-device URL built from the device type id, or device selection through
 * SmartHomeModuleInterface when no id was passed, then closes.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;

/**
 * OfflineResolutionActivity——离线解决方法
 */
public class OfflineResolutionActivity extends ZBaseActivity {

    private ImageView backButton;
    private Button addNextButton;
    private TextView remindText;
    private int pageType = 0;
    /**
     * -1 means no device type id was passed.
     */
    private int deviceTypeId = -1;

    public static void launch(Context context, String content, int pageType) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra("WrongContentTv", content);
        intent.putExtra("page_type", pageType);
        context.startActivity(intent);
    }

    /**
     * Sends the device code under "device.id" with page type 1. No "device.type.id" extra is set,
     * so deviceTypeId stays -1 and reconnect opens device selection.
     */
    public static void launchWithDevice(Context context, String content, String deviceCode, int deviceTypeId) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra("WrongContentTv", content);
        intent.putExtra("device.id", deviceCode);
        intent.putExtra("page_type", 1);
        context.startActivity(intent);
    }

    /**
     * Sets page type 1 with a type id, so reconnect opens the add-device URL.
     */
    public static void launchWithType(Context context, String content, int deviceTypeId) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra("WrongContentTv", content);
        intent.putExtra("page_type", 1);
        intent.putExtra("device.type.id", deviceTypeId);
        context.startActivity(intent);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_offline_resolution;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        backButton = (ImageView) findViewById(AppResources.IdRes.image_title_back);
        remindText = (TextView) findViewById(AppResources.IdRes.text_title_remind);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addNextButton = (Button) findViewById(AppResources.IdRes.btn_add_next);
        addNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The message is set only when non-empty; otherwise the layout's own text remains.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("WrongContentTv"))) {
            remindText.setText(getIntent().getStringExtra("WrongContentTv"));
        }
        pageType = getIntent().getIntExtra("page_type", 0);
        deviceTypeId = getIntent().getIntExtra("device.type.id", -1);
        if (pageType == 1) {
            addNextButton.setText(AppResources.StringRes.hardware_hemu_camera_reconnect);
            // Replaces the close-only listener set above.
            addNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deviceTypeId != -1) {
                        Intent intent;
                        // The URL is KEY_ADD_URL followed by "dType=" and the id; for example, id
                        // 5 appends "dType=5". ACTION_VIEW lets the system choose the handler.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceTypeId));
                        startActivity(intent);
                    } else {
                        SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(OfflineResolutionActivity.this);
                    }
                    // The screen closes in both branches.
                    finish();
                }
            });
        }
    }
}
