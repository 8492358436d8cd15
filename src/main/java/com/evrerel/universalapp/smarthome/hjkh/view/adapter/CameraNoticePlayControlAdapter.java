/*
 * Binds a row of playback control buttons, one per string key in items: speed shows a text label,
 * while volume, play, screenshot and fullscreen show an icon. Each bind queries CameraPresenter
 * for the current speed, mute state, play status and fullscreen state. It combines that with the
 * enabled and locked flags to decide whether each button is enabled. Taps go to
 * ControlClickListener with the position and the key. Neither presenter changes nor setEnabled
 * trigger a refresh here, so the owner must rebind rows to show new state.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.ViewAnimUtil;
import app.core.base.ui.widget.adapter.BaseDateAdapter;
import app.log2.TagLogger;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.CameraPresenter;

public class CameraNoticePlayControlAdapter extends BaseDateAdapter<String> {

    private Context context;
    private ControlClickListener clickListener;
    private CameraPresenter playControl;
    private boolean locked = false;
    /**
     * Starts false, so speed and screenshot stay disabled until setEnabled(true) is followed by a
     * rebind.
     */
    private boolean enabled = false;
    private TagLogger logger = TagLogger.getLogger(CameraNoticePlayControlAdapter.class.getSimpleName());

    public CameraNoticePlayControlAdapter(Context context, ControlClickListener clickListener, CameraPresenter playControl) {
        this.context = context;
        this.clickListener = clickListener;
        this.playControl = playControl;
    }

    /**
     * Only stores the flag; rows already on screen keep their old state until they are bound
     * again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ControlViewHolder viewHolder = (ControlViewHolder) holder;

        String target = items.get(position);
        // A final copy of the position, so the anonymous click listener can capture it.
        final int p = position;

        if ("speed".equals(target)) {
            ControlViewHolder.getTextView(viewHolder).setVisibility(View.VISIBLE);
            ControlViewHolder.getImageView(viewHolder).setVisibility(View.GONE);
            // Speed is usable only when the adapter is enabled, the presenter is in fullscreen and
            // the row is not locked.
            ViewAnimUtil.setViewEnabled(viewHolder.itemView, enabled && playControl.isFullscreen() && !locked);
            ControlViewHolder.getTextView(viewHolder).setBackgroundResource(AppResources.DrawableRes.hardware_shape_sd_rectangle_stroke_white_1);
            SpeedModel temp = playControl.getSpeed();
            // A null speed falls back to the default model, so the label shows the default's
            // description.
            if (null == temp) {
                temp = SpeedModel.getDefaultSpeed();
            }
            ControlViewHolder.getTextView(viewHolder).setText(temp.getDes());
        } else {
            ControlViewHolder.getImageView(viewHolder).setVisibility(View.VISIBLE);
            ControlViewHolder.getTextView(viewHolder).setVisibility(View.GONE);
            // A value of -1 means no icon was chosen. It stays -1 for an unknown key or a play
            // status outside the cases below, and the Glide load is then skipped.
            int res = -1;
            if ("volume".equals(target)) {
                // The icon follows the presenter's mute flag; volume ignores the enabled flag and
                // depends only on the lock.
                boolean isMute = playControl.isMuted();
                logger.info("mute? " + isMute);
                res = isMute ? AppResources.DrawableRes.hardware_volumeoff_normal : AppResources.DrawableRes.hardware_icon_volumeoff_disable;
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, !locked);
            } else if ("play".equals(target)) {
                PlayStatus status = playControl.getPlayStatus();
                // Switching on a null status throws, so getPlayStatus must return a value; NONE
                // and PLAY both show the stop icon, and PAUSE shows the play icon.
                switch (status) {
                    case NONE:
                    case PLAY:
                        res = AppResources.DrawableRes.hardware_icon_stop_white;
                        break;
                    case PAUSE:
                        res = AppResources.DrawableRes.hardware_icon_play_white;
                        break;
                }
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, !locked);
            } else if ("screenshot".equals(target)) {
                res = AppResources.DrawableRes.hardware_icon_cateye_screenshot1_normal;
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, enabled && !locked);
            } else if ("fullscreen".equals(target)) {
                res = AppResources.DrawableRes.hardware_icon_fullscreen;
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, true);
            }
            if (res > 0) {
                Glide.with(context).load(res).into(ControlViewHolder.getImageView(viewHolder));
            }
        }


        // The listener receives both the bind-time position and the key string.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onControlClick(p, target);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_sd_notice_control_item, parent, false);
        return new ControlViewHolder(view);
    }

    public interface ControlClickListener {
        void onControlClick(int position, String action);
    }

    /**
     * Each control row holds an image view and a text view; the adapter shows one and hides the
     * other, depending on the key.
     */
    public static class ControlViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;

        public ControlViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_preview);
            textView = (TextView) itemView.findViewById(AppResources.IdRes.tv_quality);
        }

        public static TextView getTextView(ControlViewHolder holder) {
            return holder.textView;
        }

        public static ImageView getImageView(ControlViewHolder holder) {
            return holder.imageView;
        }
    }
}
