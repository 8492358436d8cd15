/*
 * Renders selectable duration options as rows whose check icon and background follow each entry's
 * checked flag. Selection is not changed here. Tapping an unchecked row reports its adapter
 * position to the OnCommonClickListener, which updates the flags and refreshes the list.
 */
package com.zenritor.community.feature.user.elder.alarm.adapter;

import android.view.View;
import android.widget.TextView;

import app.model3.CheckableEntry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.interfaces.OnCommonClickListener;

import androidx.annotation.Nullable;

import java.util.List;

public class TimeOptionAdapter extends BaseQuickAdapter<CheckableEntry, BaseViewHolder> {
    /**
     * Must be non-null, because the click handler calls it without a check.
     */
    private OnCommonClickListener listener;

    public TimeOptionAdapter(int layoutResId, @Nullable List<CheckableEntry> data, OnCommonClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }


    @Override
    public void convert(BaseViewHolder helper, CheckableEntry bean) {
        // Holders are not reused, so each option keeps its own icon, background and click handler.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_time,bean.getContent());
        ((TextView) helper.getView(R.id.tv_time)).setCompoundDrawablesRelativeWithIntrinsicBounds(bean.isChecked() ? getContext().getDrawable(R.drawable.icon_sms_checked) : getContext().getDrawable(R.drawable.icon_sms_unchecked), null, null, null);
        helper.setBackgroundResource(R.id.cl_time,bean.isChecked() ? R.color.appThemeColor : R.color.white_background);
        helper.getView(R.id.cl_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already checked does nothing, so the listener only sees
                // real changes of selection.
                if (!bean.isChecked()) {
                    listener.onClick(helper.getAdapterPosition());
                }
            }
        });
    }

}
