package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of books of a single type.
 */
public class BookInfoAck implements Serializable {

    /**
     * {
     * "page_size":"",	//每页条数
     * "page_total":"",	//总页数
     * "type_name":"",	//电台类型
     * "contentList":[	//内容列表
     * "contentId":"",	//内容ID
     * "contentName":"",	//名称
     * "contentPicUrl": "",	//图片地址
     * "chapterCount": "",	//书籍集数
     * "bookId": "",	//书籍标识
     * "type_name": "",	//书籍类型
     * "longRecommend": "",	//长推荐
     * "shortRecommend": "",	//短推荐
     * "readerName": "",     //朗读者
     * "author":""  //作者
     * ]
     * }
     */


    private int pageSize;

    /**
     * pageSize and pageTotal default to 0 when missing. The sample keys use underscores, unlike
     * the field names.
     */
    private int pageTotal;

    private String typeName;

    /**
     * May be null when the page carries no list.
     */
    private List<BookInfo> contentList;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<BookInfo> getContentList() {
        return contentList;
    }

    public void setContentList(List<BookInfo> contentList) {
        this.contentList = contentList;
    }


}
