package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice list of a filter popup (alarm types, devices): one row each, the chosen one marked.
 * A tap marks the row and tells the listener.
 */
public class AlarmMessageSelectionAdapter extends RecyclerView.Adapter<AlarmMessageSelectionAdapter.Holder> {
    private final List<AlarmSelectModel> items = new ArrayList<>();
    private String selectedId;
    private OnSelectionClickListener listener;

    public interface OnSelectionClickListener {
        void onItemSelected(AlarmSelectModel item);
    }

    public void setItems(List<AlarmSelectModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedId(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    public void setListener(OnSelectionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.hekanhu_item_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final AlarmSelectModel item = items.get(position);
        holder.name.setText(item.getName());
        holder.mark.setVisibility(TextUtils.equals(item.getId(), selectedId) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedId(item.getId());
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView mark;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(AppResources.IdRes.tv_name);
            mark = itemView.findViewById(AppResources.IdRes.iv_select);
        }
    }
}
