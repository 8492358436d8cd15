/*
 * Shows a guided-setup step where the user confirms the phone's current Wi-Fi network and types
 * its password, then hands SSID and password to the add-device flow through the fragment callback.
 * initViews wires the widgets and builds the location dialog, initData fills titles and button
 * text from the GuidePage argument, and onResume reads the connected SSID and prefills any stored
 * password. While resumed, a broadcast receiver re-reads the SSID and shows or hides the location
 * dialog whenever location settings change; onPause removes it. Pressing next checks a combined
 * length limit, stores the password for that SSID and calls onFragmentNext.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.R;
import app.host.AppHost;
import com.evrerel.universalapp.base.view.DialogUtils;
import app.smarthome.util.LocationUtils;
import app.smarthome.util.SmartHomeUtil;
import app.ui.widget.KeyboardUtils;
import app.log2.ToastUtil;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.jakewharton.rxbinding2.view.RxView;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 选择并录入家中WiFi网络信息
 */

public class FragmentInputWifi extends AddProgressBaseFragment implements View.OnClickListener {
    private static final String TAG = "InputWifiFragment";
    private TagLogger logger = TagLogger.getLogger(TAG);
    /**
     * Read from the "guide.page" argument in initData; when null, titles, subtitle and next-button
     * text are left untouched and the length check in onClick is skipped.
     */
    public GuidePage mGuidePage;
    private TextView mTitleTv, mSubTitleTv;
    private ImageView mBackIv;
    private Button mNextButton;
    private TextView wifiSsidTv;
    private EditText wifiPasswordEt;
    private ImageView mEyeIv;
    private RelativeLayout selectWifiIv;
    /**
     * SSID whose stored password was last loaded into the input; comparing against it lets
     * updateSsid skip reloading, so a password being typed is not overwritten while the network
     * stays the same. Cleared to empty when no network is found, so the next SSID always reloads.
     */
    private String mLastSsid;
    private String mTitleFromXml;
    private String subTitleStr;
    /**
     * Non-null only between registerLocationRev and a successful unregisterLocationRev.
     */
    private ServiceBroadcast mServiceBroadcast;
    /**
     * Built once in initViews and then shown or dismissed by onResume and the receiver, so those
     * paths rely on initViews having run first.
     */
    private Dialog mDialog;

    public FragmentInputWifi() {
    }

    /**
     * Progress type and callback go to the base fragment's setters, while the GuidePage travels in
     * the arguments Bundle under the same key initData reads back.
     */
    public static FragmentInputWifi newInstance(String progressType,
                                                   IAddProgress.FragmentCallback callback,
                                                   GuidePage guidePage) {

        FragmentInputWifi fragmentInputWifi = new FragmentInputWifi();
        fragmentInputWifi.setProgressType(progressType);
        fragmentInputWifi.setFragmentCallback(callback);

        final Bundle args = new Bundle();
        args.putSerializable("guide.page", guidePage);
        fragmentInputWifi.setArguments(args);
        return fragmentInputWifi;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_guide_input_wifi;
    }

    @Override
    public void initData() {
        // Each of the three blocks below shows its view only when the page supplies non-empty text
        // and hides it otherwise; views not yet found by initViews are skipped.
        if (getArguments() != null) {
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        }
        if (mGuidePage == null) {
            return;
        }
        if (mTitleTv != null) {
            mTitleFromXml = mGuidePage.getTitle();
            if (TextUtils.isEmpty(mTitleFromXml)) {
                mTitleTv.setVisibility(View.GONE);
            } else {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(mTitleFromXml);
            }
        }
        if (mSubTitleTv != null) {
            subTitleStr = mGuidePage.getSubTitle();
            if (TextUtils.isEmpty(subTitleStr)) {
                mSubTitleTv.setVisibility(View.GONE);
            } else {
                mSubTitleTv.setVisibility(View.VISIBLE);
                // A subtitle beginning with this fixed prefix is replaced by a string resource
                // instead of being shown as given.
                if (subTitleStr.startsWith("请勿连接")) {
                    mSubTitleTv.setText(R.string.hardware_andlink3_connect_wifi_tip);
                } else {
                    // Page text carries line breaks as the two characters backslash and n;
                    // replacing them with a real newline lets the subtitle wrap.
                    mSubTitleTv.setText(subTitleStr.replace("\\n", "\n"));
                }
            }
        }
        if (mNextButton != null) {
            if (TextUtils.isEmpty(mGuidePage.getNextButton())) {
                mNextButton.setVisibility(View.GONE);
            } else {
                mNextButton.setVisibility(View.VISIBLE);
                mNextButton.setText(mGuidePage.getNextButton());
            }
        }
    }

    @Override
    public void initViews(View view) {
        mTitleTv = (TextView) view.findViewById(R.id.sm_guide_title_tv);
        mSubTitleTv = (TextView) view.findViewById(R.id.sm_guide_sub_title_tv);
        mBackIv = (ImageView) view.findViewById(R.id.image_view_common_title_bar_back);
        mNextButton = (Button) view.findViewById(R.id.sm_guide_next_btn);

        // WiFi 信息及输入框
        wifiSsidTv= (TextView) view.findViewById(R.id.sm_guide_wifi_ssid_tv);
        wifiPasswordEt= (EditText) view.findViewById(R.id.sm_guide_wifi_password_et);

        selectWifiIv = (RelativeLayout) view.findViewById(R.id.view_wifi_ssid);

        mEyeIv = (ImageView) view.findViewById(R.id.iv_eye);
        // Unselected eye means the password starts hidden; onClick toggles the selected state and
        // setPwdVisibility follows it.
        mEyeIv.setSelected(false);
        mEyeIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        // A click opens the system Wi-Fi settings so the user can switch networks; on return,
        // onResume reads the new SSID. The throttle drops further clicks within 1 ms of the last
        // accepted one.
        RxView.clicks(selectWifiIv)
                .throttleFirst(1, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                            logger.debug("RxView.clicks(selectWifiIv)#");
                        } catch (Exception e) {
                            ToastUtil.showShortMessage(getString(R.string.hardware_wifi_open));
                            logger.debug("RxView.clicks(selectWifiIv)#" + e.getMessage());
                            e.printStackTrace();
                        }
                        getActivity().overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left_less);
                    }
                });
        // The dialog says location service is off; its confirm action opens the system location
        // settings, and on return onResume checks location again and shows the dialog if it is
        // still off. Falls back to the app context when the fragment has no activity.
        mDialog = DialogUtils.createDialog(getActivity() == null ? AppHost.getInstance().getContext() : getActivity(), getResources().getString(R.string.hardware_hemu_guide_net_no_location_server), getResources().getString(R.string.hardware_hemu_guide_net_set_location_server_open), getResources().getString(R.string.hardware_hemu_guide_get_location_cancel), getResources().getString(R.string.hardware_hemu_guide_get_location_ok), 0, 0, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            mCallback.onFragmentBack(getProgressType());
        } else if (id == R.id.sm_guide_next_btn) {
            if (mGuidePage != null && mGuidePage.getInputLength() > 0
                    && (wifiSsidTv.getText().length() + wifiPasswordEt.getText().length()) > mGuidePage.getInputLength()) {
                ToastUtil.showToastRes(getActivity() == null ? AppHost.getInstance().getContext() : getActivity(), R.string.hardware_hemu_guide_net_set_wifi_passeord_length_over_39, 0);
                return;
            }
            gotoNextPage();
        } else if (id == R.id.iv_eye) {
            // The selected state doubles as "password visible", so toggling it and passing it on
            // keeps icon and input in step.
            view.setSelected(!view.isSelected());
            setPwdVisibility(view.isSelected());
        }
    }

    @Override
    public void onPause() {
        logger.debug("FragmentInputWifi#onPause");
        // Undoes registerLocationRev from onResume so the receiver only runs while this step is in
        // the foreground; WifiUtil listening stops here too.
        unregisterLocationRev();
        WifiUtil.getInstance().stopListening();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("FragmentInputWifi#onResume");
        // Starts a Wi-Fi scan with an empty result callback; the SSID shown comes from
        // initWifiName below.
        WifiUtil.getInstance().requestScan(new WifiUtil.ScanResultListener() {
            @Override
            public void onResult() {

            }
        });
        registerLocationRev();
        initWifiName();
        if (!LocationUtils.isLocationEnabled(getActivity())) {
            logger.debug("FragmentInputWifi#onResume: locationEnabled:" + !LocationUtils.isLocationEnabled(getActivity()));
            // Shown on every resume while location is off; the receiver later dismisses it once
            // location turns on.
            mDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.debug("FragmentInputWifi#onStart");
    }

    /**
     * Reads the connected SSID from WifiUtil. With a network, updateSsid shows it and next is
     * enabled; with none, the field and mLastSsid are cleared and next is disabled, so a blank
     * SSID cannot be submitted.
     */
    private void initWifiName() {
        String currentSsid = WifiUtil.getInstance().getCurrentSsid();
        logger.debug("FragmentInputWifi#initWifiName currentSsid:" + currentSsid);
        boolean enable = true;
        if (!TextUtils.isEmpty(currentSsid)) {
            updateSsid(currentSsid);
        } else {
            enable = false;
            mLastSsid = "";
            wifiSsidTv.setText("");
        }
        updateButtonStatus(enable);
    }

    private void updateSsid(@NonNull final String currentSsid) {
        logger.debug("FragmentInputWifi#updateSsid currentSsid:" + currentSsid);
        wifiSsidTv.setText(currentSsid);
        // Example: on first resume mLastSsid is null, so the stored password for "HomeNet" is
        // loaded; a later resume or location broadcast still on "HomeNet" only resets the SSID
        // text and keeps what the user typed.
        if (!currentSsid.equals(mLastSsid)) {
            mLastSsid = currentSsid;
            final String pwd = SmartHomeUtil.decryptWifiPassword(currentSsid);// 获取已存储的WiFi密码
            wifiPasswordEt.setText(pwd);
            // Puts the cursor after the prefilled password.
            wifiPasswordEt.setSelection(pwd.length());
        }
    }

    /**
     * The disabled state is also dimmed to 0.3 alpha; does nothing before initViews has found the
     * button.
     */
    public void updateButtonStatus(boolean isEnable) {
        if (mNextButton != null) {
            if (isEnable) {
                mNextButton.setEnabled(true);
                mNextButton.setAlpha(1.0f);
            } else {
                mNextButton.setEnabled(false);
                mNextButton.setAlpha(0.3f);
            }
        }
    }

    /**
     * Hides the keyboard, then saves the password under the shown SSID before calling
     * onFragmentNext, so a later visit on the same network prefills it through updateSsid.
     */
    private void gotoNextPage() {
        KeyboardUtils.hideViewKeyboard(wifiPasswordEt, AppHost.getInstance().getContext());
        final String ssid = wifiSsidTv.getText().toString();
        final String pwd = wifiPasswordEt.getText().toString();
        SmartHomeUtil.saveWifiPassword(ssid, pwd); // 保存WiFi密码
        mCallback.onFragmentNext(getProgressType(), ssid, pwd);
    }

    /**
     * 设置输入框密码可见与否
     *
     * @param visible 是否可见
     */
    private void setPwdVisibility(boolean visible) {
        if (wifiPasswordEt == null) {
            return;
        }
        // Swapping the transformation method can move the cursor, so the selection start is saved
        // and restored to keep it where the user left it.
        int i = wifiPasswordEt.getSelectionStart();
        wifiPasswordEt.setTransformationMethod(visible ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        wifiPasswordEt.setSelection(i);
    }

    /**
     * Skipped when the fragment has no activity or it is finishing; mServiceBroadcast then stays
     * null and unregisterLocationRev returns early.
     */
    private void registerLocationRev() {
        logger.debug("FragmentInputWifi#registerLocationRev");
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.location.MODE_CHANGED");
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        mServiceBroadcast = new ServiceBroadcast();
        activity.registerReceiver(mServiceBroadcast, intentFilter);
    }

    private void unregisterLocationRev() {
        logger.debug("FragmentInputWifi#unregisterLocationRev");
        if (mServiceBroadcast == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Any exception from unregistering is ignored; mServiceBroadcast is cleared only when the
        // call succeeds.
        try {
            activity.unregisterReceiver(mServiceBroadcast);
            mServiceBroadcast = null;
        } catch (Exception e) {
        }
    }

    /**
     * Registered only while resumed; on location mode or provider changes it re-reads the
     * connected SSID and syncs the dialog with the current location state.
     */
    public class ServiceBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.location.MODE_CHANGED") || action.equals(
                    "android.location.PROVIDERS_CHANGED")) {
                // The same location check as onResume decides whether the dialog shows.
                boolean gpsEnabled = LocationUtils.isLocationEnabled(context);
                // 1.位置信息开关状态监听
                // 2.WiFi是否缺失检查
                initWifiName();
                // Dismisses once location turns on and shows again if it turns off, so the dialog
                // tracks location changes arriving while this step is resumed.
                if (gpsEnabled) {
                    mDialog.dismiss();
                } else {
                    mDialog.show();
                }
            }
        }
    }
}
