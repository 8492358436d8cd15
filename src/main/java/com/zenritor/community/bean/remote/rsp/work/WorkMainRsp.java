/*
 * Bundles a list of banner entries with four sections, each an object of its own class holding a
 * title, a link and a list, so one instance carries all five parts together.
 */
package com.zenritor.community.bean.remote.rsp.work;

import com.zenritor.community.bean.remote.rsp.BannerInfo;

import java.io.Serializable;
import java.util.List;

public class WorkMainRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each of the five fields may be null independently. A getter returns null for any part never
     * set, so callers must check before reading into it.
     */
    private List<BannerInfo> adList;
    private WorkApp app;
    private WorkBullet bullet;
    private WorkEpidemic epi;
    private WorkOrder order;

    public List<BannerInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<BannerInfo> adList) {
        this.adList = adList;
    }

    public WorkApp getApp() {
        return app;
    }

    public void setApp(WorkApp app) {
        this.app = app;
    }

    public WorkBullet getBullet() {
        return bullet;
    }

    public void setBullet(WorkBullet bullet) {
        this.bullet = bullet;
    }

    public WorkEpidemic getEpi() {
        return epi;
    }

    public void setEpi(WorkEpidemic epi) {
        this.epi = epi;
    }

    public WorkOrder getOrder() {
        return order;
    }

    public void setOrder(WorkOrder order) {
        this.order = order;
    }


}
