package com.evrerel.universalapp.smarthome.hjkh.video.playback.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An inflated layout with its views looked up once and kept by id.
 */
public class ViewHolder {
    private final View root;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View root) {
        this.root = root;
    }

    /** The layout inflated on its own. */
    public static ViewHolder get(Context context, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
    }

    /** The layout inflated into the parent. */
    public static ViewHolder get(Context context, int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        parent.addView(view);
        return new ViewHolder(view);
    }

    public View getView() {
        return root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
