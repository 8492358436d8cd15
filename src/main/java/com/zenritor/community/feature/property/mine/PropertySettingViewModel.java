/*
 * Backs a property-staff settings screen. It reports and clears the cache, checks whether the user
 * is an owner, opens notice settings or the owner-side main screen, and signs the user out. Cache
 * work runs on a new thread, and the resulting size is posted to the main looper, where the
 * registered UpdateCacheSizeListener receives it. Sign-out runs as a chain: clickLogout asks for
 * confirmation, uploadDataBeforeLoginOut uploads ad logs, and logout calls the server, with
 * systemLogout run on both its success and error paths.
 */
package com.zenritor.community.feature.property.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.databinding.ObservableField;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.util3.EventReporter;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.Logout;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zenritor.community.feature.ad.UploadCallBackListener;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.user.ui.NewNoticeActivity;
import com.zenritor.widget.TxtArrowItemView;
import com.zhouyou.http.exception.ApiException;

public class PropertySettingViewModel extends AppBaseViewModel {
    /**
     * Starts false, and within this class it changes only in checkOwnerState, so it reads false
     * until that method is called.
     */
    public final ObservableField<Boolean> isOwner = new ObservableField<>(false);
    /**
     * The only receiver of computed cache sizes; while it is null, each result is dropped. It is
     * read when the posted runnable runs, so a listener set after the work started still gets the
     * result.
     */
    private UpdateCacheSizeListener listener;

    public void setListener(UpdateCacheSizeListener listener) {
        this.listener = listener;
    }

    public void calculateCacheSize(TxtArrowItemView tvSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The size is computed off the main thread and then handed to the main looper, so
                // the listener may update views.
                final long size = DataCleanManager.calculateStorageSizeForCacheData(getContext());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUpdateCacheSize(size);
                        }
                    }
                });
            }
        }).start();
    }

    public void checkOwnerState() {
        UserInfo.UserBean userInfo = getUserState().getUserInfo();
        // Owner means the user record carries a houses UUID, and a null UUID marks a non-owner.
        // This expects getUserInfo to return a user.
        isOwner.set(userInfo.getHousesUuid() != null);
    }

    public void clearCache() {
        EventReporter.logEvent(getContext(), "PROPERTY_MINE_CLEAN_CACHE");
        String msg = "确认清空缓存";
        // Nothing is removed until the click listener handed to showAlert fires.
        showAlert(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataCleanManager.cleanApplicationData(getContext());
                        // The size is measured again after cleaning, so the listener gets the
                        // post-clean figure rather than the old one.
                        final long size = DataCleanManager.calculateStorageSizeForCacheData(getContext());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUpdateCacheSize(size);
                                }
                            }
                        });
                    }
                }).start();
            }
        }, true);
    }

    public void clickLogout() {
        EventReporter.logEvent(getContext(), "PROPERTY_MINE_LOGOUT");
        // The confirm action starts the upload-then-logout chain instead of calling logout
        // directly.
        showAlert("是否确定退出当前账号？", view -> uploadDataBeforeLoginOut(), true);
    }

    public void gotoNoticeActivity() {
        EventReporter.logEvent(getContext(), "PROPERTY_MINE_SWITCH_TO_NOTICE_SETTING");
        startActivity(NewNoticeActivity.class);
    }

    public void gotoOwner() {
        EventReporter.logEvent(getContext(), "PROPERTY_MINE_SWITCH_TO_OWNER");
        // These flags ask Android to start MainActivity as a new task and drop the existing task's
        // activities, so Back does not return here.
        startActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void logout() {
        com.zhouyou.http.EasyHttp.post(new Logout().getPath()).headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        // The base observer handles the error first, and systemLogout still runs,
                        // so local sign-out does not depend on the server accepting the request.
                        super.onError(e);
                        systemLogout();
                    }

                    @Override
                    public void onSuccess(JsonElement resultData) {
                        systemLogout();
                    }
                });
    }

    public void uploadDataBeforeLoginOut() {
        // Both callbacks call logout, so a failed upload delays sign-out but does not stop it.
        AdLogUploadDataUtil.upload(getContext(), getMsgHelper(), new UploadCallBackListener() {
            @Override
            public void OnFail() {
                logout();
            }

            @Override
            public void OnSuccess() {
                logout();
            }
        });
    }
}
