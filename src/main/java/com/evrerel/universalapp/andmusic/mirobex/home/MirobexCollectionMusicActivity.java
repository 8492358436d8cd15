/*
 * Lists collected songs from a paged POST endpoint in a pull-to-refresh, load-more list, shows a
 * voice tip built from the stored speaker's wake-up word, and offers a play-all row. Paging shares
 * one startSize offset: refresh and ConnectEvent2 reset it to zero, load-more reuses it, and each
 * successful response advances it by twenty. A response at offset zero replaces musicList, later
 * ones append, and the view update is posted a second later. Play-all asks the server to start
 * playback, then opens the connection's player page in a web view.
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

import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.music.event.RefreshEvent;
import app.music.event.ConnectEvent2;
import app.andmusic.mirobex.home.adapter.SpacingItemDecoration;
import app.andmusic.mirobex.home.adapter.PlayerMusicAdapter;
import app.util2.DensityUtil;
import app.smarthome.util.SmartHomeUtil;
import app.image.glide.MusicLocalStore;
import app.session2.AppSession;
import app.speaker.session.SpeakerSessionManager;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionMusicBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirobexCollectionMusicActivity extends MiroBexBaseMusicActivity {

    private LinearLayout playAllLayout;
    private XRecyclerView recyclerView;
    private PlayerMusicAdapter adapter;
    private TextView tipText;
    /**
     * Next offset to request; it is checked again when the response arrives to choose between
     * replacing and appending. A failure leaves it alone, so a retry repeats the same page.
     */
    private int startSize = 0;
    /**
     * The adapter receives this list at construction and again on each setSongs call; a refresh
     * replaces its contents, and load-more appends.
     */
    private List<CollectionMusicBean.ListBean> musicList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.fragment_player_music);
        initToolBarWithTitle();
        titleText.setText(StringRes.collection_music);
        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MirobexCollectionMusicActivity.class);
        context.startActivity(intent);
    }

    /**
     * EventBus chooses the handler by parameter type, so this overload receives only RefreshEvent.
     * It re-reads the stored speaker info and rewrites the tip, and leaves the tip unchanged when
     * nothing is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(RefreshEvent event) {
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        if (soundBoxInfo != null) {
            // Wraps the wake-up word in quotation marks, followed by a fixed phrase.
            tipText.setText("“" + soundBoxInfo.getWakeUp() + "，播放收藏歌曲”");
        }
    }

    /**
     * A ConnectEvent2 restarts paging at the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 event) {
        startSize = 0;
        initActionBar();
    }

    /**
     * Fetches one page of twenty songs at the current startSize offset.
     */
    private void initActionBar(){
        Map<String, String> params = new HashMap<>();
        params.put("startSize", startSize + "");
        params.put("limitSize", 20 + "");

        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/getMusicList", params, CollectionMusicBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionMusicBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<CollectionMusicBean> value, String msg) {
                if (value.getData() != null && value.getData().getList() != null){
                    // Offset zero means a refresh, so the list is replaced rather than appended
                    // and the refresh header is closed.
                    if (startSize == 0){
                        musicList.clear();
                        musicList.addAll(value.getData().getList());
                        // musicList is already updated at this point; only the spinner stop and
                        // the adapter update wait one second on a main-thread Handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null){
                                    recyclerView.refreshComplete();
                                    if (adapter != null){
                                        adapter.setSongs(musicList);
                                    }
                                }
                            }
                        }, 1000);
                    }else {
                        // Paging ends only on an empty page. With 45 songs the offsets 0, 20 and
                        // 40 return 20, 20 and 5 items, and the request at offset 60 returns none
                        // and sets no more.
                        final boolean noMore = value.getData().getList().isEmpty();
                        musicList.addAll(value.getData().getList());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null){
                                    recyclerView.loadMoreComplete();
                                    if (noMore){
                                        recyclerView.setNoMore(true);
                                    }
                                    if (adapter != null){
                                        adapter.setSongs(musicList);
                                    }
                                }
                            }
                        }, 1000);
                    }
                }else {
                    // Reached when the response lacks data or a list; paging then ends by marking
                    // no more pages.
                    if (value.getData() != null && value.getData().getList() != null && value.getData().getList().isEmpty()){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null){
                                    recyclerView.loadMoreComplete();
                                    if (adapter != null){
                                        adapter.setSongs(musicList);
                                    }
                                }
                            }
                        }, 1000);
                    }else {
                        if (recyclerView != null){
                            recyclerView.setNoMore(true);
                        }
                    }
                }
                // This runs after every successful response, including the no-more case, so the
                // offsets go 0, 20, 40, and so on.
                startSize += 20;
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (recyclerView != null){
                    // Uses the offset, which has not advanced, to pick the spinner to stop: zero
                    // closes the refresh header, and any other value closes the load-more footer.
                    if (startSize == 0){
                        recyclerView.refreshComplete();
                    }else {
                        recyclerView.loadMoreComplete();
                    }
                }
                SmartHomeUtil.showToast(errorMsg);
            }
        });
    }


    /**
     * Binds the views, shows the tip, routes pull-down and load-more to initActionBar, loads the
     * first page and hooks up play-all.
     */
    private void initRecyclerView() {
        LinearLayout refresh_layout = (LinearLayout) findViewById(IdRes.refresh_view_skii);
        tipText = (TextView) findViewById(IdRes.collection_tv);
        playAllLayout = (LinearLayout) findViewById(IdRes.play_all);
        recyclerView = (XRecyclerView) findViewById(IdRes.pullable_recycleview);
        // The tip row is made visible here; without stored speaker info it keeps the text the
        // layout gives it.
        tipText.setVisibility(View.VISIBLE);
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        if (soundBoxInfo != null) {
            tipText.setText("“" + soundBoxInfo.getWakeUp() + "，播放收藏歌曲”");
        }
        recyclerView.setPullRefreshEnabled(true);//可以下拉
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(DrawableRes.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        adapter = new PlayerMusicAdapter(MirobexCollectionMusicActivity.this, musicList);
        recyclerView.setAdapter(adapter);
        // 20 dp converted to pixels for the screen density and passed as the decoration's first
        // spacing argument.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(DensityUtil.dpToPx(getActivityContext(), 20), 0, 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A pull-down restarts at offset zero and re-enables load-more after an earlier
                // empty page turned it off.
                startSize = 0;
                if (recyclerView != null){
                    recyclerView.setNoMore(false);
                }
                initActionBar();
            }

            @Override
            public void onLoadMore() {
                // Requests the page at the current offset, which the last success already
                // advanced.
                initActionBar();
            }
        });
        initActionBar();

        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPlayAll();
            }
        });
    }

    /**
     * Sends a POST with no parameters asking the server to play the collection. On failure it
     * shows the server's message and stays on this screen.
     */
    private void requestPlayAll(){
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/play", new HashMap<String,String>(), Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<Object>() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                SmartHomeUtil.showToast(errorMsg);
            }

            @Override
            public void onSuccess(Object value, String msg) {
                // Opens the player page at the URL held by the current speaker connection from
                // SpeakerSessionManager.
                MiroBexWebViewActivity.startWithTransition(MirobexCollectionMusicActivity.this, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
            }
        });
    }

}
