/*
 * Shows the speaker's reminder (memo) list and lets the user delete a reminder or open the add
 * screen. Each load and delete picks one of two backends from SpeakerSessionManager's enabled flag
 * at the time of the call: an HTTP POST to the alarmMemo endpoints, or AlarmApi. A successful load
 * stores the list in a field, passes it to RemindingAdapter and shows the empty view when the list
 * has no entries. A successful delete, or any DisconnectEvent from EventBus, starts a fresh load.
 * The add button reads the stored list to cap reminders at 30.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.DisconnectEvent;
import app.mirobex.alarm.api.AlarmApi;
import app.speaker.session.SpeakerSessionManager;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfoListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.remind.adapter.RemindingAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 描述:备忘界面<br>
 */
public class RemindingActivity extends MiroBexBaseMusicActivity {
    /**
     * Null until the first successful load, so the add button does nothing before then; each
     * reload replaces the list object.
     */
    private List<RemindingInfo> reminders;//提醒列表
    private RemindingAdapter remindingAdapter;
    public RecyclerView remindingRecycler;
    public LinearLayout emptyView;
    public LinearLayout addRemindingView;

    public static void start(Context context) {
        Intent intent = new Intent(context, RemindingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews runs its findViewById lookups, which need the
        // inflated views.
        setContentView(AppResources.LayoutRes.fragment_reminding);
        // Registering an already registered subscriber makes EventBus throw, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToolBarWithTitle();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because the reload it starts updates views; every DisconnectEvent
     * triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindingEvent(DisconnectEvent event) {
        initActionBar();
    }

    /**
     * The id comes from the adapter's delete callback. The server path sends it with actionType
     * "3" to the memo set endpoint. Either backend's success reloads the full list rather than
     * dropping the row locally; on failure only a toast appears.
     */
    private void deleteReminding(String alarmId) {
        if (SpeakerSessionManager.getInstance().isEnabled()) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("alarmId", "" + alarmId);
            paramMap.put("actionType", "3");
            // Callbacks are moved to the main thread so they can reload and touch views.
            AndMusicHttpCallFactory.creater().doPost("appservice/alarmMemo/setAlarmMemo", paramMap, Object.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<Object> responseInfo, String desc) {
                            initActionBar();
                        }
                        @Override
                        public void onFailed(String errMsg, String desc) {
                            ResourceUtil.showToast(desc);
                        }
                    });
        } else {
            AlarmApi.cancelReminder("" + alarmId, this, new AndMusicObserver<AndMusicHttpResult>() {
                @Override
                public void onSuccess(AndMusicHttpResult responseInfo, String desc) {
                    initActionBar();
                }

                @Override
                public void onFailed(String errMsg, String desc) {
                    ResourceUtil.showToast(desc);
                }
            });
        }
    }

    /**
     * 加载并改变界面
     */
    private void initActionBar() {
        if (SpeakerSessionManager.getInstance().isEnabled()) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            // The list request carries no parameters.
            AndMusicHttpCallFactory.creater().doPost("appservice/alarmMemo/getAlarmMemoList", paramMap, RemindingInfoListMirobex.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<AndMusicHttpResult<RemindingInfoListMirobex>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<RemindingInfoListMirobex> responseInfo, String desc) {
                            List<RemindingInfo> reList = responseInfo.getData().getAlarmList();
                            reminders = new ArrayList<>();
                            for (RemindingInfo info : reList) {
                                // Date and time both become dateCfg, a space, then the original
                                // alarmTime; dateCfg "D" and alarmTime "T" give "D T" for each.
                                // This line must come first because it reads alarmTime before the
                                // next line rewrites it; swapped, the time would become "D D T".
                                info.setAlarmDate(info.getDateCfg() + " " + info.getAlarmTime());
                                info.setAlarmTime(info.getDateCfg() + " " + info.getAlarmTime());
                                info.setSeq(info.getAlarmId());
                                // The display message is copied from msgTxt; this and the seq copy
                                // happen only on the server path.
                                info.setMsg(info.getMsgTxt());
                                reminders.add(info);
                            }
                            if (reminders.size() < 1) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            // The adapter receives the same list object the reminders field and
                            // the add limit use.
                            remindingAdapter.setReminders(reminders);
                        }

                        @Override
                        public void onFailed(String errMsg, String desc) {
                            // A failed load leaves the earlier list in place in both the field and
                            // the adapter, while the empty view is shown.
                            emptyView.setVisibility(View.VISIBLE);
                            ResourceUtil.showToast(desc);
                        }
                    });
        } else {
            AlarmApi.loadReminders(this, new AndMusicObserver<AndMusicHttpResult<List<RemindingInfo>>>() {
                @Override
                public void onSuccess(AndMusicHttpResult<List<RemindingInfo>> responseInfo, String desc) {
                    // AlarmApi results are used as delivered, without the date, sequence or
                    // message rewriting done for the server path.
                    reminders = responseInfo.getData();
                    if (reminders.size() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    remindingAdapter.setReminders(reminders);
                }

                @Override
                public void onFailed(String errMsg, String desc) {
                    emptyView.setVisibility(View.VISIBLE);
                    ResourceUtil.showToast(desc);
                }
            });
        }
    }


    private void initViews() {
        remindingRecycler = findViewById(AppResources.IdRes.reminding_ry);
        addRemindingView = findViewById(AppResources.IdRes.add_reminding);
        emptyView = findViewById(AppResources.IdRes.reminding_null);
        titleText.setText(AppResources.StringRes.reminding);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        remindingRecycler.setLayoutManager(layoutManager);
        // The adapter exists before the first asynchronous load starts, so its callback always
        // finds it set.
        remindingAdapter = new RemindingAdapter(this);
        remindingRecycler.setAdapter(remindingAdapter);
        initActionBar();
        remindingAdapter.setItemListener(new RemindingAdapter.RemindingItemListener() {
            @Override
            public void onDelete(String alarmId) {
                deleteReminding(alarmId);
            }
        });

        addRemindingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any successful load are ignored without feedback.
                if (reminders != null) {
                    // Below 30 reminders the add screen opens; at 30 or more the user gets a limit
                    // toast instead.
                    if (reminders.size() < 30) {
                        // Opens AddReminding2Activity with the value "1".
                        AddReminding2Activity.start(RemindingActivity.this, "1");
                    } else {
                        ResourceUtil.showToast("已达数量上限");
                    }
                }
            }
        });
    }


}
