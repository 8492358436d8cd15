/*
 * Lets the user pick an infrared equipment type, then opens AddInfraredDevicesListActivity. The
 * parent id and device id arrive in extras from one of the two start helpers and are passed on
 * unchanged when a type is picked. initViewsAndEvents finds the views, wires the adapter, its
 * selection listener and the close button, and then has InfraredTypePresenter load the supported
 * types. These return through showSupportType into the adapter.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.TraceUtils;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.SelectionInfraredEquipmentTypeAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;
import infrared.control.presenter.InfraredTypePresenter;

public class SelectionEquipmentTypeActivity extends ZBaseActivity implements SupportTypeView {
    private ImageView exitButton;
    private RecyclerView recyclerView;
    private InfraredTypePresenter presenter;
    private SelectionInfraredEquipmentTypeAdapter adapter;
    private String parentDeviceId;
    /**
     * Stays null when the screen was opened with startWithParent, which puts no deviceId extra.
     */
    private String deviceId;

    public static void startWithParent(Context context,String parentDeviceId){
        Intent intent = new Intent(context,SelectionEquipmentTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("parent_deviceId",parentDeviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startWithDevice(Context context,String parentDeviceId,String deviceId){
        Intent intent = new Intent(context,SelectionEquipmentTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("parent_deviceId",parentDeviceId);
        bundle.putString("deviceId",deviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * These static accessors let the anonymous selection listener read the outer activity's
     * fields.
     */
    public static String getParentDeviceId(SelectionEquipmentTypeActivity activity){
        return  activity.parentDeviceId;
    }

    public static String getDeviceId(SelectionEquipmentTypeActivity activity){
        return activity.deviceId;
    }

    private void initData() {
        adapter = new SelectionInfraredEquipmentTypeAdapter(this);
        // canScrollVertically returns false, so the list never scrolls vertically inside the
        // RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is traced before the screen finishes.
                TraceUtils.traceEvent(SelectionEquipmentTypeActivity.this,"DeviceTab_Infrared_Control_Close");
                finish();
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new SelectionInfraredEquipmentTypeAdapter.OnEquipmentTypeSelectedListener() {
            @Override
            public void onEquipmentTypeSelected(DevType devType) {
                // Passes the type's getDevtype and getDevtypeid values and both ids, in that
                // order, to the device list screen. Tracing and finishing come after.
                AddInfraredDevicesListActivity.start(SelectionEquipmentTypeActivity.this,
                        devType.getDevtype(),
                        devType.getDevtypeid(),
                        getParentDeviceId(SelectionEquipmentTypeActivity.this),
                        getDeviceId(SelectionEquipmentTypeActivity.this));
                // Only type ids 3 and 1 get a trace event; any other type opens without one.
                switch (devType.getDevtypeid()){
                    case 3:
                        //空调
                        TraceUtils.traceEvent(SelectionEquipmentTypeActivity.this,"DeviceTab_Infrared_Control_Air");
                        break;
                    case 1:
                        //电视机
                        TraceUtils.traceEvent(SelectionEquipmentTypeActivity.this,"DeviceTab_Infrared_Control_Tv");
                        break;
                    default:
                        break;
                }
                // This screen closes after every selection, so it is not left underneath the
                // device list screen.
                finish();
            }
        });
        // Created after the adapter and its listener are set up, so the adapter already exists
        // when results reach showSupportType.
        presenter = new InfraredTypePresenter(this,this);
        presenter.loadSupportTypes();
    }

    /**
     * Must run before initData, which uses both of these views.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.recy_equipment);
        exitButton = (ImageView) findViewById(AppResources.IdRes.iv_add_broadlink_exit);
    }

    @Override
    public void showSupportType(SupportType supportType) {
        // notifyDataSetChanged redraws every row after the new SupportType is set.
        adapter.setSupportType(supportType);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_selection_equipment_type;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Missing keys leave the fields null.
        if(null!=extras){
            parentDeviceId = extras.getString("parent_deviceId");
            deviceId = extras.getString("deviceId");
        }
    }

    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }
}
