package com.evrerel.universalapp.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.common.base.ui.widget.loading.LoadingTarget;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.RxFragment;

import app.log2.ToastUtil;

/**
 * Fragment counterpart of ZBaseActivity: the layout comes from getContentViewLayoutID, views are
 * set up in initViewsAndEvents, onFirstUserVisible runs the first time the page is shown to the
 * user, and loading and network errors replace getLoadingTargetView while shown.
 */
public abstract class ZBaseFragment extends RxFragment implements BaseView {

    protected Context mContext;
    private LoadingTarget loadingTarget;
    private Dialog progressDialog;
    private boolean firstVisible = true;
    private boolean viewReady;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getContentViewLayoutID();
        return layout != 0 ? inflater.inflate(layout, container, false)
                : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View target = getLoadingTargetView(view);
        loadingTarget = target != null ? new LoadingTarget(target) : null;
        initViewsAndEvents(view);
        viewReady = true;
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            dispatchVisible();
        } else if (viewReady) {
            onUserInvisible();
        }
    }

    private void dispatchVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        hideProgress();
        super.onDestroyView();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView(View view);

    protected abstract void initViewsAndEvents(View view);

    /** Called once, the first time the page is visible to the user with its views set up. */
    protected void onFirstUserVisible() {
    }

    /** Called each later time the page becomes visible to the user. */
    protected void onUserVisible() {
    }

    /** Called when the page, with its views set up, is hidden from the user. */
    protected void onUserInvisible() {
    }

    @NonNull
    @Override
    public final <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R lifecycleEvent) {
        if (!(lifecycleEvent instanceof FragmentEvent)) {
            throw new IllegalArgumentException("event must be instanceof FragmentEvent");
        }
        return bindUntilEvent((FragmentEvent) lifecycleEvent);
    }

    @Override
    public void showLoading(String msg) {
        if (loadingTarget != null) {
            loadingTarget.showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingTarget != null) {
            loadingTarget.hide();
        }
    }

    @Override
    public void showNetError(View.OnClickListener listener) {
        if (loadingTarget != null) {
            loadingTarget.showError(listener);
        }
    }

    @Override
    public void showProgress(String msg) {
        if (getActivity() == null) {
            return;
        }
        hideProgress();
        progressDialog = DialogUtils.createProgressDialog(getActivity(), msg);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMsgToast(String msg) {
        if (!TextUtils.isEmpty(msg) && mContext != null) {
            ToastUtil.showShortToast(mContext, msg);
        }
    }

    @Override
    public void showMsgToast(int id) {
        if (mContext != null) {
            showMsgToast(mContext.getString(id));
        }
    }

    @Override
    public <T> void onFragmentInteractionCallback(String tag, T data) {
    }
}
