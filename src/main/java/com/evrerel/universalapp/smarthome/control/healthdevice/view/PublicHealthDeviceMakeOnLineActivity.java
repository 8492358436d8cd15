/*
 * Full-screen page that shows how to bring a device online and closes when either the top area or
 * the retry button is tapped. start() packs a ControlModel into the intent, and getBundleExtras
 * reads it back from getIntent(). initViewsAndEvents wires both click targets and, when a model
 * with non-empty make-online text is present, shows that text with every literal backslash-n pair
 * turned into a real line break. If there is no model or no text, the text view keeps what the
 * layout gives it. The page slides in with the BOTTOM transition mode that the base class applies.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.hardware.R;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import androidx.annotation.Nullable;

public class PublicHealthDeviceMakeOnLineActivity extends ZBaseActivity implements View.OnClickListener {

    private Button retryButton;
    private TextView makeOnlineText;
    private ControlModel controlModel;

    private LinearLayout topFinishView;

    /**
     * The extra key must match the one checked in getBundleExtras.
     */
    public static void start(Context context, ControlModel controlModel){
        Intent intent = new Intent(context, PublicHealthDeviceMakeOnLineActivity.class);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Without the key, controlModel stays null and the default layout text is kept.
        if (getIntent().hasExtra("device.control.mode")) {
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_public_health_device_make_online;
    }

    @Override
    public View getLoadingTargetView() {
        // Returning null gives the base class no view to use as a loading target.
        return null;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public void initViewsAndEvents() {
        topFinishView = (LinearLayout) findViewById(R.id.view_top_finish);
        retryButton=(Button) findViewById(R.id.button_retry);
        makeOnlineText = (TextView) findViewById(R.id.text_make_online);
        topFinishView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // Example: the stored text "Press\nhold", where \n is a backslash followed by n, is shown
        // on two lines. The empty-string check stops an empty value from clearing the layout text.
        if(null !=controlModel && controlModel.getMakeDeviceOnline() != null && !controlModel.getMakeDeviceOnline().equals("")){
            makeOnlineText.setText(controlModel.getMakeDeviceOnline().replace("\\n","\n"));
        }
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
    public void onClick(View view) {
        int id=view.getId();
        // Retry only closes the page, the same as the top area; no device check happens here.
        if(id==R.id.view_top_finish||id==R.id.button_retry){
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
