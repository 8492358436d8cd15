/*
 * Drives the home screen: a pull-to-refresh list of home items, a top banner and a toolbar. It
 * keeps its own HomeNewViewModel as the base class's view model and exposes the version and video
 * view models through setOtherViewModel. The toolbar view model is created by hand and bound into
 * the layout. On a connected resume it runs onRefresh, which reloads toolbar data, re-attaches the
 * banner and home-list observers and requests home data. Results then flow into setTopBannerData
 * and HomeAdapter.setDatas. Adapter callbacks open web pages or start payment, and registration
 * with EventBus lasts from initView to onDestroyView.
 */
package com.zenritor.community.feature.home_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.viewmodel.CheckVersionPresenter;
import app.base.viewmodel.HomeViewModel;
import app.config5.AppConstants;
import app.dialog.OffDialogFragment;
import app.opendoor.state.Placeholder;
import app.util3.EventReporter;
import app.util3.NetworkUtil;
import app.util3.ScreenUtils;
import app.common.base.BaseFragment;
import app.core.base.BaseViewModel;

import com.zenritor.community.R;
import com.zenritor.community.bean.local.ToPayBean;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.HomeItemNormal;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.FragHomeNewBinding;
import com.zenritor.community.feature.home_new.adapter.DetailClickListener;
import com.zenritor.community.feature.home_new.adapter.HomeAdapter;
import com.zenritor.community.feature.home_new.banner_new.DataBean;
import com.zenritor.community.feature.home_new.banner_new.ImageAdapter;
import com.zenritor.community.feature.home_new.banner_new.ImageNetAdapter;
import com.zenritor.community.feature.more.community.video.HuaweiVideoVM;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.interfaces.OnCallbackListener;
import com.zenritor.utils.SPUtil;
import com.youth.banner2.indicator.CustomCircleIndicator;
import com.youth.banner2.listener.OnBannerNewListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeNewFragment extends BaseFragment<FragHomeNewBinding, HomeNewViewModel> implements SwipeRefreshLayout.OnRefreshListener, DetailClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * initViewModel returns this instance, so the base class and the fragment share one view
     * model.
     */
    private HomeNewViewModel viewModel = new HomeNewViewModel();
    private HomeAdapter homeAdapter;
    private CheckVersionPresenter checkVersionViewModel = new CheckVersionPresenter();
    private HomeViewModel toolbarVM = new HomeViewModel(true);
    private HuaweiVideoVM huaweiVideoVM = new HuaweiVideoVM();

    @Override
    public String getPageName() {
        return "Home";
    }

    @Override
    public int initContentView() {
        return R.layout.frag_home_new;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public HomeNewViewModel initViewModel() {
        // create must run before the view model is bound into the layout and used, so binding must
        // already exist when this is called.
        toolbarVM.create(mActivity);
        binding.setVariable(11, toolbarVM);
        return viewModel;
    }

    @Override
    public void initData() {
        binding.ryHome.setLayoutManager(new LinearLayoutManager(getContext()));
        // homeAdapter must be assigned before any home-data emission, because the observer in
        // onRefresh dereferences it.
        homeAdapter = new HomeAdapter(mActivity, viewModel);
        homeAdapter.setDetailClickListener(this);
        binding.ryHome.setAdapter(homeAdapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ScreenUtils.setStatusBarBackground(getContext(), binding.statusBar, R.drawable.shape_radius0_ffd18a);
        binding.refreshHome.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        binding.refreshHome.setOnRefreshListener(this);
        binding.scrollView.setOnScrollChangeListener(this);
        EventBus.getDefault().register(this);
        // Each user-info emission decides between showing the off dialog and checking the privacy
        // version directly.
        toolbarVM.userInfoEvent.observe(this, new Observer<UserInfo.UserBean>() {
            @Override
            public void onChanged(UserInfo.UserBean userBean) {
                // The window is 72 × 60 × 60 × 1000 = 259,200,000 ms. If the read yields the 0
                // fallback, the difference is the full current epoch time, so the dialog is shown.
                long lastShowDate = new SPUtil(getContext(), "global_preferences").getLong("LAST_SHOW_OFF_DIALOG_DATE", 0L);
                // The dialog is shown at most once every 72 hours
                if (System.currentTimeMillis() - lastShowDate < 72 * 60 * 60 * 1000) {
                    checkVersionViewModel.checkPrivacyVersion(false);
                } else {
                    OffDialogFragment dialog = new OffDialogFragment();
                    // In this branch the privacy check waits for the dialog's callback, and the
                    // timestamp is stored right after show, not on dismissal.
                    dialog.show(getChildFragmentManager(), "myDialog");
                    dialog.setOnCallbackListener(new OnCallbackListener() {
                        @Override
                        public void onCallback() {
                            checkVersionViewModel.checkPrivacyVersion(false);
                        }
                    });
                    new SPUtil(getContext(), "global_preferences").putLongEncrypted("LAST_SHOW_OFF_DIALOG_DATE", System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * A non-empty list shows network images built with withBaseUrl, and a tap opens the matching
     * item's mobile H5 url. A null or empty list shows one local drawable and clears the click
     * listener.
     */
    private void setTopBannerData(List<BannerInfo> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            List<String> imageUrl = new ArrayList<>();
            for (BannerInfo bannerInfo : bannerList) {
                imageUrl.add(AppConstants.withBaseUrl(bannerInfo.getPicUrl()));
            }
            binding.homeTopBanner.setAdapter(new ImageNetAdapter(DataBean.transformData(imageUrl))).setIndicator(new CustomCircleIndicator(getContext()))
                    .setOnBannerListener(new OnBannerNewListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            EventReporter.logEvent(getContext(), "MAIN_BANNER");
                            // position indexes bannerList directly, because imageUrl was built
                            // from it in the same order and size.
                            WebActivity.launch(getContext(), "HomeBanner", bannerList.get(position).getMobileH5Url());
                        }
                    })
                    .addBannerLifecycleObserver(this);
        } else {
            List<DataBean> drawLayout = new ArrayList<>();
            drawLayout.add(new DataBean(R.drawable.image_home_top_banner_1));
            ImageAdapter imageAdapter = new ImageAdapter(drawLayout);
            binding.homeTopBanner.setAdapter(imageAdapter).setIndicator(new CustomCircleIndicator(getContext())).setOnBannerListener(null)
                    .addBannerLifecycleObserver(this);
        }
    }

    @Override
    public BaseViewModel[] setOtherViewModel() {
        return new BaseViewModel[]{checkVersionViewModel, huaweiVideoVM};
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {
        // Only triggers loads. The LiveData observers that consume the results are attached in
        // onRefresh.
        if (isVisibleToUser) {
            toolbarVM.getUserInfoReq();
            toolbarVM.loadAddressList();
            toolbarVM.loadRedDot();
            viewModel.getHomeData();
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            // Without a network only a toast is shown, and the reload requests are still issued.
            viewModel.showToastWhenNoNetwork();
        }
        toolbarVM.getUserInfoReq();
        toolbarVM.loadAddressList();
        toolbarVM.loadRedDot();
        // Removing this fragment's previous observer before re-observing keeps exactly one
        // observer per LiveData. Without it, each refresh would add another, and every emission
        // would redraw once per refresh so far.
        viewModel.getTopBannerData().removeObservers(this);
        viewModel.getTopBannerData().observe(this, new Observer<List<BannerInfo>>() {
            @Override
            public void onChanged(List<BannerInfo> bannerInfos) {
                setTopBannerData(bannerInfos);
            }
        });
        viewModel.getHomeDataLiveData().removeObservers(this);
        viewModel.getHomeDataLiveData().observe(this, new Observer<List<HomeItemWrapper>>() {
            @Override
            public void onChanged(List<HomeItemWrapper> homeItemWrappers) {
                // getCurrentStatus is read when the data arrives, not when the refresh started.
                homeAdapter.setDatas(homeItemWrappers, viewModel.getCurrentStatus());
            }
        });
        viewModel.getHomeData();
        // The spinner stops as soon as the requests are issued, not when their data arrives.
        binding.refreshHome.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An offline resume skips both the app-auth request and the whole refresh.
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            return;
        }
        if (TextUtils.equals("guangdong", "guangdong")) {
            huaweiVideoVM.getAppAuth();
        }
        onRefresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so Placeholder events stop reaching this
        // fragment once its view is gone.
        viewModel.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Defers the switch until the list has finished computing its layout.
     *
     * @param currentStatus
     * @param switchTo
     */
    @Override
    public void switchRepairStateList(int currentStatus, int switchTo) {
        // A RecyclerView throws IllegalStateException if its adapter is changed while it computes
        // layout, so the switch is posted to run after the current pass.
        if (binding.ryHome.isComputingLayout()) {
            binding.ryHome.post(new Runnable() {
                @Override
                public void run() {
                    viewModel.switchRepairStatus(homeAdapter, currentStatus, switchTo);
                }
            });
            return;
        }
        viewModel.switchRepairStatus(homeAdapter, currentStatus, switchTo);
    }

    @Override
    public void loadMoreRepairList(int status) {
    }

    @Override
    public void evaluateClick(HomeItemNormal item) {
        // Marks the app state for a root refresh before leaving for the web page; the two sibling
        // handlers below do the same.
        viewModel.getAppState().setRootRefresh(true);
        WebActivity.launch(getContext(), "OrderComment", item.getH5CommentUrl());
    }

    @Override
    public void workOrderDetailsClick(HomeItemNormal item) {
        viewModel.getAppState().setRootRefresh(true);
        WebActivity.launch(getContext(), "HomeOrderDetail", item.getH5DetailUrl());
    }

    @Override
    public void payNowClick(HomeItemNormal item) {
        viewModel.getAppState().setRootRefresh(true);
        // An empty comment url is sent as the literal string "null" rather than as an empty value.
        viewModel.onPay(ToPayBean.get(item), TextUtils.isEmpty(item.getH5CommentUrl()) ? "null" : item.getH5CommentUrl());
    }

    @Override
    public void notifyClick(HomeItemNormal item) {
        WebActivity.launch(mActivity, "", item.getH5Url());
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Subscribe
    public void refreshRedRot(Placeholder placeholder) {
        Log.d("Home", "刷新小红点");
        toolbarVM.loadRedDot();
    }
}
