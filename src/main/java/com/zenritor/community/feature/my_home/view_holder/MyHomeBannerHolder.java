/*
 * Shows the home banner carousel. The constructor starts the banner view, and updateBanner
 * replaces its adapter with one of two things: remote images that can open a web page when tapped,
 * or a single bundled placeholder image.
 */
package com.zenritor.community.feature.my_home.view_holder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.databinding.ItemMyHomeBannerBinding;
import com.zenritor.community.feature.home_new.banner_new.DataBean;
import com.zenritor.community.feature.home_new.banner_new.ImageAdapter;
import com.zenritor.community.feature.home_new.banner_new.ImageNetAdapter;
import com.zenritor.community.feature.web.WebActivity;
import com.youth.banner2.listener.OnBannerNewListener;

import java.util.ArrayList;
import java.util.List;

/**
 *首页轮播图
 */
public class MyHomeBannerHolder extends RecyclerView.ViewHolder {

    private ItemMyHomeBannerBinding binding;

    private Context context;

    public MyHomeBannerHolder(Context context,ItemMyHomeBannerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        binding.myHomeBanner.start();
    }

    /**
     * A null or empty list falls back to one local drawable with no click handling. Otherwise each
     * picture path is joined with the base URL in list order, so carousel position N matches
     * bannerList index N in the click handler below.
     */
    public void updateBanner(final List<BannerInfo> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (BannerInfo banner : bannerList) {
                list.add(AppConstants.withBaseUrl(banner.getPicUrl()));
            }
            binding.myHomeBanner
                    .setAdapter(new ImageNetAdapter(DataBean.transformData(list)))
                    .setOnBannerListener(new OnBannerNewListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // Only non-null entries whose getAdAttr flag is true react to a tap:
                            // the event is logged, then that entry's mobile H5 URL opens in
                            // WebActivity.
                            if (bannerList.get(position) != null && bannerList.get(position).getAdAttr()) {
                                EventReporter.logEvent(context, "MAIN_HOME_BANNER");
                                WebActivity.launch(context, "MyHomeBanner", bannerList.get(position).getMobileH5Url());
                            }
                        }
                    });
        } else {
            //初始化默认banner图
            List<DataBean> list = new ArrayList<>();
            list.add(new DataBean(R.drawable.image_myhome_banner));
            ImageAdapter adapter = new ImageAdapter(list);
            // Passing null as the listener leaves the placeholder with no click handling.
            binding.myHomeBanner
                    .setAdapter(adapter)
                    .setOnBannerListener(null);
        }
    }
}
