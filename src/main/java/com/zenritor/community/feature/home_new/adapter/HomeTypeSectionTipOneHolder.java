/*
 * Binds the single-line notice row. updateView shows the first tip's title, and a tap on it logs
 * "MAIN_TIP" and opens that tip's H5 page. The "more" area opens the page from getMore(), except
 * that guests and users for whom hasNoHouse() is true go to VisitorActivity instead. With a null
 * wrapper or an empty list, the row shows "暂无" and both click listeners are cleared, so a recycled
 * row does nothing when tapped.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.EventReporter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.HomeItemNormal;
import com.zenritor.community.bean.remote.rsp.HomeWrapperTip;
import com.zenritor.community.feature.home_new.HomeNewViewModel;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.community.feature.web.WebActivity;

import java.util.List;

public class HomeTypeSectionTipOneHolder extends RecyclerView.ViewHolder {
    public TextView content;
    public RelativeLayout more;

    public HomeTypeSectionTipOneHolder(View inflate) {
        super(inflate);
        content=inflate.findViewById(R.id.home_item_tip_content);
        more = inflate.findViewById(R.id.home_item_tip_more);
    }

    public void updateView(final HomeWrapperTip tipsBean, final Context context, final HomeNewViewModel viewModel){
        if (tipsBean==null) {
            content.setText("暂无");
            content.setOnClickListener(null);
            more.setOnClickListener(null);
            return;
        }
        // Only index 0 of the list is used; any further tips are not shown in this row.
        final List<HomeItemNormal> tipsList = tipsBean.getList();
        if (tipsList != null && tipsList.size() > 0) {
            content.setText(tipsList.get(0).getTitle());
            // A TextView scrolls marquee-ellipsized text only while it is selected, so this lets a
            // long title scroll; the title is not trimmed here.
            content.setSelected(true);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.logEvent(context,"MAIN_TIP");
                    WebActivity.launch(context, "Tip", tipsList.get(0).getH5Url());
                }
            });
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guest and house check runs at tap time, so it uses the view model's
                    // state when the tap happens, not at bind.
                    if (viewModel.isGuest() || viewModel.hasNoHouse()) {
                        context.startActivity(new Intent(context, VisitorActivity.class));
                        return;
                    }
                    EventReporter.logEvent(context, "MAIN_TIP");
                    WebActivity.launch(context, "Tip", tipsBean.getMore());
                }
            });
        } else {
            content.setText("暂无");
            content.setOnClickListener(null);
            more.setOnClickListener(null);
        }
    }
}
