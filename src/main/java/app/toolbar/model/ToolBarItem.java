package app.toolbar.model;

import android.text.TextUtils;

/**
 * Has getters only, so the fields are not set anywhere in this class.
 */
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
	 * type defaults to 0, so this is false unless type is exactly 1.
	 */
	public boolean isTypeOne() {
		return 1 == type;
	}

	/**
	 * True when any one of descr, thumbImage or webpageUrl is non-empty. Titles, icon and link do
	 * not count.
	 */
	public boolean hasContent() {
		return !TextUtils.isEmpty(getDescr()) || !TextUtils.isEmpty(getThumbImage()) || !TextUtils.isEmpty(getWebpageUrl());
	}

	@Override
	public String toString() {
		return "ToolBarItem{" + "type=" + type + ", iconUrl='" + iconUrl + '\'' + ", linkUrl='" + linkUrl + '\''
				+ ", naviRightButtonTitle='" + naviRightButtonTitle + '\'' + ", title='" + title + '\'' + ", descr='"
				+ descr + '\'' + ", thumbImage='" + thumbImage + '\'' + ", webpageUrl='" + webpageUrl + '\''
				+ ", buttonTitle='" + buttonTitle + '\'' + '}';
	}

}
