/*
 * Android screen for controlling one lamp: it reads the device id, type and control model from the
 * launching intent and builds a presenter through a factory, passing this activity in. It shows a
 * power button, a state image, status tips and a two-page pager for brightness and color
 * temperature. User input flows out to the presenter, from power clicks here and from the pager
 * fragments through onFragmentMessage, while the LampView methods redraw views for a given state.
 * The deviceState field is the shared state: clicks toggle it, updatePowerButton overwrites it,
 * and refreshUi redraws every view from it. The presenter is started and stopped alongside the
 * activity.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.log2.TagLogger;
import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.lamp.control.LampBrightnessFragment;
import app.smarthome.lamp.control.LampColorTempFragment;
import app.smarthome.lamp.control.LampFragmentAdapter;
import app.smarthome.lamp.control.LampPresenterFactory;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant.DeviceState;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.BannerView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class XmLampActivity extends BaseFragmentActivity implements View.OnClickListener, LampView, LampFragmentListener {

    /**
     * Starts as OFF, so the first refreshUi draws an off lamp until another state is pushed
     * through updatePowerButton; it is public, so code outside the class can also read or set it.
     */
    public DeviceState deviceState = DeviceState.OFF;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView titleText;
    private ImageView moreButton;
    private SmartHomeDevice device;
    private ViewPager viewPager;
    private BannerView bannerView;
    private int deviceType;
    private String deviceId;

    private Button powerButton;
    private ImageView stateImage;
    private TextView statusTips;

    private ControlModel controlModel;

    private LampPresenter presenter;

    private LampFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Brightness and color-temperature fragments are held through narrow interfaces so values can
     * be pushed into them; they are set only in initViewPager, so the value setters must not run
     * before onCreate has built the pager.
     */
    private BrightnessListener brightnessListener;
    private ColorTempListener colorTempListener;

    private void initViews() {
        viewPager = (ViewPager) findViewById(AppResources.IdRes.lamp_control_vp);
        stateImage = (ImageView) findViewById(AppResources.IdRes.lamp_state_iv);
        statusTips = (TextView) findViewById(AppResources.IdRes.lamp_status_tips_tv);
        powerButton = (Button) findViewById(AppResources.IdRes.lamp_power_control_btn);
        bannerView =  (BannerView)findViewById(AppResources.IdRes.lamp_control_bv);
        titleLayout = (RelativeLayout) findViewById(AppResources.IdRes.layout_device_detail_title);
        // Title bar views are searched inside titleLayout, so it must be found first; a missing
        // titleLayout makes these lookups throw NullPointerException.
        backButton = (ImageView) titleLayout.findViewById(AppResources.IdRes.image_title_back);
        titleText = (TextView) titleLayout.findViewById(AppResources.IdRes.text_title_title);
        moreButton = (ImageView) titleLayout.findViewById(AppResources.IdRes.image_title_more);
    }

    /**
     * Reads the three extras written by launch, whose keys must match exactly. With no intent,
     * deviceId stays null and deviceType 0, and both still go to the factory. The cache lookup may
     * return null for an unknown id, which initDefaultStatus tolerates.
     */
    private void initData() {
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("extra_pp_device_id");
            deviceType = getIntent().getIntExtra("device.type.id",0);
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        }
        presenter = LampPresenterFactory.create(this,this,deviceType,deviceId, controlModel);
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    private void initViewPager() {
        // Page order fixes the indices: 0 is brightness, 1 is color temperature, and the banner is
        // sized to 2 pages.
        fragments = new ArrayList<>();
        //add all view pager fragments here
        //1.brightness
        LampBrightnessFragment lampBrightnessFragment =  LampBrightnessFragment.newInstance("", "");
        LampColorTempFragment lampColorTempFragment =  LampColorTempFragment.newInstance("","");
        fragments.add(lampBrightnessFragment);
        fragments.add(lampColorTempFragment);
        // Keeping the fragments as listeners lets setBrightnessValue and setColorTempValue forward
        // values without knowing the fragment types.
        brightnessListener = lampBrightnessFragment;
        colorTempListener = lampColorTempFragment;
        bannerView.setToatlSize(fragments.size());
        pagerAdapter = new LampFragmentAdapter(getSupportFragmentManager(),fragments);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TagLogger.getLogger("XmLampActivity").debug("onPageSelected: " + position);
                TagLogger.getLogger("XmLampActivity").debug("onPageSelected: " + position);
                // Selecting a page shows the banner and moves its marker; for example, swiping to
                // the color page passes position 1.
                getBannerView(XmLampActivity.this).setVisibility(View.VISIBLE);
                getBannerView(XmLampActivity.this).setChangePosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Sets the title only when the cached device was found, then draws every view from the current
     * deviceState, which is OFF on first launch.
     */
    private void initDefaultStatus() {
        if (device!=null) {
            TagLogger.getLogger("XmLampActivity").debug("initViewsInDefaultStatus: " + device.getDesc());
            setDeviceName(device.getDesc());
        }
        refreshUi();
    }

    private void initListeners() {
        // throttleFirst lets the first click in each 1000 ms window through and drops the rest, so
        // rapid taps send at most one power command per second. Offline ignores clicks; OFF
        // becomes ON and any other state becomes OFF, then the new state is sent as a boolean.
        // This path does not call refreshUi, so views change only when a LampView update method is
        // called.
        RxView.clicks(powerButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object v) throws Exception {
                if (deviceState == DeviceState.OFFLINE) {
                    return;
                }
                if (deviceState == DeviceState.OFF) {
                    deviceState = DeviceState.ON;
                } else {
                    deviceState = DeviceState.OFF;
                }
                getPresenter(XmLampActivity.this).setPower(deviceState == DeviceState.ON);
            }
        });
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Static accessors let the anonymous listeners reach the banner and presenter of a given
     * activity.
     */
    public static BannerView getBannerView(XmLampActivity activity){
        return activity.bannerView;
    }

    public static void launch(Context from, int deviceType, String deviceId, ControlModel controlModel) {
        Intent intent = new Intent(from, XmLampActivity.class);
        intent.putExtra("device.type.id",deviceType);
        intent.putExtra("extra_pp_device_id", deviceId);
        intent.putExtra("device.control.mode",controlModel);
        from.startActivity(intent);
    }

    public static LampPresenter getPresenter(XmLampActivity xmLampActivity) {
        return xmLampActivity.presenter;
    }

    @Override
    public void updatePowerButton(DeviceState deviceState) {
        // Relabels the button for each of the three states and then stores the state, so a state
        // pushed here becomes the base for the next power click; other states leave the button
        // unchanged but are still stored.
        if (deviceState == DeviceState.ON) {
            powerButton.setText(getString(AppResources.StringRes.hardware_sm_light_off));
            powerButton.setSelected(true);
        } else if (deviceState == DeviceState.OFF) {
            powerButton.setText(getString(AppResources.StringRes.hardware_lamp_on));
            powerButton.setSelected(false);
        } else if (deviceState == DeviceState.OFFLINE) {
            powerButton.setText(getString(AppResources.StringRes.hardware_offline));
            powerButton.setSelected(false);
        }
        this.deviceState = deviceState;
    }

    @Override
    public void updateStatusTips(DeviceState deviceState, String message) {
        // Hides the tips with INVISIBLE when on, which keeps their layout space; off and offline
        // each show their own hint text.
        if (deviceState == DeviceState.ON) {
            statusTips.setVisibility(View.INVISIBLE);
        } else if (deviceState == DeviceState.OFF) {
            statusTips.setVisibility(View.VISIBLE);
            statusTips.setText(getString(AppResources.StringRes.hardware_lamp_not_on));
        } else if (deviceState == DeviceState.OFFLINE) {
            statusTips.setVisibility(View.VISIBLE);
            statusTips.setText(getString(AppResources.StringRes.hardware_offline_check_network));
        }
    }

    @Override
    public void setColorTempValue(Long value) {
        colorTempListener.applyValue(value);
    }

    @Override
    public void onFragmentMessage(String tag, long value) {
        TagLogger.getLogger("XmLampActivity").debug("activity received fragment message,onFragmentInteraction: " + tag + ":" + value);
        if (tag.contains("LampBright")) {
            presenter.setBrightness(value);
        }else {
            presenter.setColorTemp(value);
        }
    }

    @Override
    public void onPowerChanged(boolean isOn) {

    }

    @Override
    public void updateViewVisibility(DeviceState deviceState) {
        int viewVisibility;
        // ON shows the pager and banner, while OFF and OFFLINE make both invisible so the controls
        // cannot be touched; other states leave visibility unchanged.
        if (deviceState == DeviceState.ON) {
            viewVisibility = View.VISIBLE;
            viewPager.setVisibility(viewVisibility);
            bannerView.setVisibility(viewVisibility);
        }else if (deviceState == DeviceState.OFF || deviceState == DeviceState.OFFLINE) {
            viewVisibility = View.INVISIBLE;
            viewPager.setVisibility(viewVisibility);
            bannerView.setVisibility(viewVisibility);
        }
    }

    @Override
    public void setBrightnessValue(Long value) {
        // Auto-unboxes the Long, so a null value throws NullPointerException; the same holds for
        // setColorTempValue.
        brightnessListener.applyValue(value);
    }

    @Override
    public void updateStateImage(DeviceState deviceState) {
        if (deviceState == DeviceState.ON) {
            stateImage.setImageResource(AppResources.DrawableRes.hardware_xm_lamb_open);
        } else if (deviceState == DeviceState.OFF) {
            stateImage.setImageResource(AppResources.DrawableRes.hardware_xm_lamb_close);
        } else if (deviceState == DeviceState.OFFLINE) {
            stateImage.setImageResource(AppResources.DrawableRes.hardware_xm_lamb_offline);
        }
    }

    /**
     * Implemented by the pager fragments so the activity can push a value into each one.
     */
    public interface BrightnessListener{
        void applyValue(long value);
    }

    public interface ColorTempListener{
        void applyValue(long value);
    }

    public void setDeviceName(String name) {
        titleText.setText(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 7585 is the one the more button passes
        // to AboutSensorActivity: the returned new.name extra becomes the title, and a delete
        // extra equal to delete closes the screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 7585:
                setDeviceName(data.getStringExtra("new.name"));
                String flag = data.getStringExtra("delete");
                if (flag != null && flag.equals("delete")) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.lamp_power_control_btn) {
            if (deviceState == DeviceState.OFFLINE) {
                return;
            }
            if (deviceState == DeviceState.OFF) {
                deviceState = DeviceState.ON;
            } else {
                deviceState = DeviceState.OFF;
            }
            presenter.setPower(deviceState == DeviceState.ON);
            refreshUi();
        }else if (view.getId() == AppResources.IdRes.image_title_back) {
            finish();
        } else if (view.getId() == AppResources.IdRes.image_title_more) {
            // Opens the about page for this device with request code 7585, which onActivityResult
            // handles.
            AboutSensorActivity.startForResult(this, deviceId, 7585);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter is created first, views must be found before the pager and
        // listeners use them, and the default status is drawn last because refreshUi touches every
        // view.
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_activity_xm_lamp);
        initData();
        initViews();//init views
        initViewPager();
        initListeners();
        initDefaultStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter lifecycle follows the activity's visible lifetime: it starts after
        // super.onStart and stops after super.onStop.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void refreshUi() {
        // Redraws all four view groups from the deviceState field; updatePowerButton writes the
        // same value back, so the field stays unchanged.
        updatePowerButton(deviceState);
        updateStatusTips(deviceState, "");
        updateViewVisibility(deviceState);
        updateStateImage(deviceState);
    }
}
