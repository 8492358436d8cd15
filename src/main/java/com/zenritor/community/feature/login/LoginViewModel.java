package com.zenritor.community.feature.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.ApiUrls;
import app.network.api.BaseErrorObserver;
import app.util3.PayParamUtil;
import app.util3.RsaCrypto;

import com.cmic.sso.sdk.auth.TokenListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.local.AuthInfo;
import com.zenritor.community.bean.remote.req.GetSCode;
import com.zenritor.community.bean.remote.req.Login;
import com.zenritor.community.bean.remote.req.OneKeyLogin;
import com.zenritor.community.bean.remote.req.TabConfigReq;
import com.zenritor.community.bean.remote.rsp.TabConfigRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.address.AddSelectActivity;
import com.zenritor.community.feature.cloudtalk.CloudTalkManager;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.property.PropertyMainActivity;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Login screen: phone + SMS code (sent after the image code is typed), one-key login with the
 * carrier's token, or a visitor login. On success the session is kept in UserState and the user
 * goes on to the community choice (no community yet) or the home screen.
 */
public class LoginViewModel extends AppBaseViewModel {

    /** Picture of the image code, handed to the screen. */
    public interface ImageCodeListener {
        void onSuccess(Bitmap bitmap);
    }

    private static final String GET_CODE = "获取验证码";
    private static final long CODE_INTERVAL_MS = 60 * 1000L;

    public final ObservableField<Boolean> isPhoneCompleted = new ObservableField<>(false);
    public final ObservableField<Boolean> isPhonePassCompleted = new ObservableField<>(false);
    public final ObservableField<Boolean> isReadPrivacyAgreement = new ObservableField<>(false);
    public final ObservableField<Boolean> isLogining = new ObservableField<>(false);
    public final ObservableField<Boolean> isGettingCode = new ObservableField<>(false);
    public final ObservableField<Boolean> oneKeyLoginVisible = new ObservableField<>(false);
    /** The carrier's pre-login succeeded, so one-key login can be offered. */
    public final ObservableField<Boolean> preLogin = new ObservableField<>(false);
    public final ObservableField<String> btPassCode = new ObservableField<>(GET_CODE);
    public boolean isKeyBoardGone = true;

    protected String phone = "";
    protected String code = "";
    protected String imageCode = "";
    private ImageCodeListener imageCodeListener;

    protected final CountDownTimer timer = new CountDownTimer(CODE_INTERVAL_MS, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btPassCode.set((millisUntilFinished / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {
            btPassCode.set(GET_CODE);
            isGettingCode.set(false);
            updatePhoneState();
        }
    };

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? "" : phone.trim();
        updatePhoneState();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code == null ? "" : code.trim();
        updatePhoneState();
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode == null ? "" : imageCode.trim();
    }

    public void setImageCodeListener(ImageCodeListener imageCodeListener) {
        this.imageCodeListener = imageCodeListener;
    }

    /**
     * The code can be asked for once the number is a mobile number and no code is counting down;
     * login once a code is typed and the agreement is accepted as well.
     */
    public void updatePhoneState() {
        boolean phoneOk = PayParamUtil.isMobileNumber(phone);
        isPhoneCompleted.set(phoneOk && !Boolean.TRUE.equals(isGettingCode.get()));
        isPhonePassCompleted.set(phoneOk && !TextUtils.isEmpty(code)
                && Boolean.TRUE.equals(isReadPrivacyAgreement.get()));
        refreshOneKeyLoginState();
    }

    /** One-key login shows while the keyboard is down and the carrier's pre-login succeeded. */
    public void refreshOneKeyLoginState() {
        oneKeyLoginVisible.set(isKeyBoardGone && Boolean.TRUE.equals(preLogin.get()));
    }

    public void onCheckChanged() {
        updatePhoneState();
    }

    /** Loads a new image code picture for the typed number (off the main thread). */
    public void refreshImageCode() {
        HttpUrl base = HttpUrl.parse(Community.getInstance().getBaseUrl());
        HttpUrl url = base == null ? null : base.resolve(ApiUrls.imageCodeUrl);
        if (url == null) {
            return;
        }
        final Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("mobile", phone).build()).build();
        final ImageCodeListener listener = imageCodeListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = EasyHttp.getOkHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null && listener != null) {
                        InputStream in = response.body().byteStream();
                        listener.onSuccess(BitmapFactory.decodeStream(in));
                    }
                } catch (IOException ignored) {
                    // the old picture stays; a tap on it asks again
                }
            }
        }, "image-code").start();
    }

    public void onGetCodeClick() {
        if (!PayParamUtil.isValidPhone(phone)) {
            showToast("请填写正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(imageCode)) {
            showToast("请输入图形验证码");
            return;
        }
        isGettingCode.set(true);
        updatePhoneState();
        showLoading("获取验证码中");
        GetSCode req = new GetSCode().setMobile(RsaCrypto.encryptString(phone));
        req.setVerifycode(imageCode);
        EasyHttp.post(req.getPath())
                .params(req.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        isGettingCode.set(false);
                        updatePhoneState();
                        refreshImageCode();
                    }

                    @Override
                    public void onSuccess(JsonElement o) {
                        dismissLoading();
                        showToast("获取验证码成功");
                        timer.start();
                    }
                });
    }

    public void onLoginByPhoneClick() {
        if (!Boolean.TRUE.equals(isReadPrivacyAgreement.get())) {
            showToast("请先阅读并同意用户服务协议和隐私政策");
            return;
        }
        if (!PayParamUtil.isValidPhone(phone)) {
            showToast("请填写正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        Login login = new Login()
                .setMobile(RsaCrypto.encryptString(phone))
                .setCode(code)
                .setVerifycode(imageCode)
                .setPushToken(getUserState().getPushToken());
        isLogining.set(true);
        showLoading("登录中");
        EasyHttp.post(login.getPath())
                .params(login.toMap())
                .execute(loginCallback(phone));
    }

    /** One-key login: the carrier's token for this phone's number logs in. */
    public void onOneKeyClick() {
        if (!Boolean.TRUE.equals(isReadPrivacyAgreement.get())) {
            showToast("请先阅读并同意用户服务协议和隐私政策");
            return;
        }
        showLoading("登录中");
        getAuthnHelper().getTokenImp("3", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                final AuthInfo info = new Gson().fromJson(jsonObject.toString(), AuthInfo.class);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals("103000", info.getResultCode())) {
                            dismissLoading();
                            showToast("一键登录失败，请使用验证码登录");
                            return;
                        }
                        OneKeyLogin req = new OneKeyLogin().setToken(info.getToken())
                                .setPushToken(getUserState().getPushToken());
                        isLogining.set(true);
                        EasyHttp.post(req.getPath())
                                .params(req.toMap())
                                .execute(loginCallback(null));
                    }
                });
            }
        });
    }

    /** Visitor login with the typed number. */
    public void visit() {
        if (!PayParamUtil.isValidPhone(phone)) {
            showToast("请填写正确的手机号");
            return;
        }
        systemReLogin(phone);
    }

    /** Dials the customer service number. */
    public void call(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** The environment switch exists in debug builds only; this build talks to its one back end. */
    public void changeEnv() {
    }

    private BaseErrorObserver<UserInfo> loginCallback(final String typedPhone) {
        return new BaseErrorObserver<UserInfo>(getMsgHelper()) {
            @Override
            public void onError(ApiException e) {
                isLogining.set(false);
                super.onError(e);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                isLogining.set(false);
                dismissLoading();
                onLoginSuccess(userInfo, typedPhone);
            }
        };
    }

    /**
     * Keeps the session, then opens the community choice when the user has none, else fetches the
     * tab config and opens the property home (property staff) or the resident home.
     */
    protected void onLoginSuccess(UserInfo userInfo, String typedPhone) {
        UserInfo.UserBean user = userInfo.getUser();
        String mobile = user != null && !TextUtils.isEmpty(user.getMobile()) ? user.getMobile() : typedPhone;
        new SPUtil(getContext()).putEncryptedString("userLoginPhone", mobile == null ? "" : mobile);
        getUserState().setToken(userInfo.getToken());
        getUserState().setUserInfo(user);
        getAppState().setOnceLogin(true);
        CloudTalkManager.getInstance().loginVoIP(getContext());
        if (hasNoCommunity()) {
            startActivity(AddSelectActivity.class);
            finish();
            return;
        }
        TabConfigReq req = new TabConfigReq();
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<TabConfigRsp.TabConfigBean>>(getMsgHelper(), false) {
                    @Override
                    public void onError(ApiException e) {
                        getUserState().setTabConfigList(null);
                        gotoHome();
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<TabConfigRsp.TabConfigBean> tabConfig) {
                        getUserState().setTabConfigList(tabConfig);
                        gotoHome();
                    }
                });
    }

    private void gotoHome() {
        UserInfo.UserBean user = getUserInfo();
        boolean property = user.getPropertyMember() && user.getHousesUuid() == null;
        startActivity(property ? PropertyMainActivity.class : MainActivity.class,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
