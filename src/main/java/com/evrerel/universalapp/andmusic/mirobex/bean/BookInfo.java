/*
 * Serializable record for one book or content item (ids, name, picture URL, chapter count, type,
 * recommendations, reader and author), used as the element type of the BookListInfo,
 * BooksTypeDetails and BookInfoAck lists.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;

public class BookInfo implements Serializable {

    /**
     * {
     * contentId":"",	//内容ID
     * "contentName":"",	//名称
     * "contentPicUrl": "",	//图片地址
     * "chapterCount": "",	//书籍集数
     * "bookId": "",	//书籍标识
     * "type_name": "",	//书籍类型
     * "longRecommend": "",	//长推荐
     * "shortRecommend": "",	//短推荐
     * "readerName": "",     //朗读者
     * "author":""  //作者
     * }
     */

    private String contentId;

    /**
     * Every String field is null until its setter runs.
     */
    private String contentName;

    private String contentPicUrl;

    /**
     * Kept as a String, so callers must parse it before using it as a count, e.g. "12" to 12.
     */
    private String chapterCount;

    /**
     * An int, so a missing value reads as 0 rather than null.
     */
    private int bookId;

    private String typeName;

    /**
     * Both recommendation texts are stored as given; this class neither shortens them nor chooses
     * between them.
     */
    private String longRecommend;

    private String shortRecommend;

    private String readerName;

    private String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReaderName() {
        return readerName;
    }

    public void setReaderName(String readerName) {
        this.readerName = readerName;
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

    public String getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(String chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLongRecommend() {
        return longRecommend;
    }

    public void setLongRecommend(String longRecommend) {
        this.longRecommend = longRecommend;
    }

    public String getShortRecommend() {
        return shortRecommend;
    }

    public void setShortRecommend(String shortRecommend) {
        this.shortRecommend = shortRecommend;
    }
}
