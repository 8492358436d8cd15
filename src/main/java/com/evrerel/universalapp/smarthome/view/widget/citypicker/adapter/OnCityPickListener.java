package com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter;

import com.zenritor.community.feature.my_home.citypicker.model.City;

/**
 * Told of the city picked, or that the picker was opened or cancelled.
 */
public interface OnCityPickListener {

    void onPick(int position, City city);

    void onOpen();

    void onCancel();
}
