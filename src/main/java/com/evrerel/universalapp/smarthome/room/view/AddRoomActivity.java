/*
 * Shows room choices in a three-column grid below a collapsing header. initViewsAndEvents finds
 * the views and installs a header offset listener that swaps the compact title for the expanded
 * name texts. It then derives the grid gaps from the screen width and asks RoomDevicesManager for
 * the default room list, which reaches the adapter on the main thread. calculateSpacing has to run
 * before the spacing decoration is built, since the decoration is given the three fields it fills.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.ThreadUtil;
import app.room.adapter.RoomAddAdapter;
import app.speaker.AppResources;
import app.net.api.GridSpacingDecoration;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.util.CommonUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

public class AddRoomActivity extends ZBaseActivity {
    private RecyclerView roomList;
    private RoomAddAdapter adapter;

    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView titleView;
    private ImageView backButton;

    private TextView nameText;
    private TextView whereText;

    /**
     * Pixel gaps filled by calculateSpacing and passed to GridSpacingDecoration.
     */
    private int innerSpacing;
    private int outerSpacing;
    private int edgeSpacing;

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_room;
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
    public void initViewsAndEvents() {
        roomList = (RecyclerView) findViewById(AppResources.IdRes.rl_room_models);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(AppResources.IdRes.collapsing_toolbar_layout);
        appBar = (AppBarLayout) findViewById(AppResources.IdRes.sm_add_room_ab);
        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_nas_common_title_bar_back);
        whereText = (TextView) findViewById(AppResources.IdRes.sm_scene_where_tv);
        nameText = (TextView) findViewById(AppResources.IdRes.sm_scene_name_tv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Kept between callbacks to tell the scroll direction; it starts at 0, the fully
            // expanded offset.
            private int lastOffset = 0;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int abs = Math.abs(verticalOffset);
                // Growing means the header is collapsing further, since the offset magnitude rose.
                boolean growing = abs > lastOffset;
                lastOffset = abs;

                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // The ratio is the visible share of the header, 1 when fully expanded and 0 when
                // fully collapsed; with a range of 400 and an offset of -300 it is 1 - 0.75 =
                // 0.25.
                updateTitle(1-((float)abs / (float)totalScrollRange), growing);
            }
        });
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        roomList.setLayoutManager(layoutManager);
        adapter = new RoomAddAdapter(this);
        roomList.setAdapter(adapter);

        calculateSpacing();
        roomList.addItemDecoration(new GridSpacingDecoration(edgeSpacing, innerSpacing, outerSpacing));


        RoomDevicesManager.getInstance().loadDefaultRoomConfig(new RoomDevicesManager.RoomsCallback() {
            @Override
            public void getMyRooms(final ArrayList<Room> rooms) {
                // The manager's callback thread is not assumed, so the adapter update is posted to
                // the main handler.
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setRooms(rooms);
                    }
                });
            }
        }, this);
    }

    // shows the collapsed title once less than half of the header is visible
    private void updateTitle(float ratio, boolean growing) {
        // The test depends on direction: while collapsing, the title appears only below 0.5, and
        // while expanding it stays down to 0.5. So at exactly 0.5 a collapsing header still shows
        // the name texts and an expanding one still shows the title.
        if (growing ? !(ratio >= 0.5) : ratio <= 0.5) {
            titleView.setVisibility(View.VISIBLE);
            whereText.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
            whereText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    // spacing for a three-column grid of 105dp items
    private void calculateSpacing() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;

        // Integer math: with a width of 1080 and 105dp as 315 pixels, edge = (1080 - 945) / 4 =
        // 33, inner = 360 - 315 - 33 = 12 and outer = 33 - 12 = 21.
        edgeSpacing = (width - CommonUtil.dp2px(this, 105.0F) * 3) / 4;
        innerSpacing = width / 3 - CommonUtil.dp2px(this, 105.0F) - edgeSpacing;
        outerSpacing = edgeSpacing - innerSpacing;
    }
}
