/*
 * Describes one toolbar entry. Only the share, text, color, callback, action and ordering fields
 * have setters here. The title, URL and image fields have only getters, and title has neither.
 */
package app.toolbar.model;

import android.text.TextUtils;

public class ToolBarItem {

	private String buttonTitle;

	private int type;

	private String iconUrl;

	private String linkUrl;

	private String naviRightButtonTitle;

	private String title;

	private String subtitle;

	private String descr;

	private String thumbImage;

	private String webpageUrl;

	private boolean share;

	private String shareText;

	private String text;

	private String textColor;

	private boolean jsCallback;

	private String action;

	private boolean sortedLast;

	public boolean isShare() {
		return share;
	}

	public void setShare(boolean share) {
		this.share = share;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public boolean isJsCallback() {
		return jsCallback;
	}

	public void setJsCallback(boolean jsCallback) {
		this.jsCallback = jsCallback;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isSortedLast() {
		return sortedLast;
	}

	public void setSortedLast(boolean sortedLast) {
		this.sortedLast = sortedLast;
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getNaviRightButtonTitle() {
		return naviRightButtonTitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDescr() {
		return descr;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}

	/**
	 * The int field defaults to 0, so this is false until type becomes 1.
	 */
	public boolean isTypeOne() {
		return 1 == type;
	}

	public boolean hasContent() {
		// True when any of descr, thumbImage or webpageUrl is non-empty; TextUtils.isEmpty treats
		// null and "" alike.
		return !TextUtils.isEmpty(getDescr()) || !TextUtils.isEmpty(getThumbImage()) || !TextUtils.isEmpty(getWebpageUrl());
	}

	@Override
	public String toString() {
		// Covers the type, URL and title fields, but leaves out subtitle and the share, text and
		// flag fields.
		return "ToolBarItem{" + "type=" + type + ", iconUrl='" + iconUrl + '\'' + ", linkUrl='" + linkUrl + '\''
				+ ", naviRightButtonTitle='" + naviRightButtonTitle + '\'' + ", title='" + title + '\'' + ", descr='"
				+ descr + '\'' + ", thumbImage='" + thumbImage + '\'' + ", webpageUrl='" + webpageUrl + '\''
				+ ", buttonTitle='" + buttonTitle + '\'' + '}';
	}

}
