/*
 * Holds a blank spacer row; it binds no data and needs only its inflated view.
 */
package com.zenritor.community.feature.property.work.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用途：一个空白
 */
public class WorkTypeMarginHolder extends RecyclerView.ViewHolder {

    public WorkTypeMarginHolder(View itemView) {
        super(itemView);
    }

}
