/*
 * Settings screen for one access point, opened with the deviceMac, deviceId, API_KEY and wifiType
 * extras; if any of them is empty it finishes. It builds an ApEventPresenter from those values and
 * forwards clicks to it. Reboot and channel optimisation first go through a confirmation dialog,
 * the indicator checkbox sends its new state, the WPS row sends the band derived from wifiType,
 * and the failure icon calls removeDevice. The presenter reports back through the
 * ApGroupSettingView methods, mainly showIndicatorStatus and the progress dialog calls. The WiFi
 * setting row opens RouterWiFiSettingActivity for the same device ID.
 */
package com.evrerel.universalapp.device.ability.apgroupsetting.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.core.base.R;
import gateway.apgroup.presenter.ApEventPresenter;
import app.config3.AppConfig;
import app.main.common.feature.gateway.router.manager.RouterManager2;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSettingActivity;

import java.util.HashMap;
import java.util.Map;

public class ApDeviceSettingActivity extends BaseFragmentActivity implements ApGroupSettingView {
    private TagLogger logger = TagLogger.getLogger(ApDeviceSettingActivity.class.getSimpleName());
    private CheckBox indicatorCheckBox;
    private TextView wpsText;
    private TextView rebootText;
    private TextView indicatorTipText;
    private View wifiSettingLayout;
    private ApGroupSettingPresenter presenter;
    /**
     * Either "2.4G" or "all", set from wifiType in onCreate and passed to searchDevice by the WPS
     * row.
     */
    private String band;
    private DialogFragment progressDialog;
    private String deviceId;
    private ImageView loadingFailedIcon;
    private ProgressBar loadingProgress;
    private String apiKey;
    private String wifiType;
    private String deviceMac;
    /**
     * The most recent confirmation dialog; each showConfirmDialog call overwrites it.
     */
    private Dialog dialog;
    private ImageView backButton;
    private TextView optimiseChannelText;

    /**
     * Listeners are attached before onCreate creates the presenter; they read it through
     * getPresenter only when clicked.
     */
    private void initViews() {
        wifiSettingLayout = findViewById(R.id.rl_wifi_setting);
        loadingProgress = findViewById(R.id.pb_loading);
        wpsText = findViewById(R.id.tv_wps);
        indicatorTipText = findViewById(R.id.tv_indicator_tip);
        rebootText = findViewById(R.id.tv_reboot);
        indicatorCheckBox = findViewById(R.id.cb_indicator);
        loadingFailedIcon = findViewById(R.id.iv_loading_failed);
        backButton = findViewById(R.id.imageview_common_titlebar_back);
        optimiseChannelText = findViewById(R.id.tv_optimise_channel);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The trace event fires when the dialog opens, not on confirmation; refreshDevices runs
        // only if the user presses OK.
        rebootText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog(R.string.gateway_device_reboot_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter(ApDeviceSettingActivity.this).refreshDevices();
                        dismissDialog();
                    }
                });
                Map<String, String> params = new HashMap<>();
                params.put("channelId", AppConfig.crashReportKey);
                TraceUtils.traceEventWithParams(ApDeviceSettingActivity.this, "Jtzt_Network_APSetup_Restart", params);
            }
        });
        // A CheckBox toggles itself before onClick runs, so isChecked is the new state: checked
        // sends selectItem(1), unchecked sends selectItem(0).
        indicatorCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TagLogger.getLogger("check=" + getIndicatorCheckBox(ApDeviceSettingActivity.this).isChecked());
                if (getIndicatorCheckBox(ApDeviceSettingActivity.this).isChecked()) {
                    getPresenter(ApDeviceSettingActivity.this).selectItem(1);
                } else {
                    getPresenter(ApDeviceSettingActivity.this).selectItem(0);
                }
                Map<String, String> params = new HashMap<>();
                params.put("channelId", AppConfig.crashReportKey);
                TraceUtils.traceEventWithParams(ApDeviceSettingActivity.this, "Jtzt_Network_APSetup_IndicatorLight", params);
            }
        });
        // The failure icon is visible only in indicator status 2; tapping it calls removeDevice.
        loadingFailedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter(ApDeviceSettingActivity.this).removeDevice();

            }
        });
        wpsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter(ApDeviceSettingActivity.this).searchDevice(getBand(ApDeviceSettingActivity.this));
                Map<String, String> params = new HashMap<>();
                params.put("channelId", AppConfig.crashReportKey);
                TraceUtils.traceEventWithParams(ApDeviceSettingActivity.this, "Jtzt_Network_APSetup_WPS", params);
            }
        });
        // As with reboot, the event is traced when the dialog opens; addDevice runs only after OK.
        optimiseChannelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog(R.string.gateway_device_optimise_channel_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter(ApDeviceSettingActivity.this).addDevice();
                        dismissDialog();
                    }
                });
                Map<String, String> params = new HashMap<>();
                params.put("channelId", AppConfig.crashReportKey);
                TraceUtils.traceEventWithParams(ApDeviceSettingActivity.this, "Jtzt_Network_APSetup_ChannelOptimization", params);

            }
        });
        // Passes the stored device ID plus a "content" flag of true to the WiFi settings screen.
        wifiSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ApDeviceSettingActivity.this, RouterWiFiSettingActivity.class);
                intent.putExtra("deviceId", getDeviceId(ApDeviceSettingActivity.this));
                intent.putExtra("content", true);
                startActivity(intent);
                Map<String, String> params = new HashMap<>();
                params.put("channelId", AppConfig.crashReportKey);
                TraceUtils.traceEventWithParams(ApDeviceSettingActivity.this, "Jtzt_Network_APSetup_WiFiSetup", params);

            }
        });
    }

    /**
     * Static accessors return the given instance's current field values, so anonymous listeners
     * see values assigned after they were created.
     */
    public static ApGroupSettingPresenter getPresenter(ApDeviceSettingActivity apDeviceSettingActivity) {
        return apDeviceSettingActivity.presenter;
    }

    public static CheckBox getIndicatorCheckBox(ApDeviceSettingActivity apDeviceSettingActivity) {
        return apDeviceSettingActivity.indicatorCheckBox;
    }

    public static String getBand(ApDeviceSettingActivity apDeviceSettingActivity) {
        return apDeviceSettingActivity.band;
    }

    public static String getDeviceId(ApDeviceSettingActivity apDeviceSettingActivity) {
        return apDeviceSettingActivity.deviceId;
    }

    public static Dialog getDialog(ApDeviceSettingActivity apDeviceSettingActivity) {
        return apDeviceSettingActivity.dialog;
    }

    /**
     * 0: indicator off, 1: indicator on, 2: loading failed, 3: loading
     */
    @Override
    public void showIndicatorStatus(int code) {
        switch (code) {
            case 0:
                loadingProgress.setVisibility(View.GONE);
                indicatorCheckBox.setVisibility(View.VISIBLE);
                indicatorCheckBox.setChecked(false);
                indicatorTipText.setVisibility(View.GONE);
                loadingFailedIcon.setVisibility(View.GONE);
                break;
            case 1:
                loadingProgress.setVisibility(View.GONE);
                indicatorCheckBox.setVisibility(View.VISIBLE);
                indicatorCheckBox.setChecked(true);
                indicatorTipText.setVisibility(View.GONE);
                loadingFailedIcon.setVisibility(View.GONE);
                break;
            case 2:
                loadingProgress.setVisibility(View.GONE);
                indicatorCheckBox.setVisibility(View.GONE);
                indicatorTipText.setVisibility(View.VISIBLE);
                indicatorTipText.setText(R.string.gateway_indicator_status_get_failed);
                loadingFailedIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                loadingProgress.setVisibility(View.VISIBLE);
                indicatorCheckBox.setVisibility(View.GONE);
                indicatorTipText.setVisibility(View.VISIBLE);
                indicatorTipText.setText(R.string.gateway_indicator_status_loading);
                loadingFailedIcon.setVisibility(View.GONE);
                break;
        }
        TagLogger.getLogger("check1=" + indicatorCheckBox.isChecked());
    }

    @Override
    public void setPresenter(ApGroupSettingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Dismisses any earlier dialog first, so only one "progress" fragment stays on screen;
     * hideLoading dismisses it.
     */
    @Override
    public void showLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = DialogUtils.createTipFragment(true, "");
        progressDialog.show(getSupportFragmentManager(), "progress");

    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String tip) {
        ToastUtil.showShortToast(this, tip);
    }

    @Override
    public void showToast(int tip) {
        ToastUtil.showDefaultToastRes(this, tip);
    }

    /**
     * The caller's listener runs only for the OK button's id, while any button press dismisses the
     * dialog through getDialog. A null listener just closes it.
     */
    public void showConfirmDialog(int tip, final View.OnClickListener listener) {
        dialog = DialogUtils.createConfirmBottomDialog(this, getResources().getString(tip),
                getString(R.string.hardware_cancel), getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.dialog_ok_btn) {
                            if (listener != null) {
                                listener.onClick(view);
                            }
                        }
                        getDialog(ApDeviceSettingActivity.this).dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Null-safe dismiss of the latest confirmation dialog; the confirm listeners call it after
     * running their presenter action.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * true shows the WiFi setting row and false removes it. The null check guards calls made
     * before initViews.
     */
    @Override
    public void showEmptyState(boolean isEmpty) {
        if (wifiSettingLayout != null) {
            wifiSettingLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inverts the checkbox state without touching visibility. setChecked does not fire the
     * OnClickListener, so no selectItem call follows.
     */
    @Override
    public void finishPage() {
        indicatorCheckBox.setChecked(!indicatorCheckBox.isChecked());

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gateway_ap_device_activity_setting);
        // Views are set up before the extras are checked, so finishing early still leaves a fully
        // built layout.
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            deviceMac = intent.getStringExtra("deviceMac");
            deviceId = intent.getStringExtra("deviceId");
            apiKey = intent.getStringExtra("API_KEY");
            wifiType = intent.getStringExtra("wifiType");
            // All four extras must be non-empty. The log masks apiKey as "***" when present and
            // prints the others as they are.
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(wifiType) || TextUtils.isEmpty(deviceMac)) {
                logger.debug("deviceId=" + deviceId + ";deciveMac=" + deviceMac + ";apikey=" + (TextUtils.isEmpty(apiKey) ? "" : "***") + ";type=" + wifiType);
                finish();
                return;
            }
        } else {
            logger.debug("intent为空");
            finish();
            return;
        }
        // For example, wifiType "0" gives "2.4G", while "1", "2" or any other value gives "all".
        band = "0".equals(wifiType) ? "2.4G" : "all";
        presenter = new ApEventPresenter(deviceId, deviceMac, apiKey, RouterManager2.getInstance(), this);
        presenter.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("channelId", AppConfig.crashReportKey);
        TraceUtils.traceEventWithParams(this, "Jtzt_Network_APSetup", params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate returned before building it.
        if (presenter != null) {
            presenter.onStop();
        }
    }




}
