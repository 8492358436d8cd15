/*
 * Runs the property-service workbench home screen: a pull-to-refresh list of home rows above a
 * two-tab pager of task lists. WorkMainVM loads the home data and hands the rows back through
 * onFinish, which feeds WorkAdapter. A refresh, started by swiping or by the fragment becoming
 * visible while online, reloads the home rows, the user info and both task tabs. Each user-info
 * update from WorkMainVM either shows an off dialog or goes straight to the privacy version check,
 * depending on when the dialog was last shown.
 */
package com.zenritor.community.feature.property.work;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.common.base.BaseFragment;
import app.core.base.BaseViewModel;
import app.base.viewmodel.HomeViewModel;
import app.base.viewmodel.CheckVersionPresenter;
import app.dialog.OffDialogFragment;
import app.util3.NetworkUtil;
import app.util3.ScreenUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.FragWorkMainBinding;
import com.zenritor.community.feature.more.community.video.HuaweiVideoVM;
import com.zenritor.interfaces.OnCallbackListener;
import com.zenritor.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业服务 工作台 首页 fragment
 */
public class WorkMainFragment extends BaseFragment<FragWorkMainBinding, WorkMainVM> implements SwipeRefreshLayout.OnRefreshListener
        , WorkMainVM.OnHomeDataFinishListener {

    /**
     * Created up front and returned from initViewModel, so the base class and this fragment use
     * the same instance.
     */
    private WorkMainVM viewModel = new WorkMainVM();
    private HomeViewModel toolbarVM = new HomeViewModel(false);
    private CheckVersionPresenter checkVersionViewModel = new CheckVersionPresenter();
    private WorkAdapter workAdapter;
    private TaskListPagerAdapter pagerAdapter;
    private HuaweiVideoVM huaweiVideoVM = new HuaweiVideoVM(); // 华为授权

    /**
     * Index 0 is the pending page and index 1 the completed page, matching the order of m_apps,
     * which labels the tabs.
     */
    private List<Fragment> roomFragments = new ArrayList<>(); // 我的任务

    private String m_apps[] = new String[]{"我的任务", "已完成"};

    /**
     * Passed to TaskListFragment.getInstance to pick each page's list. getWorkOderListData in
     * WorkMainVM also treats 1 as pending and anything else as completed.
     */
    private int MY_TASK_HANDLE = 1;    //待办
    private int MY_TASK_COMPLETE = 2;  //已完成


    /**
     * Called by the tab mediator once per page position, so pos must be a valid index into m_apps.
     */
    private View getTabView(int pos) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_text, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(m_apps[pos]);
        textView.setTypeface(Typeface.SANS_SERIF);
        return view;
    }

    /**
     * The custom view is null until the mediator has set it, so the method does nothing for such a
     * tab. A selected tab gets bold 16sp dark text, and an unselected one gets plain 13sp grey
     * text.
     */
    private void setTabView(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.text);
            if (isSelected) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTypeface(Typeface.SANS_SERIF);
            }
            textView.setTextSize(isSelected ? 16 : 13);
            // The colour needs a Context, so it is left unchanged while the fragment is detached.
            if (getContext() != null) {
                textView.setTextColor(getContext().getResources().getColor(isSelected ? R.color.color_262626 : R.color.color_686868));
            }

        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registered before any home request can run, so the rows from getHomeDataForProperty
        // reach onFinish and then workAdapter.
        viewModel.setListener(this);

        workAdapter = new WorkAdapter(getActivity(), viewModel);

        binding.ryWorkMain.setAdapter(workAdapter);

        toolbarVM.getUserPropertyInfoReq();
    }


    /**
     * 选项卡页面初始化
     */
    public void initFragments() {
        //选项卡取消下划线指示
        binding.tabLayout.setSelectedTabIndicator(null);
        if (roomFragments == null) {
            roomFragments = new ArrayList<>();
        }
        // Clearing first means that calling this method again rebuilds the two pages instead of
        // appending duplicates.
        roomFragments.clear();
        roomFragments.add(TaskListFragment.getInstance(MY_TASK_HANDLE));  //待办
        roomFragments.add(TaskListFragment.getInstance(MY_TASK_COMPLETE));//已完成

        //设置选项卡页面
        pagerAdapter = new TaskListPagerAdapter(getActivity(), roomFragments);
        binding.viewPager.setAdapter(pagerAdapter);
        //预加载相邻页面数
        binding.viewPager.setOffscreenPageLimit(1);
        //关闭内部 RecyclerView 的越界回弹
        @SuppressWarnings("ConstantConditions")
        View child = binding.viewPager.getChildAt(0);
        // ViewPager2's first child is its internal RecyclerView. The type check keeps the
        // overscroll change from touching any other kind of view.
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabView(tab, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // attach() builds one tab per adapter page and calls onConfigureTab for each, so the tabs
        // get their custom views here.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                //绑定自定义布局
                tab.setCustomView(getTabView(position));
            }
        }).attach();

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ScreenUtils.applyStatusBarHeight(getContext(), binding.statusBar);

        // Both arguments are the same literal, so the themed toolbar background is always applied.
        if (TextUtils.equals("guangdong", "guangdong")) {
            binding.layoutWorkMainToolbar.clToolbar.setBackground(getResources().getDrawable(R.drawable.bg_theme));
        }

        // The refresh listener and the pager are set up before the observer, so they exist when
        // the first user info arrives.
        initRefresh();

        initFragments();

        // Fires on each user info posted by getUserInfoReq. That request is part of onRefresh, so
        // the dialog check runs after every successful refresh.
        viewModel.userBeanLiveData.observe(this, new Observer<UserInfo.UserBean>() {
            @Override
            public void onChanged(UserInfo.UserBean userBean) {
                final long time_millis = new SPUtil(getContext(), "global_preferences").getLong("LAST_SHOW_OFF_DIALOG_DATE", 0L);
                // 259200000 ms is 72 × 3600 × 1000. If the dialog was shown 48 hours ago, the
                // elapsed 172800000 is below that limit, so the dialog is skipped. With no stored
                // time the default 0 makes the elapsed time huge, so the dialog is shown.
                if (System.currentTimeMillis() - time_millis < 259200000L) {//3D（72小时）内再次登录时不再显示。
                    checkVersionViewModel.checkPrivacyVersion(false);
                } else {
                    //弹出
                    final OffDialogFragment myDialog = new OffDialogFragment();
                    myDialog.show(getChildFragmentManager(), "myDialog");
                    myDialog.setOnCallbackListener(new OnCallbackListener() {
                        @Override
                        public void onCallback() {
                            checkVersionViewModel.checkPrivacyVersion(false);
                        }
                    });
                    // Records the show time right away, before the user closes the dialog, so the
                    // next check within 72 hours skips it.
                    new SPUtil(getContext(), "global_preferences").putLongEncrypted("LAST_SHOW_OFF_DIALOG_DATE", System.currentTimeMillis());
                }
            }
        });
    }


    @Override
    public void onFinish(List<WorkItemWrapper> data) {
        // Replaces the adapter's contents with the freshly built row list.
        workAdapter.updateData(data);
    }

    @Override
    public String getPageName() {
        return "PropertyHome";
    }

    @Override
    public int initContentView() {
        return R.layout.frag_work_main;
    }


    @Override
    public int initViewId() {
        // 页面 ViewModel 的绑定变量
        return 13;
    }

    private void initRefresh() {
        binding.srlWorkMain.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));

        binding.srlWorkMain.setOnRefreshListener(this);
        binding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded. Pull-to-refresh is allowed
                // only then; once the bar starts to collapse, a downward drag scrolls the content
                // instead.
                if (verticalOffset >= 0) {
                    binding.srlWorkMain.setEnabled(true);
                } else {
                    binding.srlWorkMain.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // A missing connection only shows a toast; the requests below are still sent.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            viewModel.showToastWhenNoNetwork();
        }
        toolbarVM.loadAddressList();
        viewModel.getHomeDataForProperty();
        viewModel.getUserInfoReq();/*个人信息刷新*/
        // The spinner is stopped at once. The requests above finish later and deliver their
        // results through their callbacks.
        binding.srlWorkMain.setRefreshing(false);   //动画结束

        // The cast holds because initFragments fills roomFragments only with TaskListFragment
        // instances.
        for (int i = 0; i < roomFragments.size(); i++) {
            TaskListFragment taskListFragment = (TaskListFragment) roomFragments.get(i);
            taskListFragment.getData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.equals("guangdong", "guangdong")) {
            huaweiVideoVM.getAppAuth();
        }
    }

    @Override
    public WorkMainVM initViewModel() {
        // The toolbar model is created and bound to the layout before the main view model is
        // returned to the base class.
        toolbarVM.create(mActivity);
        // 工具栏 ViewModel 的绑定变量
        binding.setVariable(11, toolbarVM);
        return viewModel;
    }

    @Override
    public void onVisible(boolean visible) {
        // A refresh runs only when the fragment becomes visible and a network connection is
        // present. Becoming hidden does nothing.
        if (visible) {
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                return;
            }
            onRefresh();
        }
    }

    /**
     * 轮播图片更新
     */

    public void refreshBanner() {
        // Re-runs the whole home request, so every row is rebuilt through onFinish, not only the
        // banner.
        viewModel.getHomeDataForProperty();
    }

    @Override
    public BaseViewModel[] setOtherViewModel() {
        return new BaseViewModel[]{checkVersionViewModel, huaweiVideoVM};
    }
}
