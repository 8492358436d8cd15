/*
 * Screen that lists possible parent gateways for adding a sensor and sends the user on once one is
 * picked. start packs the add mode, an AndlinkDataSet and gateway type ids into the Intent, and
 * getBundleExtras reads them back. initViewsAndEvents then builds a SectionPresenter from those
 * ids and wires the views. The presenter reports back through the DeviceListView callbacks, which
 * push devices into ChooseParentAdapter and stop the pull-to-refresh spinner. A tapped row comes
 * back through the adapter's listener, which picks the next screen.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.ui.divider.DividerItemDecoration2;
import app.log2.DisplayUtil;
import app.guide.section.device.SectionPresenter;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.HardwareRefreshHeader;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.ZigbeeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.devicecallback.DeviceListCallback;
import com.evrerel.universalapp.smarthome.guide.devicecallback.DeviceListView;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseParentActivity extends ZBaseActivity implements DeviceListView {

    private TextView titleView;

    private ImageView closeButton;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private ChooseParentAdapter adapter;

    /**
     * Mode read from the Intent and compared against MODE_SELECT and MODE_ZIGBEE on a row tap; it
     * stays 0 if the extra is absent, since getInt defaults to 0.
     */
    private int addType = 0;

    private static String ADD_TYPE_KEY = "add_type";

    public static int MODE_SELECT = 1;

    /**
     * Never assigned, so it holds the int default 0: an addType of 0 takes the Zigbee path, while
     * 1 matches MODE_SELECT, which is checked first.
     */
    public static int MODE_ZIGBEE;

    private AndlinkDataSet dataSet;

    private static String GATEWAY_TYPE_IDS_KEY = "gateway_tyep_ids";

    private DeviceListCallback presenter;

    private String[] gatewayTypeIds;

    /**
     * The three extras are read back by getBundleExtras under the same keys, dataSet as a
     * Parcelable and gatewayTypeIds as a String array.
     */
    public static void start(Context context, int addType, AndlinkDataSet dataSet, String[] gatewayTypeIds) {
        Intent intent = new Intent(context, ChooseParentActivity.class);
        intent.putExtra(ADD_TYPE_KEY, addType);
        // The literal key "data.set" is repeated in getBundleExtras, so both places must change
        // together.
        intent.putExtra("data.set", dataSet);
        intent.putExtra(GATEWAY_TYPE_IDS_KEY, gatewayTypeIds);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        addType = extras.getInt(ADD_TYPE_KEY);
        dataSet = extras.getParcelable("data.set");
        gatewayTypeIds = extras.getStringArray(GATEWAY_TYPE_IDS_KEY);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_choose_parent;
    }

    @Override
    public void initViewsAndEvents() {
        // The id check runs before the presenter is built from gatewayTypeIds, and initViews comes
        // last, so the refresh listener it installs finds the presenter already built.
        checkGatewayTypeIds();
        initData();
        initViews();
    }

    private void checkGatewayTypeIds() {
        // A null or empty array, for example when start was given none, makes the screen ask to
        // close itself.
        if (gatewayTypeIds == null || gatewayTypeIds.length == 0) {
            finish();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        closeButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_close);

        titleView.setText(AppResources.StringRes.hardware_choose_parent);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(AppResources.IdRes.rf_choose_parent);
        // Only pull-down refresh is used: load-more and overscroll effects are off, and the header
        // triggers at 0.6 of its height.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setHeaderTriggerRate(0.6f);
        HardwareRefreshHeader header = new HardwareRefreshHeader(this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull only hands off to the presenter; the spinner is stopped by showLoading12
                // through finishRefresh.
                if (presenter != null) {
                    presenter.onComplete();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv_choose_parent);
        adapter = new ChooseParentAdapter(this, new ChooseParentAdapter.OnDeviceSelectedListener() {
            @Override
            public void onDeviceSelected(SmartHomeDevice device) {
                Map<String,String> additional = new HashMap();
                additional.put("parentid",device.getId());
                additional.put("parenttypeid",device.getDeviceTypeId()+"");
                // Only connected parents move the flow on; an offline one opens
                // PublicHealthDeviceMakeOnLineActivity and leaves this screen open.
                if (device.isConnected()) {
                    if(addType == MODE_SELECT){
                        String devId = device.getId();
                    }else if(addType == MODE_ZIGBEE){
                        // The chosen gateway's id goes to the Zigbee guide as a one-element list,
                        // together with the data set from the Intent.
                        ArrayList<String> serialNums = new ArrayList<>();
                        serialNums.add(device.getId());
                        //进入向导添加ZIGBEE Andlink传感设备
                        ZigbeeGuideActivity.start(ChooseParentActivity.this, dataSet, serialNums);
                    }else{
                        // Any other mode returns before finish, so the tap does nothing and the
                        // screen stays open.
                        return;
                    }

                    // Reached for MODE_SELECT and MODE_ZIGBEE only, closing this screen once a
                    // connected parent is chosen.
                    finish();
                } else {
                    PublicHealthDeviceMakeOnLineActivity.launch(ChooseParentActivity.this);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The divider sizes of 16 dp and 0.5 dp are converted to pixels with DisplayUtil before
        // being passed in.
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, AppResources.ColorRes.line_color1, DisplayUtil.dpToPx(this, 16), DisplayUtil.dpToPx(this, 0.5f)));
    }

    private void initData() {
        presenter = new SectionPresenter(this, gatewayTypeIds);
    }

    @Override
    public void showLoading12() {
        // subscribeOn with the main-thread scheduler makes Observable.just emit on the UI thread,
        // so finishRefresh runs there even when the presenter reports from a background thread.
        Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void showDevices(final List<SmartHomeDevice> devices) {
        // Uses the same main-thread hop as showLoading12; the null check covers a call that
        // arrives before initViews has created the adapter.
        Observable.just(devices).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SmartHomeDevice>>() {
            @Override
            public void accept(List<SmartHomeDevice> smartHomeDevices) throws Exception {
                if (adapter != null) {
                    adapter.updateDevices(devices);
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
    public View getLoadingTargetView() {
        // Returns null, so no view is handed to the base class as a loading target.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
