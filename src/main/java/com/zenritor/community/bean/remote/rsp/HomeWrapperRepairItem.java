package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One repair-order state of the home page's property-repair section: how many orders are in it and
 * the ones shown.
 */
public class HomeWrapperRepairItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int count;
    private List<HomeItemNormal> list = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public List<HomeItemNormal> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
