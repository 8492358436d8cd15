/*
 * Shows one list of DeviceTag entries in a RecyclerView as four kinds of row, chosen by the type
 * of each tag's payload: alarm notices, device rows, share tips and a "more" row. getItemViewType
 * turns the payload into a view type from 0 to 3, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder sends each holder to the bind method for its class. Taps are forwarded to
 * the OnInteractListener set through setListener, and most of them also report a statistics event
 * first. If no listener is set, taps do nothing.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.Interact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.session2.AppSession;
import app.device.model.DeviceTag;
import app.smarthome.util.AppStatistics;
import app.log2.DisplayUtil;
import app.log2.TagLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.view.CornersTransform;
import com.v2.nhe.model.CameraInfo;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InteractCateyeAdapter extends RecyclerView.Adapter {

    static {
        TagLogger.getLogger("InteractHjkhAdapter");
    }

    /**
     * Receives every row tap; it may be null, and each click handler checks it before calling.
     */
    private OnInteractListener listener;
    /**
     * Holds the caller's list by reference; setNotices may pass null, and getItemCount then
     * reports no rows.
     */
    private List<DeviceTag> notices = new ArrayList<>();
    /**
     * Formats only hours and minutes in the default locale, for the start of a notice title.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public void setNotices(List<DeviceTag> notices) {
        this.notices = notices;
        // Redraws every row, since no change range is given.
        notifyDataSetChanged();
    }

    public void setListener(OnInteractListener listener) {
        this.listener = listener;
    }

    /**
     * Starts from the "other" string resource. For SD or HEMU notices, codes "0" to "5" replace it
     * with a specific resource, so HEMU with "3" gives the PIR text. For ZDK notices, known event
     * names return a fixed literal at once and skip the resource lookup. Any unmatched code or
     * device type falls through to the "other" text, so ZDK with an unknown name also gets it.
     */
    private String getNoticeTypeText(CommonNoticeModel notice) {
        int typeResId = AppResources.StringRes.hardware_hemu_notice_type_other;
        if (notice.getDeviceType() == CommonNoticeModel.TYPE_SD || notice.getDeviceType() == CommonNoticeModel.TYPE_HEMU) {
            switch (notice.getEventType()) {
                case "0":
                    typeResId = AppResources.StringRes.hardware_hemu_notice_type_motion;
                    break;
                case "1":
                    typeResId = AppResources.StringRes.hardware_hemu_notice_type_sound;
                    break;
                case "2":
                    typeResId = AppResources.StringRes.hardware_hemu_notice_type_doorbell;
                    break;
                case "3":
                    typeResId = AppResources.StringRes.hardware_hemu_notice_type_pir;
                    break;
                case "4":
                    typeResId = AppResources.StringRes.hardware_hemu_notice_type_people;
                    break;
                case "5":
                    typeResId = AppResources.StringRes.hardware_hemu_notice_type_force_destroy;
                    break;
            }
        } else if (notice.getDeviceType() == CommonNoticeModel.TYPE_ZDK) {
            switch (notice.getEventType()) {
                case "MoveDetection":
                    // These literals are returned as they stand and do not come from the app's
                    // string resources.
                    return "\u76d1\u6d4b\u5230\u79fb\u52a8";
                case "CryVoiceDetect":
                    return "\u76d1\u6d4b\u5230\u54ed\u58f0";
                case "VoiceDetection":
                    return "\u76d1\u6d4b\u5230\u58f0\u97f3";
                case "FaceDetection":
                    return "\u76d1\u6d4b\u5230\u4eba\u8138";
                case "StrangerDetection":
                    return "\u76d1\u6d4b\u5230\u964c\u751f\u4eba";
                case "GroupMemberDetect":
                    return "\u5bb6\u4eba\u56de\u5bb6";
            }
        }
        // Resolves the resource through the context held by the AppSession singleton, not through
        // a view.
        return AppSession.getInstance().getContext().getString(typeResId);
    }

    /**
     * iconRes stays 0 for a device type other than SD, HEMU or ZDK, and the image view then keeps
     * whatever image it last showed.
     */
    private void setNoticeIcon(ImageView icon, CommonNoticeModel notice) {
        int iconRes = 0;
        if (notice.getDeviceType() == CommonNoticeModel.TYPE_SD || notice.getDeviceType() == CommonNoticeModel.TYPE_HEMU) {
            switch (notice.getEventType()) {
                case "0":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_imgunusual_nor;
                    break;
                case "1":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_voiceunusual_nor;
                    break;
                case "2":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_doorbellunusual_nor;
                    break;
                case "3":
                // Codes "3" and "4" share the walking icon; any other code gets the generic icon.
                case "4":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor;
                    break;
                case "5":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_openunusual_nor;
                    break;
                default:
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_allunusual_nor;
                    break;
            }
        } else if (notice.getDeviceType() == CommonNoticeModel.TYPE_ZDK) {
            switch (notice.getEventType()) {
                case "MoveDetection":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_imgunusual_nor;
                    break;
                case "CryVoiceDetect":
                case "VoiceDetection":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_voiceunusual_nor;
                    break;
                case "FaceDetection":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_faceunusual_nor;
                    break;
                case "GroupMemberDetect":
                case "StrangerDetection":
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor;
                    break;
                default:
                    iconRes = AppResources.DrawableRes.hardware_safe_icon_allunusual_nor;
            }
        }
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
    }

    private void bindDeviceItem(final DeviceViewHolder holder, DeviceTag tag) {
        // Takes the name from either payload type; any other payload leaves the name view as it
        // was.
        Object payload = tag.getPayload();
        if (payload instanceof BindedDeviceModel) {
            holder.deviceNameView.setText(((BindedDeviceModel) payload).getDeviceName());
        } else if (payload instanceof CameraInfo) {
            holder.deviceNameView.setText(((CameraInfo) payload).getName());
        }

        // The play button and a tap anywhere on the row both report the same event and open the
        // live view.
        holder.goToPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AppStatistics.reportEvent("interact_alarm_live", AppConfig.deviceId, 0);
                    listener.onLiveClick();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AppStatistics.reportEvent("interact_alarm_live", AppConfig.deviceId, 0);
                    listener.onLiveClick();
                }
            }
        });
    }

    /**
     * A set flag hides the play button, and a clear flag shows it.
     */
    private void bindShareItem(final ShareTipViewHolder holder, DeviceTag tag) {
        holder.deviceNameView.setText(tag.getName());
        if (tag.flag) {
            holder.goToPlayView.setVisibility(View.GONE);
        } else {
            holder.goToPlayView.setVisibility(View.VISIBLE);
        }
        // Button text and tip text are set on every bind because this layout is shared with device
        // rows.
        holder.goToPlayView.setText(AppResources.StringRes.hekanhu_open_immediately);
        holder.tipsView.setText(AppResources.StringRes.hardware_hemu_share_user_tip_1);
        // The play button calls onShareClick without reporting an event, while a tap on the rest
        // of the row reports one and opens the live view.
        holder.goToPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AppStatistics.reportEvent("interact_alarm_live", AppConfig.deviceId, 0);
                    listener.onLiveClick();
                }
            }
        });
    }

    /**
     * Any exception here, such as a non-numeric event time or a null event type, is caught. The
     * row's title, thumbnail and click target are then cleared.
     */
    private void bindNoticeItem(final NoticeViewHolder holder, DeviceTag tag) {
        try {
            // View type 0 is chosen only for this payload type, so a notice holder normally passes
            // this check.
            if (tag.getPayload() instanceof CommonNoticeModel) {
                final CommonNoticeModel notice = (CommonNoticeModel) tag.getPayload();
                // The event time must be a numeric string of epoch milliseconds. It is formatted
                // as "HH:mm", then two spaces are added, then the type text, giving for example
                // "08:15  " followed by the motion text.
                String title = timeFormat.format(Long.valueOf(notice.getEventTime())) + "  " + getNoticeTypeText(notice);
                holder.noticeNameView.setText(title);
                // An 8dp radius, converted to pixels, rounds only the top corners of the
                // thumbnail.
                CornersTransform transform = new CornersTransform(holder.itemView.getContext(),
                        DisplayUtil.dpToPx(holder.itemView.getContext(), 8.0F), CornersTransform.CornerType.TOP);
                // With the disk cache off, the thumbnail is loaded again on each bind, and the
                // placeholder shows until it arrives.
                Glide.with(holder.itemView.getContext())
                        .load(notice.getThumbnail())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(AppResources.DrawableRes.hekanhu_pic_playback_placeholder)
                        .transform(transform)
                        .into(holder.thumbnailView);
                setNoticeIcon(holder.iconView, notice);
                holder.cameraNameView.setText(notice.getDeviceName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            AppStatistics.reportEvent("interact_alarm", AppConfig.deviceId, 0);
                            // The notice is captured when the row is bound, so the tap reports the
                            // notice bound to that row.
                            listener.onNoticeClick(notice);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.noticeNameView.setText("");
            holder.thumbnailView.setImageResource(AppResources.DrawableRes.hekanhu_pic_playback_placeholder);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Binds no data; the row only forwards taps.
     */
    private void bindMoreItem(final MoreViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AppStatistics.reportEvent("interact_alarm_more_clicks", AppConfig.deviceId, 0);
                    listener.onMoreClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position out of range, a null tag or a null payload all give type 1, the "more" row. A
        // CommonNoticeModel payload gives 0, a String gives 3 (share tip), and any other payload,
        // such as a BindedDeviceModel or CameraInfo, gives 2 (device row).
        if (notices.size() > position && notices.get(position) != null) {
            if (notices.get(position).getPayload() != null) {
                if (notices.get(position).getPayload() instanceof CommonNoticeModel) {
                    return 0;
                } else if (notices.get(position).getPayload() instanceof String) {
                    return 3;
                } else {
                    return 2;
                }
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; these classes match the
        // types created in onCreateViewHolder.
        if (holder instanceof NoticeViewHolder) {
            bindNoticeItem((NoticeViewHolder) holder, notices.get(position));
        } else if (holder instanceof MoreViewHolder) {
            bindMoreItem((MoreViewHolder) holder);
        } else if (holder instanceof DeviceViewHolder) {
            bindDeviceItem((DeviceViewHolder) holder, notices.get(position));
        } else if (holder instanceof ShareTipViewHolder) {
            bindShareItem((ShareTipViewHolder) holder, notices.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 2 and 3 inflate the same layout; the share holder also looks up the tips view.
        // Only types 0 to 3 come from getItemViewType.
        if (viewType == 0) {
            return new NoticeViewHolder(inflater.inflate(AppResources.LayoutRes.hekanhu_item_interact_notice, parent, false));
        } else if (viewType == 1) {
            return new MoreViewHolder(inflater.inflate(AppResources.LayoutRes.hekanhu_item_all_notice, parent, false));
        } else if (viewType == 2) {
            return new DeviceViewHolder(inflater.inflate(AppResources.LayoutRes.hekanhu_item_no_notice, parent, false));
        } else if (viewType == 3) {
            return new ShareTipViewHolder(inflater.inflate(AppResources.LayoutRes.hekanhu_item_no_notice, parent, false));
        }
        return null;
    }

    /**
     * Looks up its child views once, at creation, so binding reuses them.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {

        public TextView noticeNameView;
        public TextView cameraNameView;
        public ImageView thumbnailView;
        public ImageView iconView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.noticeNameView = itemView.findViewById(AppResources.IdRes.tv_time_notice_name);
            this.cameraNameView = itemView.findViewById(AppResources.IdRes.tv_camera_name);
            this.thumbnailView = itemView.findViewById(AppResources.IdRes.iv_thumbnail);
            this.iconView = itemView.findViewById(AppResources.IdRes.iv_icon);
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceNameView;
        public TextView goToPlayView;
        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.deviceNameView = itemView.findViewById(AppResources.IdRes.tv_device_name);
            this.goToPlayView = itemView.findViewById(AppResources.IdRes.tv_go_to_play);
        }
    }

    public class ShareTipViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceNameView;
        public TextView goToPlayView;
        public TextView tipsView;

        public ShareTipViewHolder(View itemView) {
            super(itemView);
            this.deviceNameView = itemView.findViewById(AppResources.IdRes.tv_device_name);
            this.goToPlayView = itemView.findViewById(AppResources.IdRes.tv_go_to_play);
            this.tipsView = itemView.findViewById(AppResources.IdRes.tv_tips);
        }
    }

    /**
     * onNoticeClick receives the notice bound to the tapped row; the other callbacks carry no row
     * data.
     */
    public interface OnInteractListener {
        void onLiveClick();
        void onNoticeClick(CommonNoticeModel notice);
        void onMoreClick();
        void onShareClick();
    }
}
