/*
 * Connect tab of the home screen. It shows a grid list, a banner and four shortcut tiles, all
 * driven by MyHomeConnectViewModel. The view model pushes data through LiveData: the row list goes
 * to the adapter, banner info goes to BannerBinder, and refresh-countdown ticks stop the
 * pull-to-refresh spinner. Reloads start from pull-to-refresh with false, or from becoming visible
 * with the shared app-state refresh flag. onDestroy sets that flag back to true for the next
 * visible load. Guests get a login toast instead of the tile actions, and the adapter's
 * clickability follows guest status.
 */
package com.zenritor.community.feature.my_home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.base.BaseFragment;
import app.threading.BannerBinder;
import app.util3.EventReporter;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.databinding.FragMyHomeConnectBinding;
import com.zenritor.community.feature.my_home.adapter.GridListItemDecoration;
import com.zenritor.community.feature.my_home.adapter.MyHomeDataAdapter;
import com.zenritor.community.feature.my_home.model.MyHomeItemWrapper;
import com.zenritor.community.feature.my_home.view_model.MyHomeConnectViewModel;

import java.util.List;

public class MyHomeConnectFragment extends BaseFragment<FragMyHomeConnectBinding, MyHomeConnectViewModel> implements View.OnClickListener {

    /**
     * Created eagerly and also handed to the base class through initViewModel, so the fragment and
     * its base share one instance.
     */
    private MyHomeConnectViewModel viewModel = new MyHomeConnectViewModel();
    private MyHomeDataAdapter homeAdapter;

    @Override
    public int initContentView() {
        return R.layout.frag_my_home_connect;
    }

    @Override
    public void initData() {
        super.initData();
        // Each new list fully replaces the adapter's data.
        viewModel.listLiveData.observe(this, list -> homeAdapter.setData(list));
        // The emitted value is ignored; any emission only ends a running refresh animation.
        viewModel.refreshCountDown.observe(this, integer -> {
            if (binding.swipeLayout.isRefreshing()) {
                binding.swipeLayout.setRefreshing(false);
            }
        });

        viewModel.bannerData.observe(this, new Observer<List<BannerInfo>>() {
            @Override
            public void onChanged(List<BannerInfo> bannerInfos) {
                BannerBinder.setupBanner(getContext(), binding.bannerNew, bannerInfos, "MAIN_HOME_BANNER", R.drawable.image_myhome_banner);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.clNotOpen.setOnClickListener(this);
        binding.clSetting.setOnClickListener(this);
        binding.clRecord.setOnClickListener(this);
        binding.clMore.setOnClickListener(this);
        homeAdapter = new MyHomeDataAdapter();
        homeAdapter.setCanClick(!viewModel.isGuest());

        //手动设置GridLayoutManager，让设备每行两个，其余占满一行
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Device rows take one of the two spans, and every other row takes both. For example,
        // types [ENTER, TITLE, DEVICE, DEVICE, DEVICE] lay out as ENTER, then TITLE, then two
        // devices side by side, then the last device alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (homeAdapter.getItemViewType(position) == MyHomeItemWrapper.HOME_ITEM_TYPE_DEVICE) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();//让其占满一行
                }
            }
        });
        binding.rvList.setLayoutManager(layoutManager);
        GridListItemDecoration decoration = new GridListItemDecoration(getContext());
        binding.rvList.addItemDecoration(decoration);
        binding.rvList.setAdapter(homeAdapter);
        binding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull always passes false, unlike onVisible, which passes the app-state
                // flag.
                viewModel.getConnectListData(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Guests only see the toast; no event is logged and no page opens.
        if (viewModel.isGuest()) {
            Toast.makeText(getContext(), getContext().getString(R.string.please_login_first), Toast.LENGTH_SHORT).show();
        } else {
            if (getContext() == null) return;
            // Each tile logs its own event name and then opens a web page through SdkSmartGuide.
            // An id not listed here does nothing.
            switch (v.getId()) {
                case R.id.cl_more: {
                    EventReporter.logEvent(getContext(), "MAIN_HOME_ANFANGTONG_MORE");
                    SdkSmartGuide.launchHYWebView(getContext(), "https://portal.carrier.example:8017/gdOrderAPP/index.html#/?token=${token}");
                }
                break;
                case R.id.cl_not_open: {
                    EventReporter.logEvent(getContext(), "MAIN_HOME_ANFANGTONG");
                    SdkSmartGuide.launchHYWebView(getContext(), "https://portal.carrier.example:8017/gdOrderAPP/index.html#/?token=${token}");
                }
                break;
                case R.id.cl_record: {
                    EventReporter.logEvent(getContext(), "MAIN_HOME_ANFANGTONG_ALARM");
                    SdkSmartGuide.launchHYWebView(getContext(), "https://portal.carrier.example:8017/gdOrderAPP/index.html#/recordList?token=${token}");
                }
                break;
                case R.id.cl_setting: {
                    EventReporter.logEvent(getContext(), "MAIN_HOME_ANFANGTONG_REMINDER");
                    SdkSmartGuide.launchHYWebView(getContext(), "https://portal.carrier.example:8017/gdOrderAPP/index.html#/timeManage?token=${token}");
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出主fragment时要改回去
        viewModel.getAppState().setMyHomeRefresh(true);
    }

    @Override
    public void onVisible(boolean isVisible) {
        //可见的时候刷新
        if (isVisible) {
            // The reload happens on every visible transition, not only the first, so returning to
            // the tab refreshes the list.
            viewModel.getConnectListData(viewModel.getAppState().isMyHomeRefresh());
            if (homeAdapter != null) {
                // Guest status can change while the fragment lives, so clickability is re-synced
                // here. The null check covers visibility arriving before initView has built the
                // adapter.
                homeAdapter.setCanClick(!viewModel.isGuest());
            }
        }
    }

    @Override
    public MyHomeConnectViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
