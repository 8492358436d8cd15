/*
 * Loads carousel data and routes Discover entry clicks. getBannerList posts a banner request for
 * advertising position 1 with the user's token. A failed or empty reply falls back to
 * setDefaultBanner. A non-empty reply records exposure counts and passes the records, with their
 * full image URLs, to the callback. onItemClick maps entry labels from string resources to the
 * scan, device-manage or mall screens.
 */
package com.zenritor.community.feature.property.find;

import android.os.Bundle;

import com.zhouyou.http.EasyHttp;
import app.config5.H5UrlConstants;
import c.common.core.UrlUtil;
import app.base.viewmodel.DoorTypeViewModel;
import app.network.api.BaseErrorObserver;
import app.util3.EventReporter;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.GetBannerList;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zenritor.community.feature.scan.ScanActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class FindViewModel extends DoorTypeViewModel {


    /**
     * 获取轮播图数据
     */
    public void getBannerList(final GetBannerListCallback callback) {
        GetBannerList request = new GetBannerList();
        request.setAdvPosition("1");
        EasyHttp.post(request.getPath())
                .headers(Community.getInstance().addToken())
                .params(request.toMap())
                .execute(new BaseErrorObserver<List<BannerInfo>>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        // The BaseErrorObserver handling runs first, then the callback still gets
                        // default data, so it is called on failure as well as success.
                        super.onError(e);
                        setDefaultBanner(callback);
                    }

                    @Override
                    public void onSuccess(final List<BannerInfo> bannerList) {
                        List<String> list = new ArrayList<>();
                        // An empty reply is handled like a failure: default banner and no exposure
                        // logging.
                        if (bannerList.isEmpty()) {
                            setDefaultBanner(callback);
                            return;
                        }
                        /*广告数据添加进去埋点文件埋点*/
                        AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.EXPOSURE_COUNT, getContext(), bannerList, getUserInfo());
                        for (BannerInfo entity : bannerList) {
                            // Each picUrl is joined to the base URL, so URL n belongs to record n.
                            list.add(UrlUtil.withBaseUrl(entity.getPicUrl()));
                        }
                        callback.onGetBannerCallback(bannerList, list, true);
                    }
                });
    }

    /**
     * Pairs an empty record list with a one-element URL list and fromRemote false, so on this path
     * URL positions do not index any record.
     */
    private void setDefaultBanner(GetBannerListCallback callback) {
        List<String> list = new ArrayList<>();
        list.add("");
        callback.onGetBannerCallback(new ArrayList<>(), list, false);
    }

    public void onItemClick(String entrance) {
        // entrance must be non-null; a label matching none of the three resources does nothing.
        if (entrance.equals(getStrFromRes(R.string.scan))) {
            EventReporter.logEvent(getContext(), "PROPERTY_FIND_SCAN");
            //二维码扫描
            Bundle bundle = new Bundle();
            bundle.putInt("scanSource", 1);
            startActivity(ScanActivity.class, bundle);
        } else if (entrance.equals(getStrFromRes(R.string.device_manage))) {
            EventReporter.logEvent(getContext(), "PROPERTY_FIND_DEVICE");
            //设备管理
            startActivity(DeviceManagerActivity.class);
        } else if (entrance.equals(getStrFromRes(R.string.device_mall))) {
            EventReporter.logEvent(getContext(), "PROPERTY_FIND_MALL");
            //社区商城
            WebActivity.launch(getContext(), "CommunityMall", H5UrlConstants.MALL_URL);
        }
    }
}
