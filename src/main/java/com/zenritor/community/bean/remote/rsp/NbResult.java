/*
 * Serializable holder for an icon list and a door list of LockInfo, both null until set. The door
 * list is typed as ArrayList rather than List, so setDoorList accepts and getDoorList returns that
 * concrete class.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NbResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<IconEntity> iconList;
    private ArrayList<LockInfo> doorList;

    public ArrayList<LockInfo> getDoorList() {
        return doorList;
    }

    public List<IconEntity> getIconList() {
        return iconList;
    }

    public void setDoorList(ArrayList<LockInfo> doorList) {
        this.doorList = doorList;
    }

    public void setIconList(List<IconEntity> iconList) {
        this.iconList = iconList;
    }
}
