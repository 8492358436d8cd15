/*
 * Binds a list of AlarmSound entries to RecyclerView rows, each showing a label, a check icon and
 * divider lines. Each entry's selected flag decides the text color and whether the icon shows, so
 * callers change the selection by updating the entries and rebinding. Taps go to an optional
 * OnItemClickListener2 as a row position, and the adapter itself never changes selection state.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.model.AlarmSound;

import java.util.List;

public class AlarmSoundAdapter extends RecyclerView.Adapter<AlarmSoundAdapter.ViewHolder2> {

    private Context context;
    private List<AlarmSound> alarmSounds;
    private OnItemClickListener2 listener;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it show on the next
     * rebind; a null list yields zero rows.
     */
    public AlarmSoundAdapter(Context context, List<AlarmSound> alarmSounds) {
        this.context = context;
        this.alarmSounds = alarmSounds;
    }

    /**
     * Must be set before rows are bound, because rows bound while it is null get no click handler.
     */
    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the layout attributes on the item XML's root are not
        // applied by the inflater.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_siren_alarm_sound_item, null, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        holder.labelView.setText(alarmSounds.get(position).getLabel());
        if (alarmSounds.get(position).isSelected()) {
            holder.labelView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_siren_voice_type_select));
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_siren_voice_type_normal));
            holder.selectIcon.setVisibility(View.GONE);
        }
        // Only the last row shows the bottom divider instead of the top one; with three sounds,
        // rows 0 and 1 show topLine and row 2 shows bottomLine.
        if (position == alarmSounds.size() - 1) {
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            // The position is captured once at bind time, so a click reports the index the row had
            // when it was last bound.
            final int adapterPosition = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        listener.onItemClick(adapterPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return alarmSounds == null ? 0 : alarmSounds.size();
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final ImageView selectIcon;
        private final View topLine;
        private final View bottomLine;

        public ViewHolder2(View view) {
            super(view);
            labelView = view.findViewById(AppResources.IdRes.tv_alarm_sound_label);
            selectIcon = view.findViewById(AppResources.IdRes.iv_alarm_sound_sel);
            topLine = view.findViewById(AppResources.IdRes.line_alarm_sound_item);
            bottomLine = view.findViewById(AppResources.IdRes.line_alarm_sound_bottom);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
}
