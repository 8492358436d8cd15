/*
 * Pairs a title and link with a list of WorkItemBullet entries, storing each field as given with
 * no checks between them.
 */
package com.zenritor.community.bean.remote.rsp.work;

import java.io.Serializable;
import java.util.List;

public class WorkBullet implements Serializable{

    /**
     * A fixed serialVersionUID keeps the stream identity stable when fields change. A field added
     * later reads as null or 0 from bytes written without it.
     */
    private static final long serialVersionUID = 1L;

    private String bulletMoreTitle;
    private String bulletMoreLink;
    private List<WorkItemBullet> bulletList;

    public String getBulletMoreTitle() {
        return bulletMoreTitle;
    }

    public void setBulletMoreTitle(String bulletMoreTitle) {
        this.bulletMoreTitle = bulletMoreTitle;
    }

    public String getBulletMoreLink() {
        return bulletMoreLink;
    }

    public void setBulletMoreLink(String bulletMoreLink) {
        this.bulletMoreLink = bulletMoreLink;
    }

    public List<WorkItemBullet> getBulletList() {
        return bulletList;
    }

    public void setBulletList(List<WorkItemBullet> bulletList) {
        this.bulletList = bulletList;
    }


}
