/*
 * Shows a paged list of songs found by lyric search, without any play action. launch passes the
 * query, and onCreate stores it, sets a fixed title and builds the list. Each loadSongs call
 * appends one page to the shared songs array and advances page, and a refresh clears both before
 * loading again.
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
import app.migu.search.ui.SearchLyricAdapter;
import app.api.MusicApi;
import app.model.SongNew;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.rich.czlylibary.bean.SearchLyricNewResult;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.Arrays;

/**
 * 搜索结果列表页
 */
public class MiguSearchLyricActivity extends MiroBexBaseMusicActivity {

    private XRecyclerView recyclerView;
    private SearchLyricAdapter lyricAdapter;
    private LinearLayout playAllLayout;
    private String query;
    /**
     * Every song loaded since the last refresh, in load order; the adapter is always handed this
     * whole array.
     */
    private SongNew[] songs = new SongNew[]{};
    /**
     * Next page to request; reset to 1 by onRefresh and advanced only after a non-empty page.
     */
    private int page = 1;
    private int pageSize = 50;

    /**
     * The query is carried in the "query" extra that onCreate reads.
     */
    public static void launch(Context context, String query) {
        Intent intent = new Intent();
        intent.setClass(context, MiguSearchLyricActivity.class);
        intent.putExtra("query", query);
        context.startActivity(intent);
    }

    // Loads the current page of results and appends them to the list
    private void loadSongs() {
        // Requests pageSize lyric matches for the current page.
        MusicApi.searchLyrics(query, page, pageSize, new ResultCallback<SearchLyricNewResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SearchLyricNewResult result) {
                // Only the final song array is checked for null.
                SongNew[] array = result.getSearchLyric().getLyricData().getLyricSongs();
                if (array != null && array.length > 0) {
                    // Appending keeps earlier rows in place; the adapter is refreshed one second
                    // later with the full array.
                    songs = concatSongs(songs, array);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Completes the load-more state after every page that was loaded.
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                            }
                            if (recyclerView != null) {
                                recyclerView.refreshComplete();
                                if (lyricAdapter != null) {
                                    lyricAdapter.setData(songs, query);
                                }
                            }
                        }
                    }, 1000);
                    // Example: two pages of 50 leave 100 songs and page at 3.
                    ++page;
                } else {
                    if (recyclerView != null) {
                        recyclerView.setNoMore(true);
                        // At the end of results, only a first page that is empty completes the
                        // refresh and updates the adapter; on later pages the rows already shown
                        // stay as they are and the list only switches to no-more.
                        if (page == 1) {
                            recyclerView.refreshComplete();
                            if (lyricAdapter != null) {
                                lyricAdapter.setData(songs, query);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // After a failure load-more stays off until a refresh turns it back on.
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
        // The adapter is built before the first load so that the delayed update can reach it.
        lyricAdapter = new SearchLyricAdapter(this);
        recyclerView.setAdapter(lyricAdapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and re-enables load-more, which an end of results or a
                // failure may have switched off.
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
                loadSongs();
            }
        });
        // Loads the first page directly; the listener was attached after refresh() above.
        loadSongs();
        // The play-all bar is hidden because this screen has no play action.
        playAllLayout.setVisibility(View.GONE);
    }

    /**
     * Returns a new array of first's elements followed by second's; lengths 50 and 20 give 70,
     * with second starting at index 50.
     */
    public static <T> SongNew[] concatSongs(SongNew[] first, SongNew[] second) {
        SongNew[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_migu_new_song);
        query = getIntent().getStringExtra("query");
        initToolBarWithTitle();
        // The title is fixed and does not show the query.
        titleText.setText("歌词");
        initViews();
    }

    @Override
    public void initView() {

    }
}
