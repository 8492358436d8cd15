package com.evrerel.universalapp.smarthome.view.wheel.adapter;

/**
 * The items a wheel shows, with empty rows before and after them.
 */
public interface ItemRange {

    int getItemCount();

    int getHeaderCount();

    int getFooterCount();

    Object getItem(int position);

    int indexOf(Object item);
}
