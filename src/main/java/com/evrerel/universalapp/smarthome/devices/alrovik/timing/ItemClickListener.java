/*
 * Callbacks for item clicks, long clicks and tagged clicks, each given view, position and item.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position, Object item);

    void onItemLongClick(View view, int position, Object item);

    void onItemClickWithTag(View view, int position, Object item, String tag);
}
