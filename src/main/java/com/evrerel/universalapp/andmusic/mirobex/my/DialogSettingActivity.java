/*
 * Shows a list of timeout choices and loads the currently stored value from the server. onCreate
 * reads wakeUpSecond from the launching intent, using 0 when the extra is absent, and initViews
 * builds the adapter with it. initActionBar then requests the stored value and, on success, passes
 * its wakeUpSecond to the adapter's updateTime on the main thread, replacing the intent value. A
 * failed request is ignored, so the intent value stays shown.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.devicesettings.adapter.TimeoutAdapter;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * *******************************************
 * <p> 描        述  对话设置
 * *******************************************
 */
public class DialogSettingActivity extends MiroBexBaseMusicActivity {
    private RecyclerView recyclerView;
    private TimeoutAdapter adapter;
    /**
     * Taken from the intent extra and used only to build the adapter; the server value later goes
     * straight to the adapter, not into this field.
     */
    private int wakeUpSecond;
    private void initActionBar() {
        HashMap<String, String> reqBody = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/noInvokeTime/getNoInvokeTime", reqBody, SoundBoxInfo.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<SoundBoxInfo>>() {
            @Override public void onSuccess(AndMusicHttpResult<SoundBoxInfo> data, String Msg) {
                // Both checks skip the update when the adapter is not built yet or the response
                // has no data, which leaves the intent value on screen.
                if (adapter !=null && data.getData()!=null){
                    adapter.updateTime(data.getData().getWakeUpSecond());
                }
            }

            @Override public void onFailed(String code, String msg) {
            }
        });
    }
    private void initViews() {
        initToolBarWithTitle();
        titleText.setText(AppResources.StringRes.dialog_settings);
        recyclerView = (RecyclerView) this.findViewById(AppResources.IdRes.dialog_setting_ry);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TimeoutAdapter(this, wakeUpSecond);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initActionBar();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_dialog_setting);
        // Has to be read before initViews, because the adapter is built from it; a missing extra
        // gives 0.
        wakeUpSecond = getIntent().getIntExtra("wakeUpSecond",0);
        initViews();
    }
}
