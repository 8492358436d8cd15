/*
 * Pages through work-order summary cards in a ViewPager, with one inflated card per list entry.
 * instantiateItem inflates a card, and fillField writes its address, time, detail, type text and
 * to-do count badge and wires its clicks. The card view itself serves as the page key. Clicks on a
 * card or its "more" link go to the listener set through setListener; the listener is read at
 * click time, so it may be set after pages exist, and clicks do nothing while it is null.
 */
package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.work.WorkItemOrder;

import java.util.List;

/***
 * 工单
 */
public class WorkOrderPagerAdapter extends PagerAdapter {

    private Context context;
    private List<WorkItemOrder> workItemOrderList;
    private OnOrderDetailClickListener onOrderDetailClickListener;

    public WorkOrderPagerAdapter(Context context, List<WorkItemOrder> workItemOrderList) {
        this.workItemOrderList = workItemOrderList;
        this.context = context;
    }

    private void fillField(View view, WorkItemOrder order) {
        TextView tvOrderCount = view.findViewById(R.id.work_main_order_count);
        TextView tvOrderMore = view.findViewById(R.id.work_main_order_more);
        TextView tvAddress = view.findViewById(R.id.work_order_address);
        TextView tvCreateTime = view.findViewById(R.id.create_time);
        TextView tvOrderDetail = view.findViewById(R.id.work_order_detail);
        TextView tvOrderType = view.findViewById(R.id.work_order_type);
        tvAddress.setText("地址：" + order.getHousesAddress());
        tvCreateTime.setText("时间：" + order.getCreateTime());
        tvOrderDetail.setText("详情：" + order.getDetail());
        // The type text is the order type and the item type joined by a middle dot; for example,
        // orderType 1 and typeItem 2 read 报事报修·小区报修.
        tvOrderType.setText(getOrderTypeStr(order.getOrderType()) + "·" + getTypeItemStr(order.getTypeItem()));
        // A count of zero or less hides the badge, though its text is still set.
        tvOrderCount.setVisibility(order.getTodoCount() <= 0 ? View.GONE : View.VISIBLE);
        tvOrderCount.setText(String.valueOf(order.getTodoCount()));
        tvOrderCount.getBackground().setTint(context.getResources().getColor(R.color.color_FC3103));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderDetailClickListener != null) {
                    onOrderDetailClickListener.onClick(order);
                }
            }
        });
        tvOrderMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderDetailClickListener != null) {
                    onOrderDetailClickListener.onClickAll();
                }
            }
        });
    }

    /**
     * Only 1 maps to the repair text; any other value, including 0, gives the consultation text.
     */
    public String getOrderTypeStr(int orderType) {
        return orderType == 1 ? "报事报修" : "咨询建议";
    }

    /**
     * Item types 1 to 5 are repair kinds, 6 and 7 are consultation kinds, and any other value
     * gives an empty string.
     */
    public String getTypeItemStr(int typeItem) {
        switch (typeItem) {
            case 1:
                return "居家报修";
            case 2:
                return "小区报修";
            case 3:
                return "小区卫生";
            case 4:
                return "小区绿化";
            case 5:
                return "小区安全";
            case 6:
                return "发表咨询";
            case 7:
                return "发表建议";
        }
        return "";
    }

    @Override
    public int getCount() {
        return workItemOrderList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the view and its key are the same
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // With more than one order each page takes 92% of the width, so part of the next card
        // shows; a single card fills the pager.
        return workItemOrderList != null && workItemOrderList.size() > 1 ? 0.92f : 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_work_main_order_item, null);
        fillField(view, workItemOrderList.get(position));
        view.setTag(position);
        container.addView(view);
        return view;
    }

    public void setListener(OnOrderDetailClickListener onOrderDetailClickListener) {
        this.onOrderDetailClickListener = onOrderDetailClickListener;
    }

    public interface OnOrderDetailClickListener {
        void onClick(WorkItemOrder order);

        void onClickAll();
    }
}
