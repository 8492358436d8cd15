/*
 * Shows a failure screen for adding a device, with an error message, an exit icon and a retry
 * button. start packs string extras into an intent, getBundleExtras reads the error text and
 * button label back into fields, and initViewsAndEvents hands them to initView, which puts them on
 * screen. Because initView reads those fields, the extras must be read before the views are set
 * up. Exit, retry and back all simply close the screen.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.core.R;

import com.evrerel.universalapp.base.view.ZBaseActivity;

public class AddDeviceFailedActivity3 extends ZBaseActivity {

    private String errorText;
    private TextView contentText;
    private ImageView exitButton;
    private Button retryButton;

    private String buttonText;

    /**
     * The extra keys written here must match the ones getBundleExtras reads character for
     * character, or the values arrive as null.
     */
    public static void start(Context context, String deviceType, String deviceTypeName, String errorText, String deviceIcon, String errorImage,String buttonText, int resultCode){
        Intent intent = new Intent(context, AddDeviceFailedActivity3.class);
        Bundle b = new Bundle();
        b.putString("deviceType", deviceType);
        b.putString("device.type.name", deviceTypeName);
        b.putString("error_text", errorText);
        b.putString("error_image", errorImage);

        b.putString("button.copy.writing",buttonText);

        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // getString gives null for an absent key; initView treats null like empty and keeps the
        // layout's own text.
        errorText = extras.getString("error_text");

        String deviceType, deviceTypeName;
        String errorImage;
        errorImage = extras.getString("error_image");
        deviceType = extras.getString("deviceType");
        deviceTypeName = extras.getString("device.type.name");

        buttonText = extras.getString("button.copy.writing");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_child_equipmentfailed;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private void initView() {
        exitButton = (ImageView) findViewById(R.id.iv_add_broadlink_exit);
        retryButton = (Button) findViewById(R.id.btn_retry);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A null or empty label leaves the button's default text from the layout.
        if(!TextUtils.isEmpty(buttonText)) {
            retryButton.setText(buttonText);
        }
        // Retry does the same as exit: it only closes this screen.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        contentText = (TextView) findViewById(R.id.tv_content);
        if(!TextUtils.isEmpty(errorText)) {
            contentText.setText(errorText);
        }
    }

    @Override
    public void initViewsAndEvents() {
        initView();

    }

    /**
     * Back closes the screen directly, like the two buttons.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
