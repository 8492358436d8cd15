package app.core.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.zenritor.base.MsgHelper;
import com.zenritor.community.R;
import com.zenritor.widget.AuthorityExplanationDialog;
import com.zenritor.widget.CallDialog;
import com.zenritor.widget.GdCallDialog;
import com.zenritor.widget.SelectDialog;

import java.util.Arrays;
import java.util.List;

/**
 * View model of a screen (BaseActivity / BaseFragment): once created with its activity it offers
 * the navigation and message calls the view models make; its MsgHelper shows nothing before that.
 */
public class BaseViewModel extends ViewModel {
    private Activity context;
    private final MsgHelper msgHelper = new MsgHelper();

    /** Called by the screen (for its view model and the ones of setOtherViewModel) before initView. */
    public void create(Activity activity) {
        this.context = activity;
        msgHelper.setContext(activity);
    }

    /** The counterpart of create: drops the screen, closing what the MsgHelper shows. */
    public void detach() {
        this.context = null;
        msgHelper.setContext(null);
    }

    public Activity getContext() {
        return context;
    }

    public MsgHelper getMsgHelper() {
        return msgHelper;
    }

    public String getStrFromRes(int resId) {
        return context.getString(resId);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(context, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            // screens read it as extras (getParams) or whole, as the "bundle" extra (NbDoorActivity, PassQRCodeActivity)
            intent.putExtras(bundle).putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> clz, int flags) {
        startActivity(new Intent(context, clz).addFlags(flags));
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    /** Opens a link (e.g. a "...://hejiaqinsdk/..." route) with the activity that handles it. */
    public void startActivityByUri(String uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        context.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            // screens read it as extras (getParams) or whole, as the "bundle" extra (NbDoorActivity, PassQRCodeActivity)
            intent.putExtras(bundle).putExtra("bundle", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void finish() {
        context.finish();
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String text) {
        msgHelper.showLoading(text);
    }

    public void dismissLoading() {
        msgHelper.dismissLoading();
    }

    public void showToast(String msg) {
        msgHelper.showCommonToast(msg);
    }

    public void showToastWhenNoNetwork() {
        showToast("网络连接不可用，请检查网络设置");
    }

    public boolean isAlertShowing() {
        return msgHelper.isAlertShowing();
    }

    public void showAlert(String content, View.OnClickListener listener, boolean showNegative) {
        msgHelper.showAlert(null, content, listener, null, null, null, showNegative, true);
    }

    public void showAlert(String content, View.OnClickListener listener, boolean showNegative, boolean cancelable) {
        msgHelper.showAlert(null, content, listener, null, null, null, showNegative, cancelable);
    }

    public void showAlert(String content, View.OnClickListener listener, String posText, String negText, boolean showNegative) {
        msgHelper.showAlert(null, content, listener, null, posText, negText, showNegative, true);
    }

    public void showAlert(String content, View.OnClickListener listener, String posText, String negText,
                          boolean showNegative, boolean cancelable) {
        msgHelper.showAlert(null, content, listener, null, posText, negText, showNegative, cancelable);
    }

    public void showAlert(String title, String content, View.OnClickListener posListener, View.OnClickListener negListener,
                          String posText, String negText, boolean showNegative) {
        msgHelper.showAlert(title, content, posListener, negListener, posText, negText, showNegative, true);
    }

    public void showAlert(String content, View.OnClickListener posListener, View.OnClickListener negListener,
                          String posText, String negText, boolean cancelable) {
        msgHelper.showAlert(null, content, posListener, negListener, posText, negText, true, cancelable);
    }

    /** A web page in an alert, closed with its one button. */
    public void showWebAlert(String url) {
        msgHelper.showWebAlert(null, null, url, null, null, null, null, true, false);
    }

    public void showWebAlert(String title, SpannableString content, String posText, String negText,
                             View.OnClickListener posListener, View.OnClickListener negListener,
                             boolean cancelable, boolean showNegative) {
        msgHelper.showWebAlert(title, content, null, posText, negText, posListener, negListener, cancelable, showNegative);
    }

    /** Asks before calling {@code phone}; {@code onCall} dials. */
    public void showCallAlert(String phone, View.OnClickListener onCall) {
        new CallDialog.Builder(context).build()
                .setPhoneNumber(phone)
                .setPrimaryButton("取消", null)
                .setSecondaryButton("呼叫", onCall)
                .show();
    }

    /** The same question in the bottom call sheet. */
    public void showGdCallAlert(String phone, View.OnClickListener onCall) {
        new GdCallDialog.Builder(context).build()
                .setNegativeButton("呼叫 " + phone, onCall)
                .setPositiveButton("取消", null)
                .show();
    }

    /** A bottom list of choices; {@code listener} gets the chosen position. */
    public void showSelectDialog(SelectDialog.SelectDialogListener listener, String... names) {
        new SelectDialog(context, R.style.transparentFrameWindowStyle, listener, Arrays.asList(names)).show();
    }

    /**
     * Explains what a third party will get before it is opened: {@code agree} runs on the confirm
     * button, {@code cancel} on the other.
     */
    public void showAuthorityExplanationDialog(int iconRes, String title, List<String> authorities,
                                               View.OnClickListener agree, View.OnClickListener cancel) {
        new AuthorityExplanationDialog.Builder(context).build()
                .setIconResource(iconRes)
                .setTitleText(title)
                .setData(authorities)
                .setSecondaryButton("同意", agree)
                .setPrimaryButton("取消", cancel)
                .show();
    }

    /** Called when the screen is destroyed. */
    public void onDestroy() {
        msgHelper.dismissAll();
    }
}
