/*
 * View contract for adding rule elements: it supplies rooms, finds element wrappers for given
 * device types and a selected device, and receives activity results.
 */
package com.evrerel.universalapp.smarthome.rule.view2;

import android.content.Intent;

import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;

import java.util.ArrayList;
import java.util.List;

public interface RuleAddView {

    void addElement(SpRuleAddElementsWrapper sp);

    ArrayList<Room> getRooms();

    List<SpRuleAddElementsWrapper> findRuleElements(List<String> deviceTypes, String selectedDevice);

    void handleResult(int resultCode, Intent data);
}
