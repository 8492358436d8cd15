/*
 * Flattens a VoiceMsgModel into one list with every ongoing reminder first, then every overdue
 * one, each wrapped in an item tagged with its view type. setVoiceMsgModel stores the model and
 * rebuilds. clear empties the rows but keeps the model, and the rows stay empty until
 * setVoiceMsgModel is called again. onCreateViewHolder picks a layout by view type, and
 * onBindViewHolder dispatches by holder class. Both bind paths show the title and formatted length
 * and forward taps and long presses to an optional listener, and the long press reports whether
 * the item is ongoing.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.base.R;
import app.common.util.TimeFormatUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.VoiceMsgModel;

import java.util.ArrayList;
import java.util.List;

public class VoiceMsgAdapter extends RecyclerView.Adapter {
    /**
     * Each subclass constructor sets viewType, and getItemViewType reads it, which links each row
     * to its holder class.
     */
    public abstract static class VoiceItem {
        public int viewType;
    }

    /**
     * Wraps a reminder taken from the model's ongoing list.
     */
    public class OngoingVoiceItem extends VoiceItem {
        public ReminderMsgModel reminder;

        public OngoingVoiceItem(ReminderMsgModel reminder) {
            this.reminder = reminder;
            this.viewType = TYPE_ONGOING;
        }
    }

    /**
     * Wraps a reminder taken from the model's overdue list.
     */
    public class OverdueVoiceItem extends VoiceItem {
        public ReminderMsgModel reminder;

        public OverdueVoiceItem(ReminderMsgModel reminder) {
            this.reminder = reminder;
            this.viewType = TYPE_OVERDUE;
        }
    }

    /**
     * Has the same fields as OverdueVoiceViewHolder but is a separate class, so onBindViewHolder's
     * instanceof check can choose the bind method.
     */
    public class OngoingVoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView voiceLengthView;
        public TextView titleView;

        public OngoingVoiceViewHolder(View itemView) {
            super(itemView);
            voiceLengthView = (TextView) itemView.findViewById(R.id.tv_voice_length);
            titleView = (TextView) itemView.findViewById(R.id.tv_msg_title);
        }
    }

    public class OverdueVoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView voiceLengthView;
        public TextView titleView;

        public OverdueVoiceViewHolder(View itemView) {
            super(itemView);
            voiceLengthView = (TextView) itemView.findViewById(R.id.tv_voice_length);
            titleView = (TextView) itemView.findViewById(R.id.tv_msg_title);
        }
    }

    /**
     * Resource ids serve as distinct view type ints, and the static getters expose them.
     */
    private static final int TYPE_ONGOING = R.id.hekanhu_view_ongoing_voice_msg;
    private static final int TYPE_OVERDUE = R.id.hekanhu_view_overdue_voice_msg;

    private VoiceMsgListener listener;

    // 缓存数据
    private List<VoiceItem> items = new ArrayList<>();
    /**
     * Read only by rebuildItems; clear leaves it in place.
     */
    private VoiceMsgModel voiceMsgModel;

    /**
     * Empties the rows but keeps voiceMsgModel.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setVoiceMsgModel(VoiceMsgModel voiceMsgModel) {
        this.voiceMsgModel = voiceMsgModel;
        rebuildItems();
    }

    public void setListener(VoiceMsgListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * A model with 2 ongoing and 1 overdue reminder gives ongoing rows at positions 0 and 1 and an
     * overdue row at 2. Null or empty lists are skipped, and a null model gives an empty list.
     */
    private void rebuildItems() {
        items.clear();
        if (voiceMsgModel != null) {
            List<ReminderMsgModel> onGoingVoiceMsgModelList = voiceMsgModel.getOnGoingVoiceMsg();
            if (onGoingVoiceMsgModelList != null && onGoingVoiceMsgModelList.size() > 0) {
                for (ReminderMsgModel onGoingVoiceMsgModel : onGoingVoiceMsgModelList) {
                    items.add(new OngoingVoiceItem(onGoingVoiceMsgModel));
                }
            }

            List<ReminderMsgModel> overdueVoiceMsgList = voiceMsgModel.getOverDueVoiceMsg();
            if (overdueVoiceMsgList != null && overdueVoiceMsgList.size() > 0) {
                for (ReminderMsgModel m : overdueVoiceMsgList) {
                    items.add(new OverdueVoiceItem(m));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class and item class match because both follow from the viewType at the same
        // position, and the item casts rely on this.
        if (holder instanceof OngoingVoiceViewHolder) {
            final OngoingVoiceItem item = (OngoingVoiceItem) items.get(position);
            bindOngoingItem((OngoingVoiceViewHolder) holder, item);
        } else if (holder instanceof OverdueVoiceViewHolder) {
            final OverdueVoiceItem item = (OverdueVoiceItem) items.get(position);
            bindOverdueItem((OverdueVoiceViewHolder) holder, item);
        }
    }

    /**
     * Title and length are set on every bind so recycled holders show the current reminder.
     */
    private void bindOngoingItem(OngoingVoiceViewHolder holder, final OngoingVoiceItem item) {
        holder.titleView.setText(item.reminder.getText());
        holder.voiceLengthView.setText(TimeFormatUtils.formatDuration(item.reminder.getVoiceLength()));
        // Passes true as the ongoing flag. Returning false reports the long press to the view as
        // not consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both callbacks check for null, so rows work with no listener set.
                if (listener != null) {
                    listener.onVoiceItemLongClicked(true, item.reminder);
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVoiceItemClicked(item.reminder);
                }
            }
        });
    }

    /**
     * Same as bindOngoingItem, except the long press passes false as the ongoing flag.
     */
    private void bindOverdueItem(OverdueVoiceViewHolder holder, final OverdueVoiceItem item) {
        holder.titleView.setText(item.reminder.getText());
        holder.voiceLengthView.setText(TimeFormatUtils.formatDuration(item.reminder.getVoiceLength()));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onVoiceItemLongClicked(false, item.reminder);
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVoiceItemClicked(item.reminder);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the two types that rebuildItems produces get a holder; any other value falls
        // through to null.
        if (viewType == TYPE_ONGOING) {
            View itemView = inflater.inflate(R.layout.hekanhu_item_ongoing_voice_msg, parent, false);
            return new OngoingVoiceViewHolder(itemView);
        } else if (viewType == TYPE_OVERDUE) {
            View itemView = inflater.inflate(R.layout.hekanhu_item_overdue_voice_msg, parent, false);
            return new OverdueVoiceViewHolder(itemView);
        }
        return null;
    }

    /**
     * Exposes the ongoing view type value for callers outside the adapter.
     */
    public static int getOngoingViewType() {
        return TYPE_ONGOING;
    }

    public static int getOverdueViewType() {
        return TYPE_OVERDUE;
    }

    /**
     * Long presses carry the ongoing flag, while clicks give only the reminder.
     */
    public interface VoiceMsgListener {
        // 选中的, 是否正在进行中
        void onVoiceItemLongClicked(boolean ongoing, ReminderMsgModel reminderMsgModel);

        void onVoiceItemClicked(ReminderMsgModel reminderMsgModel);
    }
}
