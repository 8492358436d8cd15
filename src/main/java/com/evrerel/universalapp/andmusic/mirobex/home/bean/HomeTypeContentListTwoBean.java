package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class HomeTypeContentListTwoBean implements Serializable {
    private List<SpecialContentListBean> specialContentList;

    public List<SpecialContentListBean> getSpecialContentList() {
        return specialContentList;
    }

    public void setSpecialContentList(List<SpecialContentListBean> specialContentList) {
        this.specialContentList = specialContentList;
    }

    public static class SpecialContentListBean implements Serializable {
        private String chapterCount;
        private String contentId;
        private String contentName;
        private String contentPicUrl;
        private boolean paid;
        private String sourceType;

        public String getChapterCount() {
            return chapterCount;
        }

        public void setChapterCount(String chapterCount) {
            this.chapterCount = chapterCount;
        }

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

        public boolean isPaid() {
            return paid;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }
    }
}
