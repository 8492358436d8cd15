/*
 * Describes one entry of WorkOrder's list: a name and detail text, a count, an address, type and
 * status ints, three time Strings and two link Strings. Every field has a plain getter and setter,
 * and none is derived from another.
 */
package com.zenritor.community.bean.remote.rsp.work;

import java.io.Serializable;

public class WorkItemOrder implements Serializable {

    private static final long serialVersionUID = 1L;
    private String todoName;
    private String detail;
    private int todoCount;
    private String housesAddress;
    private int orderType;
    private int typeItem;
    private String createTime;
    /**
     * createTime, dealTime and finishTime are unparsed Strings. Nothing enforces that they arrive
     * in order or ties finishTime to any orderStatus value.
     */
    private String dealTime;
    private String finishTime;
    private int orderStatus;
    /**
     * The two link fields are independent Strings, so either may be null while the other is set.
     */
    private String h5UrlAccept;
    private String h5UrlDetail;

    public String getTodoName() {
        return todoName;
    }

    public void setTodoName(String todoName) {
        this.todoName = todoName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    public String getHousesAddress() {
        return housesAddress;
    }

    public void setHousesAddress(String housesAddress) {
        this.housesAddress = housesAddress;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getTypeItem() {
        return typeItem;
    }

    public void setTypeItem(int typeItem) {
        this.typeItem = typeItem;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getH5UrlAccept() {
        return h5UrlAccept;
    }

    public void setH5UrlAccept(String h5UrlAccept) {
        this.h5UrlAccept = h5UrlAccept;
    }

    public String getH5UrlDetail() {
        return h5UrlDetail;
    }

    public void setH5UrlDetail(String h5UrlDetail) {
        this.h5UrlDetail = h5UrlDetail;
    }





}
