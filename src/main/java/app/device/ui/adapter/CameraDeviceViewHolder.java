/*
 * Holds references to the child views of one camera device row. The views are looked up once in
 * the constructor by resource id, so binding code can reach them through public fields instead of
 * searching the view tree on each bind. The fields hold no state of their own; what they show
 * comes entirely from whoever binds the holder.
 */
package app.device.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

public class CameraDeviceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each lookup searches only this row view's subtree. findViewById returns null for an id
     * absent from that layout, and each cast throws ClassCastException if the view found has a
     * different type, so the layout must match these types.
     */
    public CameraDeviceViewHolder(View view) {
        super(view);
        ImageView statusIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_status);
        TextView statusText = (TextView) view.findViewById(AppResources.IdRes.tv_status);
        locationText = (TextView) view.findViewById(AppResources.IdRes.tv_location);
        ImageView cameraIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_camera_icon);
        nameText = (TextView) view.findViewById(AppResources.IdRes.tv_name);
        sharedText = (TextView) view.findViewById(AppResources.IdRes.tv_shared);
        previewLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_preview);
        playIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_play);
        previewIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_preview);
        updatingIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_updating);
        noOrderLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_no_order);
        tipsTitleText = (TextView) view.findViewById(AppResources.IdRes.tv_tips_title);
        offlineTipIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_offline_tip);
        tipsSubText = (TextView) view.findViewById(AppResources.IdRes.tv_tips_sub);
        goToOrderText = (TextView) view.findViewById(AppResources.IdRes.tv_go_to_order);
        goToDeviceText = (TextView) view.findViewById(AppResources.IdRes.tv_go_to_device);
        albumIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_album);
        openCameraIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_open_camera);
        unusualIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_unusual);
        cloudIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_cloud);
    }

    /**
     * These fields are set once and stay tied to the same row view while RecyclerView recycles the
     * holder. Binding code therefore has to reset every view's text, image and visibility on each
     * bind, or stale state from an earlier position will show.
     */
    public TextView locationText;
    public TextView nameText;
    public TextView sharedText;
    public TextView tipsTitleText;
    public TextView tipsSubText;
    public TextView goToDeviceText;
    public TextView goToOrderText;
    public LinearLayout noOrderLayout;
    public RelativeLayout previewLayout;
    public ImageView previewIcon;

    public ImageView cloudIcon;

    public ImageView playIcon;
    public ImageView updatingIcon;
    public ImageView albumIcon;
    public ImageView openCameraIcon;
    public ImageView offlineTipIcon;

    public ImageView unusualIcon;

}
