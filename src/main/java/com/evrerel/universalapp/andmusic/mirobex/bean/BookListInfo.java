/*
 * Holds a list of BookInfo items and an int sum; nothing here ties sum to the list's size, and sum
 * is 0 until set.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.util.List;

public class BookListInfo {

    private List<BookInfo> list;

    private int sum;

    public List<BookInfo> getList() {
        return list;
    }

    public void setList(List<BookInfo> list) {
        this.list = list;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
