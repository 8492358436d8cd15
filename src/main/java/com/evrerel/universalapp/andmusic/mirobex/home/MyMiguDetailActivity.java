/*
 * Shows a list of Migu songs and sends a chosen starting song plus the loaded list to the speaker
 * for playback. Songs pass through bindMusicList, which asks the server which of them are
 * collected, flags them, merges them into musicList and pushes the list to the adapter one second
 * later. A ConnectEvent2 sends the current list through bindMusicList again in replace mode, and
 * onResume highlights the song the device is playing. EventBus registration in onCreate is undone
 * in onDestroy, which also releases the list view.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.ClickThrottle;
import app.music.event.ConnectEvent2;
import app.smarthome.util.ResourceUtil;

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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMiguDetailActivity extends MiroBexBaseMusicActivity {
    private XRecyclerView recyclerView;
    /**
     * page starts at 1 and pageSize at 50. Each non-empty appended batch adds 50 to both, so after
     * the first batch they are 51 and 100.
     */
    private int page = 1;
    private int pageSize = 50;
    /**
     * musicList goes to the adapter's constructor and later through setMusicList; playFrom and the
     * reconnect handler read it.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    private String mediaId;
    private MiguDetailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_my_migu_detail);
        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The toolbar is set up first because initView writes titleText, here as an empty title.
        initToolBarWithTitle();
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initView() {
        recyclerView = findViewById(AppResources.IdRes.detail_recycler);
        final LinearLayout play_all = findViewById(AppResources.IdRes.play_all);
        // Pull-to-refresh is off, so only load-more at the bottom of the list calls
        // requestMoreMusic.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        adapter = new MiguDetailAdapter(this, musicList, "", "", "");
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                requestMoreMusic();
            }
        });
        titleText.setText("");
        // A tap is ignored when ClickThrottle reports a fast click, so a quick double tap sends
        // one play request; position becomes playIndex.
        adapter.setChapterClickListener(new MiguDetailAdapter.ChapterClickListener<MusicInfo>() {
            @Override
            public void onItemClick(View view, int position, MusicInfo data) {
                if (!ClickThrottle.isFastClick1000()) {
                    playFrom(position);
                }
            }
        });
        // Play all starts playback at index 0 of the loaded list.
        adapter.setPlayAllListener(new MiguDetailAdapter.PlayAllListener() {
            @Override
            public void onPlayAll(View view, int position, Object obj) {
                if (!ClickThrottle.isFastClick1000()) {
                    playFrom(0);
                }
            }
        });
        requestMoreMusic();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        recyclerView.setScrollViewListener(new XRecyclerView.ScrollViewListener() {
            @Override
            public void onScrollChanged(XRecyclerView scrollView, int x, int y, int oldx, int oldy) {
            }
        });
    }

    private void requestMoreMusic() {

    }

    /**
     * A reconnect queries the collected flags again for the current list in replace mode. With an
     * empty list, the query goes out with an empty musicCodes string, and nothing changes because
     * replace mode skips the empty-batch branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 connectEvent) {
        bindMusicList(musicList, true);
    }

    /**
     * Joins the music ids with commas, for example "A1,B2". Songs whose id is in the returned
     * codes get setLocal(true). needDestroy replaces musicList; otherwise the batch is appended.
     * An empty appended batch stops load-more.
     */
    private void bindMusicList(final List<MusicInfo> datas, final boolean needDestroy) {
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
                    // The Handler binds to the main thread, where observeOn delivers onSuccess.
                    // The list reaches the adapter one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page grows by 50 below, before this runnable runs, so 51 here means
                            // the batch was the first one, taking page from 1 to 51. Replace
                            // batches leave page unchanged.
                            if (page == 51) {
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
                                    adapter.setMusicList(musicList);
                                }
                            }
                        }
                    }, 1000);
                    // Only appended batches move the counters, and both rise by 50 each time:
                    // 1/50, then 51/100, then 101/150.
                    if (!needDestroy) {
                        page += 50;
                        pageSize += 50;
                    }
                } else if (!needDestroy) {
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
     * Returns without a request when no songs are loaded. Otherwise it copies each song's id, name
     * and singer into a MusicMessageBean, turns the list into JSON with Gson, and posts it with
     * the start index as a string, for example "0" for play all. On success it opens the web
     * player at the current connection's playerUrl, and on failure it toasts the server message.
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
                        MiroBexWebViewActivity.startWithTransition(MyMiguDetailActivity.this, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                    }

                    @Override
                    public void onFailed(String returnCode, String errorMsg) {
                        ResourceUtil.showToast(errorMsg);
                    }
                });
    }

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
