/*
 * Shows a single-choice list of MessageScheduleModel rows, each with a title, a time and a check
 * icon. The checked flag lives on the models themselves. A tap sets it on the tapped row, clears
 * it on all others, tells the listener and redraws. Binding reads the flag to colour the title and
 * show the icon.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;

import com.evrerel.universalapp.smarthome.hjkh.data.MessageScheduleModel;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

public class MessageScheduleAdapter extends RecyclerView.Adapter<MessageScheduleAdapter.TimeHolder> {
    private List<MessageScheduleModel> items;
    /**
     * Captured from the parent in onCreateViewHolder, which runs before a holder is bound, so
     * onBindViewHolder can resolve colours.
     */
    private Context context;
    private OnItemClickListener2 listener;

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public MessageScheduleAdapter(List<MessageScheduleModel> items) {

        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull TimeHolder timeHolder, int i) {
        timeHolder.titleView.setText(items.get(i).getTitle());
        timeHolder.timeView.setText(items.get(i).getTime());
        timeHolder.titleView.setTextColor(ContextCompat.getColor(context, items.get(i).isChecked() ? R.color.brand_color1 : R.color.black_80_transparent));
        // INVISIBLE rather than GONE keeps the icon's space, so a row has the same layout whether
        // it is checked or not.
        timeHolder.checkView.setVisibility(items.get(i).isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public TimeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new TimeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hardware_item_message_push_time, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // items comes straight from the constructor and must not be null here.
        return items.size();
    }

    public class TimeHolder extends RecyclerView.ViewHolder {

        public TextView timeView, titleView;
        public ImageView checkView;

        public TimeHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            timeView = view.findViewById(R.id.tv_time);
            checkView = view.findViewById(R.id.iv_check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read inside the click rather than stored at creation,
                    // because a holder is reused for different rows.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == getAdapterPosition()) {
                            items.get(i).setChecked(true);
                            checkView.setVisibility(View.VISIBLE);
                        } else {
                            items.get(i).setChecked(false);
                            checkView.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    // The redraw rebinds every row from its isChecked flag, so the visible icons
                    // end up matching the models after the loop.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
