/*
 * Lists rooms with their devices for the device named by the device.id extra, handing that id to
 * the adapter along with a refresh callback that reloads the list. Rooms are fetched again on
 * every resume, so rooms created in AddRoomActivity appear on return. getBundleExtras must set
 * deviceId before initViewsAndEvents builds the adapter, since the id is passed only at
 * construction.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.DisplayUtil;
import app.room.adapter.RoomChooseAdapter;
import app.speaker.AppResources;
import app.ui.widget.OrientedDividerDecoration;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.room.model.RoomsCallback;

import java.util.ArrayList;

public class RoomChooseActivity extends ZBaseActivity {
    private RecyclerView recyclerView;
    private RoomChooseAdapter adapter;
    private ImageView backButton;
    private ImageView addButton;

    private String deviceId;

    @Override
    public void getBundleExtras(Bundle extras) {
        // A missing key leaves deviceId null, as getString returns null for absent keys.
        deviceId = extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_room_choose;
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
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_nas_common_title_bar_back);
        addButton = (ImageView) findViewById(AppResources.IdRes.iv_add_room);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The refresh callback lets the adapter trigger the same reload as onResume.
        adapter = new RoomChooseAdapter(this, this, deviceId, new RoomRefreshListener() {
            @Override
            public void onRefresh() {
                loadRooms();
            }
        });
        recyclerView.setAdapter(adapter);
        OrientedDividerDecoration divider = new OrientedDividerDecoration(this, LinearLayoutManager.VERTICAL, AppResources.DrawableRes.hardware_life_divider, DisplayUtil.dpToPx(this, 15.0F), 2);
        recyclerView.addItemDecoration(divider);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RoomChooseActivity.this, AddRoomActivity.class);
                // No result is read back; the new room shows up through the reload in onResume.
                startActivity(intent);
            }
        });
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the first creation too, so it also does the initial load.
        loadRooms();
    }

    public void loadRooms() {
        // Both onResume and the adapter's refresh callback end here.
        RoomDevicesManager.getInstance().getLocatableDevices(this, new RoomsCallback() {
            @Override
            public void onRoomsLoaded(final ArrayList<RoomDevices> array) {

                adapter.updateDevices(array);

            }
        });

    }

    /**
     * Implemented inline in initViewsAndEvents to call loadRooms.
     */
    public interface RoomRefreshListener {
        void onRefresh();
    }
}
