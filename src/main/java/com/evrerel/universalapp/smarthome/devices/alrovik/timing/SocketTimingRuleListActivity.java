/*
 * Lists a device's timing rules, loaded by a TimingTaskPresenter that calls back showTimings. With
 * type 2 and an index, the list is limited to rules for that index. The add controls and tagged
 * item clicks open SocketTimingSetActivity. A long press confirms and then deletes through the
 * presenter. A plain item click recomputes the rule's next run time, uploads it through
 * TimingManager, and reloads on success. A RESULT_OK with request code 1001 and a create, edit or
 * delete action calls loadAllTasks, and every onStart calls the presenter's onStart. The same
 * setup sequence runs from both onCreate and initViewsAndEvents.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.module.core.R;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.TimingManager;
import app.alrovik.presenter.TimingTaskPresenter;
import app.smarthome.util.TimeUtil;
import hardware.socket.timing.ui.SocketTimingAdapter;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SocketTimingRuleListActivity extends ZBaseActivity implements View.OnClickListener, TimingListView, SwipeRefreshLayout.OnRefreshListener, ItemClickListener {


    private String deviceId;
    private int deviceType;

    private ImageView backButton, saveButton;
    private TextView immediateButton;
    private RecyclerView recyclerView;
    private SocketTimingAdapter adapter;
    private LinearLayout timerLayout;

    private TimingTaskPresenter presenter;

    /**
     * These extra keys are also used by SocketTimingCountDownSetActivity to build its intents.
     */
    public static final String DEVICE_EXTRA_ID = "device.id";
    public static final String DEVICE_EXTRA_INDEX = "index";
    public static final String DEVICE_EXTRA_NAME = "device.name";
    public static final String DEVICE_EXTRA_TYPEID = "device.type.id";

    private int type;//为2时按index过滤定时
    private String index;
    /**
     * Falls back to "outletStatus" when no "control.key" extra is given, and is passed to the
     * adapter and to the rule editors.
     */
    private String controlKey;
    private String deviceName;
    private SwipeRefreshLayout refreshLayout;


    /**
     * Static accessor that gives outside code the presenter of a given instance.
     */
    public static TimingTaskPresenter getPresenter(SocketTimingRuleListActivity activity) {
        return activity.presenter;
    }

    /**
     * Starts without a result or control key, so controlKey becomes "outletStatus" and type stays
     * 0.
     */
    public static void startForDevice(Activity activity, String deviceId, int deviceType, String deviceName) {
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_EXTRA_ID, deviceId);
        intent.putExtra(DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra(DEVICE_EXTRA_NAME, deviceName);
        activity.startActivity(intent);
    }
    public static void startForDeviceResult(Activity activity, String deviceId, int deviceType, String deviceName,int requestCode, String controlKey) {
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_EXTRA_ID, deviceId);
        intent.putExtra(DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra(DEVICE_EXTRA_NAME, deviceName);
        intent.putExtra("control.key", controlKey);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithControlKey(Activity activity, String deviceId, int deviceType, String deviceName,String controlKey) {
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_EXTRA_ID, deviceId);
        intent.putExtra(DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra(DEVICE_EXTRA_NAME, deviceName);
        intent.putExtra("control.key", controlKey);
        activity.startActivity(intent);
    }

    /**
     * Sets "type" 2, so the presenter is built with the index and showTimings filters by it.
     * Started for a result so that the back arrow can return RESULT_OK.
     */
    public static void startWithIndex(Activity activity, String deviceId, int deviceType,String index, String deviceName,int requestCode) {
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_EXTRA_ID, deviceId);
        intent.putExtra(DEVICE_EXTRA_INDEX, index);
        intent.putExtra(DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra(DEVICE_EXTRA_NAME, deviceName);
        intent.putExtra("type",2);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startWithIndexAndControlKey(Activity activity, String deviceId, int deviceType,String index, String deviceName,int requestCode,String controlKey) {
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_EXTRA_ID, deviceId);
        intent.putExtra(DEVICE_EXTRA_INDEX, index);
        intent.putExtra(DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra(DEVICE_EXTRA_NAME, deviceName);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("type",2);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Calls loadAllTasks, a different presenter entry from the onStart used by refresh and
     * lifecycle reloads; it is reached only from onActivityResult.
     */
    private void refreshData() {
        presenter.loadAllTasks();
    }

    /**
     * With type 2 the back arrow sets RESULT_OK before finishing; otherwise no result is set. The
     * save icon and the immediate text both open the add-rule screen, with the index only when
     * type is 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.socket_iv_title_back) {
            if (type == 2) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (id == R.id.socket_iv_title_save||id == R.id.tv_immediate_unity) {
            if (type == 2) {
                SocketTimingSetActivity.startAddRuleWithIndex(this, deviceId, deviceType,index,deviceName,controlKey);
            }else {
                SocketTimingSetActivity.startAddRule(this, deviceId, deviceType,deviceName,controlKey);
            }
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    /**
     * Order matters: initData must run first because findViews builds the adapter with deviceType
     * and controlKey, and bindListeners needs the views and the adapter from findViews.
     */
    @Override
    public void initViewsAndEvents() {
        initData();

        findViews();

        bindListeners();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_socket_timeing;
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

    /**
     * Sets the layout, then runs the same initData, findViews and bindListeners sequence as
     * initViewsAndEvents.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_socket_timeing);

        initData();

        findViews();

        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        immediateButton.setOnClickListener(this);
        adapter.setListener(this);
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.socket_iv_title_back);
        saveButton = (ImageView) findViewById(R.id.socket_iv_title_save);
        immediateButton = (TextView) findViewById(R.id.tv_immediate_unity);
        timerLayout = (LinearLayout) findViewById(R.id.linear_set_timer);
        adapter = new SocketTimingAdapter(this, this, deviceType,controlKey);
        recyclerView = (RecyclerView) findViewById(R.id.socket_time_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_history_infos);
        refreshLayout.setOnRefreshListener(this);
        // Starts the first load through onRefresh, which shows the spinner and calls
        // presenter.onStart; onStart also calls presenter.onStart when the activity becomes
        // visible.
        if (!refreshLayout.isRefreshing()) {
            onRefresh();
        }

    }

    private void initData() {
        deviceId = getIntent().getStringExtra(DEVICE_EXTRA_ID);
        deviceType = getIntent().getIntExtra(DEVICE_EXTRA_TYPEID, 0);
        deviceName = getIntent().getStringExtra(DEVICE_EXTRA_NAME);
        index = getIntent().getStringExtra(DEVICE_EXTRA_INDEX);
        type = getIntent().getIntExtra("type",0);
        controlKey = getIntent().getStringExtra("control.key") != null ? getIntent().getStringExtra("control.key") : "outletStatus";
            // With type 2 the presenter is given the index as well as the device id.
            presenter = type == 2 ? (new TimingTaskPresenter(deviceId,index, this)) : (new TimingTaskPresenter(deviceId, this));

    }

    /**
     * Entries with schedule type 2 are always dropped. With type 2, an entry is also kept only if
     * its first parameter's index equals this.index. Example: with index "1", an entry of schedule
     * type 1 and index "1" is kept, one with index "2" is dropped, and any schedule-type-2 entry
     * is dropped. Each entry is assumed to have at least one parameter.
     */
    @Override
    public void showTimings(List<SmTimingEntity> timings) {
        TagLogger.getLogger("SocketTimingActivity").debug("updateData :" + timings.size());
        List<SmTimingEntity> smTimingEntityArrayList = new ArrayList<>();
        for (SmTimingEntity smTimingEntity : timings) {
            if (type == 2) {
                if (smTimingEntity.getScheduleType() != 2) {
                    //只显示当前index的数据
                    if (smTimingEntity.getParamters().get(0).getIndex()!= null&&smTimingEntity.getParamters().get(0).getIndex().equals(index)) {
                        smTimingEntityArrayList.add(smTimingEntity);
                    }
                }
            } else {
                if (smTimingEntity.getScheduleType() != 2) {
                    smTimingEntityArrayList.add(smTimingEntity);
                }
            }
        }
        // If nothing survives the filter, the list is hidden and the timer layout shown. The
        // adapter keeps its previous items, so they reappear only after the next non-empty load
        // replaces them.
        if (adapter != null && smTimingEntityArrayList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            timerLayout.setVisibility(View.GONE);
            adapter.setItems(smTimingEntityArrayList);
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty; the empty state is handled inside showTimings by swapping the list and timer
     * layouts.
     */
    @Override
    public void showEmptyView() {
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // refreshLayout is null until findViews runs, so calls made before that are ignored.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(pullToRefresh);
        }
    }


    @Override
    public void onRefresh() {
        showLoading(true);
        if (presenter != null)  {
            presenter.onStart();
        }
    }

    /**
     * Only RESULT_OK with request code 1001 is handled. That result must carry a "time_action"
     * extra, because action is dereferenced without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case 1001:
                    String action = data.getStringExtra("time_action");
                    if (action.equals("smart_plug_action_socket_timing_create") || action.equals("smart_plug_action_socket_timing_edit") || action.equals("smart_plug_action_socket_timing_delete")) {
                        refreshData();
                    }
                    break;
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reloads each time the activity becomes visible, including the return from the rule editors,
     * whatever result they set.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * Recomputes the next run time from the rule's schedule and sends it as the "schedule" field
     * of an update for that rule id. On success the list reloads through presenter.onStart; on
     * failure the base observer's handling runs.
     */
    @Override
    public void onItemClick(View v, int position, Object data) {
        com.evrerel.universalapp.smarthome.http.model.SmTimingEntity timing = (SmTimingEntity) data;
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask/" + timing.getId()).build();
        String info = TimeUtil.getNextRunTime(timing.getSchedule());
        //将重新计算的schedule上传到服务端
        JSONObject ps = new JSONObject();
        ps.put("schedule", info);
        // Observing on the main thread lets onSuccess touch the presenter and views directly.
        TimingManager.getInstance().updateTiming(timing.getId(), ps).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
            @Override
            public void onSuccess(SmBaseEntity o, String tag) {
                presenter.onStart();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);
            }
        });

    }

    /**
     * Opens the editor for the tapped rule by id, passing the adapter's tag through; the index is
     * included only when type is 2.
     */
    @Override
    public void onItemClickWithTag(View v, int position, Object data, String tag) {
        if (type==2){
            SocketTimingSetActivity.startEditRuleWithIndex(this, deviceId,deviceType,index,deviceName,((com.evrerel.universalapp.smarthome.http.model.SmTimingEntity) data).getId(), tag,true,controlKey);
        }else {
            SocketTimingSetActivity.startEditRule(this, deviceId,deviceType,deviceName,((com.evrerel.universalapp.smarthome.http.model.SmTimingEntity) data).getId(), tag,true,controlKey);
        }

    }

    /**
     * Shows a bottom confirmation dialog. Deletion happens only from its action, and only when the
     * presenter exists and the item is an SmTimingEntity.
     */
    @Override
    public void onItemLongClick(View v, int position, final Object data) {
        DialogUtils.showColoredBottomDialog(this, null,
                getString(R.string.hardware_cancel),
                getString(R.string.hardware_socket_timing_deleting_timing), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null && data instanceof com.evrerel.universalapp.smarthome.http.model.SmTimingEntity) {
                            deleteTiming((com.evrerel.universalapp.smarthome.http.model.SmTimingEntity) data);
                        }

                    }
                }, 1);
    }

    /**
     * Deletes by rule id through the presenter; this activity itself does nothing after requesting
     * the deletion.
     */
    private void deleteTiming(com.evrerel.universalapp.smarthome.http.model.SmTimingEntity timing) {
        presenter.deleteTask(timing.getId());
    }
}
