package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmTimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The family members whose arrival a camera tells: each row shows the name and the alarm windows,
 * and a tap opens the member's window settings.
 */
public class AlarmFamilyMemberAdapter extends RecyclerView.Adapter<AlarmFamilyMemberAdapter.Holder> {
    private final List<FamilyAlarmConfigEntity> configs = new ArrayList<>();
    private OnMemberClickListener listener;

    public interface OnMemberClickListener {
        void onMemberClick(FamilyAlarmConfigEntity config);
    }

    public void setData(List<FamilyAlarmConfigEntity> data) {
        configs.clear();
        configs.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.hekanhu_item_family_alarm_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final FamilyAlarmConfigEntity config = configs.get(position);
        holder.nameView.setText(config.getPerson_name());
        StringBuilder times = new StringBuilder();
        if (config.isEnable() && config.getTime() != null) {
            for (FamilyAlarmTimeEntity time : config.getTime()) {
                if (times.length() > 0) {
                    times.append('\n');
                }
                times.append(time.getWeek()).append(' ').append(time.getStart_time()).append('-').append(time.getEnd_time());
            }
        }
        holder.timeView.setText(times.length() > 0 ? times.toString()
                : holder.itemView.getContext().getString(AppResources.StringRes.hekanhu_family_alarm_off));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMemberClick(config);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView timeView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(AppResources.IdRes.tv_member_name);
            timeView = itemView.findViewById(AppResources.IdRes.tv_alarm_time);
        }
    }
}
