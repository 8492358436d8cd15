/*
 * Holds one home-page hot-news block as a plain serializable bean: a list of HomeItemHotNews
 * entries plus a name and a more string. Its getters and setters store and return references as
 * given, with no checks.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

/*
 * 首页热点资讯包裹实体
 */
public class HomeWrapperHotNews implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<HomeItemHotNews> list;
    private String more;
    private String name;


    public List<HomeItemHotNews> getList() {
        return list;
    }

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public void setList(List<HomeItemHotNews> list) {
        this.list = list;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }
}
