/*
 * Shows the user's work orders as swipeable pages. Each bind builds a new pager adapter over the
 * wrapper's order list and gives it a listener with two paths. A tap on one order logs an event
 * and opens that order's detail page. The "all" action logs the same event name as the empty-order
 * row and opens the work-order screen. The pager then gets its paging settings and is moved back
 * to the first page.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.threading.TabUtils;
import app.util3.EventReporter;

import com.zenritor.community.bean.remote.rsp.work.WorkItemOrder;
import com.zenritor.community.databinding.ItemWorkMainOrderBinding;
import com.zenritor.community.feature.property.work.WorkActivity;
import com.zenritor.community.feature.property.work.WorkItemWrapper;
import com.zenritor.community.feature.property.work.WorkOrderPagerAdapter;
import com.zenritor.community.feature.web.WebActivity;

import java.util.List;

/***
 * 工单类型处理
 *
 */
public class WorkTypeOrderHolder extends RecyclerView.ViewHolder {

    private ItemWorkMainOrderBinding binding;

    public WorkTypeOrderHolder(ItemWorkMainOrderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void updateView(WorkItemWrapper item, final Context context){
        final List<WorkItemOrder> orderList = (List<WorkItemOrder>) item.getObject();
        // A new adapter on each bind keeps the pages matched to the current list and listener.
        WorkOrderPagerAdapter adapter = new WorkOrderPagerAdapter(context, orderList);
        adapter.setListener(new WorkOrderPagerAdapter.OnOrderDetailClickListener() {
            @Override
            public void onClick(WorkItemOrder order) {
                EventReporter.logEvent(context, "PROPERTY_MAIN_ORDER_DETAIL");
                WebActivity.launch(context, "WorkOrderDetail", order.getH5UrlDetail());
            }

            @Override
            public void onClickAll() {
                EventReporter.logEvent(context, "PROPERTY_MAIN_ORDER_ALL");
                context.startActivity(new Intent(context, WorkActivity.class));
            }
        });

        binding.workMainVpOrder.setAdapter(adapter);
        // Two pages on each side of the current one are kept alive off-screen.
        binding.workMainVpOrder.setOffscreenPageLimit(2);
        // Sets a 20 dp gap between pages, converted to pixels.
        binding.workMainVpOrder.setPageMargin(TabUtils.dpToPx(20.0F));
        // Moving back to the first page stops a recycled holder from keeping an old page position.
        binding.workMainVpOrder.setCurrentItem(0);
    }

}
