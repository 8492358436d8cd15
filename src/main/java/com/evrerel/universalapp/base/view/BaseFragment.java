/*
 * Base fragment that turns visibility hints and resume/pause events into calls to the subclass's
 * onVisible and onInvisible, and gates the call to loadData through loadDataOnce. onAttach stores
 * the context, and onCreateView inflates the layout from getLayoutId. onViewCreated wraps the view
 * from getLoadingTargetView in a LoadingTarget and then calls initView, and showNetError2 and
 * showLoading3 drive that overlay afterwards. The first-time flags send the first resume and the
 * first hints down a separate path from later ones.
 */
package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.common.base.ui.widget.loading.LoadingTarget;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.trello.rxlifecycle2.components.RxFragment;

public abstract  class BaseFragment extends RxFragment {

    private static TagLogger logger = TagLogger.getLogger(BaseFragment.class.getSimpleName());

    public Context context = null;

    private boolean firstResume = true;

    private boolean firstVisible = true;

    private boolean firstHidden = true;

    /**
     * Shared by onActivityCreated and the first true visibility hint: whichever reaches
     * loadDataOnce first only sets this flag, and the second call runs loadData.
     */
    private boolean loaded;

    private LoadingTarget loadingTarget = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDataOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stays null until attach, so a showToast call made before then passes a null context.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            // With a null parent, the layout_ attributes on the layout's root are not applied. A
            // layout id of 0 falls back to the superclass view.
            return inflater.inflate(getLayoutId(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A Fragment's visibility hint defaults to true, so a fragment outside a pager also gets
        // onInvisible on each pause.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; only later resumes, such as coming back from another
        // screen, report onVisible.
        if (firstResume) {
            firstResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null target view leaves loadingTarget null, and then showNetError2 and showLoading3
        // only log an error.
        if (getLoadingTargetView(view) != null) {
            loadingTarget = new LoadingTarget(getLoadingTargetView(view));
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        initView(view);
    }

    private void onFirstInvisible() {
    }

    public abstract void onInvisible();

    public abstract void onVisible();

    /**
     * Example: if onActivityCreated calls first, it only sets loaded, and the first
     * setUserVisibleHint(true) then finds the flag set and calls loadData. If no true hint ever
     * arrives, this class never calls loadData; every call after the first one does.
     */
    private synchronized void loadDataOnce() {
        if (loaded) {
            loadData();
        } else {
            loaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint goes to loadDataOnce instead of onVisible, and the first false
            // hint goes only to onFirstInvisible; later hints call onVisible or onInvisible.
            if (firstVisible) {
                firstVisible = false;
                loadDataOnce();
            } else {
                onVisible();
            }
        } else {
            if (firstHidden) {
                firstHidden = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    public void showToast(String message) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShortToast(context, message);
        }
    }

    //显示错误页面
    public void showNetError2(boolean show, View.OnClickListener clickListener) {
        // With show true, the error view is wired to clickListener; with show false, the overlay
        // is hidden with the same hide call that showLoading3 uses.
        if (loadingTarget == null) {
            logger.error("You must return a right target view for loading");
            return;
        }
        if (show) {
            loadingTarget.showError(clickListener);
        } else {
            loadingTarget.hide();
        }
    }

    //显示加载
    public void showLoading3(boolean show, String loadingText) {
        if (loadingTarget == null) {
            logger.error("You must return a right target view for loading");
            return;
        }
        if (show) {
            // loadingText is passed unchanged to LoadingTarget.showLoading.
            loadingTarget.showLoading(loadingText);
        } else {
            loadingTarget.hide();
        }
    }

    public void onLoadingText(boolean isShow, String loadingText) {
    }

    /**
     * Return null when the fragment needs no loading or error overlay.
     */
    public abstract View getLoadingTargetView(View view);

    /**
     * Return 0 to skip inflation here and use the superclass view.
     */
    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void loadData();
}
