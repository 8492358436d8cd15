/*
 * Runs the rotating image banner at the top of the device list. initBanner runs from the
 * constructor and sets the image loader, a four-second delay, 12dp rounded corners, and an attach
 * listener that starts or stops autoplay. setBanners then collects the items' image URLs, sets
 * style and images, and calls start last. Autoplay and swiping are turned on only when there are
 * two or more images. The resulting canAutoPlay flag gates onResume and onPause, which come
 * through AdapterLifecycleListener.
 */
package app.devicelist.holder;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.DensityUtils;
import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.RoundBanner;
import com.evrerel.universalapp.devicelist.adapter.AdapterLifecycleListener;
import com.evrerel.universalapp.devicelist.adapter.SmDeviceListAdapter2;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.view.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends RecyclerView.ViewHolder implements AdapterLifecycleListener {
    public RoundBanner banner;
    private GlideImageLoader imageLoader;
    private View rootView;
    /**
     * Set true only after setBanners receives at least two URLs, and reset to false by an empty
     * list. onResume and onPause do nothing while it is false.
     */
    private boolean canAutoPlay = false;
    private Context context;
    /**
     * Number of URLs last handed to the banner.
     */
    private int bannerCount = 0;

    public BannerHolder(View view, Context context, SmDeviceListAdapter2.OnItemEventListener eventListener) {
        super(view);
        rootView = view;
        // context has to be assigned before initBanner, because initBanner uses it to convert the
        // 12dp corner radius to pixels.
        this.context = context;
        initBanner();
    }

    public void bindBanner(DeviceListItemWrapper wrapper) {
        List<BannerItem> list = (List<BannerItem>) wrapper.getObject();
        setBanners(list);
    }

    public void setBanners(List<BannerItem> list) {
        // A null or empty list only clears canAutoPlay. The banner itself is not touched, so the
        // images it showed before stay visible.
        if (list == null || list.size() == 0) {
            canAutoPlay = false;
            return;
        }

        List<String> urls = new ArrayList<>();
        int totalCount = list.size();

        // The loop runs totalCount + 2 times, but only indexes below totalCount add a URL. With 3
        // items, i goes from 0 to 4 and URLs are added for 0, 1 and 2, so urls keeps item order
        // one to one.
        for (int i = 0; i <= (totalCount + 1); i ++) {
            if (i < totalCount) {
                BannerItem item = list.get(i);
                urls.add(item.getImgUrl());
            }
        }

        bannerCount = urls.size();
        // A single image gets neither autoplay nor manual swiping.
        if (bannerCount <= 1) {
            canAutoPlay = false;
            banner.isAutoPlay(false);
            banner.setViewPagerIsScroll(false);
        } else {
            canAutoPlay = true;
            banner.isAutoPlay(true);
            banner.setViewPagerIsScroll(true);
        }

        //设置banner样式
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);

        //设置图片集合
        banner.setImages(urls);

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    public void initBanner() {
        banner = (RoundBanner) rootView.findViewById(AppResources.IdRes.banner);
        //设置图片加载器
        imageLoader = new GlideImageLoader();
        banner.setImageLoader(imageLoader);

        //设置轮播时间
        banner.setDelayTime(4000);

        // Starts autoplay when the banner is attached to a window and stops it when detached, so
        // rotation halts while the row is off screen.
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                banner.startAutoPlay();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                banner.stopAutoPlay();
            }
        });

        banner.setRadius(DensityUtils.dpToPx(context, 12));
    }

    @Override
    public void onResume() {
        // Needs the banner and canAutoPlay. On API 19 and later, where View.isAttachedToWindow
        // exists, a detached banner is also skipped. On earlier versions attachment is not
        // checked.
        if (banner != null && canAutoPlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                if (!banner.isAttachedToWindow()){
                    return;
                }

            }
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: it stops autoplay only when autoplay was enabled and, on API 19 and
        // later, only when the banner is attached.
        if (banner != null && canAutoPlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                if (!banner.isAttachedToWindow()){
                    return;
                }

            }
            banner.stopAutoPlay();

        }
    }
}
