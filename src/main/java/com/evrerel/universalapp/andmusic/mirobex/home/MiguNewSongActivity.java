/*
 * Shows a paged list of songs from one fixed music sheet, marks the songs the server reports as
 * collected, and sends a chosen song, together with the whole loaded list, to the device to play.
 * onCreate builds the list view and starts loading. Each load queries one page from MusicApi, then
 * batch-queries collection state for that page's ids before adding the page to musicInfos. The
 * refresh and load-more paths share pageIndex and pageSize, which advance after every non-empty
 * page. onResume fetches the device's playing id again for the adapter.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.speaker.base.R;
import app.smarthome.util.ResourceUtil;
import app.speaker.session.SpeakerSessionManager;
import app.util2.ClickThrottle;
import app.api.MusicApi;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.MiguNewSongAdapter;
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

/**
 * 咪咕-新歌上架
 */
public class MiguNewSongActivity extends MiroBexBaseMusicActivity {

    private XRecyclerView recyclerView;
    private LinearLayout playAllLayout;
    private MiguNewSongAdapter adapter;
    /**
     * Every song loaded so far, in page order; it is cleared when a page arrives while pageIndex
     * is 1, and it feeds both the adapter and the play request.
     */
    private List<MusicInfo> musicInfos = new ArrayList<>();
    /**
     * Id the server reports as currently playing, passed to the adapter.
     */
    private String mediaId;
    /**
     * Paging values sent with every sheet query; a pull refresh resets them to 1 and 50.
     */
    private int pageIndex = 1;
    private int pageSize = 50;

    /**
     * Opens this screen from any Context; no extras are read.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MiguNewSongActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migu_new_song);
        initToolBarWithTitle();
        titleText.setText("新歌上架");


        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume, so the adapter's playing id is refreshed each time the
        // screen comes back to the foreground.
        loadDevicePlayStatus();
    }

    private void loadDevicePlayStatus() {
        HashMap<String, String> hashMap = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/devicePlayStatus/getDevicePlayStatus",
                hashMap, PlayerStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<PlayerStateBean> stateBeanAndMusicHttpResult, String s) {
                        mediaId = stateBeanAndMusicHttpResult.getData().getMediaId();
                        // adapter is non-null here because onCreate creates it before the first
                        // onResume.
                        adapter.setPlayingId(mediaId);
                    }

                    // On failure the previous playing id is kept.
                    @Override
                    public void onFailed(String t, String s) {


                    }
                });
    }

    private void initViews() {
        LinearLayout collectLayout = (LinearLayout) findViewById(R.id.refresh_view_skii);
        TextView sumTv = (TextView) findViewById(R.id.collection_tv);
        playAllLayout = (LinearLayout) findViewById(R.id.play_all);
        recyclerView = (XRecyclerView) findViewById(R.id.pullable_recycleview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.asset_pull_icon);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        adapter = new MiguNewSongAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts from the first page and turns load more back on after an
                // earlier failure or end of list; the first page then replaces musicInfos instead
                // of being appended.
                pageIndex = 1;
                pageSize = 50;
                if(recyclerView != null){
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadingMoreEnabled(true);
                }
                loadNextPage();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });


        loadNextPage();

        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick1000()) {
                    return;
                }
                // Play all sends the whole loaded list starting at index 0.
                playMusicAt(0);
            }
        });
        adapter.setListener(new MiguNewSongAdapter.SongItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickThrottle.isFastClick1000()) {
                    return;
                }
                // The position reported by the adapter's listener is sent unchanged as the play
                // index.
                playMusicAt(position);
            }
        });
    }

    /**
     * Requests one page of the fixed sheet with the current pageIndex and pageSize; a non-null
     * song list goes on to loadCollectState, a null list ends paging with setNoMore(true), and a
     * failure disables load more until the next pull refresh.
     */
    private void loadNextPage() {
        MusicApi.queryMusicSheetMusics("5479", String.valueOf(pageIndex),
                String.valueOf(pageSize), "S", new ResultCallback<QuerySheetMusicInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(QuerySheetMusicInfo info) {
                        if (info.getMusicInfos() != null) {
                            loadCollectState(info);
                        } else {
                            if(recyclerView != null){
                                recyclerView.reset();
                                recyclerView.setNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        if(recyclerView != null){
                            recyclerView.reset();
                            recyclerView.setLoadingMoreEnabled(false);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Flags each song of the page whose id the collection-state endpoint returns, using
     * setLocal(true), then adds the page to musicInfos and schedules the adapter update.
     */
    private void loadCollectState(final QuerySheetMusicInfo sheetInfo) {
        final ArrayList<MusicInfo> infos = sheetInfo.getMusicInfos();
        StringBuilder musicCodes = new StringBuilder();
        // The ids are comma-separated with no trailing comma, e.g. ids a, b, c give "a,b,c"; an
        // empty page gives an empty string.
        for (int i = 0; i < infos.size(); i++) {
            musicCodes.append(infos.get(i).getMusicId());
            if (i != infos.size() - 1) {
                musicCodes.append(",");
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("musicCodes", musicCodes.toString());
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/batchQueryCollectState",
                hashMap, MiguDetailCollectionBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MiguDetailCollectionBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MiguDetailCollectionBean> miguDetailCollectionBeanAndMusicHttpResult, String s) {
                        List<String> codes = miguDetailCollectionBeanAndMusicHttpResult.getData().getCodes();
                        if (codes != null && !codes.isEmpty()) {
                            // Compares every song with every returned code; a code listed twice
                            // only sets the same flag again.
                            for (int i = 0; i < infos.size(); i++) {
                                for (int j = 0; j < codes.size(); j++) {
                                    if (infos.get(i).getMusicId().equals(codes.get(j))) {
                                        infos.get(i).setLocal(true);
                                    }
                                }
                            }
                        }
                        // pageIndex still holds the value used for this page's request, because it
                        // is advanced only further below.
                        if (pageIndex == 1) {
                            musicInfos.clear();
                        }
                        musicInfos.addAll(infos);
                        // Only a non-empty page advances paging; an empty page is treated as the
                        // end of the list.
                        if (sheetInfo != null && sheetInfo.getMusicInfos() != null
                                && !sheetInfo.getMusicInfos().isEmpty()) {
                            // The list update waits 1000 ms on a Handler of the main thread, which
                            // observeOn selected. pageIndex is read when the runnable runs, after
                            // the += 50 below, so a value of 51 means the first page has just
                            // loaded.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pageIndex == 51) {
                                        if (recyclerView != null) {
                                            recyclerView.reset();
                                        }
                                    }
                                    if (recyclerView != null) {
                                        recyclerView.loadMoreComplete();
                                        if (adapter != null) {
                                            // The whole accumulated list is handed over each time,
                                            // not only the new page.
                                            adapter.setMusicList(musicInfos);
                                        }
                                    }
                                }
                            },1000);
                            // Example: after the first page, pageIndex goes from 1 to 51 and
                            // pageSize from 50 to 100; after the second page, they become 101 and
                            // 150.
                            pageIndex += 50;
                            pageSize += 50;
                        } else {
                            if (recyclerView != null) {
                                recyclerView.reset();
                                recyclerView.setNoMore(true);
                            }
                        }

                    }

                    @Override
                    public void onFailed(String t, String s) {
                        // If this request fails, the fetched page is dropped and load more stays
                        // off until a pull refresh.
                        if (recyclerView != null) {
                            recyclerView.reset();
                            recyclerView.setLoadingMoreEnabled(false);
                        }
                    }
                });
    }

    /**
     * Copies the id, name and singer of every loaded song into MusicMessageBean objects, turns
     * them into JSON with Gson, and posts the JSON with the play index; nothing is sent when no
     * songs are loaded.
     */
    private void playMusicAt(int position) {
        if (!musicInfos.isEmpty()) {
            List<MusicMessageBean> messageBeans = new ArrayList<>();
            for (int i = 0; i < musicInfos.size(); i++) {
                MusicInfo data = musicInfos.get(i);
                MusicMessageBean bean = new MusicMessageBean();
                bean.setMusicCode(data.getMusicId());
                bean.setMusicName(data.getMusicName());
                bean.setSingerName(data.getSingerName());
                messageBeans.add(bean);

            }
            List<MusicMessageBean> musicMessageBeans = messageBeans;
            String musicListJsonStr = new Gson().toJson(musicMessageBeans);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("playIndex", String.valueOf(position));
            hashMap.put("musicListJsonStr", musicListJsonStr);
            AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay",
                    hashMap, Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<Object>() {
                @Override
                public void onFailed(String t, String s) {
                    // Shows the message string from the failure callback as a toast.
                    ResourceUtil.showToast(s);
                }

                @Override
                public void onSuccess(Object o, String s) {
                    // On success, opens the web view at the playerUrl of the current speaker
                    // session connection.
                    MiroBexWebViewActivity.startWithTransition(MiguNewSongActivity.this, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                }
            });
        }
    }

    /**
     * Left empty; this screen builds its views in initViews, called from onCreate.
     */
    @Override
    public void initView() {

    }
}
