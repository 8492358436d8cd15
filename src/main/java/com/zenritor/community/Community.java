package com.zenritor.community;

import android.app.Application;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.config5.H5UrlConstants;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.evrerel.universalapp.sdk.SDKConfiguration;
import com.evrerel.universalapp.sdk.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.umeng.commonsdk.UMConfigure;
import com.zenritor.community.bean.local.AppState;
import com.zenritor.community.bean.local.UserState;
import com.zenritor.community.database.MoblickAgentDatabase;
import com.zenritor.community.database.PassRecordDatabase;
import com.zenritor.community.feature.ActivityRouter;
import com.zenritor.community.service.LocationService;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpHeaders;

/**
 * The application: holds the process-wide user and app state, the base URL of the community
 * back end, and starts the SDKs when the splash screen asks for them (after the privacy
 * agreement).
 */
public class Community extends Application {

    /** System property that points the back end at another host (tests and the start command). */
    public static final String BASE_URL_PROPERTY = "community.base.url";

    private static Community instance;

    private UserState userState;
    private AppState appState;
    private AuthnHelper mAuthnHelper;
    private LocationService locationService;
    private String baseUrl;
    private volatile boolean hjqLoginSuccess = false;
    private volatile boolean appDownloading = false;

    public static Community getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        baseUrl = System.getProperty(BASE_URL_PROPERTY, getString(R.string.base_url));
        userState = new UserState(new SPUtil(this, SPUtil.loginPreferenceKey));
        appState = new AppState(new SPUtil(this), new SPUtil(this, SPUtil.globalPreferencesFileName));
        EasyHttp.getInstance().setBaseUrl(baseUrl);
    }

    public UserState getUserState() {
        return userState;
    }

    public AppState getAppState() {
        return appState;
    }

    /** The header every community request carries: the token of the logged-in user. */
    public HttpHeaders addToken() {
        return new HttpHeaders("token", userState.getToken());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** H5 page where a paid order is rated. */
    public String getOrderUrl(String orderUuid) {
        return baseUrl + H5UrlConstants.ORDERS_URL + orderUuid;
    }

    public boolean isHjqLoginSuccess() {
        return hjqLoginSuccess;
    }

    public void setHjqLoginSuccess(boolean hjqLoginSuccess) {
        this.hjqLoginSuccess = hjqLoginSuccess;
    }

    public boolean isAppDownloading() {
        return appDownloading;
    }

    public void setAppDownloading(boolean appDownloading) {
        this.appDownloading = appDownloading;
    }

    public AuthnHelper getmAuthnHelper() {
        if (mAuthnHelper == null) {
            initAuth();
        }
        return mAuthnHelper;
    }

    public MoblickAgentDatabase getMoblickAgentDatabase() {
        return MoblickAgentDatabase.getInstance(this);
    }

    public PassRecordDatabase getPassRecordDatabase() {
        return PassRecordDatabase.getInstance(this);
    }

    public DisplayMetrics getScreenPra() {
        return getResources().getDisplayMetrics();
    }

    public synchronized LocationService getLocationService() {
        if (locationService == null) {
            locationService = new LocationService(this);
        }
        return locationService;
    }

    /** Push (Getui); the token arrives in PushIntentService. */
    public void initGetui() {
        PushManager.getInstance().initialize(this);
    }

    /** One-key login (China Mobile SSO); LoginActivity pre-fetches its token. */
    public void initAuth() {
        mAuthnHelper = AuthnHelper.getInstance(this);
    }

    /** Analytics and share. */
    public void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /** Community surveillance video. */
    public void initVideo() {
        ActivityRouter.initVideo(this);
    }

    /**
     * The app's own receiver (DownloadCancelReceiver) is reached by an explicit intent from the
     * download notification, so it is declared in the manifest; nothing is registered here.
     */
    public void initBroadcast() {
    }

    /**
     * Starts the smart-home SDK in the environment chosen on the login screen (online unless the
     * test environment was picked). Called again when the choice changes.
     */
    public void initHejiaqin() {
        String env = new SPUtil(this, SPUtil.globalPreferencesFileName)
                .getString("hejiaqin_environment", "和家亲线上环境");
        SDKConfiguration configuration = new SDKConfiguration();
        configuration.setEnv(TextUtils.equals(env, "和家亲测试环境")
                ? SDKConfiguration.ENV_TEST : SDKConfiguration.ENV_ONLINE);
        configuration.setAppName(getString(R.string.app_name));
        SDKInitializer.initialize(this, configuration);
    }
}
