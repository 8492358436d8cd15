/*
 * Shows permission names as text rows: BaseQuickAdapter calls convert for each String item, and
 * convert writes it into the row's tv_permission view.
 */
package com.zenritor.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import app.core.res.AppResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PermissionListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    /**
     * The layout given by layoutResId must contain the tv_permission view.
     */
    public PermissionListAdapter(int layoutResId, @Nullable List<String> data,
                                       Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(final BaseViewHolder helper,final String string) {
        helper.setText(AppResources.ViewIds.tv_permission, string);
    }
}
