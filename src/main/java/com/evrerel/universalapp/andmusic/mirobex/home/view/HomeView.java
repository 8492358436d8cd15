/*
 * Declares the callbacks the home screen receives: home data with two extra lists, a zero-query
 * result, sound box info, banners, an error text and a signal to hide loading.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.view;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.BannerBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.Home;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ZeroQueryBean;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import java.util.List;

public interface HomeView extends BaseMusicView {

    void showHomeData(Home home, List<Home.DataBean> list, List<String> list1);


    void showZeroQuery(ZeroQueryBean zeroQueryBean);

    void showSoundBox(SoundBoxInfo boxInfo);

    void showErrorMessage(String desc);

    void showBanners(List<BannerBean.ImgListBean> banners);

    void hideLoading();
}
