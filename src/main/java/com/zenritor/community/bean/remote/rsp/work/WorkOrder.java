/*
 * Holds a title, a link, a count and a list of WorkItemOrder entries, each only stored and
 * returned.
 */
package com.zenritor.community.bean.remote.rsp.work;

import java.io.Serializable;
import java.util.List;

public class WorkOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderMoreTitle;
    private String orderMoreLink;
    /**
     * orderingNum is not derived from orderList, and setting the list leaves it unchanged. With
     * three entries in orderList it can still read 0 until setOrderingNum is called.
     */
    private int orderingNum;
    private List<WorkItemOrder> orderList;

    public String getOrderMoreTitle() {
        return orderMoreTitle;
    }

    public void setOrderMoreTitle(String orderMoreTitle) {
        this.orderMoreTitle = orderMoreTitle;
    }

    public String getOrderMoreLink() {
        return orderMoreLink;
    }

    public void setOrderMoreLink(String orderMoreLink) {
        this.orderMoreLink = orderMoreLink;
    }

    public int getOrderingNum() {
        return orderingNum;
    }

    public void setOrderingNum(int orderingNum) {
        this.orderingNum = orderingNum;
    }

    public List<WorkItemOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<WorkItemOrder> orderList) {
        this.orderList = orderList;
    }


}
