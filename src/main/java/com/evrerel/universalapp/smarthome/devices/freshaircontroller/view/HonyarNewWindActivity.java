/*
 * Screen for a fresh-air controller. It reads the device id and type from its launch intent,
 * creates the presenter, and renders the power, fan speed and online state the presenter pushes
 * through NewWindView. Taps on the icon and the three speed buttons reach the presenter through
 * click streams throttled to 500 ms. The title bar opens an about screen whose result can rename
 * the device or close this screen. Views must be looked up before the presenter is built, because
 * the presenter's constructor already calls setOnline.
 */
package com.evrerel.universalapp.smarthome.devices.freshaircontroller.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.shared.lib.R;
import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter.HonyarNewWindPresenter;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter.WindPresenterContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HonyarNewWindActivity extends ZBaseActivity implements View.OnClickListener, NewWindView {

    private TextView titleTextView;
    private ImageView backButton;
    private ImageView moreButton;
    private ImageView iconImage;
    private TextView statusText;
    private RadioGroup windModeGroup;
    private RadioButton lowButton;
    private RadioButton midButton;
    private RadioButton highButton;
    private LinearLayout topLayout;
    /**
     * Filled from the extras by getBundleExtras and again by initData; a missing id or a type id
     * of 0 ends the screen.
     */
    public String deviceId;
    public int deviceTypeId;

    /**
     * Stays null when initData finishes the activity early because of missing extras.
     */
    private WindPresenterContract presenter;
    private RelativeLayout offlineLayout;
    private RelativeLayout offlineTipLayout;

    /**
     * Static accessor returning the presenter held by the given activity instance.
     */
    public static WindPresenterContract getPresenter(HonyarNewWindActivity activity) {
        return activity.presenter;
    }

    /**
     * These extra keys must match the ones read in getBundleExtras and initData.
     */
    public static void start(Context context, String deviceId, int deviceTypeId) {
        Intent starter = new Intent(context, HonyarNewWindActivity.class);
        starter.putExtra("device.id", deviceId);
        starter.putExtra("device.type.id", deviceTypeId);
        context.startActivity(starter);
    }

    /**
     * Only direct children of the group are changed; setPowerState and setOnline use this pair to
     * lock and unlock the speed buttons.
     */
    private void disableGroup(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(false);
        }
    }

    private void enableGroup(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * The click subscriptions read the presenter field at click time. throttleFirst passes only
     * the first tap in each 500 ms window, so a burst of taps on one button sends one speed
     * command.
     */
    private void bindEvents() {
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        offlineTipLayout.setOnClickListener(this);
        RxView.clicks(lowButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        presenter.setFanMode(HonyarNewWindPresenter.WindMode.Low);
                    }
                });
        RxView.clicks(midButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        presenter.setFanMode(HonyarNewWindPresenter.WindMode.Mid);
                    }
                });
        RxView.clicks(highButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        presenter.setFanMode(HonyarNewWindPresenter.WindMode.High);
                    }
                });
    }

    /**
     * A missing id or a type id of 0 finishes the activity and skips presenter creation. Creating
     * the presenter polls at once, so initView must already have run. The title comes from the
     * cached device description; setTitle ignores an empty title, which leaves the title text as
     * it was.
     */
    private void initData() {
        deviceId = getIntent().getStringExtra("device.id");
        deviceTypeId = getIntent().getIntExtra("device.type.id", 0);
        if (TextUtils.isEmpty(deviceId) || deviceTypeId == 0) {
            finish();
            return;
        }
        presenter = new HonyarNewWindPresenter(this, deviceId, deviceTypeId);
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (presenter != null) {
            presenter.setTitle(device != null ? device.getDesc() : "");
        }
    }

    private void initView() {
        titleTextView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        backButton = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        moreButton = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        iconImage = (ImageView) findViewById(R.id.iv_honyar_new_wind_icon);
        statusText = (TextView) findViewById(R.id.tv_honyar_new_wind_status);
        windModeGroup = (RadioGroup) findViewById(R.id.rg_honyar_new_wind);
        lowButton = (RadioButton) findViewById(R.id.rb_new_wind_low);
        midButton = (RadioButton) findViewById(R.id.rb_new_wind_mid);
        highButton = (RadioButton) findViewById(R.id.rb_new_wind_high);
        topLayout = (LinearLayout) findViewById(R.id.ll_honyar_new_wind_top);
        offlineLayout = (RelativeLayout) findViewById(R.id.layout_device_offline);
        offlineTipLayout = (RelativeLayout) findViewById(R.id.rl_device_offline_tip);
    }

    /**
     * Null extras leave both fields unchanged, and the type id defaults to 0 when absent.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (extras != null) {
            deviceId = extras.getString("device.id");
            deviceTypeId = extras.getInt("device.type.id",0);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_honyar_new_wind;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Order matters: views come first because the presenter created in initData calls back into
     * setOnline, and click bindings come last, after the presenter exists.
     */
    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
        bindEvents();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Power also controls the speed buttons: off disables them and on enables them. The
     * background, icon and status text switch along with them.
     */
    @Override
    public void setPowerState(boolean power) {
        if (power) {
            enableGroup(windModeGroup);
            topLayout.setBackgroundResource(R.drawable.hardware_bg_temp_cold);
            iconImage.setImageResource(R.drawable.hardware_icon_new_wind_open);
            statusText.setText(getString(R.string.hardware_new_wind_device_is_open_click_to_close));
        } else {
            disableGroup(windModeGroup);
            topLayout.setBackgroundResource(R.drawable.hardware_bg_temp_close);
            iconImage.setImageResource(R.drawable.hardware_icon_new_wind_close);
            statusText.setText(getString(R.string.hardware_new_wind_device_is_close_click_to_open));
        }

    }

    /**
     * None disables every speed button and checks none of them. Each of the three speeds checks
     * its matching button, which the RadioGroup uses to uncheck the others.
     */
    @Override
    public void setFanMode(HonyarNewWindPresenter.WindMode mode) {
        RadioButton button;
        switch (mode) {
            case Low:
                button = lowButton;
                break;
            case Mid:
                button = midButton;
                break;
            case High:
                button = highButton;
                break;
            case None:
                for (int i = 0; i < windModeGroup.getChildCount(); i++) {
                    windModeGroup.getChildAt(i).setEnabled(false);
                }
                return;
            default:
                return;
        }
        button.setChecked(true);
    }

    /**
     * Empty or null titles are ignored, so a missing rename result or device description keeps the
     * current title.
     */
    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
    }

    /**
     * Request code 17 is the one passed to AboutSensorActivity in onClick. The result may carry a
     * new name, shown through setTitle, and a "delete" extra equal to "delete", which closes this
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (17 == requestCode && RESULT_OK == resultCode) {
            setTitle(data.getStringExtra("new.name"));
            String deleteResult = data.getStringExtra("delete");
            if (deleteResult != null && "delete".equals(deleteResult)) {
                finish();
            }
        }
    }

    /**
     * Online hides the offline layout, enables the speed buttons and binds a throttled icon click
     * to togglePower. Offline shows the layout, clears the icon's click listener and disables the
     * buttons. poll calls this before the device fetch returns, so a later setPowerState(false)
     * from the fetch disables the buttons again.
     */
    @Override
    public void setOnline(boolean isOnline) {
        if (isOnline) {
            offlineLayout.setVisibility(View.GONE);
            enableGroup(windModeGroup);
            RxView.clicks(iconImage)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            presenter.togglePower();
                        }
                    });
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
            iconImage.setOnClickListener(null);
            disableGroup(windModeGroup);
        }
    }

    /**
     * The back arrow closes the screen. The more button opens the about screen with request code
     * 17. The offline tip opens a help screen with the make-online message.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (viewId == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startForResult(this, deviceId, 17);
        } else if (viewId == R.id.rl_device_offline_tip) {
            OfflineResolutionActivity.launch(this, getString(R.string.hardware_health_device_make_online));
        }
    }

}
