/*
 * Shows one device's cumulative energy reading and lets the user clear it. After the launch extras
 * are read, initViewsAndEvents creates the device service and starts a background thread that
 * refreshes the reading every 50 seconds. Each refresh fetches the device from the cloud, takes
 * the parameter whose name matches the energy extra and formats it into the total view. The clear
 * button opens a confirmation dialog that sends the clear parameter with value 1 and refreshes on
 * success. onDestroy ends polling by clearing the flag and interrupting the thread.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.event2.BaseResultObserver;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.LifecycleTransformer;
import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublicPowerTotalActivity extends ZBaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private TextView totalPowerView;
    private Button clearButton;

    private String deviceId;
    /**
     * Name of the device parameter whose value is displayed, read from the EXTRA_ENERGY extra.
     */
    private String energyParamName;
    /**
     * Name of the parameter that is set to "1" to clear the total.
     */
    private String clearValue;
    private Dialog clearDialog;

    private DeviceManager service;
    private TagLogger log = TagLogger.getLogger(PublicPowerTotalActivity.class.getSimpleName());
    /**
     * The polling loop runs while this is true; onDestroy, or an interrupt during sleep, sets it
     * false.
     */
    public boolean polling = false;

    private Thread pollingThread;
    /**
     * Milliseconds between refreshes: 50000 ms is 50 seconds.
     */
    private int pollInterval = 50000;

    /**
     * Extras are stored under the same keys that getBundleExtras reads back.
     */
    public static void start3(Activity activity, String deviceId, String energyParamName, String clearValue) {
        Intent intent = new Intent(activity, PublicPowerTotalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_ID", deviceId);
        bundle.putString("EXTRA_ENERGY", energyParamName);
        bundle.putString("EXTRA_POWER_CONSUMPTION_CLEAR", clearValue);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void sendControlCommand(String deviceId, String command) {
        log.debug("*******sendControlCommand*******:" + command);
        // The retry text names the cloud parameters path for this device.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), command);
        service.uploadDeviceData(deviceId, requestBody)
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String timestamp) {
                        // Reloads the reading on success so the cleared value shows without
                        // waiting for the next poll.
                        refreshEnergyInfo();
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        super.onFailed(code, error);
                    }
                });
    }

    private void updateEnergyValue(ArrayList<Parameter> parameters) {
        // A null or empty list leaves the displayed value unchanged.
        if (parameters != null && parameters.size() > 0) {
            for (Parameter parameter : parameters) {
                // Every matching parameter rewrites the text, so the last match wins; a value that
                // is not numeric makes Double.parseDouble throw NumberFormatException.
                if (parameter.getName().equals(energyParamName)) {
                    DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
                    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                    // Two decimals with grouping and half-up rounding: 1234.5 shows as 1,234.50
                    // and 0.125 as 0.13.
                    totalPowerView.setText(decimalFormat.format(Double.parseDouble(parameter.getValue())));
                }
            }
        }
    }

    private void refreshEnergyInfo() {
        log.debug("*******getEnergyInfo*******");
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // Called from the polling thread; subscribeOn and observeOn run the request on the IO
        // scheduler and deliver the result on the main thread, where the view may be updated, and
        // the chain is bound to this activity through the lifecycle transformer.
        service
                .getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifecycleTransformer.Builder().setView(this).build())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> result, String timestamp) {
                        // Only the first returned device is used; an empty result leaves the
                        // display as it was.
                        if (result.size() > 0) {
                            updateEnergyValue(result.get(0).getParameters());
                            log.debug("*******getEnergyInfo*******:success:" + String.valueOf(result.get(0).getParameters()));
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        log.debug("*******getEnergyInfo*******:failed:" + error);
                        super.onFailed(code, error);
                    }
                });
    }

    public void startPolling() {
        polling = true;
        // The thread refreshes at once and then sleeps, so the first reading is requested without
        // delay.
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                log.debug("run: ");
                while (polling) {
                    refreshEnergyInfo();
                    try {
                        Thread.sleep(pollInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        polling = false;
                    }
                }
            }
        });
        pollingThread.start();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Keys match the ones written by start3; a missing key yields null.
        deviceId = extras.getString("EXTRA_DEVICE_ID");
        energyParamName = extras.getString("EXTRA_ENERGY");
        clearValue = extras.getString("EXTRA_POWER_CONSUMPTION_CLEAR");
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_power_total;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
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
    public void initViewsAndEvents() {
        // The service must exist before startPolling below, whose first refresh uses it.
        service = new DeviceManagerImpl(this);
        backButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        titleView = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        totalPowerView = (TextView) findViewById(AppResources.IdRes.total_power_value_tv);
        clearButton = (Button) findViewById(AppResources.IdRes.power_consumption_clear_btn);

        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        titleView.setText("电力统计");

        startPolling();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.image_view_common_title_bar_back) {
            onBackPressed();
        } else if (v.getId() == AppResources.IdRes.power_consumption_clear_btn) {
            clearDialog = DialogUtils.createColoredBottomDialog(this,
                    getString(AppResources.StringRes.hardware_honyar_power_total_dialog),
                    getString(AppResources.StringRes.hardware_cancel),
                    getString(AppResources.StringRes.hardware_honyar_power_total_consumption_clear),
                    AppResources.ColorRes.hardware_light_color_red, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a command that sets the clear parameter to "1", then sends it
                            // for this device.
                            Param param = new Param(clearValue, "1");
                            sendControlCommand(deviceId, param.toCommandString());
                            clearDialog.dismiss();
                        }
                    });
            clearDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag first stops the loop even when the thread is between sleeps; the
        // interrupt wakes it if it is sleeping.
        polling = false;
        if (pollingThread != null && pollingThread.isAlive()) {
            pollingThread.interrupt();
        }
        super.onDestroy();
    }
}
