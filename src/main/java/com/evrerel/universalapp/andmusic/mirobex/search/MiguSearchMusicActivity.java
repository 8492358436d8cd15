/*
 * Shows paged song results for a search query and sends a chosen list to be played. launch puts
 * the query in the intent, onCreate reads it and builds the list, and initActionBar fetches one
 * page at a time, appending results to the shared songs array and advancing page. Pull-to-refresh
 * resets page and songs before fetching, while load-more fetches the next page. A tap on a row or
 * on play-all turns songs into JSON, posts it, and on success opens the player web view.
 */
package com.evrerel.universalapp.andmusic.mirobex.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.speaker.AppResources;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.session.SpeakerSessionManager;
import app.smarthome.util.SmartHomeUtil;
import app.api.MusicApi;
import app.model.SongNew;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.search.adapter.MiguSearchMusicAdapter;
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
 * 搜索单曲数据
 */
public class MiguSearchMusicActivity extends MiroBexBaseMusicActivity {

    /**
     * Search text from the launching intent; it is sent unchanged with every page request and
     * handed to the adapter with each list update.
     */
    private String query;
    private LinearLayout playAllLayout;
    private MiguSearchMusicAdapter adapter;
    private XRecyclerView recyclerView;
    /**
     * Every song loaded so far, in request order; it starts empty so concatSongs and the length
     * checks never see null, and a refresh replaces it rather than clearing it.
     */
    private SongNew[] songs = new SongNew[0];
    /**
     * Next page to request, starting at 1; it is advanced only after a page brings songs, so a
     * failed or empty fetch leaves it where it was.
     */
    private int page = 1;
    private int pageSize = 50;

    /**
     * The query travels under the "query" key that onCreate reads, so a launch without it leaves
     * query null.
     */
    public static void launch(Context context, String query) {
        Intent intent = new Intent();
        intent.setClass(context, MiguSearchMusicActivity.class);
        intent.putExtra("query", query);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_migu_new_song);
        // Must be set before initViews, which starts the first search with it.
        query = getIntent().getStringExtra("query");
        initToolBarWithTitle();
        titleText.setText("单曲");
        initViews();
    }

    private void initViews() {

        LinearLayout refreshView = (LinearLayout) findViewById(IdRes.refresh_view_skii);
        playAllLayout = (LinearLayout) findViewById(IdRes.play_all);
        recyclerView = (XRecyclerView) findViewById(IdRes.pullable_recycleview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(DrawableRes.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        adapter = new MiguSearchMusicAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the next response starts a fresh list instead of appending;
                // re-enabling load-more undoes an earlier end-of-list or failure.
                page = 1;
                songs = new SongNew[0];
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadingMoreEnabled(true);
                }
                initActionBar();
            }

            @Override
            public void onLoadMore() {
                // Uses page as it stands, which already points past the last page that brought
                // songs.
                initActionBar();
            }
        });
        // First fetch, made with page 1.
        initActionBar();
        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the whole loaded list from its first song.
                playMusicList(0);
            }
        });
        adapter.setOnItemClickListener(new MiguSearchMusicAdapter.OnMusicClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is passed unchanged as the play index into songs.
                playMusicList(position);
            }
        });
    }

    /**
     * Sends the whole loaded list, with index as the song to start from, so playback follows list
     * order. Does nothing while songs is empty. The song's copyright id is its code, and only
     * the first singer is taken. Songs without them leave those fields unset.
     */
    private void playMusicList(final int index) {
        if (songs.length > 0) {
            List<MusicMessageBean> list = new ArrayList<>();
            for (int i = 0; i < songs.length; i++) {
                MusicMessageBean musicMessageBean = new MusicMessageBean();
                if (songs[i].getCopyrightId() != null) {
                    musicMessageBean.setMusicCode(songs[i].getCopyrightId());
                }
                musicMessageBean.setMusicName(songs[i].getName());

                if (songs[i].getSingers() != null && songs[i].getSingers().length > 0) {//附加信息
                    musicMessageBean.setSingerName(songs[i].getSingers()[0].getName());
                }
                list.add(musicMessageBean);
            }
            Gson gson = new Gson();
            String musicListJsonStr = gson.toJson(list);
            HashMap<String, String> params = new HashMap<>();
            // playIndex refers to the position in the JSON list built above; play-all, for
            // example, sends "0".
            params.put("playIndex", String.valueOf(index));
            params.put("musicListJsonStr", musicListJsonStr);
            // The response body is typed as Object and ignored; only success or failure matters.
            // Callbacks run on the main thread because they start an activity or show a toast.
            AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", params, Object.class).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<Object>() {
                @Override
                public void onSuccess(Object o, String msg) {
                    // Opens the player page taken from the current speaker connection once the
                    // server has accepted the list.
                    MiroBexWebViewActivity.startWithTransition(MiguSearchMusicActivity.this,
                            SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    SmartHomeUtil.showToast(errorMsg);
                }
            });
        }
    }

    private void initActionBar() {
        MusicApi.searchAll(query, page, pageSize, 2, 1, new ResultCallback<SearchAllNewResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SearchAllNewResult baseResp) {
                // Takes only the song part of the combined search response.
                SongNew[] songss = baseResp.getSearchAll().getData().getSongResult().getResult().getSongs();
                if (songss != null && songss.length > 0) {
                    // Appends rather than replaces, which is why onRefresh must reset songs first.
                    songs = concatSongs(songs, songss);
                    // The Handler is bound to the thread running this callback; the indicator and
                    // list updates happen one second later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // page has already been advanced by then, so 2 means the first page
                            // just arrived and the refresh that fetched it must be ended.
                            if (page == 2) {
                                if (recyclerView != null) {
                                    recyclerView.refreshComplete();
                                }
                            }
                            if (recyclerView != null) {
                                // The load-more indicator is ended every time, and the adapter
                                // gets the whole accumulated array, not just the new page.
                                recyclerView.loadMoreComplete();
                                if (adapter != null) {
                                    adapter.setSongs(songs, query);
                                }
                            }
                        }
                    }, 1000);
                    // Runs before the delayed task: after the first page, page goes from 1 to 2 at
                    // once and the task sees 2 a second later.
                    page++;
                } else {
                    if (recyclerView != null) {
                        // An empty first page means no results at all, so the refresh ends and the
                        // adapter gets the empty array, removing old rows; on later pages the
                        // shown list stays as it is.
                        if (page == 1) {
                            recyclerView.refreshComplete();
                            if (adapter != null) {
                                adapter.setSongs(songs, query);
                            }
                        }
                        // Marks the end of results so load-more stops asking; onRefresh clears
                        // this.
                        recyclerView.setNoMore(true);
                    }
                }
            }

            @Override
            public void onFailed(String errorType, String errorMsg) {
                // Failure turns off loading more. onRefresh turns it back on.
                if (recyclerView != null) {
                    // Only the page 1 request comes from a refresh, so only then is there a
                    // refresh indicator to end.
                    if (page == 1) {
                        recyclerView.refreshComplete();
                    }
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
     * Returns a new array holding first followed by second, typed like first; for example 50 and
     * 50 songs give 100, with second at indices 50 to 99, and neither input is changed.
     */
    private static <T> T[] concatSongs(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
