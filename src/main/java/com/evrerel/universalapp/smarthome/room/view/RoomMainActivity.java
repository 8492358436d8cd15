/*
 * Shows every room's devices in a two-column grid and keeps a floating room-name header in step
 * with scrolling. initViewsAndEvents builds the views, adapter and click handlers, then creates
 * the device presenter, and onResume then assumes the adapter already exists. Room data comes from
 * RoomDevicesManager on each resume and on each EmptyBean event, and each load replaces the
 * adapter's data wholesale. A device toggle goes to the presenter, and a device tap opens a view
 * intent for that device's id. EventBus registration runs from onStart to onStop, so events only
 * arrive while the activity is started.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.R;
import app.smarthome.util.AlarmPlayer;
import app.smarthome.control3.DeviceManagerImpl;
import app.base.EmptyBean;
import app.smarthome.devicepresenter.DeviceSwitchPresenter;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.view.HyRouterListActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.device.control.DevicePresenter;
import com.evrerel.universalapp.smarthome.device.control.DevicePresenterContract;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.adapter.SmGridLayoutManager;
import com.evrerel.universalapp.smarthome.room.adapter.SmartHomeDeviceHomeAdapter;
import com.evrerel.universalapp.smarthome.room.model.RoomsCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMainActivity
        extends ZBaseActivity
        implements DevicePresenterContract {

    private TextView titleText;

    private RelativeLayout titleBar;

    private ImageView backButton;

    private TextView rightTitleText;

    /**
     * Stays null until setupRecyclerView runs; the span lookup, scroll handler, onResume and event
     * handler all dereference it.
     */
    private SmartHomeDeviceHomeAdapter adapter = null;

    /**
     * Holds the list from the latest fetch; each load replaces it rather than merging.
     */
    private List<RoomDevices> roomDevices;

    /**
     * Floating header over the list, shown only while the first visible item is not at position 0.
     */
    private RelativeLayout fakeTitleLayout;

    private TextView roomNameText;

    private RecyclerView recyclerView;

    /**
     * Created in initViewsAndEvents after the views, so device toggles before that point would
     * find it null.
     */
    private DevicePresenter presenter;

    /**
     * Rebuilt on every onResume and handed to the adapter as its setting listener.
     */
    private AlarmPlayer soundPlayer;

    /**
     * Launches with no extras, which matches getBundleExtras ignoring them.
     */
    public static void start(Context context) {
        Intent it = new Intent();
        it.setClass(context, RoomMainActivity.class);
        context.startActivity(it);
    }

    private void setupRecyclerView() {
        adapter = new SmartHomeDeviceHomeAdapter(this);
        // The grid has two spans per row, so a span size of 2 fills a row and 1 fills half of it.
        final GridLayoutManager layoutManager = new SmGridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);

        // 1003、1004 类型占一列，其余占满两列
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Checked per position, so two adjacent 1003/1004 items share a row, while any
                // other type after a lone 1003 starts a new row and leaves half the previous row
                // empty.
                int type = adapter.getItemViewType(position);
                if (1003 != type && 1004 != type) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);
        // Routes the adapter's three user actions: header tap, device tap and switch toggle.
        adapter.setItemClickListener(
                new SmartHomeDeviceHomeAdapter.OnDeviceActionListener() {
                    @Override
                    public void onHeaderClick() {
                        HyRouterListActivity.start(RoomMainActivity.this);
                    }

                    @Override
                    public void onDeviceClick(SmartHomeDevice device) {
                        String jsonString = new Gson().toJson(device);
                        // The device id is appended to the module's open URL, so a device with id
                        // 42 produces KEY_OPEN_URL followed by "did=42", and the system picks
                        // whichever activity handles that URI.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did="
                                        + device.getId()));
                        startActivity(intent);
                    }

                    @Override
                    public void onDeviceToggle(boolean isChecked, SmartHomeDevice device) {
                        // Passes the switch's new checked state straight to the presenter, which
                        // carries out the device change.
                        presenter.updateDeviceState(device, isChecked);
                    }
                });
        // Every scroll callback recomputes the floating header, so it tracks the first visible
        // item continuously.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 刷新
                updateFloatingHeader();
            }
        });
    }

    /**
     * Title-bar children are looked up inside titleBar, and recyclerView must be found before
     * setupRecyclerView runs at the end.
     */
    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.sm_title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.text_view_common_title_bar_title);
        backButton = (ImageView) titleBar.findViewById(R.id.image_view_common_title_bar_back);
        rightTitleText = (TextView) titleBar.findViewById(R.id.text_view_common_title_bar_right);

        titleText.setText(R.string.hardware_main_toolbar_room);
        roomNameText = (TextView) findViewById(R.id.tv_device_room_name);
        fakeTitleLayout = (RelativeLayout) findViewById(R.id.sm_room_fake_title);
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_my_home);

        rightTitleText.setText(R.string.hardware_fragment_room_mannager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        rightTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title button opens the room list screen.
                RoomMainActivity.this.startActivity(new Intent(RoomMainActivity.this, RoomListActivity.class));
            }
        });

        setupRecyclerView();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_room_main;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        initView();
        // The presenter receives this activity as its view contract plus a new device manager.
        presenter = new DeviceSwitchPresenter(this, new DeviceManagerImpl(this));
    }

    /**
     * The cast works because GridLayoutManager extends LinearLayoutManager. For example, if item 5
     * is at the top, the header shows getRoomNameAt(5); back at the top (position 0), the header
     * is hidden so it does not duplicate the list's own first row.
     */
    public void updateFloatingHeader() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        int type = adapter.getItemViewType(pos);
        if (pos != 0) {
            String roomName = adapter.getRoomNameAt(pos);
            roomNameText.setText(roomName);
            fakeTitleLayout.setVisibility(View.VISIBLE);
        } else {
            fakeTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread for any EmptyBean posted to the default bus while registered,
     * and triggers the same reload as onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyBean eb) {
        RoomDevicesManager.getInstance().fetchRoomDevices(this, new RoomsCallback() {
            @Override
            public void onRoomsLoaded(ArrayList<RoomDevices> rooms) {
                // The callback updates the adapter directly, so it assumes it runs where view
                // updates are allowed.
                roomDevices = rooms;
                adapter.setData(roomDevices);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        TagLogger logger = TagLogger.getLogger("roomFragment");
        logger.log("onResume-----------------------------");
        // A fresh player per resume replaces the adapter's previous listener.
        soundPlayer = new AlarmPlayer(this, R.raw.sound);
        adapter.setSettingListener(soundPlayer);
        // Reloading on every resume means the list shows current data after returning from the
        // room list or other screens.
        RoomDevicesManager.getInstance().fetchRoomDevices(this, new RoomsCallback() {
            @Override
            public void onRoomsLoaded(ArrayList<RoomDevices> rooms) {
                roomDevices = rooms;
                adapter.setData(roomDevices);
            }
        });
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart, so no events reach a stopped activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
