/*
 * Binds a list of work orders into RecyclerView rows. The status string the adapter was built with
 * picks one of four row layouts: "2", "3" and "5" each have their own, and every other value gets
 * the accept layout. The same status string decides which optional views the ViewHolder looks up,
 * so onBindViewHolder fills only the views that exist for that layout. Tapping a row opens the
 * order's detail page in WebActivity, and rows of status "1" also have a button that opens the
 * accept page. The list is held as passed in, without a copy, and is only read.
 */
package com.zenritor.community.feature.property.work;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.OrderListRsp;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.widget.TxtArrowItemView;

import java.util.List;

public class WorkOrderAdapter extends RecyclerView.Adapter<WorkOrderAdapter.ViewHolder> {
    //报修工单列表
    private List<OrderListRsp.WorkOrderBean> workOrderList;
    /**
     * This is the tab status code ("1", "2", "3" or "5" from WorkViewModel.WorkOrderStatus), and
     * it picks the layout, the looked-up views and the fields bound. It must not be null, because
     * equals and a string switch are called on it.
     */
    private String status;

    public WorkOrderAdapter(List<OrderListRsp.WorkOrderBean> workOrderInformations, String status) {
        workOrderList = workOrderInformations;
        this.status = status;
    }

    @Override
    public int getItemCount() {
        return workOrderList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderListRsp.WorkOrderBean workInformation = workOrderList.get(position);
        // Rows are recycled, so a line hidden earlier for a cancelled order is shown again before
        // the status switch decides. This view is null in every layout except the status "5" one.
        if (holder.workOrderLine != null) {
            holder.workOrderLine.setVisibility(View.VISIBLE);
        }
        //待接单，处理中，已挂起，待评价，已完成,已取消
        switch (workInformation.getOrderStatus()) {
            // Order status 1 to 7 sets the right-hand label and its colour. Status 6 (cancelled)
            // also hides the repairer name and the line, and values outside 1 to 7 set no label.
            case 1:
                holder.workOrderTitle.setRightTxt("待接单");
                holder.workOrderTitle.setRightTxtColor(R.color.txt_color9);
                break;
            case 2:
                holder.workOrderTitle.setRightTxt("处理中");
                holder.workOrderTitle.setRightTxtColor(R.color.txt_color13);
                break;
            case 3:
                holder.workOrderTitle.setRightTxt("已挂起");
                holder.workOrderTitle.setRightTxtColor(R.color.txt_color13);
                break;
            case 4:
                holder.workOrderTitle.setRightTxt("待评价");
                holder.workOrderTitle.setRightTxtColor(R.color.txt_color9);
                break;
            case 5:
                holder.workOrderTitle.setRightTxt("已完成");
                holder.workOrderTitle.setRightTxtColor(R.color.color_262626);
                break;
            case 6:
                holder.workOrderTitle.setRightTxt("已取消");
                holder.workOrderName.setVisibility(View.GONE);
                holder.workOrderLine.setVisibility(View.GONE);
                holder.workOrderTitle.setRightTxtColor(R.color.color_262626);
                break;
            case 7:
                holder.workOrderTitle.setRightTxt("待支付");
                holder.workOrderTitle.setRightTxtColor(R.color.txt_color9);
                break;
        }
        // Item types 1 to 5 get the repair icon, and 6 and 7 get the suggestion icon.
        switch (workInformation.getTypeItem()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                holder.image.setImageResource(R.drawable.icon_work_repair);
                break;
            case 6:
                holder.image.setImageResource(R.drawable.icon_work_suggest);
                break;
            case 7:
                holder.image.setImageResource(R.drawable.icon_work_suggest);
                break;
        }
        // The name view is looked up only for statuses "2" and "5". It is shown only when a
        // repairer name is present and the order is not cancelled; the status check keeps the GONE
        // set by case 6 from being undone here.
        if (holder.workOrderName != null) {
            if (!TextUtils.isEmpty(workInformation.getTodoName())) {
                holder.workOrderName.setText(String.format("维修人：%s", workInformation.getTodoName()));
                if (workInformation.getOrderStatus() != 6) {
                    holder.workOrderName.setVisibility(View.VISIBLE);
                }
            } else {
                holder.workOrderName.setVisibility(View.GONE);
            }
        }
        holder.workOrderTitle.setLeftTxt(workInformation.getDetail());
        // The label is followed by the order type text and the item type text, joined by a middle
        // dot.
        holder.workOrderType.setText(String.format("类型：%s·%s", workInformation.getOrderTypeStr(), workInformation.getTypeItemStr()));
        holder.workOrderCreateTime.setText(String.format("报修时间：%s", workInformation.getCreateTime()));
        // Finish time is bound only on the suspended tab, the only layout where that view is
        // looked up, and an empty value hides it.
        if (status.equals("3")) {
            if (TextUtils.isEmpty(workInformation.getFinishTime())) {
                holder.workOrderFinishTime.setVisibility(View.GONE);
            } else {
                holder.workOrderFinishTime.setVisibility(View.VISIBLE);
                holder.workOrderFinishTime.setText(String.format("结单时间：%s", workOrderList.get(position).getFinishTime()));
            }
        }
        // On the completed tab the address goes into its own view, and the deal time is shown only
        // when present. Every other tab puts the address into the detail view.
        if (status.equals("5")) {
            holder.workOrderAddress.setText(String.format("地址：%s", workInformation.getHousesAddress()));
            if (TextUtils.isEmpty(workInformation.getDealTime())) {
                holder.tvDealTime.setVisibility(View.GONE);
            } else {
                holder.tvDealTime.setVisibility(View.VISIBLE);
                holder.tvDealTime.setText(workInformation.getDealTime());
            }

        } else {
            holder.workOrderDetail.setText(String.format("地址：%s", workInformation.getHousesAddress()));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The accept layout is inflated first and replaced for statuses "2", "3" and "5", so "1"
        // and any unknown status keep the accept layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_order_accept, parent,
                false);
        switch (status) {
            case "2":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_order_handle, parent,
                        false);
                break;
            case "3":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_order_suspend, parent,
                        false);
                break;
            case "5":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_order_complete, parent,
                        false);
                break;
        }
        final ViewHolder holder = new ViewHolder(view, status);
        switch (status) {
            case "1":
                // Only the status "1" layout has a receive button, and it opens the accept page of
                // the order bound to the row.
                holder.receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the holder is
                        // made, because one holder is rebound to different rows as the list
                        // scrolls.
                        int positon = holder.getAdapterPosition();
                        OrderListRsp.WorkOrderBean workOrderBean = workOrderList.get(positon);
                        WebActivity.launch(v.getContext(),"OrderDetailInList",workOrderBean.getH5UrlAccept());
                    }
                });
                break;
            default:
                break;
        }
        // Tapping anywhere on the row opens the detail page of the order currently bound to it.
        holder.workOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                OrderListRsp.WorkOrderBean workOrderBean = workOrderList.get(position);
                WebActivity.launch(v.getContext(),"OrderDetailInList",workOrderBean.getH5UrlDetail());
            }
        });
        return holder;
    }


    /**
     * Holds the views for one row. The title, detail, type, create time and image views are looked
     * up for every status; the rest depend on status, and those not looked up stay null, which is
     * why onBindViewHolder null-checks the name and line views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView workOrderType, workOrderDetail, workOrderCreateTime, workOrderName;
        public TextView workOrderFinishTime, workOrderAddress, tvDealTime;
        public ImageView image;
        //待接单的item
        public Button receive;
        public TxtArrowItemView workOrderTitle;
        public View workOrderLine, divider, workOrderView;

        public ViewHolder(View view, String status) {
            super(view);
            workOrderView = view;
            workOrderTitle = view.findViewById(R.id.work_order_title);
            // The title's left text, which carries the order detail, is drawn bold.
            workOrderTitle.setLeftTxtType(Typeface.DEFAULT_BOLD);
            workOrderDetail = view.findViewById(R.id.work_order_detail);
            workOrderType = view.findViewById(R.id.work_order_type);
            workOrderCreateTime = view.findViewById(R.id.create_time);
            image = view.findViewById(R.id.image);
            switch (status) {
                case "1":
                    receive = view.findViewById(R.id.receive);
                    break;
                case "2":
                    workOrderName = view.findViewById(R.id.name);
                    break;
                case "3":
                    workOrderFinishTime = view.findViewById(R.id.finish_time);
                    break;
                case "5":
                    workOrderName = view.findViewById(R.id.name);
                    tvDealTime = view.findViewById(R.id.tv_dealtime);
                    workOrderLine = view.findViewById(R.id.view);
                    workOrderAddress = view.findViewById(R.id.work_order_address);
                    break;
            }
        }
    }

}
