/*
 * Plain mutable holder for a section heading: a name, a count and trailing text, set together in
 * the constructor and each replaceable through its own setter.
 */
package com.zenritor.community.bean.local.work;

//栏目标题
public class WorkItemSubtitle {
    private String name;
    private int count;
    /**
     * 标题后面内容
     */
    private String more;

    /**
     * Stores the three values as given; nulls are kept as they are.
     */
    public WorkItemSubtitle(String name, int count, String more) {
        this.name = name;
        this.count = count;
        this.more = more;
    }

    public int getCount() {
        return count;
    }

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }
}
