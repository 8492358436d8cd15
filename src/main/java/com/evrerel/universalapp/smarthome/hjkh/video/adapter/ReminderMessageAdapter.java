/*
 * Shows reminder messages as rows on top of SimpleLoadMoreAdapter, which owns the item list and
 * calls back into createItemViewHolder and bindItemViewHolder. Each row shows the reminder's time
 * and date, then either its text or its formatted voice length, depending on whether its type
 * equals ReminderType.text. Taps on the row and on the delete icon both go to one listener. The
 * click handlers call that listener without a null check, so setListener must be called before any
 * row can be tapped.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.base.R;
import app.common.util.TimeFormatUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderType;

public class ReminderMessageAdapter extends SimpleLoadMoreAdapter<ReminderMsgModel> {
    /**
     * Receives both row taps and delete taps. It stays null until setListener is called.
     */
    private ReminderActionListener listener;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // The layout is inflated with attachToRoot false because RecyclerView adds the row itself.
        // The viewType argument is ignored, so every row gets the reminder layout.
        View itemView = inflater.inflate(R.layout.hekanhu_item_reminder, parent, false);
        return new ReminderViewHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder rawHolder, ReminderMsgModel data, int position) {
        // The cast holds because createItemViewHolder is the only place holders are built, and it
        // only builds ReminderViewHolder.
        ReminderViewHolder holder = (ReminderViewHolder) rawHolder;
        holder.timeView.setText(TimeFormatUtils.formatTimeChinese(data.getDate()));
        holder.dateView.setText(TimeFormatUtils.formatDate(data.getDate()));
        // Any type other than text takes the voice branch. Both branches set both visibilities
        // because holders are recycled: a row last bound as voice must hide its length again when
        // it is rebound as text, and the reverse.
        if (data.getType().equals(ReminderType.text)) {
            holder.voiceLengthView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(data.getText());
        } else {
            holder.voiceLengthView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.voiceLengthView.setText(TimeFormatUtils.formatDuration(data.getVoiceLength()));
        }
        // Listeners are replaced on every bind, so a recycled holder reports the reminder it
        // currently shows rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReminderClick(data);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReminderDelete(data);
            }
        });
    }

    /**
     * Looks up the row's child views once per inflated row, and binds reuse them.
     */
    public class ReminderViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView;
        private TextView dateView;
        private TextView contentView;
        private TextView voiceLengthView;
        private ImageView deleteView;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            voiceLengthView = (TextView) itemView.findViewById(R.id.tv_voice_length);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setListener(ReminderActionListener listener) {
        this.listener = listener;
    }

    public interface ReminderActionListener {
        void onReminderClick(ReminderMsgModel reminderMsgModel);

        void onReminderDelete(ReminderMsgModel reminderMsgModel);
    }
}
