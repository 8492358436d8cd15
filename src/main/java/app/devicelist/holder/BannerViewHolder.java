/*
 * Loads a banner model's image URL into one image view with 8 dp rounded corners, and does nothing
 * when there is no model or no URL.
 */
package app.devicelist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.log2.DisplayUtil;
import app.host.AppHost;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.view.CornersTransform;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public ImageView bannerIv;

    public BannerViewHolder(View root) {
        super(root);
        this.bannerIv = root.findViewById(R.id.sm_device_image_iv);
    }

    public void loadBanner(Context context, HardwareBannerModel model) {
        // A null model or an empty banner URL returns before any request, so the image view is
        // left as it was.
        if (model == null || TextUtils.isEmpty(model.getBanner())) return;

        // The corner radius is 8 dp, converted to pixels with the passed context.
        CornersTransform cornersTransform = new CornersTransform(context, DisplayUtil.dpToPx(context, 8.0F));
        // Glide is started with the AppHost context rather than the passed one. RESOURCE caches
        // the decoded and transformed bitmap on disk, so a later load of the same URL skips the
        // rounding step.
        Glide.with(AppHost.getInstance().getContext())
                .asBitmap()
                .load(model.getBanner())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(cornersTransform)
                .into(bannerIv);
    }
}
