/*
 * Base class for the fragments of an infrared add flow. It holds a header view and a flow
 * presenter that the owner injects through setters. It reports the INSTRUCTION section unless a
 * subclass overrides getSectionType. Both fields stay null until their setter runs, so subclasses
 * must read them only after injection.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant.SectionType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredAddFlowPresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredDirectConnectView;

public abstract class InfraredAddFragment extends BaseLoadingFragment {

    private InfraredDirectConnectView headerView;
    private InfraredAddFlowPresenter matchView;

    /**
     * Subclasses use this value as the section to show or move to, so overriding it changes where
     * the flow goes next.
     */
    public SectionType getSectionType() {
        return SectionType.INSTRUCTION;
    }

    public void setMatchView(InfraredAddFlowPresenter matchView) {
        this.matchView = matchView;
    }

    public void setHeaderView(InfraredDirectConnectView headerView) {
        this.headerView = headerView;
    }

    public InfraredDirectConnectView getHeaderView() {
        return headerView;
    }

    public InfraredAddFlowPresenter getMatchView() {
        return matchView;
    }

}
