/*
 * An Android screen that shows a guide layout and, when its text view is tapped, an agreement
 * dialog pinned to the bottom of the window. The dialog's OK button sets the agreed flag, starts
 * login through the LoginManager2 singleton using the callbacks that singleton holds, and closes
 * the screen. The title back image and the system back key both step back in webView history when
 * they can, and otherwise finish. onDestroy reads the agreed flag, so the OK handler must set it
 * before finishing. The plan text and the two link spans each open AgreementActivity with an
 * "html_key" extra of "plan", "protocol" or "privacy".
 */
package com.huawei.speakersdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.speakersdk.Logger2;
import com.huawei.speakersdk.R;

public class LoginActivity extends Activity implements View.OnClickListener {
    // log输出的标签
    private static final String TAG = "LoginActivity";

    // 同意协议的状态
    private boolean agreed;

    // 引导界面的webView
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this call before any content is added, so it must stay ahead of
        // setContentView in initGuideView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initGuideView();
    }

    /**
     * 初始化引导界面
     */
    private void initGuideView() {
        Logger2.log(TAG, "进入登录引导界面");
        setContentView(R.layout.hw_activity_guide);
        TextView textView = (TextView) findViewById(R.id.tv);
        ImageView backImg = (ImageView) findViewById(R.id.common_title_back);
        // Both views route to this activity's onClick, which tells them apart by view id.
        textView.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.common_title_back) {
            // History goes back only while a page exists behind the current one and the current
            // title is not the fixed login-page title. On that page, or with no webView, the
            // screen finishes instead.
            if (webView != null && webView.canGoBack() && !"华为帐号-登录".equals(webView.getTitle())) {
                Logger2.log(TAG, "LoginActivity Back canback ---> back");
                webView.goBack();
            } else {
                Logger2.log(TAG, "LoginActivity Back can not back --->finish");
                finish();
            }
        } else if (id == R.id.tv) {
            showAgreementDialog();
        } else if (id == R.id.tv_plan) {
            Intent intentPlan = new Intent(LoginActivity.this, AgreementActivity.class);
            intentPlan.putExtra("html_key", "plan");
            startActivity(intentPlan);
        } else {
            Logger2.log(TAG, "other viewId");
        }
    }

    /**
     * 显示用户协议弹框
     */
    private void showAgreementDialog() {
        Logger2.log(TAG, "显示用户协议弹框");
        View view = View.inflate(LoginActivity.this, R.layout.hw_alert_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setView(view);
        TextView title = view.findViewById(R.id.alertTitle);
        TextView message = view.findViewById(R.id.message_text);
        TextView messageLink = view.findViewById(R.id.message_text_link);
        title.setText(R.string.huawei_ai_notice);
        message.setText(R.string.huawei_ai_notice_message);
        messageLink.setText(R.string.huawei_ai_notice_4);

        CheckBox cbAgree = view.findViewById(R.id.cb_agree);
        CheckBox cbAutoUpdate = view.findViewById(R.id.cb_auto_update);
        CheckBox cbEmergencyUpdate = view.findViewById(R.id.cb_emergency_update);
        // All three boxes start checked. The two update rows are hidden next, so the user cannot
        // change those two boxes.
        cbAgree.setChecked(true);
        cbAutoUpdate.setChecked(true);
        cbEmergencyUpdate.setChecked(true);
        // 隐藏自动更新和紧急更新选项,默认勾选
        view.findViewById(R.id.rl_auto_update).setVisibility(View.GONE);
        view.findViewById(R.id.rl_emergency_update).setVisibility(View.GONE);

        // 设置加粗格式
        String msg = getTextAsString(message);
        SpannableString msgSpannableString = new SpannableString(msg);
        // Both markers must be in the message resource, because indexOf returns -1 otherwise and
        // setSpan rejects a negative index. For "ab本应用使用过程中c并需要收集", start is 2 and end is 11, so
        // characters 2 to 10 are bold and the second marker is not.
        int startIndex = msg.indexOf("本应用使用过程中");
        int endIndex = msg.indexOf("并需要收集");
        msgSpannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        message.setText(msgSpannableString);

        // 添加协议和声明超链接
        applyAgreementLinks(messageLink);

        // Making the dialog non-cancelable stops the back key and outside touches from closing it.
        // Only the cancel and OK buttons dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        TextView tvPlan = view.findViewById(R.id.tv_plan);
        TextView cancel = view.findViewById(R.id.button_cancle);
        TextView ok = view.findViewById(R.id.button_ok);
        tvPlan.setOnClickListener(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes only the dialog, so the guide screen stays open and can show the
                // dialog again.
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag is set before finish so that onDestroy does not report to the finish
                // callback.
                agreed = true;
                LoginManager2.getInstance().login(LoginActivity.this,
                        LoginManager2.getInstance().getLoginCallback(),
                        LoginManager2.getInstance().getFinishCallback());
                dialog.dismiss();
                // The dialog is dismissed first so that its window is not left attached to a
                // finishing activity.
                finish();
            }
        });
        // The listener is attached after setChecked(true), so the initial check does not call
        // setEnabled. Only user toggles reach LoginManager2.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LoginManager2.getInstance().setEnabled(true);
                } else {
                    LoginManager2.getInstance().setEnabled(false);
                }
            }
        });
        styleBottomDialog(dialog);
    }

    /**
     * 获取TextView内容
     *
     * @param textView 数据源
     * @return 获取数据结果
     */
    private String getTextAsString(TextView textView) {
        // Only plain String text is returned. Styled text, such as a Spanned, gives "" and makes
        // the callers' indexOf calls return -1.
        String str = "";
        CharSequence text = textView.getText();
        if (text instanceof String) {
            str = (String) text;
        }
        return str;
    }

    // 用户协议和隐私协议的listener
    private ClickableSpan protocolSpan= new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Logger2.log(TAG, "protocolClickSpan");
            Intent jumpAct = new Intent(LoginActivity.this, AgreementActivity.class);
            jumpAct.putExtra("html_key", "protocol");
            LoginActivity.this.startActivity(jumpAct);
        }

        // The empty override skips ClickableSpan's default link colour and underline.
        // applyAgreementLinks adds those with separate spans instead.
        @Override
        public void updateDrawState(TextPaint ds) {}
    };

    /**
     * This mirrors protocolSpan but opens the privacy page.
     */
    private ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Logger2.log(TAG, "secretClickSpan");
            Intent jumpAct = new Intent(LoginActivity.this, AgreementActivity.class);
            jumpAct.putExtra("html_key", "privacy");
            LoginActivity.this.startActivity(jumpAct);
        }

        @Override
        public void updateDrawState(TextPaint ds) {}
    };

    /**
     * 给协议和条款添加超链接, 点击后跳转到协议和条款页面
     *
     * @param messageLink 要添加的TextView
     */
    private void applyAgreementLinks(TextView messageLink) {
        String msg = getTextAsString(messageLink);
        SpannableString keySpannableString = new SpannableString(msg);
        // Each link runs from its title up to, but not including, the first following punctuation
        // mark. For "读AI音箱用户协议、…", start is 1 and the "、" is at 9, so characters 1 to 8 are
        // linked. The first "、" and the first "。" in the text must come after their titles, or
        // setSpan fails because end is less than start.
        int keyStartIndex = msg.indexOf("AI音箱用户协议");
        int keyEndIndex = msg.indexOf("、");
        keySpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#11aaff")), keyStartIndex,
                keyEndIndex, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        keySpannableString.setSpan(new UnderlineSpan(), keyStartIndex, keyEndIndex,
                SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        keySpannableString.setSpan(protocolSpan, keyStartIndex, keyEndIndex,
                SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        keyStartIndex = msg.indexOf("关于AI音箱与隐私的声明");
        keyEndIndex = msg.indexOf("。");
        keySpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#11aaff")), keyStartIndex,
                keyEndIndex, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        keySpannableString.setSpan(new UnderlineSpan(), keyStartIndex, keyEndIndex,
                SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        keySpannableString.setSpan(privacySpan, keyStartIndex, keyEndIndex, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        messageLink.setText(keySpannableString);
        // Without LinkMovementMethod, the TextView does not pass touches to the ClickableSpans and
        // the links never fire.
        messageLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exit without pressing OK, including back and the title back button, reports
        // onResult(true) to the finish callback; a configuration change only recreates the screen.
        if (agreed) {
            Logger2.log(TAG, "agree");
        } else if (!isChangingConfigurations()) {
            // When the manager holds no finish callback, the exit is only logged.
            DataLoadCallback callback = LoginManager2.getInstance().getFinishCallback();
            if (callback != null) {
                callback.onLoadFinished(true);
            }
            Logger2.log(TAG, "no agree");
        }
        Logger2.log(TAG, "LoginActivity finished");
    }

    @Override
    public void onBackPressed() {
        // This is the same rule as the title back button in onClick, so the system back key and
        // the on-screen arrow behave the same way.
        if (webView != null && webView.canGoBack() && !"华为帐号-登录".equals(webView.getTitle())) {
            Logger2.log(TAG, "LoginActivity BackPress canback ---> back");
            webView.goBack();
        } else {
            Logger2.log(TAG, "LoginActivity BackPress can not back ---> finish");
            finish();
        }
    }

    // 弹框显示在底部, 背景透明
    private void styleBottomDialog(AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // With bottom gravity, y moves the dialog 80 pixels up from the bottom edge. x = 0
            // keeps it centred horizontally.
            attributes.gravity = Gravity.BOTTOM;
            attributes.x = 0;
            attributes.y = 80;
            window.setAttributes(attributes);
            // The transparent background removes the default dialog frame, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
