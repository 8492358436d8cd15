package com.zenritor.community.bean.local;

/**
 * Placeholder row of a home page section with nothing to show: a text and its picture.
 */
public class HomeWrapperDefault {
    private final String name;
    private final int resId;

    public HomeWrapperDefault(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
