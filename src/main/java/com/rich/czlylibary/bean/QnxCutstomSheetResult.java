/*
 * Result subclass pairing a list of SingerInfo with an int totalCount that defaults to 0 and is
 * set apart from the list, so it need not equal the list's size.
 */
package com.rich.czlylibary.bean;

import app.model.SingerInfo;

import java.util.List;

public class QnxCutstomSheetResult extends Result {

    private int totalCount;
    private List<SingerInfo> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SingerInfo> getList() {
        return list;
    }

    public void setList(List<SingerInfo> list) {
        this.list = list;
    }
}
