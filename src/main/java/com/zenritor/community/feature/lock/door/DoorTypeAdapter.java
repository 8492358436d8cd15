/*
 * Shows door types in a RecyclerView. Each row gets a name, an icon that swaps to its selected
 * version, and a click that reports the wrapper and its current position. setDoorTypes copies the
 * wrappers into the adapter's own list. updateSelectedState marks exactly the entries whose type
 * matches and redraws. In property mode the layout depends on how many items there are; otherwise
 * a tab layout is used whose bottom line marks the selected entry.
 */
package com.zenritor.community.feature.lock.door;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

import java.util.ArrayList;
import java.util.List;

public class DoorTypeAdapter extends RecyclerView.Adapter<DoorTypeAdapter.ViewHolder> {
    private List<DoorTypeWrapper> doorTypes;
    private Context context;
    private OnDoorTypeItemClickListener listener;
    /**
     * Picks the layout family and decides whether the bottom line is toggled during binding.
     */
    private boolean isProperty = false;


    public DoorTypeAdapter(Context context, boolean isProperty) {
        this.context = context;
        this.isProperty = isProperty;
    }

    /**
     * 判断竖向 横向
     */
    private boolean isVertical(){
     // True for four or more items, one more than the threshold used by getItemViewType.
     return doorTypes != null && doorTypes.size() >= 4;
    }

    @Override
    public int getItemCount() {
        return doorTypes == null ? 0 : doorTypes.size();
    }

    /**
     * Depends only on list size, so every row shares one type: 3 or more items give 2
     * (item_door_type), fewer give 1 (item_door_type_hori). It is only queried when getItemCount
     * is above 0, so the list exists.
     */
    @Override
    public int getItemViewType(int position) {
        // 三个及以上返回2
        return doorTypes.size()>=3? 2:1;
    }

    public void setDoorTypeClickListener(OnDoorTypeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is the adapter's own, but the wrappers are the caller's objects, so selection
     * changes write through to them.
     */
    public void setDoorTypes(List<DoorTypeWrapper> doorTypes) {
        if (this.doorTypes == null) {
            this.doorTypes = new ArrayList<>();
        }
        this.doorTypes.clear();
        this.doorTypes.addAll(doorTypes);
        notifyItemRangeChanged(0, this.doorTypes.size());
    }

    public void updateSelectedState(DoorTypeWrapper doorTypeWrapper) {
        if (doorTypes != null) {
            for (int i = 0; i < doorTypes.size(); i++) {
                // Matching is by type string, so duplicate types are all selected together.
                if (doorTypes.get(i).getType().equals(doorTypeWrapper.getType())) {
                    doorTypes.get(i).setSelected(true);
                } else {
                    doorTypes.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DoorTypeWrapper typeWrapper = doorTypes.get(position);
        holder.tvName.setText(doorTypes.get(position).getName());
        // Only the tab layout toggles the bottom line; property layouts never touch it.
        if (!isProperty){
            if(typeWrapper.isSelected()){
                holder.view.setVisibility(View.VISIBLE);
            }else{
                holder.view.setVisibility(View.GONE);
            }
        }
        // Sets the selected state on the whole row as well as choosing the icon by selection.
        holder.itemView.setSelected(typeWrapper.isSelected());
        holder.ivIcon.setImageResource(typeWrapper.isSelected() ? typeWrapper.getResIdSelected() : typeWrapper.getResId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the row's current position at click time, which can
                    // differ from the position it was bound at.
                    listener.onDoorTypeClick(typeWrapper, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (isProperty) {
            view = LayoutInflater.from(context)
                    .inflate(viewType == 2 ? R.layout.item_door_type : R.layout.item_door_type_hori, parent, false);
        }else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_door_type_tab, parent, false);
        }
        return new ViewHolder(view);
    }

    public interface OnDoorTypeItemClickListener {
        public void onDoorTypeClick(DoorTypeWrapper doorTypeWrapper, int position);
    }

    /**
     * bottom_line is only used when isProperty is false.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            view = itemView.findViewById(R.id.bottom_line);
        }
    }
}
