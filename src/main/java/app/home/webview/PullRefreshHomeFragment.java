/*
 * Home-screen variant of IndexWebFragment that wraps the web page in a pull-to-refresh layout and
 * a loading overlay, with no title bar. The root view is inflated once and cached in rootView. The
 * web view layout is inflated into a ViewStub inside it, after which the refresh layout, progress
 * overlay and loading image are bound. Page progress reaching 100 ends any refresh and hides the
 * overlay, and page script can switch the refresh header on or off through the hideRefreshHeader
 * handler.
 */
package app.home.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.CustomRefreshHeader;
import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.evrerel.universalapp.index.webview.handler.HideRefreshHeaderHandler;
import com.github.lzyzsd.js.BridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import androidx.annotation.Nullable;

public class PullRefreshHomeFragment extends IndexWebFragment implements HideRefreshHeaderHandler.RefreshHeaderListener {
    public View rootView;
    private View progressLayout;
    private ImageView loadingImage;
    private SmartRefreshLayout refreshLayout;

    private boolean stubRequested = true;
    private boolean stubInflated = false;

    private void showDisclaimer(View rootView) {
        progressLayout = rootView.findViewById(AppResources.IdRes.layout_progress);
        loadingImage = progressLayout.findViewById(AppResources.IdRes.iv_loading);

        // initViews runs on the root only after the stub's content has been inflated into it.
        initViews(rootView);
        refreshLayout = rootView.findViewById(AppResources.IdRes.refresh_layout);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setHeaderTriggerRate(0.6f);
        final CustomRefreshHeader customRefreshHeader = new CustomRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(customRefreshHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads through the base class's reloadOrPreload; the refresh animation
                // ends when setProgress sees 100.
                reloadOrPreload();
            }
        });
    }

    // Inflates the pull-to-refresh web view into the stub once
    private void configureWebView() {
        // stubInflated stops a second inflation; an inflated ViewStub is also replaced in its
        // parent, so findViewById would return null for it afterwards.
        if (!stubInflated && rootView != null) {
            ViewStub homeViewStub = rootView.findViewById(AppResources.IdRes.home_vs);
            if (null != homeViewStub) {
                homeViewStub.setLayoutResource(AppResources.LayoutRes.pull_refresh_web_view);
                homeViewStub.inflate();
                showDisclaimer(rootView);
                stubInflated = true;
            }
        }
    }

    @Override
    public void registerPageHandlers(BridgeWebView webView) {
        super.registerPageHandlers(webView);
        // Adds hideRefreshHeader after the parent's registrations, passing this fragment for both
        // constructor arguments.
        webView.registerHandler("hideRefreshHeader", new HideRefreshHeaderHandler(this, this));
    }

    @Override
    public void setProgress(int progress) {
        // Values below 100 are ignored; refreshLayout and progressLayout must already be bound by
        // the stub inflation.
        if (progress == 100) {
            refreshLayout.finishRefresh();
            hideLoading();
        }
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        // Nothing is changed once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (refreshLayout != null) {
            if (visible) {
                refreshLayout.setReboundDuration(250);
                refreshLayout.setEnableRefresh(true);
            } else {
                // Hiding uses a 1 ms rebound and finishRefresh(0) so an open header closes at once
                // before refresh is disabled; showing restores a 250 ms rebound.
                refreshLayout.setReboundDuration(1);
                refreshLayout.finishRefresh(0);
                refreshLayout.setEnableRefresh(false);
            }
        }
    }

    @Override
    public TitleBar createTitleBarPresenter() {
        // Returns null so this page gets no title bar, replacing the parent's TitleBarController.
        return null;
    }

    @Override
    public void hideLoading() {
        progressLayout.setVisibility(View.GONE);
        // Clearing the Glide request stops the loading animation and releases it before the base
        // class hides loading.
        Glide.with(loadingImage).clear(loadingImage);
        super.hideLoading();
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returning the cached root keeps the same view and web page across onDestroyView and
        // onCreateView cycles. super.onCreateView is never called, so IndexWebFragment's push of
        // the web view into the manager does not happen here.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(AppResources.LayoutRes.fragment_home_stub_layout, container, false);
        if (stubRequested) {
            configureWebView();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showLoading(String msg) {
        progressLayout.setVisibility(View.VISIBLE);
        // The loading animation is fetched without disk cache each time, with the same drawable
        // used as placeholder and on error.
        Glide.with(loadingImage.getContext())
                .load(AppResources.MiscRes.index_loading)
                .placeholder(AppResources.DrawableRes.common_icon_zhengzaijiazai)
                .error(AppResources.DrawableRes.common_icon_zhengzaijiazai)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(loadingImage);
    }
}
