package app.device.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

/**
 * The banner row of the device list: one picture, looked up once when the holder is created.
 */
public class AvatarViewHolder extends RecyclerView.ViewHolder {
    public AvatarViewHolder(View view) {
        super(view);
        avatar = (ImageView) view.findViewById(AppResources.IdRes.iv_avatar);
    }

    public ImageView avatar;
}
