/*
 * Cacheable group of books under one type, made of a type name, a type picture and the BookInfo
 * items in it, with plain getters and setters.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import com.evrerel.universalapp.andmusic.base.BaseCacheBean;

import java.util.List;

public class BooksTypeDetails extends BaseCacheBean {

    private String typeName;

    private String typePic;

    /**
     * Null until set, and getContentList returns the stored list itself, not a copy.
     */
    private List<BookInfo> contentList;

    public List<BookInfo> getContentList() {
        return contentList;
    }

    public void setContentList(List<BookInfo> contentList) {
        this.contentList = contentList;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypePic() {
        return typePic;
    }

    public void setTypePic(String typePic) {
        this.typePic = typePic;
    }
}
