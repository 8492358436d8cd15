/*
 * Describes one user a device is shared with: an integer authority, avatar, phone and username,
 * plus viewing statistics. Field names with underscores keep that spelling in their getters and
 * setters.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class SharedUserEntity {

    /**
     * A raw integer with no named values defined in this class.
     */
    private int authority;
    private String avatar;
    private String phone;
    private String username;
    //观看时间
    private String watch_time;
    //观看次数
    private int watch_times;

    public int getAuthority() {
        return authority;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public int getWatch_times() {
        return watch_times;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public void setWatch_times(int watch_times) {
        this.watch_times = watch_times;
    }
}
