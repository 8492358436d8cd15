/*
 * Lists doorbell alarm notices as rows, mixed with rows of other kinds. setItems replaces the list
 * and redraws it. getItemViewType sorts each entry into a notice row (a CommonNoticeModel), a
 * fallback row (any other non-null object) or a view-all row (a null entry), and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then hands the row to
 * bindNotice, bindNoItem or bindAllNotice. A notice row combines a formatted time, an event label,
 * a Glide-loaded thumbnail and an event icon, and every tap goes to the OnNoticeActionListener set
 * through setListener.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.SmartHomeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BindedDoorBellAdapterHjq extends RecyclerView.Adapter {
    static {
        TagLogger.getLogger("InteractHjkhAdapter");
    }

    /**
     * Holds CommonNoticeModel entries, other objects and null entries in one list; the class of an
     * element, or its being null, decides the layout of its row.
     */
    private List<Object> items = new ArrayList<>();
    private OnNoticeActionListener listener;
    /**
     * Formats hours and minutes on a 24-hour clock in the default time zone, so an event at half
     * past eight in the evening shows as 20:30.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public BindedDoorBellAdapterHjq() {
        new HashMap<>();
    }

    /**
     * The given list is stored as it is and the whole list is redrawn, so adding entries means
     * passing the full list again.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Event codes are read only for the SD and HEMU device types. Any other device type, and any
     * code outside "0" to "5", gets the generic "other" label; an HEMU notice with code "2", for
     * example, gets the doorbell label.
     */
    private String getEventText(CommonNoticeModel noticeModel) {
        int id;
        if (noticeModel.getDeviceType() == CommonNoticeModel.TYPE_SD
                || noticeModel.getDeviceType() == CommonNoticeModel.TYPE_HEMU) {
            switch (noticeModel.getEventType()) {
                case "0":
                    id = AppResources.StringRes.hardware_hemu_notice_type_motion;
                    break;
                case "1":
                    id = AppResources.StringRes.hardware_hemu_notice_type_sound;
                    break;
                case "2":
                    id = AppResources.StringRes.hardware_hemu_notice_type_doorbell;
                    break;
                case "3":
                    id = AppResources.StringRes.hardware_hemu_notice_type_pir;
                    break;
                case "4":
                    id = AppResources.StringRes.hardware_hemu_notice_type_people;
                    break;
                case "5":
                    id = AppResources.StringRes.hardware_hemu_notice_type_force_destroy;
                    break;

                default:
                    id = AppResources.StringRes.hardware_hemu_notice_type_other;
                    break;
            }
        } else {
            id = AppResources.StringRes.hardware_hemu_notice_type_other;
        }
        return SmartHomeUtil.getStringById(id);
    }

    /**
     * Uses the same device-type rule as getEventText. Code "2" has no icon of its own and falls to
     * the default, and "3" and "4" share one. For other device types the icon is cleared.
     */
    private void loadEventIcon(ImageView iconView, CommonNoticeModel model) {
        int resId;
        if (model.getDeviceType() == CommonNoticeModel.TYPE_SD
                || model.getDeviceType() == CommonNoticeModel.TYPE_HEMU) {
            switch (model.getEventType()) {
                case "0":
                    resId = AppResources.DrawableRes.hardware_safe_icon_imgunusual_nor;
                    break;
                case "1":
                    resId = AppResources.DrawableRes.hardware_safe_icon_voiceunusual_nor;
                    break;
                case "3":
                case "4":
                    resId = AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor;
                    break;
                case "5":
                    resId = AppResources.DrawableRes.hardware_safe_icon_openunusual_nor;
                    break;

                default:
                    resId = AppResources.DrawableRes.hardware_safe_icon_allunusual_nor;
                    break;
            }
            iconView.setImageResource(resId);
        } else {
            // Clearing the drawable matters because holders are reused: without it, a row for
            // another device type would keep the icon of the notice bound to that holder before.
            iconView.setImageDrawable(null);
        }
    }

    public void setListener(OnNoticeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0：告警条目；2：非告警条目；1：无数据的位置（查看全部）
        if (items.size() > position && items.get(position) != null) {
            if (items.get(position) instanceof CommonNoticeModel) {
                return 0;
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View itemView = inflater.inflate(AppResources.LayoutRes.hekanhu_item_binded_notice, parent, false);
            return new NoticeViewHolder(itemView);
        } else if (viewType == 1) {
            View view = inflater.inflate(AppResources.LayoutRes.hekanhu_item_binded_all_notice, parent, false);
            return new AllNoticeViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(AppResources.LayoutRes.hekanhu_item_binded_no_notice, parent, false);
            return new NoNoticeViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are dispatched by holder class rather than by view type. The cast to
        // CommonNoticeModel relies on type 0 being chosen only for that class.
        if (holder instanceof NoticeViewHolder) {
            bindNotice((NoticeViewHolder) holder, (CommonNoticeModel) items.get(position));
        } else if (holder instanceof AllNoticeViewHolder) {
            bindAllNotice((AllNoticeViewHolder) holder);
        } else if(holder instanceof NoNoticeViewHolder){
            bindNoItem((NoNoticeViewHolder) holder, items.get(position));
        }
    }

    /**
     * A tap on a fallback row goes to onEmptyClick and reports no statistics event; without a
     * listener the tap does nothing.
     */
    private void bindNoItem(NoNoticeViewHolder holder, final Object data) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmptyClick();
                }
            }
        });
    }

    private void bindNotice(NoticeViewHolder holder, final CommonNoticeModel model) {
        // Any exception, such as Long.valueOf failing on a non-numeric event time, is caught and
        // printed, and the steps after the failing one are skipped for this bind.
        try {
            // The event time string is parsed as epoch milliseconds and joined to the label with
            // two spaces, for example "08:30" followed by the motion label for code "0".
            String time = timeFormat.format(Long.valueOf(model.getEventTime()));
            String text = time + "  " + getEventText(model);
            holder.timeNameView.setText(text);
            // Thumbnails skip Glide's disk cache, show the playback placeholder until they load,
            // and fade in over 500 ms.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(AppResources.DrawableRes.hekanhu_pic_playback_placeholder);
            Glide.with(holder.itemView.getContext()).load(model.getThumbnail())
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.thumbnailView);
            loadEventIcon(holder.iconView, model);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The statistics event, which carries the device id from AppConfig, is
                        // sent only when a listener is set, just before the notice is handed to
                        // it.
                        AppStatistics.reportEvent("safety_doorbell_alarm", AppConfig.deviceId, 0);
                        listener.onNoticeClick(model);
                    }
                }
            });
        } catch (Exception e) {
            // 容错处理
            e.printStackTrace();
        }
    }

    /**
     * A tap on the view-all row reports its own statistics event before calling onViewAllClick,
     * again only when a listener is set.
     */
    private void bindAllNotice(AllNoticeViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AppStatistics.reportEvent("safety_doorbell_alarm_all", AppConfig.deviceId, 0);
                    listener.onViewAllClick();
                }
            }
        });
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeNameView;
        //告警缩略图
        public ImageView thumbnailView;
        public ImageView iconView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            timeNameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_time_notice_name);
            thumbnailView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_thumbnail);
            iconView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_icon);
        }
    }

    public class AllNoticeViewHolder extends RecyclerView.ViewHolder {
        public AllNoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NoNoticeViewHolder extends RecyclerView.ViewHolder {
        public NoNoticeViewHolder(View itemView) {
            super(itemView);
            TextView nameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_device_name);
        }
    }

    /**
     * Callbacks for the three kinds of row: a notice row passes its model, while the view-all row
     * and the fallback row pass nothing.
     */
    public interface OnNoticeActionListener {
        void onNoticeClick(CommonNoticeModel noticeModel);

        void onViewAllClick();

        void onEmptyClick();
    }
}
