/*
 * Shows the Discover tab: a static banner, a device-manage entry and a community-mall entry gated
 * by a permissions response, and a horizontal strip of door types whose selection drives a
 * ViewPager of door pages. The view model's door-type LiveData feeds handleDoorState. It stores
 * the list on the user state and reports a numeric door state. For a usable list it also rebuilds
 * the strip adapter and the pager pages from that same list. Strip index and pager index are
 * treated as one, so tapping strip item n shows page n and sends it the wrapper. Pull-to-refresh
 * reloads door types and permissions, and guests or users without a house are sent to
 * VisitorActivity instead of the door pages.
 */
package com.zenritor.community.feature.property.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.common.base.BaseFragment;
import app.base.viewmodel.HomeViewModel;
import app.util3.EventReporter;
import app.util3.NetworkUtil;
import app.util3.ScreenUtils;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.DiscoverAutorityRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.FragNewFindBinding;
import com.zenritor.community.feature.banner.BannerLoader;
import com.zenritor.community.feature.banner.BannerViewModel;
import com.zenritor.community.feature.lock.DoorFragmentMessage;
import com.zenritor.community.feature.lock.MyViewStatePagerAdapter;
import com.zenritor.community.feature.lock.door.DoorTypeAdapter;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.community.feature.lock.door.OpenDoorVM;
import com.zenritor.community.feature.lock.face.FaceDoorFragment;
import com.zenritor.community.feature.lock.nb.NBDoorFragment;
import com.zenritor.community.feature.lock.order.LockOrderActivity;
import com.zenritor.community.feature.lock.qrcode.QrCodeDoorFragment;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.utils.CommonUtil;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 社区服务
 */
public class FindFragment extends BaseFragment<FragNewFindBinding, OpenDoorVM> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener {

    /**
     * Created directly here and handed to the base class through initViewModel, so this one
     * instance serves the observers, the click handlers and the refresh.
     */
    private OpenDoorVM viewModel = new OpenDoorVM();
    /**
     * Toolbar view model, created with the host activity and bound into the layout in
     * initViewModel.
     */
    private HomeViewModel mainToolbarVM = new HomeViewModel(true);
    private DoorTypeAdapter adapter;
    private BannerViewModel bannerViewModel;
    /**
     * Pages of the pager, refilled by initFragments in the order of the door-type list, so index n
     * here is meant to match strip item n.
     */
    private List<Fragment> doorFragments = new ArrayList<>();
    private MyViewStatePagerAdapter pagerAdapter;


    @Override
    public OpenDoorVM initViewModel() {
        // The toolbar model is bound into the layout before the door view model is returned, so
        // binding must already exist when the base class calls this.
        mainToolbarVM.create(mActivity);
        binding.setVariable(11, mainToolbarVM);
        return viewModel;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment and fetched before the base class builds the view.
        bannerViewModel = ViewModelProviders.of(this).get(BannerViewModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void initData() {
        super.initData();
        adapter = new DoorTypeAdapter(getContext(), false);
        binding.ryDoorType.setAdapter(adapter);
        binding.ryDoorType.setHasFixedSize(false);
        /*设置点击门禁类型监听事件*/
        adapter.setDoorTypeClickListener(new DoorTypeAdapter.OnDoorTypeItemClickListener() {
            @Override
            public void onDoorTypeClick(DoorTypeWrapper typeWrapper, int position) {
                // Without a network only a toast is shown; the click is still handled below.
                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    viewModel.showToastWhenNoNetwork();
                }
                /*记录Event,用以统计*/
                EventReporter.logEvent(getContext(),
                        "MAIN_DOOR_TYPE_" + typeWrapper.getType().substring(0, (typeWrapper.getType()).length() - 4).toUpperCase());
                // The event above drops the last four characters of the type, so nbDoor logs
                // MAIN_DOOR_TYPE_NB and faceDoor logs MAIN_DOOR_TYPE_FACE; the highlight then
                // moves even if the user is redirected below.
                adapter.updateSelectedState(typeWrapper);
                // Guests and users without a house never reach the door pages; they are sent to
                // VisitorActivity.
                if (viewModel.isGuest() || viewModel.hasNoHouse()) {
                    getContext().startActivity(new Intent(getContext(), VisitorActivity.class));
                } else {
                    // Relies on doorFragments having the strip's order, which handleDoorState
                    // keeps by building both from one list.
                    binding.viewPager.setCurrentItem(position);
                    ((DoorFragmentMessage) doorFragments.get(position)).onMessage(typeWrapper);
                }
            }
        });
        Observer obDoorTypeWrapper = new Observer<List<DoorTypeWrapper>>() {
            @Override
            public void onChanged(@Nullable List<DoorTypeWrapper> doorTypeWrappers) {
                handleDoorState(doorTypeWrappers);
            }

        };
        // Every new door-type list, null included, goes to handleDoorState; delivery stops once
        // this fragment is destroyed.
        viewModel.getDoorTypeData2().observe(this, obDoorTypeWrapper);
        //纯静态页面
        binding.banner.update(BannerInfo.getImageList(new ArrayList<>()));
        //刷新门禁设备
        viewModel.getAllDoorDeviceList(1);
        // The device and mall entries only get their click handlers when this response reaches
        // applyTabAuthority.
        getTabAuthority();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ScreenUtils.applyStatusBarHeight(getContext(), binding.statusBar);
        binding.tvLocation.setText("发现");
        binding.banner.setImageLoader(new BannerLoader());
        binding.tvLocation.setOnClickListener(this);
        binding.refresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        binding.refresh.setOnRefreshListener(this);
        // Page changes update the sort button through onPageSelected.
        binding.viewPager.addOnPageChangeListener(this);
        binding.ivSort.setOnClickListener(this);
    }


    private void getTabAuthority() {
        viewModel.getTabAuthority(this::applyTabAuthority);
    }

    /**
     * Returns Unit, with null as the value, so it fits this::applyTabAuthority as a Kotlin
     * callback. Each call replaces both click handlers, so the latest response decides; a null
     * response makes both entries show the no-permission toast.
     */
    public Unit applyTabAuthority(DiscoverAutorityRsp data) {
        binding.clDeviceManage.setOnClickListener(view -> {
            if (data != null && data.getDeviceManageRole() >= 1) {
                EventReporter.logEvent(getContext(), "PROPERTY_FIND_DEVICE");
                getContext().startActivity(new Intent(getContext(), DeviceManagerActivity.class));
            } else {
                CommonUtil.showToast(getContext(), "您还未开通设备管理权限哦");
            }
        });
        binding.clDeviceMall.setOnClickListener(view -> {
            if (data != null && data.getCommunityShopRole() >= 1) {
                // Holding the mall role still only shows a not-yet-open toast; no page is started.
                CommonUtil.showToast(getContext(), "社区商场暂未开启");
            } else {
                CommonUtil.showToast(getContext(), "您还未开通社区商城权限哦");
            }
        });
        return null;
    }

    @Override
    public void onClick(View v) {
        // Guest and house status come from the application's user state, so the Application must
        // be Community.
        UserInfo.UserBean userInfo = ((Community) requireContext().getApplicationContext()).getUserState().getUserInfo();
        if (userInfo.isGuest() || userInfo.hasNoHouse()) {
            getContext().startActivity(new Intent(getContext(), VisitorActivity.class));
        } else {
            // For members only the sort button acts; a tap on the location title does nothing.
            if (v.getId() == binding.ivSort.getId()) {
                EventReporter.logEvent(getContext(), "PROPERTY_DOOR_NB_SORT");
                LockOrderActivity.startActivity(getContext(), 1);
            }
        }
    }

    /*根据数据切换Fragment*/
    private void handleDoorState(List<DoorTypeWrapper> doorTypeWrappers) {

        // Traced outcomes: null gives state -1; one closed entry gives 2 if its type is 303, else
        // -1; an empty list gives 0; one open entry or two or more give 1 and rebuild the pages.
        // Every non-null list is stored on the user state first.
        if (doorTypeWrappers == null) {
            //数据错误
            viewModel.updateDoorState(-1);
        } else if (doorTypeWrappers.size() == 1 && !doorTypeWrappers.get(0).isOpen()) {
            if (doorTypeWrappers.get(0).getType().equals("303")) {
                viewModel.getUserState().setDoorOpenState(doorTypeWrappers);
                viewModel.updateDoorState(2);
            } else {
                viewModel.getUserState().setDoorOpenState(doorTypeWrappers);
                viewModel.updateDoorState(-1);
            }
        } else if (doorTypeWrappers.size() == 0) {
            viewModel.getUserState().setDoorOpenState(doorTypeWrappers);
            viewModel.updateDoorState(0);
        } else {
            /*显示门禁列表*/
            viewModel.getUserState().setDoorOpenState(doorTypeWrappers);
            viewModel.updateDoorState(1);
            adapter.setDoorTypes(doorTypeWrappers);
            // A new horizontal layout manager is set on each update.
            binding.ryDoorType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Passes the current pager index so a refresh keeps the user's page; setCurrentItem
            // clamps an index past the end to the last page, and the position is re-read below to
            // pick up that clamp.
            initFragments(doorTypeWrappers, binding.viewPager.getCurrentItem());
            int position = binding.viewPager.getCurrentItem();
            adapter.updateSelectedState(doorTypeWrappers.get(position));
            ((DoorFragmentMessage) doorFragments.get(position)).onMessage(doorTypeWrappers.get(position));
        }

    }

    /**
     * Adds one page per wrapper of type nbDoor, faceDoor or qrcodeDoor and none for any other
     * type, so pages match strip items one to one only while every wrapper has one of these three
     * types.
     */
    private void initFragments(List<DoorTypeWrapper> doorTypeWrappers, int currentPosition) {
        if (doorFragments == null)
            doorFragments = new ArrayList<>();
        // Refilled in place; the new pager adapter below receives this same list.
        doorFragments.clear();
        // Old page views are dropped before the new adapter is attached.
        binding.viewPager.removeAllViews();
        for (DoorTypeWrapper wrapper : doorTypeWrappers) {
            if ("nbDoor".equals(wrapper.getType())) {
                NBDoorFragment fragment = new NBDoorFragment();
                // Shown while the pages are built; the visibility is then set from the selected
                // page once the pager is rebuilt.
                binding.ivSort.setVisibility(View.VISIBLE);
                fragment.setIdentify(1);
                doorFragments.add(fragment);
            }
            if ("faceDoor".equals(wrapper.getType())) {
                FaceDoorFragment fragment = new FaceDoorFragment();
                fragment.setIdentity(1);
                doorFragments.add(fragment);
            }
            if ("qrcodeDoor".equals(wrapper.getType())) {
                QrCodeDoorFragment fragment = new QrCodeDoorFragment();
                fragment.setIdentity(1);
                doorFragments.add(fragment);
            }
        }
        //设置ViewPager的适配器
        pagerAdapter = new MyViewStatePagerAdapter(getChildFragmentManager(), 1, doorFragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages alive on each side of the current one, so with four or fewer
        // pages none is destroyed while swiping.
        binding.viewPager.setOffscreenPageLimit(3);
        pagerAdapter.notifyDataSetChanged();
        binding.viewPager.setCurrentItem(currentPosition);
        // Called directly because setCurrentItem fires no page-selected event when the index does
        // not change, as with index 0 on a fresh adapter; this sets the sort button for the page
        // shown.
        onPageSelected(binding.viewPager.getCurrentItem());
    }

    @Override
    public int initContentView() {
        return R.layout.frag_new_find;
    }

    @Override
    public String getPageName() {
        return "OpenDoor";
    }

    public void setBanner() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible(boolean show) {
        // Only hiding acts, passing -1 to setScreenBrightness; becoming visible leaves brightness
        // as it is.
        if (!show)
            CommonUtil.setScreenBrightness(getActivity(), -1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh() {
        // As with door clicks, a missing network only adds a toast; both reloads still run.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            viewModel.showToastWhenNoNetwork();
        }
        getTabAuthority();
        // The reloaded list reaches handleDoorState through the LiveData observer set in initData.
        viewModel.updateDoorTypeData2();
        // The spinner is stopped right after the requests are issued, not by any of their results.
        binding.refresh.setRefreshing(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The size check covers an empty page list and a call made before any page exists.
     */
    @Override
    public void onPageSelected(int position) {
        // Only the NB door page shows the sort button.
        binding.ivSort.setVisibility(position < doorFragments.size()
                && doorFragments.get(position) instanceof NBDoorFragment ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
