/*
 * Drives the door-opening screen: a horizontal row of door types, a pager with one page per type,
 * a banner, a pull-to-refresh layout and shortcut buttons. initData wires the observers and starts
 * the first loads, and each door-type emission goes through handleDoorState. handleDoorState turns
 * the list into a state code on the view model. When the list holds several types, or one type
 * that is open, it also appends an NFC entry, rebuilds the pages through initFragments and
 * re-syncs the selected tab. The row and the pager are linked only by index, so doorFragments must
 * stay in the same order as the adapter's items. Guests and users without a house are sent to
 * VisitorActivity instead of reaching any door page or shortcut.
 */
package com.zenritor.community.feature.lock.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.FragOpenDoorBinding;
import com.zenritor.community.feature.banner.BannerLoader;
import com.zenritor.community.feature.banner.BannerViewModel;
import com.zenritor.community.feature.cloudtalk.CloudTalkManagerActivity;
import com.zenritor.community.feature.door.NfcSimFragment;
import com.zenritor.community.feature.lock.DoorFragmentMessage;
import com.zenritor.community.feature.lock.MyViewStatePagerAdapter;
import com.zenritor.community.feature.lock.face.FaceDoorFragment;
import com.zenritor.community.feature.lock.nb.NBDoorFragment;
import com.zenritor.community.feature.lock.order.LockOrderActivity;
import com.zenritor.community.feature.lock.qrcode.QrCodeDoorFragment;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.CommonUtil;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 开门fragment
 */
public class OpenDoorFragment extends BaseFragment<FragOpenDoorBinding, OpenDoorVM> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener {
    /**
     * Door-type row adapter. Its item positions are used directly as indexes into doorFragments
     * and the pager.
     */
    private DoorTypeAdapter adapter;

    /**
     * viewModel
     */
    private OpenDoorVM viewModel = new OpenDoorVM();

    /**
     * banner ViewModel
     */
    private BannerViewModel bannerViewModel;

    /**
     * 共用toolbar的viewModel
     */
    private HomeViewModel mainToolbarVM = new HomeViewModel(true);

    /**
     * Replaced by a new instance every time initFragments runs.
     */
    private MyViewStatePagerAdapter pagerAdapter;

    /**
     * One page per door type in list order, with an NfcSimFragment always last. It is cleared and
     * refilled by initFragments.
     */
    private List<Fragment> doorFragments = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.frag_open_door;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public OpenDoorVM initViewModel() {
        // Besides returning the screen's view model, this creates the shared toolbar view model
        // and binds it into the same layout.
        mainToolbarVM.create(mActivity);
        binding.setVariable(11, mainToolbarVM);
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same instance survives configuration changes. It is
        // assigned before the base view creation because initData observes and loads through it.
        bannerViewModel = ViewModelProviders.of(this).get(BannerViewModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new DoorTypeAdapter(getContext(), false);
        binding.ryDoorType.setAdapter(adapter);
        // The row's item count changes with every door-list emission, so a fixed size is not
        // declared.
        binding.ryDoorType.setHasFixedSize(false);
        adapter.setDoorTypeClickListener(new DoorTypeAdapter.OnDoorTypeItemClickListener() {
            @Override
            public void onDoorTypeClick(DoorTypeWrapper typeWrapper, int position) {
                // Without a network the user only gets a toast; the click still carries on.
                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    viewModel.showToastWhenNoNetwork();
                }

                // The last four characters of the type are dropped before upper-casing, so
                // "faceDoor" is logged as MAIN_DOOR_TYPE_FACE and "nbDoor" as MAIN_DOOR_TYPE_NB.
                EventReporter.logEvent(getContext(), "MAIN_DOOR_TYPE_" + typeWrapper.getType().substring(0, typeWrapper.getType().length() - 4).toUpperCase());
                // The highlight moves even for guests, before the visitor check below.
                adapter.updateSelectedState(typeWrapper);
                if (viewModel.isGuest() || viewModel.hasNoHouse()) {
                    getContext().startActivity(new Intent(getContext(), VisitorActivity.class));
                } else {
                    // Members jump to the page at the same index and pass it the clicked wrapper,
                    // which relies on doorFragments matching the adapter's order.
                    binding.viewPager.setCurrentItem(position);
                    ((DoorFragmentMessage) doorFragments.get(position)).onMessage(typeWrapper);
                }


            }
        });

        Observer<List<DoorTypeWrapper>> restObserver = new Observer<List<DoorTypeWrapper>>() {
            @Override
            public void onChanged(@Nullable List<DoorTypeWrapper> doorTypeWrappers) {
                // Runs on every emission, including a null one, which handleDoorState treats as
                // state -1.
                handleDoorState(doorTypeWrappers);

            }
        };

        // Bound to this fragment's lifecycle, so updates stop once the fragment is destroyed.
        viewModel.getDoorTypeData2().observe(this, restObserver);

        bannerViewModel.getBannerLiveData().observe(this, new Observer<List<BannerInfo>>() {
            @Override
            public void onChanged(List<BannerInfo> bannerList) {
                // The click listener is replaced on every emission, so it always reads the list
                // currently shown.
                binding.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        EventReporter.logEvent(getContext(), "MAIN_DOOR_BANNER");
                        // Only items whose getAdAttr() is true open a web page; other banner items
                        // just log the event.
                        if (bannerList.get(position) != null && bannerList.get(position).getAdAttr()) {
                            WebActivity.launch(getContext(), "MainDoorBanner", bannerList.get(position).getMobileH5Url());
                        }
                    }
                });
                binding.banner.update(BannerInfo.getImageList(bannerList));


            }
        });

        // First loads of door devices and banners; later reloads come from onRefresh.
        viewModel.getAllDoorDeviceList(0);
        bannerViewModel.getBannerList(2);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ScreenUtils.applyStatusBarHeight(getContext(), binding.statusBar);
        // Set before any banner update arrives, so images can be loaded when update is called.
        binding.banner.setImageLoader(new BannerLoader());

        binding.tvLocation.setOnClickListener(this);
        binding.refresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        binding.refresh.setOnRefreshListener(this);

        binding.clAccessReminder.setOnClickListener(this);
        binding.clCloudTalk.setOnClickListener(this);
        binding.ivPassRecord.setOnClickListener(this);
        binding.ivSort.setOnClickListener(this);
        // Page changes drive the sort button's visibility through onPageSelected.
        binding.viewPager.addOnPageChangeListener(this);


    }

    /**
     * Maps the door list to a state code. Null gives -1. A single closed door gives 2 when its
     * type is "303" and -1 otherwise. An empty list gives 0. Anything else, such as one open door
     * or two doors, gives 1 and rebuilds the row and pages. Every branch except null first stores
     * the list on the user state.
     */
    private void handleDoorState(List<DoorTypeWrapper> doorTypeWrappers) {
        if (doorTypeWrappers == null) {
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
            //把nfc添加到doorTypeWrappers里
            viewModel.getUserState().setDoorOpenState(doorTypeWrappers);
            viewModel.updateDoorState(1);
            // Appended to the list itself, last, to line up with the NfcSimFragment that
            // initFragments always adds last.
            doorTypeWrappers.add(new DoorTypeWrapper(true, "nfcDoor", R.drawable.icon_door_type_nb, R.drawable.icon_nb_white, "刷手机", 4));

            adapter.setDoorTypes(doorTypeWrappers);
            binding.ryDoorType.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // The pager's current index is passed in, so a refresh tries to keep the same page.
            initFragments(doorTypeWrappers, binding.viewPager.getCurrentItem());
            // Read again because ViewPager clamps setCurrentItem to the new page count. For
            // example, index 3 becomes 1 when only two pages remain.
            int currentItem = binding.viewPager.getCurrentItem();
            adapter.updateSelectedState(doorTypeWrappers.get(currentItem));
            ((DoorFragmentMessage) doorFragments.get(currentItem)).onMessage(doorTypeWrappers.get(currentItem));
        }

    }

    /**
     * Rebuilds every page from scratch in list order. Types other than nbDoor, faceDoor and
     * qrcodeDoor get no page here, while NfcSimFragment is always added at the end.
     */
    private void initFragments(List<DoorTypeWrapper> doorTypeWrappers, int initPosition) {
        //fragment和门的顺序一致
        if (doorFragments == null) {
            doorFragments = new ArrayList<>();
        }
        doorFragments.clear();
        binding.viewPager.removeAllViews();

        for (DoorTypeWrapper doorTypeWrapper : doorTypeWrappers) {
            if ("nbDoor".equals(doorTypeWrapper.getType())) {
                doorFragments.add(new NBDoorFragment());
                // Shown while the pages are built; the visibility is then set from the selected
                // page once the pager is rebuilt.
                binding.ivSort.setVisibility(View.VISIBLE);
            }
            if ("faceDoor".equals(doorTypeWrapper.getType())) {
                doorFragments.add(new FaceDoorFragment());
            }
            if ("qrcodeDoor".equals(doorTypeWrapper.getType())) {
                doorFragments.add(new QrCodeDoorFragment());
            }

        }
        //nfc放在页面的最后一个
        doorFragments.add(new NfcSimFragment());

        // With this behaviour only the visible page is resumed; the other pages stay at most
        // started.
        pagerAdapter = new MyViewStatePagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, doorFragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        binding.viewPager.setOffscreenPageLimit(3);

        pagerAdapter.notifyDataSetChanged();

        binding.viewPager.setCurrentItem(initPosition);
        // Called directly because a freshly set adapter starts at item 0, and setCurrentItem(0)
        // then fires no page-selected callback. Without it, the sort button would stay as the
        // build loop left it.
        onPageSelected(binding.viewPager.getCurrentItem());

    }


    @Override
    public String getPageName() {
        return "OpenDoor";
    }

    @Override
    public void onClick(View v) {
        // Read from the application's user state. requireNonNull throws if the fragment is
        // detached.
        UserInfo.UserBean userInfo = ((Community) Objects.requireNonNull(getContext()).getApplicationContext()).getUserState().getUserInfo();

        // This check covers every button. tvLocation has no branch below, so for members its click
        // does nothing.
        if (userInfo.isGuest() || userInfo.hasNoHouse()) {
            getContext().startActivity(new Intent(getContext(), VisitorActivity.class));
        } else {
            if (v.getId() == binding.ivPassRecord.getId()) {
                EventReporter.logEvent(getContext(), "MAIN_DOOR_PASSAGE_RECORD");

                Objects.requireNonNull(getContext()).startActivity(new Intent(getContext(), OpenDoorRecordActivity.class));
            } else if (v.getId() == binding.clAccessReminder.getId()) {
                EventReporter.logEvent(getContext(), "MAIN_DOOR_ACCESS_REMINDER");
                // The page title comes from resources and the address from the user state.
                WebActivity.launch(Objects.requireNonNull(getContext()), getContext().getString(R.string.access_reminder), Community.getInstance().getUserState().getRemindUrl());
            } else if (v.getId() == binding.clCloudTalk.getId()) {
                EventReporter.logEvent(getContext(), "MAIN_DOOR_CLOUDTALK");

                startActivity(new Intent(getContext(), CloudTalkManagerActivity.class));

            } else if (v.getId() == binding.ivSort.getId()) {
                EventReporter.logEvent(getContext(), "MAIN_DOOR_NB_SORT");
                LockOrderActivity.startActivity(getContext(), 0);
            }
        }
    }

    @Override
    public void onRefresh() {
        // As with door-type clicks, no network only adds a toast, and the reloads are still
        // requested.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            viewModel.showToastWhenNoNetwork();
        }
        viewModel.updateDoorTypeData2();
        bannerViewModel.getBannerList(2);
        // The spinner is stopped right away, not when the data arrives.
        binding.refresh.setRefreshing(false);
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            // Screen brightness is reset through CommonUtil with -1 whenever the fragment stops
            // being visible; becoming visible does nothing.
            CommonUtil.setScreenBrightness(getActivity(), -1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Also called directly from initFragments. The bounds check keeps a position past the page
     * list from throwing.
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
