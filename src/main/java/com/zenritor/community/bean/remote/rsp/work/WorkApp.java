/*
 * Groups a section title and link with a list of WorkItemApp entries; the three fields are
 * independent and are only stored and returned.
 */
package com.zenritor.community.bean.remote.rsp.work;

import java.io.Serializable;
import java.util.List;

public class WorkApp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appMoreTitle;
    private String appMoreLink;
    /**
     * The list is stored and returned by reference, not copied, so later changes a caller makes to
     * it show through here.
     */
    private List<WorkItemApp> appList;

    public String getAppMoreTitle() {
        return appMoreTitle;
    }

    public void setAppMoreTitle(String appMoreTitle) {
        this.appMoreTitle = appMoreTitle;
    }

    public String getAppMoreLink() {
        return appMoreLink;
    }

    public void setAppMoreLink(String appMoreLink) {
        this.appMoreLink = appMoreLink;
    }

    public List<WorkItemApp> getAppList() {
        return appList;
    }

    public void setAppList(List<WorkItemApp> appList) {
        this.appList = appList;
    }


}
