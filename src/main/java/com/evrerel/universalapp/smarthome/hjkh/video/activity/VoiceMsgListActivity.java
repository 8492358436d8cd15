/*
 * Lists a device's voice messages in two RecyclerViews, one for message content and one for a
 * timeline, both fed the same VoiceMsgModel. Every onResume fetches the leaveMessage reminders
 * again, so returning from the create or edit screen shows fresh data. A tap opens the editor for
 * an item, a long press asks to delete it, and a successful delete runs the same load again. A
 * per-account flag in DeviceSettingsStore decides whether the hint view is shown; it is cleared
 * when messages exist or when the hint is tapped. The total from the last load caps the creation
 * of new messages.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.module.app.R;
import app.config3.AppConfig;
import app.net.api.RetrofitHelper;
import app.list.adapter.VoiceMsgTimelineAdapter;
import app.log2.TagLogger;
import app.user.UserInfo2;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.VoiceMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.VoiceMsgAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.RemindMsgModelMapper;
import com.evrerel.universalapp.smarthome.cloud.api2.RemindApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class VoiceMsgListActivity extends BaseActivity implements View.OnClickListener {

    private static TagLogger log = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private ImageView createButton;
    private RecyclerView msgList;
    private RecyclerView timeList;
    private View hintView;
    private RelativeLayout emptyView;

    private VoiceMsgAdapter adapter;
    /**
     * Timeline adapter; kept in step with adapter by giving both the same model, or by clearing
     * both.
     */
    private VoiceMsgTimelineAdapter timeAdapter;
    /**
     * Single model reused across loads; each successful non-empty load overwrites both of its
     * lists.
     */
    private VoiceMsgModel voiceMsgModel;
    private RemindMsgModelMapper mapper;


    /**
     * Holds the per-account hint flag that updateEmptyView reads and that loads and hint taps
     * clear.
     */
    private DeviceSettingsStore reminderManager;

    private String deviceId;

    /**
     * Total reported by the last successful load; it stays 0 until a reply arrives, so creating a
     * message is allowed before the first reply.
     */
    private int messageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hekanhu_activity_voice_msg_list);

        // Created before onResume so that loads and clicks find it; loadReminders still creates it
        // again if it is null.
        reminderManager = new DeviceSettingsStore(this);


        deviceId = getIntent().getStringExtra("extra_device_id");



        voiceMsgModel = new VoiceMsgModel();
        adapter = new VoiceMsgAdapter();
        timeAdapter = new VoiceMsgTimelineAdapter();
        mapper = new RemindMsgModelMapper();

        // initViews attaches the adapters, so they must be built above it.
        initViews();
        adapter.setListener(new VoiceMsgAdapter.VoiceMsgListener() {
            @Override
            public void onVoiceItemClicked(ReminderMsgModel model) {
                // Opens the editor for the tapped message with the current device id.
                CreateVoiceMsgActivity.startWithReminder(VoiceMsgListActivity.this, model, getDeviceIdValue());
            }

            @Override
            public void onVoiceItemLongClicked(boolean isOnGoing, ReminderMsgModel model) {
                // Deletion happens only after the dialog's confirm button is pressed.
                Dialog dialog = DialogUtils.createCommonDialog(VoiceMsgListActivity.this, getString(R.string.hekanhu_confirm_to_delete_this_voice_msg), getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm),
                        null,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteVoiceMsgConfirmed(model);

                            }
                        });
                dialog.show();


            }
        });
        // Each list scrolls vertically with its own layout manager.
        timeList.setLayoutManager(new LinearLayoutManager(this));
        msgList.setLayoutManager(new LinearLayoutManager(this));


    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here refreshes the list each time the screen returns to the foreground,
        // including the first time it opens.
        loadReminders(deviceId);
    }

    private void loadReminders(String deviceId) {

        if (this.reminderManager == null) {
            this.reminderManager = new DeviceSettingsStore(this);
        }

        // With no device id the request is skipped and the lists keep their current contents.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        // Requests reminders of type leaveMessage for this device and for AppConfig.deviceId; the
        // reply is handled on the main thread.
        disposables.add(RetrofitHelper.getInstance().createService(RemindApi.class).getAudioRemindList(deviceId, AppConfig.deviceId, "leaveMessage").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<RemindListResult>() {
            @Override
            public void onNext(RemindListResult result) {
                if (result.getCode() == 0) {

                    // Stored before the empty check, so the create limit follows the server's
                    // total even when both lists come back empty.
                    messageCount = result.getTotal();

                    // Example: 2 ongoing and 0 overdue is enough to fill the adapters; only 0 and
                    // 0 shows the empty view and clears both adapters.
                    if (result.getOnGoingRemindList().size() > 0 || result.getOverDueRemindList().size() > 0) {
                        voiceMsgModel.setOnGoingVoiceMsg(mapper.transform(result.getOnGoingRemindList()));
                        voiceMsgModel.setOverDueVoiceMsg(mapper.transform(result.getOverDueRemindList()));
                        // Once any message exists, the hint flag is turned off for this account,
                        // so refreshEmptyView below hides the hint.
                        reminderManager.setVoiceMsgEnabled(UserInfo2.getInstance().getLoginAccount(), false);
                        adapter.setVoiceMsgModel(voiceMsgModel);
                        timeAdapter.setVoiceMsgModel(voiceMsgModel);
                        emptyView.setVisibility(View.GONE);

                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        timeAdapter.clearItems();
                        adapter.clear();
                    }

                    // Runs on both branches, so the hint follows the stored flag after every
                    // successful load.
                    refreshEmptyView();

                } else {
                    // A non-zero code leaves the previous lists and messageCount unchanged.
                    showErrorMessage(getString(R.string.hekanhu_request_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                getLogger().error(e.getMessage());
                // Loads show no loading dialog, so errors here are only logged and passed to the
                // base handler.
                handleRequestError(e);
            }

            @Override
            public void onComplete() {

            }

        }));

    }

    private static TagLogger getLogger() {
        return log;
    }

    // The hint is shown only while it is still enabled for the logged-in account
    private void updateEmptyView() {

        if (reminderManager.isVoiceMsgEnabled(UserInfo2.getInstance().getLoginAccount())) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    private void dismissLoadingAfterDelete() {
        dismissLoadingDialog();
    }

    private void deleteVoiceMsg(ReminderMsgModel model) {


        // The loading dialog is dismissed first in both callbacks, whatever the outcome.
        showLoadingDialog("");

        Map<String, Object> params = new ArrayMap<>();
        // The message is identified to the server only by its id, sent as remindId.
        params.put("remindId", model.getId());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        disposables.add(RetrofitHelper.getInstance().createService(RemindApi.class)
                .deleteAudioRemind(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult innerBaseResult) {


                        dismissLoadingAfterDelete();

                        if (innerBaseResult.getCode() == 0) {
                            getLogger().debug("delete voice msg successful");
                            // On success the list is fetched again from the server rather than the
                            // item being removed locally, which also updates messageCount.
                            reloadReminders(getDeviceIdValue());
                        } else {
                            // A non-zero code is only logged; the list stays as it was and no
                            // toast is shown.
                            getLogger().error("delete voice msg failed" + innerBaseResult.getCode() + innerBaseResult.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {


                        dismissLoadingAfterDeleteError();
                        getLogger().error(e.getMessage());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    private void reloadReminders(String deviceId) {
        loadReminders(deviceId);
    }

    private void dismissLoadingAfterDeleteError() {
        dismissLoadingDialog();
    }

    private void showErrorMessage(String string) {
        showToast(string);
    }

    private String getDeviceIdValue() {
        return deviceId;
    }

    private void deleteVoiceMsgConfirmed(ReminderMsgModel model) {
        deleteVoiceMsg(model);
    }

    private void refreshEmptyView() {
        updateEmptyView();
    }

    /**
     * Only the device id is passed; the key must match the one onCreate reads.
     */
    public static void start(Context context, String deviceId) {
        Intent starter = new Intent(context, VoiceMsgListActivity.class);
        starter.putExtra("extra_device_id", deviceId);
        context.startActivity(starter);
    }

    private void initViews() {
        createButton = (ImageView) findViewById(R.id.iv_create_msg);
        msgList = (RecyclerView) findViewById(R.id.rv_msg);
        timeList = (RecyclerView) findViewById(R.id.rv_msg_time);
        hintView = findViewById(R.id.view_hint);
        emptyView = (RelativeLayout) findViewById(R.id.rl_no_data);
        initTitleBar(getString(R.string.hekanhu_voice_msg));
        createButton.setOnClickListener(this);
        hintView.setOnClickListener(this);
        // The adapters are attached while still empty; data arrives later from loadReminders.
        msgList.setAdapter(adapter);
        timeList.setAdapter(timeAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_create_msg) {
            // At most 15 voice messages can be created
            if (messageCount < 15) {
                // Example: with 14 messages the editor opens and is given the count 14; at 15 or
                // more the toast below is shown instead.
                CreateVoiceMsgActivity.startForVoiceMsg(this, false,deviceId,messageCount);
            } else {
                showToast(getString(R.string.hekanhu_reach_max_voice_msg_num));
            }

        } else if (v.getId() == R.id.view_hint) {
            // Tapping the hint turns the flag off for this account, so the hint also stays hidden
            // after later loads.
            reminderManager.setVoiceMsgEnabled(UserInfo2.getInstance().getLoginAccount(), false);
            hintView.setVisibility(View.GONE);
        }
    }
}
