/*
 * Home screen container with a two-tab strip (connect and smart) above a ViewPager2 that holds one
 * fragment per tab. initData builds the tabs, then the fragments, then the pager. Selecting a page
 * updates the view model's connect flag and visibility and re-checks the matching tab. Tapping a
 * tab moves the pager. MyHomeSmartFragment reports recommended scenes, scene existence and the
 * house uuid back through its listener interface. These land in MyHomeViewModel fields, followed
 * by updateVisibility. Closing the scene dialog makes the smart fragment reload.
 */
package com.zenritor.community.feature.my_home.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.common.base.BaseFragment;
import app.common.core.helper.RouteLauncher;
import app.util3.EventReporter;
import app.util3.ScreenUtils;

import com.google.gson.JsonElement;
import com.zenritor.community.R;
import com.zenritor.community.databinding.FragMyHomeBinding;
import com.zenritor.community.feature.my_home.adapter.CommendSceneAdapter;
import com.zenritor.community.feature.my_home.adapter.MyHomeAdapter;
import com.zenritor.community.feature.my_home.adapter.MyHomePagerAdapter;
import com.zenritor.community.feature.my_home.adapter.MyHomeTopTabBean;
import com.zenritor.community.feature.my_home.view_model.MyHomeViewModel;
import com.zenritor.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyHomeFragment extends BaseFragment<FragMyHomeBinding, MyHomeViewModel>
        implements MyHomeAdapter.OnTopTabClickListener, MyHomeSmartFragment.OnDataRefreshListener, CommendSceneAdapter.OnAddSceneListener, DialogInterface.OnDismissListener {

    /**
     * Created eagerly and returned from initViewModel, so the base class and this fragment use the
     * same view model.
     */
    private MyHomeViewModel viewModel = new MyHomeViewModel();
    private List<MyHomeTopTabBean> list = new ArrayList<>();
    private MyHomeAdapter homeAdapter;
    private MyHomePagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Override
    public int initContentView() {
        return R.layout.frag_my_home;
    }

    @Override
    public void addScene(JsonElement sceneInfo) {
        viewModel.addSceneToHouse(sceneInfo);
    }

    @Override
    public void initData() {
        super.initData();
        // initTab calls homeAdapter.setList, so it relies on initView having already created
        // homeAdapter. initFragment must also run before initViePager, which reads fragments.
        initTab();
        initFragment();
        initViePager();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Reused and cleared rather than reallocated, so repeated initData calls leave exactly two
        // pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        fragments.add(new MyHomeConnectFragment());
        // Index order matters. Page 0 must be the connect fragment and page 1 the smart fragment,
        // to match the tab order and the cast in onDismiss.
        fragments.add(MyHomeSmartFragment.setOnSceneStateListener(this));
    }

    private void initTab() {
        list.clear();
        list.add(new MyHomeTopTabBean("连接", true));
        list.add(new MyHomeTopTabBean("智能", false));
        //刷新list进行数据显示
        homeAdapter.setList(list);
    }

    private void initViePager() {
        pagerAdapter = new MyHomePagerAdapter(getActivity(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps one neighbouring page alive, which with only two pages keeps both fragments in
        // memory.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //viewPager切换后改变tab选中状态
                viewModel.isConnectFragment.set(position == 0);
                viewModel.updateVisibility();
                if (list == null || position >= list.size() || homeAdapter == null)
                    return;
                // Only the selected tab stays checked. For example, position 1 turns the flags
                // into [false, true].
                for (int index = 0; index < list.size(); index++) {
                    list.get(index).setChecked(index == position);
                }
                homeAdapter.setList(list);
            }
        });
        // ViewPager2 renders pages through an internal RecyclerView as its first child. Turning
        // off its overscroll removes the edge glow when swiping past either end.
        View childAt = binding.viewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            childAt.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }

    }

    @Override
    public void onVisible(boolean isVisible) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ScreenUtils.applyStatusBarHeight(getContext(), binding.statusBar);
        // Passes this fragment twice, since it implements both
        // CommendSceneAdapter.OnAddSceneListener and DialogInterface.OnDismissListener.
        viewModel.initSceneDialog(this, this);
        homeAdapter = new MyHomeAdapter(getContext(), R.layout.item_my_home_top_tab, this);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recycler.setAdapter(homeAdapter);
        binding.ivAdd.setOnClickListener(v -> {
            if (viewModel.isGuest()) {
                Toast.makeText(getContext(), getString(R.string.please_login_first), Toast.LENGTH_SHORT).show();
            } else {
                //新增设备点击
                EventReporter.logEvent(getContext(), "MAIN_HOME_ADD_DEVICE_TOP");
                // A missing or empty stored "currentHjqAccount" blocks the add-device route with a
                // failure toast. When getContext() is null, this check is skipped.
                if (getContext() != null && TextUtils.isEmpty(new SPUtil(getContext()).getString("currentHjqAccount", ""))) {
                    Toast.makeText(getContext(), getString(R.string.hjq_login_fail), Toast.LENGTH_SHORT).show();
                } else {
                    // requireNonNull throws a NullPointerException if the fragment is no longer
                    // attached to an activity.
                    RouteLauncher.launch((Context) Objects.requireNonNull(getActivity()), "com.zenritor.community://hejiaqinsdk/HYAddDevices");
                }
            }
        });
    }

    @Override
    public void onBackHouseUuid(String houseUuid) {
        viewModel.houseUuid = houseUuid;
    }

    //top的tab选中切换fragment
    @Override
    public void onClick(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public MyHomeViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragments != null) {
            // Relies on initFragment's order; index 1 is always the smart fragment.
            MyHomeSmartFragment myFragment = (MyHomeSmartFragment) fragments.get(1);
            myFragment.getData();
        }
    }

    @Override
    public void onRecommendScene(List<JsonElement> recommendSceneData) {
        // The flag is true only for a non-null, non-empty list. A null list sets it false and is
        // still passed to the adapter below.
        if (recommendSceneData != null && recommendSceneData.size() > 0) {
            viewModel.hasRecommendData = true;
        } else {
            viewModel.hasRecommendData = false;
        }
        viewModel.updateVisibility();
        // Visibility is recomputed before the adapter receives the new list.
        viewModel.commendSceneAdapter.setList(recommendSceneData);
    }

    @Override
    public void onSceneExisted(boolean existData) {
        viewModel.hasSceneData = existData;
        viewModel.updateVisibility();
    }
}
