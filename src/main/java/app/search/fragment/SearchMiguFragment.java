/*
 * Runs a search for one query and feeds the results into a SearchPageAdapter. initView registers
 * with EventBus and reads the query from the arguments set by newInstance. It then builds the
 * views, which starts the first load. Each load creates a new adapter and fires two requests,
 * searchAll and searchLyrics, which may finish in either order. A request's results are used only
 * while its adapter is still the current one. Five seconds after each load, the empty view is
 * shown if no result category has arrived. updateQuery resets the stored results and loads again.
 */
package app.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MusicApi;
import app.model.AlbumNew;
import app.model.SongNew;
import app.model.Ranking;
import app.music.main.R;
import app.music.event.HistoryEvent;
import app.music.ui.BasePlayerFragment;
import app.home.presenter.HomePresenter;
import app.migu.search.ui.SearchPageAdapter;
import app.util2.Logger2;

import com.bumptech.glide.Glide;
import com.rich.czlylibary.bean.SearchAllNewResult;
import com.rich.czlylibary.bean.SearchLyricNewResult;
import com.rich.czlylibary.sdk.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows search results for one query. Songs, albums and playlists come from one call and lyrics
 * from another, and all of them go into a single SearchPageAdapter.
 */
public class SearchMiguFragment extends BasePlayerFragment {
    /**
     * Bundle keys shared by newInstance and readArguments.
     */
    private static String QUERY_ARG = "query";
    private static String EVENT_TYPE_ARG = "eventType";
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private SearchPageAdapter adapter;

    private String query;

    /**
     * Result arrays for the current query. A null value means that category has not arrived.
     * updateQuery sets all four back to null before each new load.
     */
    private AlbumNew[] songs;
    private SongNew[] albums;
    private SongNew[] playlists;
    private SongNew[] lyrics;
    private RelativeLayout emptyLayout;
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    private void initViews(View view) {
        RelativeLayout mRefreshLayout = view.findViewById(R.id.refresh_view_skii);
        emptyLayout = view.findViewById(R.id.kong);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_migu);
        // Created once and set again on every load, so it is reused across queries.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        loadData();
    }
    private void loadData() {
        // Hidden at the start of each load, so an empty state from an earlier query does not
        // remain.
        emptyLayout.setVisibility(View.GONE);

        // A new adapter for every load. Its identity marks which load a callback belongs to.
        adapter = new SearchPageAdapter(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setKeyword(query);
        // The callbacks and the timeout compare this snapshot with the current field. For example,
        // if updateQuery replaces "a" with "ab" before the "a" results return, those callbacks see
        // a different adapter and drop their results.
        final SearchPageAdapter requestAdapter = adapter;


        MusicApi.searchAll(query, 1, 50, 2, 1, new ResultCallback<SearchAllNewResult>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(SearchAllNewResult result) {
                        // Ignores results from a load that a later query has replaced.
                        if (requestAdapter != adapter) {
                                return;
                        }
                        //设置结果
                    if (result != null){

                        Ranking ranking = result.getSearchAll().getRanking();
                        // Each category is stored only when its list is present. Otherwise the
                        // field keeps its earlier value, which is null after updateQuery.
                        if (ranking.getSongs() != null && ranking.getSongs().getSongList()!= null){
                            songs = ranking.getSongs().getSongList().getItems();
                        }
                        if (ranking.getAlbums() != null && ranking.getAlbums().getAlbumList() != null){
                            albums = ranking.getAlbums().getAlbumList().getItems();
                        }

                        if (ranking.getPlaylists() != null && ranking.getPlaylists().getPlaylistList() != null){
                                playlists = ranking.getPlaylists().getPlaylistList().getItems();
                        }
                        // Any of the three arrays may still be null here.
                        adapter.setData(songs, albums, playlists);

                        Logger2.logError(result.toString());
                    }
                }

                @Override
                public void onFailed(String resultCode, String reason) {
                }

                @Override
                public void onFinish() {

                }
        });

        // Sent without waiting for searchAll. Lyrics reach the adapter through a separate setter.
        MusicApi.searchLyrics(query, 1, 50, new ResultCallback<SearchLyricNewResult>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(SearchLyricNewResult result) {
                        if (requestAdapter != adapter) {
                                return;
                        }
                        if (result != null) {
                                if (result.getSearchLyric() != null && result.getSearchLyric().getLyricList() != null){
                                        // The lyrics are left unchanged if the response has no
                                        // lyric list, so null can be passed to setLyricData.
                                        lyrics = result.getSearchLyric().getLyricList().getLyrics();
                                }
                                adapter.setLyricData(lyrics);
                        }
                }

                @Override
                public void onFailed(String resultCode, String reason) {

                }

                @Override
                public void onFinish() {

                }
        });


        //进行异常情况处理,5秒查不到搜索结果就进行错误显示
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        // A stale load must not show the empty view over a newer query's results.
                        if (requestAdapter != adapter) {
                                return;
                        }
                        // The empty view appears only when all four categories are null. A
                        // category that arrived as an empty array counts as received and keeps it
                        // hidden.
                        if (lyrics == null && songs == null && albums == null && playlists == null){
                                emptyLayout.setVisibility(View.VISIBLE);
                        }
                }
        },5000);

    }

    /**
     * Puts the query and event type in the arguments, so readArguments can restore them in
     * initView.
     */
    public static SearchMiguFragment newInstance(String query, String eventType) {
        SearchMiguFragment fragment = new SearchMiguFragment();
        Bundle bundle = new Bundle();
        bundle.putString(QUERY_ARG, query);
        bundle.putString(EVENT_TYPE_ARG, eventType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments, the query stays null and is passed to the search calls as
            // is.
            query = bundle.getString(QUERY_ARG);
            String eventType = bundle.getString(EVENT_TYPE_ARG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSearch(HistoryEvent historyEvent) {
    }

    /**
     * Clearing the arrays first means a category missing from the new response does not show data
     * from the old query, and the timeout check starts fresh. loadData then replaces the adapter,
     * which invalidates any pending callbacks.
     */
    public void updateQuery(String keyword) {
        query = keyword;
        songs = null;
        albums = null;
        playlists = null;
        lyrics = null;
        loadData();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        // Frees Glide's memory cache whenever the fragment becomes invisible.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check pairs with the guarded registration in initView, so unregistering is attempted
        // only when registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments must be read before initViews, because initViews starts loadData, which uses
        // the query.
        readArguments();

        initViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_migu;
    }
}
