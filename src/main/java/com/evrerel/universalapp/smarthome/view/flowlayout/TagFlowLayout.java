package com.evrerel.universalapp.smarthome.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrerel.universalapp.base.view.TagFlowLayout2;

/**
 * Tags flowed in rows, one of which is selected, with an add button after them.
 */
public class TagFlowLayout extends TagFlowLayout2 {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayout2 parent);
    }

    public interface OnAddButtonClickListener {
        void onAddButtonClick();
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener tagClickListener;
    private OnAddButtonClickListener addButtonClickListener;
    private int selected = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnChanged(this::showTags);
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setOnAddButtonClickListener(OnAddButtonClickListener listener) {
        addButtonClickListener = listener;
    }

    /** Marks the tag at the position as the selected one. */
    public void selectTag(int position) {
        selected = position;
        for (int i = 0; i < getChildCount() && i < adapter.getTagCount(); i++) {
            getChildAt(i).setSelected(i == selected);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showTags() {
        removeAllViews();
        TagAdapter raw = adapter;
        for (int i = 0; i < adapter.getTagCount(); i++) {
            final int position = i;
            View tag = raw.getView(this, i, raw.getItem(i));
            tag.setOnClickListener(v -> {
                selectTag(position);
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
        View button = adapter.getButtonView(this);
        if (button != null) {
            button.setOnClickListener(v -> {
                if (addButtonClickListener != null) {
                    addButtonClickListener.onAddButtonClick();
                }
            });
            addView(button);
        }
        if (selected >= 0) {
            selectTag(selected);
        }
    }
}
