/*
 * Shows and edits the speaker's hourly announcement settings as a 24-slot hour grid plus an on/off
 * toggle. initView finds the views, then setupViews creates the grid adapter, then initActionBar
 * fetches the saved config. The order matters because the fetch callback writes into the adapter.
 * The field switcher is shared by the fetch callback, the toggle and submitConfig. The completed
 * button posts the current hour states and switcher back, then closes the screen. Both the toggle
 * and the save are blocked while the first device's network status is 2.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.devicesettings.adapter.TimeSlotAdapter;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.WholeTimeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * Screen for the speaker's hourly time announcement. It loads the saved on/off state and selected
 * hours, lets the user change them, and posts them back. Every device read uses the first entry of
 * MirobexDeviceManager.deviceList, so that list must be non-empty before this screen opens.
 */
public class WholeTimeReportingActivity extends MiroBexBaseMusicActivity implements View.OnClickListener {

    private TextView openTimeText, completedView;
    private RecyclerView timeRecyclerView;
    private ImageView hotSpotButton;
    /**
     * Created in setupViews. It holds the per-hour states that the fetched config fills and
     * submitConfig reads back.
     */
    private TimeSlotAdapter adapter;
    /**
     * 0 or 1 as written by the toggle, and whatever value the server returns. It defaults to 0
     * until the config fetch succeeds.
     */
    private int switcher;
    public static void start(Context context) {
        Intent pageIntent = new Intent(context, WholeTimeReportingActivity.class);
        context.startActivity(pageIntent);
    }

    @Override
    public boolean isCollapsingToolbar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_whole_time_reporting;
    }
    /**
     * Joins the adapter's per-hour states in order with no separator, so states {"1","0","1"}
     * become "101". It posts them with the current switcher. Success closes at once, and failure
     * shows the server message and closes after 2000 ms, so the screen closes after either
     * outcome.
     */
    private void submitConfig() {
        String[] selectTimes = adapter.getStates();
        StringBuffer timeStr = new StringBuffer();
        for (String time : selectTimes) {
            timeStr.append(time);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("timeStr", timeStr.toString());
        params.put("switcher", String.valueOf(switcher));
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/hourlyAlarm/setConfig", params, WholeTimeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<WholeTimeBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<WholeTimeBean> result, String ext) {
                        finish();
                    }
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        SmartHomeUtil.showToast(errorMsg);
                        // The no-argument Handler binds to the current thread's looper. Because of
                        // observeOn this callback runs on the main thread, so the delayed finish
                        // runs there too.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * setupViews must run before initActionBar, because the config callback calls
     * adapter.setStates and the adapter is only created in setupViews.
     */
    @Override
    public void initView() {
        initToolBarWithTitle();
        titleText.setText(AppResources.StringRes.whole_time_reporting);
        openTimeText = this.findViewById(AppResources.IdRes.xiaohe_open);
        completedView = this.findViewById(AppResources.IdRes.completed);
        hotSpotButton = this.findViewById(AppResources.IdRes.hot_spot_button);
        timeRecyclerView = this.findViewById(AppResources.IdRes.whole_time_ry);
        // Starts with the "turn on" wording, which the fetch result may replace. It reads the
        // first device's wake word, so an empty device list throws here.
        openTimeText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() +
                "，打开整点报时”");
        setupViews();
        initActionBar();
    }

    /**
     * Requests the saved config with an empty parameter map and applies it to the toggle icon, the
     * prompt and the adapter.
     */
    private void initActionBar() {
        HashMap<String, String> param = new HashMap<>();
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/hourlyAlarm/getConfig", param, WholeTimeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<WholeTimeBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<WholeTimeBean> result, String ext) {
                        WholeTimeBean data = result.getData();
                        if (data != null) {
                            switcher = data.getSwitcher();
                            String timeStr = data.getTimeStr();
                            // one character of the time string per hour
                            String[] selectTimes = new String[24];
                            // Each character becomes one hour entry. "1100" fills entries 0 to 3
                            // with "1","1","0","0" and leaves the other 20 null. Characters past
                            // the 24th are ignored, and a null timeStr leaves all 24 entries null.
                            for (int i = 0; timeStr != null && i < timeStr.length() && i < selectTimes.length; i++) {
                                selectTimes[i] = timeStr.substring(i, i + 1);
                            }
                            adapter.setStates(selectTimes, switcher);
                            // Only the value 1 shows the open icon and the "turn off" prompt. Any
                            // other value shows the closed state.
                            if (switcher==1){
                                hotSpotButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                                openTimeText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() +
                                        "，关闭整点报时”");
                            } else {
                                hotSpotButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                                openTimeText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() +
                                        "，打开整点报时”");
                            }
                        }
                    }

                    // On failure the screen keeps its initial closed-looking state with switcher
                    // at 0.
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                    }
                });
    }
    private void setupViews() {
        completedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the status is 2, the screen shows a toast and closes after 1000 ms without
                // posting anything.
                if (MirobexDeviceManager.deviceList.get(0).getNetwork()==2) {
                    SmartHomeUtil.showToast("音箱已离线");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    submitConfig();
                }
            }
        });
        hotSpotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same status check blocks the toggle, but this screen stays open.
                if(MirobexDeviceManager.deviceList.get(0).getNetwork()==2){
                    SmartHomeUtil.showToast("音箱已离线");
                } else{
                    // Only 0 turns on. Any other value, including one the server returned, turns
                    // off to 0.
                    if (switcher == 0) {
                        hotSpotButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                        openTimeText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() +
                                "，关闭整点报时”");
                        switcher = 1;
                    } else {
                        hotSpotButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                        openTimeText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() +
                                "，打开整点报时”");
                        switcher = 0;
                    }
                    // Passes the new switcher to the adapter so the hour grid reflects the on/off
                    // state.
                    adapter.setMode(switcher);
                }

            }
        });
        timeRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The network status is read once, when the adapter is created, and is passed to its
        // constructor.
        adapter = new TimeSlotAdapter(this,MirobexDeviceManager.deviceList.get(0).getNetwork());
        timeRecyclerView.setAdapter(adapter);
    }
}
