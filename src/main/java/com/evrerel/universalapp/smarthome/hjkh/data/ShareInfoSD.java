/*
 * Describes one share recipient by mobile number and nickname, plus the video permission privView,
 * which holds one of the string constants below.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class ShareInfoSD {
    /**
     * The constants are strings, so privView must be compared to them with equals, not ==.
     */
    public static final String LIVE = "1";
    public static final String PLAYBACK = "2";
    public static final String BOTH = "3";

    private String mobile;
    private String nickname;
    /**
     * 分享视频权限 1 live 2 playback 3 both
     */
    private String privView;

    public String getMobile() {
        return mobile;
    }
    public String getNickname() {
        return nickname;
    }
    public String getPrivView() {
        return privView;
    }
    public void setMobile(final String mobile) {
        this.mobile = mobile;
    }
    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }
    public void setPrivView(final String privView) {
        this.privView = privView;
    }


}
