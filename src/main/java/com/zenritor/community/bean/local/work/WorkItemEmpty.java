package com.zenritor.community.bean.local.work;

//栏目无内容时的占位
public class WorkItemEmpty {
    private String title;
    /**
     * 图标, drawable resource id
     */
    private int icon;

    public WorkItemEmpty(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
