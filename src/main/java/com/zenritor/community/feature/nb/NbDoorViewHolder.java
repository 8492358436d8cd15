/*
 * Holds the title, lock icon and open-label views of one door grid item, looked up once per
 * inflated view so binding can reuse them.
 */
package com.zenritor.community.feature.nb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

public class NbDoorViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public ImageView ivLock;
    public TextView tvOpen;

    public NbDoorViewHolder(View itemView) {
        super(itemView);

        tvTitle = itemView.findViewById(R.viewIds.tv_title);
        ivLock = itemView.findViewById(R.viewIds.iv_lock);
        tvOpen = itemView.findViewById(R.viewIds.tv_open);
    }
}
