package com.evrerel.universalapp.andmusic.mirobex.skill.home;

import app.music.ui.LifecyclePresenter;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDataAck;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the skill home page (skill types, hot words, hot skills) for the current speaker, the
 * first of MirobexDeviceManager's list.
 */
public class SkillHomeLoader {

    public interface OnHomeDataListener {
        void onDataLoaded(MirobexSkillDataAck ack);
    }

    /** The reply reaches the listener only while the presenter still has its view. */
    public void loadHomePage(final LifecyclePresenter presenter, final OnHomeDataListener listener) {
        if (MirobexDeviceManager.deviceList == null || MirobexDeviceManager.deviceList.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceTypeId", MirobexDeviceManager.deviceList.get(0).getDeviceType());
        params.put("productClass", MirobexDeviceManager.deviceList.get(0).getProductClass());
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/skillDeploy/getSkillDeployHomePage", params, MirobexSkillDataAck.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MirobexSkillDataAck>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MirobexSkillDataAck> result, String resultDesc) {
                        if (presenter.isViewAttached() && result.getData() != null) {
                            listener.onDataLoaded(result.getData());
                        }
                    }

                    @Override
                    public void onFailed(String code, String resultDesc) {
                    }
                });
    }
}
