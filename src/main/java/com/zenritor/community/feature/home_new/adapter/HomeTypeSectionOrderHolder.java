/*
 * Binds one work-order row on the home list. The constructor looks up the five text views once,
 * and updateView fills them from a HomeItemNormal: the title view shows getOrderState(), the
 * status view shows getDetail() and the time view shows getUpdateTime(). It also makes the whole
 * row log a "MAIN_REPAIR" event and open that order's H5 page in WebActivity.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.EventReporter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.HomeItemNormal;
import com.zenritor.community.feature.web.WebActivity;

public class HomeTypeSectionOrderHolder extends RecyclerView.ViewHolder {
    public TextView title;       //工单内容
    public TextView type;        //工单类型
    public TextView status;      //工单状态
    public TextView time;        //创建时间
    public TextView detail;      //详情跳转

    public HomeTypeSectionOrderHolder(View inflate) {
        super(inflate);
        title=inflate.findViewById(R.id.work_order_title);
        type=inflate.findViewById(R.id.work_order_type);
        status=inflate.findViewById(R.id.work_order_status);
        time = inflate.findViewById(R.id.create_time);
        detail=inflate.findViewById(R.id.item_notify_detail);
    }


    public void updateView(final HomeItemNormal normal, final Context context) {
        title.setText(normal.getOrderState());
        // The type line joins the order type and the type item with a middle dot, so "A" and "B"
        // give "A·B"; when the item string is null or empty, only the order type is shown.
        StringBuilder sbType=new StringBuilder(normal.getOrderTypeStr());
        if (!TextUtils.isEmpty(normal.getTypeItemStr())) sbType.append("·").append(normal.getTypeItemStr());
        type.setText(sbType.toString());
        status.setText(normal.getDetail());
        time.setText(normal.getUpdateTime());
        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // order it currently shows rather than the one it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logEvent(context,"MAIN_REPAIR");
                WebActivity.launch(context,"HomeOrderDetail",normal.getH5Url());
            }
        });

    }
}
