/*
 * Drives the router management screen: onCreateView binds the views, reads the router id from the
 * arguments, looks up the cached device and creates a presenter that then calls back through the
 * RouterDeviceView methods. Those callbacks fill the list adapter, swap the header background
 * between online and offline artwork, toggle lazily inflated loading and error overlays, and open
 * detail, settings or web pages. As the list scrolls, updateScrollState shifts the header
 * background and switches the title bar between a transparent white-icon style and an opaque
 * dark-icon style. The presenter is attached to this view and told when the fragment starts, stops
 * and loses its view.
 */
package gateway.router.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.home.core.device.network.wifi.common.MessageUtil;
import app.router.state.RouterSpeedState;
import app.router.presenter.RouterMainPresenter;
import app.ui.fragment2.BaseNavFragment;
import app.nav.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.router.presenter.RouterDeviceView;
import com.evrerel.universalapp.home.refresh.HomeRefreshHeaderView;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.config.model.AppConfigCommonModel;
import com.evrerel.universalapp.device.router.activity.RouterDetailActivity;
import com.evrerel.universalapp.device.router.activity.RouterDeviceDetailActivity;
import com.evrerel.universalapp.device.router.activity.RouterSettingActivity;
import com.evrerel.universalapp.device.router.domain.RouterManager;
import com.evrerel.universalapp.device.router.home.adapter.RouterMainAdapter;
import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;
import com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSettingActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 路由器设备管理页
 */
public class RouterMainFragment extends BaseNavFragment implements View.OnClickListener, RouterDeviceView {
    /**
     * Static accessor used from the anonymous listeners below; it returns null when onCreateView
     * exited early for a missing router id.
     */
    public static RouterMainPresenter getPresenter(RouterMainFragment fragment) {
        return fragment.presenter;
    }

    /**
     * 刷新标题
     *
     * @param fragment RouterMainFragment
     */
    public static void refreshTitleBar(RouterMainFragment fragment) {
        // Recomputes the header offset and title bar style from the current list position; the
        // scroll listener calls it on every scroll step and again when scrolling settles.
        fragment.updateScrollState();
    }

    /**
     * Router id from the fragment arguments; an empty or missing id makes onCreateView finish the
     * activity. It is also passed to the detail and settings screens.
     */
    private String routerId;
    /**
     * Created only after a non-empty routerId is read, so it stays null otherwise; the lifecycle
     * callbacks and the refresh and retry listeners check it for null.
     */
    private RouterMainPresenter presenter;// 当前页面请求presenter
    private SmartRefreshLayout refreshLayout;// 刷新控件
    private RecyclerView recyclerView;//列表显示
    private RouterMainAdapter adapter; //recyclerview 适配器

    /**
     * Each stub is inflated at most once, on the first showLoading or finishPage, and the inflated
     * view is then kept in loadingView or errorView.
     */
    private ViewStub errorStub, loadingStub;
    private View titleBar;
    private ImageView backIcon, helpIcon, moreIcon;
    private TextView titleText;
    private View lineView;
    private View headerBackground;
    private View errorView;
    private View loadingView; // 加载中图标
    private ImageView loadingImage;
    private int scrollOffset = 0;// 大于0时不再移动头部背景
    private int headerOffsetLimit;// 移动限制的距离，通常是网络状态展示部分的高度
    /**
     * Cached by getTopMargin; 0 means not yet read.
     */
    private int topMargin = 0;// 距离顶部的margin
    /**
     * Set by updateHeaderHeight; false when the device is null or not connected, and copied into
     * the adapter's plugin-enabled flag.
     */
    private boolean deviceOnline = false;

    /**
     * Must run after the presenter exists, since the presenter becomes the adapter's device and
     * plugin listener, and after updateHeaderHeight, which sets deviceOnline.
     */
    private void setupRecyclerView(SmartHomeDevice device) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // No item animations run, so notifyDataSetChanged in showSmartDevice redraws rows
        // directly.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        // The title bar state is recomputed on each scroll delta and once more when scrolling
        // settles to idle, so the final resting position always gets its style.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshTitleBar(RouterMainFragment.this);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshTitleBar(RouterMainFragment.this);
            }
        });

        //适配器设置
        adapter = new RouterMainAdapter();
        // With no cached device the adapter keeps whatever plugin-enabled state it starts with
        // until showSmartDevice sets it.
        if (device != null) {
            adapter.setPluginEnabled(deviceOnline);
        }
        adapter.setDeviceListener(presenter);
        adapter.setPluginListener(presenter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Moves only the header background, by a negative offset as the list scrolls up; the list
     * itself is not moved.
     */
    private void translateHeader(int offset) {
        if (headerBackground != null) {
            headerBackground.setTranslationY(offset);
        }
    }

    /**
     * true gives the style used over the header artwork: no divider line, light title color and
     * white icons; false gives the opaque bar with divider and black icons.
     */
    private void setTitleBarStyle(boolean transparent) {
        if (transparent) {
            lineView.setVisibility(View.GONE);
            titleText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color7));
            moreIcon.setImageResource(AppResources.DrawableRes.nav_icon_more_white_nor);
            helpIcon.setImageResource(AppResources.DrawableRes.nav_icon_ask_white_nor);
            backIcon.setImageResource(AppResources.DrawableRes.nav_icon_back_white_nor);
        } else {
            lineView.setVisibility(View.VISIBLE);
            titleText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color3));
            moreIcon.setImageResource(AppResources.DrawableRes.nav_icon_more_black_nor);
            helpIcon.setImageResource(AppResources.DrawableRes.nav_icon_ask_black_nor);
            backIcon.setImageResource(AppResources.DrawableRes.nav_icon_back_black_nor);
        }
    }

    /**
     * Must run before setupRecyclerView in onCreateView because it sets deviceOnline. For a null
     * device it returns early, leaving the header background and headerOffsetLimit unchanged.
     */
    private void updateHeaderHeight(SmartHomeDevice device) {
        deviceOnline = device != null && device.isConnected();
        if (null == device) {
            return;
        }
        setRefreshing(device.isConnected());
        getResources().getDimensionPixelOffset(AppResources.DimenRes.ptr_head_height_default);
        // The header may move up by the network status block height plus the top margin; for
        // example 160 px plus 40 px gives a limit of 200 px, used both as the full header shift
        // and as the divisor of the title bar ratio.
        headerOffsetLimit = getResources().getDimensionPixelOffset(AppResources.DimenRes.gateway_item_network_height)
                + getResources().getDimensionPixelOffset(AppResources.DimenRes.gateway_home_top_margin);
    }

    /**
     * The parameter shadows the field: the header moves by the argument only while the field
     * scrollOffset is not positive.
     */
    private void applyScrollOffset(int scrollOffset) {
        if (this.scrollOffset > 0) {
            return;
        }
        translateHeader(scrollOffset);
    }

    /**
     * 设置标题栏
     */
    private void setupTitleBar(SmartHomeDevice device) {
        // 设置标题栏背景色
        ColorDrawable background = new ColorDrawable(ResourcesCompat.getColor(getResources(), AppResources.ColorRes.title_bar_cor, null));
        // The bar starts with a solid title bar color drawable whose alpha is set to 0, so it
        // looks transparent until updateScrollState raises the alpha to 255.
        titleBar.setBackground(background);

        // 设置标题栏背景透明度
        Drawable drawable = titleBar.getBackground();
        if (drawable != null) {
            drawable.setAlpha(0);
        }
        // Fills the title text and shows or hides the help and more icons for the cached device.
        removeSmartDevice(device);
    }

    /**
     * Reads the dimension lazily and caches it; a resource value of 0 is read again on each call,
     * since 0 marks the cache as empty.
     */
    private int getTopMargin() {
        if (topMargin <= 0) {
            topMargin = getResources().getDimensionPixelOffset(AppResources.DimenRes.gateway_home_top_margin);
        }
        return topMargin;
    }

    /**
     * 初始化刷新控件
     */
    private void setupRefreshLayout() {
        // Pulling may stretch the header to 1.5 times its height and triggers a refresh once it
        // passes 0.6 of it; load-more and overscroll are off, so only pull-to-refresh is active.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setHeaderTriggerRate(0.6f);

        HomeRefreshHeaderView homeRefreshHeaderView = new HomeRefreshHeaderView(getActivity());
        homeRefreshHeaderView.setListener(new EmptyRefreshHeaderListener());
        refreshLayout.setRefreshHeader(homeRefreshHeaderView);
        // A pull asks the presenter to reload; the refresh indicator is ended when the presenter
        // calls onRetry.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (getPresenter(RouterMainFragment.this) != null) {
                    getPresenter(RouterMainFragment.this).reload();
                }
            }
        });
    }

    /**
     * 根据滑动更新标题栏状态
     */
    private void updateScrollState() {
        // Relies on the LinearLayoutManager set in setupRecyclerView; with the first row on
        // screen, firstTop is that row's top measured from the top margin, clamped to 0 when the
        // row sits below it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == 0) {
            View firstView = layoutManager.findViewByPosition(first);
            int firstTop = firstView.getTop() - getTopMargin();
            // Example with a 40 px margin and a 200 px limit: a top of 100 gives firstTop 60,
            // scrollY 0 and ratio 0, so the bar stays transparent; a top of -100 gives scrollY
            // -140 and ratio 0.7, so the bar turns opaque.
            int scrollY = firstTop > 0 ? 0 : firstTop;
            applyScrollOffset(scrollY);
            float ratio = -scrollY / (float) headerOffsetLimit;
            Drawable drawable = titleBar.getBackground();
            if (drawable != null) {
                // 0.6 is the switch point between the two styles; the alpha jumps between 0 and
                // 255 rather than fading.
                if (ratio < 0.6f) {
                    drawable.setAlpha(0);
                    setTitleBarStyle(true);
                } else {
                    drawable.setAlpha(255);
                    setTitleBarStyle(false);
                }
            }
        } else if (first != RecyclerView.NO_POSITION) {
            Drawable drawable = titleBar.getBackground();
            if (drawable != null) {
                drawable.setAlpha(255);
                setTitleBarStyle(false);
            }
            applyScrollOffset(-headerOffsetLimit);
        }
    }

    /**
     * Speed state is forwarded only once the adapter exists.
     */
    @Override
    public void showWifiStatus(RouterSpeedState speedState) {
        if (adapter != null) {
            adapter.refreshPluginInfo(speedState);
        }
    }

    /**
     * Opens the device detail screen with the given info and the current router id as extras.
     */
    @Override
    public void showRouterInfo(RouterDeviceInfo deviceInfo) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RouterDeviceDetailActivity.class);
        intent.putExtra("router device info", deviceInfo);
        intent.putExtra("router id", routerId);
        startActivity(intent);
    }

    @Override
    public void showDeviceName(String deviceName) {
        return;
    }

    @Override
    public void showTitle(String title) {
        return;
    }

    /**
     * Re-derives the online state and header background, refreshes title and icons, resets the
     * transparent style and redraws the list with the new plugin-enabled flag.
     */
    @Override
    public void showSmartDevice(SmartHomeDevice smartHomeDevice) {
        updateHeaderHeight(smartHomeDevice);
        removeSmartDevice(smartHomeDevice);
        setTitleBarStyle(true);
        if (adapter != null) {
            adapter.setPluginEnabled(deviceOnline);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For a non-null device the title shows its description, or the unknown-device string when
     * that is empty, and the help and more icons become visible; null hides them with INVISIBLE so
     * the bar keeps its layout space.
     */
    @Override
    public void removeSmartDevice(SmartHomeDevice device) {
        int visibility;
        if (device != null) {
            titleText.setText(TextUtils.isEmpty(device.getDesc())
                    ? getString(AppResources.StringRes.gateway_device_unknown) : device.getDesc());
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        // Visibility is set only when it differs from the current one.
        if (helpIcon.getVisibility() != visibility) {
            helpIcon.setVisibility(visibility);
        }
        if (moreIcon.getVisibility() != visibility) {
            moreIcon.setVisibility(visibility);
        }
    }

    @Override
    public void showRouterList(List<RouterDeviceInfo> routers) {
        if (adapter != null) {
            adapter.setDevices(routers);
        }
    }

    /**
     * The flag only chooses between the online and offline header backgrounds.
     */
    @Override
    public void setRefreshing(boolean isConnected) {
        headerBackground.setBackgroundResource(isConnected ? AppResources.DrawableRes.gateway_home_head_online_bg : AppResources.DrawableRes.gateway_home_head_offline_bg);
    }

    /**
     * Shows the error overlay, inflating its stub on first use; a ViewStub can be inflated only
     * once, hence the null check.
     */
    @Override
    public void finishPage() {
        if (errorView == null) {
            errorView = errorStub.inflate();
            // Setting even a null click listener makes the overlay clickable, so taps do not reach
            // the list beneath.
            errorView.setOnClickListener(null);
            errorView.findViewById(AppResources.IdRes.tv_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry hides the overlay first, then asks the presenter to reload the status.
                    refreshPage();
                    if (getPresenter(RouterMainFragment.this) != null) {
                        getPresenter(RouterMainFragment.this).reloadStatus();
                    }
                }
            });
        }

        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the router Wi-Fi settings screen, passing the received string as the deviceId extra.
     */
    @Override
    public void showWarning(String warning) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RouterWiFiSettingActivity.class);
        intent.putExtra("deviceId", warning);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        MessageUtil.showMessage(getActivity(), message);
    }

    @Override
    public void showNotice(String message) {
        return;
    }

    @Override
    public void showError(String error) {
        return;
    }

    /**
     * Inflates the loading stub on first use, shows it and starts the loading animation through
     * Glide with disk caching off; the same drawable is used as placeholder and on failure.
     */
    @Override
    public void showLoading() {
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
            loadingView.setOnClickListener(null);
            loadingImage = loadingView.findViewById(AppResources.IdRes.iv_loading);
        }

        if (loadingView != null && loadingImage != null) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
            Glide.with(loadingImage.getContext())
                    .load(AppResources.MipmapRes.index_loading).placeholder(AppResources.DrawableRes.common_icon_zhengzaijiazai).error(AppResources.DrawableRes.common_icon_zhengzaijiazai)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(loadingImage);
        }
    }

    /**
     * Only a change from visible to gone clears the Glide request, so repeated calls do nothing.
     */
    @Override
    public void hideLoading() {
        if (loadingView != null && loadingImage != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
                Glide.with(loadingImage).clear(loadingImage);
            }
        }
    }

    /**
     * Hides the error overlay if it was inflated and is showing.
     */
    @Override
    public void refreshPage() {
        if (errorView != null) {
            if (errorView.getVisibility() == View.VISIBLE) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the pull-to-refresh indicator started by the listener in setupRefreshLayout.
     */
    @Override
    public void onRetry() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Opens the router detail screen with the device cached under routerId.
     */
    @Override
    public void showSsid(String ssid) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RouterDetailActivity.class);
        intent.putExtra("router info", RouterManager.getInstance().findDeviceById2(routerId));
        startActivity(intent);
    }

    @Override
    public void showPassword(String password) {
        return;
    }

    /**
     * Navigates through the in-app Router to a speed test web page, with the URL passed as
     * written, placeholders included.
     */
    @Override
    public void clearState() {
        Router.getInstance().builderFromUrl("https://speedtest.example/digitalhome/speedDetect/?passId=${passId}&JSESSIONID=${JSESSIONID}").navigate(getActivity());
    }

    /**
     * Request code 167 ties this launch to onActivityResult.
     */
    public void openRouterSettings(String deviceId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RouterSettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        startActivityForResult(intent, 167);
    }

    /**
     * 接收RouterSettingActivity解绑设备结果回调
     * 解绑之后直接退出
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        额外数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 167 carrying a deviceId counts as an unbind: the cached
        // device is dropped and the hosting activity closed.
        if (requestCode == 167) {
            if (resultCode == Activity.RESULT_OK) {
                String deviceId = data.getStringExtra("deviceId");
                if (deviceId != null) {
                    RouterManager.getInstance().removeCache(deviceId);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            }
        }
    }

    /**
     * Back closes the activity; help opens the configured help page, falling back to a built-in
     * address when the config or its value is missing or empty; more opens settings for this
     * router.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.iv_back) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else if (view.getId() == AppResources.IdRes.iv_help) {
            showTitle("Hardware_Gateway_Router_Help");
            AppConfigCommonModel configCommonModel = AppConfigManager.getInstance().getCommonConfigModel();
            String url = null;
            if (configCommonModel != null) {
                url = configCommonModel.getRouterHelpFeedback();
            }
            if (TextUtils.isEmpty(url)) {
                url = "https://help.example:11444/dh-apph5/h5Page/index.html?pageId=530a9195664d4e89a535520389dd839b";
            }
            Router.getInstance().builderFromUrl(url).navigate(getActivity());
        } else if (view.getId() == AppResources.IdRes.iv_more) {
            showTitle("NetTab_Router_Setting");
            openRouterSettings(routerId);
        }
    }

    /**
     * Order matters: views are bound first because setupTitleBar and setTitleBarStyle use them,
     * and the presenter is created and attached before the list adapter takes it as listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.gateway_fragment_router_main, container, false);

        backIcon = view.findViewById(AppResources.IdRes.iv_back);
        backIcon.setOnClickListener(this);
        helpIcon = view.findViewById(AppResources.IdRes.iv_help);
        helpIcon.setOnClickListener(this);
        moreIcon = view.findViewById(AppResources.IdRes.iv_more);
        moreIcon.setOnClickListener(this);
        titleText = view.findViewById(AppResources.IdRes.tv_title);
        lineView = view.findViewById(AppResources.IdRes.line_view);
        titleBar = view.findViewById(AppResources.IdRes.rl_title);
        headerBackground = view.findViewById(AppResources.IdRes.ll_state_bg);
        refreshLayout = view.findViewById(AppResources.IdRes.swl_router_main);
        recyclerView = view.findViewById(AppResources.IdRes.rv_router_main);
        errorStub = view.findViewById(AppResources.IdRes.error_vt);
        loadingStub = view.findViewById(AppResources.IdRes.loading_vt);

        if (getArguments() != null) {
            routerId = getArguments().getString("routerId", null);
        }
        // Without a router id the activity is finished and the view returned with no presenter, so
        // the lifecycle methods below skip their presenter calls.
        if (TextUtils.isEmpty(routerId)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return view;
        }

        // 获取路由器基本信息
        SmartHomeDevice device = RouterManager.getInstance().findDeviceById2(routerId);
        // isRefresh is true only for a cached, connected device; the presenter is also told
        // whether any cached device was found.
        boolean isRefresh = device != null && device.isConnected();
        presenter = new RouterMainPresenter(routerId, isRefresh, device != null, RouterManager.getInstance());
        presenter.attachView(this);
        setupTitleBar(device);
        setTitleBarStyle(device != null);
        updateHeaderHeight(device);
        setupRefreshLayout();
        setupRecyclerView(device);
        // The first status load runs only after all views and listeners are set up.
        presenter.reloadStatus();
        return view;
    }

    /**
     * Detaches this view from the presenter once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Visibility changes are forwarded to the presenter on start and stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onHidden();
        }
    }

    /**
     * Listener handed to the refresh header in setupRefreshLayout; the private constructor limits
     * creation to this fragment.
     */
    public class EmptyRefreshHeaderListener implements HomeRefreshHeaderView.OnFinishListener {
        private EmptyRefreshHeaderListener() {
        }

        // 刷新头结束时无需处理
        @Override
        public void onFinish() {
        }
    }
}
