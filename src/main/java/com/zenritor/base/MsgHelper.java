package com.zenritor.base;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenritor.widget.LoadingDialog;
import com.zenritor.widget.NormalAlertDialog;
import com.zenritor.widget.WebAlertDialog;

/**
 * Shows the messages of one screen: toasts, the loading dialog and alerts, once it has the
 * screen's context (setContext); each view model has one and hands it to its network callbacks.
 */
public class MsgHelper {
    private Context context;
    private LoadingDialog loadingDialog;
    private NormalAlertDialog alertDialog;
    private WebAlertDialog webAlertDialog;

    public void setContext(Context context) {
        dismissAll();
        this.context = context;
        loadingDialog = null;
        alertDialog = null;
        webAlertDialog = null;
    }

    public Context getContext() {
        return context;
    }

    private boolean canShow() {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public void showCommonToast(String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading(String text) {
        if (!canShow()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setLoadingText(text == null ? "" : text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isAlertShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * One alert at a time. The positive button runs {@code posListener}; the negative one, shown
     * only when {@code showNegative}, runs {@code negListener}. Both close the alert.
     */
    public void showAlert(String title, String content, View.OnClickListener posListener, View.OnClickListener negListener,
                          String posText, String negText, boolean showNegative, boolean cancelable) {
        if (!canShow()) {
            return;
        }
        if (alertDialog == null) {
            alertDialog = new NormalAlertDialog.Builder(context).build();
        }
        alertDialog.setTitleText(title == null ? "" : title)
                .setContent(content == null ? "" : content)
                .setNegativeButton(posText == null ? "确定" : posText, posListener)
                .setPositiveButton(negText == null ? "取消" : negText, negListener)
                .setNegativeVisibility(showNegative)
                .setCancelableOption(cancelable)
                .show();
    }

    /**
     * An alert with rich text (links) or, when {@code url} is given, a web page. The agree button
     * runs {@code posListener}; the other one, shown only when {@code showNegative}, runs
     * {@code negListener}.
     */
    public void showWebAlert(String title, SpannableString content, String url, String posText, String negText,
                             View.OnClickListener posListener, View.OnClickListener negListener,
                             boolean cancelable, boolean showNegative) {
        if (!canShow()) {
            return;
        }
        if (webAlertDialog == null) {
            webAlertDialog = new WebAlertDialog.Builder(context).build();
        }
        webAlertDialog.setDialogTitle(title == null ? "" : title)
                .setNegativeButton(posText == null ? "确定" : posText, posListener)
                .setCancelableOption(cancelable);
        if (showNegative) {
            webAlertDialog.setPositiveButton(negText == null ? "取消" : negText, negListener);
        }
        if (url != null) {
            webAlertDialog.loadPage(url);
        } else {
            webAlertDialog.setRichContent(content);
        }
        webAlertDialog.show();
    }

    public void dismissAll() {
        dismissLoading();
        if (webAlertDialog != null && webAlertDialog.isShowing()) {
            webAlertDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
