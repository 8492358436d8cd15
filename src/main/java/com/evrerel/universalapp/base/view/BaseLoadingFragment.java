package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * BaseFragment that also keeps its host as a FragmentCallback when the host is one, so a
 * subclass can report results through fragmentCallback (null otherwise). It gives the pages that
 * are a BaseView the view's members: loading and error in the loading target, a progress dialog,
 * toasts, and requests bound to the fragment's lifecycle.
 */
public abstract class BaseLoadingFragment extends BaseFragment {

    protected FragmentCallback fragmentCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentCallback = activity instanceof FragmentCallback ? (FragmentCallback) activity : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCallback = null;
        hideProgress();
        progressDialog = null;
    }

    private Dialog progressDialog;
    private String progressMsg;

    public <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R lifecycleEvent) {
        return bindUntilEvent((FragmentEvent) lifecycleEvent);
    }

    public void showLoading(String msg) {
        showLoading3(true, msg);
    }

    public void hideLoading() {
        showLoading3(false, null);
    }

    public void showNetError(View.OnClickListener listener) {
        showNetError2(true, listener);
    }

    public void showProgress(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null || !TextUtils.equals(progressMsg, msg)) {
            hideProgress();
            progressDialog = DialogUtils.createProgressDialog(getActivity(), msg);
            progressMsg = msg;
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMsgToast(String msg) {
        showToast(msg);
    }

    public void showMsgToast(int id) {
        if (context != null) {
            showToast(context.getString(id));
        }
    }

    public <T> void onFragmentInteractionCallback(String tag, T data) {
    }
}
