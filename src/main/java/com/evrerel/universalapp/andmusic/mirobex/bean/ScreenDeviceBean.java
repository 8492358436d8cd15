package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class ScreenDeviceBean implements Serializable {
    private List<ScreenDeviceBean.ListBean> list;

    public List<ScreenDeviceBean.ListBean> getList() {
        return list;
    }

    public void setList(List<ScreenDeviceBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String projectorName;

        public String getProjectorName() {
            return projectorName;
        }

        public void setProjectorName(String projectorName) {
            this.projectorName = projectorName;
        }
    }
}
