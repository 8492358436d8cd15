package com.zenritor.community.feature.home_new.banner_new;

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
}
