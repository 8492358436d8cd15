/*
 * Shows the songs of one Migu music sheet in a paged list and sends a chosen starting song plus
 * the whole loaded list to the speaker for playback. Each page comes from
 * MusicApi.queryAlbumMusics in requestMoreMusic and then passes through bindMusicList. That method
 * asks the server which songs are collected, flags them, merges them into musicList and hands the
 * list to the adapter after a one-second delay. musicList and page are shared by the loader, the
 * reconnect handler and playFrom. EventBus registration happens in onCreate and is undone in
 * onDestroy, which also releases the list view.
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
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.MiguSongDetailAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguDetailCollectionBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PlayerStateBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.google.gson.Gson;
import com.rich.czlylibary.bean.AlbumMusicResult;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.sdk.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds one sheet's state: the sheet id and header texts come from the launching Intent, while
 * page and musicList grow as batches arrive.
 */
public class MiguSongDetailActivity extends MiroBexBaseMusicActivity {
    private XRecyclerView recyclerView;
    /**
     * page is the 1-based page number sent with each query, and each query asks for pageSize (30)
     * songs. It moves only after a non-empty appended batch: page 1 is fetched first, and page 2
     * only after the first batch arrives.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * musicList holds every song loaded so far, in display order. playFrom sends it whole, and the
     * clicked adapter position is sent with it as the start index.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    private MiguSongDetailAdapter adapter;

    private String sheetId;
    private String description;

    private String songName;
    private String picUrl;
    /**
     * intro is kept from the latest page result so that a reconnect rebind can hand it back to the
     * adapter.
     */
    private String intro;

    /**
     * Packs the sheet id, cover url, count, name and description into extras under the same keys
     * that onCreate reads back, so the key strings must match on both sides.
     */
    public static void launch(Activity context, String sheetId, String picUrl, String musicCount, String songName, String description) {
        Intent intent = new Intent(context, MiguSongDetailActivity.class);
        intent.putExtra("musicSheetId", sheetId);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("musicCount", musicCount);
        intent.putExtra("songName", songName);
        intent.putExtra("description", description);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_migu_song_detail_mirobex);
        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The extras must be read before initView, which gives picUrl, songName and description to
        // the adapter and uses sheetId for the first query.
        sheetId = getIntent().getStringExtra("musicSheetId");
        songName = getIntent().getStringExtra("songName");
        picUrl = getIntent().getStringExtra("picUrl");
        String musicCount = getIntent().getStringExtra("musicCount");
        description = getIntent().getStringExtra("description");

        // The toolbar is set up first because initView writes songName into titleText.
        initToolBarWithTitle();
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initView() {
        recyclerView = findViewById(AppResources.IdRes.detail_recycler);
        // Pull-to-refresh is off, so only load-more at the bottom of the list asks for further
        // pages.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with its own empty list; songs reach it only through setMusicList in
        // bindMusicList.
        adapter = new MiguSongDetailAdapter(this, new ArrayList<MusicInfo>(), picUrl, songName, description);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();

        // onRefresh resets to page 1, clears musicList and re-enables load-more before fetching
        // again. onLoadMore fetches whatever page currently holds.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                musicList.clear();
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                }
                requestMoreMusic();
            }

            @Override
            public void onLoadMore() {
                requestMoreMusic();
            }
        });
        titleText.setText(songName);
        // A tap is ignored when ClickThrottle reports a fast click, so a quick double tap sends
        // one play request; position becomes playIndex.
        adapter.setOnItemClickListener(new MiguSongDetailAdapter.ItemClickListener<MusicInfo>() {
            @Override
            public void onItemClick(View view, int position, MusicInfo data) {
                if (!ClickThrottle.isFastClick1000()) {
                    playFrom(position);
                }
            }
        });

        // Play all starts playback at index 0 of the loaded list.
        adapter.setOnPlayAllListener(new MiguSongDetailAdapter.PlayAllListener() {
            @Override
            public void onPlayAllClick(View view, int position, Object obj) {
                if (!ClickThrottle.isFastClick1000()) {
                    playFrom(0);
                }
            }
        });
        // Fetches page 1 for the first screen.
        requestMoreMusic();
    }

    /**
     * Returns without a request when no songs are loaded. Otherwise it copies each song's id, name
     * and singer into a MusicMessageBean, turns the list into JSON with Gson, and posts it with
     * the start index as a string; position 3, for example, becomes playIndex "3". On success it
     * opens the web player at the current connection's playerUrl, and on failure it toasts the
     * server message.
     */
    private void playFrom(int position) {
        if (musicList.isEmpty()) {
            return;
        }
        List<MusicMessageBean> messageBeanList = new ArrayList<>();
        for (MusicInfo musicInfo : musicList) {
            MusicMessageBean bean = new MusicMessageBean();
            bean.setMusicCode(musicInfo.getMusicId());
            bean.setMusicName(musicInfo.getMusicName());
            bean.setSingerName(musicInfo.getSingerName());
            messageBeanList.add(bean);
        }
        // This local string shadows the musicList field for the rest of the method.
        String musicList = new Gson().toJson(messageBeanList);
        HashMap<String, String> params = new HashMap<>();
        params.put("playIndex", String.valueOf(position));
        params.put("musicListJsonStr", musicList);
        AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", params, Object.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object result, String message) {
                        //跳转web画面
                        MiroBexWebViewActivity.startWithTransition(MiguSongDetailActivity.this, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                    }

                    @Override
                    public void onFailed(String returnCode, String errorMsg) {
                        ResourceUtil.showToast(errorMsg);
                    }
                });
    }

    /**
     * mediaId is the id of the song the device is playing, as last reported in onResume.
     */
    private String mediaId;

    /**
     * Each time the screen comes to the front, asks the server what the device is playing and
     * highlights that id in the adapter. A failed query leaves the highlight as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/devicePlayStatus/getDevicePlayStatus", params, PlayerStateBean.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<PlayerStateBean> result, String message) {
                mediaId = result.getData().getMediaId();
                adapter.setCurrentMusicId(mediaId);
            }

            @Override
            public void onFailed(String returnCode, String errorMsg) {

            }
        });
    }

    /**
     * Queries the current page of sheetId with pageSize songs. A result goes to bindMusicList as
     * an append, while a failure turns load-more off so the list stops asking for further pages.
     */
    private void requestMoreMusic() {
        final ResultCallback<AlbumMusicResult> resultCallback = new ResultCallback<AlbumMusicResult>() {
            @Override
            public void onSuccess(AlbumMusicResult albumMusicResult) {
                // intro is overwritten by every page result.
                intro = albumMusicResult.getIntro();
                bindMusicList(albumMusicResult.getMusicInfoList(), intro, false);
            }

            @Override
            public void onFailed(String errorCode, String errorDesc) {
                if (recyclerView != null) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        };
        MusicApi.queryAlbumMusics(sheetId, page, pageSize, resultCallback);
    }

    /**
     * On a ConnectEvent2, the songs already loaded go back through bindMusicList in replace mode
     * so their collected flags are queried again. With nothing loaded, no request is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 connectEvent) {
        if (!musicList.isEmpty()) {
            bindMusicList(musicList, intro, true);
        }
    }

    /**
     * Joins the music ids with commas: ids A1, B2 and C3 give "A1,B2,C3". Songs whose id comes
     * back in codes get setLocal(true). needDestroy true replaces musicList with datas; false
     * appends to it. A non-empty appended batch advances the page; an empty one stops load-more.
     */
    private void bindMusicList(final List<MusicInfo> datas, final String intro, final boolean needDestroy) {
        StringBuilder musicCodesBuilder = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            musicCodesBuilder.append(datas.get(i).getMusicId());
            if (i != datas.size() - 1) {
                musicCodesBuilder.append(",");
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("musicCodes", musicCodesBuilder.toString());
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/batchQueryCollectState", params, MiguDetailCollectionBean.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<MiguDetailCollectionBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<MiguDetailCollectionBean> result, String message) {
                List<String> codes = result.getData().getCodes();
                if (codes != null && !codes.isEmpty()) {
                    for (int i = 0; i < datas.size(); i++) {
                        for (int j = 0; j < codes.size(); j++) {
                            if (datas.get(i).getMusicId().equals(codes.get(j))) {
                                datas.get(i).setLocal(true);
                            }
                        }
                    }
                }
                // Replace mode installs datas as musicList. On reconnect, datas is musicList
                // itself, so the field keeps the same list.
                if (needDestroy) {
                    musicList = datas;
                } else {
                    musicList.addAll(datas);
                }
                if (datas != null && !datas.isEmpty()) {
                    // The Handler posts to the thread that creates it, which is the main thread
                    // here because observeOn moves onSuccess there. The list reaches the adapter
                    // one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page is increased below, before this runnable runs, so a value of 2
                            // here means the batch was page 1. With 30 songs received, page goes
                            // from 1 to 2 and the delayed run sees 2.
                            if (page == 2) {
                                //下拉刷新数据完成
                                if (recyclerView != null) {
                                    recyclerView.refreshComplete();
                                }
                            }
                            // onDestroy sets recyclerView to null, so a run that arrives after the
                            // screen closes skips all view work.
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                                if (adapter != null) {
                                    adapter.setMusicList(musicList, intro);
                                }
                            }
                        }
                    }, 1000);
                    // Only appended batches advance the page, since a replace batch is the same
                    // songs again.
                    if (!needDestroy) {
                        page++;
                    }
                } else {
                    // An empty batch marks the list as having no more pages, in either mode.
                    if (recyclerView != null) {
                        recyclerView.setNoMore(true);
                    }
                }
            }

            // When the collection-state query fails, load-more is turned off and the batch is not
            // added to musicList.
            @Override
            public void onFailed(String returnCode, String errorMsg) {
                if (recyclerView != null) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
        });
    }

    /**
     * Releases the list view and unregisters from EventBus. The null checks in the delayed runs
     * and callbacks rely on recyclerView being null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
