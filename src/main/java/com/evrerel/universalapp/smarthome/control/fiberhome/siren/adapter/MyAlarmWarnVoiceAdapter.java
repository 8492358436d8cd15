/*
 * Shows an array of alarm voice names as selectable rows and reports taps to an optional
 * OnVoiceSelectListener. Which row is marked depends on one of two modes, switched by
 * userSelected. At first, the row matching the 1-based selectedValue is marked; after any tap,
 * rows are marked by comparing their position with selectedPosition. A row's selected state then
 * sets its text color and whether its check icon shows.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

/**
 * 警报声音选择适配器
 *
 */
public class MyAlarmWarnVoiceAdapter extends RecyclerView.Adapter {
    private String[] voiceTypes;
    private String selectedVoice;
    private String selectedValue;
    private Context context;
    /**
     * Zero-based index of the marked row, set only when the row matching selectedValue is bound.
     */
    private int selectedPosition;
    private OnVoiceSelectListener listener;
    /**
     * True until the first tap; it decides which of the two marking rules onBindViewHolder
     * applies.
     */
    private boolean userSelected;

    /**
     * selectedValue is the 1-based number of the voice set now; its row is marked until a row is
     * tapped.
     */
    public MyAlarmWarnVoiceAdapter(Context context, String[] voiceTypes, String selectedValue) {
        this.context = context;
        this.voiceTypes = voiceTypes;
        this.selectedValue = selectedValue;
        this.userSelected = true;
    }

    public void setListener(OnVoiceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return voiceTypes != null ? voiceTypes.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VoiceViewHolder viewHolder = (VoiceViewHolder) holder;

        // selectedVoice holds the label of the most recently bound row, not the chosen one.
        selectedVoice = voiceTypes[position];
        viewHolder.nameView.setText(selectedVoice);

        if (userSelected) {
            try {
                // Converts the 1-based value to an index, so selectedValue "3" marks position 2. A
                // value that does not parse is caught and printed, and this step then marks no
                // row.
                if (position == Integer.parseInt(selectedValue) - 1) {
                    selectedPosition = position;
                    viewHolder.itemView.setSelected(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After a tap, each bound row is set selected or unselected explicitly, so only the row at
        // selectedPosition is marked.
        if (!userSelected) {
            if (selectedPosition == position) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
        }

        if (viewHolder.itemView.isSelected()) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_siren_voice_type_select));
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_siren_voice_type_normal));
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // A tap restyles only the tapped row directly and switches to the post-tap mode; other
        // rows change only when they are rebound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSelected = false;
                viewHolder.nameView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_siren_voice_type_select));
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                if (listener != null) listener.onItemSelected(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, AppResources.LayoutRes.hardware_siren_alarm_warn_voic_item, null);
        return new VoiceViewHolder(view);
    }

    public class VoiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView checkIcon;

        public VoiceViewHolder(View view) {
            super(view);
            nameView = view.findViewById(AppResources.IdRes.tv_siren_type);
            checkIcon = view.findViewById(AppResources.IdRes.iv_siren_slect);
        }
    }

    public interface OnVoiceSelectListener {
        void onItemSelected(int position);
    }

}
