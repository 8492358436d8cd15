/*
 * Shows a placeholder row: the title text with a drawable on its left, both taken from a
 * HomeWrapperDefault; the adapter uses it for two view types with different layouts.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.bean.local.HomeWrapperDefault;

public class HomeTypeSectionEmptyHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private ImageView icon;

    public HomeTypeSectionEmptyHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
    }

    public void updateView(final HomeWrapperDefault homeWrapperDefault, final Context context) {
        title.setText(homeWrapperDefault.getName());
        // The drawable is drawn at its intrinsic size on the left, and the resource id must exist
        // or the lookup throws.
        title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(homeWrapperDefault.getResId()), null, null, null);
    }
}
