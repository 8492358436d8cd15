/*
 * Cacheable wrapper, a BaseCacheBean, holding a list of BooksTypeDetails groups, each carrying its
 * own book list.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import com.evrerel.universalapp.andmusic.base.BaseCacheBean;

import java.util.List;

public class BookListByType extends BaseCacheBean {

    private List<BooksTypeDetails> list;

    public List<BooksTypeDetails> getList() {
        return list;
    }

    public void setList(List<BooksTypeDetails> list) {
        this.list = list;
    }
}
