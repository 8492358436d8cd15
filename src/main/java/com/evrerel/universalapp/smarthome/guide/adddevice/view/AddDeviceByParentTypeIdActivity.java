/*
 * Screen for adding a child device under a parent device, shown as a four-column grid of device
 * types. The parent's device id and type id come either from the query of a matching URI or from
 * intent extras set by start. onCreate reads them, then binds views, wires listeners and builds
 * the grid, in that order, because each step uses fields set by the step before. The activity also
 * acts as the ProgressView2 passed to the adapter.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.devicelist.view.ProgressView2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import adddevice.ui.ZigbeeChildAdapter;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;

/**
 * 添加子设备的界面
 */
public class AddDeviceByParentTypeIdActivity extends BaseFragmentActivity implements ProgressView2 {

    private TextView titleView;
    private ImageView backButton;
    private TextView rightButton;
    private RecyclerView deviceTypeList;
    /**
     * Set from the URI or from extras. From extras, a missing type id becomes -1 and a missing
     * device id becomes null.
     */
    private String deviceId;
    private int deviceTypeId;

    private void bindViews() {
        titleView = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        backButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        rightButton = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_right);
        deviceTypeList = (RecyclerView) findViewById(AppResources.IdRes.list_device_types);
        // INVISIBLE hides the button but keeps its space in the title bar.
        rightButton.setVisibility(View.INVISIBLE);
    }

    private void initDeviceList() {
        titleView.setText(getResources().getString(AppResources.StringRes.hardware_add_child_device));
        ZigbeeChildAdapter adapter = new ZigbeeChildAdapter(this, this, deviceTypeId, deviceId);
        int columnCount = 4;
        deviceTypeList.setLayoutManager(new GridLayoutManager(this, columnCount));
        deviceTypeList.setAdapter(adapter);
        deviceTypeList.addItemDecoration(new DividerGridItemDecoration(this));
        // Loading starts only after the layout manager, adapter and divider are in place.
        adapter.loadFromCache();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeModuleInterface.getInstance().goToHardwareShop(AddDeviceByParentTypeIdActivity.this);
            }
        });

    }

    /**
     * 启动配件添加界面
     */
    public static void start(Context context, int parentDeviceTypeId, String parentDeviceId) {
        // These extra keys must match what onCreate reads when the intent has no URI.
        Intent intent = new Intent(context, AddDeviceByParentTypeIdActivity.class);
        intent.putExtra("device.type.id", parentDeviceTypeId);
        intent.putExtra("device.id", parentDeviceId);
        context.startActivity(intent);
    }

    private boolean parseUri(Uri uri) {
        String path = uri.getPath();
        // Only the add-by-parent path is parsed. Any other path returns true with the ids unset,
        // so deviceId stays null and deviceTypeId stays 0.
        if(null != path && path.contains("smarthome/addDeviceByParentTypeId")) {
            deviceId = uri.getQueryParameter("deviceId");
            if(TextUtils.isEmpty(deviceId)) {
                // Returns false when the device id is missing, or when the type id is not an
                // integer, e.g. "abc" or absent.
                return false;
            }
            String tmp = uri.getQueryParameter("deviceTypeId");

            try {
                deviceTypeId = Integer.parseInt(tmp);
            } catch(Exception ex) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void hideProgress() {
        dismissDialog2();
    }

    @Override
    public void showProgress() {
        // Replaces the title text with the loading text, using the base class's setTitleText.
        setTitleText(getResources().getString(AppResources.StringRes.hardware_loading_now));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // An OK result for request 17381 closes this screen. Other codes are ignored.
            case 17381:
                finish();
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.hardware_activity_add_device_by_parent_type_id);
        Uri uri = getIntent().getData();
        if(uri != null) {
            // When parsing fails, onCreate stops after setContentView. The layout shows, but no
            // views are bound and nothing loads.
            if(!parseUri(uri)) {
                return ;
            }
        } else {
            deviceTypeId = getIntent().getIntExtra("device.type.id", -1);
            deviceId = getIntent().getStringExtra("device.id");
        }

        bindViews();
        bindListeners();
        initDeviceList();
    }

}
