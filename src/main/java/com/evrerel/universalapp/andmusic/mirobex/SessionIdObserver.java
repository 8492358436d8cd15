/*
 * Handles the hjqTokenLogin reply. When data arrives, it creates the manager's local FinalDb,
 * stores the returned session id and calls loadSnByHjqDevice to continue the device flow. On
 * failure, it passes the message to the MirobexCallback held by the login callback.
 */
package com.evrerel.universalapp.andmusic.mirobex;

import app.session2.AppSession;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.bean.SessionIdInfo;

import net.tsz.afinal.FinalDb;

public class SessionIdObserver extends AndMusicObserver<AndMusicHttpResult<SessionIdInfo>> {
    private final HjqTokenLoginCallback callback;

    public SessionIdObserver(HjqTokenLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(AndMusicHttpResult<SessionIdInfo> baseResult, String msg) {
        // If the view is gone, or the reply or its data is null, the method returns and the
        // MirobexCallback gets no call.
        if (this.callback.presenter.getView() == null || baseResult == null || baseResult.getData() == null)
            return;
        // 初始化本地数据库，保存会话后重新获取 SN
        MirobexDeviceManager.setDb(this.callback.manager, FinalDb.create(AppSession.getInstance().getContext()));
        AndMusicSessionProvider.setMirobexSessionID(baseResult.getData().getSessionId());
        this.callback.manager.loadSnByHjqDevice(this.callback.presenter, this.callback.callback);
    }

    @Override
    public void onFailed(String resultCode, String message) {
        // callback.callback is the MirobexCallback the chain started with, so a session failure
        // ends the chain with onError.
        this.callback.callback.onError(message);
    }
}
