/*
 * Binds a row of up to two shop banners. updateView loads the pictures of the first two items into
 * the left and right images with Glide, after resolving each path through
 * AppConstants.withBaseUrl. A tap on either image opens that item's H5 page in WebActivity titled
 * "Shop".
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.AppConstants;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.HomeWrapperShop;
import com.zenritor.community.feature.web.WebActivity;

import java.util.List;

public class HomeTypeSectionShopHolder extends RecyclerView.ViewHolder {

    public ImageView shopLeft;
    public ImageView shopRight;

    public HomeTypeSectionShopHolder(View inflate) {
        super(inflate);
        shopLeft =inflate.findViewById(R.id.home_item_shop_left);
        shopRight = inflate.findViewById(R.id.home_item_shop_right);
    }

    /**
     * Items are taken by index. With two or more, only indexes 0 and 1 are shown; with one, only
     * the left image is bound; with an empty list nothing is set, so both views keep what a
     * previous bind gave them.
     */
    public void updateView(final List<HomeWrapperShop.HomeShopItem> shopItemList, final Context context){


        if (shopItemList.size() >= 2) {
            Glide.with(context).load(AppConstants.withBaseUrl(shopItemList.get(0).getPicUrl())).into(shopLeft);
            Glide.with(context).load(AppConstants.withBaseUrl(shopItemList.get(1).getPicUrl())).into(shopRight);
            // Each listener looks up its item by index only when clicked, in the list captured by
            // this bind.
            shopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.launch(context, "Shop", shopItemList.get(0).getH5Url());
                }
            });
            shopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.launch(context, "Shop", shopItemList.get(1).getH5Url());
                }
            });
        } else if (shopItemList.size() == 1) {
            Glide.with(context).load(AppConstants.withBaseUrl(shopItemList.get(0).getPicUrl())).into(shopLeft);
            shopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.launch(context, "Shop", shopItemList.get(0).getH5Url());
                }
            });
        }
    }
}
