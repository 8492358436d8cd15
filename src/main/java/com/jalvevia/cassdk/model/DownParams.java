package com.jalvevia.cassdk.model;

/**
 * The person's data a caller hands in before a card download: name, ID number, phone and the
 * card's validity window (epoch milliseconds; Long.MAX_VALUE means no end).
 */
public class DownParams {
    private String name;
    private String cardNo;
    private String phone;
    private long startTime;
    private long endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
