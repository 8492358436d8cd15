/*
 * Listener contract that receives the clicked view, its position and its payload for plain and
 * long clicks.
 */
package com.evrerel.universalapp.smarthome.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position, Object obj);

    void onItemLongClick(View view, int position, Object obj);
}
