/*
 * Holds a house identifier and a status code. The only constructor takes the status, so every
 * instance built in code starts with that status and with houseUuid at 0 until setHouseUuid runs.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class GuardStatusRsp implements Serializable{


    private static final long serialVersionUID = 1L;
    private long houseUuid;
    private int status;

    public GuardStatusRsp(int status) {
        this.status = status;
    }

    public long getHouseUuid() {
        return houseUuid;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
