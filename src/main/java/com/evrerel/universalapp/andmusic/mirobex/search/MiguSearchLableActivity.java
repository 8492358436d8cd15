/*
 * Shows a paged list of songs from a label search and starts playback of that list. onCreate reads
 * the query passed by launch, sets the title and calls initViews, which wires the pull-to-refresh
 * list and loads the first page. Each loadSongs call fetches the page numbered by page, appends
 * its songs to the shared songs array and advances page, while a refresh resets both. Tapping
 * play-all or a row sends the whole accumulated list with the chosen index to the play service
 * and, on success, opens the player web page.
 */
package com.evrerel.universalapp.andmusic.mirobex.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.smarthome.util.SmartHomeUtil;
import app.api.MusicApi;
import app.model.SongNew;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.search.adapter.MiguSearchLableAdapter;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.google.gson.Gson;
import com.rich.czlylibary.bean.SearchAllNewResult;
import com.rich.czlylibary.sdk.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果列表页
 */
public class MiguSearchLableActivity extends MiroBexBaseMusicActivity {

    private XRecyclerView recyclerView;
    private MiguSearchLableAdapter adapter;
    private LinearLayout playAllLayout;
    private String query;
    /**
     * Holds every song loaded since the last refresh, in load order; row positions from the
     * adapter index into it, and playList sends it whole.
     */
    private SongNew[] songs = new SongNew[]{};
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page, and onRefresh
     * puts it back to 1.
     */
    private int page = 1;
    private int pageSize = 50;

    /**
     * Builds one MusicMessageBean per loaded song, serializes the list to JSON with Gson and posts
     * it with playIndex set to position. When no songs are loaded, nothing is sent.
     */
    private void playList(int position) {
        if (songs.length > 0) {
            List<MusicMessageBean> musicList = new ArrayList<>();
            for (int i = 0; i < songs.length; i++) {
                MusicMessageBean msg = new MusicMessageBean();
                if (songs[i].getCopyrightId() != null) {
                    msg.setMusicCode(songs[i].getCopyrightId());
                }
                msg.setMusicName(songs[i].getName());
                // Only the first singer's name is kept; a song with no singers leaves the singer
                // name unset.
                if (songs[i].getSingers() != null && songs[i].getSingers().length > 0) {
                    msg.setSingerName(songs[i].getSingers()[0].getName());
                }
                musicList.add(msg);
            }
            String jsonStr = new Gson().toJson(musicList);
            HashMap<String, String> params = new HashMap<>();
            params.put("playIndex", String.valueOf(position));
            params.put("musicListJsonStr", jsonStr);
            // The response body is not read; results are observed on the main thread because both
            // outcomes touch the UI.
            AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", params, Object.class)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<Object>() {

                @Override
                public void onSuccess(Object result, String msg) {
                    // The player page URL comes from the current speaker session's connection.
                    MiroBexWebViewActivity.startWithTransition(MiguSearchLableActivity.this, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                }

                @Override
                public void onFailed(String code, String msg) {
                    SmartHomeUtil.showToast(msg);
                }

            });
        }
    }

    /**
     * The query travels as the "query" extra, which onCreate reads back.
     */
    public static void launch(Context context, String query) {
        Intent intent = new Intent();
        intent.setClass(context, MiguSearchLableActivity.class);
        intent.putExtra("query", query);
        context.startActivity(intent);
    }

    // Loads the current page of results and appends them to the list
    private void loadSongs() {
        MusicApi.searchAll(query, page, pageSize, 2, 1, new ResultCallback<SearchAllNewResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SearchAllNewResult result) {
                // Only the final song array is checked for null; each level above it is used as
                // returned.
                SongNew[] array = result.getSearchAll().getData().getSongData().getResult().getSongs();
                if (array != null && array.length > 0) {
                    // New songs go after the existing ones, so rows already shown keep their
                    // positions.
                    songs = concatSongs(songs, array);
                    // The list is updated one second later, while page advances at once; the
                    // adapter then receives the whole accumulated array, not just this page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                            }
                            if (recyclerView != null) {
                                recyclerView.refreshComplete();
                                if (adapter != null) {
                                    adapter.setLabels(songs, query);
                                }
                            }
                        }
                    }, 1000);
                    // Example: after pages 1 and 2 each return 50 songs, songs holds 100 and the
                    // next load-more asks for page 3.
                    ++page;
                } else {
                    // An empty or missing page ends paging: load-more shows no more, the refresh
                    // stops, and the adapter gets the songs gathered so far, which is empty if the
                    // first page had none.
                    if (recyclerView != null) {
                        recyclerView.setNoMore(true);
                        recyclerView.refreshComplete();
                        if (adapter != null) {
                            adapter.setLabels(songs, query);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // A failure turns load-more off. onRefresh clears the no-more state and turns
                // load-more back on.
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Must run after setContentView, because every view here is looked up by id. It sets up
     * pull-to-refresh and load-more, attaches the adapter, and connects the loading listener and
     * both play actions.
     */
    private void initViews() {
        LinearLayout refreshView = (LinearLayout) this.findViewById(AppResources.IdRes.refresh_view_skii);
        TextView collectionTv = (TextView) this.findViewById(AppResources.IdRes.collection_tv);
        playAllLayout = (LinearLayout) this.findViewById(AppResources.IdRes.play_all);
        recyclerView = (XRecyclerView) findViewById(AppResources.IdRes.pullable_recycleview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        adapter = new MiguSearchLableAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 1 with no songs, and re-enables load-more after
                // an end of results or a failure switched it off.
                page = 1;
                songs = new SongNew[]{};
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadingMoreEnabled(true);
                }
                loadSongs();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the page that the last successful load already advanced to.
                loadSongs();
            }
        });
        // The first page comes from this direct call; the loading listener is attached only after
        // refresh() above.
        loadSongs();
        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playList(0);
            }
        });
        adapter.setOnItemClickListener(new MiguSearchLableAdapter.OnLabelClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position is used directly as the index into songs, so the adapter must list
                // songs in the same order.
                playList(position);
            }
        });
    }

    /**
     * Returns a new array holding first's elements followed by second's, leaving both inputs
     * unchanged. Example: lengths 50 and 20 give 70 elements, with second copied in from index 50.
     * A null argument throws NullPointerException.
     */
    public static <T> SongNew[] concatSongs(SongNew[] first, SongNew[] second) {
        SongNew[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before initViews looks up its views, and query is read
        // before the first load uses it.
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_migu_new_song);
        query = getIntent().getStringExtra("query");
        initToolBarWithTitle();
        // If the extra is missing, query is null and the title reads "标签: null".
        titleText.setText("标签: " + query);
        initViews();
    }

    @Override
    public void initView() {
        
    }
}
