/*
 * Runs the actions behind the user settings screen. Each handler logs an analytics event first,
 * then either opens another screen or shows a confirmation alert before acting. Cache size is
 * measured and cleared on background threads, and the result is posted to the main thread for the
 * listener given to setListener. Logging out uploads ad logs, calls the logout endpoint and then
 * ends the local session. The session ends whether the upload or the request succeeds or fails.
 * Account deletion skips the server request for users flagged by isRealGuest.
 */
package com.zenritor.community.feature.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.zhouyou.http.EasyHttp;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.util3.EventReporter;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.Logoff;
import com.zenritor.community.bean.remote.req.Logout;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.about.AboutActivity;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zenritor.community.feature.ad.UploadCallBackListener;
import com.zenritor.community.feature.property.PropertyMainActivity;
import com.zenritor.community.feature.property.mine.DataCleanManager;
import com.zenritor.community.feature.property.mine.UpdateCacheSizeListener;
import com.zenritor.community.feature.suggest.SuggestActivity;
import com.zenritor.community.feature.user.ui.NewNoticeActivity;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.TxtArrowItemView;
import com.zhouyou.http.exception.ApiException;

public class UserSettingViewModel extends AppBaseViewModel {
    /**
     * This is static, so one value is shared by every instance. setLoginButtonVisibility writes it
     * from hasNoHouse, and clickLogOff reads it to pick the deletion path.
     */
    public static final ObservableField<Boolean> isRealGuest = new ObservableField<>(false);//是否实际为无房业主

    /**
     * When this is null, computed cache sizes are dropped, so set it before calculateCacheSize or
     * clearCache finishes.
     */
    private UpdateCacheSizeListener listener;

    public final ObservableField<Boolean> isProperty = new ObservableField<>(false);//是否是物业端入口

    public void calculateCacheSize(TxtArrowItemView tvSize) {
        // A one-element array lets the anonymous Runnable store a value, because captured locals
        // must be effectively final.
        final long[] size = new long[1];

        new Thread(new Runnable() {
            @Override
            public void run() {
                final long cacheSize = DataCleanManager.calculateStorageSizeForCacheData(getContext());
                size[0] = cacheSize;

                // A main-looper Handler makes the listener run on the UI thread, even though the
                // size was computed on a worker thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    public void run() {
                        if (listener != null)
                            listener.onUpdateCacheSize(size[0]);
                    }
                });
            }
        }).start();
    }

    public void checkPropertyState() {
        UserInfo.UserBean userInfo = getUserState().getUserInfo();
        // Missing user info counts as not a property member, so the flag becomes false.
        isProperty.set(userInfo != null && userInfo.getPropertyMember());
    }

    public void clearCache() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_SETTING_CLEAR_CACHE");
        showAlert("确认清空缓存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener gets the size measured after cleaning, which is the cache that
                // remains rather than the amount removed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataCleanManager.cleanApplicationData(getContext());
                        long cacheSize = DataCleanManager.calculateStorageSizeForCacheData(getContext());

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable(){
                            public void run() {
                                if (listener != null)
                                    listener.onUpdateCacheSize(cacheSize);
                            }
                        });
                    }
                }).start();
            }
        }, true);
    }

    //点击注销
    public void clickLogOff() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_SETTING_LOGOUT");

        showAlert("您注销帐号后将删除您的所有个人信息，注销后如想恢复使用需重新注册登记相关信息。注销过程中若有问题，可拨打电话400-5550123详情咨询", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path only calls logOut and sends no Logoff request.
                if (isRealGuest.get()) {    // 无房业主直接登出
                    logOut();
                } else {
                    // The token headers from Community authenticate the deletion request.
                    EasyHttp.post(new Logoff().getPath()).headers(Community.getInstance().addToken())
                            .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                                @Override
                                public void onError(ApiException e) {
                                    // On failure this only shows a toast, so the session stays
                                    // logged in. It does not call super.onError, unlike logOut.
                                    Toast.makeText(UserSettingViewModel.this.getContext(), "注销失败，请稍后重试，或拨打电话400-5550123处理", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(JsonElement result) {
                                    // Before ending the session, the boolean stored under the
                                    // user's mobile number in "privacy_preferences" is reset to
                                    // false.
                                    SPUtil spUtil = new SPUtil(Community.getInstance(), "privacy_preferences");
                                    spUtil.putBoolean(UserSettingViewModel.this.getUserInfo().getMobile(), false);
                                    UserSettingViewModel.this.systemLogout();
                                }
                            });
                }
            }
        }, "确认注销", "取消", true);
    }

    public void clickLogOut() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_SETTING_LOGOUT");

        showAlert("是否确定退出当前账号？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDataBeforeLoginOut();
            }
           }, true);
    }

    public void goToAbout() {
        EventReporter.logEvent(getContext(), "PROPERTY_MINE_ABOUT");

        Bundle bundle = new Bundle();
        // isFromProperty is always true here, whatever the isProperty field holds.
        bundle.putBoolean("isFromProperty",true);
        startActivity(AboutActivity.class,bundle);
    }

    public void goToSuggest() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_SUGGEST");

        startActivity(SuggestActivity.class);
    }

    public void gotoNoticeActivity() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_SWITCH_TO_NOTICE_SETTING");

        startActivity(NewNoticeActivity.class);
    }

    public void logOut() {
        // Both callbacks end in systemLogout, so the local session ends even when the server
        // request fails.
        EasyHttp.post(new Logout().getPath()).headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        // The base error handling runs first, then the local logout.
                        super.onError(e);
                        UserSettingViewModel.this.systemLogout();
                    }

                    @Override
                    public void onSuccess(JsonElement result) {
                        UserSettingViewModel.this.systemLogout();
                    }
                });
    }

    public void onSwitchToProperty() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_SWITCH_TO_PROPERTY");
        // NEW_TASK together with CLEAR_TASK drops the current back stack, so the property screen
        // becomes the only activity in its task.
        startActivity(PropertyMainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public void setListener(UpdateCacheSizeListener listener) {
        this.listener = listener;
    }

    public void setLoginButtonVisibility() {
        isRealGuest.set(hasNoHouse());
    }

    //退出提交广告日志
    public void uploadDataBeforeLoginOut(){
        // Both OnSuccess and OnFail call logOut, so a failed ad log upload never blocks logging
        // out.
        AdLogUploadDataUtil.upload(getContext(), getMsgHelper(), new UploadCallBackListener() {
            @Override
            public void OnSuccess() {
                logOut();
            }

            @Override
            public void OnFail() {
                //上报失败的情况下，要还是需要登出的
                logOut();
            }
        });
    }

}
