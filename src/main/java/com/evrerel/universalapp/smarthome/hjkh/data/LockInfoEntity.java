/*
 * Status snapshot of one lock: a mac id, signal strength, battery, door state and lock state as
 * ints, plus a bind time string. No setter checks ranges, so values outside the 0/1 meanings noted
 * on the fields are stored as received.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class LockInfoEntity {
    /** {"lock_status":1,"electric":86,"door_status":0,"signal_strength":40} **/



    public String mac_id;       //设备 mac 地址
    public int signal_strength;
    public int electric; //电池电量
    public int door_status; //门锁状态，0 代表关门，1 代表开门
    public int lock_status; //门锁是否锁住，0 代表未锁住，1 代表锁住

    public String user_bind_time;

    public String getMac_id() {
        return mac_id;
    }

    public int getElectric() {
        return electric;
    }

    public int getDoor_status() {
        return door_status;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public void setDoor_status(int door_status) {
        this.door_status = door_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public String getUser_bind_time() {
        return user_bind_time;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this. prefix.
     */
    public void setUser_bind_time(String userBindTime) {
        user_bind_time = userBindTime;
    }

    public int getSignal_strength() {
        return signal_strength;
    }

    public void setSignal_strength(int signal_strength) {
        this.signal_strength = signal_strength;
    }

    @Override
    public String toString() {
        // Lists all six fields, so one call logs the full lock state.
        return "LockInfoEntity{" +
                "mac_id='" + mac_id + '\'' +
                ", signal_strength=" + signal_strength +
                ", electric=" + electric +
                ", door_status=" + door_status +
                ", lock_status=" + lock_status +
                ", user_bind_time='" + user_bind_time + '\'' +
                '}';
    }
}
