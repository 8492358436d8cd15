/*
 * Describes one content item together with a page of its chapters, its price options and a play
 * position. The outer class holds item-level fields and the two list references; ChapterListBean
 * describes one chapter and PriceListBean one price entry, and both are static nested classes
 * reached through those lists. Accessors only store and return values: nothing is validated,
 * derived or copied, so lists handed to setChapterList or setPriceList stay shared with the
 * caller. Unset strings and lists read null, ints 0 and booleans false.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.util.List;

public class ContentBean {

    private String author;
    /**
     * hasBuyed and paid are two separate flags; no method here sets one from the other, so a
     * caller that needs both must read both.
     */
    private boolean hasBuyed;
    private int chapterCount;
    private String contentName;
    private String shortRecommend;
    /**
     * The last-played chapter id and name and the now-playing chapter and content ids are four
     * independent strings; nothing here checks that a chapter id appears in chapterList.
     */
    private String lastPlayChapterName;
    private String nowPlayChapterId;
    /**
     * pageNum, pageSize and pageTotal sit next to chapterList, but no code here relates them to
     * the list's length; a short or empty list is stored as is.
     */
    private int pageSize;
    private List<ChapterListBean> chapterList;
    private String longRecommend;
    private String lastPlayChapterId;
    private String sourceTypeDesc;
    private String contentId;
    private boolean paid;
    private String sourceType;
    private String contentPicUrl;
    private String readerName;
    private int pageNum;
    /**
     * priceList, like chapterList, stays null when never set, so readers should test for null
     * before iterating.
     */
    private List<PriceListBean> priceList;
    private String nowPlayContentId;
    private int pageTotal;

    public String getAuthor() {
        return author;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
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

    /**
     * The accessors for paid are named getIsPaid and setIsPaid, so under JavaBeans naming the
     * property is isPaid, not paid; anything that matches properties by name needs that spelling.
     */
    public boolean getIsPaid() {
        return paid;
    }

    public String getLastPlayChapterId() {
        return lastPlayChapterId;
    }

    public String getLastPlayChapterName() {
        return lastPlayChapterName;
    }

    public String getLongRecommend() {
        return longRecommend;
    }

    public String getNowPlayChapterId() {
        return nowPlayChapterId;
    }

    public String getNowPlayContentId() {
        return nowPlayContentId;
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

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public String getReaderName() {
        return readerName;
    }

    public String getShortRecommend() {
        return shortRecommend;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceTypeDesc() {
        return sourceTypeDesc;
    }

    /**
     * isHasBuyed uses the boolean is-prefix for hasBuyed, unlike getIsPaid above.
     */
    public boolean isHasBuyed() {
        return hasBuyed;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setChapterList(List<ChapterListBean> chapterList) {
        this.chapterList = chapterList;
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

    public void setHasBuyed(boolean hasBuyed) {
        this.hasBuyed = hasBuyed;
    }

    public void setIsPaid(boolean paid) {
        this.paid = paid;
    }

    public void setLastPlayChapterId(String lastPlayChapterId) {
        this.lastPlayChapterId = lastPlayChapterId;
    }

    public void setLastPlayChapterName(String lastPlayChapterName) {
        this.lastPlayChapterName = lastPlayChapterName;
    }

    public void setLongRecommend(String longRecommend) {
        this.longRecommend = longRecommend;
    }

    public void setNowPlayChapterId(String nowPlayChapterId) {
        this.nowPlayChapterId = nowPlayChapterId;
    }

    public void setNowPlayContentId(String nowPlayContentId) {
        this.nowPlayContentId = nowPlayContentId;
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

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public void setReaderName(String readerName) {
        this.readerName = readerName;
    }

    public void setShortRecommend(String shortRecommend) {
        this.shortRecommend = shortRecommend;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceTypeDesc(String sourceTypeDesc) {
        this.sourceTypeDesc = sourceTypeDesc;
    }

    /**
     * ChapterListBean holds one chapter entry; chapterDuration and chapterRanking are strings, so
     * callers needing numbers must parse them and handle text that does not parse.
     */
    public static class ChapterListBean {

        private String chapterDuration;
        /**
         * sample is read and written through getIsSample and setIsSample, which gives the property
         * name isSample.
         */
        private boolean sample;
        private String chapterName;
        private String chapterRanking;
        private String chapterUrl;
        private String sourceType;
        private String chapterId;
        private String chapterRecommend;
        private String sourceTypeDesc;
        private String chapterPicUrl;

        public String getChapterDuration() {
            return chapterDuration;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getChapterPicUrl() {
            return chapterPicUrl;
        }

        public String getChapterRanking() {
            return chapterRanking;
        }

        public String getChapterRecommend() {
            return chapterRecommend;
        }

        public String getChapterUrl() {
            return chapterUrl;
        }

        public boolean getIsSample() {
            return sample;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getSourceTypeDesc() {
            return sourceTypeDesc;
        }

        public void setChapterDuration(String chapterDuration) {
            this.chapterDuration = chapterDuration;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setChapterPicUrl(String chapterPicUrl) {
            this.chapterPicUrl = chapterPicUrl;
        }

        public void setChapterRanking(String chapterRanking) {
            this.chapterRanking = chapterRanking;
        }

        public void setChapterRecommend(String chapterRecommend) {
            this.chapterRecommend = chapterRecommend;
        }

        public void setChapterUrl(String chapterUrl) {
            this.chapterUrl = chapterUrl;
        }

        /**
         * The parameter simple is stored into the sample field; the name differs, but the value
         * passes through unchanged.
         */
        public void setIsSample(boolean simple) {
            this.sample = simple;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setSourceTypeDesc(String sourceTypeDesc) {
            this.sourceTypeDesc = sourceTypeDesc;
        }
    }

    /**
     * PriceListBean holds one price entry; priceValue is text, so any arithmetic on it needs
     * parsing first.
     */
    public static class PriceListBean {

        /**
         * appleId is typed Object, so it can hold a value of any type or null; callers must check
         * its runtime type before casting.
         */
        private Object appleId;
        /**
         * displayState and deviceType are free strings; no set of allowed values is enforced here.
         */
        private String displayState;
        private String relateProductId;
        private String priceValue;
        private String deviceType;

        public Object getAppleId() {
            return appleId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDisplayState() {
            return displayState;
        }

        public String getPriceValue() {
            return priceValue;
        }

        public String getRelateProductId() {
            return relateProductId;
        }

        public void setAppleId(Object appleId) {
            this.appleId = appleId;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDisplayState(String displayState) {
            this.displayState = displayState;
        }

        public void setPriceValue(String priceValue) {
            this.priceValue = priceValue;
        }

        public void setRelateProductId(String relateProductId) {
            this.relateProductId = relateProductId;
        }
    }
}
