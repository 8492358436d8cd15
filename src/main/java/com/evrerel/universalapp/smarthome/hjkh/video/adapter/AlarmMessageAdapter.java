package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The alarm messages and lock records of one device, a page at a time. In delete mode each row
 * has a check box, and the listener hears how many are checked.
 */
public class AlarmMessageAdapter extends SimpleLoadMoreAdapter<AlarmAndLockModel> {
    private final Context context;
    private final BindedDeviceModel deviceModel;
    private boolean deleteMode;
    private OnItemClickListener2 itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnCheckCountListener checkCountListener;

    public interface OnItemClickListener2 {
        void onItemClick(AlarmAndLockModel model);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(AlarmAndLockModel model);
    }

    public interface OnCheckCountListener {
        void onCheckCountChanged(int count);
    }

    public AlarmMessageAdapter(Context context, BindedDeviceModel deviceModel) {
        this.context = context;
        this.deviceModel = deviceModel;
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setCheckCountListener(OnCheckCountListener listener) {
        checkCountListener = listener;
    }

    /** Leaving delete mode clears every check. */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        if (!deleteMode) {
            setAllChecked(false);
        }
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean checked) {
        for (ListItem item : items) {
            if (item.viewType == TYPE_ITEM && item.data != null) {
                item.data.setDeleteCheck(checked);
            }
        }
        notifyDataSetChanged();
        notifyCheckCount();
    }

    public void removeItemData(List<AlarmAndLockModel> models) {
        for (AlarmAndLockModel model : models) {
            removeItemData(model);
        }
    }

    private void notifyCheckCount() {
        if (checkCountListener == null) {
            return;
        }
        int count = 0;
        for (ListItem item : items) {
            if (item.viewType == TYPE_ITEM && item.data != null && item.data.isDeleteCheck()) {
                count++;
            }
        }
        checkCountListener.onCheckCountChanged(count);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        if (viewType != TYPE_ITEM) {
            return new RecyclerView.ViewHolder(inflater.inflate(AppResources.LayoutRes.hekanhu_item_load_progress, parent, false)) {
            };
        }
        return new AlarmViewHolder(inflater.inflate(AppResources.LayoutRes.hekanhu_item_alarm_message, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder rawHolder, final AlarmAndLockModel data, int position) {
        if (!(rawHolder instanceof AlarmViewHolder)) {
            return;
        }
        AlarmViewHolder holder = (AlarmViewHolder) rawHolder;
        boolean lockRecord = "LOCK_RECORD".equals(data.getType());
        String title = lockRecord ? data.getUserNick() : data.getAlarmType();
        if (!TextUtils.isEmpty(data.getPersonName())) {
            title = data.getPersonName() + " " + (title == null ? "" : title);
        }
        holder.typeView.setText(title);
        holder.timeView.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(data.getAlarmTime())));
        holder.deviceView.setText(deviceModel != null ? deviceModel.getDeviceName() : data.getDevName());
        holder.picView.setVisibility(lockRecord ? View.GONE : View.VISIBLE);
        if (!lockRecord) {
            Glide.with(context).load(data.getImageUrl())
                    .placeholder(AppResources.DrawableRes.hekanhu_pic_playback_placeholder)
                    .error(AppResources.DrawableRes.hekanhu_pic_playback_placeholder)
                    .into(holder.picView);
        }
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(data.isDeleteCheck());
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            data.setDeleteCheck(isChecked);
            notifyCheckCount();
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteMode) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!deleteMode && itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(data);
                    return true;
                }
                return false;
            }
        });
    }

    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView picView;
        final TextView typeView;
        final TextView timeView;
        final TextView deviceView;

        AlarmViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(AppResources.IdRes.cb_alarm_check);
            picView = itemView.findViewById(AppResources.IdRes.iv_alarm_pic);
            typeView = itemView.findViewById(AppResources.IdRes.tv_alarm_type);
            timeView = itemView.findViewById(AppResources.IdRes.tv_alarm_time);
            deviceView = itemView.findViewById(AppResources.IdRes.tv_alarm_device);
        }
    }
}
