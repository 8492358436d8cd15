/*
 * Fills the home banner carousel. When the wrapper carries banner records, each picture path is
 * turned into a full URL with the base URL. A click listener is set that acts only on ad banners:
 * it records a click count with the current user's info, logs an event and opens the banner's
 * mobile page. Without records, two fixed images are shown and the click listener is removed.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zenritor.community.feature.property.work.WorkItemWrapper;
import com.zenritor.community.feature.web.WebActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：主页banner
 */
public class WorkTypeBannerHolder extends RecyclerView.ViewHolder {

    /**
     * The banner view is found once in the constructor and reused on every bind.
     */
    public Banner banner;
    public WorkTypeBannerHolder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.work_main_banner);
    }

    public void updateView(WorkItemWrapper itemWrapper, final Context context) {
        final List<BannerInfo> bannerList = (List<BannerInfo>) itemWrapper.getObject();
        // A null list and an empty list both go to the fallback images below.
        if (bannerList != null && bannerList.size() > 0) {
            List<String> imagePathList = new ArrayList<>();
            for (BannerInfo bannerInfo : bannerList) {
                imagePathList.add(AppConstants.withBaseUrl(bannerInfo.getPicUrl()));
            }
            banner.update(imagePathList);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Images are added in list order, so the clicked position indexes bannerList
                    // directly. For example, the second image maps to bannerList.get(1).
                    if (bannerList.get(position) != null) {
                        // Banners that are not ads do nothing when tapped.
                        if (bannerList.get(position).getAdAttr()) {
                            // The application context is cast to Community to reach the user state
                            // for the click record.
                            AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.CLICK_COUNT, context, bannerList.get(position), ((Community) context.getApplicationContext()).getUserState().getUserInfo());
                            EventReporter.logEvent(context, "PROPERTY_MAIN_BANNER");
                            WebActivity.launch(context, "WorkBanner", bannerList.get(position).getMobileH5Url());
                        }
                    }
                }
            });
        } else {
            List<String> imagePathList = new ArrayList<>();
            imagePathList.add("https://media.example:8021/operation/pic/download/Z3JvdXAxL00wMC8wMC8wNy93S2plR0Y1THc1MkFHX2VpQUFQa1p2eGxUc2M3MTkucG5n");
            imagePathList.add("https://media.example:8021/operation/pic/download/Z3JvdXAxL00wMC8wMC8wNy93S2plR0Y1THc5bUFjZ2s0QUFPcEw0aFp1aDQ3MzQucG5n");
            banner.update(imagePathList);
            // Clearing the listener stops a recycled holder from keeping the previous list's click
            // handler.
            banner.setOnBannerListener(null);
        }
    }
}
