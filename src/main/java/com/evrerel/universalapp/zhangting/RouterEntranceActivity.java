/*
 * Turns an incoming deep link into a route. onCreate takes the URL from the intent data, or from
 * the "path" extra when that is empty. When AppConfig.sdkSessionEnabled is set, it checks the SDK
 * session first; otherwise it calls loginAndRoute directly. loginAndRoute routes at once for a VIP
 * user and otherwise logs in through SdkLoginFacade, routing on success. Each success and failure
 * branch finishes the activity. A spinner layout appears only if the activity is still open after
 * two seconds.
 */
package com.evrerel.universalapp.zhangting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import core.app.base.R;
import app.config3.AppConfig;
import app.deeplink.DeepLinkRouter;
import app.deeplink.SdkLoginFacade;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.SdkCallNativeInterface;

public class RouterEntranceActivity extends FragmentActivity {
    /**
     * Created with the activity on the main thread, so the delayed spinner runnable runs there;
     * onDestroy clears it.
     */
    private Handler handler = new Handler();

    /**
     * 入口activity处理error
     */
    private void processAfterError(String msg) {
        // Once the activity is finishing, a later error shows no toast, so at most one error is
        // reported.
        if (isFinishing()) {
            return;
        }
        // A null message gives just the unknown-error string; otherwise the message is appended,
        // for example the "-1001" from onCreate's catch.
        String prompt = msg != null ? (this.getString(R.string.hejiaqin_unknow_error) + msg) : this.getString(R.string.hejiaqin_unknow_error);
        logger.error("processAfterError--->" + msg);
        ToastUtil.showShortMessage(prompt);
        this.finish();
    }


    /**
     * 进入其他moude之前，判断是都登录，如果登录则直接进入，否则登录成功再进入
     */
    private void loginAndRoute(final String url) {

        // Skips routing once the activity is finishing, so a late session callback routes nothing.
        if (isFinishing()) {
            return;
        }
        boolean isLogin = UserInfo2.getInstance().isVip();

        if (isLogin) {//如果是已登录状态，那就直接进来吧
            DeepLinkRouter.getInstance().routeUrl(RouterEntranceActivity.this, url);
            this.finish();
        } else {//未登录，尝试登录
            // Login is asynchronous, and the activity stays open until one of these callbacks
            // routes or reports the error code.
            SdkLoginFacade.getInstance().login(AppConfig.buildTime, new LoginCallback() {
                @Override
                public void onFailed(String errCode, String errMsg) {
                    processLoginError(RouterEntranceActivity.this, errCode);
                }

                @Override
                public void onSuccess() {

                    // The activity may have finished while login ran; in that case the route is
                    // dropped.
                    if (RouterEntranceActivity.this == null || RouterEntranceActivity.this.isFinishing()) {
                        return;
                    }

                    DeepLinkRouter.getInstance().routeUrl(RouterEntranceActivity.this, url);
                    RouterEntranceActivity.this.finish();
                }
            });
        }
    }


    public static boolean checkSessionResult(final RouterEntranceActivity context, String result) {

        boolean isSessionValid = context.isSessionValid(result);
        return isSessionValid;
    }

    /**
     * A session counts as valid only when the JSON has status "0". For example, {"status":"0"}
     * gives true and {"status":"1"} gives false. Empty text, a null parse result, or text that
     * fails to parse also give false, with the exception printed rather than thrown.
     */
    private boolean isSessionValid(String sdkCallBack) {

        if (TextUtils.isEmpty(sdkCallBack)) {
            return false;
        }
        boolean isValid = false;

        try {
            JSONObject jsonObject = JSON.parseObject(sdkCallBack);
            if (jsonObject != null) {
                String statusCode = jsonObject.getString("status");
                if ("0".equals(statusCode)) {
                    isValid = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isValid;
    }


    /**
     * 定义日志记录
     */
    private static TagLogger logger = TagLogger.getLogger(RouterEntranceActivity.class.getSimpleName());

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * Routing goes through loginAndRoute, so a valid session still needs the VIP check or a login
     * before the route happens.
     */
    public static void routeAfterLogin(RouterEntranceActivity routerEntranceActivity, String url) {
        routerEntranceActivity.loginAndRoute(url);
    }

    public static void processLoginError(RouterEntranceActivity routerEntranceActivity, String errCode) {
        routerEntranceActivity.processAfterError(errCode);
    }


    /**
     * 获取url
     *
     * @return the intent's data uri as a string, or an empty string
     */
    public String getRouterUrl() {

        // Starts empty, so a missing intent or data URI yields "" and onCreate then falls back to
        // the path extra.
        String urlString = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                urlString = uri.toString();
            }
        }
        return urlString;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {


            // If both the data URI and the path extra are absent, url is null and is passed on as
            // null.
            String url = this.getRouterUrl();
            if (TextUtils.isEmpty(url)) {
                url = getIntent().getStringExtra("path");
            }

            logger.debug("urlString--->" + url);

            // The spinner layout is set only after 2000 ms, so a quick route finishes before
            // anything is shown; the finishing check stops it after that.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RouterEntranceActivity.this == null || RouterEntranceActivity.this.isFinishing()) {
                        return;
                    }

                    setContentView(R.layout.hejiaqin_activity_router);

                    ImageView gifView = (ImageView) findViewById(R.id.gif_view_dialog_progress);
                    gifView.startAnimation(AnimationUtils.loadAnimation(RouterEntranceActivity.this, R.anim.hejiaqin_common_spin_nostop));
                }
            }, 2000);


            if (AppConfig.sdkSessionEnabled) {
                // Copied into a final variable so the anonymous callback can read it.
                final String finalUrl = url;
                SdkCallNativeInterface.getInstance().checkSession(new SdkCallNativeInterface.CmccPublicSdkCallBack() {
                    @Override
                    public void responseCallBack(String result) {

                        logger.error("checkSession--->" + result);
                        boolean sessionValid = checkSessionResult(RouterEntranceActivity.this, result);
                        logger.error("checkSession--->" + sessionValid);

                        if (sessionValid) {
                            routeAfterLogin(RouterEntranceActivity.this, finalUrl);
                        } else {

                            //记住要跳转的url
                            DeepLinkRouter.getInstance().setPendingUrl(finalUrl);

                            //session 失效了
                            com.evrerel.universalapp.sdk.SdkCallNativeInterface.getInstance().sessionInvalid(new SdkCallNativeInterface.CmccPublicSdkCallBack() {
                                @Override
                                public void responseCallBack(String result) {
                                    logger.error("sessionInvalid--->" + result);
                                }
                            });

                            // On an invalid session, the URL is kept as pending and sessionInvalid
                            // is sent, then the activity closes without routing; the reply to
                            // sessionInvalid is only logged.
                            logger.error("checkSession  false  close--->");
                            if (RouterEntranceActivity.this != null && !RouterEntranceActivity.this.isFinishing()) {
                                RouterEntranceActivity.this.finish();
                            }
                        }
                    }
                });
            } else {
                loginAndRoute(url);
            }
        } catch (Exception e) {
            // Any exception during setup ends in a toast with code -1001 and a finish.
            e.printStackTrace();
            processAfterError("-1001");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending runnable and message, so the spinner cannot be
            // set after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only calls super; setIntent is not called, so getRouterUrl still reads the launching
        // intent.
        super.onNewIntent(intent);
    }

}
