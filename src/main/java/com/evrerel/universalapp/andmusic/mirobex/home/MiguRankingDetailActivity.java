/*
 * Shows the songs of one music sheet in pages of 50 and starts playback of the loaded list on the
 * connected device. onCreate reads the sheet id and picUrl extras, builds the list and asks for
 * the first page through initActionBar. Each page goes to loadMusicList, which asks the server
 * which songs are collected and marks them. It then adds them to musicList and hands the whole
 * list to the adapter one second later. pageIndex and pageSize are shared by the query and the
 * load-more listener, and they only move forward after a non-empty page. Taps go through playAt,
 * and onResume marks the song now playing.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.MusicApi;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.ClickThrottle;
import app.music.event.ConnectEvent2;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.MiguRankingDetailAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguDetailCollectionBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PlayerStateBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.google.gson.Gson;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.sdk.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiguRankingDetailActivity extends MiroBexBaseMusicActivity {

    private XRecyclerView recyclerView;
    /**
     * Start of the next page to request, counting from 1; loadMusicList moves it forward by 50
     * after each non-empty appended page, so requests start at 1, 51, 101 and so on.
     */
    private int pageIndex = 1;
    /**
     * Sent with pageIndex and grown by 50 along with it, so the second request carries 51 and 100;
     * onRefresh sets both back to 1 and 50.
     */
    private int pageSize = 50 ;
    private MiguRankingDetailAdapter adapter;
    private String sheetId,picUrl;
    /**
     * Every song loaded so far, in page order; playAt sends this whole list, so a row's play index
     * is its position here.
     */
    private List<MusicInfo> musicList = new ArrayList<>();

    /**
     * Id reported by the device play status in onResume, passed to the adapter to mark the playing
     * row.
     */
    private String mediaId ;

    /**
     * The two values travel as the musicSheetId and picUrl extras that onCreate reads back.
     */
    public static void start(Activity activity,String sheetId,String picUrl) {
        Intent intent = new Intent(activity, MiguRankingDetailActivity.class);
        intent.putExtra("musicSheetId",sheetId);
        intent.putExtra("picUrl",picUrl);
        activity.startActivity(intent);
    }



    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_ranking_detail);
        // The check comes first because EventBus throws when a subscriber is registered twice;
        // onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        sheetId = getIntent().getStringExtra("musicSheetId");
        picUrl = getIntent().getStringExtra("picUrl");
        initToolBarWithTitle();
        initRecyclerView();
    }

    /**
     * Asks for the page at pageIndex with the current pageSize. A non-null song list is appended
     * through loadMusicList, a null list ends load-more, and a failure switches load-more off.
     */
    private void initActionBar() {
        MusicApi.queryMusicSheetMusics(sheetId, String.valueOf(pageIndex),
                String.valueOf(pageSize), "S", new ResultCallback<QuerySheetMusicInfo>() {
                    @Override public void onSuccess(QuerySheetMusicInfo querySheetMusicInfo) {
                        if (querySheetMusicInfo.getMusicInfos() != null) {
                            loadMusicList(querySheetMusicInfo.getMusicInfos(),false);
                        }else {
                            // onDestroy nulls recyclerView, so results that arrive after the
                            // screen closes must check it first.
                            if (recyclerView != null) {
                                recyclerView.setNoMore(true);
                            }
                        }
                    }

                    @Override public void onStart() {

                    }

                    @Override public void onFailed(String resultCode, String message) {
                        if (recyclerView != null){
                            recyclerView.setLoadingMoreEnabled(false);
                        }
                    }

                    @Override public void onFinish() {

                    }
                });
    }

    /**
     * A refresh resets the counters and the list before asking for the first page again, while
     * load-more asks with the counters as the last successful page left them.
     */
    private XRecyclerView.LoadingListener listener = new XRecyclerView.LoadingListener() {
        @Override public void onRefresh() {
            pageIndex = 1;
            pageSize = 50;
            // Cleared so the first page after a refresh is not appended to the old songs;
            // setNoMore(false) reopens load-more that an earlier empty page had closed.
            musicList.clear();
            if (recyclerView != null) {
                recyclerView.setNoMore(false);
            }
            initActionBar();
        }

        @Override public void onLoadMore() {
            initActionBar();
        }
    };

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(AppResources.IdRes.detail_recycler);
        // Pull-to-refresh is off, so new pages only load when the user scrolls to the end.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);
        LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty and only gets songs through setMusicList in loadMusicList.
        adapter = new MiguRankingDetailAdapter(MiguRankingDetailActivity.this, new ArrayList<MusicInfo>(),picUrl);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(listener);
        // The title shows the picUrl extra exactly as start passed it.
        titleText.setText(picUrl);
        adapter.setItemClickListener(new MiguRankingDetailAdapter.RankingItemClickListener<MusicInfo>() {
            @Override public void onItemClick(View view, int position, MusicInfo musicInfo) {
                // Taps inside the throttle window are dropped, so one tap does not send the list
                // to the device twice.
                if (ClickThrottle.isFastClick1000()){
                    return;
                }
                playAt(position);
            }
        });
        adapter.setHeaderClickListener(new MiguRankingDetailAdapter.RankingHeaderClickListener() {
            // The header plays the list from its first song.
            @Override public void onHeaderClick(View view, int position, Object musicInfo) {
                if (ClickThrottle.isFastClick1000()){
                    return;
                }
                playAt(0);
            }
        });
        // Fetches the first page directly, while pageIndex is still 1.
        initActionBar();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * With init true, the given list replaces musicList, which is how already-loaded songs are
     * checked again; with false it is appended as a new page and the paging counters advance.
     */
    private void loadMusicList(final List<MusicInfo> musicInfos,final boolean init) {

        // Joins the song ids with commas and no trailing comma, e.g. ids a, b and c give "a,b,c".
        StringBuilder sbMusicCodes = new StringBuilder();
        for (int i = 0;i<musicInfos.size();i++){
            sbMusicCodes.append(musicInfos.get(i).getMusicId());
            if (i != musicInfos.size()-1){
                sbMusicCodes.append(",");
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("musicCodes", sbMusicCodes.toString());
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/batchQueryCollectState", params, MiguDetailCollectionBean.class).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MiguDetailCollectionBean>>() {
            @Override public void onSuccess(AndMusicHttpResult<MiguDetailCollectionBean> result, String msg) {
                List<String> codes = result.getData().getCodes();
                // Each song whose id appears in the returned codes gets setLocal(true). Flags are
                // only set here, never cleared, so an empty or null code list leaves every flag as
                // it was.
                if (codes != null && !codes.isEmpty()){
                    for (int i = 0;i<musicInfos.size();i++){
                        for (int j = 0;j<codes.size();j++){
                            if (musicInfos.get(i).getMusicId().equals(codes.get(j))){
                                musicInfos.get(i).setLocal(true);
                            }
                        }
                    }
                }
                // With init, the list object itself becomes musicList; when called from
                // onGetDeviceInfo it already is musicList, so nothing is duplicated.
                if (init){
                    musicList = musicInfos;
                }else {
                    musicList.addAll(musicInfos);
                }
                if (musicInfos != null && !musicInfos.isEmpty()) {
                    // The adapter update runs one second later on the main thread. pageIndex is
                    // advanced below before that delay ends, so after the first page (pageIndex 1)
                    // the runnable sees 51 and also ends the refresh started in initRecyclerView.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            if (pageIndex == 51) {
                                if (recyclerView != null) {
                                    recyclerView.refreshComplete();
                                }
                            }
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                                if (adapter != null) {
                                    adapter.setMusicList(musicList);
                                }
                            }
                        }
                    }, 1000L);
                    // Only appended pages move the counters: after a request with 1 and 50, the
                    // next one uses 51 and 100.
                    if (!init) {
                        pageIndex += 50;
                        pageSize += 50;
                    }
                }else {
                    // An empty page means the sheet has no more songs, so load-more shows its end
                    // state.
                    if (recyclerView != null) {
                        recyclerView.setNoMore(true);
                    }
                }
            }

            // A failed collection query switches load-more off, and the fetched page is not added.
            @Override public void onFailed(String code, String msg) {
                if (recyclerView != null){
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 event) {
        if (!musicList.isEmpty()) {
            loadMusicList(musicList, true);
        }
    }

    @Override public void onResume() {
        super.onResume();
        ///////////////////////////////////////////////////////////////////////////
        // 获取当前播放状态
        ///////////////////////////////////////////////////////////////////////////
        HashMap<String, String> params = new HashMap<>();
        // Runs on every return to the screen, so the playing mark follows the device's current
        // state; on failure the previous mark stays.
        AndMusicHttpCallFactory
                .creater().doPost("appservice/devicePlayStatus/getDevicePlayStatus", params, PlayerStateBean.class)
                .observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
            @Override public void onSuccess(AndMusicHttpResult<PlayerStateBean> playerStateBean, String msg) {
                mediaId = playerStateBean.getData().getMediaId();
                adapter.setPlayingId(mediaId);
            }

            @Override public void onFailed(String code, String msg) {

            }
        });
    }

    /**
     * Sends the whole loaded list, not just the tapped song, with index as the start position;
     * nothing is sent while the list is empty.
     */
    private void playAt(int index) {
        if (!musicList.isEmpty()){
            List<MusicMessageBean> list = new ArrayList<>();
            // Only the id, name and singer of each song go into the payload, in musicList order,
            // so index still points at the tapped row.
            for (MusicInfo composMusicBean : musicList) {
                MusicMessageBean musicMessageBean = new MusicMessageBean();
                musicMessageBean.setMusicCode(composMusicBean.getMusicId());
                musicMessageBean.setMusicName(composMusicBean.getMusicName());
                musicMessageBean.setSingerName(composMusicBean.getSingerName());
                list.add(musicMessageBean);
            }

            String musicListJsonStr = new Gson().toJson(list);
            final HashMap<String, String> map = new HashMap<>();
            map.put("playIndex", String.valueOf(index));
            map.put("musicListJsonStr", musicListJsonStr);
            AndMusicHttpCallFactory
                    .creater().doPost("appservice/musicDevPlay/miguPlay", map, Object.class)
                    .observeOn(
                            AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<Object>() {
                @Override public void onSuccess(Object object, String msg) {
                    // 如果播放成功，跳转到 MiroBexWebViewActivity
                    MiroBexWebViewActivity.startWithTransition(MiguRankingDetailActivity.this,
                            SpeakerSessionManager.getInstance().getConnection().playerUrl,
                            true);
                }

                @Override public void onFailed(String code, String msg) {
                    // On failure the server message is shown and the list screen stays open.
                    SmartHomeUtil.showToast(msg);
                }
            });
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null checks in the asynchronous callbacks above rely on recyclerView being destroyed
        // and nulled here.
        if (recyclerView != null){
            recyclerView.destroy();
            recyclerView = null;
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
