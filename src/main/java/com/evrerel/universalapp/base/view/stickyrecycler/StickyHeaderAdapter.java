/*
 * Contract a list adapter implements so sticky headers can be grouped by header id per position,
 * then created and bound as view holders.
 */
package com.evrerel.universalapp.base.view.stickyrecycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * 通过给定位置，获得HeaderID.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
