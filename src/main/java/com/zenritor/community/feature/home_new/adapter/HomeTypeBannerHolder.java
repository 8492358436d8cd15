/*
 * Row that holds the top image carousel. updateView turns the wrapper's BannerInfo list into full
 * image URLs through AppConstants.withBaseUrl, and a tap on a slide whose ad flag is set logs an
 * event and opens that slide's mobile H5 page. With no banner data it shows two fixed images and
 * clears the click listener.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.feature.home_new.HomeItemWrapper;
import com.zenritor.community.feature.web.WebActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeBannerHolder extends RecyclerView.ViewHolder {
    public Banner banner;

    public HomeTypeBannerHolder(View itemView) {
        super(itemView);
        banner = (Banner) itemView.findViewById(R.id.home_item_banner);
    }

    public void updateView(final HomeItemWrapper itemWrapper, final Context context) {
        // The payload must be a List<BannerInfo>; a null or empty list takes the fixed-image
        // branch.
        final List<BannerInfo> bannerList = (List<BannerInfo>) itemWrapper.getObject();
        if (bannerList != null && bannerList.size() > 0) {
            List<String> urls = new ArrayList<>();
            for (BannerInfo info : bannerList) {
                // URLs are built in list order, so a carousel position maps straight back to the
                // same index in bannerList.
                urls.add(AppConstants.withBaseUrl(info.getPicUrl()));
            }
            banner.update(urls);
            //设置监听
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only slides whose getAdAttr() is true respond to a tap; a null entry or a
                    // false flag makes the tap do nothing.
                    if (bannerList.get(position) != null && bannerList.get(position).getAdAttr()) {
                        EventReporter.logEvent(context, "MAIN_BANNER");
                        WebActivity.launch(context, "HomeBanner", bannerList.get(position).getMobileH5Url());
                    }
                }
            });
        } else {
            // Fallback when there is no data: two fixed image URLs.
            List<String> urls = new ArrayList<>();
            urls.add("https://images.example:8021/operation/pic/download/Z3JvdXAxL00wMC8wMC8wNy93S2plR0Y1THc1MkFHX2VpQUFQa1p2eGxUc2M3MTkucG5n");
            urls.add("https://images.example:8021/operation/pic/download/Z3JvdXAxL00wMC8wMC8wNy93S2plR0Y1THc5bUFjZ2s0QUFPcEw0aFp1aDQ3MzQucG5n");
            banner.update(urls);
            // Clearing the listener stops a recycled holder from opening links that belong to an
            // earlier banner list.
            banner.setOnBannerListener(null);
        }
    }
}
