/*
 * Builds the work-order tabs and their pages for the current account. initWorkOrderTabs reads the
 * user, and accounts that are not property members but have a house are sent to MainActivity.
 * Otherwise the work-order-admin flag picks four tabs or two, and TabLayoutInit makes one
 * WorkOrderFragment per status and puts them in a ViewPager bound to the TabLayout. The first call
 * that passes the account check builds the tabs. Later calls rebuild them only when the admin flag
 * has changed, and otherwise just refresh the pager adapter.
 */
package com.zenritor.community.feature.property.work;

import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.threading.TabUtils;
import app.base.viewmodel.AppBaseViewModel;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.property.MyViewPagerAdapter;

import java.util.ArrayList;

/***
 * 工单主页
 */

public class WorkViewModel extends AppBaseViewModel {

    private MyViewPagerAdapter pagerAdapter;
    public final ObservableField<String> title = new ObservableField<>("");
    public boolean isFirstTimeGetData = true;//第一次进来时要加载数据
    private boolean isWorkOrderAdministrator = false;//判断当前账号身份，true：工单管理员，false：物业
    /****
     * 判断工单的类型
     */
    private String[] workOrderTitles = {"待接单", "处理中", "已完成", "已挂起"};
    private String[] propertyTitles = {"处理中", "已完成"};

    /**
     * Titles and statuses are parallel arrays: index i of a title array labels the tab whose
     * fragment loads status i of the matching status array.
     */
    private WorkOrderStatus[] workOrderTitleStatus = {WorkOrderStatus.READY_TO_ACCEPT, WorkOrderStatus
            .READY_TO_HANDLE, WorkOrderStatus.COMPLETE, WorkOrderStatus.SUSPEND};
    private WorkOrderStatus[] propertyTitleStatus = {WorkOrderStatus.READY_TO_HANDLE, WorkOrderStatus.COMPLETE};

    /**
     * These are the status codes sent to the server and matched by WorkOrderAdapter. COMPLETE is
     * "5" and SUSPEND is "3", so the codes do not follow the declaration order.
     */
    public enum WorkOrderStatus {
        READY_TO_ACCEPT("1"),//待接单
        READY_TO_HANDLE("2"),//待处理
        COMPLETE("5"),//已完成
        SUSPEND("3");//已挂起

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        WorkOrderStatus(String status) {
            this.status = status;
        }

    }

    private ArrayList<Fragment> fragments = new ArrayList<>();


    private void TabLayoutInit(TabLayout tabs, ViewPager viewPager, FragmentManager fragmentManager) {
        // Pages and tabs from any earlier build are cleared, so a rebuild after a role change does
        // not add to the old ones.
        if (!this.fragments.isEmpty()) {
            this.fragments.clear();
        }
        String[] titleName = isWorkOrderAdministrator ? workOrderTitles : propertyTitles;
        WorkOrderStatus[] status = isWorkOrderAdministrator ? workOrderTitleStatus : propertyTitleStatus;
        // pagerAdapter is still null on the first build, so these refreshData calls do nothing
        // then; on a rebuild they notify the previous adapter before it is replaced.
        refreshData();
        if (tabs.getTabCount() > 0) {
            tabs.removeAllTabs();
        }
        for (int i = 0; i < status.length; i++) {
            tabs.addTab(tabs.newTab());
        }

        for (WorkOrderStatus orderStatus : status) {
            WorkOrderFragment workOrderFragment = new WorkOrderFragment();
            workOrderFragment.setWorkOrderStatus(orderStatus.getStatus());
            fragments.add(workOrderFragment);
        }
        refreshData();
        tabs.setupWithViewPager(viewPager,false);
        refreshData();
        pagerAdapter = new MyViewPagerAdapter(fragments, fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        //TabLayout填满
        for (int i = 0; i < status.length; i++) {
            // Titles are written after the adapter is set, by index from titleName, which has the
            // same length as status.
            tabs.getTabAt(i).setText(titleName[i]);
        }
        TabUtils.equalizeTabWidths(tabs, status.length);
        //自动选择第一个
        tabs.getTabAt(0).select();
    }

    public void initWorkOrderTabs(TabLayout tabs, ViewPager viewPager, FragmentManager fragmentManager) {
        UserInfo.UserBean userInfo = getUserState().getUserInfo();
        // An account that is not a property member but has a house is sent to MainActivity, and
        // this screen closes without touching the tabs.
        if (!userInfo.getPropertyMember() && userInfo.getHousesUuid() != null) {
            startActivity(MainActivity.class);
            finish();
            return;
        }
        if (isFirstTimeGetData) {
            isFirstTimeGetData = false;
            isWorkOrderAdministrator = userInfo.isWorkOrderAdmin();
            TabLayoutInit(tabs, viewPager, fragmentManager);
        } else { //比较是否服务器是否有更新
            boolean mIsWorkOrderAdministrator = userInfo.isWorkOrderAdmin();
            // With the same role as before, the pages are kept and only the adapter is notified. A
            // changed role, such as admin becoming property staff, rebuilds the tabs, here with
            // two instead of four.
            if (isWorkOrderAdministrator == mIsWorkOrderAdministrator)
                refreshData();
            else {
                isWorkOrderAdministrator = userInfo.isWorkOrderAdmin();
                TabLayoutInit(tabs, viewPager, fragmentManager);
            }
        }

    }

    /**
     * Does nothing until TabLayoutInit has created the pager adapter.
     */
    public void refreshData() {
        if (null != pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
