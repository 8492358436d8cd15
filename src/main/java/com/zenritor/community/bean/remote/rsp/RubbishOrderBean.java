/*
 * Serializable record of one membership service order: remaining house count, order id, package
 * type, name and frequency, an int status and a String status, the service address, and start, end
 * and service time strings. It holds data only and has no logic.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class structure, and
 * adding or removing fields changes it.
 */
public class RubbishOrderBean implements Serializable { //	会员中的订单

    private int leftHouses; //获取剩余的套数
    /**
     * Order id is a long, unlike the int counters and type codes around it.
     */
    private long orderId;
    private int menuType; //套餐
    private String servicePackage; //套餐名称
    private String serviceFrequency; //套餐时间
    /**
     * The int orderStatus and the String status below are independent fields; setting one never
     * updates the other.
     */
    private int orderStatus; //状态
    private String houseAddress; //服务地点
    /**
     * All three time fields are kept as the raw strings received, and nothing here parses or
     * compares them.
     */
    private String serviceStartTime; //服务开始时间
    private String serviceEndTime;//服务结束时间
    private String serviceTime; //服务时间
    private String status;

    public int getLeftHouses() {
        return leftHouses;
    }

    public void setLeftHouses(int leftHouses) {
        this.leftHouses = leftHouses;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getServicePackage() {
        return servicePackage;
    }

    public void setServicePackage(String servicePackage) {
        this.servicePackage = servicePackage;
    }

    public String getServiceFrequency() {
        return serviceFrequency;
    }

    public void setServiceFrequency(String serviceFrequency) {
        this.serviceFrequency = serviceFrequency;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
