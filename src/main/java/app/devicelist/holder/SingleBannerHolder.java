/*
 * Shows one banner image. bindData loads the image URL of the first content item through Glide as
 * a bitmap into bannerImage. The image gets 4dp rounded corners, and the source data is cached on
 * disk.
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

public class SingleBannerHolder extends RecyclerView.ViewHolder {

    public ImageView bannerImage;

    public SingleBannerHolder(View itemView) {
        super(itemView);
        bannerImage = itemView.findViewById(AppResources.IdRes.hardware_iv_multi_banner_1);
    }

    public void bindData(Context context, PlaceDataModel item) {
        // A null model or a null content list returns without loading, so the view keeps whatever
        // image it showed before.
        if (item==null||item.getContent()==null){
            return;
        }
        // Only the first content item is used; any later ones are ignored.
        BaseContentItem content=item.getContent().get(0);
        // The 4dp corner radius is converted to pixels for the current display.
        CornersTransform transform = new CornersTransform(context, DisplayUtil.dpToPx(context,4));
        if (content!=null){
            // DiskCacheStrategy.DATA caches the original downloaded data, so the rounded-corner
            // transform is applied again on each load.
            Glide.with(AppHost.getInstance().getContext())
                    .asBitmap()
                    .load(content.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(transform)
                    .into(bannerImage);
        }
    }
}
