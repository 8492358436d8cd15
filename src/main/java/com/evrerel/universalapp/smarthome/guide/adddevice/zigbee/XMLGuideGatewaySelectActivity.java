package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.hardware.check.DeviceTypeCache;
import app.log2.DisplayUtil;
import app.core.lib.ui.sticky.decoration.HeaderDecoration;
import app.ui.widget.OrientedDividerDecoration;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: XMLGuideGatewaySelectActivity
 * @Description: 没有直接父设备选择父网关弹窗
 */
public class XMLGuideGatewaySelectActivity extends ZBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    private GatewaySelectAdapter adapter;
    private ArrayList<SmartHomeDeviceType> deviceTypes;
    private List<String> topDeviceTypeIds;

    /**
     * Reads the comma-separated parent type ids from the intent. Each id is resolved through
     * DeviceTypeCache, and only ids that resolve to a type are kept.
     */
    @Override
    public void getBundleExtras(Bundle savedInstanceState) {

        // top device type id列表
        String topdeviceIds = getIntent().getStringExtra("top.device.type.id");
        String storeUrl = getIntent().getStringExtra("storeUrl");
        boolean isSelfDiscovered = getIntent().getBooleanExtra("is.self.discovered", false);
        IotDevice iotDevice = (IotDevice) getIntent().getSerializableExtra("iot.device");
        if (TextUtils.isEmpty(topdeviceIds)) {
            deviceTypes = new ArrayList<>();
            finish();
            return;
        }
        // For example, "101,102" gives ["101", "102"]. Arrays.asList returns a fixed-size list.
        topDeviceTypeIds = Arrays.asList(topdeviceIds.split(","));
        deviceTypes = new ArrayList<>();
        try {
            for (int i = 0; i < topDeviceTypeIds.size(); i++) {
                // parseInt throws on a non-numeric or space-padded entry such as " 102". The catch
                // then ends the loop, and types added before it are kept.
                SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getTypeAt(Integer.parseInt(topDeviceTypeIds.get(i).toString()));
                // Ids the cache does not know are skipped, so deviceTypes can be shorter than
                // topDeviceTypeIds, or empty.
                if (null != deviceType){
                    deviceTypes.add(deviceType);
                }
            }
        } catch (Exception e) {
            // stop at the first id that cannot be resolved
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_no_gateway_select;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        findViews();
        initView();
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv_gateway_list);
    }

    /**
     * The adapter shares deviceTypes with this activity, so the click position indexes the same
     * list.
     */
    private void initView() {
        adapter = new GatewaySelectAdapter(this, deviceTypes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        final HeaderDecoration decoration=new HeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration );
        recyclerView.addItemDecoration(
                new OrientedDividerDecoration(
                        this, 1,
                        AppResources.DrawableRes.hardware_life_divider,
                        DisplayUtil.dpToPx(this, 15.0F),
                        1));
        // Refreshes the header decoration whenever the whole adapter data set is reported as
        // changed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                decoration.refresh();
            }
        });
        adapter.setOnItemClickListener(new GatewaySelectAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // Opens the add flow for the chosen type through a VIEW intent, with "dType=" and
                // the id appended to KEY_ADD_URL. The picker then closes.
                int typeId=deviceTypes.get(position).getId();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + typeId));
                startActivity(intent);
                finish();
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
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.image_title_back) {
            finish();
        }
    }
}
