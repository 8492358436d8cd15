/*
 * Binds an operation card from a BannerItem. It loads a center-cropped image with rounded corners
 * through Glide, sets the title and subtitle, and shows a play icon only when a JSON flag in the
 * item's extra info asks for it.
 */
package app.devicelist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

import app.speaker.R;
import app.log2.DisplayUtil;

public class OperationHolder extends RecyclerView.ViewHolder {
    public ImageView imageIv;
    public TextView titleTv;
    public TextView subtitleTv;
    public ImageView playIv;

    public OperationHolder(View itemView) {
        super(itemView);
        imageIv = itemView.findViewById(R.id.sm_device_activity_operation_iv);
        titleTv =  itemView.findViewById(R.id.sm_device_activity_operation_title_tv);
        subtitleTv = itemView.findViewById(R.id.sm_device_activity_operation_subtitle_tv);
        playIv = itemView.findViewById(R.id.sm_device_activity_operation_play_iv);
    }

    public void bindOperation(DeviceListItemWrapper dataBeanWrapper, Context context) {
        BannerItem bannerItem= (BannerItem) dataBeanWrapper.getObject();
        // The transforms run in order: first a center crop to fill the view, then corners rounded
        // by 4 dp, converted to pixels for the screen density.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(),new RoundedCorners( DisplayUtil.dpToPx(context,4)));
        Glide.with(context).load(bannerItem.getImgUrl()).apply(options).into(imageIv);
        titleTv.setText(bannerItem.getTitle());
        subtitleTv.setText(bannerItem.getSubtitle());
        String extroInfo = bannerItem.getExtrInfo();
        Log.d("ddextroInfo", "updateView: "+ bannerItem.getTitle()+extroInfo);
        // The play icon shows only when the extra info is non-empty JSON whose isVideo key is
        // true, for example {"isVideo":true}. Empty text, a missing key or a false value all reach
        // the GONE line below.
        if(!TextUtils.isEmpty(extroInfo)){
            JSONObject extroJson = JSON.parseObject(extroInfo);
            if(extroJson!=null&&extroJson.containsKey("isVideo")&&extroJson.getBoolean("isVideo")){
                playIv.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Hiding the icon explicitly matters because holders are reused: a holder last bound to a
        // video item would otherwise keep its play icon visible.
        playIv.setVisibility(View.GONE);
    }
}
