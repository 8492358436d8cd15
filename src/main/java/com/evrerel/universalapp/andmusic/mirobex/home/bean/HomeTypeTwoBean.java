/*
 * Models a list of special regions, each with its own icon, name, type and free flag plus a list
 * of content entries. SpecialRegionListBean and ContentListBean are both static nested classes of
 * the outer bean, not of each other, and a region's contentList holds
 * HomeTypeTwoBean.ContentListBean items. Data is read from specialRegionList to each region's
 * contentList to each entry; every level is a plain holder that stores references unchanged and
 * may be null if never set.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.util.List;

public class HomeTypeTwoBean {
    private List<SpecialRegionListBean> specialRegionList;

    public List<SpecialRegionListBean> getSpecialRegionList() {
        return specialRegionList;
    }

    public void setSpecialRegionList(List<SpecialRegionListBean> specialRegionList) {
        this.specialRegionList = specialRegionList;
    }

    public static class SpecialRegionListBean {
        private String specialIconUrl;
        /**
         * setContentList keeps the list it receives, so later changes to that list show through
         * getContentList.
         */
        private List<ContentListBean> contentList;
        private String specialId;
        private String specialName;
        private String typeOneName;
        /**
         * freeflag is kept as a String, not a boolean, and no code here interprets its value; any
         * reading of it as free or not is left to callers.
         */
        private String freeflag;
        private String specialType;

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public String getFreeflag() {
            return freeflag;
        }

        public String getSpecialIconUrl() {
            return specialIconUrl;
        }

        public String getSpecialId() {
            return specialId;
        }

        public String getSpecialName() {
            return specialName;
        }

        public String getSpecialType() {
            return specialType;
        }

        public String getTypeOneName() {
            return typeOneName;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public void setFreeflag(String freeflag) {
            this.freeflag = freeflag;
        }

        public void setSpecialIconUrl(String specialIconUrl) {
            this.specialIconUrl = specialIconUrl;
        }

        public void setSpecialId(String specialId) {
            this.specialId = specialId;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }

        public void setSpecialType(String specialType) {
            this.specialType = specialType;
        }

        public void setTypeOneName(String typeOneName) {
            this.typeOneName = typeOneName;
        }
    }

    /**
     * ContentListBean sits beside SpecialRegionListBean rather than inside it, which is why the
     * element type of a region's contentList resolves to this class.
     */
    public static class ContentListBean {
        /**
         * chapterCount is an int that reads 0 when never set, so a zero cannot be told apart from
         * a missing value.
         */
        private int chapterCount;
        private String contentId;
        private String contentPicUrl;
        private String mediaType;
        private String sourceType;
        /**
         * Each entry carries its own specialId and specialName; nothing here checks that they
         * match the region whose contentList holds it.
         */
        private String specialId;
        private String specialName;
        private String contentName;
        /**
         * paid is read through isPaid and defaults to false.
         */
        private boolean paid;

        public int getChapterCount() {
            return chapterCount;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public String getContentPicUrl() {
            return contentPicUrl;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getSpecialId() {
            return specialId;
        }

        public String getSpecialName() {
            return specialName;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setChapterCount(int chapterCount) {
            this.chapterCount = chapterCount;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setContentPicUrl(String contentPicUrl) {
            this.contentPicUrl = contentPicUrl;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setSpecialId(String specialId) {
            this.specialId = specialId;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }
    }

}
