package com.evrerel.universalapp.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.log2.ToastUtil;
import app.speaker.AppResources;

/**
 * Plain base for screens that host fragments: a title text, a toast, the soft keyboard and the
 * default fragment transition.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    private Dialog progressDialog;
    private String progressMessage;

    /** Shows the text in the title bar view when the layout has one, else as the window title. */
    public void setTitleText(String titleText) {
        View view = findViewById(AppResources.IdRes.text_title_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(titleText);
        } else {
            setTitle(titleText);
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(this, msg);
        }
    }

    public void showDialog2(String msg) {
        if (progressDialog == null || !TextUtils.equals(progressMessage, msg)) {
            dismissDialog2();
            progressDialog = DialogUtils.createProgressDialog(this, msg);
            progressMessage = msg;
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog2() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The transition fragment changes use unless a screen sets its own. */
    public void applyTransitionAnimations(FragmentTransaction ft) {
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    @Override
    protected void onDestroy() {
        dismissDialog2();
        super.onDestroy();
    }
}
