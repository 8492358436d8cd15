/*
 * Lets the user pick the Wi-Fi network and password for the add-device flow and hands both to the
 * controller. The SSID field is filled from the phone's current connection on every resume and on
 * every network state broadcast received between onStart and onStop. When no SSID is known, the
 * field is cleared and a shortcut to the system Wi-Fi settings appears. Both text fields
 * re-evaluate the next button, and next passes the section type, SSID and password to
 * setSectionContent.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.speaker.AppResources;
import app.log2.ToastUtil;
import app.device.guide.fragment.ConnectFlowFragment;

import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.CommonUtil;

import androidx.annotation.Nullable;

/**
 * A section used to select a Wi-Fi and enter its password; the ssid and password are passed
 * on to the flow listener when the next button is clicked.
 */
public class SectionSelectWifi extends ConnectFlowFragment {
    private ConnectDeviceGuideView hostActivity;
    private ConnectDeviceGuideHost presenter;

    // Views
    private PopupWindow wifiPopup;
    private EditText ssidInput;
    private EditText passwordInput;
    private View setupWifiView;
    private View nextButton;

    /**
     * Registered in onStart and removed in onStop, so the SSID refresh only happens while the
     * fragment is started.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fillSavedSsid();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The host view and the controller come from the ConnectFlowFragment base, and either may
        // be null.
        hostActivity = getFlowSession();
        presenter = getFlowListener();
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_section_select_wifi,
                container, false);
        // Without a session or controller, the hosting activity is finished and the bare layout is
        // returned with no views wired.
        if (hostActivity == null || presenter == null) {
            getActivity().finish();
            return view;
        }

        hostActivity.setTitle(presenter.getSectionTitle(getSectionType()));

        ssidInput = (EditText) view.findViewById(AppResources.IdRes.edit_text_wifi_ssid);
        ssidInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
        setupWifiView = view.findViewById(AppResources.IdRes.view_setup_system_wifi);
        setupWifiView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    ToastUtil toastUtil = null;
                    toastUtil.showShortMessage(getString(AppResources.StringRes.hardware_wifi_open));
                    e.printStackTrace();
                }
            }
        });

        passwordInput = (EditText) view.findViewById(AppResources.IdRes.edit_text_wifi_password);
        // Password input types can switch the field to a monospace face; this keeps it in the
        // default face.
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });

        final View popupView = inflater.inflate(AppResources.LayoutRes.hardware_pw_wifi_select2, null);
        final View ssidAnchor = view.findViewById(AppResources.IdRes.view_wifi_ssid);
        final View dividerView = view.findViewById(AppResources.IdRes.view_divider_2);
        view.findViewById(AppResources.IdRes.image_view_select_wifi_ssid).
                setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new popup is built on each click, as wide as the SSID row and 160 dp
                        // tall, and dropped below the divider. It is not focusable, and the
                        // outside-touchable flag together with the set background lets a touch
                        // outside close it.
                        wifiPopup = new PopupWindow(popupView, ssidAnchor.getWidth(),
                                CommonUtil.dp2px(getActivity(), 160.0F));
                        wifiPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                        wifiPopup.setOutsideTouchable(true);
                        wifiPopup.setFocusable(false);
                        wifiPopup.setTouchable(true);
                        wifiPopup.showAsDropDown(dividerView);
                    }
                });

        nextButton = view.findViewById(AppResources.IdRes.button_next_step);
        nextButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are sent as typed, including an empty password, and the controller
                // decides what happens next.
                presenter.setSectionContent(
                        getSectionType(),
                        ssidInput.getText().toString(),
                        passwordInput.getText().toString()
                );
            }
        });
        return view;
    }

    private void updateNextButton() {
        String ssid = ssidInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Only a non-empty SSID enables next, so an empty password is accepted. Alpha is always
        // reset to full, whatever the enabled state.
        nextButton.setEnabled(!TextUtils.isEmpty(ssid));
        nextButton.setAlpha(1.0f);
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.SELECT_WIFI;
    }

    @Override
    public void onResume() {
        super.onResume();
        fillSavedSsid();
    }

    private void fillSavedSsid() {
        String savedSsid = WifiUtil.getInstance().getCurrentSsid();
        // An empty or null SSID clears the field and shows the system settings shortcut so the
        // user can connect first.
        if (savedSsid != null && !TextUtils.isEmpty(savedSsid)) {
            ssidInput.setText(savedSsid);
            setupWifiView.setVisibility(View.GONE);
        } else {
            ssidInput.setText("");
            setupWifiView.setVisibility(View.VISIBLE);
        }
        updateNextButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        // NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current
        // state right away and refreshes the SSID once more.
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(wifiStateReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering must pair with the register in onStart. An open popup is also closed so it
        // does not outlive the visible fragment.
        getActivity().unregisterReceiver(wifiStateReceiver);
        if (wifiPopup != null && wifiPopup.isShowing()) {
            wifiPopup.dismiss();
        }
    }
}
