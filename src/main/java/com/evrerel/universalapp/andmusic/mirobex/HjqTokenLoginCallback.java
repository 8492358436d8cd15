/*
 * Turns a token login result into a session request. With a token, it posts hjqTokenLogin with the
 * logged-in account and passes the reply to SessionIdObserver, which reads this object's public
 * manager, presenter and callback fields to go on. With a plain result, it only reports the
 * message as an error.
 */
package com.evrerel.universalapp.andmusic.mirobex;

import app.music.ui.LifecyclePresenter;
import app.user.UserInfo2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.mirobex.bean.SessionIdInfo;
import com.evrerel.universalapp.login.LoginResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/** 取得 token 后调用 hjqTokenLogin，成功后继续走 loadSn + getUserDeviceList，见 MirobexDeviceManager.ensureMirobexSession */
public class HjqTokenLoginCallback implements LoginResultCallback {
    public final MirobexDeviceManager manager;
    public final LifecyclePresenter presenter;
    public final com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager.MirobexCallback callback;

    public HjqTokenLoginCallback(MirobexDeviceManager manager, LifecyclePresenter presenter,
                                 MirobexDeviceManager.MirobexCallback callback) {
        this.manager = manager;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResult(String code, String msg) {
        // The code argument is dropped and only msg reaches the MirobexCallback, so a listener
        // cannot tell kinds of failure apart here.
        this.callback.onError(msg);
    }

    @Override
    public void onResultDetail(String accessToken, String userId, String expiresIn) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", UserInfo2.getInstance().getLoginAccount());
        param.put("token", accessToken);
        param.put("clientPlatform", "1");
        param.put("clientVersion", "3.5.0");
        param.put("phoneOs", "2");
        // userId and expiresIn are not sent. The reply is observed on the Android main thread, so
        // SessionIdObserver runs there and may read the presenter's view.
        AndMusicHttpCallFactory.creater().doPost("appservice/login/hjqTokenLogin", param, SessionIdInfo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SessionIdObserver(this));
    }
}
