/*
 * A plain mutable holder for a toolbar's type, title, subtitle, link URL and page URL. Each field
 * is set on its own, and no field depends on another.
 */
package app.toolbar.model;

public class ToolBarConfig {

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Starts at -1, so an unset type stands apart from 0.
	 */
	private int type = -1;
	private String subtitle;
	private String linkUrl;
	private String title;
	private String webpageUrl;
	
	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}
	
	public String getWebpageUrl() {
		return webpageUrl;
	}
}
