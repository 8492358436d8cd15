/*
 * Callbacks a host implements to handle taps on one repair item and requests to page the repair
 * list or switch it by state.
 */
package com.zenritor.community.feature.home_new.adapter;

import com.zenritor.community.bean.remote.rsp.HomeItemNormal;

public interface DetailClickListener {
    void evaluateClick(HomeItemNormal homeItemNormal);

    void payNowClick(HomeItemNormal homeItemNormal);

    void notifyClick(HomeItemNormal homeItemNormal);

    void workOrderDetailsClick(HomeItemNormal homeItemNormal);

    void loadMoreRepairList(int page);

    void switchRepairStateList(int repairState, int page);
}
