/*
 * Holds one home-page tip block: a list of HomeItemNormal entries plus a name and a more string.
 * It is a serializable bean whose getters and setters store and return references as given.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

/*
 * 首页 温馨提示
 */
public class HomeWrapperTip implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<HomeItemNormal> list;
    private String more;
    private String name;


    public List<HomeItemNormal> getList() {
        return list;
    }

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public void setList(List<HomeItemNormal> list) {
        this.list = list;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }
}
