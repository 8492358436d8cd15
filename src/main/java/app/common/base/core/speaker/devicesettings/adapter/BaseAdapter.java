package app.common.base.core.speaker.devicesettings.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of groups, each with one child row under it. Tapping a group selects it and opens its
 * child row; tapping the selected group again closes it. One group is selected at a time.
 *
 * @param <G> the group row's holder
 * @param <C> the child row's holder
 */
public abstract class BaseAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private final List<Object> groups = new ArrayList<>();
    /** The selected (and open) group, or -1. */
    private int selected = -1;

    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(boolean isSelected, RecyclerView.ViewHolder viewHolder, int position, boolean isExpand);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int position, int childPosition);

    public abstract void onChildBind(C holder, int position, int childPosition);

    public abstract void onGroupSelected(boolean selected, G holder, int position);

    public void setData(List<?> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size() + (selected >= 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return selected >= 0 && position == selected + 1 ? TYPE_CHILD : TYPE_GROUP;
    }

    /** The group that the row at adapterPosition belongs to. */
    private int groupOf(int adapterPosition) {
        return selected >= 0 && adapterPosition > selected ? adapterPosition - 1 : adapterPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_CHILD ? onCreateChildViewHolder(parent) : onCreateGroupViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final int group = groupOf(position);
        if (getItemViewType(position) == TYPE_CHILD) {
            onBindChildViewHolder(holder, group, 0);
            onChildBind((C) holder, group, 0);
            return;
        }
        boolean isSelected = group == selected;
        onBindGroupViewHolder(isSelected, holder, group, isSelected);
        holder.itemView.setOnClickListener(v -> {
            int clicked = groupOf(holder.getAdapterPosition());
            boolean select = clicked != selected;
            selected = select ? clicked : -1;
            notifyDataSetChanged();
            onGroupSelected(select, (G) holder, clicked);
        });
    }
}
