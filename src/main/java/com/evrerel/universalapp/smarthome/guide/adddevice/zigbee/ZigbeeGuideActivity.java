package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.host.AppHost;
import app.smarthome.guide.progress.ZigbeeAddPresenter;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressRuntimeException;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.tuya.sdk.hardware.api.TuyaHardwareService;
import com.tuya.smart.config.TuyaConfig;

import java.util.ArrayList;

/**
 * @ClassName: ZigbeeGuideActivity
 * @Description: 添加zigbee联动设备页面
 */

public class ZigbeeGuideActivity extends AddProgressBaseActivity {

    private ArrayList<String> parentDeviceIds;

    /**
     * parentDeviceIds may be null or empty only when the guide model is direct zigbee or gateway
     * to zigbee. Otherwise getBundleExtras throws.
     */
    public static void start(Context context, AndlinkDataSet dataSet, ArrayList<String> parentDeviceIds) {
        Intent intent = new Intent(context, ZigbeeGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        bundle.putStringArrayList("tag_parent_device_id", parentDeviceIds);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        parentDeviceIds = bundle.getStringArrayList("tag_parent_device_id");
        // Parent ids are required unless the guide model is direct zigbee or gateway to zigbee.
        // Without them the page aborts with AddProgressRuntimeException.
        if ((parentDeviceIds == null || parentDeviceIds.size() == 0) && !mGuideModel.isDirectZigbee() && !mGuideModel.isGatewayToZigbee()) {
            throw new AddProgressRuntimeException("parent device id should not be empty.");
        }
    }

    @Override
    public void init() {
        // The presenter receives the parent ids as read, which may be null in the two exempt guide
        // modes.
        mPresenter = new ZigbeeAddPresenter(this, mDataSet, parentDeviceIds);
    }

    @Override
    public void onDestroy() {
        // For FACTORY_TUYA devices, the Tuya wired config and hardware service are stopped before
        // the base teardown runs.
        if(mGuideModel != null && "FACTORY_TUYA".equals(mGuideModel.getDeviceFactory())) {
            TuyaConfig.getWiredConfigInstance().stopConfig();
            TuyaHardwareService.getInstance().stopService(AppHost.getInstance().getContext());
        } else if(mGuideModel != null && "FACTORY_HAIXIN".equals(mGuideModel.getDeviceFactory())) {
        }
        super.onDestroy();
    }
}
