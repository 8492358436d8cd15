/*
 * Drives app start-up from the splash screen. checkPrivacyAgreement first verifies the app
 * signature, then either shows the privacy dialog or goes straight to requestPermission; accepting
 * the dialog stores privacy_agree and continues the same way. requestPermission asks for access at
 * most once every two days, after which doNextWork initialises the SDKs and calls back to the
 * activity, which calls gotoNextActivity. That method sends the user to LoginActivity when there
 * is no login or no house. Otherwise it loads the tab configuration, picks MainActivity or
 * PropertyMainActivity, and starts the background login for users who are not guests.
 */
package com.zenritor.community.feature.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.hjq.permissions.XXPermissions;
import app.config5.H5UrlConstants;
import app.base.viewmodel.AppBaseViewModel;
import app.base.viewmodel.CheckVersionPresenter;
import com.zhouyou.http.EasyHttp;
import app.network.api.BaseErrorObserver;
import app.opendoor.state.SuccessHolder;
import app.threading.DeepLinkHelper;
import app.util.RetrofitHelper;

import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.LoginManager;
import com.hjq.permissions.OnPermissionCallback;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.TabConfigReq;
import com.zenritor.community.bean.remote.rsp.TabConfigRsp;
import com.zenritor.community.feature.ActivityRouter;
import com.zenritor.community.feature.cloudtalk.CloudTalkManager;
import com.zenritor.community.feature.login.LoginActivity;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.property.PropertyMainActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.interfaces.OnCallbackListener;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.NormalAlertDialog;
import com.zenritor.widget.WebAlertDialog;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SplashViewModel extends AppBaseViewModel {

    /**
     * Used only to record the privacy version once the user agrees.
     */
    private CheckVersionPresenter checkVersionViewModel = new CheckVersionPresenter();
    private NormalAlertDialog mAlertDialog;
    /**
     * Both dialogs are built lazily and reused on repeated showTipAlert calls.
     */
    private WebAlertDialog mWebAlertDialog;
    /**
     * Set by SplashActivity from the shortcut check; it changes how jumpToNextActivity starts the
     * next screen.
     */
    private boolean isFromOneKey = false;
    private OnCallbackListener listener;

    /**
     * Final step of the permission stage on each path that gets this far. listener must already be
     * set, or the call throws a NullPointerException.
     */
    private void doNextWork() {
        initSDK();
        listener.onCallback();
    }

    /**
     * Both error and success reach gotoNext, so a failed request still leaves the splash screen,
     * with the tab list stored as null instead of the response.
     */
    private void getTabConfig(String lastLoginActivity) {
        EasyHttp.get(new TabConfigReq().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<TabConfigRsp.TabConfigBean>>(getMsgHelper(), false) {
                    @Override
                    public void onError(ApiException e) {
                        getUserState().setTabConfigList(null);
                        gotoNext(lastLoginActivity);
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<TabConfigRsp.TabConfigBean> tabConfigRsp) {
                        getUserState().setTabConfigList(tabConfigRsp);
                        gotoNext(lastLoginActivity);
                    }
                });
    }


    /**
     * Chooses the property screen or the main screen. With "Property" the choice follows
     * getPropertyMember alone; with any other value it is the property screen only for a property
     * member whose houses UUID is null. Example: "Main", a null houses UUID and a property member
     * give PropertyMainActivity; the same user with a houses UUID gets MainActivity.
     */
    private void gotoNext(String lastLoginActivity) {
        boolean jumpToInspection = false;
        if ("Property".equals(lastLoginActivity)) {
            jumpToInspection = getUserState().getUserInfo().getPropertyMember();
        } else {
            if (getUserState().getUserInfo().getHousesUuid() == null && getUserState().getUserInfo().getPropertyMember()) {
                jumpToInspection = true;
            }
        }
        final boolean finalJumpToInspection = jumpToInspection;
        // The VoIP login runs for guests too; guests skip only loginHeJiaQin.
        CloudTalkManager.getInstance().loginVoIP(getContext());
        if (getUserState().getUserInfo().isGuest()) { // 游客登录态，不进行和家亲登陆
            Log.d("HeJiaQin", "游客不进行和家亲登录操作");
            jumpToNextActivity(true, finalJumpToInspection);
        } else {
            loginHeJiaQin();
            // loginHeJiaQin only starts an asynchronous login, so navigation goes ahead without
            // waiting; the result is posted later as a SuccessHolder event on EventBus.
            jumpToNextActivity(false, finalJumpToInspection);
        }

    }

    /**
     * Reached only after the privacy step, so none of these SDKs is initialised before the user
     * has agreed at least once.
     */
    private void initSDK() {
        Community.getInstance().initGetui();
        Community.getInstance().initAuth();
        Community.getInstance().initUmeng();
        Community.getInstance().initVideo();
        Community.getInstance().initBroadcast();
        Community.getInstance().initHejiaqin();
        CloudTalkManager.getInstance().initCloudTalk();
        ActivityRouter.initVideoLibs();
    }

    /**
     * Reads the flag written by the agree button; it stays false until then.
     */
    private boolean isAgree() {
        SPUtil spUtil = new SPUtil(Community.getInstance(), "global_preferences");
        return spUtil.getBoolean("privacy_agree", false);
    }

    /**
     * With the one-key flag, the target gets an OneKey extra. Otherwise a non-visitor's target
     * starts as a new task that clears the old one and receives any deep-link bundle parsed from
     * the splash intent, while a visitor gets a plain start. Every path then finishes the splash
     * with no transition animation.
     */
    private void jumpToNextActivity(boolean isVisitor, boolean gotoInspection) {
        if (isFromOneKey) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("OneKey", true);
            startActivity(gotoInspection ? PropertyMainActivity.class : MainActivity.class, bundle);
        } else {
            if (!isVisitor) {
                Intent intent = new Intent(getContext(), gotoInspection ? PropertyMainActivity.class : MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Bundle bundle = DeepLinkHelper.parseDeepLink(getContext().getIntent());
                if (bundle != null)
                    intent.putExtras(bundle);
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), gotoInspection ? PropertyMainActivity.class : MainActivity.class));
            }
        }

        finish();
        getContext().overridePendingTransition(0, 0);
    }

    private void loginHeJiaQin() {
        Log.d("HeJiaQin", "开始登录和家亲");
        // The session token from the user state serves as the password, and the stored
        // userLoginPhone serves as the account; the phone is empty if it was never saved.
        String password = Community.getInstance().getUserState().getToken();
        SPUtil spUtil = new SPUtil(getContext());
        final String phone = spUtil.getString("userLoginPhone", "");
        Log.d("HeJiaQin", "login with : " + phone);
        LoginManager.getInstance().login(phone, password, new LoginCallback() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Clears the login-success flag that SmsStartActivity checks, together with the
                // stored current account, so later SMS links go through the splash screen again.
                Community.getInstance().setHjqLoginSuccess(false);
                new SPUtil(getContext()).putEncryptedString("currentHjqAccount", "");  //同时清空当前和家亲登陆账号
                Log.d("HeJiaQin", "login onFailed : " + errorCode + ", " + errorMessage);
                EventBus.getDefault().post(new SuccessHolder().setSuccess(false));
            }

            @Override
            public void onSuccess() {
                Community.getInstance().setHjqLoginSuccess(true);
                new SPUtil(getContext()).putEncryptedString("currentHjqAccount",phone);   //当前和家亲登陆账号
                Log.d("HeJiaQin", "login onSuccess");
                EventBus.getDefault().post(new SuccessHolder().setSuccess(true));
            }
        });

    }

    /**
     * Limits how often the prompt appears: it compares the stored time with now and asks again
     * only when the gap exceeds 172,800,000 ms (2 × 24 × 60 × 60 × 1000, two days). Example: a
     * request made 30 hours ago is 108,000,000 ms old, so doNextWork runs at once.
     */
    private void requestPermission() {
        SPUtil sp = new SPUtil(getContext(), "global_preferences");
        long lastRequestTime = sp.getLong("LAST_REQUEST_PERMISSION_TIME", 0L);
        if (System.currentTimeMillis() - lastRequestTime > 2 * 24 * 60 * 60 * 1000) {
            // 时间间隔大于两天才去重新请求权限
            new SPUtil(getContext(), "global_preferences").putLongEncrypted("LAST_REQUEST_PERMISSION_TIME", System.currentTimeMillis());
            XXPermissions.with(getContext())
                    .permission("android.permission.READ_PHONE_STATE")  //读取设备信息
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")   //文件读写
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                doNextWork();
                            }
                        }

                        @Override
                        public void onDenied(final List<String> permissions, boolean quick) {
                            // A denial does not block start-up; the app continues without the
                            // permissions.
                            doNextWork();
                        }
                    });
        } else {
            doNextWork();
        }

    }

    /**
     * Builds the privacy text from five resource strings and turns the second and fourth parts
     * into links to two H5 pages, drawn in the theme colour without underline. The span offsets
     * are prefix lengths: with parts of 10, 6, 8 and 5 characters, span1 covers 10 to 16 and span2
     * covers 24 to 29, end exclusive.
     */
    private SpannableString getAlertContent() {
        String tip_tv1 = getContext().getResources().getString(R.string.tip_tv1);
        String tip_tv2 = getContext().getResources().getString(R.string.tip_tv2);
        String tip_tv3 = getContext().getResources().getString(R.string.tip_tv3);
        String tip_tv4 = getContext().getResources().getString(R.string.tip_tv4);
        String tip_tv5 = getContext().getResources().getString(R.string.tip_tv5);
        SpannableString spannableString = new SpannableString(tip_tv1 + tip_tv2 + tip_tv3 + tip_tv4 + tip_tv5);
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.launch(getContext(), "", Community.getInstance().getBaseUrl() +
                        H5UrlConstants.SECURITY_TIPS_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getContext().getResources().getColor(R.color.appThemeColor));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(span2, (tip_tv1 + tip_tv2 + tip_tv3).length(),
                (tip_tv1 + tip_tv2 + tip_tv3 + tip_tv4).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.launch(getContext(), "", Community.getInstance().getBaseUrl() +
                        H5UrlConstants.APP_SECURITY_TIPS_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getContext().getResources().getColor(R.color.appThemeColor));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(span1, tip_tv1.length(),
                (tip_tv1 + tip_tv2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Shows the privacy dialog, which cannot be cancelled. Refusing opens a second dialog that
     * either reopens this one or finishes the splash screen.
     */
    private void showTipAlert() {
        SpannableString spannableString = getAlertContent();
        if (mWebAlertDialog == null) {
            mWebAlertDialog =
                    new WebAlertDialog.Builder(getContext())
                            .build();
        }
        mWebAlertDialog.setDialogTitle("温馨提示")
                .setRichContent(spannableString)
                .setNegativeButton("同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Written to the same preferences file that isAgree reads, so later
                        // launches skip this dialog.
                        SPUtil sp = new SPUtil(Community.getInstance(), "global_preferences");
                        sp.putBoolean("privacy_agree", true);
                        checkVersionViewModel.checkPrivacyVersion(true);
                        requestPermission();
                    }
                }).setPositiveButton("不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog == null) {
                    mAlertDialog = new NormalAlertDialog.Builder(getContext())
                            .build();
                }
                mAlertDialog.setTitleText("")
                        .setContent("若您不同意本隐私政策，很遗憾我们将无法为您提供服务")
                        .setNegativeButton("继续查看", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reopening rebuilds the rich text but reuses the existing web
                                // dialog.
                                showTipAlert();
                            }
                        }).setPositiveButton("退出应用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the reference makes any later showTipAlert build a new dialog.
                        mWebAlertDialog = null;
                        finish();
                    }
                })
                        .setCancelableOption(false)
                        .setNegativeVisibility(true)
                        .show();
            }
        })
                .setCancelableOption(false)
                .show();
    }

    /**
     * Entry point called by SplashActivity. A failed signature check shows a non-cancellable
     * dialog whose confirm button finishes the splash screen, and no further start-up step runs.
     */
    public void checkPrivacyAgreement() {
        if (!RetrofitHelper.checkSignature(getContext())) {
            new NormalAlertDialog.Builder(getContext())
                    .setTitleText("提示")
                    .setContent("应用签名错误，请卸载后重新下载安装官方版本！")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
            return;
        }


        if (isAgree()) {
            requestPermission();
        } else {
            showTipAlert();
        }
    }

    public void gotoNextActivity() {
        // A logged-in user with no user info or an empty community UUID is treated as logged out:
        // the state is cleared and the login screen opens.
        if (isLogin() && hasNoHouse()) {
            getUserState().clear();
            startActivity(new Intent(getContext(), LoginActivity.class));
            finish();
            getContext().overridePendingTransition(0, 0);
        } else {
            // The default preferences supply the last login screen, with "Property" as the
            // fallback, and a value in global_preferences overrides it; "Property" results only
            // when neither file holds one.
            SPUtil spUtil = new SPUtil(getContext());
            String lastLoginActivity = spUtil.getString("LastLoginActivity", "Property");

            spUtil = new SPUtil(getContext(), "global_preferences");
            lastLoginActivity = spUtil.getString("LastLoginActivity", lastLoginActivity);
            if (!isLogin()) {
                getUserState().clear();
                startActivity(new Intent(getContext(), LoginActivity.class));
                finish();
                getContext().overridePendingTransition(0, 0);
            } else {
                // Logged in with a house, so navigation continues once the tab-config request
                // completes.
                getTabConfig(lastLoginActivity);
            }
        }
    }

    @Override
    public boolean hasNoHouse() {
        return getUserState().getUserInfo() == null
                || TextUtils.isEmpty(getUserState().getUserInfo().getCommunityUuid());
    }

    public boolean isLogin() {
        return getUserState().isLogin();
    }

    public void setFromOneKey(boolean fromOneKey) {
        isFromOneKey = fromOneKey;
    }

    public void setListener(OnCallbackListener listener) {
        this.listener = listener;
    }
}
