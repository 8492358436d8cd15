/*
 * Screen for a temperature-control device that shows power state, current temperature and target
 * temperature, and lets the user step the target or toggle power. launch packs a device id and
 * type id into the Intent. initViewsAndEvents binds the views, reads those extras in initData,
 * then attaches the listeners in initAction. A TempControlPresenter, created only for two type
 * ids, receives the button clicks and the start and stop events. It pushes state back through the
 * TempControlView callbacks: updateState, setOfflineVisible and showToast. The About screen is
 * opened for a result, which can rename the device or close this screen.
 */
package com.evrerel.universalapp.smarthome.devices.tempcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;
import app.log2.ToastUtil;
import smarthome.tempcontrol.presenter.TempControlPresenter;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HonyarTempControlActivity extends ZBaseActivity implements TempControlView, View.OnClickListener {
    private ImageView mImageBack;
    private ImageView mImageMore;
    private TextView mTextTitle;
    private TextView mTvCurrentTemp;
    private TextView mTvTargetTemp;
    private ImageView mIvTargetMinus;
    private ImageView mIvTargetPlus;
    private Button mBtnPowerSwitch;
    private TextView mTvPowerStatus;
    private LinearLayout mLinearContainer;
    private RelativeLayout mLayoutOffline;
    private RelativeLayout mLayoutOfflineResolution;
    private String mDeviceId;
    private int mDeviceTypeId;
    /**
     * Stays null unless the type id is 30800 or 30801, so every use of it is null-checked.
     */
    private TempControlPresenter mPresenter;
    /**
     * Target temperature from the latest updateState call, sent back to the presenter by the minus
     * and plus handlers. It is 0 until the first update arrives.
     */
    private int targetTemp;

    /**
     * The extra keys must match the ones initData reads, or the screen closes right after opening.
     */
    public static void launch(Context context, String deviceId, int deviceTypeId) {
        Intent intent = new Intent(context, HonyarTempControlActivity.class);
        intent.putExtra("device.id", deviceId);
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
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_honyar_temp_control;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mLinearContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_temp_control_top);

        mImageBack = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        mImageMore = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_more);
        mTextTitle = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        mTvCurrentTemp = (TextView) findViewById(AppResources.IdRes.tv_temp_control_current_temp_value);
        mTvTargetTemp = (TextView) findViewById(AppResources.IdRes.tv_temp_control_target_temp_value);

        mIvTargetMinus = (ImageView) findViewById(AppResources.IdRes.iv_temp_control_target_minus);
        mIvTargetPlus = (ImageView) findViewById(AppResources.IdRes.iv_temp_control_target_plus);
        mBtnPowerSwitch = (Button) findViewById(AppResources.IdRes.btn_temp_control_power_switch);

        mTvPowerStatus = (TextView) findViewById(AppResources.IdRes.tv_temp_control_power_status);

        mLayoutOffline = (RelativeLayout) findViewById(AppResources.IdRes.layout_device_offline);
        mLayoutOfflineResolution = (RelativeLayout) findViewById(AppResources.IdRes.rl_device_offline_tip);
        // initData runs after every findViewById call because it sets the title through
        // mTextTitle.
        initData();

        // This runs even when initData has called finish, because finish only schedules the close.
        // In that case mPresenter is still null, so the clicks do nothing.
        initAction();
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    private void initData() {
        mDeviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
        // getIntExtra returns 0 when the type extra is missing, so a missing type and an explicit
        // 0 are both rejected.
        if (TextUtils.isEmpty(mDeviceId) || mDeviceTypeId == 0) {
            finish();
            return;
        }
        SmartHomeDevice device =  SmartHomeDeviceManager.getInstance().findDeviceInCache(mDeviceId);
        // If the device is not in the cache, the title is left blank instead of failing.
        String title = device != null ? device.getDesc() : "";
        setDeviceName(title);

        // For any other type id no presenter is made, and the screen shows only its static layout.
        if (mDeviceTypeId == 30801
                || mDeviceTypeId == 30800) {
            mPresenter = new TempControlPresenter(mDeviceId, this);
        }
    }

    public void setDeviceName(String deviceName) {
        mTextTitle.setText(deviceName);
    }

    private void initAction() {
        mImageBack.setOnClickListener(this);
        mImageMore.setOnClickListener(this);
        mLayoutOfflineResolution.setOnClickListener(this);

        // throttleFirst forwards only the first click in each 500 ms window, so rapid taps send
        // one step. For example, taps at 0, 200 and 600 ms produce two calls.
        RxView.clicks(mIvTargetMinus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The presenter gets the target value last shown, not a value read back from the
                // TextView.
                if (mPresenter != null) mPresenter.decreaseTargetTemp(targetTemp);
            }
        });

        RxView.clicks(mIvTargetPlus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mPresenter != null) mPresenter.increaseTargetTemp(targetTemp);
            }
        });

        // Power toggling uses a longer 1000 ms window than the temperature steps.
        RxView.clicks(mBtnPowerSwitch).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mPresenter != null) mPresenter.togglePower();
            }
        });

    }

    @Override
    public void updateState(boolean state, int targetTemp, int currentTemp) {
        // The selected state of the power button mirrors the power flag, so the button drawable
        // can show on or off.
        mBtnPowerSwitch.setSelected(state);
        mTvCurrentTemp.setText(String.valueOf(currentTemp));
        // The value is cached before the display is updated, so the next minus or plus click
        // starts from it.
        this.targetTemp = targetTemp;
        mTvTargetTemp.setText(String.valueOf(targetTemp));

        // While powered off, both step buttons are disabled and the background ignores the target
        // value.
        if(state) {
            mIvTargetMinus.setEnabled(true);
            mIvTargetPlus.setEnabled(true);
            // When powered on, the status text uses the close string, and when off it uses the
            // open string. The text therefore names the opposite of the current state.
            mTvPowerStatus.setText(getResources().getString(AppResources.StringRes.hardware_close));
            updateBackground(targetTemp);
        } else {
            mIvTargetMinus.setEnabled(false);
            mIvTargetPlus.setEnabled(false);
            mTvPowerStatus.setText(getResources().getString(AppResources.StringRes.hardware_open));
            mLinearContainer.setBackground(getResources().getDrawable(AppResources.DrawableRes.hardware_bg_temp_close));
        }
    }
    /**
     * Picks the background from the target value: below 23 is cold, 23 to 30 is normal, and 31 or
     * more is warm. For example, 22 gives cold, 30 gives normal and 31 gives warm.
     */
    private void updateBackground(int targetTemp) {
        if(targetTemp < 23) {
            mLinearContainer.setBackground(getResources().getDrawable(AppResources.DrawableRes.hardware_bg_temp_cold));
        } else if(targetTemp < 31) {
            mLinearContainer.setBackground(getResources().getDrawable(AppResources.DrawableRes.hardware_bg_temp_normal));
        } else {
            mLinearContainer.setBackground(getResources().getDrawable(AppResources.DrawableRes.hardware_bg_temp_warm));
        }
    }
    @Override
    public void setOfflineVisible(boolean online) {
        mBtnPowerSwitch.setEnabled(online);
        if (online) {
            mLayoutOffline.setVisibility(View.GONE);
        } else {
            mLayoutOffline.setVisibility(View.VISIBLE);
            // This overwrites the status text set by updateState, so whichever of the two calls
            // comes last decides the label.
            mTvPowerStatus.setText(getString(AppResources.StringRes.hardware_socket_state_switch));
        }

    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showShortToastRes(resId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.image_view_common_title_bar_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.image_view_common_title_bar_more) {
            // Request code 16 is matched in onActivityResult below.
            AboutSensorActivity.startForResult(this, mDeviceId, 16);
        } else if(v.getId() == AppResources.IdRes.rl_device_offline_tip) {
            OfflineResolutionActivity.launch(this, getString(AppResources.StringRes.hardware_health_device_make_online));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (16 == requestCode) {
            if (RESULT_OK == resultCode) {
                // The title is updated before the delete flag is checked. A deletion result still
                // renames the screen before it closes.
                String newName = data.getStringExtra("new.name");
                setDeviceName(newName);
                String flag = data.getStringExtra("delete");
                if (flag != null && "delete".equals(flag)) {
                    finish();
                }
            } else if (14 == resultCode) {
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter hooks run after the superclass lifecycle call and are skipped when no
        // presenter exists.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }
}
