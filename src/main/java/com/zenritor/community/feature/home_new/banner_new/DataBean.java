package com.zenritor.community.feature.home_new.banner_new;

import com.zenritor.community.bean.remote.rsp.HomeItemNormal;

import java.util.ArrayList;
import java.util.List;

/**
 * One banner page: a picture address (ImageNetAdapter) or a bundled drawable (ImageAdapter).
 */
public class DataBean {
    public String imageUrl;
    public int imageRes;

    public DataBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public DataBean(int imageRes) {
        this.imageRes = imageRes;
    }

    /** One page per address, in order. */
    public static List<DataBean> transformData(List<String> imageUrls) {
        List<DataBean> list = new ArrayList<>();
        for (String url : imageUrls) {
            list.add(new DataBean(url));
        }
        return list;
    }

    /** One page per item, showing its picture address, in order. */
    public static List<DataBean> setData(List<HomeItemNormal> items) {
        List<DataBean> list = new ArrayList<>();
        for (HomeItemNormal item : items) {
            list.add(new DataBean(item.getPicUrl()));
        }
        return list;
    }
}
