/*
 * Binds one work-order card. updateView writes the detail, type and time texts, maps the numeric
 * order status to a label and color, and maps the type item to an icon. Every tap is forwarded
 * with the bound HomeItemNormal to the caller's DetailClickListener, so the holder starts nothing
 * itself. The pay and evaluate buttons appear only for orders in the matching state; otherwise
 * they are hidden and their listeners cleared, so a recycled card does not keep another order's
 * buttons.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.HomeItemNormal;

public class HomeTypeSectionRepairHolder extends RecyclerView.ViewHolder{
    private TextView tvTitle;
    private TextView tvEvaluate;    //去评价
    private TextView tvPay;         //立即支付
    private TextView tvAmount;      //金额
    private TextView tvStatus;      //工单状态
    private TextView tvType;        // 类型
    private TextView tvDetail;      // 详情
    private TextView tvStartTime;   // 开始时间
    private ImageView image;
    private RelativeLayout root;

    public HomeTypeSectionRepairHolder(View inflate){
        super(inflate);
        root = inflate.findViewById(R.id.item_notify_content);
        tvTitle = inflate.findViewById(R.id.work_order_title);
        tvStatus = inflate.findViewById(R.id.work_order_status);
        tvType = inflate.findViewById(R.id.work_order_type);
        tvDetail = inflate.findViewById(R.id.work_order_detail);
        tvStartTime = inflate.findViewById(R.id.work_order_time_start);
        tvAmount = inflate.findViewById(R.id.work_order_amount);
        tvEvaluate = inflate.findViewById(R.id.work_order_evaluate);
        tvPay = inflate.findViewById(R.id.work_order_pay);
        image = inflate.findViewById(R.id.image);
    }

    public void updateView(final HomeItemNormal workOrderBean, final DetailClickListener clickListener, Context context) {
        // Both the title and the "详情：" line are filled from getDetail().
        tvTitle.setText(workOrderBean.getDetail());
        tvType.setText("类型："+workOrderBean.getTypeItemStr());
        tvDetail.setText("详情："+workOrderBean.getDetail());
        tvStartTime.setText("时间："+workOrderBean.getUpdateTime());

        // Status codes 1 to 7 each set a fixed label. Code 6 changes only the label and keeps
        // whatever color this view last had, and any other code leaves both label and color as
        // they were.
        switch (workOrderBean.getOrderStatus()){
            case 1:
                tvStatus.setText("待接单");
                tvStatus.setTextColor(context.getResources().getColor(R.color.txt_color9));
                break;
            case 2:
                tvStatus.setText("处理中");
                tvStatus.setTextColor(context.getResources().getColor(R.color.txt_color13));
                break;
            case 3:
                tvStatus.setText("已挂起");
                tvStatus.setTextColor(context.getResources().getColor(R.color.txt_color13));
                break;
            case 4:
                tvStatus.setText("待评价");
                tvStatus.setTextColor(context.getResources().getColor(R.color.txt_color9));
                break;
            case 5:
                tvStatus.setText("已完成");
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_262626));
                break;
            case 6:
                tvStatus.setText("已取消");
                break;
                case 7:
                    tvStatus.setText("待支付");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.txt_color9));
                    break;
            default:
                break;
        }

        // Type items 1 to 5 get the repair icon and 6 to 7 the suggestion icon; any other value
        // keeps the image the view already shows.
        switch (workOrderBean.getTypeItem()){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                image.setImageResource(R.drawable.icon_work_repair);
                break;
            case 6:
            case 7:
                image.setImageResource(R.drawable.icon_work_suggest);
                break;
            default:
                break;
        }

        // The detail click goes on the content layout found by item_notify_content rather than on
        // itemView, so only taps inside that layout open the details.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.workOrderDetailsClick(workOrderBean);
            }
        });

        // Both flags depend only on the status: 7 makes the card payable and 4 opens it for
        // evaluation, so no order shows both buttons at once.
        boolean isPayable = workOrderBean.getOrderStatus() == 7;
        boolean isEvaluate = workOrderBean.getOrderStatus() == 4;

        if (isPayable) {
            tvAmount.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            // The amount is "¥" followed by getAmount() as returned, with no formatting here; for
            // example, a value printing as 12.5 shows "¥12.5".
            tvAmount.setText("¥" + workOrderBean.getAmount());
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.payNowClick(workOrderBean);
                }
            });

        } else {
            // Hiding the button is not enough on its own: the listener is also cleared because
            // this view is reused for orders that cannot be paid.
            tvAmount.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvPay.setOnClickListener(null);
        }

        if (isEvaluate) {
            tvEvaluate.setVisibility(View.VISIBLE);
            tvEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.evaluateClick(workOrderBean);
                }
            });
        } else {
            // Same reuse rule as for pay: a card for an order not waiting for evaluation keeps
            // neither the button nor its callback.
            tvEvaluate.setVisibility(View.GONE);
            tvEvaluate.setOnClickListener(null);
        }
    }
}
