/*
 * Binds a picture card. updateView loads the item's picture into the image with Glide, after
 * resolving the path through AppConstants.withBaseUrl. A tap logs "MAIN_EPIDEMIC" and opens
 * WebActivity with the item's title, content and share fields.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.HomeItemHotNews;
import com.zenritor.community.feature.web.WebActivity;

public class HomeTypeSectionPicHolder extends RecyclerView.ViewHolder {
    public ImageView ivPic;
    public TextView name;

    public HomeTypeSectionPicHolder(View inflate) {
        super(inflate);
        ivPic = inflate.findViewById(R.id.home_item_section_pic);
    }

    public void updateView(final HomeItemHotNews singleBean,final Context context){
        Glide.with(context).load(AppConstants.withBaseUrl(singleBean.getPicUrl())).into(ivPic);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logEvent(context,"MAIN_EPIDEMIC");
                // Sharing is turned on only when getIsShare() returns exactly 1, so 0 or any other
                // value turns it off; the picture path is passed here as returned, without
                // withBaseUrl.
                WebActivity.launch(context,
                        singleBean.getTitle(),
                        singleBean.getContent(),
                        singleBean.getIsShare() == 1,
                        singleBean.getPicUrl(),
                        singleBean.getShareTitle(),
                        singleBean.getShareDesc());
            }
        });
    }
}
