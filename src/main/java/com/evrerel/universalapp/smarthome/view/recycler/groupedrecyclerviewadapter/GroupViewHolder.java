package com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a grouped list's header, footer and child rows: finds a row's views by id once
 * and keeps them.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public View get(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View findView(int viewId) {
        return get(viewId);
    }

    public View getView(int viewId) {
        return get(viewId);
    }

    public View findViewById(int viewId) {
        return get(viewId);
    }

    public GroupViewHolder setText(int viewId, CharSequence text) {
        ((TextView) get(viewId)).setText(text);
        return this;
    }

    /** Shows the view, or hides it without keeping its space. */
    public GroupViewHolder setVisible(int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public GroupViewHolder setVisibility(int viewId, int visibility) {
        get(viewId).setVisibility(visibility);
        return this;
    }
}
