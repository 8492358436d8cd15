/*
 * Guides the user through linking a device over its access point. The screen shows the SSID the
 * phone is on and enables the connect button only when that name contains "CMCC_". initData reads
 * the Wi-Fi credentials, models and keys from the host AddDeviceStartActivity and gives the
 * credentials to the shared link object from ApLinkManager. Pressing connect starts the link: a
 * non-null response opens AddDeviceWaitActivity, and a null one shows an error toast. Connectivity
 * events, delivered on the main thread, disable the button on disconnect and re-read the SSID on
 * reconnect.
 */
package app.video.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.main.R;
import app.config3.AppConfig;
import app.ui.fragment2.BaseNavFragment;
import app.log2.TagLogger;
import app.smarthome.devicelist.ErrorDialogFragment;
import hjkh.network.receiver.ConnectivityReceiverManager;
import app.smarthome.util.AppStatistics;

import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.hjkh.manager.ApLinkManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceStartActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceWaitActivity;
import com.bradevio.smartlinkopt.CLXSmartLinkAp;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceApFragment extends BaseNavFragment {
    private static TagLogger logger = TagLogger.getLogger("AddDeviceApFragment");
    private TextView titleView;
    private EditText wifiNameEdit;
    private ImageView scanIcon;
    private TextView errorView;
    private TextView hintView;
    private Button connectButton;
    /**
     * Home network credentials taken from the host activity and passed to the link object; they
     * are separate from the SSID shown in the edit field.
     */
    private String wifiSsid;
    private String wifiPassword;
    private int wifiSecurity;
    /**
     * Holds the host's getBindJumpUrl() value and is forwarded to the wait screen along with
     * productKey.
     */
    public String productId;
    private MacModel macModel;
    private AddDeviceAllModel addDeviceModel;
    private CLXSmartLinkAp smartLinkAp;
    private String productKey;

    /**
     * Looks up the views and wires their listeners; it must run before initData, which writes text
     * into these same views.
     */
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        wifiNameEdit = (EditText) view.findViewById(R.id.et_wifi_name);
        scanIcon = (ImageView) view.findViewById(R.id.iv_scan_wifi);
        errorView = (TextView) view.findViewById(R.id.tv_error);
        hintView = (TextView) view.findViewById(R.id.tv_hint);
        connectButton = (Button) view.findViewById(R.id.btn_connect_wifi);

        wifiNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button only for a non-empty name containing "CMCC_": "CMCC_5G2"
                // enables it, while "HomeNet" or "" disables it. setText also fires this listener,
                // so onResume and receiveConnect re-evaluate the button just by writing the SSID.
                String input = s.toString();
                if (TextUtils.isEmpty(input)) {
                    connectButton.setEnabled(false);
                    return;
                }
                if (!input.contains("CMCC_")) {
                    connectButton.setEnabled(false);
                    return;
                }
                connectButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSmartLink();
            }
        });

        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi picker so the user can join the device's network; the
                // field picks up the new name when onResume runs on return.
                Intent intent = new Intent();
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the statistics event, then shows the start-bind page's error image in a
                // dialog; addDeviceModel must already be set by initData.
                AppStatistics.reportEvent("Connection_p4_instruction", AppConfig.deviceId, 0);
                ErrorDialogFragment newFragment = ErrorDialogFragment.newInstance(
                        addDeviceModel.getStartBindPage().getErrorImage(), false);

                newFragment.show(getActivity().getSupportFragmentManager(), "WifiConfigDialog2");
            }
        });
    }

    /**
     * The host must be an AddDeviceStartActivity, or the casts throw ClassCastException. The link
     * object is given the home network credentials here, before any start call.
     */
    private void initData() {
        macModel = ((AddDeviceStartActivity) getActivity()).getMacModel();
        wifiSsid = ((AddDeviceStartActivity) getActivity()).getWifi();
        wifiPassword = ((AddDeviceStartActivity) getActivity()).getPassword();
        wifiSecurity = ((AddDeviceStartActivity) getActivity()).getSecurityType();
        productKey = ((AddDeviceStartActivity) getActivity()).getDeviceIdValue();
        productId = ((AddDeviceStartActivity) getActivity()).getBindJumpUrl();
        addDeviceModel = ((AddDeviceStartActivity) getActivity()).getAddDeviceAllModel();
        titleView.setText(addDeviceModel.getStartBindPage().getTitle());
        hintView.setText(addDeviceModel.getStartBindPage().getGuideContent());
        connectButton.setText(addDeviceModel.getStartBindPage().getNextContent());
        errorView.setText(addDeviceModel.getStartBindPage().getErrorContent());
        smartLinkAp = ApLinkManager.getInstance(getContext()).getSmartLinkAp();
        smartLinkAp.setWifiInfo(wifiSsid, wifiPassword, wifiSecurity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_add_device_ap, container, false);
        // The receiver registered here is released in onDestroy.
        ConnectivityReceiverManager.register(getContext());
        bindViews(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConnectivityReceiverManager.unregister(getContext());
    }

    /**
     * WifiInfo wraps a UTF-8 SSID in quotes, so they are stripped: the 9-character quoted CMCC_01
     * becomes substring(1, 8), which is CMCC_01. Returns "" when WifiManager or WifiInfo is null.
     */
    private String getCurrentSsid() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        }
        String ssid = wifiInfo != null ? wifiInfo.getSSID() : "";
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private void startSmartLink() {
        // The result code is only logged; any non-null response counts as success and moves on to
        // the wait screen with the collected models and keys.
        smartLinkAp.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse result) {
                if (result != null) {
                    logger.debug(" ap link start result:" + result.getCode());
                    AddDeviceWaitActivity.start7(getActivity(), macModel, addDeviceModel, productId, productKey);
                } else {
                    logger.debug("ap link start failed");
                    // the link answers on its own thread; a toast needs the main one
                    getActivity().runOnUiThread(() -> showToast(getString(R.string.hekanhu_request_error)));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up a network chosen in the system picker, and the text
        // watcher then sets the button state.
        wifiNameEdit.setText(getCurrentSsid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent event) {
        if (event.getStatus() == 1) {
            logger.debug("ap link receive network disconnect");
            connectButton.setEnabled(false);
        } else if (event.getStatus() == 2) {
            logger.debug("ap link receive network reconnect");
            wifiNameEdit.setText(getCurrentSsid());
        }
    }
}
