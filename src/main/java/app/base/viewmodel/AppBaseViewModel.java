/*
 * Base view model that reaches the process-wide user and app state through the Community
 * application object, shows toasts and the forced-logout alert, and runs session calls (server
 * logout, visitor re-login) that end by starting LoginActivity or MainActivity on a cleared task.
 * It also starts bill payment, sends version info and ad logs, and starts queued batch uploads of
 * stored events and door-pass records through the upload task classes. Two methods log the device
 * SDK in as the needed account before a device page opens, tracking the logged-in account in the
 * encrypted preference key currentHjqAccount.
 */
package app.base.viewmodel;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.network.api.BaseErrorObserver;
import app.opendoor.state.CodeAlertState;
import app.core.base.BaseViewModel;
import app.util3.AppLogger;
import app.util3.PayParamUtil;
import app.util3.RsaCrypto;
import app.util3.ThreadUtils;

import com.zhouyou.http.EasyHttp;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.LoginManager;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.local.AppState;
import com.zenritor.community.bean.local.ToPayBean;
import com.zenritor.community.bean.local.UserState;
import com.zenritor.community.bean.remote.req.GetAdminTokenReq;
import com.zenritor.community.bean.remote.req.GetThirdToken;
import com.zenritor.community.bean.remote.req.LocalOpenDoorRecord;
import com.zenritor.community.bean.remote.req.Logout;
import com.zenritor.community.bean.remote.req.PayH5Req;
import com.zenritor.community.bean.remote.req.UploadUserEvent;
import com.zenritor.community.bean.remote.req.VersionInfoReq;
import com.zenritor.community.bean.remote.req.VisitorLogin;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.bean.remote.rsp.PayRsp;
import com.zenritor.community.bean.remote.rsp.SecurityDevice;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zenritor.community.feature.ad.UploadCallBackListener;
import com.zenritor.community.feature.cloudtalk.CloudTalkManager;
import com.zenritor.community.feature.login.LoginActivity;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.property.work.GetAdminAccountCallback;
import com.zenritor.community.feature.security.AccountSwitchSuccessCallback;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.CommonUtil;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AppBaseViewModel extends BaseViewModel {

    private static final String TAG = "AppBaseVM";

    /**
     * log 组件
     */
    public AppLogger logger = AppLogger.getLogger(AppBaseViewModel.class.getSimpleName());

    /**
     * Event-bus handler for a CodeAlertState: with the alert flag set it clears the session and
     * shows the blocking logout dialog for that code, otherwise it logs out at once with no
     * dialog.
     */
    @Subscribe
    public void logoutRsp(CodeAlertState alertState) {
        if (alertState.isShowAlert()) {
            showLogout(alertState.getCode());
        } else {
            systemLogout();
        }

    }

    /** A short toast in the middle of the screen. */
    public void showCenterToast(String msg) {
        // Without a context or with null or empty text nothing is shown.
        if (getContext() == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** The toast of the white-title screens: dark text on a white box, in the middle. */
    public void showWhiteToast(String msg) {
        if (getContext() == null || TextUtils.isEmpty(msg)) {
            return;
        }
        TextView text = new TextView(getContext());
        text.setText(msg);
        text.setTextColor(Color.parseColor("#333333"));
        text.setBackgroundColor(Color.WHITE);
        // 12 dp turned into pixels by the screen density, e.g. 36 px on a density of 3.0.
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        Toast toast = new Toast(getContext());
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Code 301 selects the "login expired" message.
     */
    public void showLogout() {
        showLogout(301);
    }

    public void showLogout(int code) {
        // While an alert is already showing, a repeated call does nothing, so cleanup and the
        // dialog are not repeated.
        if (isAlertShowing())
            return;
        CloudTalkManager.getInstance().logoutVoIP(getContext());
        getUserState().clear();
        getUserState().setLogouting(true);
        getAppState().setMyHomeRefresh(true);
        // 304 为被删除，其余均提示登录失效
        String msg = code != 301 && code == 304 ? "您已被删除，被迫下线" : "当前登录已失效，请重新登录";

        // The session is already cleared above; the dialog's button only logs the SDK out and
        // opens the login screen on a new, cleared task so no old screen stays on the back stack.
        showAlert(msg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginManager.getInstance().sdkLogout();
                        startActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                }, false, false);
    }

    /**
     * 获取进程级别的UserInfo
     */
    public UserInfo.UserBean getUserInfo() {
        // Needs a non-null context whose application is Community, or the cast fails; the same
        // holds for the other state getters below.
        return ((Community) getContext().getApplicationContext()).getUserState().getUserInfo();
    }

    public AppState getAppState() {
        return ((Community) getContext().getApplicationContext()).getAppState();
    }

    /**
     * 获取进程级别的UserState
     */
    public UserState getUserState() {
        return ((Community) getContext().getApplicationContext()).getUserState();
    }

    public MailListRsp.MailList getPropertyUserInfo() {
        return ((Community) getContext().getApplicationContext()).getUserState().getPropertyUserInfo();
    }

    public AuthnHelper getAuthnHelper() {
        return ((Community) getContext().getApplicationContext()).getmAuthnHelper();
    }

    public boolean hasHouse() {
        return getUserInfo().hasHouse();
    }

    /**
     * True when the stored user has a null or empty community uuid.
     */
    public boolean hasNoCommunity() {
        return TextUtils.isEmpty(getUserState().getUserInfo().getCommunityUuid());
    }

    public boolean hasNoHouse() {
        return getUserInfo().hasNoHouse();
    }

    /**
     * 是否是游客
     */
    public boolean isGuest() {
        return getUserInfo().isGuest();
    }

    public boolean isPropertyMemberOnly() {
        return getUserInfo().isPropertyMemberOnly();
    }

    /**
     * 登出
     */
    public void logout() {
        // Server logout; success and error both end in systemLogout, so the local session is
        // cleared whatever the server answers.
        Logout logout = new Logout();
        EasyHttp.post(logout.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(JsonElement obj) {
                        systemLogout();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base observer handles the error first, then the local logout still
                        // runs.
                        super.onError(e);
                        systemLogout();
                    }

                });
    }

    /**
     * 切换账号
     */
    public void reLoginAsVisitor(final String phone) {
        // Logs the current user out on the server, then on success logs in again as a visitor with
        // the given phone; if the logout fails the user is sent to the login screen instead.
        Logout logout = new Logout();
        EasyHttp.post(logout.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(JsonElement obj) {
                        systemReLogin(phone);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        systemLogout();
                    }

                });
    }

    /**
     * Local logout: ends the SDK, VoIP and stored session and restarts at the login screen with
     * the back stack cleared.
     */
    public void systemLogout() {
        // An exception from the SDK logout is only logged so that the session cleanup below still
        // runs.
        try {
            LoginManager.getInstance().sdkLogout();
        } catch (Exception e) {
            Log.d("HeJiaQin", "临时捕获和家亲退出空指针 : " + e.getLocalizedMessage());
        }
        getUserState().clear();
        getAppState().setMyHomeRefresh(true);
        CloudTalkManager.getInstance().logoutVoIP(getContext());
        startActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Visitor login by phone; the stored session is cleared first, and the request sends no token
     * header.
     */
    public void systemReLogin(String phone) {
        getUserState().clear();
        VisitorLogin login = new VisitorLogin();
        EasyHttp.post(login.getPath())
                .params(login.setMobile(RsaCrypto.encryptString(phone)).toMap())
                .execute(new BaseErrorObserver<UserInfo>(getMsgHelper()) {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The new session must be stored before MainActivity starts, since the
                        // getters read it from the shared UserState.
                        new SPUtil(getContext()).putEncryptedString("userLoginPhone", userInfo.getUser().getMobile());
                        getUserState().setToken(userInfo.getToken());
                        getUserState().setUserInfo(userInfo.getUser());
                        startActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        CloudTalkManager.getInstance().loginVoIP(getContext());
                        // Closes the current screen after MainActivity is started on a new,
                        // cleared task.
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure VoIP is logged out and the login screen opens; the session
                        // stays cleared from the start of this method.
                        CloudTalkManager.getInstance().logoutVoIP(getContext());
                        startActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                });
    }


    /**
     * Asks the server for a payment page for the bills and opens it in WebActivity under the given
     * title.
     */
    public void onPay(List<ToPayBean> bills, final String title) {
        showLoading("支付中，请稍后");
        String uuids = getOrder(bills);
        // If every bill is skipped by getOrder or the list is empty, the loading view is closed
        // and no request is made.
        if (TextUtils.isEmpty(uuids)) {
            dismissLoading();
            CommonUtil.showToast(getContext(), "订单为空");
            return;
        }
        PayH5Req payH5Req = new PayH5Req();
        EasyHttp.post(payH5Req.getPath())
                .params(payH5Req.setOrderUuids(uuids).toMap()).headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<PayRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(PayRsp payRsp) {
                        dismissLoading();
                        // The request fields from the response are turned into a query string
                        // appended to the payment URL.
                        String data = PayParamUtil.toQueryString(payRsp.getRequestXml());
                        WebActivity.launch(getContext(), "", payRsp.getUrl() + data, title);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取订单串
     */
    public String getOrder(List<ToPayBean> bills) {
        // Joins the uuids of bills whose isDate() is false with commas and drops the trailing
        // comma, e.g. bills A (false), B (true), C (false) give "A,C"; an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (ToPayBean bean : bills) {
            if (!bean.isDate()) {
                sb.append(bean.getUuid());
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 上传事件
     */
    public void uploadMoblickAgentEvents(final boolean isProperty) {
        // Guests upload nothing.
        if (isGuest()){
            return;
        }
        getUserInfo().getHousesUuid();

        // Runs on the serial queue so the database read, the delete after a good upload and the
        // next read happen one after another.
        ThreadUtils.runOnSerialQueue(new MoblickAgentUploadTask(this,isProperty));
    }
    /**
     * Called after a batch upload succeeds: deletes exactly the uploaded rows, then starts another
     * upload, so batches repeat until the query returns nothing.
     */
    public void deleteMoblickAgentEvents(final boolean isProperty, final List<UploadUserEvent> events) {
        ThreadUtils.runOnSerialQueue(new Runnable() {
            @Override
            public void run() {
                Community.getInstance().getMoblickAgentDatabase().getMoblickAgentDao().deleteEvents(events);
                uploadMoblickAgentEvents(isProperty);
            }
        });
    }

    /**
     * 上传开锁记录
     */
    public void uploadPassRecords(final boolean isProperty) {
        // Same guest check and serial queue as the event upload, but for stored door-pass records.
        if (isGuest())
            return;
        getUserInfo().getHousesUuid();
        ThreadUtils.runOnSerialQueue(new PassRecordUploadTask(this,isProperty));
    }

    /**
     * Deletes the records that were just uploaded, then uploads again until no stored record
     * matches.
     */
    public void deleteRecords(final boolean isProperty, final List<LocalOpenDoorRecord> records) {
        ThreadUtils.runOnSerialQueue(new Runnable() {
            @Override
            public void run() {
                Community.getInstance().getPassRecordDatabase().getPassRecordDao().deleteRecords(records);
                uploadPassRecords(isProperty);
            }
        });
    }

    /**
     * 获取当前日期
     */
    public String getDate() {
        // Day, month and four-digit year separated by slashes, in the device's default locale and
        // time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /**
     * 上传版本信息
     */
    public void uploadVersionInfo() {
        // Build number, version and channel are fixed values; the model string is brand, model and
        // Android release joined by spaces.
        VersionInfoReq vr = new VersionInfoReq();
        vr.setBuild(String.valueOf(44));
        vr.setChannel("GUANGDONG");
        String model = Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        vr.setModel(model);
        String flavor = "guangdong";
        // With flavor fixed to "guangdong" the comparison is false, so the region is always "广东".
        vr.setRegion(TextUtils.equals(flavor, "community") ? "全国" : "广东");
        vr.setSystem("Android");
        vr.setVersion("2.9.0");
        EasyHttp.post(vr.getPath())
                .params(vr.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    // The response is ignored; only the base observer's error handling applies.
                    @Override
                    public void onSuccess(JsonElement o) {

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 上传广告日志
     */
    public void uploadAdLog() {
        // Both result callbacks are empty, so the outcome of the ad-log upload is not acted on.
        AdLogUploadDataUtil.upload(getContext(), getMsgHelper(), new UploadCallBackListener() {
            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFail() {

            }
        });
    }

    /**
     * 检测物业账号与家亲账号是否匹配，匹配才开启Activity进行数据加载
     */
    public void checkAdminAccountBeforeOpenDeviceControlPage(GetAdminAccountCallback adminAccountCallback) {
        // The account the SDK was last logged in as, or "" when none is stored.
        String currentAccount = new SPUtil(getContext()).getString("currentHjqAccount", "");
        GetAdminTokenReq req = new GetAdminTokenReq();
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {
                    @Override
                    public void onSuccess(JsonElement rsp) {
                        // The response must be a JSON object with string fields "phone" and
                        // "token".
                        String phone = rsp.getAsJsonObject().get("phone").getAsString();
                        String token = rsp.getAsJsonObject().get("token").getAsString();
                        // If the SDK is already logged in as this admin phone, the callback runs
                        // at once without a new login.
                        if (TextUtils.equals(currentAccount, phone)) {
                            Log.d("HeJiaQin", "当前账号为超管账号，直接打开详情页面 : " + currentAccount);
                            adminAccountCallback.onSuccess(phone, token);
                            fetchHeJiaQinDeviceList();
                        } else {
                            // A different stored account is logged out and the key cleared before
                            // the new login, so the key never names an account that is not logged
                            // in.
                            if (!TextUtils.isEmpty(currentAccount)) {
                                LoginManager.getInstance().sdkLogout();
                                new SPUtil(getContext()).putEncryptedString("currentHjqAccount", "");
                            }
                            // SDK login as the admin; on failure the key stays empty and a generic
                            // error toast is shown.
                            LoginManager.getInstance().login(phone, token, new LoginCallback() {
                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    Log.d("HeJiaQin", "登录和家亲账号" + phone + "失败，" + errorCode + ", " + errorMessage);
                                    new SPUtil(getContext()).putEncryptedString("currentHjqAccount", "");
                                    Toast.makeText(getContext(), "系统异常", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess() {
                                    // The key is set only after a good login, so the next check
                                    // can skip the login step.
                                    new SPUtil(getContext()).putEncryptedString("currentHjqAccount", phone);
                                    Log.d("HeJiaQin", "登录和家亲账号" + phone + "成功");
                                    fetchHeJiaQinDeviceList();
                                    // The callback runs 1 s after login, on the looper of the
                                    // thread that runs this onSuccess, while the device list
                                    // request starts right away.
                                    new Handler().postDelayed(() -> {
                                        adminAccountCallback.onSuccess(phone, token);
                                    }, 1000);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requests the SDK device list and only logs the count and each device's attributes;
     * package-private so ThirdTokenLoginListener can call it.
     */
    final void fetchHeJiaQinDeviceList() {
        SdkSmartGuide.requestDevices(new SmCallBackListener<List<SmartHomeDevice>>() {
            @Override
            public void onFailure(String msg, List<SmartHomeDevice> smartHomeDevices) {
                Log.d("HeJiaQin", "获取和家亲设备列表失败");
            }

            @Override
            public void onSuccess(String msg, List<SmartHomeDevice> smartHomeDevices) {
                Log.d("HeJiaQin", "获取和家亲设备列表成功 :" + smartHomeDevices.size());
                for (SmartHomeDevice device : smartHomeDevices) {
                    logger.debug("device: " + device.getTypeAttributes());
                }
            }
        });
    }

    /**
     * Opens the security device page directly when the SDK is already logged in as toLoginAccount;
     * otherwise logs out any other stored account, fetches a token for toLoginAccount and leaves
     * the login to ThirdTokenLoginCallback, which calls back with the device when it succeeds.
     */
    public void checkHjqAccountBeforeOpenDeviceControlPage(final SecurityDevice securityDevice, final String toLoginAccount, AccountSwitchSuccessCallback callback) {
        String currentAccount = new SPUtil(getContext()).getString("currentHjqAccount", "");
        // Compares the wanted account with the stored one; "" means no account is logged in.
        if (!TextUtils.equals(toLoginAccount, currentAccount)) {
            if (!TextUtils.isEmpty(currentAccount)) {
                LoginManager.getInstance().sdkLogout();
                new SPUtil(getContext()).putEncryptedString("currentHjqAccount", "");
            }
            GetThirdToken req = new GetThirdToken();
            req.setPhone(toLoginAccount);
            req.setCommunityId(getUserInfo().getCommunityUuid());
            req.setIdentity(0);
            // The token request carries the phone, the user's community uuid and identity 0; the
            // response goes on to the SDK login in ThirdTokenLoginCallback.
            EasyHttp.get(req.getPath())
                    .params(req.toMap())
                    .headers(Community.getInstance().addToken())
                    .execute(new ThirdTokenLoginCallback(this, getMsgHelper(), toLoginAccount, callback, securityDevice));
        } else {
            Log.d("HeJiaQin", "当前账号为所有者账号，直接打开详情页面 : " + toLoginAccount);
            callback.onSuccess(securityDevice);
        }

    }

}
