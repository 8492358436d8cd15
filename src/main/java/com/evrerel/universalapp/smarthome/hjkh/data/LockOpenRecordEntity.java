/*
 * One entry of a lock's open history: a create time and a type string plus a LockOpenRecord
 * payload. toString nests the payload through its own toString, and prints data=null when no
 * payload is set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockOpenRecord;

public class LockOpenRecordEntity {

    private String create_time;
    private String type;
    private LockOpenRecord  data;

    public String getCreate_time() {
        return create_time;
    }

    public LockOpenRecord getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setData(LockOpenRecord data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LockOpenRecordEntity{" +
                "create_time='" + create_time + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
