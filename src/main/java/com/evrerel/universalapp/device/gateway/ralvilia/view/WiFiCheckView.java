package com.evrerel.universalapp.device.gateway.ralvilia.view;

import java.util.List;

import ralvilia.model.WiFiCheckItem;

/** The Wi-Fi checkup screen: the list of check items, their states and the item shown in detail. */
public interface WiFiCheckView {
    void showCheckItems(List<WiFiCheckItem> items);

    void updateItemState(int index, int state);

    void showCheckDetail(int checkItemType);

    void showTip(int resId);
}
