package com.evrerel.universalapp.login.model;

import java.io.Serializable;

public class UserLevelInfo implements Serializable {

    private int userLevel;
    private int userExperience;
    private String userLevelIcon;
    private String userLevelDesc;
    private int userSumExperience;
    private int levelExperience;
    private String redirectUrl;

    public int getLevelExperience() {
        return levelExperience;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getUserExperience() {
        return userExperience;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserLevelDesc() {
        return userLevelDesc;
    }

    public String getUserLevelIcon() {
        return userLevelIcon;
    }

    public int getUserSumExperience() {
        return userSumExperience;
    }

    public void setLevelExperience(int levelExperience) {
        this.levelExperience = levelExperience;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setUserExperience(int userExperience) {
        this.userExperience = userExperience;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserLevelDesc(String userLevelDesc) {
        this.userLevelDesc = userLevelDesc;
    }

    public void setUserLevelIcon(String userLevelIcon) {
        this.userLevelIcon = userLevelIcon;
    }

    public void setUserSumExperience(int userSumExperience) {
        this.userSumExperience = userSumExperience;
    }
}
