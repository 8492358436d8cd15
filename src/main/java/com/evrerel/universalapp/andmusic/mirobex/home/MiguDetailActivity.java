/*
 * Shows the songs of one Migu music sheet and sends the loaded song list to the connected device
 * for playback. The sheet id and header fields arrive as intent extras set by launch, and onCreate
 * reads them before building the list. Both the first request and each load-more go through
 * initActionBar, which fetches one page from MusicApi and hands it to applyMusicList.
 * applyMusicList asks the server which songs are collected, flags them, adds them to the shared
 * musicInfos list and, after a one-second delay, gives that list to the adapter. Tapping a song or
 * play-all posts all of musicInfos with a start index, while onResume fetches the device's current
 * media id for the adapter.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.R;
import app.music.event.ConnectEvent2;
import app.speaker.session.SpeakerSessionManager;
import app.util2.ClickThrottle;
import app.smarthome.util.SmartHomeUtil;
import app.api.MusicApi;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.MiguDetailAdapter;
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

/**
 * 咪咕歌单详情页，分页加载歌单中的歌曲并推送到设备播放
 */
public class MiguDetailActivity extends MiroBexBaseMusicActivity {

    public static int instanceCount = 0;

    private XRecyclerView recyclerView;
    /**
     * Holds every song loaded so far, in load order; it is the list given to the adapter and the
     * one serialized by playMusicList, so a play index is a position in it.
     */
    private List<MusicInfo> musicInfos = new ArrayList<>();
    /**
     * Both page and pageSize are sent as strings in each sheet query and change only after a
     * non-empty batch is appended in applyMusicList.
     */
    private int page = 1;
    private int pageSize = 50;
    private String musicSheetId;
    private MiguDetailAdapter adapter;
    private String picUrl;
    private String songName;
    private String description;
    private String mediaId;

    /**
     * Packs the sheet id and header fields as string extras under the same keys that onCreate
     * reads back.
     */
    public static void launch(Activity context, String musicSheetId, String picUrl, String musicCount, String songName, String description) {
        Intent intent = new Intent(context, MiguDetailActivity.class);
        intent.putExtra("musicSheetId", musicSheetId);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("musicCount", musicCount);
        intent.putExtra("songName", songName);
        intent.putExtra("description", description);

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migu_detail);
        // The check comes first because EventBus throws when the same subscriber registers twice;
        // the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        musicSheetId = getIntent().getStringExtra("musicSheetId");
        songName = getIntent().getStringExtra("songName");
        picUrl = getIntent().getStringExtra("picUrl");
        getIntent().getStringExtra("musicCount");
        description = getIntent().getStringExtra("description");

        initToolBarWithTitle();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list view is destroyed and set to null so that network callbacks arriving after
        // destruction find null and skip their view updates.
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.detail_recycler);
        LinearLayout play_all = (LinearLayout) findViewById(R.id.play_all);

        // Only load-more is active; reaching the end of the list calls onLoadMore, which requests
        // the next page.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setArrowImageView(R.drawable.asset_pull_icon);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);

        // The adapter starts empty and takes picUrl, songName and description for its header, so
        // this must run after onCreate has read those extras.
        adapter = new MiguDetailAdapter(this, new ArrayList<>(), picUrl, songName, description);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                initActionBar();
            }
        });

        titleText.setText(songName);

        adapter.setChapterClickListener(new MiguDetailAdapter.ChapterClickListener<MusicInfo>() {
            @Override
            public void onItemClick(View view, int posotion, MusicInfo data) {
                // Clicks the throttle reports as too fast are ignored, so one tap sends one play
                // request; the tapped position is passed on unchanged as the play index.
                if (!ClickThrottle.isFastClick1000()) {
                    playMusicList(posotion);
                }
            }
        });
        adapter.setPlayAllListener(new MiguDetailAdapter.PlayAllListener() {
            @Override
            public void onPlayAll(View view, int posotion, Object data) {
                if (!ClickThrottle.isFastClick1000()) {
                    // Play-all starts playback at the first loaded song.
                    playMusicList(0);
                }
            }
        });

        // The first page is requested here; every later page is requested from onLoadMore.
        initActionBar();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setScrollViewListener(new XRecyclerView.ScrollViewListener() {
            @Override
            public void onScrollChanged(XRecyclerView scrollView, int x, int y, int oldx, int oldy) {
            }
        });
    }

    private void initActionBar() {
        // Requests one page with the current page and pageSize. A result with no song list marks
        // the list as having no more items, and a failure turns load-more off, so scrolling does
        // not retry a failed page.
        MusicApi.queryMusicSheetMusics(musicSheetId, String.valueOf(page), String.valueOf(pageSize), "S", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuerySheetMusicInfo data) {
                if (data.getMusicInfos() != null) {

                    // false means the batch is appended to the loaded songs and the paging moves
                    // on.
                    applyMusicList(data.getMusicInfos(), false);
                } else {
                    if (recyclerView != null) {
                        recyclerView.setNoMore(true);
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (recyclerView != null) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }


            @Override
            public void onFinish() {

            }
        });
    }

    private void applyMusicList(final List<MusicInfo> beans, final boolean isReplace) {


        // Joins the batch's song ids with commas and no trailing comma, for example ids 11, 22 and
        // 33 become 11,22,33.
        StringBuilder musicCodes = new StringBuilder();
        for (int i = 0; i < beans.size(); i++) {
            musicCodes.append(beans.get(i).getMusicId());
            if (i != beans.size() - 1) {
                musicCodes.append(",");
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("musicCodes", musicCodes.toString());
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/batchQueryCollectState", params, MiguDetailCollectionBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MiguDetailCollectionBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MiguDetailCollectionBean> data, String msg) {
                        // The server returns the ids of collected songs. Every song in the batch
                        // whose id equals one of them is flagged with setLocal(true), using a
                        // pairwise comparison of batch size times id count.
                        List<String> collectedIds = data.getData().getCodes();
                        if (collectedIds != null && !collectedIds.isEmpty()) {
                            for (int i = 0; i < beans.size(); i++) {
                                for (int j = 0; j < collectedIds.size(); j++) {
                                    if (beans.get(i).getMusicId().equals(collectedIds.get(j))) {
                                        beans.get(i).setLocal(true);
                                    }
                                }
                            }
                        }
                        // The only replace call, from onGetDeviceInfo, passes musicInfos itself,
                        // so the assignment keeps the same list; otherwise the batch goes onto the
                        // end.
                        if (isReplace) {
                            musicInfos = beans;
                        } else {
                            musicInfos.addAll(beans);
                        }


                        // An empty batch ends paging with no-more and skips both the adapter
                        // update and the page increment.
                        if (beans == null || beans.isEmpty()) {
                            if (recyclerView != null) {
                                recyclerView.setNoMore(true);
                            }
                        } else {

                            // The Handler binds to the main thread because observeOn delivers this
                            // callback there. The adapter gets musicInfos only after the
                            // one-second delay, so until then the loaded list and the shown list
                            // differ.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // page 在首次加载后变为 51
                                    if (page == 51) {
                                        if (recyclerView != null) {
                                            recyclerView.refreshComplete();
                                        }
                                    }
                                    if (recyclerView != null) {
                                        // Each batch ends the load-more state, so the next scroll
                                        // to the end can request the following page.
                                        recyclerView.loadMoreComplete();
                                        if (adapter != null) {
                                            adapter.setMusicList(musicInfos);
                                        }
                                    }

                                }
                            }, 1000);
                            // After each non-empty appended batch both values grow by 50. The
                            // first request is page 1 with size 50, the next is page 51 with size
                            // 100, then page 101 with size 150. The delayed runnable above reads
                            // page after this increment, which is why it sees 51 on the first
                            // batch. A replaced list loaded nothing new, so paging stays.
                            if (!isReplace) {
                                page += 50;
                                pageSize += 50;
                            }
                        }
                    }

                    @Override
                    public void onFailed(String resultCode, String resultMsg) {
                        // A failed collection query also disables load-more, and the batch is
                        // neither added nor shown.
                        if (recyclerView != null) {
                            recyclerView.setLoadingMoreEnabled(false);
                        }
                    }
                });


    }

    private void playMusicList(int position) {
        // Nothing is sent while no songs have loaded.
        if (musicInfos.isEmpty()) {
            return;
        }
        // Each loaded song becomes a MusicMessageBean carrying only its id, name and singer, in
        // list order, so position picks the same song in the JSON array.
        List<MusicMessageBean> beans = new ArrayList<>();
        for (MusicInfo info : musicInfos) {
            MusicMessageBean bean = new MusicMessageBean();
            bean.setMusicCode(info.getMusicId());
            bean.setMusicName(info.getMusicName());
            bean.setSingerName(info.getSingerName());
            beans.add(bean);
        }
        Gson gson = new Gson();
        String json = gson.toJson(beans);
        HashMap<String, String> params = new HashMap<>();
        // Both values go as strings: the index in decimal and the list as the Gson JSON array.
        params.put("playIndex", String.valueOf(position));
        params.put("musicListJsonStr", json);
        AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String resultCode, String resultMsg) {
                        // On failure the server message is shown as a toast and this page stays
                        // open.
                        SmartHomeUtil.showToast(resultMsg);
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        // On success the player web page opens at the playerUrl of the current
                        // speaker connection.
                        MiroBexWebViewActivity.startWithTransition(MiguDetailActivity.this,
                                SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                    }
                });
    }

    /**
     * Delivered on the main thread because applyMusicList later updates the list view through a
     * Handler created on the calling thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 event) {
        // A connection event re-runs the collection-state query over all loaded songs, keeping the
        // same list and the paging.
        applyMusicList(musicInfos, true);

    }

    @Override
    public void onResume() {
        super.onResume();

        HashMap<String, String> params = new HashMap<>();
        // Each time the page returns to the front, the device play state is fetched with an empty
        // parameter map, and its media id goes to the adapter as the current music id. A failure
        // leaves the previous id in place.
        AndMusicHttpCallFactory.creater().doPost("appservice/devicePlayStatus/getDevicePlayStatus", params, PlayerStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<PlayerStateBean> data, String msg) {
                        mediaId = data.getData().getMediaId();
                        adapter.setCurrentMusicId(mediaId);
                    }

                    @Override
                    public void onFailed(String resultCode, String resultMsg) {

                    }
                });
    }
}
