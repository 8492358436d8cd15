/*
 * Holds the add-house text of the no-house row; the adapter attaches a click handler that opens
 * the my-houses web page.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

public class HomeTypeSectionNoHouseHolder extends RecyclerView.ViewHolder {
    public TextView addHouse;

    public HomeTypeSectionNoHouseHolder(View itemView) {
        super(itemView);
        addHouse = (TextView) itemView.findViewById(R.id.home_item_add_house);
    }
}
