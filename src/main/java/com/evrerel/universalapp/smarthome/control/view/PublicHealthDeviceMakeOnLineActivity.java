/*
 * Shows guidance for bringing a device back online, and can take its text from a ControlModel.
 * launchWithModel puts the model in the intent under "device.control.mode"; getBundleExtras reads
 * it back before initViewsAndEvents binds the views. initViewsAndEvents then sets the guidance
 * text when the model carries some. Both clickable views close the screen. The screen also asks
 * the base class for a bottom transition animation.
 */
package com.evrerel.universalapp.smarthome.control.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;

/**
 * 设备离线排查方法
 */
public class PublicHealthDeviceMakeOnLineActivity extends ZBaseActivity implements View.OnClickListener {

    private LinearLayout topFinishLayout;
    private Button retryButton;
    private TextView makeOnlineText;
    /**
     * Stays null when the screen is opened through launch(Context), which sends no model.
     */
    private ControlModel controlModel;

    @Override
    public void getBundleExtras(Bundle extras) {
        // The hasExtra check keeps controlModel null rather than casting an absent extra. The key
        // must match the one used in launchWithModel.
        if(getIntent().hasExtra("device.control.mode")){
            controlModel = (ControlModel)getIntent().getSerializableExtra("device.control.mode");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_public_health_device_make_online;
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
        topFinishLayout = (LinearLayout)findViewById(AppResources.IdRes.view_top_finish);
        retryButton = (Button) findViewById(AppResources.IdRes.button_retry);
        makeOnlineText = (TextView) findViewById(AppResources.IdRes.text_make_online);
        topFinishLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // Falls back to the layout's default text when there is no model, or when its online
        // guidance is null or empty.
        if(controlModel != null && controlModel.getMakeDeviceOnline() != null && !controlModel.getMakeDeviceOnline().equals("")){
            // Turns a literal backslash followed by n into a real line break. For example, the
            // stored text "Check power\nRestart" with two literal characters becomes two displayed
            // lines.
            makeOnlineText.setText(controlModel.getMakeDeviceOnline().replace("\\n", "\n"));
        }
    }

    /**
     * Sends no model, so the screen shows only the default text from the layout.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PublicHealthDeviceMakeOnLineActivity.class));
    }

    /**
     * 用以携带数据
     */
    public static void launchWithModel(Context context,ControlModel controlModel) {
        Intent intent = new Intent(context, PublicHealthDeviceMakeOnLineActivity.class);
        // The model is stored with putExtra and read back with getSerializableExtra under the same
        // key in getBundleExtras.
        intent.putExtra("device.control.mode",controlModel);
        context.startActivity(intent);
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // This mode only takes effect because toggleOverridePendingTransition returns true.
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top area and the retry button behave the same: each only closes this screen.
        if (id == AppResources.IdRes.view_top_finish || id == AppResources.IdRes.button_retry) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
