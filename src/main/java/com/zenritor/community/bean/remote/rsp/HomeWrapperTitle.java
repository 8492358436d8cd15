/*
 * Describes one home-page header with a name, a more string and a flag marking the first header.
 * It can be built empty and filled through setters, or built directly from name and more.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

/*
 * 首页标题实体 Header
 */
public class HomeWrapperTitle implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String more;
    private boolean firstHeader = false;//标记第一个Header

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public boolean isFirstHeader() {
        return firstHeader;
    }

    public void setFirstHeader(boolean firstHeader) {
        this.firstHeader = firstHeader;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HomeWrapperTitle() {
        super();
    }

    /**
     * Leaves firstHeader at its default of false, so setFirstHeader(true) must be called
     * separately for the first header.
     */
    public HomeWrapperTitle(String name, String more) {
        super();
        this.name = name;
        this.more = more;
    }

}
