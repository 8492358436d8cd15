/*
 * Caches the views of a lock row that also carries a preview area with its own play, offline mask,
 * updating and album icons. It has two progress bars, one for the lock and one for the cat eye,
 * alongside the same message list views as the plain lock holder. The views are looked up once in
 * the constructor and exposed as public fields.
 */
package app.device.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

public class LockMessageViewHolder extends RecyclerView.ViewHolder {
    public LockMessageViewHolder(View view) {
        super(view);
        lockIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_lock_icon);
        nameText = (TextView) view.findViewById(AppResources.IdRes.tv_name);
        statusIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_status);
        statusText = (TextView) view.findViewById(AppResources.IdRes.tv_status);
        messageLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_msg_info);
        // This nested list shows items only once the binding code sets its adapter and layout
        // manager.
        messageList = (RecyclerView) view.findViewById(AppResources.IdRes.rv_msg);
        seeMoreText = (TextView) view.findViewById(AppResources.IdRes.tv_see_more);
        previewIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_preview);
        playIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_play);
        offlineMaskIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_offline_mask);
        updatingIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_updating);
        albumIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_album);
        settingIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_setting);
        // Two separate ProgressBar ids are read here, progress_cat_eye_elect and
        // progress_lock_elect. The layout needs both ids for both fields to be non-null.
        catEyeProgress = (ProgressBar) view.findViewById(AppResources.IdRes.progress_cat_eye_elect);
        lockProgress = (ProgressBar) view.findViewById(AppResources.IdRes.progress_lock_elect);
    }

    public ImageView lockIcon;
    public TextView nameText;
    public ImageView statusIcon;
    public TextView statusText;
    public LinearLayout messageLayout;
    public RecyclerView messageList;
    public TextView seeMoreText;
    public ImageView previewIcon;
    public ImageView playIcon;
    public ImageView offlineMaskIcon;
    public ImageView updatingIcon;
    public ImageView settingIcon;
    public ProgressBar lockProgress;
    public ProgressBar catEyeProgress;
    public ImageView albumIcon;
}
