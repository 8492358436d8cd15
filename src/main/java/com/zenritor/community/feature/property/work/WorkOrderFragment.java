/*
 * Shows one tab's work-order list. The status code set through setWorkOrderStatus is held until
 * initData, which hands the binding's RecyclerView and empty layout to WorkOrderViewModel.getList
 * to fetch and display the orders. setWorkOrderStatus must therefore be called before initData
 * runs, as WorkViewModel does right after creating each fragment.
 */
package com.zenritor.community.feature.property.work;

import android.os.Bundle;

import app.common.base.BaseFragment;

import com.zenritor.community.R;
import com.zenritor.community.databinding.FragmentWorkOrderBinding;

public class WorkOrderFragment extends BaseFragment<FragmentWorkOrderBinding, WorkOrderViewModel> {
    /**
     * This instance is created with the fragment and returned by initViewModel, so the base class
     * and initData work with the same object.
     */
    private WorkOrderViewModel viewModel = new WorkOrderViewModel();
    private String workOrderStatus;

    @Override
    public void initData() {
        super.initData();
        viewModel.getList(binding.recycler, binding.layoutEmpty, getActivity(), workOrderStatus);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {

    }

    public void setWorkOrderStatus(String workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }

    @Override
    public WorkOrderViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public String getPageName() {
        return "OrderList";
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_work_order;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
