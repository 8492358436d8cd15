/*
 * Declares the callbacks a content page screen receives: content results, paging and refresh
 * signals, screen state, a pay list, messages and an empty state.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.view;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ContentBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PayListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ScreenStateBean;

import java.util.List;

public interface ContentPageView extends BaseMusicView {
    void showContentResult(AndMusicHttpResult<ContentBean> data);

    void showMessage(String line1, String line2);

    void setLoading(boolean loading);

    /**
     * Takes the same result type as showContentResult plus isLoadMore, so one callback receives
     * both the data and the kind of load that produced it.
     */
    void showContentPage(boolean isLoadMore, AndMusicHttpResult<ContentBean> data);

    void onRefreshComplete();

    void showScreenState(AndMusicHttpResult<ScreenStateBean> data);

    void showPayList(List<PayListBean.ListBean> list);

    void showContentEmpty();

    void hideRefresh();
}
