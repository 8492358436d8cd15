/*
 * Holds one item of the list inside WorkEpidemic: identifiers, title and content text, a picture
 * link, publish state and time, share settings and area names. Each field has a plain getter and
 * setter. The fields are independent, and no method derives or checks one from another.
 */
package com.zenritor.community.bean.remote.rsp.work;

import java.io.Serializable;

public class WorkItemEpidemic implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * uuid and publishUuid are separate primitive longs; neither is set from the other, and both
     * read 0 until a setter runs.
     */
    private long uuid;
    private long publishUuid;
    private String title;
    private String content;
    /**
     * user and name are separate Strings with no link between them, so setting one leaves the
     * other as it was.
     */
    private String user;
    private String name;
    private String picUrl;
    private int isPublish;
    /**
     * publishTime and createTime are unparsed Strings, so no order between them is enforced.
     */
    private String publishTime;
    private long createUser;
    private String createTime;
    private long updateUser;
    private int type;
    /**
     * areaNames is held as one String and never split here. Its accessors sitting first in the
     * class change nothing, since method order has no effect on behaviour.
     */
    private String areaNames;
    private int isDelete;
    /**
     * isShare does not gate shareTitle or shareDesc: those Strings keep their values whatever
     * isShare holds, so code that shows them must check isShare itself.
     */
    private int isShare;
    private String shareTitle;
    private String shareDesc;

    public String getAreaNames() {
        return areaNames;
    }

    public void setAreaNames(String areaNames) {
        this.areaNames = areaNames;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public long getPublishUuid() {
        return publishUuid;
    }

    public void setPublishUuid(long publishUuid) {
        this.publishUuid = publishUuid;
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

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }


}
