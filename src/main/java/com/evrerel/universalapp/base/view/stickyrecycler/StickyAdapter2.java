package com.evrerel.universalapp.base.view.stickyrecycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that gives sticky headers: rows with the same header id share one header, which is
 * made by onCreateViewHolder2 and bound by onBindHeaderViewHolder.
 */
public interface StickyAdapter2<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateViewHolder2(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
