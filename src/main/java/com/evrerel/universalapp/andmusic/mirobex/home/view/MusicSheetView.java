/*
 * Declares the callbacks a music sheet screen receives: music and sheet details typed by the
 * imported library's result classes, an SDK query result with a display name, and signals for a
 * loaded sheet, an empty sheet and a changed play list.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.view;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;
import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

public interface MusicSheetView extends BaseMusicView {

    void showMusicInfo(MusicinfoResult body);

    void showSdkQueryResult(QueryForSDKResult queryForSDKResult, String displayName);

    void showMusicSheetInfo(QueryMusicSheetInfo rsp);

    void showSheetMusicInfo(QuerySheetMusicInfo result);

    void onSheetLoaded();

    void showSheetEmpty();

    void onPlayListChanged();
}
