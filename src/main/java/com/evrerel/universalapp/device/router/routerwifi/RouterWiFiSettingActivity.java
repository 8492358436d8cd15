package com.evrerel.universalapp.device.router.routerwifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.main.common.feature.gateway.router.manager.RouterManager2;
import app.router.wifi.presenter.WifiListPresenter;
import app.router.wifi.presenter.WifiSettingLoader;
import app.speaker.AppResources;
import router.wifi.settings.WifiSettingManager;

import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;

/**
 * The Wi-Fi settings of a router or AP ("content" true): one item per band with its name, signal
 * power, password and on/off switch; an item opens the band's security settings.
 */
public class RouterWiFiSettingActivity extends AppCompatActivity implements RouterWiFiSettingView {

    private static final int REQUEST_SECURITY = 201;

    private RouterWiFiSettingPresenter presenter;
    private ViewGroup listLayout;
    private TextView errorText;
    private String deviceId;
    private boolean apMode;
    private boolean bindingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.gateway_activity_router_wifi_setting);
        listLayout = findViewById(AppResources.IdRes.ll_wifi_list);
        errorText = findViewById(AppResources.IdRes.tv_wifi_error);
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceId = getIntent().getStringExtra("deviceId");
        apMode = getIntent().getBooleanExtra("content", false);
        String apiKey = RouterManager2.getInstance().getRouterKey();
        // Each presenter hands itself over through setPresenter. Its first argument is the router its
        // requests go to (WifiSettingManager's url), the second the key they carry.
        if (apMode) {
            new WifiListPresenter(deviceId, apiKey, WifiSettingManager.getInstance(), this);
        } else {
            new WifiSettingLoader(deviceId, apiKey, WifiSettingManager.getInstance(), this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        presenter.refresh();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SECURITY && resultCode == RESULT_OK && data != null) {
            presenter.onSecuritySettingChanged(data.getIntExtra("position", 0));
        }
    }

    @Override
    public void setPresenter(RouterWiFiSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void clearWifiList() {
        listLayout.removeAllViews();
    }

    @Override
    public void addWifiItem(final int position, boolean expanded) {
        View item = LayoutInflater.from(this).inflate(AppResources.LayoutRes.gateway_item_router_wifi, listLayout, false);
        item.findViewById(AppResources.IdRes.layout_wifi_detail).setVisibility(expanded ? View.VISIBLE : View.GONE);
        item.findViewById(AppResources.IdRes.tv_wifi_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.togglePasswordVisibility(position);
            }
        });
        item.findViewById(AppResources.IdRes.tv_wifi_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editPassword(position);
            }
        });
        ((Switch) item.findViewById(AppResources.IdRes.switch_wifi)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!bindingSwitch) {
                    presenter.setUserChanging(true);
                    presenter.switchWifi(position, isChecked);
                }
            }
        });
        listLayout.addView(item);
    }

    private View item(int position) {
        return position >= 0 && position < listLayout.getChildCount() ? listLayout.getChildAt(position) : null;
    }

    private void setText(int position, int id, String text) {
        View item = item(position);
        if (item != null) {
            ((TextView) item.findViewById(id)).setText(text);
        }
    }

    @Override
    public void setBandTitle(int position, String title) {
        setText(position, AppResources.IdRes.tv_wifi_band, title);
    }

    @Override
    public void setWifiName(int position, String name) {
        setText(position, AppResources.IdRes.tv_wifi_name, name);
    }

    @Override
    public void setSignalStrength(int position, String strength) {
        setText(position, AppResources.IdRes.tv_wifi_power, strength);
    }

    @Override
    public void setWifiPassword(int position, String password, boolean visible) {
        setText(position, AppResources.IdRes.tv_wifi_password, visible ? password : "******");
    }

    @Override
    public void setSwitchState(int position, int state, boolean checked) {
        View item = item(position);
        if (item == null) return;
        Switch sw = item.findViewById(AppResources.IdRes.switch_wifi);
        bindingSwitch = true;
        sw.setChecked(state == 1);
        bindingSwitch = false;
        // A switch request in flight leaves the switch disabled until its answer.
        sw.setEnabled(!checked);
    }

    @Override
    public void setWifiItemExpanded(int position, boolean expanded) {
        View item = item(position);
        if (item != null) {
            item.findViewById(AppResources.IdRes.layout_wifi_detail).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showRebootConfirm(final int position, final int checkedId) {
        new AlertDialog.Builder(this)
                .setMessage(AppResources.StringRes.gateway_wifi_switch_reboot_tip)
                .setPositiveButton(AppResources.StringRes.hardware_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.confirmReboot(position, checkedId);
                    }
                })
                .setNegativeButton(AppResources.StringRes.hardware_check_service_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelReboot(position, checkedId);
                    }
                })
                .show();
    }

    @Override
    public void openSecuritySetting(RouterWiFiSettingModel model, int position) {
        Intent intent = new Intent(this, RouterWiFiSecuritySettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("content", apMode);
        intent.putExtra("position", position);
        intent.putExtra(RouterWiFiSettingModel.class.getSimpleName(), model);
        startActivityForResult(intent, REQUEST_SECURITY);
    }

    @Override
    public void showContent() {
        errorText.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(int resId) {
        listLayout.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(resId);
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void finishRefreshing() {
    }

    @Override
    public void setResultOk() {
        setResult(RESULT_OK);
    }
}
