/*
 * Serializable contact record for a sticky, letter-indexed list. It holds an id, name, profession,
 * type, avatar and mobile, a selection flag for pickers, and sort letters that double as the list
 * index. It has only plain getters and setters; nothing is validated or derived.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.evrerel.universalapp.base.view.stickyrecycler.IndexedItem;

import java.io.Serializable;

public class ContactEntity implements IndexedItem, Serializable {

    private String id;
    private String username;
    private String profession;
    private int    type;
    private String sortLetters;
    /**
     * Selection starts cleared, and only setCheck changes it.
     */
    private boolean isCheck = false;
    private String headImg; //头像
    private String mobile; //手机号

    /**
     * A fixed serial version keeps previously serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 9074978028851110157L;

    public String getId() {
        return id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getSortLetters() {
        return sortLetters;
    }


    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * The index is exactly sortLetters, so it is null until setSortLetters is called.
     */
    @Override
    public String getIndex() {
        return this.sortLetters;
    }
}
