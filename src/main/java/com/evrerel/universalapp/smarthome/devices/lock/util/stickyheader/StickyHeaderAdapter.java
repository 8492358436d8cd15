/*
 * RecyclerView adapters implement this to supply sticky headers: a header id for each position,
 * plus creating and binding header view holders.
 */
package com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T createHeaderViewHolder(ViewGroup parent);

    void bindHeaderViewHolder(T viewholder, int position);
}
