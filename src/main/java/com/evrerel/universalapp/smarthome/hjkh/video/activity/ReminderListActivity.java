/*
 * Shows the camera reminders stored in the cloud for one device serial and lets the user open,
 * create or delete them. onCreate runs initData before initViews, because initViews sizes the
 * device switcher and its caption from the list that initData builds. Every onResume, and every
 * pick from the device popup, calls loadReminders, which fetches the list on an IO thread and
 * fills the adapter on the main thread. deleteReminder posts a JSON body and, on success, removes
 * the item from the shared reminderList. All requests go into one CompositeDisposable that
 * onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.net.api.ApiClient;
import app.log2.TagLogger;
import app.config3.AppConfig;
import app.user.UserInfo2;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloud.api2.RemindApi;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderType;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraPreferences;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageSelectionAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.ReminderMessageAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.BottomMenuPopup;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.RemindMsgModelMapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 提醒列表页
 */

public class ReminderListActivity extends BaseActivity {

    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private RecyclerView reminderRecycler;

    private RemindMsgModelMapper remindMapper;

    /**
     * Serial whose reminders are shown and passed to the editor screens. It is set from the
     * intent, replaced by the first bound device in initSelectionList, and replaced again by each
     * popup pick.
     */
    private String deviceSn = "";
    /**
     * Replaced with a freshly mapped list on each non-empty fetch. deleteReminder removes matching
     * ids from it and hands it back to the adapter. An empty fetch clears only the adapter, not
     * this list.
     */
    private List<ReminderMsgModel> reminderList = new ArrayList<>();

    private TextView titleView;
    private ImageView backButton;
    private TextView cameraNameView;
    private ImageView createButton;
    private ImageView hintView;
    /**
     * Mirrors the per-account flag read in updateHintVisibility.
     */
    private boolean hintVisible;
    private AlarmMessageSelectionAdapter selectionAdapter;
    private RecyclerView selectionRecycler;
    private View selectionPopup;
    private RelativeLayout selectionLayout;
    private RelativeLayout noDataLayout;
    /**
     * One entry per bound device, in intent order. Index 0 supplies the default serial and the
     * caption shown before any pick.
     */
    private List<AlarmSelectModel> selectModels = new ArrayList<>();
    /**
     * Read from extra_device_model_list. It is null when the screen is started through launch(),
     * which puts only the serial.
     */
    private ArrayList<BindedDeviceModel> bindedDevices;

    /**
     * Tracks popup visibility so togglePopup knows which way to switch.
     */
    private boolean popupShown = false;
    private CompositeDisposable disposables;
    /**
     * Per-account preferences holding the flag that drives hintView. Created in initData, with a
     * fallback creation in loadReminders.
     */
    private CameraPreferences deviceManager;
    private ReminderMessageAdapter reminderAdapter;
    // 默认隐藏
    private boolean hasBindedDevices = false;

    /**
     * Binds views and listeners. This relies on initData having already set hasBindedDevices and
     * selectModels and created deviceManager, which the hint click uses.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        createButton = (ImageView) findViewById(AppResources.IdRes.iv_create_remind);
        hintView = (ImageView) findViewById(AppResources.IdRes.view_hint);
        reminderRecycler = (RecyclerView) findViewById(AppResources.IdRes.rv_reminders);
        cameraNameView = (TextView) findViewById(AppResources.IdRes.tv_camera_name);
        selectionRecycler = (RecyclerView) findViewById(AppResources.IdRes.rv_select_view);
        selectionPopup = findViewById(AppResources.IdRes.llyt_popup);
        noDataLayout = (RelativeLayout)findViewById(AppResources.IdRes.rl_no_data);
        selectionLayout = (RelativeLayout)findViewById(AppResources.IdRes.rl_selection);
        // The switcher appears only when the intent carried a non-empty bound-device list.
        selectionLayout.setVisibility(hasBindedDevices ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(getString(AppResources.StringRes.hekanhu_reminder_mother));
        // selectModels is empty when there are no bound devices, so the caption keeps the layout
        // default.
        if (selectModels.size() > 0) {
            cameraNameView.setText(selectModels.get(0).getName());
        }
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMenu();
            }
        });
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the flag as false for the logged-in account, so updateHintVisibility
                // keeps the hint hidden on later loads.
                deviceManager.setRemindEnabled(UserInfo2.getInstance().getLoginAccount(), false);
                hintView.setVisibility(View.GONE);
            }
        });
        cameraNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is refreshed with the current serial before each toggle, so the
                // highlighted entry matches the caption.
                setupSelectionAdapter();
                togglePopup();
            }
        });
        // 设置适配器
        LinearLayoutManager layout = new LinearLayoutManager(this);
        reminderRecycler.setLayoutManager(layout);
        reminderAdapter = new ReminderMessageAdapter();
        reminderAdapter.setListener(new ReminderMessageAdapter.ReminderActionListener() {
            @Override
            public void onReminderClick(ReminderMsgModel model) {
                // Text reminders open the text editor and every other type opens the voice editor;
                // both receive the model and the current serial.
                if (model.getType().equals(ReminderType.text)) {
                    CreateTextRemindActivity.startWithRemindModel(ReminderListActivity.this, model, deviceSn);
                } else {
                    CreateVoiceRemindActivity.launchWithModel(ReminderListActivity.this, model, deviceSn);
                }
            }

            @Override
            public void onReminderDelete(final ReminderMsgModel model) {
                // Asks for confirmation first; only the confirm listener calls deleteReminder.
                DialogUtils.createCommonDialog(ReminderListActivity.this,
                        getString(AppResources.StringRes.hekanhu_sure_to_delete_remind),
                        "取消",
                        "确定",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteReminder(model);
                            }
                        }).show();
            }
        });
        reminderRecycler.setAdapter(reminderAdapter);
        // Needs selectionPopup and selectionRecycler, which were found above.
        initSelectionView();
    }

    private void initSelectionView() {
        selectionPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectionPopup();
            }
        });

        selectionAdapter = new AlarmMessageSelectionAdapter();
        selectionRecycler.setAdapter(selectionAdapter);
        selectionRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showSelectionPopup() {
        selectionPopup.setVisibility(View.VISIBLE);
        popupShown = true;
    }

    private void hideSelectionPopup() {
        selectionPopup.setVisibility(View.GONE);
        popupShown = false;
    }

    private void togglePopup() {
        if (popupShown) {
            hideSelectionPopup();
        } else {
            showSelectionPopup();
        }
    }

    private void setupSelectionAdapter() {
        selectionAdapter.setSelectedId(deviceSn);
        selectionAdapter.setListener(new AlarmMessageSelectionAdapter.OnSelectionClickListener() {
            @Override
            public void onItemSelected(AlarmSelectModel m) {
                // A pick switches the serial, the caption and the list together, then closes the
                // popup.
                deviceSn = m.getId();
                cameraNameView.setText(m.getName());
                loadReminders(deviceSn);
                hideSelectionPopup();
            }
        });
        selectionAdapter.setItems(selectModels);
    }

    private void initData() {
        disposables = new CompositeDisposable();
        // Serial from the intent; initSelectionList overwrites it when a device list is present.
        deviceSn = getIntent().getStringExtra("extra_device_sn");
        bindedDevices = getIntent().getParcelableArrayListExtra("extra_device_model_list");
        deviceManager = new CameraPreferences(this);
        initSelectionList();
        remindMapper = new RemindMsgModelMapper();
    }

    /**
     * 初始化列表数据，并设置默认id
     */
    private void initSelectionList() {
        // Example: two bound devices A and B give two entries, and deviceSn becomes A's id,
        // whatever serial came in extra_device_sn.
        if (bindedDevices == null || bindedDevices.isEmpty()) {
            hasBindedDevices = false;
        } else {
            hasBindedDevices = true;
            for (BindedDeviceModel b : bindedDevices) {
                selectModels.add(new AlarmSelectModel(b.getDeviceId(), b.getDeviceName()));
            }
            deviceSn = selectModels.get(0).getId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_reminder_list);
        initData();
        initViews();
    }

    /**
     * Puts only the serial, so the started screen has no device list and hides the switcher.
     */
    public static void launch(Context context, String deviceSn) {
        Intent i = new Intent(context, ReminderListActivity.class);
        i.putExtra("extra_device_sn", deviceSn);
        context.startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending list and delete requests, so their observers no longer touch
        // the destroyed views.
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up reminders created or edited in the editor screens
        // started from here.
        loadReminders(deviceSn);
    }

    private void loadReminders(String sn) {
        if (deviceManager == null) {
            deviceManager = new CameraPreferences(this);
        }
        // With no serial there is nothing to query, and the list keeps its previous contents.
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        RemindApi api = ApiClient.getInstance().createService(RemindApi.class);
        @SuppressWarnings("unchecked")
        Observable<RemindListResult> remindObs = api.getCameraRemindList(sn,
                AppConfig.deviceId);
        DisposableObserver<RemindListResult> remindListObserver = new DisposableObserver<RemindListResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.getMessage());
                showNetworkError(e);
            }

            @Override
            public void onNext(RemindListResult r) {
                // Code 0 marks success. Any other code only shows a toast and leaves the list and
                // the hint untouched.
                if (r.getCode() == 0) {
                    if(r.getRemindList().size()>0){
                        reminderList = remindMapper.transform(r.getRemindList());
                        reminderAdapter.resetItems(reminderList, false);
                        // A non-empty result clears the stored flag, so the following
                        // updateHintVisibility hides the hint. An empty result leaves the flag as
                        // stored.
                        deviceManager.setRemindEnabled(UserInfo2.getInstance().getLoginAccount(), false);
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        reminderAdapter.clear();
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    updateHintVisibility();
                } else {
                    showToast(getString(AppResources.StringRes.hekanhu_request_error));
                }
            }
        };
        // The request runs on an IO thread and results arrive on the main thread, because the
        // observer updates views.
        disposables.add(remindObs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(remindListObserver));
    }

    private void updateHintVisibility() {
        hintVisible = deviceManager.isRemindEnabled(UserInfo2.getInstance().getLoginAccount());
        hintView.setVisibility(hintVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 弹出新建提醒菜单
     **/
    private void showAddMenu() {
        // Bottom menu with two entries. Each entry passes false as the edit flag plus the current
        // serial, unlike list clicks, which pass the existing model.
        final BottomMenuPopup popup = new BottomMenuPopup(this);
        popup.addMenuItem("语音提醒", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateVoiceRemindActivity.launchWithEditFlag(ReminderListActivity.this, false, deviceSn);
                popup.dismiss();
            }
        });
        popup.addMenuItem("文字提醒", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTextRemindActivity.startWithEditFlag(ReminderListActivity.this,
                        false,
                        deviceSn);
                popup.dismiss();
            }
        });
        popup.show(getWindow().getDecorView());
    }

    private void deleteReminder(final ReminderMsgModel model) {
        // The body is a JSON object with a single remindId key holding the reminder's id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("remindId", model.getId());
        // 将ArrayMap转换为JSON
        JSONObject object = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        RemindApi cloudApi = ApiClient.getInstance().createService(RemindApi.class);
        @SuppressWarnings("unchecked")
        Observable<InnerBaseResult> deleteObs = cloudApi.deleteCameraRemind(body);
        DisposableObserver<InnerBaseResult> deleteObserver = new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.getMessage());
                handleRequestError(e);
            }

            @Override
            public void onNext(InnerBaseResult r) {
                // On success, every list entry with a matching id is removed, including
                // duplicates, and the adapter gets the shortened list. A non-zero code is only
                // logged.
                if (r.getCode() == 0) {
                    logger.debug("删除提醒成功");
                    // 如果删除成功，使用Iterator删除model
                    Iterator<ReminderMsgModel> it = reminderList.iterator();
                    while (it.hasNext()) {
                        ReminderMsgModel item = it.next();
                        if (item.getId().equals(model.getId())) {
                            it.remove();
                        }
                    }
                    reminderAdapter.setItems(reminderList);
                } else {
                    logger.error("删除提醒" + r.getCode() + r.getMsg());
                }
            }
        };
        disposables.add(deleteObs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(deleteObserver));
    }

}
