/*
 * Shows one banner card in the device list: the constructor finds the image, name, tips and close
 * views once, and bindBanner fills the first three from the BannerItem carried by a list item
 * wrapper.
 */
package app.devicelist.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

import app.speaker.R;

public class BannerCardHolder extends RecyclerView.ViewHolder {
    public ImageView portraitIv;
    public TextView nameTv;
    public TextView tipsTv;
    public ImageView closeIv;

    public BannerCardHolder(View itemView) {
        super(itemView);

        portraitIv = (ImageView) itemView.findViewById(R.id.sm_device_portrait_iv);
        nameTv = (TextView) itemView.findViewById(R.id.sm_device_name_tv);
        tipsTv = (TextView) itemView.findViewById(R.id.sm_device_tips_tv);
        closeIv = (ImageView) itemView.findViewById(R.id.sm_device_close_iv);
    }

    public void bindBanner(DeviceListItemWrapper item, Context context) {
        // The wrapper must carry a BannerItem here, or this cast throws ClassCastException.
        final BannerItem bannerItem = (BannerItem) item.getObject();
        nameTv.setText(bannerItem.getTitle());
        tipsTv.setText(bannerItem.getSubtitle());
        // The placeholder drawable shows while the remote image loads, and DiskCacheStrategy.ALL
        // keeps both the downloaded and the transformed image on disk for later binds.
        Glide.with(context).load(bannerItem.getImgUrl()).placeholder(R.drawable.hardware_icon_default_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(portraitIv);
    }
}
