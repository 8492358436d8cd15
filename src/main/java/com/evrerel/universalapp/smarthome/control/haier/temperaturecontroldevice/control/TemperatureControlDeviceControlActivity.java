/*
 * Hosts the control screen of a temperature-control device. onCreate reads the device type, id and
 * control model from the intent, builds the presenter through DevicePresenterFactory, then adds
 * the main fragment and the control-panel fragment, binds the title-bar buttons and asks the
 * presenter to load data; the presenter must come first because both fragments are built from its
 * getters. The activity serves as the presenter's view for progress, title and background, and
 * passes onStart and onStop on to it. The more button opens AboutSensorActivity, whose result
 * either closes the screen or renames the title.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import app.speaker.AppResources;
import app.log2.ThreadUtil;
import app.control.panel.ControlPanelFragment;
import hardware.controlpanel.presenter.DevicePresenterFactory;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

public class TemperatureControlDeviceControlActivity extends ZBaseActivity implements TemperatureControlView, View.OnClickListener {
    private TemperatureControlPresenter presenter;
    private AlertDialogFragment progressDialog;

    private int deviceType;
    private ControlModel controlModel = null;
    private String deviceId;

    private ImageView backButton;
    private TextView titleView;
    private ImageView moreButton;
    private ImageView backgroundView;

    /**
     * Extra keys written here must match those onCreate reads.
     */
    public static void start(Context context, int deviceType, String deviceId, ControlModel controlModel) {
        Intent intent = new Intent(context, TemperatureControlDeviceControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("device.type.id", deviceType);
        bundle.putString("device.id", deviceId);
        bundle.putSerializable("device.control.mode", controlModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initViews() {
        backButton = findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        titleView = findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        moreButton = findViewById(AppResources.IdRes.image_view_common_title_bar_more);
        backgroundView = findViewById(AppResources.IdRes.main_background);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Temperature mode builds the main fragment with newInstanceWithRange, which also gets the
        // presenter's numeric device id, device type and device name; otherwise newInstance gets
        // the shorter set.
        FragmentMain main = presenter.isTemperatureMode() ? FragmentMain.newInstanceWithRange(deviceId, presenter.getDeviceId(), presenter.getDeviceType(), presenter.getAlias(), presenter.getDeviceMac(), presenter.getDeviceName(), presenter.getInfoMap(), presenter.getSubInformation(), presenter.getPanelListener(), presenter.getControlModel()) : FragmentMain.newInstance(deviceId, presenter.getAlias(), presenter.getDeviceMac(), presenter.getInfoMap(), presenter.getSubInformation(), presenter.getPanelListener(), presenter.getControlModel());
        presenter.removeDeviceStateListener(main);
        transaction.add(AppResources.IdRes.container_fragment_main, main, "main");
        // Committed with commitAllowingStateLoss, so the add goes ahead even if instance state has
        // already been saved.
        transaction.commitAllowingStateLoss();

        FragmentTransaction controlPanelTransaction = getSupportFragmentManager().beginTransaction();
        ControlPanelFragment controlPanelFragment = ControlPanelFragment.newInstance(deviceId, presenter.getItems());
        // Registered with the presenter as a device state listener.
        presenter.addDeviceStateListener(controlPanelFragment);
        controlPanelTransaction.add(AppResources.IdRes.container_fragment_control_panel, controlPanelFragment, "control.panel");
        controlPanelTransaction.commitAllowingStateLoss();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void hideProgress3() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Posted to the main handler so it can be called from any thread;
                // dismissAllowingStateLoss does not throw when state has already been saved.
                if (progressDialog != null) {
                    progressDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void setTitle(String nickName) {
        // titleView stays null until initViews, which runs after the presenter is created, so
        // earlier calls are ignored.
        if (titleView != null) {
            titleView.setText(nickName);
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_temperature_control_device;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void showProgress3() {
        // Dismisses the previous dialog so only the newest one is held in progressDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = DialogUtils.createProcessingFragment(false);
        progressDialog.show(getSupportFragmentManager(), "progress");
    }

    @Override
    public void initViewsAndEvents() {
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
    public void setBackgroundResource(int id) {
        // Same guard as setTitle: calls made before initViews finds the view are ignored.
        if (backgroundView != null) {
            backgroundView.setImageResource(id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 14 is the request code passed to AboutSensorActivity.startForResult in onClick. A
        // "delete" extra equal to "delete" finishes the screen; any other OK result sets the title
        // from the "new.name" extra.
        if (14 == requestCode && RESULT_OK == resultCode) {
            String action = intent.getStringExtra("delete");
            if (action != null && "delete".equals(action)) {
                this.finish();
            } else {
                setTitle(intent.getStringExtra("new.name"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.image_view_common_title_bar_back) {
            this.finish();
        } else if (id == AppResources.IdRes.image_view_common_title_bar_more) {
            AboutSensorActivity.startForResult(this, deviceId, 14);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Device type defaults to 0 when the extra is missing.
        deviceType = getIntent().getIntExtra("device.type.id", 0);
        deviceId = getIntent().getStringExtra("device.id");
        controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        // The presenter must exist before initViews, which reads the device data and control items
        // from it.
        presenter = DevicePresenterFactory.create(this, deviceType, deviceId, controlModel);
        initViews();
        bindListeners();
        presenter.loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Presenter start and stop follow the activity's own lifecycle.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }
}
