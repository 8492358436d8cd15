/*
 * Shows the speaker's alarm list and lets the user delete an alarm or open the add screen. Each
 * load and delete picks one of two backends from SpeakerSessionManager's enabled flag at the time
 * of the call: an HTTP POST to the alarmClock endpoints, or AlarmApi. A successful load stores the
 * list in a field, hands it to AlarmAdapter and shows the empty view when the list has no entries.
 * A successful delete, or any PreviousEvent posted on EventBus, starts a fresh load. The add
 * button reads the stored list to cap the alarm count at 30.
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
import app.music.event.PreviousEvent;
import app.mirobex.alarm.api.AlarmApi;
import app.speaker.session.SpeakerSessionManager;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmInfoListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.remind.adapter.AlarmAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 描述:闹钟界面<br>
 */
public class AlarmActivity extends MiroBexBaseMusicActivity {
    /**
     * Stays null until the first load succeeds, so the add button ignores taps until then; each
     * successful load replaces the list object rather than changing it in place.
     */
    private List<AlarmInfo> alarms;//闹钟列表
    private AlarmAdapter alarmAdapter;
    public RecyclerView alarmRecycler;
    public LinearLayout addAlarmView;
    public LinearLayout emptyView;

    public static void start(Context context) {
        Intent intent = new Intent(context, AlarmActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById calls would return
        // null without it.
        setContentView(AppResources.LayoutRes.fragment_alarm);
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already registered.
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
     * Delivered on the main thread because the reload it starts ends by changing views; any
     * PreviousEvent reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAlarmEvent(PreviousEvent event) {
        initActionBar();
    }

    /**
     * The server path sends the alarm id with actionType "3" to the same endpoint used for other
     * alarm changes. Both paths reload the whole list on success instead of removing the row
     * locally, so the screen shows what the backend now holds; on failure only a toast appears.
     */
    private void deleteAlarm(String alarmId) {
        if (SpeakerSessionManager.getInstance().isEnabled()) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("alarmId", alarmId);
            paramMap.put("actionType", "3");
            // observeOn moves the callbacks to the main thread so they can touch views and reload.
            AndMusicHttpCallFactory.creater().doPost("appservice/alarmClock/setAlarmClock", paramMap, Object.class)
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
            AlarmApi.cancelAlarm("" + alarmId, this, new AndMusicObserver<AndMusicHttpResult>() {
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
            // The list request is sent with an empty parameter map.
            AndMusicHttpCallFactory.creater().doPost("appservice/alarmClock/getAlarmClockList", paramMap, AlarmInfoListMirobex.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<AndMusicHttpResult<AlarmInfoListMirobex>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<AlarmInfoListMirobex> responseInfo, String desc) {
                            List<AlarmInfo> alarmInfoList = responseInfo.getData().getAlarmList();
                            alarms = new ArrayList<>();
                            for (AlarmInfo info : alarmInfoList) {
                                // Both date and time become dateCfg, a space, then the original
                                // alarmTime; with dateCfg "D" and alarmTime "T" each field ends as
                                // "D T". This line must run first: it reads alarmTime before the
                                // next line overwrites it, and the other order would give "D D T".
                                info.setAlarmDate(info.getDateCfg() + " " + info.getAlarmTime());
                                info.setAlarmTime(info.getDateCfg() + " " + info.getAlarmTime());
                                // The sequence field is filled from the alarm id for the server
                                // path only; the AlarmApi path takes the items as delivered.
                                info.setSeq(info.getAlarmId());
                                alarms.add(info);
                            }
                            if (alarms.size() < 1) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            // The adapter gets the same list object that the alarms field and the
                            // add-button limit use.
                            alarmAdapter.setAlarms(alarms);
                        }


                        @Override
                        public void onFailed(String errMsg, String desc) {
                            // A failed load keeps the previous list in the field and the adapter,
                            // so old rows can appear together with the empty view.
                            emptyView.setVisibility(View.VISIBLE);
                            ResourceUtil.showToast(desc);
                        }
                    });
        } else {
            AlarmApi.loadAlarms(this, new AndMusicObserver<AndMusicHttpResult<List<AlarmInfo>>>() {
                @Override
                public void onSuccess(AndMusicHttpResult<List<AlarmInfo>> responseInfo, String desc) {
                    // The AlarmApi result is used as returned, with no date or time merging.
                    alarms = responseInfo.getData();
                    if (alarms.size() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    alarmAdapter.setAlarms(alarms);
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
        alarmRecycler = findViewById(AppResources.IdRes.alarm_ry);
        addAlarmView = findViewById(AppResources.IdRes.add_alarm);
        emptyView = findViewById(AppResources.IdRes.alarm_null);
        titleText.setText(AppResources.StringRes.soundbox_alarm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        alarmRecycler.setLayoutManager(layoutManager);
        // The adapter is created before the first load starts, so the asynchronous callback always
        // finds it set.
        alarmAdapter = new AlarmAdapter(this);
        alarmRecycler.setAdapter(alarmAdapter);
        initActionBar();
        alarmAdapter.setItemListener(new AlarmAdapter.AlarmItemListener() {
            @Override
            public void onDelete(String alarmId) {
                deleteAlarm(alarmId);
            }
        });

        addAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no load has succeeded, the tap is ignored without a message.
                if (alarms != null) {
                    // Up to 29 alarms the add screen opens. At 30 or more a limit toast appears
                    // instead.
                    if (alarms.size() < 30) {
                        // The screen passes "1" to AddAlarmActivity's add entry point.
                        AddAlarmActivity.startAdd(AlarmActivity.this, "1");
                    } else {
                        ResourceUtil.showToast("已达数量上限");
                    }
                }
            }
        });
    }
}
