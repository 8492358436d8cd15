/*
 * Carries one bullet-list item: title and content text, a picture link, publish state and time,
 * plus type, sort and creation and update values. Each field is set and read with no logic between
 * fields, and the class fits the element type of WorkBullet's list.
 */
package com.zenritor.community.bean.remote.rsp.work;

import java.io.Serializable;

public class WorkItemBullet implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * uuid and communityUuid are primitive longs, so an unset value reads as 0, not null.
     */
    private long uuid;
    private String title;
    private String content;
    private long communityUuid;
    private int type;
    /**
     * sort is stored only; entries keep whatever order their list has until a caller sorts them on
     * this value.
     */
    private int sort;
    private String picUrl;
    private int sendType;
    private String publishTime;
    /**
     * isPublish is an int independent of publishTime: setting one never changes the other, so a
     * record may carry a publishTime while isPublish holds any value.
     */
    private int isPublish;
    /**
     * createUser is a String while updateUser is a long. The two setters therefore take different
     * types, and a numeric id must be turned into text before setCreateUser.
     */
    private String createUser;
    private String createTime;
    private long updateUser;
    private String updateTime;
    private int isDelete;


    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCommunityUuid() {
        return communityUuid;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }


}
