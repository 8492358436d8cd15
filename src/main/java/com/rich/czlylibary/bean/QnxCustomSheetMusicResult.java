/*
 * Result subclass pairing a list of SongInfo with an int totalcount; the count is set separately
 * and never derived from the list's size, so the two can disagree.
 */
package com.rich.czlylibary.bean;

import app.model.SongInfo;

import java.util.List;

public class QnxCustomSheetMusicResult extends Result {

    private int totalcount;
    private List<SongInfo> list;

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public List<SongInfo> getList() {
        return list;
    }

    public void setList(List<SongInfo> list) {
        this.list = list;
    }
}
