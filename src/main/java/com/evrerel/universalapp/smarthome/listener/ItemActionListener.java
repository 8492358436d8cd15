/*
 * Listener contract for a checked-state change or an action view event on a positioned item.
 */
package com.evrerel.universalapp.smarthome.listener;

import android.view.View;

public interface ItemActionListener {
    void onItemChecked(int position, Object object, boolean checked);

    void onItemAction(View v, int position, Object object);
}
