/*
 * Binds the scrolling notice row. updateView turns each tip title into a line of at most 15
 * characters and starts the MarqueeView cycling through the lines with bottom-in and top-out
 * animations. Tapping a line logs "MAIN_TIP" and opens that tip's H5 page. The "more" area sends
 * guests and users for whom hasNoHouse() is true to VisitorActivity, and everyone else to the page
 * from getMore().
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
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeSectionTipsHolder extends RecyclerView.ViewHolder {
    public MarqueeView content;
    public RelativeLayout more;

    public HomeTypeSectionTipsHolder(View inflate) {
        super(inflate);
        content=inflate.findViewById(R.id.home_item_tip_content);

        more = inflate.findViewById(R.id.home_item_tip_more);
    }

    /**
     * tipsBean must not be null, because getList() is called on it before any check.
     */
    public void updateView(final HomeWrapperTip tipsBean, final Context context, final HomeNewViewModel viewModel){
        final List<HomeItemNormal> tipsList = tipsBean.getList();
        if (tipsList != null && tipsList.size() > 0) {
            List<String > textList= new ArrayList<>();
            for (HomeItemNormal bean:tipsList) {
                String text = bean.getTitle();
                // Titles longer than 15 characters are cut to their first 15, so a 20-character
                // title shows characters 0 to 14; a null title throws here.
                if (text.length() > 15)  text = text.substring(0, 15);
                textList.add(text);
            }
            content.startWithList(textList);
            // This call supplies the bottom-in and top-out animations played between lines.
            content.startWithList(textList, R.anim.anim_bottom_in, R.anim.anim_top_out);
            content.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    EventReporter.logEvent(context,"MAIN_TIP");
                    WebActivity.launch(context, "Tip", tipsList.get(position).getH5Url());
                }
            });
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guest and house check runs at tap time, so it reflects the view model's
                    // state when the tap happens.
                    if (viewModel.isGuest() || viewModel.hasNoHouse()) {
                        context.startActivity(new Intent(context, VisitorActivity.class));
                        return;
                    }
                    EventReporter.logEvent(context,"MAIN_TIP");
                    WebActivity.launch(context, "Tip", tipsBean.getMore());
                }
            });
        } else {
            // A null or empty list only clears these listeners; the marquee keeps any lines it had
            // from a previous bind.
            content.setOnClickListener(null);
            more.setOnClickListener(null);
        }
    }
}
