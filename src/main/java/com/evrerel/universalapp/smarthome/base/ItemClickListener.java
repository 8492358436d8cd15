/*
 * Click callback for list items that passes the view, its position and an associated object.
 */
package com.evrerel.universalapp.smarthome.base;

import android.view.View;

public interface ItemClickListener {

	void onItemClick(View v, int position, Object obj);
}
