/*
 * Row for the bulletin news section, built on a second carousel widget, BannerNew. The list form
 * of updateView, which the adapter calls, prefixes each item's picture URL, wraps the items in an
 * ImageNetAdapter and sizes the carousel. With several items it becomes a gallery that shows the
 * edges of neighbouring images; with one item it shows a single full-width image at a fixed aspect
 * ratio and no indicator. A tap logs a bulletin event with the item's uuid and opens its H5 page.
 * The single-item form of updateView fills the pic, title and detail views and makes the whole row
 * clickable.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.bumptech.glide.Glide;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.HomeItemNormal;
import com.zenritor.community.feature.home_new.banner_new.DataBean;
import com.zenritor.community.feature.home_new.banner_new.ImageNetAdapter;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.CommonUtil;
import com.youth.banner2.BannerNew;
import com.youth.banner2.listener.OnBannerNewListener;

import java.util.List;

public class HomeTypeSectionBulletinHolder extends RecyclerView.ViewHolder {
    public ImageView pic;
    public TextView title;
    public TextView detail;
    public BannerNew banner;

    public HomeTypeSectionBulletinHolder(View itemView) {
        super(itemView);
        pic = (ImageView) itemView.findViewById(R.id.announce_img);
        title = (TextView) itemView.findViewById(R.id.announce_title);
        detail = (TextView) itemView.findViewById(R.id.announce_detail);
        banner = itemView.findViewById(R.id.banner_new);
    }

    public void updateView(final HomeItemNormal hotBean, final Context context) {
        // The picture URL goes through AppConstants.withBaseUrl before Glide loads it into pic.
        Glide.with(context).load(AppConstants.withBaseUrl(hotBean.getPicUrl())).into(pic);
        title.setText(hotBean.getTitle());
        detail.setText(hotBean.getDetail());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logEvent(context, "MAIN_NEWS");
                WebActivity.launch(context, "HomeBullet", hotBean.getH5Url());
            }
        });
    }

    public void updateView(List<HomeItemNormal> hotBeanList, final Context context) {
        for (int i = 0; i < hotBeanList.size(); i++) {
            // Rewrites each item's picUrl in place, so the items in the adapter's row data now
            // hold the prefixed URL.
            hotBeanList.get(i).setPicUrl(AppConstants.withBaseUrl(hotBeanList.get(i).getPicUrl()));
        }
        // A final alias, so the click listeners below can index the same list the carousel was
        // built from.
        final List<HomeItemNormal> finalHotBeanList = hotBeanList;
        ImageNetAdapter adapter = new ImageNetAdapter(DataBean.setData(hotBeanList), true);
        // Width in dp of the neighbouring images at each side of the gallery: the screen width
        // converted to dp, minus fixed amounts, halved; on a 360dp-wide screen (360 - 266 - 28 -
        // 20) / 2 = 23.
        int itemEachWidth = (CommonUtil.pxToDp(context, Community.getInstance().getScreenPra().widthPixels) - 266 - 28 - 20) / 2 ;
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        //只有1个数据时，使用removeIndicator()方法
        if (hotBeanList.size() > 1) {
            //高度需要去设置
            layoutParams.height = CommonUtil.dpToPx(context, 120.0F);
            // Several items: the height is set to 120dp converted to pixels, and auto loop stays
            // off.
            banner.setLayoutParams(layoutParams);
            // The gallery effect receives the side width computed above.
            banner.setAdapter(adapter)
                    .isAutoLoop(false)
                    .setBannerGalleryEffect(itemEachWidth, 10) //设置画廊效果 ,显示左右两张图的宽度
                    .setOnBannerListener(new OnBannerNewListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // The tapped position is used directly as an index into
                            // finalHotBeanList to get the uuid that is logged and the H5 URL that
                            // is opened.
                            EventReporter.logBulletinEvent(context,"MAIN_NEWS", finalHotBeanList.get(position).getUuid());
                            WebActivity.launch(context, "HomeBullet", finalHotBeanList.get(position).getH5Url());
                        }
                    });
        } else {
            //适配图片比例
            layoutParams.width = Community.getInstance().getScreenPra().widthPixels - CommonUtil.dpToPx(context, 28.0F);
            // One item, or none: the width is the screen width minus 28dp, and the height keeps a
            // 156:347 ratio by integer division; for example, a 1080px screen where 28dp is 84px
            // gives 996, and 996 * 156 / 347 = 447.
            layoutParams.height = layoutParams.width * 156 / 347;
            banner.setLayoutParams(layoutParams);
            // Click handling is the same as in the gallery branch.
            banner.setAdapter(adapter)
                    .isAutoLoop(false)
                    .removeIndicator() //只有一张图的情况
                    .setOnBannerListener(new OnBannerNewListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            EventReporter.logBulletinEvent(context,"MAIN_NEWS", finalHotBeanList.get(position).getUuid());
                            WebActivity.launch(context, "HomeBullet", finalHotBeanList.get(position).getH5Url());
                        }
                    });
        }
    }
}
