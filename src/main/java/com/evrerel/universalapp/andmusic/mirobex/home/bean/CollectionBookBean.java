/*
 * Holds one page of a book collection: paging counters, a list of book entries, and a separate
 * entry under playing, with ListBean describing each book. The class only stores what its setters
 * receive and computes, checks and copies nothing, so a caller that changes the list after setList
 * or getList changes the bean's content too. Until set, the int fields read 0 and the references
 * read null, so readers must allow for a null list or a null playing.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.util.List;

public class CollectionBookBean {

    /**
     * pageNum, pageTotal and pageSize are independent ints; nothing here keeps pageNum within
     * pageTotal or ties pageSize to the length of list.
     */
    private int pageNum;
    private int pageTotal;
    private int pageSize;
    /**
     * playing is its own ListBean reference, not an index into list, so it may or may not be one
     * of the list's elements.
     */
    private ListBean playing;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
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

    public ListBean getPlaying() {
        return playing;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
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

    public void setPlaying(ListBean playing) {
        this.playing = playing;
    }

    /**
     * ListBean is a static nested class, so it can be created without an outer CollectionBookBean;
     * it carries the data for one book.
     */
    public static class ListBean {

        private String author;
        private String bookName;
        private int chapterCount;
        private String contentId;
        private String contentName;
        private String contentPicUrl;
        private String longRecommend;
        private String sourceType;
        /**
         * paid and state are read through isPaid and getState; a new ListBean has paid false and
         * state 0 until the setters run.
         */
        private boolean paid;
        private int state;

        public String getAuthor() {
            return author;
        }

        public String getBookName() {
            return bookName;
        }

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

        public String getLongRecommend() {
            return longRecommend;
        }

        public String getSourceType() {
            return sourceType;
        }

        public int getState() {
            return state;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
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

        public void setLongRecommend(String longRecommend) {
            this.longRecommend = longRecommend;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
