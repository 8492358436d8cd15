/*
 * Callbacks for a contact picker screen: a presenter pushes the full contact list and the selected
 * ones, clears the selection or presets it from phone numbers, and sets the search text.
 */
package com.evrerel.universalapp.smarthome.alarmlock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;

import java.util.List;

public interface ContactSelectView extends BaseView {

    void showSelectedContacts(List<ContactDisplayInfo> displayInfoList);

    void showContacts(List<ContactDisplayInfo> contacts);

    void clearSelection();

    void setSelectedNumbers(String[] sharedPhones);

    void setSearchKeyword(String keyword);
}
