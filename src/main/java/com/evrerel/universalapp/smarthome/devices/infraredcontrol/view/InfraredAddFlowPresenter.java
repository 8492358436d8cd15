/*
 * Contract for the presenter that runs the infrared add flow, where screens are picked by
 * SectionType. The guide activity in this package creates it, shows its current fragment, and
 * forwards scan start, section display, permission state, refresh and finish to it.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Fragment;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.ResultCallback;

public interface InfraredAddFlowPresenter {
    void enterSection(AddFlowInfraredConstant.SectionType sectionType);
    void showSection(AddFlowInfraredConstant.SectionType sectionType);
    /**
     * Same as showSection, but also passes extra string arguments to the section.
     */
    void showSectionWithArgs(AddFlowInfraredConstant.SectionType sectionType, String... arg);
    void showSectionWithCallback(AddFlowInfraredConstant.SectionType sectionType, ResultCallback resultCallback2);
    void startScan();
    void refresh();
    String getSectionName(AddFlowInfraredConstant.SectionType sectionType);
    int getSectionIndex(AddFlowInfraredConstant.SectionType sectionType);
    int getCurrentStep();
    void finish();
    void hideSection(AddFlowInfraredConstant.SectionType sectionType);
    void setPermissionDenied(boolean permissionDenied);

    /**
     * Right after creating the presenter, the guide activity puts this fragment into its
     * container.
     */
    Fragment getCurrentFragment();
}
