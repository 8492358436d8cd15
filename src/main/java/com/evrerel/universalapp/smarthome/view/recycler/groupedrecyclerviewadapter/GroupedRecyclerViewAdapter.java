package com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of groups, each shown as an optional header, its children and an optional footer.
 * Subclasses say how many groups and children there are, which layouts they use and how a row is
 * bound; the adapter lays the groups out one after the other.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<GroupViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context context;
    protected OnHeaderClickListener onHeaderClickListener;
    protected OnChildClickListener onChildClickListener;
    /** The same listener, under the name HeMuScheduleAdapter reads. */
    protected OnChildClickListener childClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /** One group unless a subclass says otherwise. */
    public int getGroupCount() {
        return 1;
    }

    public int getChildrenCount(int groupPosition) {
        return getChildCount(groupPosition);
    }

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public int getHeaderLayout(int viewType) {
        return getItemLayoutId(viewType);
    }

    public int getFooterLayout(int viewType) {
        return getItemLayoutId(viewType);
    }

    public int getChildLayout(int viewType) {
        return getItemLayoutId(viewType);
    }

    public void onBindHeaderViewHolder(GroupViewHolder holder, int groupPosition) {
        bindHeader(holder, groupPosition);
    }

    public void onBindFooterViewHolder(GroupViewHolder holder, int groupPosition) {
        bindFooter(holder, groupPosition);
    }

    public void onBindChildViewHolder(GroupViewHolder holder, int groupPosition, int childPosition) {
        bindChild(holder, groupPosition, childPosition);
    }

    /*
     * The same calls under the shorter names that other subclasses (HeMuScheduleAdapter) give them:
     * a subclass overrides one set or the other.
     */
    public int getChildCount(int groupPosition) {
        return 0;
    }

    public int getItemLayoutId(int viewType) {
        return 0;
    }

    /** Children to a row, for a grid. */
    public int getSpanCount() {
        return 1;
    }

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public void bindHeader(GroupViewHolder holder, int groupPosition) {
    }

    public void bindFooter(GroupViewHolder holder, int groupPosition) {
    }

    public void bindChild(GroupViewHolder holder, int groupPosition, int childPosition) {
    }

    /** Rows the group takes: its header, children and footer. */
    public int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    /** The group that the list position falls in, or -1 past the end. */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /** The child's index in its group, or -1 where the position is the group's header or footer. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += countGroupItem(i);
        }
        int child = position - start - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for the list position. */
    public int judgeType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        if (groupPosition < 0) {
            return TYPE_CHILD;
        }
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += countGroupItem(i);
        }
        if (hasHeader(groupPosition) && position == start) {
            return TYPE_HEADER;
        }
        if (hasFooter(groupPosition) && position == start + countGroupItem(groupPosition) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new GroupViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupViewHolder holder, int position) {
        final int type = judgeType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(onHeaderClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, groupPosition);
                }
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            final int childPosition = getChildPositionForPosition(groupPosition, position);
            if (onChildClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, groupPosition, childPosition);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onChildClickListener.onChildLongClick(GroupedRecyclerViewAdapter.this, holder, groupPosition, childPosition);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
            }
            onBindChildViewHolder(holder, groupPosition, childPosition);
        }
    }

    /** Redraws the whole list after the groups changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
        childClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, GroupViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, GroupViewHolder holder, int groupPosition, int childPosition);

        /** True when the long click was handled. */
        boolean onChildLongClick(GroupedRecyclerViewAdapter adapter, GroupViewHolder holder, int groupPosition, int childPosition);
    }
}
