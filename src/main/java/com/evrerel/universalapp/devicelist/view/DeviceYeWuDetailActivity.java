/*
 * Shows one device's dedicated services: the device's name, its type icon and its total service
 * count, above a list of service banners. getBundleExtras takes the device from the extras and
 * looks up its service record in AnFangDeviceManager by id. initViewsAndEvents then builds the
 * list before initData fills it. Tapping a banner opens its jump URL as an H5 page, after device
 * tokens in the URL are replaced for this device.
 */
package com.evrerel.universalapp.devicelist.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.devicecard.DeviceCardBinder;
import app.common.core.smarthome.decoration.ColorDividerDecoration;
import app.smarthome.control3.AnFangDeviceManager;
import app.smarthome.util.IconLoader;
import app.log2.DisplayUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.adapter.HardwareImagesAdapter;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class DeviceYeWuDetailActivity extends ZBaseActivity {
    /**
     * Set from the dModel extra in getBundleExtras, and used both for the header and for rewriting
     * banner URLs.
     */
    public SmartHomeDevice device;
    /**
     * Service record for the device, holding the open and not-open counts and the service banners.
     */
    private DeviceAnFangYeWuModel anFangModel;

    private TextView titleView;
    private RecyclerView recyclerView;
    private HardwareImagesAdapter adapter;
    private ImageView backButton;

    private ImageView deviceIcon;
    private TextView deviceNameView;
    private TextView deviceServiceCountView;
    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.activity_device_yewu;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        device = (SmartHomeDevice) extras.getSerializable("dModel");

        // Both device and anFangModel are read later without null checks, so a missing extra, or
        // an id with no service record, is rejected here with an IllegalArgumentException.
        if (device == null) {
            throw new IllegalArgumentException("mDevice is null");
        }

        anFangModel = AnFangDeviceManager.getInstance().getDeviceById(device.getId());
        if (anFangModel == null) {
            throw new IllegalArgumentException("yeWuModel is null");
        }

    }

    @Override
    public void initViewsAndEvents() {
        titleView = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        titleView.setText(AppResources.StringRes.hardware_zhuanshu_yewu);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.service_rv);
        deviceIcon = (ImageView) findViewById(AppResources.IdRes.sm_device_wifi_portrait_iv);
        deviceNameView = (TextView) findViewById(AppResources.IdRes.sm_device_name_tv);
        deviceServiceCountView = (TextView) findViewById(AppResources.IdRes.sm_device_yewu_tv);
        backButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceYeWuDetailActivity.this.finish();
            }
        });

        // initRecyclerView must run before initData, because it creates the adapter that initData
        // fills.
        initRecyclerView();
        initData();
    }

    private void initData() {
        deviceNameView.setText(device.getDesc() + "");

        // The template icon is chosen by the device type id, passed as a string.
        IconLoader.loadTemplateIcon(this.deviceIcon, String.valueOf(device.getDeviceTypeId()));

        // The integer addition happens before the string concatenation, so 2 not-open and 3 open
        // services show as 5 followed by the suffix.
        deviceServiceCountView.setText(anFangModel.getNotOpenCount() + anFangModel.getOpenCount() + "个专属服务");
        // Banners come from this device's service info, not from the general banner list.
        adapter.setBanners(anFangModel.getServiceInfo());
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ColorDividerDecoration divider = new ColorDividerDecoration(this, LinearLayoutManager.VERTICAL,
                DisplayUtil.dpToPx(this, 10.0F), AppResources.ColorRes.hardware_cor11, 0, 0);
        recyclerView.addItemDecoration(divider);
        adapter = new HardwareImagesAdapter(this);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // DefaultItemAnimator is a SimpleItemAnimator, which is what lets the cast below succeed.
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(adapter);
        // Zero the item animator's timings and switch off its change animation
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.getItemAnimator().setAddDuration(0L);
        recyclerView.getItemAnimator().setMoveDuration(0L);
        recyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setListener(new HardwareImagesAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(HardwareBannerModel banner) {

                // Device tokens in the jump URL are replaced using this screen's device before the
                // page opens.
                SmartHomeModuleInterface.getInstance().goToH5Page(mContext, DeviceCardBinder.replaceDeviceTokens(banner.getJumpUrl(), device));
            }
        });

    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }
}
