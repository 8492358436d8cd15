/*
 * Serializable record for one notification entry, holding a name, a count, a numeric type, a
 * title, content, a URL and an update time, each stored and returned unchanged.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class NotificationRedDot implements Serializable {

    private static final long serialVersionUID = 1L;

    private String messageName;
    /**
     * The count and the type are plain ints with no mapping here; both default to 0.
     */
    private int messageNumber;
    private int messageType;
    private String title;
    /**
     * Stored as a long with no unit or formatting applied in this class.
     */
    private long updateTime;
    /**
     * Returned as given; nothing here checks that it is a valid URL.
     */
    private String url;
    private String content;

    public String getContent() {
        return content;
    }

    public String getMessageName() {
        return messageName;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
