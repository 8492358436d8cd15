/*
 * Holds a title, a URL, an icon and a description as four strings with plain accessors. The URL is
 * kept as text and is not parsed or checked.
 */
package app.model;

public class Link {
    private String title;
    private String url;
    private String icon;
    private String desc;

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
