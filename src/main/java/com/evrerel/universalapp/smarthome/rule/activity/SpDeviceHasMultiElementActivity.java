/*
 * Lists a device's triggers, states or actions, as chosen by the "elementType" extra, and returns
 * the one the user configures. onCreate loads the elements from RulesManagerSp into
 * SpDeviceAbilityAdapter, then binds the views and the list. Tapping a trigger or state opens
 * SpDeviceParaListActivity, which answers under code 9900. Tapping an action opens
 * SpDeviceActionParaListActivity, which answers under 10004. onActivityResult wraps or forwards
 * that answer, tags it with "requestType" and finishes, and the static setters record the tapped
 * element on the instance.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.SpDeviceAbilityAdapter;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;

import ext.recycler.anim.ListItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 设备有多种类型，触发类型，状态类型，动作类型
 */
@Deprecated
public class SpDeviceHasMultiElementActivity extends BaseFragmentActivity{
    private RecyclerView recyclerView;
    private SpDeviceAbilityAdapter abilityAdapter;

    private String deviceId;
    /**
     * Compared against "trigger", "state" and "action". It chooses which elements are loaded and
     * how a 9900 result is wrapped.
     */
    private String elementType;
    private String deviceName;
    /**
     * Set only through the static setters when an element is tapped.
     */
    private TriggerSp triggerSp;
    private StateSp stateSp;
    private ActionSp actionSp;

    private ImageView backIcon;
    private TextView titleText;

    private void bindViews() {
        recyclerView = findViewById(AppResources.IdRes.device_ability_rv);
        backIcon = findViewById(AppResources.IdRes.toolbar_return_back_iv);
        titleText = findViewById(AppResources.IdRes.toolbar_title_tv);
    }

    /**
     * Must run before setupList, because it creates the adapter that setupList attaches to the
     * RecyclerView.
     */
    private void readIntentAndLoadElements() {
        if(getIntent() != null) {
            elementType = getIntent().getStringExtra("elementType");
            deviceId = getIntent().getStringExtra("deviceId");
            deviceName = getIntent().getStringExtra("deviceName");
        }

        abilityAdapter = new SpDeviceAbilityAdapter(this);
        // A raw list, so triggers, states and actions can share one adapter; the click listener
        // tells them apart with instanceof.
        List totalDatas = new ArrayList<>();

        // A null type leaves the adapter with no items and no click listener. An unrecognized type
        // gives it an empty list.
        if(elementType != null) {
            if(elementType.equals("trigger")){
                List<TriggerSp> triggers = RulesManagerSp.getInstance().getTriggersByDevice(deviceId);
                totalDatas.addAll(triggers);
            }else if(elementType.equals("state")){
                List<StateSp> states = RulesManagerSp.getInstance().getStatesByDevice(deviceId);
                totalDatas.addAll(states);
            }else if(elementType.equals("action")){
                List<ActionSp> actions = RulesManagerSp.getInstance().getActionsByDevice(deviceId);
                totalDatas.addAll(actions);
            }
            abilityAdapter.setItems(totalDatas);
            abilityAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object item) {
                    if(item instanceof TriggerSp){
                        TriggerSp triggerSp = (TriggerSp) item;
                        DevicesBeanSp device = triggerSp.getDevice();
                        // The device's name becomes the next screen's title; that screen's result
                        // arrives here under request code 9900.
                        SpDeviceParaListActivity.start(SpDeviceHasMultiElementActivity.this,"trigger",device,device.getDeviceName());
                        setSelectedTrigger(SpDeviceHasMultiElementActivity.this, triggerSp);
                    }else if(item instanceof StateSp){
                        StateSp stateSp = (StateSp) item;
                        DevicesBeanSp device = stateSp.getDevice();
                        SpDeviceParaListActivity.start(SpDeviceHasMultiElementActivity.this,"state",device,device.getDeviceName());
                        setSelectedState(SpDeviceHasMultiElementActivity.this, stateSp);
                    }else if(item instanceof ActionSp){
                        ActionSp actionSp = (ActionSp) item;
                        // The action editor's result arrives here under request code 10004.
                        SpDeviceActionParaListActivity.start(SpDeviceHasMultiElementActivity.this,actionSp,actionSp.getDevice().getDeviceName());
                        setSelectedAction(SpDeviceHasMultiElementActivity.this, actionSp);
                    }
                }
                @Override
                public void onItemLongClick(View view, int position, Object item) {
                }
            });
        }
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(abilityAdapter);

        // Concatenating with "" shows the text "null" when no device name was passed.
        titleText.setText(""+deviceName);
    }

    private void setupBackButton() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The caller's request code receives this screen's result, built in onActivityResult.
     */
    public static void start(Activity activity, String elementType,String deviceId,String deviceName,int requestCode) {
        Intent intent = new Intent(activity, SpDeviceHasMultiElementActivity.class);
        intent.putExtra("elementType",elementType);
        intent.putExtra("deviceId",deviceId);
        intent.putExtra("deviceName",deviceName);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child screen leaves this screen open, so another element can be picked.
        if(resultCode != RESULT_OK) {
            return;
        }

        // For 9900 a new TriggerSp (type 14) or StateSp (type 23) is built around the returned
        // device; the tapped element itself is not used. elementType must be non-null here because
        // equals is called on it.
        if (requestCode == 9900) {
            if(elementType.equals("trigger")){
                DevicesBeanSp devicesBeanSp = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
                TriggerSp triggerBean = new TriggerSp();
                triggerBean.setDevice(devicesBeanSp);
                triggerBean.setType(14);
                Intent intent = new Intent();
                intent.putExtra("requestType", elementType);
                intent.putExtra("trigger", triggerBean);
                setResult(RESULT_OK, intent);
            }else if(elementType.equals("state")){
                DevicesBeanSp devicesBeanSp = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
                StateSp stateSp = new StateSp();
                stateSp.setDevice(devicesBeanSp);
                stateSp.setType(23);
                Intent intent = new Intent();
                intent.putExtra("requestType", elementType);
                intent.putExtra("state", stateSp);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (requestCode == 10004) {
            data.putExtra("requestType", elementType);
            setResult(RESULT_OK, data);
        }

        // Any other request code that returns RESULT_OK also closes this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.hardware_activity_device_add_ability);

        readIntentAndLoadElements();
        bindViews();
        setupList();
        setupBackButton();
    }

    /**
     * Stores the element on the given instance and returns it.
     */
    public static TriggerSp setSelectedTrigger(SpDeviceHasMultiElementActivity activity,TriggerSp triggerSp){
        activity.triggerSp = triggerSp;
        return activity.triggerSp;
    }

    public static StateSp setSelectedState(SpDeviceHasMultiElementActivity activity,StateSp stateSp){
        activity.stateSp = stateSp;
        return activity.stateSp;
    }

    public static ActionSp setSelectedAction(SpDeviceHasMultiElementActivity activity,ActionSp actionSp){
        activity.actionSp = actionSp;
        return activity.actionSp;
    }
}
