/*
 * Shows paged album results for a search query. launch puts the query in the intent, onCreate
 * reads it and sets up the list, and initActionBar fetches one page at a time from the combined
 * search, appending albums to the shared songs array and advancing page. Pull-to-refresh resets
 * page and songs before fetching, while load-more fetches the next page. The play-all row is
 * hidden and no item click is wired, so the screen only lists results.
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
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.migu.search.ui.SongAdapter;
import app.api.MusicApi;
import app.model.AlbumNew;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.rich.czlylibary.bean.SearchAllNewResult;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.Arrays;

public class MiguSearchSongActivity extends MiroBexBaseMusicActivity {

    private String query;
    private LinearLayout playAllLayout;
    private SongAdapter adapter;
    private XRecyclerView recyclerView;
    /**
     * Every album loaded so far, in request order; it starts empty so concatenation and the length
     * checks never see null.
     */
    private AlbumNew[] songs = new AlbumNew[0];
    /**
     * Next page to request, starting at 1; it is advanced only when a page brings albums.
     */
    private int page = 1;
    private int pageSize = 50;

    public static void launch(Context context, String query) {
        Intent intent = new Intent();
        intent.setClass(context, MiguSearchSongActivity.class);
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
        // Read before initViews, which starts the first search with it; null if the launch had no
        // "query" extra.
        query = getIntent().getStringExtra("query");
        initToolBarWithTitle();
        titleText.setText("专辑");
        initViews();
    }

    private void initViews() {

        LinearLayout refreshView = (LinearLayout) findViewById(IdRes.refresh_view_skii);
        TextView titleTv = (TextView) findViewById(IdRes.collection_tv);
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
        adapter = new SongAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets paging and drops loaded albums so the next response starts a fresh list;
                // load-more is re-enabled after an earlier end-of-list or failure.
                page = 1;
                songs = new AlbumNew[0];
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadingMoreEnabled(true);
                }
                initActionBar();
            }

            @Override
            public void onLoadMore() {
                initActionBar();
            }
        });
        // First fetch, made with page 1.
        initActionBar();

        // No click listener is set on play-all here, and GONE removes it from the layout.
        playAllLayout.setVisibility(View.GONE);
    }

    private void initActionBar() {
        MusicApi.searchAll(query, page, pageSize, 2, 1, new ResultCallback<SearchAllNewResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SearchAllNewResult baseResp) {
                // Uses only the album part of the combined search response.
                AlbumNew[] songss = baseResp.getSearchAll().getData().getAlbumResult().getResult().getAlbums();
                if (songss != null && songss.length > 0) {
                    songs = concatSongs(songs, songss);
                    Handler handler = new Handler();
                    // The indicator and list updates run one second later, on the thread that ran
                    // this callback.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // page was already advanced below, so 2 means the first page just
                            // arrived and its refresh must end.
                            if (page == 2) {
                                if (recyclerView != null) {
                                    recyclerView.refreshComplete();
                                }
                            }
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                                if (adapter != null) {
                                    // Passes the whole accumulated array, not just the new page.
                                    adapter.setData(songs, query);
                                }
                            }
                        }
                    }, 1000);
                    // After the first page, for example, page goes from 1 to 2 before the delayed
                    // task runs.
                    page++;
                } else {
                    if (recyclerView != null) {
                        // End of results; load-more stays off until onRefresh clears it.
                        recyclerView.setNoMore(true);
                        // An empty first page gives the adapter the empty array so old rows go
                        // away.
                        if (page == 1) {
                            recyclerView.refreshComplete();
                            if (adapter != null) {
                                adapter.setData(songs, query);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorType, String errorMsg) {
                if (recyclerView != null) {
                    // Failure ends both indicators whatever the page and turns load-more off until
                    // the next refresh; page is left unchanged.
                    recyclerView.setLoadingMoreEnabled(false);
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * New array of first followed by second, typed like first; for example 50 and 50 albums give
     * 100, with second at indices 50 to 99.
     */
    private static <T> T[] concatSongs(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
