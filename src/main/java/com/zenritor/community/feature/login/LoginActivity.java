/*
 * Runs the login screen. On start it launches a pre-login check through the application's auth
 * helper and requests an image code, whose bitmap comes back through onSuccess. A layout listener
 * watches the visible window height to guess whether the soft keyboard is open and tells the view
 * model, which also receives the token result from onGetTokenComplete. The screen also shows an
 * environment picker backed by shared preferences and a privacy line with two tappable links.
 */
package com.zenritor.community.feature.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import com.cmic.sso.sdk.auth.TokenListener;
import com.google.gson.Gson;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.AuthInfo;
import com.zenritor.community.databinding.ActivityLoginBinding;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.SPUtil;
import app.core.base.BaseViewModel;
import app.config5.H5UrlConstants;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, BaseViewModel>
        implements TokenListener, LoginViewModel.ImageCodeListener {

    private static final String TAG = "LoginActivity";
    /**
     * Created here and returned from initViewModel, so the model handed out there is the same one
     * this activity gives listeners and state to.
     */
    private LoginViewModel viewModel = new LoginViewModel();
    /**
     * Preference values written when a radio button is picked; the first entry is also the default
     * when nothing is stored.
     */
    private static final String list[] = {"和家亲线上环境", "和家亲测试环境"};
    private int screenHeight=0;

    @Override
    public int initContentView() {
        return R.layout.activity_login;
    }

    // data binding variable id of the view model
    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initData() {
        super.initData();
        Community community = (Community) getApplication();
        // The result arrives asynchronously in onGetTokenComplete because this activity is passed
        // as the TokenListener.
        community.getmAuthnHelper().umcLoginPre(5000, this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The listener is set before the refresh so that the loaded bitmap can reach onSuccess.
        viewModel.setImageCodeListener(this);
        viewModel.refreshImageCode();
        initHejiaqinEnv();
        initKeyBoardEvent();
        initPrivacyText();
    }

    private void initKeyBoardEvent(){
        final Rect r = new Rect();
        binding.etPhone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root height is cached on the first layout pass so later passes compare
                // against the full height rather than a shrunken one.
                if(screenHeight == 0) {
                    screenHeight = getWindow().getDecorView().getRootView().getHeight();
                }
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // The keyboard counts as gone when less than a quarter of the screen is hidden:
                // with height 2000, a visible bottom of 1900 hides 100 < 500 (gone), while a
                // bottom of 1200 hides 800 (shown).
                boolean isKeyboardGone = screenHeight - r.bottom < screenHeight / 4;
                buttonLayoutChange(isKeyboardGone);

            }
        });

    }

    private void buttonLayoutChange(boolean isKeyBoardGone){
        viewModel.isKeyBoardGone = isKeyBoardGone;
        // The flag is stored before the refresh so the one-key login state is computed from the
        // new keyboard state.
        viewModel.refreshOneKeyLoginState();
        // The blank spacers and textView3 are hidden while the keyboard is up and shown again once
        // it closes.
        if(isKeyBoardGone){
            binding.viewBlank1.setVisibility(View.VISIBLE);
            binding.viewBlank2.setVisibility(View.VISIBLE);
            binding.textView3.setVisibility(View.VISIBLE);
        }else{
            binding.viewBlank1.setVisibility(View.GONE);
            binding.viewBlank2.setVisibility(View.GONE);
            binding.textView3.setVisibility(View.GONE);
        }
    }

    private void initHejiaqinEnv(){
       String s = new SPUtil(this, "global_preferences").getString("hejiaqin_environment", "和家亲线上环境");
       // Any stored value other than the first list entry, including an unknown one, checks rb2.
       if(TextUtils.equals(s, "和家亲线上环境")){
           binding.rb1.setChecked(true);
       }else{
           binding.rb2.setChecked(true);
       }
       // The listener is attached after the initial setChecked, so restoring the saved choice does
       // not write it back or reinitialize.
       binding.rgHejiaqin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId) {
               switch (checkedId) {
                   case R.id.rb_1:
                       // The choice is saved first and then initHejiaqin is called on the
                       // application so it can pick up the new value.
                       new SPUtil(LoginActivity.this, "global_preferences")
                               .putEncryptedString("hejiaqin_environment", list[0]);
                       Community.getInstance().initHejiaqin();
                       break;
                   case R.id.rb_2:
                       new SPUtil(LoginActivity.this, "global_preferences")
                               .putEncryptedString("hejiaqin_environment", list[1]);
                       Community.getInstance().initHejiaqin();
                       break;
               }
           }
       });
       // The two literals compared here differ, so this expression yields View.GONE.
       binding.rgHejiaqin.setVisibility(TextUtils.equals("gdRelease", "debug")
               ?View.VISIBLE:View.GONE);
    }

    @Override
    public BaseViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetTokenComplete(JSONObject jsonObject) {
        AuthInfo info = new Gson().fromJson(jsonObject.toString(), AuthInfo.class);
        // preLogin is true only when the parsed result code equals "103000"; any other code is
        // logged below.
        viewModel.preLogin.set(TextUtils.equals("103000", info.getResultCode()));
        if(!TextUtils.equals("103000", info.getResultCode())){
            Log.d(TAG, "error: "+jsonObject.toString());
        }
        // Called for both success and failure so the phone UI reflects the new preLogin value
        // either way.
        viewModel.updatePhoneState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 成功加载图片
     *
     * @param bitmap 图片流
     */
    @Override
    public void onSuccess(final Bitmap bitmap) {
        //图片一定要赋值到UI线程中
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //将bitmap设置到ivCode图片中
                if (bitmap != null) {
                    // A null bitmap leaves whatever image was shown before.
                    binding.ivCode.setImageBitmap(bitmap);
                }
            }
        });
    }

    private void initPrivacyText() {
        String firstLinkText = getResources().getString(R.string.tip_tv2);
        String joinText = getResources().getString(R.string.tip_tv3);
        String secondLinkText = getResources().getString(R.string.tip_tv4);
        // The prefix is 9 characters long, which is where the fixed offset 9 in both spans comes
        // from.
        SpannableString spanableInfo = new SpannableString(
                "登陆即代表您已同意" + firstLinkText + joinText + secondLinkText);
        // This span covers the first link text, starting right after the prefix, from 9 to 9 plus
        // its length.
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                WebActivity.launch(LoginActivity.this, "", Community.getInstance().getBaseUrl() + H5UrlConstants.APP_SECURITY_TIPS_URL);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.appThemeColor));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 9, 9 + firstLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This second span skips the join text: if the link texts are 4 and 4 characters and the
        // join text is 1, it covers 14 to 18.
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                WebActivity.launch(LoginActivity.this, "", Community.getInstance().getBaseUrl() + H5UrlConstants.SECURITY_TIPS_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.appThemeColor));
                ds.setUnderlineText(false);    // 去掉下划线
                ds.clearShadowLayer();
            }
        }, 9 + firstLinkText.length() + joinText.length(), 9 + firstLinkText.length() + joinText.length() + secondLinkText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvPrivacy.setText(spanableInfo);
        // A transparent highlight stops a tapped link from drawing a colored background.
        binding.tvPrivacy.setHighlightColor(getResources().getColor(R.color.transparent_0));
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
