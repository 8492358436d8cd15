/*
 * Pairs an integer scan status with the scanned text; they start as 0 and null until set.
 */
package com.zenritor.community.bean.local;

public class ScanResult {
    private int status;
    private String scanStr;

    public String getScanStr() {
        return scanStr;
    }

    public int getStatus() {
        return status;
    }

    public void setScanStr(String scanStr) {
        this.scanStr = scanStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
