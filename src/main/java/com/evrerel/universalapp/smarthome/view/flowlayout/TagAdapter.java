package com.evrerel.universalapp.smarthome.view.flowlayout;

import android.view.View;

import com.evrerel.universalapp.base.view.TagFlowLayout2;

import java.util.List;

/**
 * The tags of a TagFlowLayout, followed by its add button; the count includes the button.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private Runnable onChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(TagFlowLayout2 parent, int position, T item);

    public abstract View getButtonView(TagFlowLayout2 parent);

    /** The tags and the add button. */
    public int getCount() {
        return (data == null ? 0 : data.size()) + 1;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    int getTagCount() {
        return data == null ? 0 : data.size();
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public void notifyDataChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
