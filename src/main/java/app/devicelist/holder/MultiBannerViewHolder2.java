/*
 * Loads the first two image URLs of a place-data content list into two image views with 4 dp
 * rounded corners. The second image loads only when the first entry is non-null.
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
public class MultiBannerViewHolder2 extends RecyclerView.ViewHolder {

    public ImageView banner1Iv;
    public ImageView banner2Iv;

    public MultiBannerViewHolder2(View root) {
        super(root);
        this.banner1Iv = root.findViewById(R.id.hardware_iv_multi_banner_1);
        this.banner2Iv = root.findViewById(R.id.hardware_iv_multi_banner_2);
    }

    public void loadBanners(Context context, PlaceDataModel banner) {
        // Nothing loads when the model or its content list is null, and both views stay as they
        // were.
        if (banner == null || banner.getContent() == null) return;

        // The content list must not be empty here, because get(0) is called without a size check.
        BaseContentItem firstItem = banner.getContent().get(0);
        // One transform with a 4 dp radius is shared by both requests.
        CornersTransform cornersTransform = new CornersTransform(context, DisplayUtil.dpToPx(context, 4.0F));
        if (firstItem != null) {
            // DATA caches the original downloaded data on disk, so rounding runs again on each
            // decode.
            Glide.with(AppHost.getInstance().getContext())
                    .asBitmap()
                    .load(firstItem.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(cornersTransform)
                    .into(banner1Iv);
            // Once the first entry is non-null, the list must hold at least two entries, because
            // get(1) is read without a size check.
            BaseContentItem secondItem = banner.getContent().get(1);
            // A null second entry leaves banner2Iv as it was.
            if (secondItem != null) {
                Glide.with(AppHost.getInstance().getContext())
                        .asBitmap()
                        .load(secondItem.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(cornersTransform)
                        .into(banner2Iv);
            }
        }

    }
}
