/*
 * Shows one tab of orders for a status taken from its arguments. It requests rubbish orders and
 * work orders from WorkMainVM and merges both into one TaskListAdapter. getInstance stores the
 * status, and onAttach, which the lifecycle runs before view creation, reads it back for the
 * adapter. Each callback replaces one cached list and rebuilds the combined list with rubbish
 * orders first, so the two responses can arrive in either order.
 */
package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.base.BaseFragment;

import com.zenritor.community.R;
import com.zenritor.community.databinding.FragMaskListBinding;

import java.util.ArrayList;
import java.util.List;

public class TaskListFragment extends BaseFragment<FragMaskListBinding, WorkMainVM>
        implements WorkMainVM.OnHttpCallbackListener {

    private WorkMainVM vm = new WorkMainVM();
    private TaskListAdapter adapter;
    private int taskListStatus = 0;
    public List<OrderBean> orderBeans = new ArrayList<>();
    private List<OrderBean> rubbishOrderBeanList = new ArrayList<>();
    private List<OrderBean> workOrderBeanList = new ArrayList<>();

    public static TaskListFragment getInstance(int taskListStatus) {
        TaskListFragment taskListFragment = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("taskListStatus", taskListStatus);
        taskListFragment.setArguments(bundle);
        return taskListFragment;
    }

    /**
     * Issues both requests with the current status; results come back separately through onFinish.
     */
    public void getData() {
        if (vm != null) {
            vm.getRubbishOrderListData(taskListStatus, this);
            vm.getWorkOderListData(taskListStatus, this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskListAdapter(new ArrayList<>(),taskListStatus);
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Relies on arguments set by getInstance; a missing key falls back to 0.
        taskListStatus = getArguments().getInt("taskListStatus", 0);
    }

    @Override
    public int initContentView() {
        return R.layout.frag_mask_list;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public WorkMainVM initViewModel() {
        return vm;
    }

    @Override
    public void onVisible(boolean isVisible) {


    }

    @Override
    public void onFinish(int what, Object o) {
        // A null result is ignored, leaving the previously shown rows in place.
        if (o != null) {
            // Code 1 carries the rubbish list, and any other code is treated as the work list.
            if (what == 1) {
                rubbishOrderBeanList = (List<OrderBean>) o;
            } else {
                workOrderBeanList = (List<OrderBean>) o;
            }
            // Rebuilt from both caches. For example, 3 rubbish and 2 work orders give 5 rows; a
            // later rubbish result of 1 gives 3 rows.
            orderBeans.clear();
            orderBeans.addAll(rubbishOrderBeanList);
            orderBeans.addAll(workOrderBeanList);
            adapter.setList(orderBeans);
        }
    }
}
