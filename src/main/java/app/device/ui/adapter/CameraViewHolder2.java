/*
 * Caches the views of a camera row layout that, unlike the other camera holder, includes a nested
 * alarm list, a call area and a go-to-play label. The lookups happen once in the constructor, and
 * the results are exposed as public fields for the code that binds the row.
 */
package app.device.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

public class CameraViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * This follows the same lookup rule as the other holders: a missing id yields a null field,
     * and a view of the wrong type throws at the cast.
     */
    public CameraViewHolder2(View view) {
        super(view);
        statusIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_status);
        statusText = (TextView) view.findViewById(AppResources.IdRes.tv_status);
        TextView locationText = (TextView) view.findViewById(AppResources.IdRes.tv_location);
        cameraIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_camera_icon);
        nameText = (TextView) view.findViewById(AppResources.IdRes.tv_name);
        sharedText = (TextView) view.findViewById(AppResources.IdRes.tv_shared);
        previewLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_preview);
        ImageView previewIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_preview);
        updatingIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_updating);
        alarmList = (RecyclerView) view.findViewById(AppResources.IdRes.rv_alarm);
        noOrderLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_no_order);
        TextView tipsTitleText = (TextView) view.findViewById(AppResources.IdRes.tv_tips_title);
        TextView tipsSubText = (TextView) view.findViewById(AppResources.IdRes.tv_tips_sub);
        goToOrderText = (TextView) view.findViewById(AppResources.IdRes.tv_go_to_order);

        albumIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_album);
        callLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_call);
        goToPlayText = (TextView) view.findViewById(AppResources.IdRes.tv_go_to_play);
    }

    public ImageView statusIcon;
    public TextView statusText;
    public ImageView cameraIcon;
    public TextView nameText;
    public TextView sharedText;
    public RelativeLayout previewLayout;
    public ImageView updatingIcon;
    /**
     * This is a nested RecyclerView inside the row. It shows nothing until the binding code gives
     * it its own adapter and layout manager.
     */
    public RecyclerView alarmList;
    public LinearLayout noOrderLayout;
    public TextView goToOrderText;
    public ImageView albumIcon;
    /**
     * It is typed as LinearLayout, so the ll_call view in the layout must be a LinearLayout or a
     * subclass of it.
     */
    public LinearLayout callLayout;
    public TextView goToPlayText;

}
