/*
 * Shows a list of special business banners, sorted by BannerManager, under a title bar whose more
 * icon is hidden. initView builds the list once with 1dp dividers. onResume reloads the banners
 * every time it runs, so the list follows BannerManager's current sorted order.
 */
package com.evrerel.universalapp.devicelist.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import device.recommend.banner.BannerManager;
import app.common.core.smarthome.decoration.ColorDividerDecoration;
import app.log2.DisplayUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.adapter.SpecialBusinessAdapter;

public class SpecialBusinessActivity extends ZBaseActivity {

    private TextView titleView;

    private RecyclerView recyclerView;

    private SpecialBusinessAdapter adapter;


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
        return AppResources.LayoutRes.hardware_activity_special_business;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        initView();
    }

    /**
     * Replaces the adapter's banners with BannerManager's current sorted list.
     */
    private void initData() {
        adapter.setBanners(BannerManager.getInstance().getSortedBanners());
    }

    private void initView() {
        titleView = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        titleView.setText(getString(AppResources.StringRes.hardware_special_business));
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through onBackPressed rather than finish, so the activity's normal
                // back handling applies.
                onBackPressed();
            }
        });
        findViewById(AppResources.IdRes.image_view_common_title_bar_more).setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.hardware_rv_sp_business);
        adapter = new SpecialBusinessAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are 1dp in line_color1, and the last argument is 16dp; both are converted to
        // pixels for the display.
        recyclerView.addItemDecoration(new ColorDividerDecoration(this, LinearLayoutManager.VERTICAL,
                DisplayUtil.dpToPx(this, 1.0F), AppResources.ColorRes.line_color1, 0, DisplayUtil.dpToPx(this, 16.0F)));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs the adapter created in initView, and reloads the sorted banners on each resume,
        // including the first one.
        initData();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }
}
