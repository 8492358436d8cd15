/*
 * Loads the first four image URLs of a place-data content list into four image views with 4 dp
 * rounded corners. The loads are nested, so each image loads only if every earlier entry is
 * non-null. For example, entries [a, null, c, d] load only banner1Iv. All four requests share one
 * transform and cache the original data on disk.
 */
package app.devicelist.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.log2.DisplayUtil;
import app.host.AppHost;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.devicelist.model.BaseContentItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.smarthome.view.CornersTransform;

/**
 * 多图view
 */
public class MultiBannerViewHolder4 extends RecyclerView.ViewHolder {

    /**
     * These are the four image slots, filled in list order from the content entries at index 0 to
     * 3.
     */
    public ImageView banner1Iv;
    public ImageView banner2Iv;
    public ImageView banner3Iv;
    public ImageView banner4Iv;

    public MultiBannerViewHolder4(View root) {
        super(root);
        this.banner1Iv = root.findViewById(R.id.hardware_iv_multi_banner_1);
        this.banner2Iv = root.findViewById(R.id.hardware_iv_multi_banner_2);
        this.banner3Iv = root.findViewById(R.id.hardware_iv_multi_banner_3);
        this.banner4Iv = root.findViewById(R.id.hardware_iv_multi_banner_4);
    }

    public void loadBanners(Context context, PlaceDataModel banner) {
        // A null model or a null content list returns before any request.
        if (banner == null || banner.getContent() == null) return;

        // The content list must not be empty, because get(0) is called without a size check.
        BaseContentItem firstItem = banner.getContent().get(0);
        // One transform with a 4 dp radius is reused for every request.
        CornersTransform cornersTransform = new CornersTransform(context, DisplayUtil.dpToPx(context, 4.0F));
        if (firstItem != null) {
            // DATA caches the downloaded source, so the corner transform runs again on each
            // decode.
            Glide.with(AppHost.getInstance().getContext())
                    .asBitmap()
                    .load(firstItem.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(cornersTransform)
                    .into(banner1Iv);
            // Reaching this line requires at least two entries, because get(1) has no size check.
            BaseContentItem secondItem = banner.getContent().get(1);
            if (secondItem != null) {
                Glide.with(AppHost.getInstance().getContext())
                        .asBitmap()
                        .load(secondItem.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(cornersTransform)
                        .into(banner2Iv);

                // This line needs at least three entries; it runs only when the first two entries
                // are non-null.
                BaseContentItem thirdItem = banner.getContent().get(2);
                if (thirdItem != null) {
                    Glide.with(AppHost.getInstance().getContext())
                            .asBitmap()
                            .load(thirdItem.getImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .transform(cornersTransform)
                            .into(banner3Iv);

                    // This line needs at least four entries; it runs only when the first three
                    // entries are non-null.
                    BaseContentItem fourthItem = banner.getContent().get(3);
                    if (fourthItem != null) {
                        Glide.with(AppHost.getInstance().getContext())
                                .asBitmap()
                                .load(fourthItem.getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .transform(cornersTransform)
                                .into(banner4Iv);
                    }
                }
            }
        }

    }
}
