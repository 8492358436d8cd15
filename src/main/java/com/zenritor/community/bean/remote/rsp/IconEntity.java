/*
 * Describes one icon entry as three strings: an app URL, an icon URL and a name. Each is stored
 * and returned as given through a getter/setter pair, with no checks.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class IconEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appUrl;
    private String iconUrl;
    private String name;

    public String getAppUrl() {
        return appUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
