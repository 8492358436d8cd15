/*
 * Builds rows for a payment list, produced by two static get methods from PayEntity lists or a
 * HomeItemNormal. Month header rows come from the one-argument constructor with isDate true, and
 * item rows carry a title, price and uuid.
 */
package com.zenritor.community.bean.local;

import com.zenritor.community.bean.remote.rsp.HomeItemNormal;
import com.zenritor.community.bean.remote.rsp.PayEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ToPayBean {
    private String title;
    private String price;
    private String uuid;
    private boolean isDate;
    private String h5CommentUrl;

    public ToPayBean() {
    }

    public ToPayBean(String title) {
        this.title = title;
        isDate=true;
    }

    public ToPayBean(String title, String price, String uuid) {
        this.title = title;
        this.price = price;
        this.uuid = uuid;
    }

    public String getH5CommentUrl() {
        return h5CommentUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isDate() {
        return isDate;
    }

    public void setH5CommentUrl(String h5CommentUrl) {
        this.h5CommentUrl = h5CommentUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * For each PayEntity, only orders with isSelect true become rows, and a month header goes
     * before them only when at least one was selected. A month with three orders, two of them
     * selected, gives a header plus two rows, while a month with none selected adds nothing.
     */
    public static List<ToPayBean> get(List<PayEntity> datas) {
        List<ToPayBean> toPayBeanList=new ArrayList<>();
        for (PayEntity payEntity : datas) {
            List<ToPayBean> subList=new ArrayList<>();
            boolean isExitsPayOrder=false;
            for (PayEntity.OrdersBean ordersBean : payEntity.getOrders()) {
                if (ordersBean.isSelect()) {
                    isExitsPayOrder=true;
                    subList.add(new ToPayBean(ordersBean.getLifeTypeName(),ordersBean.getAmount(),ordersBean.getUuid()));
                }
            }
            if (isExitsPayOrder) {//若列表选中的orders不为空，则将日期放入到subList
                // Index 0 keeps the header above its own month's rows before subList joins the
                // result.
                subList.add(0,new ToPayBean(payEntity.getFormatMonth()));
            }
            //把subList放入到toPayBeanList
            toPayBeanList.addAll(subList);
        }
        return toPayBeanList;
    }

    public static List<ToPayBean> get(HomeItemNormal bean) {
        List<ToPayBean> list=new ArrayList<>();
        // Always returns a one-row list; no month header is added here.
        list.add(new ToPayBean(bean.getPayTitle(),bean.getAmount(),String.valueOf(bean.getPayOrderUuid())));
        return list;
    }
}
