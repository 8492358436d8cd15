/*
 * Lists IoT devices and gateways passed in through intent extras. getBundleExtras reads both
 * lists, and initViewsAndEvents sets the title, the close button and the RecyclerView, then hands
 * the lists to IotDevicesRecyclerAdapter. A device click records a trace event carrying the device
 * type id and opens AddDeviceControllerActivity for that device; a gateway click does nothing.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import adddevice.ui.AddDeviceAction;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.IotDevicesRecyclerAdapter;
import com.evrerel.universalapp.smarthome.model.IotDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IotDevicesActivity extends ZBaseActivity {

    /**
     * Filled only from the "iot.device.list" extra; null if the sender omitted it.
     */
    private List<IotDevice> devices;
    /**
     * Filled only from the "gateway.list" extra; null if the sender omitted it.
     */
    private List<GateWayModel> gateways;
    private IotDevicesRecyclerAdapter adapter;

    @Override
    public void getBundleExtras(Bundle extras) {
        // getSerializable returns null for a missing key, and a null cast succeeds. A value under
        // either key that is not an ArrayList of the expected type fails here with a
        // ClassCastException.
        devices = (ArrayList<IotDevice>) extras.getSerializable("iot.device.list");
        gateways = (ArrayList<GateWayModel>) extras.getSerializable("gateway.list");
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_iot_devices;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        TextView titleTextView = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        titleTextView.setText(AppResources.StringRes.hardware_title_bar_add_device_main);
        // Uses the title bar's close view rather than a back view; either way the screen simply
        // finishes.
        findViewById(AppResources.IdRes.image_view_common_title_bar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new AddDeviceAction(this);
        RecyclerView devicesRecyclerView = (RecyclerView) findViewById(AppResources.IdRes.list_iot_devices);
        adapter = new IotDevicesRecyclerAdapter(this);
        devicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        devicesRecyclerView.setAdapter(adapter);
        adapter.setListener(new IotDevicesRecyclerAdapter.DeviceClickListener() {
            @Override
            public void onGatewayClick(GateWayModel gateway) {

            }

            @Override
            public void onDeviceClick(IotDevice device) {
                // The trace payload has a single entry under "devicetypeid", taken from the
                // clicked device.
                Map<String, String> keyValueParams = new HashMap<String, String>();
                keyValueParams.put("devicetypeid", device.getDeviceTypeId());
                TraceUtils.traceEventWithParams(IotDevicesActivity.this, "Hardware_Device_FindBind_Device", keyValueParams);
                AddDeviceControllerActivity.start(IotDevicesActivity.this, device);
            }
        });
        // The listener is set before the data, so rows are never bound without a click handler.
        adapter.setData(devices, gateways);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

}
