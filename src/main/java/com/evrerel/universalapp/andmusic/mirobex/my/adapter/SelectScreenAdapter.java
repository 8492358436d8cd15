/*
 * Lists screen names followed by one footer row. Tapping a name row passes that name to
 * SelectScreenItemClickListener. The footer shows an empty-state text when fewer than two names
 * exist and forwards taps on its button to AllClickListener. The item count is the number of names
 * plus one, and the position equal to the name count is the footer.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;

import java.util.ArrayList;
import java.util.List;

public class SelectScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to inflate the row layouts.
     */
    private Activity activity;
    /**
     * These two values are compared against viewType in onCreateViewHolder to choose the layout.
     */
    private int normalViewType = 1;
    private int footerViewType = 2;

    /**
     * Never null after construction because the constructor replaces null with an empty list.
     */
    private List<String> items = new ArrayList<>();
    private SelectScreenItemClickListener itemClickListener = null;
    private AllClickListener allClickListener = null;

    /**
     * A null list becomes an empty one, which leaves the footer as the only row.
     */
    public SelectScreenAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
    }

    private void bindNoScreenHolder(@NonNull final NoScreenViewHolder holder) {
        // Shown when fewer than two names exist, i.e. with 0 or 1. Otherwise it is hidden.
        if (items.size() < 2) {
            holder.emptyText.setVisibility(View.VISIBLE);
        } else {
            holder.emptyText.setVisibility(View.GONE);
        }
        // The listener is read at tap time, so one set after binding still receives taps.
        holder.allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allClickListener != null) {
                    allClickListener.onAllClick(view);
                }
            }
        });

    }


    /**
     * The footer is last, so positions 0 to size-1 map one-to-one onto names.
     */
    private void bindEquipmentHolder(@NonNull final EquipmentViewHolder holder, int position) {
        final String name = items.get(position);
        holder.nameText.setText(name);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, name);
                }
            }
        });
    }

    public void setItemClickListener(SelectScreenItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAllClickListener(AllClickListener listener) {
        this.allClickListener = listener;
    }

    /**
     * Unlike the constructor, this does not replace null, so the caller must pass a list.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // One extra row for the footer: with three names the count is 4, and position 3 is the
        // footer.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the position and not the name once items shift.
        return position;
    }


    /**
     * 用来区分列表项和尾部的不同布局
     */

    @Override
    public int getItemViewType(int position) {
        // With two names, positions 0 and 1 are normal rows and position 2 is the footer.
        return position == items.size() ? footerViewType : normalViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type.
        if (holder instanceof NoScreenViewHolder) {
            bindNoScreenHolder((NoScreenViewHolder) holder);
        } else {
            bindEquipmentHolder((EquipmentViewHolder) holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == footerViewType) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.my_no_screen_name_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new NoScreenViewHolder(view);

            return viewHolder;
        } else {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.my_screen_equipment_name_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new EquipmentViewHolder(view);

            return viewHolder;
        }
    }

    public interface SelectScreenItemClickListener {
        void onItemClick(View v, String name);
    }

    public interface AllClickListener {
        void onAllClick(View view);
    }

    /**
     * Holds a name row's tappable container and its text view.
     */
    public static class EquipmentViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public TextView nameText;


        public EquipmentViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.layout_container);
            nameText = itemView.findViewById(R.id.song_name);
        }
    }

    /**
     * Holds the footer's empty-state text and its button.
     */
    public static class NoScreenViewHolder extends RecyclerView.ViewHolder {

        private TextView emptyText;
        private TextView allButton;

        public NoScreenViewHolder(View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.kong_bai);
            allButton = itemView.findViewById(R.id.all_btn);
        }
    }
}
