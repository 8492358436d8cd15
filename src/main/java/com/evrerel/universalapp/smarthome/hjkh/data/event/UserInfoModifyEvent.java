package com.evrerel.universalapp.smarthome.hjkh.data.event;

/**
 * The user changed his name.
 */
public class UserInfoModifyEvent {
    private String birthday;
    private String nickname;

    public UserInfoModifyEvent(String birthday, String nickname) {
        this.birthday = birthday;
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
