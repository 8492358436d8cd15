/*
 * Lets the user choose WiFi or cable setup for a camera. The choice is stored on productInfo and
 * reported to the callback as "addCamera" from "select_mode". Close and back end the host
 * activity, and onCreate also ends it when productInfo or extraData is missing.
 */
package app.velvizo.addcamera.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.R;

import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.model.GuideModel;

public class HemuSelectModeFragment extends BaseProductFragment<BaseBindInfo, GuideModel> implements View.OnClickListener {
    private ImageView closeButton;
    private View wifiModeView;
    private View cableModeView;

    @Override
    public void registerListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_he_mu_select_mode;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Finishes only an attached activity that is not already finishing.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void setListeners(View view) {
        // Each listener is set only if bindViews found the view, so a layout without one of them
        // still works.
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (wifiModeView != null) {
            wifiModeView.setOnClickListener(this);
        }
        if (cableModeView != null) {
            cableModeView.setOnClickListener(this);
        }
    }

    @Override
    public void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.hardware_image_close_button);
        wifiModeView = view.findViewById(R.id.rl_wifi_mode);
        cableModeView = view.findViewById(R.id.rl_cable_mode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (productInfo == null || extraData == null) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are checked one after another. For the two mode views, the mode is stored before
        // reporting, so whoever handles the callback sees the chosen mode.
        if (v.getId() == R.id.hardware_image_close_button) {
            onBackPressed();
        }

        if (v.getId() == R.id.rl_wifi_mode) {
            //wifi配网
            productInfo.setConnectMode(BaseBindInfo.connectMode.WIFI);
            trackAddCameraClick();
        }

        if (v.getId() == R.id.rl_cable_mode) {
            //有线配网
            productInfo.setConnectMode(BaseBindInfo.connectMode.CABLE);
            trackAddCameraClick();
        }
    }

    private void trackAddCameraClick() {
        // Both setup modes send the same event; the receiver tells them apart by the connect mode
        // on productInfo.
        callback.onResult("addCamera", "select_mode", "");
    }
}
