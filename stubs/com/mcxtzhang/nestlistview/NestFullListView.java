// Stand-in for NestFullListView (com.mcxtzhang.nestlistview, not served): a vertical list for use
// inside scrolling pages that lays out every row at once (no recycling). Its adapter is the tree's
// copy of the library adapter, app.adapter.BaseItemAdapter, with ViewHolder2 as the row holder.
package com.mcxtzhang.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.adapter.BaseItemAdapter;
import app.adapter.ViewHolder2;

public class NestFullListView extends LinearLayout {
    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Makes and binds one row per adapter item, replacing the rows shown before. */
    public void setAdapter(BaseItemAdapter<?> adapter) {
        removeAllViews();
        if (adapter == null || adapter.getDatas() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            View row = inflater.inflate(adapter.getItemLayoutId(), this, false);
            adapter.onBind(i, new ViewHolder2(getContext(), row));
            addView(row);
        }
    }
}
