/*
 * Shows a live list of nearby devices found by a scan and lets the user pick one to add. Each time
 * the screen starts, clear2 is called on the adapter, a hardware check runs and a scan request is
 * registered with the shared IotDeviceScanner. That request's callbacks add devices to the adapter
 * or remove them, and onStop withdraws the request using the token that onStart stored. Picking a
 * device logs a trace event and opens AddDeviceControllerActivity for it, while the footer link
 * opens CanNotFindUnaddedDeviceActivity. Scrolling switches the title bar between a transparent
 * look at the top of the list and an opaque, titled look further down.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smart.home.R;
import app.hardware.check.HardwareChecker;
import device.scan.IotDeviceScanner;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.NearbyDevicesListAdapter;
import com.evrerel.universalapp.smarthome.http.manager.NasCloudLinearLayoutManager;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import ui.list.anim.ListItemAnimator;

import java.util.HashMap;
import java.util.Map;

public class NearbyDevicesActivity extends ZBaseActivity {

    private RecyclerView deviceList;

    private NearbyDevicesListAdapter adapter;

    /**
     * Token returned by addScanRequest in onStart. onStop passes it back, so the request added on
     * each start is withdrawn when the screen stops.
     */
    private String scanToken;

    private ImageView backButton;

    private TextView titleText;

    private View titleBar;

    private View divider;

    /**
     * Starts the screen with no extras, which is why getBundleExtras below has nothing to read.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, NearbyDevicesActivity.class));
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_nearby_devices;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {

        titleBar = findViewById(R.id.title_bar);

        backButton = findViewById(R.id.image_view_common_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The white back icon matches the transparent title bar shown while the list is at its
        // top; onScrolled swaps in the black icon once the list is scrolled.
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_white_nor));

        divider = findViewById(R.id.divider);
        titleText = findViewById(R.id.text_view_common_title_bar_title);
        // INVISIBLE rather than GONE hides the explanation view but keeps its space in the layout.
        findViewById(R.id.text_explain).setVisibility(View.INVISIBLE);

        adapter = new NearbyDevicesListAdapter(this);
        adapter.setListener(new NearbyDevicesListAdapter.OnActionListener() {

            @Override
            public void onFooterClick(View view) {
                // Only the view with this id reacts; a click on any other footer view is ignored.
                if(view.getId()== R.id.text_can_not_find_unadded_device) {
                    CanNotFindUnaddedDeviceActivity.start(NearbyDevicesActivity.this);
                }
            }

            @Override
            public void onDeviceAdd(IotDevice device) {
                // The device type id is logged with the trace event before the controller screen
                // opens for the chosen device.
                Map<String, String> map = new HashMap<>();
                map.put("devicetypeid", device.getDeviceTypeId());
                TraceUtils.traceEventWithParams(NearbyDevicesActivity.this, "Hardware_Device_Bind_FindDevice", map);
                AddDeviceControllerActivity.start(NearbyDevicesActivity.this, device);
            }
        });

        deviceList = findViewById(R.id.list_nearby_devices);
        deviceList.setLayoutManager(new NasCloudLinearLayoutManager(this));
        deviceList.setAdapter(adapter);

        // Durations are in milliseconds, so newly scanned devices appear at once while item
        // changes animate over one second.
        ListItemAnimator animator = new ListItemAnimator();
        animator.setChangeDuration(1000);
        animator.setAddDuration(0);
        deviceList.setItemAnimator(animator);
        deviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the layout manager set above to be a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Position 0 means the first item is still the top visible row, and an empty list
                // gives NO_POSITION (-1). Both fall to the transparent branch, while 1 or more
                // shows the opaque bar, black back icon, title text and divider.
                if (position > 0) {
                    getTitleBar().setBackgroundColor(getResources().getColor(R.color.bg_color6));
                    getBackButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_black_nor));
                    getTitleText().setText(R.string.hardware_nearby_devices);
                    getDivider().setVisibility(View.VISIBLE);
                } else {
                    getTitleBar().setBackgroundColor(Color.TRANSPARENT);
                    getBackButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_white_nor));
                    getTitleText().setText("");
                    getDivider().setVisibility(View.INVISIBLE);
                }
            }
        });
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
    public void onStart() {
        super.onStart();

        // clear2 runs on the adapter before the scan request below is added, so it acts before any
        // onScanning call from this start's scan.
        adapter.clear2();

        //check hardware
        new HardwareChecker().checkAll(new SmBaseListener<Object>() {
            @Override
            public void onSuccess(int request, Object result) {

            }

            @Override
            public void onFailure(int request, Object error) {

            }
        });

        // Registers ScanCallback2 with 7 as dbm1m and -14 as minRssi, and keeps the returned token
        // for onStop.
        scanToken = IotDeviceScanner.getInstance().addScanRequest(new ScanCallback2(7, -14));
    }

    @Override
    public void onStop() {
        super.onStop();

        // The token from onStart withdraws only this screen's request from the shared scanner
        // instance.
        IotDeviceScanner.getInstance().removeScanRequest(scanToken);
    }

    /**
     * An inner class, so its callbacks can reach this activity's adapter. Each scanned device is
     * added to the list, and each device reported as removed is taken out.
     */
    public class ScanCallback2 extends IotDeviceScanner.ScanRequest {

        public ScanCallback2(int dbm1m, int minRssi) {
            super(dbm1m, minRssi);
        }

        @Override
        public void onScanning(IotDevice iotDevice) {
            adapter.addDevice(iotDevice);
        }

        @Override
        public void onScanningRemove(IotDevice iotDevice) {
            adapter.removeDevice(iotDevice);
        }
    }

    private ImageView getBackButton() {
        return backButton;
    }

    private View getDivider() {
        return divider;
    }

    private TextView getTitleText() {
        return titleText;
    }

    private View getTitleBar() {
        return titleBar;
    }
}
