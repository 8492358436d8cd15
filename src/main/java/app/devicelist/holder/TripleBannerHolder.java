/*
 * Fills a three-image banner row. It loads the image URLs of the first three content items through
 * Glide into three image views, sharing one 4dp rounded-corner transform. The loads are nested:
 * the second runs only if the first item is non-null, and the third only if the second is
 * non-null.
 */
package app.devicelist.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.devicelist.model.BaseContentItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.smarthome.view.CornersTransform;

import app.host.AppHost;
import app.log2.DisplayUtil;
import app.speaker.AppResources;

public class TripleBannerHolder extends RecyclerView.ViewHolder {
    public ImageView bannerImage1;
    public ImageView bannerImage2;
    public ImageView bannerImage3;

    public TripleBannerHolder(View itemView) {
        super(itemView);
        bannerImage1 = itemView.findViewById(AppResources.IdRes.hardware_iv_multi_banner_1);
        bannerImage2 = itemView.findViewById(AppResources.IdRes.hardware_iv_multi_banner_2);
        bannerImage3 = itemView.findViewById(AppResources.IdRes.hardware_iv_multi_banner_3);
    }

    public void bindData(Context context, PlaceDataModel item) {
        // A null model or content list returns before any load, so all three views keep their
        // earlier images.
        if (item==null||item.getContent()==null){
            return;
        }
        // The content list is read by index up to 2. Once the first two entries are non-null, it
        // needs at least three entries.
        BaseContentItem content1=item.getContent().get(0);
        // One transform object serves all three requests, giving each image the same 4dp radius.
        CornersTransform transform = new CornersTransform(context, DisplayUtil.dpToPx(context,4));
        if (content1!=null){
            Glide.with(AppHost.getInstance().getContext())
                    .asBitmap()
                    .load(content1.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(transform)
                    .into(bannerImage1);
            // Because this read is nested, a null first item skips the second and third. A list of
            // [a, null, c] therefore shows only a.
            BaseContentItem content2=item.getContent().get(1);
            if (content2!=null){
                Glide.with(AppHost.getInstance().getContext())
                        .asBitmap()
                        .load(content2.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(transform)
                        .into(bannerImage2);
                // Read only when the second item is present; otherwise bannerImage3 is left
                // untouched.
                BaseContentItem content3=item.getContent().get(2);
                if (content3!=null){
                    Glide.with(AppHost.getInstance().getContext())
                            .asBitmap()
                            .load(content3.getImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .transform(transform)
                            .into(bannerImage3);
                }
            }
        }
    }
}
