/*
 * Holds one page of content entries plus the paging counters that came with it, with
 * ContentListBean describing a single entry. Getters and setters only store and return values, and
 * setContentList keeps the caller's list reference rather than copying it.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.util.List;

public class DistrictDetailsBean {

    /**
     * The three page fields default to 0 and are not checked against each other or against the
     * size of contentList.
     */
    private int pageNum;
    private int pageTotal;
    private int pageSize;
    private List<ContentListBean> contentList;

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public int getPageNum() {
        return pageNum;
    }


    public int getPageSize() {
        return pageSize;
    }


    public int getPageTotal() {
        return pageTotal;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    /**
     * This ContentListBean is a different type from the same-named nested classes in
     * HomeTypeContentListBean and HomeTypeTwoBean, so code that uses more than one must qualify it
     * by its outer class.
     */
    public static class ContentListBean {

        /**
         * chapterCount here is an int, while the entry in HomeTypeContentListBean keeps it as a
         * String.
         */
        private int chapterCount;
        private String contentName;
        private String contentId;
        private String sourceType;
        private String contentPicUrl;
        private String mediaType;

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

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }
    }
}
