/*
 * Hosts the camera device list screen and reacts to bind-success events. onCreate creates the
 * disposable container and preference store, registers with EventBus and the connectivity
 * receiver, then acts on the stored login status; onDestroy undoes each registration and releases
 * the presenter. When a StringEvent carrying a mac id arrives, the screen runs a
 * background-permission prompt on MIUI or vivo ROMs, then fetches that device's share-window
 * config and shows an image dialog for each entry whose state is 1.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.speaker.AppResources;
import app.user.UserInfo2;
import app.bridge.HostBridge;
import app.session2.AppSession;
import hjkh.network.receiver.ConnectivityReceiverManager;
import app.net.api.ApiClient;
import app.net.api.LoginStatusStore;
import app.smarthome.event.StringEvent;
import app.main.base.smart.device.camera.rom.BackgroundPermissionHelper;
import app.main.base.smart.device.camera.rom.RomUtils;
import app.smarthome.util.MediaDirectories;
import app.smarthome.util.PreferenceStore;
import app.log2.SessionHolder;
import app.log2.TagLogger;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.UserService;
import com.evrerel.universalapp.smarthome.video.init.VideoInitManager;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareWindowModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareWindowResult;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.util.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeviceListActivity extends BaseActivity {
    private static final TagLogger logger = TagLogger.getLogger("DeviceListActivity");


    /**
     * Null-checked in releasePresenter before release() is called.
     */
    private VideoInitManager presenter;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Backed by the "sp_name_app" store and created in onCreate. It holds the
     * "key_show_permission" flag that chooses which permission dialog appears.
     */
    private PreferenceStore preferences;

    /**
     * Starts the screen with a plain intent that carries no extras or data uri.
     */
    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, DeviceListActivity.class));
    }

    /**
     * Queries the channel config for the logged-in account and the given mac id. Subscriptions go
     * into mCompositeDisposable, so results stop arriving once onDestroy disposes it.
     */
    private void loadShareWindows(String macId) {
        showLoadingDialog("");
        mCompositeDisposable.add(ApiClient.getInstance()
                .createService(UserService.class)
                .getCameraChannelInfo(UserInfo2.getInstance().getLoginAccount(), macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ShareWindowResult>() {
                    @Override
                    public void onNext(ShareWindowResult shareWindowResult) {
                        dismissLoadingDialog();
                        // The code here is numeric, and only 0 is handled. Non-zero codes just
                        // close the loading dialog.
                        if (shareWindowResult.getCode() == 0) {
                            List<ShareWindowModel> shareWindowModels = shareWindowResult.getChannelConfig();
                            if (shareWindowModels != null && shareWindowModels.size() > 0) {
                                int i = 0;
                                // Walks from the last entry to the first, so the first entry's
                                // dialog is shown last. For [A(state 1), B(state 0), C(state 1)],
                                // C's dialog is shown, then A's.
                                for (i = shareWindowModels.size() - 1; i >= 0; i--) {
                                    final ShareWindowModel windowModel = shareWindowModels.get(i);
                                    // Null entries and entries whose state is anything other than
                                    // 1 get no dialog.
                                    if (windowModel != null && windowModel.getState() == 1) {
                                        // The listener passed here has an empty body, so tapping
                                        // the image only dismisses the dialog.
                                        buildShareDialog(DeviceListActivity.this, windowModel, new View.OnClickListener() {
                                            public void onClick(View v) {
                                            }
                                        }).show();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and the dialog closed; no message reaches the user.
                        dismissLoadingDialog();
                        logger.error("shareWindowResult error : " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Builds the dialog without showing it, so the caller must call show(). Glide loads
     * windowModel.getImage() into the image view. Tapping the image runs the optional listener and
     * then dismisses. The close icon and, because the dialog is cancelable, the back key also
     * dismiss it.
     */
    private Dialog buildShareDialog(Activity ctx, final ShareWindowModel windowModel, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(ctx, AppResources.StyleRes.HkhTheme_CustomDialog);
        View customView = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.hekanhu_dialog_popupwindow, null);
        dialog.setContentView(customView);
        ImageView imageView = customView.findViewById(AppResources.IdRes.iv_image);
        ImageView imageViewClose = customView.findViewById(AppResources.IdRes.iv_close);
        Glide.with(ctx).load(windowModel.getImage()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * On MIUI or vivo a dialog appears on every call. The first call, when the flag defaults to
     * true, uses the single-button dialog, and later calls use the other builder. Both confirm
     * buttons open the background-permission settings.
     */
    private void checkBackgroundPermission() {
        if (RomUtils.isMiui() || RomUtils.isVivo()) {
            logger.debug("小米和vivo手机需要校验是否弹窗");
            boolean showPermission = (boolean) preferences.getValue("key_show_permission", true);
            Dialog dialog;
            if (showPermission) {
                // The flag is persisted before the dialog shows, so dismissing without confirming
                // still switches later calls to the other dialog.
                preferences.putValue("key_show_permission", false);
                dialog = DialogUtils.createSingleButtonDialog(this, getString(AppResources.StringRes.hekanhu_background_permission),
                        AppResources.StringRes.hekanhu_set_permission, new DialogUtils.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                BackgroundPermissionHelper.getInstance().openSettings();
                            }
                        });
            } else {
                dialog = DialogUtils.createDialogByResIds(this, AppResources.StringRes.hekanhu_background_permission,
                        AppResources.StringRes.hekanhu_set_permission, new DialogUtils.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                BackgroundPermissionHelper.getInstance().openSettings();
                            }
                        });

            }
            dialog.show();
        }
    }

    /**
     * Status 0 does nothing. Status 1 loads the saved token (default "") into SessionHolder and
     * calls onLoginReady. Any other value goes to buildUserParams.
     */
    private void checkLoginType() {
        int loginStatus = LoginStatusStore.getInstance().getLoginStatus();
        switch (loginStatus) {
            case 0:
                break;
            case 1:
                // This is a separate PreferenceStore on the application context, pointing at the
                // same "sp_name_app" file as the preferences field.
                PreferenceStore preferenceStore = new PreferenceStore(AppSession.getInstance().getContext(), "sp_name_app");
                String token = (String) preferenceStore.getValue("key_user_token", "");
                SessionHolder.getInstance().setToken(token);
                onLoginReady();
                break;
            default:
                buildUserParams();
                break;
        }

    }

    /**
     * Collects the account, avatar, display name, device type "ANDROID" and the device id from
     * CommonUtil into an ArrayMap, then wraps them in a JSONObject.
     */
    private void buildUserParams() {
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", UserInfo2.getInstance().getLoginAccount());
        params.put("avatar", UserInfo2.getInstance().getAvatar());
        params.put("username", UserInfo2.getInstance().getDisplayName());
        params.put("deviceType", "ANDROID");
        params.put("deviceId", CommonUtil.getDeviceId(this));
        params.put("passId", UserInfo2.getInstance().getAvatar());
        new JSONObject(params);

    }


    private void onLoginReady() {

    }


    public void releasePresenter() {
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_device_list);
        getIntent().getIntExtra("device.type", 0);
        // For a deep-link launch, the data uri's path segments and path are inspected; an intent
        // without data skips this.
        Uri uri = getIntent().getData();
        if (uri != null) {
            List<String> paramsValues = uri.getPathSegments();
            if (paramsValues != null && paramsValues.size() > 0) {
                String uriPath = uri.getPath();
                if ("/doorbell".equals(uriPath)) {
                }
            }
        }
        // The disposable container and preferences must exist before EventBus registration,
        // because onBindSuccessEvent uses both as soon as events can arrive.
        mCompositeDisposable = new CompositeDisposable();
        preferences = new PreferenceStore(this, "sp_name_app");
        EventBus.getDefault().register(this);
        // Paired with the unregister call in onDestroy.
        ConnectivityReceiverManager.register(this);
        checkLoginType();
        HostBridge.getInstance().setUserId("2537");
        MediaDirectories.getInstance().init("videodemo", this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending share-window requests, then unregisters from EventBus and the receiver
        // so no event reaches a destroyed activity, and finally releases the presenter.
        mCompositeDisposable.dispose();
        EventBus.getDefault().unregister(this);
        ConnectivityReceiverManager.unregister(this);
        releasePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent event) {
    }

    /**
     * Delivered on the main thread. The permission check runs even when the text is empty; for
     * example, an event with "" only triggers the ROM check, while "AB12" also loads share windows
     * for "AB12".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccessEvent(StringEvent stringEvent) {
        String macId = stringEvent.getText();
        logger.debug("receive bindSuccessEvent macId:" + macId);
        checkBackgroundPermission();
        if (!TextUtils.isEmpty(macId)) {
            loadShareWindows(macId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
