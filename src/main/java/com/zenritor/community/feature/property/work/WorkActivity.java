/*
 * Hosts the work-order tabs and their content pager. The view model is created in the constructor
 * and handed to the base class through initViewModel; initData then gives it the tab layout, the
 * pager and the fragment manager to build the tabs. Selecting or reselecting a tab refreshes the
 * view model's data and bolds that tab's title, and unselecting restores normal weight.
 */
package com.zenritor.community.feature.property.work;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityWorkBinding;

public class WorkActivity extends BaseActivity<ActivityWorkBinding, WorkViewModel>
        implements TabLayout.OnTabSelectedListener {

    private WorkViewModel viewModel;

    /**
     * Created up front so that initViewModel and the tab callbacks all use this one instance.
     */
    public WorkActivity() {
        viewModel = new WorkViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_work;
    }

    @Override
    public int initViewId() {
        // binding variable id for the view model
        return 13;
    }

    @Override
    public WorkViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // The view model builds the tabs and pages; it needs the fragment manager to attach pager
        // fragments.
        viewModel.initWorkOrderTabs(binding.workOrderTab, binding.vpContent,
                getSupportFragmentManager());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.workOrderTab.addOnTabSelectedListener(this);
    }

    @Override
    public void onDestroy() {
        // Resets the view model's first-load flag before the base teardown runs.
        viewModel.isFirstTimeGetData = true;
        super.onDestroy();
    }

    /**
     * Rebuilds the title as a SpannableString carrying one StyleSpan over the whole trimmed text,
     * so leading and trailing spaces are dropped; a null tab or null text leaves the tab
     * unchanged.
     */
    private void changeTextThickness(TabLayout.Tab tab, int style) {
        if (tab != null && tab.getText() != null) {
            String trimText = tab.getText().toString().trim();
            SpannableString spannableString = new SpannableString(trimText);
            StyleSpan styleSpan = new StyleSpan(style);
            spannableString.setSpan(styleSpan, 0, trimText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tab.setText(spannableString);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewModel.refreshData();
        changeTextThickness(tab, Typeface.BOLD); // 加粗
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        changeTextThickness(tab, Typeface.NORMAL); // 恢复常规字体样式
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        viewModel.refreshData();
        changeTextThickness(tab, Typeface.BOLD); // 加粗
    }
}
