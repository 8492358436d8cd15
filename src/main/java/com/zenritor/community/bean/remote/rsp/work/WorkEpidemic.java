/*
 * Holds a title, a link and a list of WorkItemEpidemic entries, the list field being named
 * epiControl, with plain accessors and no logic.
 */
package com.zenritor.community.bean.remote.rsp.work;

import java.io.Serializable;
import java.util.List;

public class WorkEpidemic implements Serializable {

    private static final long serialVersionUID = 1L;

    private String epiMoreTitle;
    private String epiMoreLink;
    /**
     * Serializing this object also serializes the list. The runtime List type and every element it
     * holds must be serializable, or writeObject throws NotSerializableException.
     */
    private List<WorkItemEpidemic> epiControl;

    public String getEpiMoreTitle() {
        return epiMoreTitle;
    }

    public void setEpiMoreTitle(String epiMoreTitle) {
        this.epiMoreTitle = epiMoreTitle;
    }

    public String getEpiMoreLink() {
        return epiMoreLink;
    }

    public void setEpiMoreLink(String epiMoreLink) {
        this.epiMoreLink = epiMoreLink;
    }

    public List<WorkItemEpidemic> getEpiControl() {
        return epiControl;
    }

    public void setEpiControl(List<WorkItemEpidemic> epiControl) {
        this.epiControl = epiControl;
    }


}
