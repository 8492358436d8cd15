/*
 * Exposes banner data for the open-result screen. getRemoteAdv asks a BannerRepo, which this view
 * model creates itself, to load banners with argument 3, and the results arrive through
 * getAdvList.
 */
package com.zenritor.community.feature.nb;

import androidx.lifecycle.LiveData;

import app.repo.BannerRepo;

import com.zenritor.community.bean.remote.rsp.BannerInfo;

import app.core.base.BaseViewModel;

import java.util.List;

public class OpenNbVM extends BaseViewModel {
    private final BannerRepo repo;

    public OpenNbVM() {
        this.repo = new BannerRepo();
    }

    public LiveData<List<BannerInfo>> getAdvList() {
        return repo.getBanners();
    }

    public void getRemoteAdv() {
        repo.loadBanners(3);
    }
}
