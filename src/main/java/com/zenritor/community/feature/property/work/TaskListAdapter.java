/*
 * Renders a mixed list of OrderBean items, picking the rubbish-order or work-order layout by view
 * type 1 or 2. For each row, the order status and menu type decide the label text, the button text
 * and whether the button shows. Both the button and the whole card open a web page in WebActivity.
 * taskListStatus is fixed at construction and makes periodic rubbish orders show either remaining
 * tasks or completed tasks. Each click handler logs an analytics event before it navigates.
 */
package com.zenritor.community.feature.property.work;

import android.text.TextUtils;
import android.view.View;

import app.config5.H5UrlConstants;
import app.util3.EventReporter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.OrderListRsp;
import com.zenritor.community.bean.remote.rsp.RubbishOrderBean;
import com.zenritor.community.feature.web.WebActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TaskListAdapter extends BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder> {

    private static final int RUBBISH_SINGLE_ORDER = 1;//单次逃运
    private static final int RUBBISH_YEAR_ORDER = 2;//年度逃运
    private static final int RUBBISH_MONTH_ORDER = 3;//月度逃运
    private static final int RUBBISH_FREE_ORDER = 4;//免费逃运
    private static final int ORDER_PENDING = 1;
    private static final int ORDER_COMPLETED = 2;
    /**
     * Compared against ORDER_PENDING (1) and ORDER_COMPLETED (2); other values leave the
     * periodic-order count unset.
     */
    private int taskListStatus = 0;


    public TaskListAdapter(List<OrderBean> data,int taskListStatus) {
        super(data);
        // Types 1 and 2 equal OrderBean.RUBBISH_ORDER and WORK_ORDER, and convert switches on
        // these same numbers.
        addItemType(1, R.layout.layout_rubbish_order_item);
        addItemType(2, R.layout.layout_work_order_item);
        this.taskListStatus = taskListStatus;
    }

    private void initRubbishOrderData(BaseViewHolder helper, RubbishOrderBean item) {
        helper.setImageResource(R.id.image, R.drawable.icon_rubbish_order);
        // Statuses 1 to 6 each set a button label, and only status 5 also shows the mark text; any
        // other status hides both views.
        switch (item.getOrderStatus()) {
            case 1:
                helper.setText(R.id.tv_button, "结单");
                helper.getView(R.id.tv_button).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_mark).setVisibility(View.GONE);
                break;
            case 2:
                helper.setText(R.id.tv_button, "待验收");
                helper.getView(R.id.tv_button).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_mark).setVisibility(View.GONE);
                break;
            case 3:
                helper.setText(R.id.tv_button, "待评价");
                helper.getView(R.id.tv_button).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_mark).setVisibility(View.GONE);
                break;
            case 4:
                helper.setText(R.id.tv_button, "已完成");
                helper.getView(R.id.tv_button).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_mark).setVisibility(View.GONE);
                break;
            case 5:
                helper.setText(R.id.tv_button, "处理");
                helper.setText(R.id.tv_mark, "验收不合格");
                helper.getView(R.id.tv_mark).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_button).setVisibility(View.VISIBLE);
                break;
            case 6:
                helper.setText(R.id.tv_button, "已取消");
                helper.getView(R.id.tv_button).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_mark).setVisibility(View.GONE);
                break;
            default:
                helper.getView(R.id.tv_button).setVisibility(View.GONE);
                helper.getView(R.id.tv_mark).setVisibility(View.GONE);
        }
        // This runs after the status switch and can override it. For example, a yearly order with
        // status 4 in a pending list ends with the button reading "结单" instead of "已完成".
        switch (item.getMenuType()){
            case RUBBISH_SINGLE_ORDER:
            case RUBBISH_FREE_ORDER:
                helper.setText(R.id.tv_1,"房号："+item.getHouseAddress());
                helper.setText(R.id.tv_2,"服务包："+"单次");
                helper.setText(R.id.tv_time,"预约上门时间："+item.getServiceTime());
                break;
            case RUBBISH_MONTH_ORDER:
            case RUBBISH_YEAR_ORDER:
                helper.setText(R.id.tv_1,"服务包："+item.getServicePackage());
                helper.setText(R.id.tv_time,"服务时间："+item.getServiceTime());
                // When taskListStatus is neither 1 nor 2, tv_2 is not set here, and the button
                // keeps what the status switch chose.
                if (taskListStatus == ORDER_PENDING){
                    helper.setText(R.id.tv_2,"当前剩余任务："+item.getLeftHouses());
                    helper.setText(R.id.tv_button,"结单");
                    helper.getView(R.id.tv_button).setVisibility(View.VISIBLE);
                }
                if (taskListStatus == ORDER_COMPLETED){
                    helper.setText(R.id.tv_2,"当前完成任务："+item.getLeftHouses());
                    helper.getView(R.id.tv_button).setVisibility(View.GONE);
                }
                break;
            // An unknown menu type clears all texts and hides the button, even when the status
            // switch made it visible.
            default:
                helper.setText(R.id.tv_1,"");
                helper.setText(R.id.tv_2,"");
                helper.setText(R.id.tv_time,"");
                helper.getView(R.id.tv_button).setVisibility(View.GONE);
        }
        // The button and the card both route to rubbishOrderClick with the item bound to this row.
        helper.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rubbishOrderClick(item);
            }
        });
        helper.getView(R.id.cl_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rubbishOrderClick(item);
            }
        });
    }

    private void initWorkOrderData(BaseViewHolder helper, OrderListRsp.WorkOrderBean item) {
        helper.setImageResource(R.id.image, R.drawable.icon_work_order);
        helper.setText(R.id.tv_address, "地址：" + item.getHousesAddress());
        helper.setText(R.id.tv_time, "报修时间：" + item.getCreateTime());
        helper.setText(R.id.tv_detail, "详情：" + item.getDetail());
        helper.setText(R.id.tv_order_type, "类型：" + item.getOrderTypeStr());
        helper.setText(R.id.tv_button, item.getOrderStatusStr());
        helper.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workOrderClick(item);
            }
        });
        helper.getView(R.id.cl_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the button, a card tap always opens the detail page, whatever the status;
                // an empty or null URL does nothing.
                if (!TextUtils.isEmpty(item.getH5UrlDetail()))
                WebActivity.launch(getContext(), "OrderList", item.getH5UrlDetail());
            }
        });
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OrderBean item) {

        // Dispatches on the holder's view type, which the multi-item adapter takes from
        // OrderBean.getItemType; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                initRubbishOrderData(helper, item.getRubbishOrderBean());
                break;
            case 2:
                initWorkOrderData(helper, item.getWorkOrderBean());
                break;
        }

    }


    /**
     * Yearly and monthly orders open fixed mission pages. Single and free orders append the order
     * id, using the mission page when status is 1 and the end-task page otherwise. Other menu
     * types only log.
     */
    private void rubbishOrderClick(RubbishOrderBean item) {

        EventReporter.logEvent(Community.getInstance(), "PROPERTY_MAIN_RUBBISH");

        if (item.getMenuType()==RUBBISH_YEAR_ORDER){
            WebActivity.launch(getContext(), "OrderList", H5UrlConstants.MISSION_DETAIL_URL);
        }
        if (item.getMenuType()==RUBBISH_MONTH_ORDER) {
            WebActivity.launch(getContext(), "OrderList", H5UrlConstants.MISSION_DETAIL_TYPE3_URL);
        }
        if (item.getMenuType()==RUBBISH_SINGLE_ORDER||item.getMenuType()==RUBBISH_FREE_ORDER) {
            if (item.getOrderStatus()==1) {
                WebActivity.launch(getContext(), "OrderList", H5UrlConstants.Rubbish_MISSION_URL + item.getOrderId());
            }else {
                WebActivity.launch(getContext(), "OrderList", H5UrlConstants.END_TASK_URL + item.getOrderId());
            }
        }
    }

    private void workOrderClick(OrderListRsp.WorkOrderBean item) {

        // The same event name as for rubbish orders is logged here.
        EventReporter.logEvent(Community.getInstance(), "PROPERTY_MAIN_RUBBISH");

        // Status 1 opens the acceptance URL and any other status opens the detail URL; an empty or
        // null URL skips navigation.
        if (item.getOrderStatus() == 1) {
            if (!TextUtils.isEmpty(item.getH5UrlAccept()))
                WebActivity.launch(getContext(), "OrderList",item.getH5UrlAccept());
        } else {
            if (!TextUtils.isEmpty(item.getH5UrlDetail()))
                WebActivity.launch(getContext(), "OrderList", item.getH5UrlDetail());
        }
    }
}
