/*
 * Lists the user's voiceprints in a vertical RecyclerView and keeps the adapter's switch state in
 * step with that list. initView builds the list and triggers loadVoiceprintList, and every
 * ModeEvent or LoadEvent from EventBus triggers it again. When the list comes back non-empty, a
 * second request fetches the switch status from the server. When it is empty, the switch state is
 * set to 1 locally. Static helpers give code that holds an activity instance access to the adapter
 * and to the status refresh.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.event.ModeEvent;
import app.music.event.LoadEvent;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.SwitchVoiceprintBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.VoiceprintManagementBean;
import com.evrerel.universalapp.andmusic.mirobex.my.adapter.VoiceprintManagementAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声纹管理
 */
public class VoiceprintManagementActivity extends MiroBexBaseMusicActivity {

    private RecyclerView recyclerView;
    private VoiceprintManagementAdapter adapter;
    
    /**
     * Must run after setContentView, because it looks up the toolbar and list views. It ends by
     * starting the first load.
     */
    public void initView() {
        // initToolBarWithTitle must run before titleText is used.
        initToolBarWithTitle();
        titleText.setText(StringRes.voiceprint_management);
        recyclerView = (RecyclerView) findViewById(IdRes.dialog_setting_ry);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new VoiceprintManagementAdapter(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        loadVoiceprintList();
    }

    /**
     * Static accessor for the adapter of the given activity; it returns null if called before that
     * activity's initView.
     */
    public static VoiceprintManagementAdapter getAdapter(VoiceprintManagementActivity managementActivity) {
        return managementActivity.adapter;
    }

    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, VoiceprintManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_voiceprint_management);
        // Registration happens before initView, so events posted while the first load is in flight
        // also trigger reloads.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        int wakeUpSecond = intent.getIntExtra("wakeUpSecond", 0);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both handlers reload the full list on the main thread. EventBus routes each ModeEvent or
     * LoadEvent to the overload whose parameter matches its type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ModeEvent event) {
        loadVoiceprintList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(LoadEvent event){
        loadVoiceprintList();
    }

    /**
     * Lets code holding an activity reference trigger the private switch-status request.
     */
    public static void refreshSwitchStatus(VoiceprintManagementActivity activity) {
        activity.loadSwitchStatus();
    }

    /**
     * Sends an empty parameter map to the status endpoint and passes the response's isSupport
     * value straight to the adapter as its switch state. Failures leave the current switch state
     * unchanged.
     */
    private void loadSwitchStatus() {
        Map<String, String> param = new HashMap<>();
        Observable<AndMusicHttpResult<SwitchVoiceprintBean>> responseObservable =
                AndMusicHttpCallFactory.creater().doPost("appservice/voiceprint/getStatusConf", param, SwitchVoiceprintBean.class);
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<SwitchVoiceprintBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<SwitchVoiceprintBean> voiceprintListAndMusicHttpResult, String contentType) {
                        SwitchVoiceprintBean bean = voiceprintListAndMusicHttpResult.getData();
                        int switchState = bean.getIsSupport();
                        if (adapter != null) {
                            adapter.setSwitchState(switchState);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {

                    }
                });
    }

    /**
     * Fetches every voiceprint with no filter, unlike the editing screen, which sends an account
     * id. The list is handed to the adapter whatever its size.
     */
    private void loadVoiceprintList() {
        Map<String, String> param = new HashMap<>();
        Observable<AndMusicHttpResult<VoiceprintManagementBean>> responseObservable =
                AndMusicHttpCallFactory.creater().doPost("appservice/voiceprint/getVoiceprintList", param, VoiceprintManagementBean.class);
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<VoiceprintManagementBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<VoiceprintManagementBean> voiceprintListAndMusicHttpResult, String contentType) {
                        VoiceprintManagementBean voiceprintListBean = voiceprintListAndMusicHttpResult.getData();
                        List<VoiceprintManagementBean.ShowListBean> showList = voiceprintListBean.getShowList();

                        // With entries, the switch state comes from a separate request, so it
                        // reaches the adapter after setVoiceprints below. With an empty list,
                        // state 1 is set synchronously before the list. For example, zero
                        // voiceprints give state 1 with no second request, while three voiceprints
                        // take whatever state the server reports.
                        if (!showList.isEmpty()){
                            refreshSwitchStatus(VoiceprintManagementActivity.this);
                        } else {
                            int switchState ;
                            switchState = 1;
                            if (adapter != null) {
                                adapter.setSwitchState(switchState);
                            }
                        }

                        if (adapter != null) {
                            adapter.setVoiceprints(showList);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {

                    }
                });
    }

}
