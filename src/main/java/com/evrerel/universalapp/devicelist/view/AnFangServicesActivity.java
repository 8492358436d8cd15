/*
 * Shows a fixed list of service banners under a title bar with a back button, and opens a banner's
 * jump URL as an H5 page when it is tapped. initViewsAndEvents finds the views and wires the back
 * button to finish the activity. It then builds the list in initRecyclerView, which fills the
 * adapter once from AnFangDeviceManager's banners.
 */
package com.evrerel.universalapp.devicelist.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.common.core.smarthome.decoration.ColorDividerDecoration;
import app.smarthome.control3.AnFangDeviceManager;
import app.log2.DisplayUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.adapter.HardwareImagesAdapter;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class AnFangServicesActivity extends ZBaseActivity {
    private TextView titleView;
    private RecyclerView recyclerView;
    private HardwareImagesAdapter adapter;
    private ImageView backButton;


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
        return AppResources.LayoutRes.activity_anfang_service;
    }

    /**
     * Reads nothing from the extras, because the screen takes all of its data from
     * AnFangDeviceManager.
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        titleView = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        titleView.setText(AppResources.StringRes.hardware_anfang_yewu);

        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.service_rv);
        backButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnFangServicesActivity.this.finish();
            }
        });

        // Runs after recyclerView is looked up, because initRecyclerView configures that field
        // directly.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items are spaced by 10dp, converted to pixels for the current display and drawn in the
        // hardware_cor11 color.
        ColorDividerDecoration divider = new ColorDividerDecoration(this, LinearLayoutManager.VERTICAL,
                DisplayUtil.dpToPx(this, 10.0F), AppResources.ColorRes.hardware_cor11, 0, 0);
        recyclerView.addItemDecoration(divider);
        adapter = new HardwareImagesAdapter(this);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new HardwareImagesAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(HardwareBannerModel banner) {
                // The jump URL is opened as given, whereas DeviceYeWuDetailActivity first replaces
                // device tokens in it.
                SmartHomeModuleInterface.getInstance().goToH5Page(mContext, banner.getJumpUrl());
            }
        });
        // Banners are loaded only once here, so later changes in AnFangDeviceManager do not appear
        // until the activity is created again.
        adapter.setBanners(AnFangDeviceManager.getInstance().getBanners());
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }


}
