/*
 * Concrete AppHost that routes host requests to the app's modules. Screen requests become intents
 * or calls on module singletons. login sets up the camera SDK, registers push and fetches config
 * before it asks ApiKeyManager for an API key. The key accessors keep ApiKeyManager and
 * AppConfig's session id in step. The caller's onSuccess fires whether or not the key fetch
 * succeeds; only LoginStatusManager records which case happened.
 */
package app.host.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.apikey.ApiKeyManager;
import app.camera.hemu.HeMuCameraController;
import app.config.AppConfig;
import app.deeplink.DeepLinkRouter;
import app.host.AppHost;
import app.session2.AppSession;
import app.user.UserInfo2;
import app.log2.TagLogger;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.sdk.SpeakerModuleInterface;
import com.evrerel.universalapp.smarthome.StringResultCallback;
import com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.LoginStatusManager;

import push.PushRegistrar;

public class AppHostImpl extends AppHost {

    private static TagLogger logger = TagLogger.getLogger(AppHostImpl.class.getSimpleName());

    public static TagLogger getLogger() {
        return logger;
    }

    @Override
    public Context getContext() {
        return AppSession.getInstance().getContext();
    }

    @Override
    public void openAddUrl(Activity activity, int dType) {
        // No "?" or "&" is added here, so a dType of 3, for example, appends exactly "dType=3" to
        // KEY_ADD_URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + dType)));
    }

    @Override
    public void openDeviceDetail(Context context, String jiaYanCode) {
        SmartHomeModuleInterface.getInstance().startDeviceDetailActivity(context, jiaYanCode);
    }

    @Override
    public void openSoundBoxAssistant(Context context, String deviceId, String nick, String mac, String trigger, String ip) {
        SpeakerModuleInterface.getInstance().gotoSoundBoxAssistant(context, deviceId, nick, mac, trigger, ip);
    }

    @Override
    public void openScanQrCode(Fragment fragment, int requestCode, String functionName) {
        // Skips detached fragments and finishing activities, so no scanner is launched over a
        // screen that is going away.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;

        // Started for a result, so the scan comes back to this fragment's onActivityResult under
        // requestCode. functionName travels along as the paramCallbackId extra.
        Intent intent = new Intent(fragment.getActivity(), ScanQrCodeActivity.class);
        intent.putExtra("isShowDeviceScan", true);
        intent.putExtra("isOnlyScan", true);
        intent.putExtra("paramCallbackId", functionName);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void login(LoginCallback loginCallback) {
        // The camera loader and SDK are initialised, push is registered for the current login
        // account, and the config fetch is started, all before the key request begins.
        HeMuCameraController.initSoLoader(getContext());
        HeMuCameraController.initSdk(getContext());

        PushRegistrar.register(AppSession.getInstance().getContext(), UserInfo2.getInstance().getLoginAccount());
        AppConfigManager.getInstance().fetchConfigFromServer();

        ApiKeyManager.getInstance().fetchApiKey(new StringResultCallback() {
            @Override
            public void onFailure(String s) {
                // A failed key fetch is recorded as HJQ_LOGIN_FAILED but still reports onSuccess
                // to the caller, so login completes either way.
                LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.HJQ_LOGIN_FAILED, s);
                getLogger().debug("hejiaqin xiaoming获取apikey失败："+s);
                if (loginCallback != null) {
                    loginCallback.onSuccess();
                }
            }

            @Override
            public void onSuccess(String s) {
                LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.HJQ_LOGIN_SUCCESS,"hjq login success!");
                // Logs only "***" or an empty string, never the key itself.
                getLogger().debug("hejiaqin xiaoming登陆获取apikey为："+(TextUtils.isEmpty(s) ? "" : "***"));
                // The key is stored as AppConfig's session id and in ApiKeyManager before the push
                // service and smart-home data are initialised.
                AppConfig.setSessionId(s);
                ApiKeyManager.getInstance().setApiKey(s);
                DeepLinkRouter.getInstance().initPushService();
                SmartHomeModuleInterface.getInstance().initData();
                if (loginCallback != null) {
                    loginCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void fetchApiKey(StringResultCallback resultCallback) {
        // A cached non-empty key is returned synchronously. Otherwise the fetch is handed to
        // ApiKeyManager, which invokes resultCallback. Unlike login, this path updates neither
        // AppConfig nor the login status.
        String apikey = ApiKeyManager.getInstance().getApiKey();
        if (!TextUtils.isEmpty(apikey)) {
            resultCallback.onSuccess(apikey);
        } else {
            ApiKeyManager.getInstance().fetchApiKey(resultCallback);
        }
    }

    @Override
    public void saveApiKey(String apiKey) {
        // Sets ApiKeyManager and AppConfig's session id to the same value, as login's success
        // branch does.
        ApiKeyManager.getInstance().setApiKey(apiKey);
        AppConfig.setSessionId(apiKey);
    }

    @Override
    public String getApiKey() {
        return ApiKeyManager.getInstance().getApiKey();
    }
}
