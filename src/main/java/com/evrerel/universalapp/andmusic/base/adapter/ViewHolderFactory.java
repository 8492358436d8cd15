package com.evrerel.universalapp.andmusic.base.adapter;

import android.view.View;

import app.ui.holder.BaseViewHolder2;

/**
 * Makes the row holder of a CommonRecyclerAdapter for a view type and its inflated row.
 */
public interface ViewHolderFactory {
    BaseViewHolder2 createViewHolder(int viewType, View itemView);
}
