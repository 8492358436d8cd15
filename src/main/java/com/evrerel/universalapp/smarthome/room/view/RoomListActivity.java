/*
 * Lists rooms with drag reordering and an edit mode. An ItemTouchHelper driven by RoomMoveCallback
 * reports each drag through RoomMoveListener, which reorders the manager's rooms and then the
 * adapter's rows. editMode is flipped by the manage text and, while editing, by the back key, and
 * the adapter is told of each change. The activity is also the RoomChangeListener handed to the
 * adapter, and onRoomChanged, also run on every resume, reloads the rooms into the adapter.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.DisplayUtil;
import app.room.adapter.RoomListAdapter;
import app.room.adapter.RoomMoveCallback;
import app.speaker.AppResources;
import app.ui.widget.OrientedDividerDecoration;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.room.adapter.RoomMoveListener;
import com.evrerel.universalapp.smarthome.room.model.RoomsCallback;

import java.util.ArrayList;

public class RoomListActivity extends ZBaseActivity implements RoomChangeListener {
    private RecyclerView recyclerView;
    private RoomListAdapter adapter;
    private ImageView backButton;
    private ImageView addButton;
    private TextView manageText;

    /**
     * Starts false and is changed only by onManageClick.
     */
    private boolean editMode = false;

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_room_list;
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
        manageText = (TextView) findViewById(AppResources.IdRes.tv_room_manager);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The listener reads the adapter field when a move happens, so it works even though the
        // adapter is created after this.
        RoomMoveCallback callback = new RoomMoveCallback(new RoomMoveListener() {
            @Override
            public void onMove(int fromPosition, int toPosition) {
                // The stored order is changed first, then the row, each with the same from and to
                // positions.
                RoomDevicesManager.getInstance().reorderRooms(fromPosition, toPosition);
                adapter.moveItem(fromPosition, toPosition);
            }
        });
        // The helper is built before the adapter because the adapter's constructor takes it.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        adapter = new RoomListAdapter(this, this, helper);
        recyclerView.setAdapter(adapter);

        OrientedDividerDecoration divider = new OrientedDividerDecoration(this, LinearLayoutManager.VERTICAL, AppResources.DrawableRes.hardware_life_divider, DisplayUtil.dpToPx(this, 15.0F), 2);
        recyclerView.addItemDecoration(divider);
        manageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManageClick();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RoomListActivity.this, AddRoomActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, back leaves edit mode instead of the screen; either way the key is
        // consumed by returning true, and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode) {
                onManageClick();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so rooms added in AddRoomActivity show up on return.
        onRoomChanged();
    }

    // toggles edit mode; the back and add buttons are hidden while editing
    private void onManageClick() {
        // While editing, the hardware back key also lands here via onKeyDown, so every way out of
        // edit mode passes through this toggle.
        editMode = !editMode;

        int vis;
        if (editMode) {
            vis = View.GONE;
            manageText.setText(AppResources.StringRes.hardware_complete);

        } else {
            vis = View.VISIBLE;
            manageText.setText(AppResources.StringRes.hardware_edit);
        }

        addButton.setVisibility(vis);
        backButton.setVisibility(vis);
        // The adapter receives the new flag after the header views change.
        adapter.setEditMode(editMode);
    }

    /**
     * Called by the adapter as RoomChangeListener and by onResume; each call fetches the full list
     * again and passes it to setDevices.
     */
    @Override
    public void onRoomChanged() {
        RoomDevicesManager.getInstance().getLocatableDevices(this, new RoomsCallback() {
            @Override
            public void onRoomsLoaded(final ArrayList<RoomDevices> array) {

                adapter.setDevices(array);

            }
        });
    }
}
