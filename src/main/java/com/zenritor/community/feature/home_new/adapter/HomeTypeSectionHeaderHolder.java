/*
 * Section title row: shows the title, picks an icon by matching the title against fixed names, and
 * shows a more link when the title carries a URL. Tapping more sends guests to VisitorActivity.
 * Other users get an event logged for the news and repair titles, a root-refresh flag set for the
 * repair titles, and the more URL opened in WebActivity.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.EventReporter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.HomeWrapperTitle;
import com.zenritor.community.feature.home_new.HomeNewViewModel;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.community.feature.web.WebActivity;

public class HomeTypeSectionHeaderHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView more;
    private ImageView icon;
    private View marginTop;

    public HomeTypeSectionHeaderHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.home_item_section_title_name);
        more = (TextView) itemView.findViewById(R.id.home_item_section_title_more);
        icon = (ImageView) itemView.findViewById(R.id.home_item_section_title_icon);
        marginTop = itemView.findViewById(R.id.top);
    }

    public void updateView(final HomeWrapperTitle title, final Context context, final HomeNewViewModel viewModel) {
        // The top spacer is hidden for the first section header and shown for all the others.
        marginTop.setVisibility(title.isFirstHeader() ? View.GONE : View.VISIBLE);
        // The icon is chosen by exact title text, and the two repair titles share one icon;
        // getName() must not be null, or equals throws.
        if (title.getName().equals("抗击疫情")) {
            icon.setImageResource(R.drawable.icon_shouye_kangjiyiqing);
        }else if (title.getName().equals("社区热点")) {
            icon.setImageResource(R.drawable.icon_shouye_shequredian);
        }else if (title.getName().equals("周边商铺")) {
            icon.setImageResource(R.drawable.icon_shouye_zhoubianshangpu);
        }else if (title.getName().equals("报事报修") || title.getName().equals("物业维修")) {
            icon.setImageResource(R.drawable.icon_shouye_wuyeweixiu);
        }else {
            // Clearing the icon matters because holders are recycled; without it, an unmatched
            // title would keep the previous row's icon.
            icon.setImageDrawable(null);
        }
        name.setText(title.getName());
        // A null or empty more URL hides the link.
        if (!TextUtils.isEmpty(title.getMore())) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //访客判断
                    if (viewModel.isGuest()) {
                        // Guests are sent to VisitorActivity and never reach the web page.
                        context.startActivity(new Intent(context, VisitorActivity.class));
                    } else {
                        if (title.getName().equals("报事报修") || title.getName().equals("物业维修")) {
                            // For the repair sections, the root refresh flag is set on the app
                            // state from the view model before the web page opens.
                            viewModel.getAppState().setRootRefresh(true);
                        }
                        if ("社区热点".equals(title.getName())) {
                            EventReporter.logEvent(context, "MAIN_NEWS_MORE");
                        } else if ("报事报修".equals(title.getName()) || "物业维修".equals(title.getName())) {
                            EventReporter.logEvent(context, "MAIN_REPAIR_MORE");
                        }
                        // The launch tag is the title followed by HomeMore, and the page opened is
                        // the title's more URL.
                        WebActivity.launch(context, title.getName() + "HomeMore", title.getMore());
                    }
                }
            });
        } else {
            more.setVisibility(View.GONE);
            // Removing the listener keeps a recycled view from running a handler left behind by an
            // earlier title.
            more.setOnClickListener(null);
        }
    }
}
