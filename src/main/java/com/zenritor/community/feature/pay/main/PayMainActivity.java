/*
 * Hosts two bill pages, current and history, in a ViewPager2 under a two-tab TabLayout, and uses
 * its own PayMainViewModel instance as the screen's view model. getParams clears a notification
 * when the start bundle has a notificationBarType value. initView sets up the top bar, fills the
 * address field from the current user's info, then adds the tabs and pager. It links tab and pager
 * both ways: tab selection moves the pager, and page changes select the matching tab.
 */
package com.zenritor.community.feature.pay.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.ActivityPayMainGdBinding;
import com.zenritor.community.feature.pay.current.PayCurrentFragment;
import com.zenritor.community.feature.pay.history.PayHistoryFragment;

public class PayMainActivity extends BaseActivity<ActivityPayMainGdBinding, PayMainViewModel> implements TabLayout.OnTabSelectedListener {

    private Fragment[] fragments;
    /**
     * Created at construction, so getParams can use it whatever order the base class calls it in;
     * initViewModel returns this same instance.
     */
    private PayMainViewModel viewModel = new PayMainViewModel();

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        if (bundle != null){
            // -1 marks a missing extra, so no clear request is sent in that case.
            int notificationBarId = bundle.getInt("notificationBarType", -1);
            if (notificationBarId != -1){
                viewModel.clearNotification(notificationBarId);
            }
        }
    }

    @Override
    public int initViewId() {
        // data-binding variable id
        return 13;
    }
    @Override
    public PayMainViewModel initViewModel() {
        return viewModel;
    }
    @Override
    public int initContentView() {
        return R.layout.activity_pay_main_gd;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        // The user info must be non-null here, since its fields are read below without a check.
        UserInfo.UserBean bean = Community.getInstance().getUserState().getUserInfo();
        // The pager returns these same instances from createFragment; index 0 is current bills and
        // index 1 is history, matching the tab order.
        fragments = new Fragment[2];
        fragments[0] = new PayCurrentFragment();
        fragments[1] = new PayHistoryFragment();
        // The label is built from the community name followed directly by the house address.
        viewModel.address.set("房屋："+bean.getCommunityName()+bean.getHousesAddress());
        // The listener is added before the tabs, so the automatic selection of the first added tab
        // also reaches onTabSelected.
        binding.tablayout.addOnTabSelectedListener(this);
        binding.tablayout.addTab(binding.tablayout.newTab().setText("当前账单"));
        binding.tablayout.addTab(binding.tablayout.newTab().setText("历史账单"));
        // ViewPager2 holds its pages in an internal RecyclerView as its first child; turning off
        // overscroll removes the edge glow when a swipe goes past the first or last page.
        View childAt = binding.viewpager2.getChildAt(0);
        if (childAt instanceof RecyclerView){
            childAt.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
        binding.viewpager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(),getLifecycle()){
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments[position];
            }
            @Override
            public int getItemCount() {
                return fragments.length;
            }
        });

        binding.viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the tab keeps the tab layout's selection in step with the pager.
                // onTabSelected then asks for the page that is already current, so swipe and tab
                // updates cannot loop.
                TabLayout.Tab tab = binding.tablayout.getTabAt(position);
                if (tab != null && !tab.isSelected()){
                    tab.select();
                }
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions map one-to-one to pager pages because both come from the same two-entry
        // order.
        binding.viewpager2.setCurrentItem(tab.getPosition());
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
