/*
 * Screen for picking the Wi-Fi transmit power as one of three levels, 40, 60 or 100, keeping a
 * radio group, a seek bar and an icon in step. onCreate takes the starting value either from a
 * RouterWiFiSettingModel, when the "wifi_model_from" extra is present, or from a WifiSettingModel.
 * It stores that value in powerValue and shows it on the views. Radio changes and seek-bar
 * releases each snap to one level and overwrite powerValue. The title-bar back button and system
 * back both return powerValue as "result_value" with RESULT_OK.
 */
package com.evrerel.universalapp.device.gateway.wifisetting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.device.gateway.wifisetting.model.WifiSettingModel;
import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;

public class SignalPowerLevelActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private ImageView powerImage;
    private ImageView backButton;
    private SeekBar powerSeekBar;
    private RadioGroup signalGroup;
    private RadioButton lowRadio;
    private RadioButton midRadio;
    private RadioButton highRadio;

    private WifiSettingModel wifiModel;
    private RouterWiFiSettingModel routerWifiModel;
    /**
     * Holds the value that returnResult hands back. It starts as the raw model value, such as "75"
     * or null, and is replaced by "40", "60" or "100" once a level is chosen.
     */
    private String powerValue;
    /**
     * A non-empty value selects the router model branch in onCreate; it stays null when the plain
     * WifiSettingModel is used.
     */
    private String sourceFrom;

    private String getPowerValue() {
        return powerValue;
    }

    private void setPowerValue(String powerValue) {
        this.powerValue = powerValue;
    }

    /**
     * Sets the result before finish so the caller receives it. If no model was supplied and no
     * level was picked, the extra is null.
     */
    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("result_value", getPowerValue());

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Example: "75" is above 60, so high is checked and the bar goes to 100. "40" is at most 40,
     * so it shows low at 0. "50" falls through to middle at 50. The value must parse as an int,
     * otherwise parseInt throws NumberFormatException. A check change in the group runs
     * onCheckedChanged, which replaces powerValue with the snapped level, so "75" is returned as
     * "100".
     */
    public void applyPowerLevel(String powerValue){
        if(powerValue == null){
            return;
        }
        if(Integer.parseInt(powerValue) > WifiSettingModel.MIDDLE_POWER_LEVEL){
            highRadio.setChecked(true);
            powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_chuanqiang);
            powerSeekBar.setProgress(100);
            return;
        }else if(Integer.parseInt(powerValue) <= WifiSettingModel.LOW_POWER_LEVEL){
            powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_jieneng);
            powerSeekBar.setProgress(0);
            lowRadio.setChecked(true);
            return;
        }
        midRadio.setChecked(true);
        powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_xinhaoqiangdu);
        powerSeekBar.setProgress(50);
    }

    @Override
    public void onBackPressed() {
        // returnResult already sets the result and calls finish; the super call then runs the
        // default back handling.
        returnResult();
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown checked id returns without touching powerValue. Each known id sets the icon
        // and the matching bar position, 0, 50 or 100, so the bar and radio agree.
        String result = "";
        if (checkedId == AppResources.IdRes.rb_signal_low) {
            powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_jieneng);
            powerSeekBar.setProgress(0);
            result = String.valueOf(WifiSettingModel.LOW_POWER_LEVEL);
        } else if (checkedId == AppResources.IdRes.rb_signal_mid) {
            powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_xinhaoqiangdu);
            powerSeekBar.setProgress(50);
            result = String.valueOf(WifiSettingModel.MIDDLE_POWER_LEVEL);
        }else if (checkedId == AppResources.IdRes.rb_signal_high) {
            powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_chuanqiang);
            powerSeekBar.setProgress(100);
            result = String.valueOf(WifiSettingModel.HIGH_POWER_LEVEL);
        }else{
            return;
        }

        setPowerValue(result);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.gateway_device_activity_signal_power_level);

        Intent intent = getIntent();
        // The same "extra_wifi_model" extra is cast to one of two model classes depending on
        // whether this extra is present.
        if(intent.hasExtra("wifi_model_from")){
            sourceFrom=intent.getStringExtra("wifi_model_from");
            routerWifiModel= (RouterWiFiSettingModel) intent.getSerializableExtra("extra_wifi_model");
        }else{
            wifiModel= (WifiSettingModel) intent.getSerializableExtra("extra_wifi_model");
        }
        // The view fields must be filled before applyPowerLevel uses them below.
        myInitView();

        String transmitPower;
        if(TextUtils.isEmpty(sourceFrom)){
            // With no model the views keep their layout defaults and powerValue stays null.
            if(wifiModel == null){
                return;
            }
            transmitPower = wifiModel.getPowerLevel();
        }else{
            if(routerWifiModel == null){
                return;
            }
            transmitPower = routerWifiModel.getTransmitPower();
        }

        // The raw value is stored first; applyPowerLevel may then overwrite it with the snapped
        // level through the radio listener.
        setPowerValue(transmitPower);
        applyPowerLevel(transmitPower);
    }

    private void myInitView() {
        powerImage = (ImageView) findViewById(AppResources.IdRes.img_signal_level);
        backButton = (ImageView) findViewById(AppResources.IdRes.signal_titlebar_back);
        powerSeekBar = (SeekBar) findViewById(AppResources.IdRes.seek_signal_level);
        signalGroup = (RadioGroup) findViewById(AppResources.IdRes.rg_signal_level);
        lowRadio = (RadioButton) findViewById(AppResources.IdRes.rb_signal_low);
        midRadio = (RadioButton) findViewById(AppResources.IdRes.rb_signal_mid);
        highRadio = (RadioButton) findViewById(AppResources.IdRes.rb_signal_high);
        signalGroup.setOnCheckedChangeListener(this);
        powerSeekBar.setOnSeekBarChangeListener(this);
        // The title-bar back arrow returns the result the same way system back does.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
    }

    /**
     * Progress during a drag is ignored; snapping happens only when the touch is released.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int curProgress = powerSeekBar.getProgress();
        String result = "";

        // The bar is split into thirds around the stops 0, 50 and 100. Below 25 is low, 75 and
        // above is high, and the rest is middle. For example, a release at 30 snaps to 50 and
        // stores "60". Checking the radio here also fires onCheckedChanged, which sets the same
        // value again.
        if (curProgress < 25) {
            lowRadio.setChecked(true);
            powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_jieneng);
            powerSeekBar.setProgress(0);
            result = String.valueOf(WifiSettingModel.LOW_POWER_LEVEL);
        } else if (curProgress >= 75) {
            highRadio.setChecked(true);
            powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_chuanqiang);
            powerSeekBar.setProgress(100);
            result = String.valueOf(WifiSettingModel.HIGH_POWER_LEVEL);
        } else {
            midRadio.setChecked(true);
            powerImage.setImageResource(AppResources.DrawableRes.gateway_icon_wifi_xinhaoqiangdu);
            powerSeekBar.setProgress(50);
            result = String.valueOf(WifiSettingModel.MIDDLE_POWER_LEVEL);
        }

        setPowerValue(result);
    }
}
