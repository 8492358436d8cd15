/*
 * Caches the views of a lock device row, including a nested message list with its see-more and
 * empty-state views, and a battery readout. The views are looked up once in the constructor and
 * exposed as public fields for the code that binds the row; a missing id leaves its field null.
 */
package app.device.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

public class LockInfoViewHolder extends RecyclerView.ViewHolder {
    public LockInfoViewHolder(View view) {
        super(view);
        lockIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_lock_icon);
        nameText = (TextView) view.findViewById(AppResources.IdRes.tv_name);
        statusIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_status);
        statusText = (TextView) view.findViewById(AppResources.IdRes.tv_status);
        settingIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_setting);
        messageLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_msg_info);
        // This is a nested RecyclerView. It shows nothing until the binding code gives it an
        // adapter and a layout manager.
        messageList = (RecyclerView) view.findViewById(AppResources.IdRes.rv_msg);
        seeMoreText = (TextView) view.findViewById(AppResources.IdRes.tv_see_more);
        lockBatteryText = (TextView) view.findViewById(AppResources.IdRes.tv_lock_battery);
        // It is typed as ProgressBar, so progress_lock_elect must be a ProgressBar in the layout
        // or the cast throws.
        lockProgress = (ProgressBar) view.findViewById(AppResources.IdRes.progress_lock_elect);
        noMessageLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_no_msg);
    }

    public ImageView lockIcon;
    public TextView nameText;
    public ImageView statusIcon;
    public TextView statusText;
    public LinearLayout messageLayout;
    public RecyclerView messageList;
    public TextView seeMoreText;
    public TextView lockBatteryText;
    public ProgressBar lockProgress;
    public ImageView settingIcon;
    public RelativeLayout noMessageLayout;
}
