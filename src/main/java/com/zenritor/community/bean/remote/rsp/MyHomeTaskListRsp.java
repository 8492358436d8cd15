/*
 * Serializable holder for two lists of RubbishOrderBean, an order list and a top list. Each is
 * null until set and is returned by its getter as the stored object itself.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class MyHomeTaskListRsp implements Serializable {

    private List<RubbishOrderBean> rubbishOrderList;
    private List<RubbishOrderBean> rubbishTopList;

    public List<RubbishOrderBean> getRubbishOrderList() {
        return rubbishOrderList;
    }

    public List<RubbishOrderBean> getRubbishTopList() {
        return rubbishTopList;
    }

    public void setRubbishOrderList(List<RubbishOrderBean> rubbishOrderList) {
        this.rubbishOrderList = rubbishOrderList;
    }

    public void setRubbishTopList(List<RubbishOrderBean> rubbishTopList) {
        this.rubbishTopList = rubbishTopList;
    }
}
