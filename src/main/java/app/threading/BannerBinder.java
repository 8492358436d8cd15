/*
 * Fills a banner carousel from remote banner entries or, when there are none, from a single local
 * fallback image. With entries, each picture path is prefixed through AppConstants.withBaseUrl. A
 * click opens the entry's mobile page only if its ad flag is set, and logs the event first.
 * Without entries, the fallback slide is clickable only when canClick is true, and then opens the
 * given url.
 */
package app.threading;

import android.content.Context;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.feature.home_new.banner_new.DataBean;
import com.zenritor.community.feature.home_new.banner_new.ImageAdapter;
import com.zenritor.community.feature.home_new.banner_new.ImageNetAdapter;
import com.zenritor.community.feature.web.WebActivity;
import com.youth.banner2.BannerNew;
import com.youth.banner2.listener.OnBannerNewListener;

import java.util.ArrayList;
import java.util.List;

public class BannerBinder {
    /**
     * Convenience form: the fallback slide is not clickable and the url is empty.
     */
    public static void setupBanner(Context context, BannerNew banner, List<BannerInfo> bannerList, String eventId, int defaultImage) {
        bindBanner(context, banner, bannerList, eventId, defaultImage, false, "");
    }

    public static void bindBanner(Context context, BannerNew banner, List<BannerInfo> bannerList, String eventId, int defaultImage, boolean canClick, String url) {
        // Null and empty lists both fall through to the fallback image.
        if (bannerList != null && bannerList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (BannerInfo bannerInfo : bannerList) {
                list.add(AppConstants.withBaseUrl(bannerInfo.getPicUrl()));
            }
            banner.setAdapter(new ImageNetAdapter(com.zenritor.community.feature.home_new.banner_new.DataBean.transformData(list)))
                    .setOnBannerListener(new OnBannerNewListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // position indexes the original bannerList, which matches the adapter
                            // data because the url list was built in the same order. Null entries,
                            // and entries whose getAdAttr is false, ignore the tap.
                            if (bannerList.get(position) != null && bannerList.get(position).getAdAttr()) {
                                EventReporter.logEvent(context, eventId);
                                WebActivity.launch(context,"MyHomeBanner", bannerList.get(position).getMobileH5Url());
                            }
                        }
                    });
        } else {
            List<com.zenritor.community.feature.home_new.banner_new.DataBean> list = new ArrayList<>();
            list.add(new com.zenritor.community.feature.home_new.banner_new.DataBean(defaultImage));
            // Passing null as the listener leaves the fallback slide with no click action.
            banner.setAdapter(new ImageAdapter(list)).setOnBannerListener(canClick ? new OnBannerNewListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    EventReporter.logEvent(context,eventId);
                    WebActivity.launch(context,"",url);
                }
            } : null);
        }
    }
}
