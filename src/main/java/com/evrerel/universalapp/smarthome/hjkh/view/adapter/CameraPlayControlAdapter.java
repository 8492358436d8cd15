/*
 * Binds the playback control bar, one control per string key in items, and reads state from
 * PlaybackPresenter on every bind. Quality and speed show text labels; volume, play, replay,
 * screenshot, record, notice and fullscreen show icons loaded with Glide. Whether a control is
 * enabled combines the adapter's enabled and locked flags with presenter checks such as device
 * online, speed available and segment playback. setLocked and setEnabled only store their flags,
 * so the owner has to rebind before they take effect. Taps reach PlayControlClickListener with the
 * position and the key.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.annotation.SuppressLint;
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
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.RecordStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;

public class CameraPlayControlAdapter extends BaseDateAdapter<String> {

    private Context context;
    private PlayControlClickListener clickListener;
    private PlaybackPresenter playControl;
    private boolean locked = false;
    /**
     * Starts true, unlike locked, so controls that check it are usable until setEnabled(false) is
     * followed by a rebind.
     */
    private boolean enabled = true;
    private TagLogger logger = TagLogger.getLogger(CameraPlayControlAdapter.class.getSimpleName());

    public CameraPlayControlAdapter(Context context, PlayControlClickListener clickListener, PlaybackPresenter play) {
        this.context = context;
        this.clickListener = clickListener;
        this.playControl = play;
    }

    /**
     * Only stores the flag. Volume, play, screenshot and record read it on their next bind, while
     * quality, speed, replay, notice and fullscreen ignore it.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final PlayControlViewHolder viewHolder = (PlayControlViewHolder) holder;
        final String target = items.get(position);
        // Resets the enabled state on every bind so a recycled view does not keep a disabled
        // state. Replay sets no state of its own and therefore stays enabled.
        ViewAnimUtil.setViewEnabled(viewHolder.itemView, true);
        if ("quality".equals(target)) {
            PlayControlViewHolder.getTextView(viewHolder).setVisibility(View.VISIBLE);
            PlayControlViewHolder.getImageView(viewHolder).setVisibility(View.GONE);
            // The label follows isRecording(): true shows the high-quality string, false shows the
            // standard one.
            int t = playControl.isRecording() ? AppResources.StringRes.hardware_hemu_realplay_quality_high : AppResources.StringRes.hardware_hemu_realplay_quality_standard;
            ViewAnimUtil.setViewEnabled(viewHolder.itemView, enabled && playControl.isDeviceOnline() && playControl.isSpeedAvailable());
            PlayControlViewHolder.getTextView(viewHolder).setBackgroundResource(AppResources.DrawableRes.hardware_shape_hemu_rectangle_stroke_white_1);
            PlayControlViewHolder.getTextView(viewHolder).setText(t);
        } else if ("speed".equals(target)) {
            PlayControlViewHolder.getTextView(viewHolder).setVisibility(View.VISIBLE);
            PlayControlViewHolder.getImageView(viewHolder).setVisibility(View.GONE);
            // Speed can be changed only while the adapter is enabled and the presenter reports
            // stopped.
            ViewAnimUtil.setViewEnabled(viewHolder.itemView, enabled && playControl.isStopped());
            PlayControlViewHolder.getTextView(viewHolder).setBackgroundResource(AppResources.DrawableRes.hardware_shape_hemu_rectangle_stroke_white_1);
            SpeedModel temp = playControl.getSpeed();
            if (null == temp) {
                temp = SpeedModel.getDefaultSpeed();
            }
            PlayControlViewHolder.getTextView(viewHolder).setText(temp.getDes());
        } else {
            PlayControlViewHolder.getImageView(viewHolder).setVisibility(View.VISIBLE);
            PlayControlViewHolder.getTextView(viewHolder).setVisibility(View.GONE);
            int res = -1;
            if ("volume".equals(target)) {
                // The volume icon is chosen from isReady(). The control ignores the enabled flag
                // and needs only an online device and no lock.
                boolean isMute = playControl.isReady();
                logger.info("mute? " + isMute);
                res = isMute ? AppResources.DrawableRes.hardware_volumeoff_normal : AppResources.DrawableRes.hardware_icon_volumeoff_disable;
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, playControl.isDeviceOnline() && !locked);
            } else if ("play".equals(target)) {
                PlayStatus status = playControl.getPlayStatus();
                // A null status throws here. NONE and PLAY show the stop icon, PAUSE shows the
                // play icon, and any other value leaves res at -1, so no icon is loaded.
                switch (status) {
                    case NONE:
                    case PLAY:
                        res = AppResources.DrawableRes.hardware_icon_stop_white;
                        break;
                    case PAUSE:
                        res = AppResources.DrawableRes.hardware_icon_play_white;
                        break;
                }
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, playControl.isDeviceOnline() && !locked && playControl.isSpeedAvailable());
            } else if ("replay".equals(target)) {
                // While a segment is playing the icon switches to the live icon; otherwise it
                // shows the replay icon.
                if (playControl.isPlayingSegment()) {
                    res = AppResources.DrawableRes.hardware_eye_iconwhite_live_nor;
                } else {
                    res = AppResources.DrawableRes.hardware_icon_replay_normal;
                }
            } else if ("screenshot".equals(target)) {
                res = AppResources.DrawableRes.hardware_icon_camera_screenshot1_normal;
                // && binds tighter than ||, so this reads enabled && ((online && speedAvailable)
                // || playingSegment) && !locked. Example: an offline device playing a segment
                // gives true when enabled is true and locked is false. An online device with no
                // speed available and no segment playing gives false.
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, enabled && (playControl.isDeviceOnline() && playControl.isSpeedAvailable() || playControl.isPlayingSegment()) && !locked);

            } else if ("record".equals(target)) {
                RecordStatus status = playControl.getRecordStatus();
                // Only RECORDING shows the recording icon; every other status uses the default
                // record icon. A null status throws.
                switch (status) {
                    case RECORDING:
                        res = AppResources.DrawableRes.hardware_safe_icon_recoding_nor;
                        break;
                    default:
                        res = AppResources.DrawableRes.hardware_icon_cateye_recored1_active1;
                        break;
                }
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, enabled && (playControl.isDeviceOnline() && playControl.isSpeedAvailable() || playControl.isPlayingSegment()) && !locked);
            } else if ("notice".equals(target)) {
                res = AppResources.DrawableRes.hardware_icon_cateye_anomaly_normal;
                // Notice is enabled on every bind, regardless of any flag or presenter state.
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, true);
            } else if ("fullscreen".equals(target)) {
                res = AppResources.DrawableRes.hardware_icon_fullscreen;
                // Uses the same online-or-segment rule as screenshot and record but without the
                // lock check, so fullscreen stays usable while locked.
                ViewAnimUtil.setViewEnabled(viewHolder.itemView, enabled && (playControl.isDeviceOnline() && playControl.isSpeedAvailable() || playControl.isPlayingSegment()));
            }
            // res stays -1 when no key matched, and the image view is then left untouched.
            if (res > 0) {
                Glide.with(context).load(res).into(PlayControlViewHolder.getImageView(viewHolder));
            }
        }

        // The listener receives the position passed to this bind, together with the key.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onControlClick(position, target);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_fisheye_control_item, parent, false);
        return new PlayControlViewHolder(view);
    }

    public interface PlayControlClickListener {
        void onControlClick(int position, String action);
    }

    /**
     * Caches the image view and text view once per row; each bind shows one of them and hides the
     * other.
     */
    public static class PlayControlViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public PlayControlViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_preview);
            textView = (TextView) itemView.findViewById(AppResources.IdRes.tv_quality);
        }

        public static TextView getTextView(PlayControlViewHolder holder) {
            return holder.textView;
        }

        public static ImageView getImageView(PlayControlViewHolder holder) {
            return holder.imageView;
        }
    }
}
