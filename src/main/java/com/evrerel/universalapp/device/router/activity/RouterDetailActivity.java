/*
 * Router detail screen showing a SmartHomeDevice's link state, speeds, uplink type, SSID and
 * signal, IP, MAC, versions and name, and letting the user rename it. Data reaches it from
 * RouterInfoPresenter through the UplinkView callbacks: showUplinkInfo for the uplink,
 * showUplinkWarning for speeds, showUplinkPair for versions and showUplinkError for the rename
 * result. The activity requests uplink data with saveRouterSetting, repeated through
 * messageHandler about once a minute while resumed, and 10 s after a null reply. onResume starts
 * the RouterManager speed policy and onPause stops it, keyed by class name and device id. Renaming
 * opens an edit field over a highlight mask and submits on mask click or the IME done action.
 */
package com.evrerel.universalapp.device.router.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.speaker.AppResources;
import app.host.AppHost;
import app.event.TagHolder;
import app.router.wifi.presenter.RouterInfoPresenter;
import app.log2.KeyboardUtil;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.view.ClearEditText;
import com.evrerel.universalapp.router.view.UplinkView;
import com.evrerel.universalapp.device.ability.apgroupsetting.model.RouterUplinkInfo;
import com.evrerel.universalapp.device.router.domain.RouterManager;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.HighlightBuilder;
import com.evrerel.universalapp.util.NetSpeedFormatter;

public class RouterDetailActivity extends Activity implements UplinkView, View.OnClickListener {

    private TagLogger logger = TagLogger.getLogger(RouterDetailActivity.class.getSimpleName());

    private SmartHomeDevice device;
    private TextView upSpeedText, downSpeedText, signalText, connectTypeText, wifiText, ipText, macText, nameText, softwareText, hardwareText;
    private RouterInfoPresenter presenter;
    private View wifiLayout;
    private HighlightBuilder editCoverPopup;
    /**
     * Time of the last non-null uplink reply. The initial 0 makes the first resume request
     * immediately.
     */
    private long lastUpdateTime = 0;
    /**
     * True only between onResume and onPause; showUplinkInfo schedules the next minute's poll only
     * while it is set.
     */
    private boolean resumed = false;
    /**
     * Every message, whatever its what, triggers a fresh uplink request; all scheduling here uses
     * what 0.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            presenter.saveRouterSetting(device.getId(), apiKey);
        }
    };

    /**
     * Dims root_view with a mask that leaves v uncovered. The callback subtracts the scroll offset
     * so the hole lines up with the scrolled view: with scrollY 200, a rect top of 500 becomes
     * 300. marginInfo.top equals the rect's bottom, which places the cover layout just below the
     * field.
     */
    private HighlightBuilder showEditCover(View v) {
        HighlightBuilder builder = new HighlightBuilder(this);
        builder.setContentView(findViewById(AppResources.IdRes.root_view));
        builder.setMaskColor(0x80000000);
        builder.addHighlight(v, AppResources.LayoutRes.gateway_edit_cover, new HighlightBuilder.OnPositionCallback() {
            @Override
            public void onPosition(float leftMargin, float topMargin, RectF rectF, HighlightBuilder.MarginInfo marginInfo) {
                NestedScrollView scrollView = (NestedScrollView) findViewById(AppResources.IdRes.nest_sv);
                int offset = scrollView.getScrollY();

                rectF.bottom -= offset;
                rectF.top -= offset;
                marginInfo.top = rectF.top + rectF.height();
            }
        });
        // Tapping the mask submits the name, the same as pressing done on the keyboard.
        builder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRouterName();
            }
        });
        builder.updatePositions();
        builder.show();

        return builder;
    }

    /**
     * API key from the intent, falling back to the AppHost key when the extra is empty.
     */
    private String apiKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (SmartHomeDevice) getIntent().getSerializableExtra("router info");
        // Without a device the activity finishes before the presenter exists, which is why
        // onDestroy checks presenter for null.
        if (device == null) {
            finish();
            return;
        }
        presenter = new RouterInfoPresenter(device.getId());

        logger.debug("mDeviceInfo:" + JSON.toJSONString(device));
        apiKey = getIntent().getStringExtra("API_KEY");
        if (TextUtils.isEmpty(apiKey)) {
            apiKey = AppHost.getInstance().getApiKey();
        }
        setContentView(AppResources.LayoutRes.gateway_activity_router_detail);

        presenter.attachView(RouterDetailActivity.this);

        initViews(device);

        presenter.loadDeviceVersion(device.getId());

        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showDefaultToastRes(this, AppResources.StringRes.network_no_connection);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending poll messages so that no saveRouterSetting call runs after the presenter
        // is detached.
        messageHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Polling is cancelled here and rescheduled by onResume.
        messageHandler.removeCallbacksAndMessages(null);
        RouterManager.getInstance().stopSpeedPolicy(RouterDetailActivity.class.getSimpleName(), device.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (this.device != null && device.isConnected()) {
            RouterManager.getInstance().startSpeedPolicy(RouterDetailActivity.class.getSimpleName(), device.getId());

            // Example: if the last reply came 20 s ago, delays is 20000, so the next request waits
            // 40000 ms. If more than 60 s has passed, or no reply has come yet, it requests at
            // once.
            long delays = System.currentTimeMillis() - lastUpdateTime;
            if (delays > 60 * 1000) {
                presenter.saveRouterSetting(device.getId(), apiKey);
            } else {
                messageHandler.sendEmptyMessageDelayed(0, 60 * 1000 - delays);
            }
        }
    }

    private void initViews(SmartHomeDevice device) {
        ((ImageView)findViewById(AppResources.IdRes.image_view_common_title_bar_back)).setImageResource(AppResources.DrawableRes.nav_icon_back_white_nor);
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(this);
        ((TextView)findViewById(AppResources.IdRes.text_view_common_title_bar_title)).setTextColor(getResources().getColor(AppResources.ColorRes.gateway_font_color_4));
        ((TextView)findViewById(AppResources.IdRes.text_view_common_title_bar_title)).setText(AppResources.StringRes.router_detail);
        findViewById(AppResources.IdRes.layout_device_detail_title).setBackground(null);
        findViewById(AppResources.IdRes.view_title_bar_bottom_line).setVisibility(View.GONE);

        ImageView deviceImage = (ImageView) findViewById(AppResources.IdRes.iv_gateway_device_detail_dev_image);
        deviceImage.setImageResource(AppResources.DrawableRes.gateway_icon_luyouqi_big);

        upSpeedText = (TextView) findViewById(AppResources.IdRes.tv_gateway_device_detail_dev_upspeed);
        downSpeedText = (TextView) findViewById(AppResources.IdRes.tv_gateway_device_detail_dev_downspeed);
        signalText = (TextView) findViewById(AppResources.IdRes.tv_gateway_device_detail_dev_signal);
        connectTypeText = (TextView) findViewById(AppResources.IdRes.router_connect_type_tv);
        wifiText = (TextView) findViewById(AppResources.IdRes.router_wifi_tv);
        wifiLayout = findViewById(AppResources.IdRes.router_wifi_layout);
        View vDeviceHead = findViewById(AppResources.IdRes.layout_device_detail_dev_head);
        if (device.isConnected()) {
            vDeviceHead.setBackgroundResource(AppResources.DrawableRes.gateway_bg_gradient_green_rect);
        } else {
            vDeviceHead.setBackgroundColor(getResources().getColor(AppResources.ColorRes.gateway_device_detail_offline));
        }

        // The signal text stays hidden until an uplink reply reports a WLAN connection.
        signalText.setVisibility(View.GONE);
        presenter.onEvent(new TagHolder(this.device.getId()));

        nameText = (TextView) findViewById(AppResources.IdRes.router_name_tv);
        if (TextUtils.isEmpty(device.getDesc())) {
            nameText.setText(AppResources.StringRes.gateway_device_unknown);
        } else {
            nameText.setText(device.getDesc());
        }
        findViewById(AppResources.IdRes.router_name_layout).setOnClickListener(this);

        ipText = (TextView) findViewById(AppResources.IdRes.router_ip_tv);
        macText = (TextView) findViewById(AppResources.IdRes.router_mac_tv);

        // Parameter names are matched ignoring case, and a later duplicate overwrites an earlier
        // one. A MAC such as "aa:bb:cc:dd:ee:ff" is shown as "AABBCCDDEEFF". An empty MAC is
        // skipped so showUplinkInfo can fill the field later.
        for (Parameter p : device.getParameters()) {
            if ("deviceMac".equalsIgnoreCase(p.getName())) {
                if (TextUtils.isEmpty(p.getValue())) {
                    continue;
                }

                macText.setText(p.getValue().toUpperCase().replace(":", ""));
            } else if ("ipAddress".equalsIgnoreCase(p.getName())) {
                ipText.setText(p.getValue());
            }
        }

        String softwareVersion = device.getSoftwareVersion();
        String hardwareVersion = device.getFirmwareVersion();

        softwareText = (TextView) findViewById(AppResources.IdRes.router_software_version_tv);
        if (TextUtils.isEmpty(softwareVersion)) {
            softwareText.setText(AppResources.StringRes.attributes_default_value);
        } else {
            softwareText.setText(softwareVersion);
        }
        hardwareText = (TextView) findViewById(AppResources.IdRes.router_hardware_version_tv);
        if (TextUtils.isEmpty(hardwareVersion)) {
            hardwareText.setText(AppResources.StringRes.attributes_default_value);
        } else {
            hardwareText.setText(hardwareVersion);
        }
    }

    @Override
    public void showUplinkInfo(RouterUplinkInfo info) {
        // A null reply schedules a retry in 10 s whether or not the screen is resumed, and leaves
        // lastUpdateTime unchanged.
        if (info == null) {
            messageHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            return;
        }

        lastUpdateTime = System.currentTimeMillis();
        if (resumed) {
            // Removing the queued message first keeps a single pending poll, even if onResume
            // already scheduled one.
            messageHandler.removeMessages(0);
            messageHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
        connectTypeText.setText(info.getUplinkType());

        String defaultValue = getString(AppResources.StringRes.attributes_default_value);
        // Only a WLAN uplink, matched ignoring case, shows the SSID row and the signal text. Any
        // other type hides both.
        if ("WLAN".equalsIgnoreCase(info.getUplinkType())) {
            wifiText.setText(TextUtils.isEmpty(info.getSsid()) ? defaultValue : info.getSsid());
            wifiLayout.setVisibility(View.VISIBLE);
            signalText.setText(getString(AppResources.StringRes.router_single_strength, getSignalText(this, info.getRssi())));
            signalText.setVisibility(View.VISIBLE);
        } else {
            signalText.setVisibility(View.GONE);
            wifiLayout.setVisibility(View.GONE);
        }

        // When the reply has no IP, the IP already shown, for example from device parameters, is
        // kept rather than replaced by the placeholder.
        if (!TextUtils.isEmpty(ipText.getText())) {
            defaultValue = (String) ipText.getText();
        }
        ipText.setText(TextUtils.isEmpty(info.getIpAddress()) ? defaultValue : info.getIpAddress());

        // A MAC already filled from device parameters is kept; the uplink MAC only fills a blank
        // field or one showing the placeholder.
        String placeholder = getString(AppResources.StringRes.attributes_default_value);
        if (TextUtils.isEmpty(macText.getText()) || placeholder.equals(macText.getText())) {
            macText.setText(TextUtils.isEmpty(info.getMacAddress()) ? placeholder : info.getMacAddress().toUpperCase().replace(":", ""));
        }
    }

    @Override
    public void showUplinkError(String routerName) {
        // An empty name means the rename failed and shows a toast. Otherwise the new name is
        // shown, which is the only place nameText changes after a rename.
        if (TextUtils.isEmpty(routerName)) {
            ToastUtil.showDefaultToastRes(this, AppResources.StringRes.set_router_name_fail);
        } else {
            this.nameText.setText(routerName);
        }
    }

    @Override
    public void showUplinkPair(String softwareVersion, String hardwareVersion) {
        // An empty version shows the placeholder text in place of a blank field.
        if (softwareText != null) {
            if (TextUtils.isEmpty(softwareVersion)) {
                softwareText.setText(AppResources.StringRes.attributes_default_value);
            } else {
                softwareText.setText(softwareVersion);
            }
        }
        if (hardwareText != null) {
            if (TextUtils.isEmpty(hardwareVersion)) {
                hardwareText.setText(AppResources.StringRes.attributes_default_value);
            } else {
                hardwareText.setText(hardwareVersion);
            }
        }
    }

    @Override
    public void showUplinkWarning(String uploadSpeed, String downloadSpeed) {
        upSpeedText.setText(formatSpeed(this, uploadSpeed));
        downSpeedText.setText(formatSpeed(this, downloadSpeed));
    }

    /**
     * The speed string is multiplied by 1024 and then divided by 8 before it goes to
     * fromKilobytes. For example, "8" becomes 8192 and passes 1024. Empty, unparseable, negative
     * and NaN input all give "--KB/s"; the negated comparison is what catches NaN.
     */
    public static String formatSpeed(Context context, String speed) {
        if (TextUtils.isEmpty(speed)) {
            return "--KB/s";
        }

        double s = -1;
        try {
            s = Double.parseDouble(speed) * 1024;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (!(s >= 0)) {
            return "--KB/s";
        }

        NetSpeedFormatter.SpeedValue speedValue = NetSpeedFormatter.fromKilobytes(s / 8);
        return NetSpeedFormatter.formatSpeedValue(speedValue) + NetSpeedFormatter.getUnitString(context, speedValue);
    }

    /**
     * An RSSI below -70 is weak, -70 to -56 is middle, and -55 or higher is excellent, so -60
     * gives middle. Null or unparseable input leaves MAX_VALUE and falls back to excellent.
     */
    public static String getSignalText(Context context, String rssi) {
        int number = Integer.MAX_VALUE;
        try {
            number = Integer.parseInt(rssi);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int signalEmpty = AppResources.StringRes.gateway_device_detail_signal_excellent;
        if (number != Integer.MAX_VALUE) {
            signalEmpty = number < -70 ? AppResources.StringRes.gateway_device_detail_signal_weak
                    : (number < -55 ? AppResources.StringRes.gateway_device_detail_signal_middle : AppResources.StringRes.gateway_device_detail_signal_excellent);
        }
        return context.getString(signalEmpty);
    }

    @Override
    public void onClick(View v) {
        if (AppResources.IdRes.image_view_common_title_bar_back == v.getId()) {
            finish();
        } else if (AppResources.IdRes.router_name_layout == v.getId()) {
            final ClearEditText editText = (ClearEditText) findViewById(AppResources.IdRes.router_name_et);

            // The tag marks that the editor listener has been installed, so it is set up only on
            // the first tap. Returning false leaves the done action's default handling in place.
            if (editText.getTag(AppResources.IdRes.router_name_et) == null) {
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (EditorInfo.IME_ACTION_DONE == actionId) {
                            submitRouterName();
                        }
                        return false;
                    }
                });
                editText.setTag(AppResources.IdRes.router_name_et, Boolean.TRUE);
            }
            // Prefills the current name and puts the cursor at its end.
            editText.setText(nameText.getText());
            editText.setSelection(TextUtils.isEmpty(editText.getText()) ? 0 : editText.getText().length());
            editText.setVisibility(View.VISIBLE);
            editCoverPopup = showEditCover(editText);
            editText.requestFocus();
            KeyboardUtil.showKeyboard(editText, this);
        }
    }

    private void submitRouterName() {
        ClearEditText editText = (ClearEditText) findViewById(AppResources.IdRes.router_name_et);
        String routerName = editText.getText().toString();
        // A name longer than 16 characters is rejected with a toast, and the editor and mask stay
        // open for correction.
        if (routerName.length() > 16) {
            ToastUtil.showDefaultToastRes(this, AppResources.StringRes.gateway_device_name_limit);
            return;
        }

        if (editCoverPopup != null) {
            editCoverPopup.remove();
            editCoverPopup = null;
        }
        editText.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(editText, this);
        // An empty or unchanged name just closes the editor without a request; the label updates
        // only when the presenter calls back.
        if (!TextUtils.isEmpty(routerName) && !routerName.equals(nameText.getText())) {
            presenter.updateDeviceName2(device.getId(), routerName);
        }
    }
}
