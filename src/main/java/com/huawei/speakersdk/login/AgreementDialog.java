/*
 * Shows the speaker SDK's consent dialog, keeps the user's three opt-in choices (agreement, auto
 * update, emergency update) and reports them to the speaker cloud service. showAgreementDialog
 * seeds the checkboxes from encrypted stored flags and mirrors each toggle into LoginManager2. On
 * OK, only when a choice changed, it refreshes the access token and then goes through
 * applyAgreementResult to handleAgreementResult, which persists the flags and posts them with
 * postUserBehaviorSwitch, postAutoUpdate and postEmergencyUpdate. The cancel button opens
 * showUnbindDialog, whose confirm path marks the flow as unbinding, wipes cloud and local data and
 * reports result 1 through the stored callback instead of 0. The static activity and unbinding
 * fields are shared by all of these paths and are reset when the dialog closes.
 */
package com.huawei.speakersdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.speakersdk.Logger2;
import com.huawei.speakersdk.R;
import com.huawei.speakersdk.https.SpeakerHttpClient;
import com.huawei.speakersdk.netconfig.NetConfigManager;
import com.huawei.speakersdk.netconfig.common.util.ConfigStore;
import com.huawei.speakersdk.netconfig.common.util.CryptoUtil;
import com.huawei.speakersdk.netconfig.common.util.DeviceIdProvider;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * All state is static, so only one agreement flow is tracked at a time; a second
 * showAgreementDialog call replaces the stored activity and hands LoginManager2 the new callback.
 */
public class AgreementDialog {
    /**
     * Activity hosting the dialogs; the link spans, the plan link and both token refreshes read it
     * through getActivity(). showAgreementDialog sets it, and it is set back to null on dismiss,
     * on OK and on unbind confirm, so those handlers only work while a flow is open.
     */
    private static Activity activity;

    /**
     * True only between an unbind confirm and the following dismiss of the agreement dialog;
     * onDismiss reads it to skip result 0 and the agree record, then clears it.
     */
    private static boolean unbinding;

    /**
     * Opens AgreementActivity with html_key "protocol" when the first link phrase is tapped; being
     * static, one instance is shared by every dialog shown.
     */
    private static ClickableSpan protocolSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Logger2.info("AgreementDialog", "protocolClickSpan");
            Intent intent = new Intent(getActivity(), AgreementActivity.class);
            intent.putExtra("html_key", "protocol");
            getActivity().startActivity(intent);
        }

        // Left empty so ClickableSpan applies no default link colour or underline; the
        // ForegroundColorSpan and UnderlineSpan set over the same range supply the look instead.
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };
    /**
     * Same as protocolSpan, but for the second link phrase and with html_key "privacy".
     */
    private static ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Logger2.info("AgreementDialog", "secretClickSpan");
            Intent intent = new Intent(getActivity(), AgreementActivity.class);
            intent.putExtra("html_key", "privacy");
            getActivity().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    /**
     * Returns its argument so calls can be chained; passing null is how the dialog handlers end a
     * flow.
     */
    public static Activity setCurrentActivity(Activity activity) {
        AgreementDialog.activity = activity;
        return activity;
    }

    /**
     * Returns null once a flow has ended, so it is only meaningful while a dialog from
     * showAgreementDialog is open.
     */
    public static Activity getActivity() {
        return activity;
    }

    /**
     * 上报用户体验计划数据上报
     */
    public static void postUserBehaviorSwitch(String accessToken, boolean isAgree) {
        // A null or empty token skips the request entirely, with nothing logged.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        try {
            Headers.Builder builder = new Headers.Builder()
                    .add("Authorization", "Bearer " + accessToken)
                    .add("phoneId", DeviceIdProvider.getPhoneId());

            // The inner object is serialized to a string before nesting, so for isAgree true the
            // body is {"switch":"{\"userbehavior\":true}"} rather than a nested JSON object.
            JSONObject json = new JSONObject();
            json.put("userbehavior", isAgree);
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("switch", json.toString());
            Request request = new Request.Builder()
                    .url("https://speaker-cloud.example:8443/v2/hivoice/app/userInfos")
                    .method("POST",
                            RequestBody.create(MediaType.parse("application/json"), jsonRequest.toString()))
                    .headers(builder.build())
                    .build();

            // The response only drives logging: a body containing the substring 200 anywhere logs
            // success, and any other response passes without a log line.
            String httpResponse = SpeakerHttpClient.getInstance().execute("skill", request);
            if (httpResponse.contains("200")) {
                Logger2.info("AgreementDialog", "postSwitchInfo success");
            }
        } catch (Exception e) {
            // Any failure, JSON or network, is swallowed with a log line that carries no exception
            // detail, so callers cannot tell whether the report reached the server.
            Logger2.info("AgreementDialog", "postSwitchInfo error: ");
        }
    }

    /**
     * 上报用户同意记录
     */
    public static void postAgreeRecord(String accessToken, boolean isAgree) {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        try {
            // The consent travels in headers: agreeService is "true" or "false" and version is
            // fixed at "1.1", while the body is a constant string.
            Headers.Builder builder = new Headers.Builder()
                    .add("agreeService", String.valueOf(isAgree))
                    .add("version", "1.1")
                    .add("Authorization", "Bearer " + accessToken)
                    .add("phoneId", DeviceIdProvider.getPhoneId());

            Request request = new Request.Builder()
                    .url("https://speaker-cloud.example:8443/v2/hivoice/app/user/agree-record")
                    .method("POST",
                            RequestBody.create(MediaType.parse("application/json"), "{\"\"}"))
                    .headers(builder.build())
                    .build();

            String httpResponse = SpeakerHttpClient.getInstance().execute("skill", request);
            if (httpResponse.contains("200")) {
                Logger2.info("AgreementDialog", "save agree success");
            }
        } catch (Exception e) {
            Logger2.info("AgreementDialog", "postAgreeInfo error: ");
        }
    }

    /**
     * Entry point for the token-refresh listeners; true only persists and reports the flags, false
     * also runs the opt-out cleanup in handleAgreementResult.
     */
    public static void applyAgreementResult(Activity activity, boolean result) {
        handleAgreementResult(activity, result);
    }

    /**
     * 加急更新
     */
    public static void postEmergencyUpdate(String accessToken, boolean isAgree) {
        // Posts to the same userInfos endpoint as postUserBehaviorSwitch and postAutoUpdate,
        // differing only in the body key.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        try {
            Headers.Builder builder = new Headers.Builder()
                    .add("Authorization", "Bearer " + accessToken)
                    .add("phoneId", DeviceIdProvider.getPhoneId());
            // The flag is sent as a string, so true yields {"forceUpgrade":"1"} and false
            // {"forceUpgrade":"0"}.
            String isAgreeInt = isAgree ? "1" : "0";
            JSONObject json = new JSONObject();
            json.put("forceUpgrade", isAgreeInt);
            Request request = new Request.Builder()
                    .url("https://speaker-cloud.example:8443/v2/hivoice/app/userInfos")
                    .method("POST",
                            RequestBody.create(MediaType.parse("application/json"), json.toString()))
                    .headers(builder.build())
                    .build();

            String httpResponse = SpeakerHttpClient.getInstance().execute("skill", request);
            if (httpResponse.contains("200")) {
                Logger2.info("AgreementDialog", "postEmergencyUpdateInfo success");
            }
        } catch (Exception e) {
            Logger2.info("AgreementDialog", "postEmergencyUpdateInfo error: ");
        }
    }

    /**
     * Read by the agreement dialog's dismiss listener to tell an unbind from a normal close.
     */
    public static boolean isUnbinding() {
        return unbinding;
    }

    /**
     * Returns the new value; the unbind confirm handler sets true just before dismissing the
     * agreement dialog.
     */
    public static boolean setUnbinding(boolean unbinding) {
        AgreementDialog.unbinding = unbinding;
        return unbinding;
    }

    /**
     * 显示用户协议
     */
    public static void showAgreementDialog(final Context context, String accessToken, final AgreementCallback callback) {
        Logger2.info("AgreementDialog", "显示用户协议弹框");
        // Requires an Activity, because it is stored in the static field and used to inflate the
        // layout, build both dialogs and start AgreementActivity; any other Context returns after
        // an error log.
        if (context == null || !(context instanceof Activity)) {
            Logger2.error("AgreementDialog", "activity == null or context is not a activity");
            return;
        }
        // Stored first, since the spans and click handlers reach it through getActivity().
        activity = (Activity) context;
        // Registered with LoginManager2 so handleAgreementResult can report result 1 later without
        // this method's reference.
        LoginManager2.getInstance().setAgreementCallback(callback);
        View root = View.inflate(activity, R.layout.hw_alert_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(root);
        final TextView alertTitle = root.findViewById(R.id.alertTitle);
        final TextView messageText = root.findViewById(R.id.message_text);
        final TextView messageTextLink = root.findViewById(R.id.message_text_link);
        TextView planText = root.findViewById(R.id.tv_plan);
        final TextView cancelButton = root.findViewById(R.id.button_cancle);
        final TextView okButton = root.findViewById(R.id.button_ok);

        final CheckBox agree = root.findViewById(R.id.cb_agree);
        final CheckBox autoUpate = root.findViewById(R.id.cb_auto_update);
        final CheckBox emergencyUpdate = root.findViewById(R.id.cb_emergency_update);
        alertTitle.setText(R.string.huawei_ai_notice);
        messageText.setText(R.string.huawei_ai_notice_message);
        messageTextLink.setText(R.string.huawei_ai_notice_4);
        // Each flag is read from WhiteBoxCipher with an encrypted "YES" as the third argument,
        // then decrypted through ConfigStore; only a decrypted value equal to "YES" counts as on.
        final String originAgree = ConfigStore.decrypt("is_agree", WhiteBoxCipher.getString(activity,
                "is_agree", ConfigStore.encrypt("is_agree", "YES", activity)), context);
        final String originAutoUpate = ConfigStore.decrypt("is_auto_update", WhiteBoxCipher.getString(activity,
                "is_auto_update", ConfigStore.encrypt("is_auto_update", "YES", activity)), context);
        final String originEmergencyUpate = ConfigStore.decrypt("is_emergency_update",
                WhiteBoxCipher.getString(activity, "is_emergency_update",
                        ConfigStore.encrypt("is_emergency_update", "YES", activity)), context);
        // A null or any non-"YES" value, such as a stored "NO", leaves the box unchecked.
        agree.setChecked("YES".equals(originAgree));
        autoUpate.setChecked("YES".equals(originAutoUpate));
        emergencyUpdate.setChecked("YES".equals(originEmergencyUpate));
        // LoginManager2's in-memory flags are seeded from the stored values so they match the
        // checkboxes before any toggle and before OK reads them.
        if ("YES".equals(originAutoUpate)) {
            LoginManager2.getInstance().setAutoUpdate(true);
        } else {
            LoginManager2.getInstance().setAutoUpdate(false);
        }
        if ("YES".equals(originEmergencyUpate)) {
            LoginManager2.getInstance().setEmergencyUpdate(true);
        } else {
            LoginManager2.getInstance().setEmergencyUpdate(false);
        }
        if ("YES".equals(originAgree)) {
            LoginManager2.getInstance().setAgree(true);
        } else {
            LoginManager2.getInstance().setAgree(false);
        }
        // Each toggle is mirrored into LoginManager2 at once, but nothing is persisted or posted
        // until OK sees a change or an unbind completes.
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    LoginManager2.getInstance().setAgree(true);
                } else {
                    LoginManager2.getInstance().setAgree(false);
                }
            }
        });
        autoUpate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    LoginManager2.getInstance().setAutoUpdate(true);
                } else {
                    LoginManager2.getInstance().setAutoUpdate(false);
                }
            }
        });
        emergencyUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    LoginManager2.getInstance().setEmergencyUpdate(true);
                } else {
                    LoginManager2.getInstance().setEmergencyUpdate(false);
                }
            }
        });
        // The cast expects the plain text set from the string resource above.
        String messageTextCharSequence = (String) messageText.getText();
        SpannableString spannableString = new SpannableString(messageTextCharSequence);
        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
        // Bold runs from the first marker phrase up to, but not including, the second; if either
        // phrase is missing from the resource text, indexOf returns -1 and setSpan throws.
        spannableString.setSpan(styleSpan1, messageTextCharSequence.indexOf("本应用使用过程中"),
                messageTextCharSequence.indexOf("并需要收集"),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        messageText.setText(spannableString);

        String messageTextLinkCharSequence = (String) messageTextLink.getText();
        final SpannableString spannableString1 = new SpannableString(messageTextLinkCharSequence);
        // Colour, underline and the click span share one range, from the first link phrase up to
        // the first enumeration comma, so the comma is not part of the link.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#11aaff"));
        spannableString1.setSpan(foregroundColorSpan, messageTextLinkCharSequence.indexOf("AI音箱用户协议"),
                messageTextLinkCharSequence.indexOf("、"),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(new UnderlineSpan(), messageTextLinkCharSequence.indexOf("AI音箱用户协议"),
                messageTextLinkCharSequence.indexOf("、"),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(protocolSpan, messageTextLinkCharSequence.indexOf("AI音箱用户协议"),
                messageTextLinkCharSequence.indexOf("、"),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The second link runs from its phrase to the first full-width full stop; that stop must
        // come after the phrase, or setSpan throws because the end precedes the start.
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#11aaff")),
                messageTextLinkCharSequence.indexOf("关于AI音箱与隐私的声明"),
                messageTextLinkCharSequence.indexOf("。"),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(new UnderlineSpan(), messageTextLinkCharSequence.indexOf("关于AI音箱与隐私的声明"),
                messageTextLinkCharSequence.indexOf("。"),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(privacySpan, messageTextLinkCharSequence.indexOf("关于AI音箱与隐私的声明"),
                messageTextLinkCharSequence.indexOf("。"),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        messageTextLink.setText(spannableString1);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        messageTextLink.setMovementMethod(LinkMovementMethod.getInstance());

        final AlertDialog dialog = builder.create();
        // The back key can close the dialog but a touch outside cannot; a back-key close still
        // runs the dismiss listener and so reports result 0, like OK.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Every close of the agreement dialog ends here: OK, the back key and unbind confirm all
        // dismiss it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger2.info("AgreementDialog", "Dialog dismiss");
                // Normal close: reports result 0 and posts an agree record of true whatever the
                // agree checkbox shows, using the token LoginManager2 holds at that moment.
                if (!AgreementDialog.isUnbinding()) {
                    if (callback != null) {
                        Logger2.info("AgreementDialog", "result 0");
                        callback.onResult(0);
                        AgreementDialog.postAgreeRecord(LoginManager2.getInstance().getAccessToken(), true);
                    } else {
                        Logger2.error("AgreementDialog", "callback == null");
                    }
                } else {
                    // Unbind close: nothing is reported here, because result 1 is sent from
                    // handleAgreementResult once the token refresh returns 0.
                    if (callback != null) {
                        Logger2.info("AgreementDialog", "result 1");
                    } else {
                        Logger2.error("AgreementDialog", "callback == null");
                    }
                }
                // Resetting both fields ends the flow, so the next showAgreementDialog starts with
                // unbinding false.
                AgreementDialog.setUnbinding(false);
                AgreementDialog.setCurrentActivity(null);
            }
        });
        // Opens AgreementActivity with html_key "plan", relying on the static activity still being
        // set.
        planText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("html_key", "plan");
                getActivity().startActivity(intent);
            }
        });
        // Cancel leaves the agreement dialog open and shows the unbind confirmation on top of it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementDialog.showUnbindDialog(dialog, callback);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are compared as "YES"/"NO" strings with the decrypted originals; an
                // original that is neither, such as null, differs from both and so always counts
                // as a change.
                String agreeValue = agree.isChecked() ? "YES" : "NO";
                String autoUpdateValue = autoUpate.isChecked() ? "YES" : "NO";
                String emergencyUpdateValue = emergencyUpdate.isChecked() ? "YES" : "NO";
                // Example: originals YES, YES, YES with only auto update unchecked gives
                // autoUpdateValue "NO" against "YES", so i becomes 1 and the refresh below runs.
                int i = 0;
                // 任一选项与原值不同即视为修改
                if (!agreeValue.equals(originAgree) || !autoUpdateValue.equals(originAutoUpate)
                        || !emergencyUpdateValue.equals(originEmergencyUpate)) {
                    i = 1;
                }

                // Written into LoginManager2 before the refresh so handleAgreementResult persists
                // and posts the final checkbox state.
                LoginManager2.getInstance().setAgree(agree.isChecked());
                LoginManager2.getInstance().setAutoUpdate(autoUpate.isChecked());
                LoginManager2.getInstance().setEmergencyUpdate(emergencyUpdate.isChecked());
                // With no change the stored values already match the boxes, so nothing is
                // persisted or posted.
                if (i != 0) {
                    Logger2.info("AgreementDialog", "修改了用户体验计划");
                    // Persisting and posting happen only when the refresh reports 0, so any other
                    // result leaves the new choices in memory but unsaved; the listener uses its
                    // own activity argument, as the static field is cleared right after this call.
                    LoginManager2.getInstance().refreshAccessToken(getActivity(), new AgreementResultListener() {
                        @Override
                        public void onResult(Activity activity, int result) {
                            Logger2.info("AgreementDialog", "onResult : " + result);
                            if (result == 0) {
                                AgreementDialog.applyAgreementResult(activity, true);
                            }
                        }
                    });
                } else {
                    Logger2.info("AgreementDialog", "未修改用户体验计划");
                }
                // Dismissing runs the dismiss listener, which reports result 0 and resets
                // unbinding and the activity.
                dialog.dismiss();
                AgreementDialog.setCurrentActivity(null);
            }
        });
        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Anchors the dialog to the bottom of the screen, 80 pixels up from the bottom edge;
            // the transparent window background lets the layout's own background show.
            lp.gravity = Gravity.BOTTOM;
            lp.x = 0;
            lp.y = 80;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Final step after a successful token refresh; in both cases it persists the three flags and
     * posts them, and when agreeaction is false it first reports result 1 and clears data.
     */
    private static void handleAgreementResult(Activity activity, boolean agreeaction) {
        if (!agreeaction) {
            Logger2.info("AgreementDialog", "agreeaction = " + agreeaction);
            AgreementCallback callback = LoginManager2.getInstance().getAgreementCallback();
            if (null != callback) {
                callback.onResult(1);
            } else {
                Logger2.error("AgreementDialog", "callback == null");
            }
            // Cloud config and all cloud-side data are cleared with the current access token, then
            // the stored refresh token is overwritten with an encrypted empty string and WebView
            // cookies are removed.
            NetConfigManager.getInstance().clearConfig(LoginManager2.getInstance().getAccessToken());
            deleteAllData(LoginManager2.getInstance().getAccessToken());
            WhiteBoxCipher.putString(activity, "refresh_token",
                    ConfigStore.encrypt("refresh_token", "", activity));
            clearWebCache(activity);
        }
        // Flags are saved from LoginManager2, not from the checkboxes, as encrypted "YES"/"NO",
        // which is the form showAgreementDialog reads back next time.
        WhiteBoxCipher.putString(activity, "is_agree",
                ConfigStore.encrypt("is_agree", LoginManager2.getInstance().isAgree() ? "YES" : "NO", activity));
        WhiteBoxCipher.putString(activity, "is_auto_update",
                ConfigStore.encrypt("is_auto_update", LoginManager2.getInstance().isAutoUpdate() ? "YES" : "NO", activity));
        WhiteBoxCipher.putString(activity, "is_emergency_update",
                ConfigStore.encrypt("is_emergency_update", LoginManager2.getInstance().isEmergencyUpdate() ? "YES" : "NO", activity));
        /**
         * 上报用户体验计划修改信息
         */
        Logger2.info("AgreementDialog", "上报用户体验计划");
        // One token is read after the cleanup and used for all three posts; an empty token makes
        // postUserBehaviorSwitch and postEmergencyUpdate return without sending.
        String accessToken = LoginManager2.getInstance().getAccessToken();
        postUserBehaviorSwitch(accessToken, LoginManager2.getInstance().isAgree());
        postAutoUpdate(accessToken, LoginManager2.getInstance().isAutoUpdate());
        postEmergencyUpdate(accessToken, LoginManager2.getInstance().isEmergencyUpdate());
    }

    /**
     * 自动更新
     */
    public static void postAutoUpdate(String accessToken, boolean isAgree) {
        try {
            Headers.Builder builder = new Headers.Builder()
                    .add("Authorization", "Bearer " + accessToken)
                    .add("phoneId", DeviceIdProvider.getPhoneId());
            // As in postEmergencyUpdate, the flag is sent as a string: true gives
            // {"autoUpgrade":"1"}.
            String isAgreeInt = isAgree ? "1" : "0";
            JSONObject json = new JSONObject();
            json.put("autoUpgrade", isAgreeInt);
            Request request = new Request.Builder()
                    .url("https://speaker-cloud.example:8443/v2/hivoice/app/userInfos")
                    .method("POST",
                            RequestBody.create(MediaType.parse("application/json"), json.toString()))
                    .headers(builder.build())
                    .build();

            // Only the log line depends on the response; exceptions are swallowed below.
            String httpResponse = SpeakerHttpClient.getInstance().execute("skill", request);
            if (httpResponse.contains("200")) {
                Logger2.info("AgreementDialog", "postAutoUpdateInfo success");
            }
        } catch (Exception e) {
            Logger2.info("AgreementDialog", "postAutoUpdateInfo error: ");
        }
    }

    /**
     * 解绑
     */
    public static void showUnbindDialog(final AlertDialog agreementDialog, final AgreementCallback callback) {
        // Inflates with the static activity, so it must be called while the agreement dialog's
        // flow is still open.
        View root = View.inflate(activity, R.layout.hw_unbind_dialog, null);
        TextView confirm = root.findViewById(R.id.button_unbind_confirm);
        TextView cancel = root.findViewById(R.id.button_unbind_cancel);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setView(root);
        final AlertDialog unbindDialog = dialog.create();
        // Unlike the agreement dialog, this one ignores the back key and outside touches, so only
        // its two buttons close it.
        unbindDialog.setCancelable(false);
        unbindDialog.setCanceledOnTouchOutside(false);
        unbindDialog.show();
        final Window dialogWindow = unbindDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.x = 0;
            lp.y = 80;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the token refresh while the static activity is still set; on result 0,
                // applyAgreementResult(false) sends result 1 and wipes data, while any other
                // result skips the cleanup and flag persistence though both dialogs still close.
                LoginManager2.getInstance().refreshAccessToken(getActivity(), new AgreementResultListener() {
                    @Override
                    public void onResult(Activity activity, int result) {
                        Logger2.info("AgreementDialog", "onResult : " + result);
                        if (result == 0) {
                            AgreementDialog.applyAgreementResult(activity, false);
                        }
                    }
                });
                // Must be set before agreementDialog.dismiss() so its dismiss listener skips
                // result 0 and the agree record.
                AgreementDialog.setUnbinding(true);
                if (callback != null) {
                    Logger2.info("AgreementDialog", "result 1");
                    Logger2.info("AgreementDialog", "不同意用户协议清除缓存");
                    // Cookies are removed here when a callback exists, and again through
                    // clearWebCache once a refresh succeeds.
                    CookieSyncManager syncManager = CookieSyncManager.createInstance(getActivity());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                } else {
                    Logger2.error("AgreementDialog", "callback == null");
                }
                // Dismissing the agreement dialog runs its listener, which resets unbinding and
                // the activity.
                if (null != unbindDialog && null != agreementDialog) {
                    unbindDialog.dismiss();
                    agreementDialog.dismiss();
                }
                // Ends the flow even when agreementDialog is null and no dismiss listener runs.
                AgreementDialog.setCurrentActivity(null);
            }
        });
        // Closes only the confirmation, returning to the agreement dialog with its checkboxes as
        // they were.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != unbindDialog) {
                    unbindDialog.dismiss();
                } else {
                    Logger2.info("AgreementDialog", "unbinddialog is null");
                }
            }
        });
    }

    /**
     * 清除webview缓存
     */
    private static void clearWebCache(Context context) {
        Logger2.info("AgreementDialog", "清除webview缓存");
        // A null context skips cookie removal, leaving only the log line above.
        if (context == null) return;
        // CookieSyncManager is created before CookieManager is used; removeAllCookie clears every
        // WebView cookie of the app, not only those from the agreement pages.
        CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * 清除设备云侧和端侧所有数据
     */
    public static void deleteAllData(String accessToke) {
        try {
            Logger2.info("AgreementDialog", "clearAllData");
            // A null or empty token returns after the log line, so nothing is deleted.
            if (TextUtils.isEmpty(accessToke)) {
                return;
            }
            JSONObject json = new JSONObject();
            // The JSON is passed with the endpoint to CryptoUtil.buildUrl to form the request URL,
            // since this DELETE carries no body.
            json.put("associate", 1);

            Headers.Builder builder = new Headers.Builder()
                    .add("Content-Type", "application/json")
                    .add("Authorization", "Bearer " + accessToke)
                    .add("phoneId", DeviceIdProvider.getPhoneId());
            Request request = new Request.Builder()
                    .url(CryptoUtil.buildUrl("https://speaker-cloud.example:8443/v2/hivoice/app/clear-all", json))
                    .method("DELETE", null)
                    .headers(builder.build())
                    .build();

            // The first success line is logged whatever the response; only the second depends on
            // the body containing 200.
            String httpResponse = SpeakerHttpClient.getInstance().execute("skill", request);
            Logger2.info("AgreementDialog", "clearAllData success");
            if (httpResponse.contains("200")) {
                Logger2.info("AgreementDialog", "clearAllData success 1");
            }
        } catch (Exception e) {
            Logger2.info("AgreementDialog", "clearAllData error: ");
        }
    }

}
