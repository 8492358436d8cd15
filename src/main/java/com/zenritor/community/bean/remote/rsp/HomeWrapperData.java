/*
 * Bundles the home screen's sections into one response object: bulletin, butler, order, shop and
 * hot news, each held in its own wrapper type. Each field is null until set. Serializing this
 * object with Java serialization needs each non-null section to be Serializable too.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class HomeWrapperData implements Serializable {

    private static final long serialVersionUID = 1L;
    private HomeWrapperHot bulletin;
    private HomeWrapperTip butler;
    private HomeWrapperRepair order;
    private HomeWrapperShop shop;

    private HomeWrapperHotNews hotnews;

    public HomeWrapperHot getBulletin() {
        return bulletin;
    }

    public HomeWrapperTip getButler() {
        return butler;
    }

    public HomeWrapperHotNews getHotnews() {
        return hotnews;
    }

    public HomeWrapperRepair getOrder() {
        return order;
    }

    public HomeWrapperShop getShop() {
        return shop;
    }

    public void setBulletin(HomeWrapperHot bulletin) {
        this.bulletin = bulletin;
    }

    public void setButler(HomeWrapperTip butler) {
        this.butler = butler;
    }

    /**
     * Stores the value into hotnews even though the parameter is named hot.
     */
    public void setHotnews(HomeWrapperHotNews hot) {
        this.hotnews = hot;
    }

    public void setOrder(HomeWrapperRepair order) {
        this.order = order;
    }

    public void setShop(HomeWrapperShop shop) {
        this.shop = shop;
    }

}
