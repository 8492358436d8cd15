/*
 * Renders CheckableEntry rows, each showing the entry's content, a check icon only when checked,
 * and text in the theme color when checked or the normal text color otherwise. Tapping a row's
 * cl_reminder container reports its position and content to the OnEventSelectListener given at
 * construction; the adapter itself never changes checked state.
 */
package com.zenritor.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import app.model3.CheckableEntry;
import app.core.res.AppResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.interfaces.OnEventSelectListener;

import java.util.List;

public class ReminderListAdapter extends BaseQuickAdapter<CheckableEntry, BaseViewHolder> {
    private Context context;
    private OnEventSelectListener listener;

    public ReminderListAdapter(int layoutResId, @Nullable List<CheckableEntry> data,
                               Context context,OnEventSelectListener listener) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final CheckableEntry entry) {
        int tv_reminder = AppResources.ViewIds.tv_reminder;
        helper.setText(tv_reminder, entry.getContent());
        helper.setVisible(AppResources.ViewIds.iv_check, entry.isChecked());
        int color = AppResources.Colors.appTextColor;
        if (entry.isChecked()) {
            color = AppResources.Colors.appThemeColor;
        }
        // getColor is given a color resource id, so both AppResources.Colors values must be
        // resource ids.
        helper.setTextColor(tv_reminder, getContext().getResources().getColor(color));
        helper.getView(AppResources.ViewIds.cl_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects the row's current place;
                // listener must not be null.
                listener.onSelect(helper.getAdapterPosition(),entry.getContent());
            }
        });
    }
}
