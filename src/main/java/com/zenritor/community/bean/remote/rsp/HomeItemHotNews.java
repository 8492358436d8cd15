/*
 * Describes one news item for the home screen: identifiers as longs, text for title, content,
 * picture link and publish time, int codes for type and for the publish and share flags, and share
 * texts. Every field has a plain getter and setter, and toString renders all of them.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class HomeItemHotNews implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The long ids uuid, publishUuid and user read 0 when the response omits them.
	 */
	private long uuid;
	private String name;
	private String title;
	private String picUrl;
	private String content;
	private int type;
	/**
	 * Kept as an int flag, like isShare below, rather than a boolean; this class gives no meaning
	 * to the values.
	 */
	private int isPublish;
	private String publishTime;
	/**
	 * A single string; nothing here splits it into separate areas.
	 */
	private String areaNames;

	private long publishUuid;
	private int isShare;
	private long user;
	private String shareTitle;
	private String shareDesc;

	public String getAreaNames() {
		return areaNames;
	}

	public String getContent() {
		return content;
	}

	public int getIsPublish() {
		return isPublish;
	}

	public int getIsShare() {
		return isShare;
	}

	public String getName() {
		return name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public long getPublishUuid() {
		return publishUuid;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public long getUser() {
		return user;
	}

	public long getUuid() {
		return uuid;
	}

	public void setAreaNames(String areaNames) {
		this.areaNames = areaNames;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsPublish(int isPublish) {
		this.isPublish = isPublish;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setPublishUuid(long publishUuid) {
		this.publishUuid = publishUuid;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser(long user) {
		this.user = user;
	}

	public void setUuid(long uuid) {
		this.uuid = uuid;
	}

	/**
	 * Builds the text by concatenation in field order, with strings inside single quotes and
	 * numbers bare. A null string shows as 'null', and content appears in full, so the result can
	 * be long.
	 */
	@Override
	public String toString() {
		return "HomeItemHotNews{" +
				"uuid=" + uuid +
				", name='" + name + '\'' +
				", title='" + title + '\'' +
				", picUrl='" + picUrl + '\'' +
				", content='" + content + '\'' +
				", type=" + type +
				", isPublish=" + isPublish +
				", publishTime='" + publishTime + '\'' +
				", areaNames='" + areaNames + '\'' +
				", publishUuid=" + publishUuid +
				", isShare=" + isShare +
				", user=" + user +
				", shareTitle='" + shareTitle + '\'' +
				", shareDesc='" + shareDesc + '\'' +
				'}';
	}
}
