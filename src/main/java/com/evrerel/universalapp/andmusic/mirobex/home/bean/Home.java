package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class Home implements Serializable {
    private List<DataBean> data;
    private int miguIdType;
    private String miguKey;
    private String miguVIPKey;
    private String name;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getMiguIdType() {
        return miguIdType;
    }

    public void setMiguIdType(int miguIdType) {
        this.miguIdType = miguIdType;
    }

    public String getMiguKey() {
        return miguKey;
    }

    public void setMiguKey(String miguKey) {
        this.miguKey = miguKey;
    }

    public String getMiguVIPKey() {
        return miguVIPKey;
    }

    public void setMiguVIPKey(String miguVIPKey) {
        this.miguVIPKey = miguVIPKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class DataBean implements Serializable {
        private int show;
        private int tabType;
        private String title;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public int getTabType() {
            return tabType;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
