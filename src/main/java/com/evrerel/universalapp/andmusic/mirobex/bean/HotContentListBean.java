package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class HotContentListBean implements Serializable {
    private List<HotContentListBean.ListBean> list;

    public List<HotContentListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<HotContentListBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String contentId;
        private String contentName;
        private String contentPicUrl;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public String getContentPicUrl() {
            return contentPicUrl;
        }

        public void setContentPicUrl(String contentPicUrl) {
            this.contentPicUrl = contentPicUrl;
        }
    }
}
