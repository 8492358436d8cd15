/*
 * Holds a payment result as strings: status with its info text, order id, done code, amount,
 * transaction id, date, type and notify URL. It is filled by setters or by Gson, which maps each
 * JSON key to the field of the same name unless an annotation says otherwise.
 */
package com.zenritor.community.bean.local;

import com.google.gson.annotations.SerializedName;

public class PayResult {

    private String status;
    private String statusInfo;
    private String orderId;
    private String doneCode;
    /**
     * Amount and date stay as the raw strings received; no parsing or format check happens here.
     */
    private String payAmount;
    private String transactionId;
    private String payDate;
    private String type;
    /**
     * Gson reads and writes this field only under the key ending in a non-breaking space (U+00A0),
     * so a JSON key spelled without that trailing character leaves it null.
     */
    @SerializedName("payNotifyIntURL\u00a0")
    private String payNotifyIntURL;

    public String getDoneCode() {
        return doneCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPayNotifyIntURL() {
        return payNotifyIntURL;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public void setDoneCode(String doneCode) {
        this.doneCode = doneCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayNotifyIntURL(String payNotifyIntURL) {
        this.payNotifyIntURL = payNotifyIntURL;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
