/*
 * Shows a gateway's detail screen with its name and online status, a header with volume,
 * light-mode and one-key protection controls, and a list of the gateway's sub-devices. onCreate
 * reads the gateway id and type from the launching intent, looks the gateway up in the shared
 * device cache and builds a presenter that fills the screen through setDevices, setSwitchEnabled
 * and setLoading. Header clicks open bottom dialogs or count protectable devices on a worker
 * thread. List clicks switch sub-devices, start the add or make-online flows, or open a device
 * page by URL. Between onStart and onStop the presenter runs and the device manager refreshes on a
 * timer, while the collapsing app bar restyles the toolbar as it scrolls.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.device.manager.SmartHomeDeviceManager;
import app.gateway.setting.GatewaySubDevicePresenter;
import app.log2.TagLogger;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.util.SmartHomeDialogs;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.util.List;

import ui.list.anim.ListItemAnimator;

/**
 * Serves as the presenter's view, as the click listener for header and toolbar buttons, and as the
 * app bar's offset listener.
 */
public class GatewayDetailActivity extends ZBaseActivity implements View.OnClickListener,
        GatewayDeviceListView, AppBarLayout.OnOffsetChangedListener {

    /**
     * Created in onCreate only when the intent carries a device id, so it stays null otherwise,
     * which is why onStart and onStop check it.
     */
    private ZigbeeGatewayView presenter;
    private String deviceId;
    /**
     * Taken from the "device.type.id" extra, and -1 when that extra is absent. It is passed with
     * deviceId to the add-device flow and to both header dialogs.
     */
    private int deviceType;
    private DeviceApi httpManager;
    /**
     * Snapshot of the gateway taken from the cache once in onCreate. refreshStatusText reads its
     * connection state, so it must be non-null whenever that method runs.
     */
    private SmartHomeDevice device;
    /**
     * True only when the cached gateway reports itself as shared. It hides the add button and is
     * handed to the presenter and to the protection dialog.
     */
    private boolean shared = false;

    // 通用导航栏
    private ImageView backImage, addImage, moreImage;
    private TextView titleText;

    private AppBarLayout appBarLayout;
    private View toolBarLayout;
    private RelativeLayout sceneBgLayout;
    private TextView nameText, statusText;
    private LinearLayout voiceLayout, lightLayout, oneKeyProtectLayout;
    private RelativeLayout oneKeyProtectOnlyLayout;
    private ImageView voiceImage, lightImage, oneKeyProtectImage, oneKeyProtectOnlyImage;

    private RecyclerView recyclerView;
    private SmGatewayAdapter adapter;

    /**
     * These extra keys must match the ones onCreate reads. Without "device.id" the activity
     * finishes at once.
     */
    public static void launch(Context context, String did, int typeId) {
        Intent intent = new Intent();
        intent.setClass(context, GatewayDetailActivity.class);
        intent.putExtra("device.id", did);
        intent.putExtra("device.type.id", typeId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_gateway_detail;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {

        // 通用导航
        backImage = findViewById(R.id.image_view_common_title_bar_back);
        titleText = findViewById(R.id.text_view_common_title_bar_title);
        addImage = findViewById(R.id.image_view_common_title_bar_add);
        moreImage = findViewById(R.id.image_view_common_title_bar_more);

        // Covers the case where shared is already set when the views are bound.
        // hideAddImageIfShared covers the opposite order.
        if (shared) {
            addImage.setVisibility(View.GONE);
        }

        appBarLayout = findViewById(R.id.sm_device_abl);
        appBarLayout.addOnOffsetChangedListener(this);
        sceneBgLayout = findViewById(R.id.sm_scene_bg_rl);
        toolBarLayout = findViewById(R.id.gateway_tool_bar_rl);
        nameText = findViewById(R.id.sm_gateway_name_tv);
        statusText = findViewById(R.id.sm_gateway_status_tv);

        backImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);

        voiceLayout = findViewById(R.id.sm_gateway_voice_ll);
        lightLayout = findViewById(R.id.sm_gateway_light_ll);
        oneKeyProtectLayout = findViewById(R.id.sm_gateway_one_key_protect_ll);
        oneKeyProtectOnlyLayout = findViewById(R.id.sm_gateway_one_key_protect_only_rl);
        oneKeyProtectOnlyImage = findViewById(R.id.sm_gateway_one_key_protect_only_iv);
        TextView oneKeyProtectOnlyTv = findViewById(R.id.sm_gateway_one_key_protect_only_tv);
        TextView oneKeyProtectTipsOnlyTv = findViewById(R.id.sm_gateway_one_key_protect_tips_only_tv);

        voiceImage = findViewById(R.id.sm_gateway_voice_iv);
        lightImage = findViewById(R.id.sm_gateway_light_iv);
        oneKeyProtectImage = findViewById(R.id.sm_gateway_one_key_protect_iv);

        oneKeyProtectOnlyImage.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        lightImage.setOnClickListener(this);
        oneKeyProtectImage.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new SmGatewayAdapter(this);
        adapter.setOnItemClickListener(new SmGatewayAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceChecked(View view, int position, Object item, String propertyName, boolean isChecked) {
                if (item instanceof SmartHomeDevice) {
                    SmartHomeDevice device = (SmartHomeDevice) item;
                    presenter.setDeviceSwitch(device, isChecked);
                    presenter.updateDeviceProperty(device, propertyName, isChecked);
                }
            }

            @Override
            public void onItemClick(View view, int position, Object item) {
                if (item instanceof DeviceListItemWrapper) {
                    // Only the add row (type 40) and the make-online row (type 44) react. Any
                    // other wrapper type falls through with no action.
                    switch (((DeviceListItemWrapper) item).getItemType()) {
                        case 40://add
                            AddDeviceByParentTypeIdActivity.start(GatewayDetailActivity.this, deviceType, deviceId);
                            break;
                        case 44://make online
                            SmMakeDeviceOnline.start(GatewayDetailActivity.this);
                            break;
                    }
                } else if (item instanceof SmartHomeDevice) {
                    Gson gson = new Gson();
                    SmartHomeDevice device = (SmartHomeDevice) item;
                    gson.toJson(device);
                    // Opens the sub-device's own page with a view intent whose URI is the module
                    // URL prefix plus "did=" and the id. For example, a device with id abc gives
                    // the prefix followed by "did=abc".
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + device.getId()));
                    startActivity(intent);
                }
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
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
    public void setLoading(boolean isLoading) {
        // With true, the separate voice, light and protect controls are shown and the standalone
        // protect control is hidden. With false, only the standalone control is shown.
        if (isLoading) {
            voiceLayout.setVisibility(View.VISIBLE);
            lightLayout.setVisibility(View.VISIBLE);
            oneKeyProtectLayout.setVisibility(View.VISIBLE);
            oneKeyProtectOnlyLayout.setVisibility(View.GONE);
        } else {
            voiceLayout.setVisibility(View.GONE);
            lightLayout.setVisibility(View.GONE);
            oneKeyProtectLayout.setVisibility(View.GONE);
            oneKeyProtectOnlyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so the extras below are read only when the
        // called screen returned RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result of the about screen started from the more button with this same request code.
            // It may carry a new name and a "delete" marker.
            case 9852:
                String newName = data.getStringExtra("new.name");
                setGatewayName(newName);
                String deleted = data.getStringExtra("delete");
                // When the about screen reports the gateway as deleted, this screen closes instead
                // of staying open for it.
                if (deleted != null && deleted.equals("delete")) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sm_gateway_voice_iv) {
            showVoiceDialog();
        } else if (v.getId() == R.id.sm_gateway_light_iv) {
            showLightDialog();
        } else if (v.getId() == R.id.sm_gateway_one_key_protect_iv || v.getId() == R.id.sm_gateway_one_key_protect_only_iv) {
            // Both protect buttons, in the three-control row and in the standalone layout, share
            // this path.
            final List propertyNames = presenter.getPropertyNames();
            TagLogger.getLogger("GatewayDetailActivity").error("OPERATE LIST SIZE: ");
            // An empty property list only shows a toast and starts no thread.
            if (propertyNames.size() > 0) {
                showProgress(getString(R.string.hardware_protecting));
                // The count runs on a worker thread, and its result comes back through
                // runOnUiThread because progress, dialogs and toasts must be touched on the main
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final int num = presenter.countSelectedDevices(propertyNames);
                        TagLogger.getLogger("GatewayDetailActivity").debug("onClick: NUM :" + num);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                // For example, a count of 3 opens the protection dialog, while a
                                // count of 0 shows the failure toast.
                                if (num > 0) {
                                    showProtectionDialog();
                                } else {
                                    showToast(getString(R.string.hardware_protect_failed));
                                }
                            }
                        });
                    }
                }).start();

            } else {
                showToast(getString(R.string.hardware_no_device_protectable));
            }
            // This runs in both branches and redraws the list 500 ms after the click. It does not
            // wait for the counting thread. The Handler is created on the main thread, where
            // onClick runs, so the redraw also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, 500);
        } else if (v.getId() == R.id.image_view_common_title_bar_back) {
            onBackPressed();
        } else if (v.getId() == R.id.image_view_common_title_bar_add) {
            // Adding requires a cached gateway that is currently connected. Otherwise the click
            // does nothing and shows no message.
            SmartHomeDevice gateway = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
            if (gateway != null && gateway.isConnected()) {
                AddDeviceByParentTypeIdActivity.start(this, deviceType, deviceId);
            }
        } else if (v.getId() == R.id.image_view_common_title_bar_more) {
            // The request code must match the case in onActivityResult, or the rename and delete
            // results are not handled.
            AboutSensorActivity.startForResult(this, deviceId, 9852);
        }
    }

    private void showProtectionDialog() {
        // Shown through the platform fragment manager under a fixed tag.
        SecurityDeviceProtectionDialog dialog = (SecurityDeviceProtectionDialog) SecurityDeviceProtectionDialog.newInstance(deviceId, shared);
        dialog.show(getFragmentManager(), "SubDeviceInProtectionDialog");
    }

    private void showLightDialog() {
        // The dialog comes from createGatewayVolumeModeDialog. Its window is then pinned to the
        // bottom edge, given zero decor padding, and sized full width with wrapped height, so it
        // spans the screen edge to edge.
        Dialog dialog = SmartHomeDialogs.createGatewayVolumeModeDialog(GatewayDetailActivity.this, deviceId, deviceType);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private void showVoiceDialog() {
        // The layout is the same as in showLightDialog, but the dialog is built by
        // createGatewayVolumeDialog.
        Dialog dialog = SmartHomeDialogs.createGatewayVolumeDialog(GatewayDetailActivity.this, deviceId, deviceType);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TagLogger.getLogger("GatewayDetailActivity").debug("onCreate----");
        // Created before the presenter because the presenter's constructor takes it.
        httpManager = new DeviceManagerImpl(this);
        if (getIntent().hasExtra("device.id")) {
            deviceId = getIntent().getStringExtra("device.id");
            deviceType = getIntent().getIntExtra("device.type.id", -1);
            SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
            device = manager.findDeviceInCache(deviceId);
            // A gateway missing from the cache counts as not shared. The screen then finishes a
            // few lines below anyway.
            shared = device != null && device.isShared();
            hideAddImageIfShared();
            // Built before the null check on device, so a presenter exists even on the path that
            // finishes.
            presenter = new GatewaySubDevicePresenter(this, this, deviceId, httpManager, shared);
            if (device != null) {
                // String concatenation turns a null description into the text "null".
                // setGatewayName writes to titleText and nameText, so those views must already be
                // bound at this point.
                setGatewayName(device.getDesc() + "");
                refreshStatusText();
            } else {
                // With no cached gateway there is nothing to show, and refreshStatusText would
                // dereference a null device.
                finish();
            }
        } else {
            finish();
        }

    }

    private void hideAddImageIfShared() {
        // The null check lets this run safely before initViewsAndEvents has bound addImage.
        if (shared && addImage != null) {
            addImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TagLogger.getLogger("GatewayDetailActivity").debug("onResume----");
        // Asks the device manager for a fresh device list each time the screen comes back to the
        // foreground.
        SmartHomeDeviceManager.getInstance().fetchDeviceList(null, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter is null when the intent had no device id. In that case only the timed refresh
        // is started.
        if (presenter != null) {
            presenter.onStart();
        }
        startDeviceSync();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
        stopDeviceSync();
    }

    private void startDeviceSync() {
        // The periodic refresh runs only while the screen is started, because onStop pairs it with
        // stopTimingRefresh.
        SmartHomeDeviceManager.getInstance().startTimingRefresh(mContext, 5);
    }

    private void stopDeviceSync() {
        SmartHomeDeviceManager.getInstance().stopTimingRefresh();
    }

    @Override
    public void showToast(String message) {
        SmartHomeUtil.showToast(message);
    }

    @Override
    public void setDevices(List<DeviceListItemWrapper> wrappers) {
        // Replaces the whole list and redraws every row rather than animating single changes.
        adapter.setItems(wrappers);
        adapter.notifyDataSetChanged();
    }

    public void setGatewayName(String name) {
        // Keeps the collapsed toolbar title and the expanded header name in step.
        titleText.setText(name);
        nameText.setText(name);
    }

    public void refreshStatusText() {
        // Requires device to be non-null. onCreate calls it only after checking that.
        statusText.setText(device.isConnected() ? getResources().getString(R.string.hardware_online) : getResources().getString(R.string.hardware_offline));
    }

    @Override
    public void setSwitchEnabled(boolean isEnabled) {
        // Also rewrites statusText, so a later call overrides what refreshStatusText set, and it
        // enables or disables all four header buttons together.
        if (isEnabled) {
            sceneBgLayout.setBackgroundResource(R.color.hardware_control_bg_device_open_blue);
            statusText.setText(R.string.hardware_online);
            voiceImage.setEnabled(true);
            lightImage.setEnabled(true);
            oneKeyProtectImage.setEnabled(true);
            oneKeyProtectOnlyImage.setEnabled(true);
        } else {
            sceneBgLayout.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            statusText.setText(R.string.hardware_offline);
            voiceImage.setEnabled(false);
            lightImage.setEnabled(false);
            oneKeyProtectImage.setEnabled(false);
            oneKeyProtectOnlyImage.setEnabled(false);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded, which gives a transparent toolbar,
        // white icons and a hidden title. Any other offset, such as -1 after a one-pixel scroll,
        // switches to a white toolbar with black icons and a visible black title.
        if (Math.abs(verticalOffset) == 0) {
            toolBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            backImage.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_white_nor));
            addImage.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_add_white_nor));
            moreImage.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_more_white_nor));
            titleText.setVisibility(View.INVISIBLE);
        } else {
            toolBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
            backImage.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_black_nor));
            addImage.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_add_black_nor));
            moreImage.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_more_black_nor));
            titleText.setTextColor(getResources().getColor(R.color.hardware_black));
            titleText.setVisibility(View.VISIBLE);
        }
    }
}
