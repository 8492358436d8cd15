/*
 * Callback for a click that passes the clicked view and an int id.
 */
package com.evrerel.universalapp.listener;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, int id);
}
