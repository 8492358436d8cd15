/*
 * Receives banner results: records, their image URLs, and whether the server supplied them.
 */
package com.zenritor.community.feature.property.find;

import com.zenritor.community.bean.remote.rsp.BannerInfo;

import java.util.List;

public interface GetBannerListCallback {
    void onGetBannerCallback(List<BannerInfo> data,List<String> list, boolean fromRemote);
}
