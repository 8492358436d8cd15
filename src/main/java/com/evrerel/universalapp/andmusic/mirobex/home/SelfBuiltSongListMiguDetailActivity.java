/*
 * Lists the songs of a custom music sheet and asks the server to play them on a device. onCreate
 * reads the sheet id, title and cover from the extras. initRecycler then builds the list and its
 * click handlers and calls initActionBar, which fetches the sheet's songs through MusicApi into
 * musicList and the adapter. Row taps and play-all go through playSongs, which serializes
 * musicList to JSON and posts it with a start index; on success it either opens the device's
 * player page or refreshes the player status. requestPlayerStatus, which also runs on each resume,
 * fetches the device's current media id and hands it to the adapter.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MusicApi;
import app.model.SongInfo;
import app.music.event.ConnectEvent2;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.ClickThrottle;
import app.util2.Logger2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.SelfBuiltSongListMiguDetailAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PlayerStateBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.google.gson.Gson;
import com.rich.czlylibary.bean.QnxCustomSheetMusicResult;
import com.rich.czlylibary.sdk.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfBuiltSongListMiguDetailActivity extends MiroBexBaseMusicActivity {

    private XRecyclerView recyclerView;
    private SelfBuiltSongListMiguDetailAdapter adapter;
    private String musicSheetId;
    private String mediaId;
    /**
     * Sent as strings with each load. pageNum is not changed in this class, so every load asks for
     * the first page of up to 50 songs.
     */
    private int pageNum = 1;
    private int pageSize = 50;
    private String picUrl;
    private String songName;
    /**
     * Shared between the load callback, which replaces it, and playSongs, which reads it. It
     * starts empty, so taps before the first load return without a request.
     */
    private List<SongInfo> musicList = new ArrayList<>();


    /**
     * Needs picUrl and songName already read from the intent, since both are passed to the adapter
     * and songName becomes the title.
     */
    private void initRecycler() {

        recyclerView = findViewById(AppResources.IdRes.detail_recycler);
        LinearLayout playAll = findViewById(AppResources.IdRes.play_all);

        // With pull refresh and load more switched off, the list is filled by the direct
        // initActionBar call near the end of this method.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);

        // The adapter starts with an empty list; the songs arrive later through setMusicList in
        // the load callback.
        adapter = new SelfBuiltSongListMiguDetailAdapter(this, new ArrayList<>(), picUrl, songName);
        recyclerView.setAdapter(adapter);
        recyclerView.reset();

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Reloads through initActionBar with the same pageNum, so the result replaces the
                // list instead of adding to it.
                initActionBar();
            }
        });

        titleText.setText(songName);

        adapter.setOnItemClickListener(new SelfBuiltSongListMiguDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Taps that ClickThrottle reports as fast clicks are dropped, so a quick double
                // tap does not send two play requests.
                if (!ClickThrottle.isFastClick1000()) {

                    playSongs(position);
                }
            }
        });

        adapter.setOnPlayAllListener(new SelfBuiltSongListMiguDetailAdapter.PlayAllListener() {
            @Override
            public void onPlayAllClick(View view, int position, Object data) {
                if (!ClickThrottle.isFastClick1000()) {
                    // Play-all always starts from index 0; the position the adapter passes is
                    // ignored.
                    playSongs(0);
                }
            }
        });

        // The first load starts only after the adapter exists, so the adapter null check in the
        // load callback passes on this path.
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

    /**
     * Sends the whole sheet and lets index choose the first song. For example, a tap reported at
     * position 2 sends playIndex "2" along with every song. The adapter position is passed
     * unchanged, so it must match the order of musicList.
     */
    private void playSongs(int index) {
        if (!musicList.isEmpty()) {

            List<MusicMessageBean> musicMessageBeans = new ArrayList<>();

            // Each SongInfo becomes one entry holding its id as the music code, its name and its
            // artist. Order is kept, so playIndex points into this JSON array.
            for (SongInfo songInfo : musicList) {
                MusicMessageBean musicMessageBean = new MusicMessageBean();
                musicMessageBean.setMusicCode(songInfo.getId());
                musicMessageBean.setMusicName(songInfo.getName());
                musicMessageBean.setSingerName(songInfo.getArtistName());
                musicMessageBeans.add(musicMessageBean);
            }

            String musicListJsonStr = new Gson().toJson(musicMessageBeans);

            final HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("playIndex", String.valueOf(index));
            parameters.put("musicListJsonStr", musicListJsonStr);

            AndMusicHttpCallFactory
                    .creater()
                    .doPost("appservice/musicDevPlay/miguPlay", parameters, Object.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new AndMusicObserver<Object>() {
                                @Override
                                public void onFailed(String errorCode, String msg) {
                                    SmartHomeUtil.showToast(msg);
                                }

                                @Override
                                public void onSuccess(Object data, String messageString) {
                                    // Devices without a screen get the web player page
                                    if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 0) {
                                        // Opens the player URL of the current speaker session
                                        // connection, with the first entry of the device list
                                        // deciding this branch.
                                        MiroBexWebViewActivity.startWithTransition(SelfBuiltSongListMiguDetailActivity.this,
                                                SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                                    } else {
                                        // Devices with a screen get a toast, then a status refresh
                                        // so the adapter can mark the song now playing.
                                        SmartHomeUtil.showToast(getString(AppResources.StringRes.player_success));
                                        requestPlayerStatus();
                                    }
                                }
                            });

        }
    }

    /**
     * musicCount is passed through the intent, but onCreate only reads it into a local variable.
     */
    public static void start(Activity activity, String musicSheetId, String picUrl, String musicCount, String songName) {
        Intent intent = new Intent(activity, SelfBuiltSongListMiguDetailActivity.class);
        intent.putExtra("musicSheetId", musicSheetId);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("musicCount", musicCount);
        intent.putExtra("songName", songName);
        activity.startActivity(intent);
    }

    // Loads the songs of the sheet into the adapter
    private void initActionBar() {

        // Each success replaces musicList with the returned list, rather than appending to it, and
        // pushes it to the adapter when one exists.
        MusicApi.getQnxSheetMusics(musicSheetId, String.valueOf(pageNum), String.valueOf(pageSize), new ResultCallback<QnxCustomSheetMusicResult>() {
            @Override
            public void onSuccess(QnxCustomSheetMusicResult result) {

                musicList = result.getList();

                if (adapter != null) {
                    adapter.setMusicList(musicList);
                }

                Logger2.logError(result.toString());
            }

            @Override
            public void onFailed(String errorCode, String msg) {

                // On failure the list keeps whatever it showed before; only loading more is
                // switched off.
                if (recyclerView != null) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Posts an empty parameter map. The returned mediaId is stored and given to the adapter to
     * mark the current song; failures are ignored, so the previous mark stays.
     */
    private void requestPlayerStatus() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        AndMusicHttpCallFactory
                .creater()
                .doPost("appservice/devicePlayStatus/getDevicePlayStatus", parameters, PlayerStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
                            @Override
                            public void onSuccess(AndMusicHttpResult<PlayerStateBean> playerStateBeanAndMusicHttpResult, String messageString) {
                                mediaId = playerStateBeanAndMusicHttpResult.getData().getMediaId();
                                adapter.setCurrentMusicId(mediaId);
                            }

                            @Override
                            public void onFailed(String errorCode, String msg) {

                            }
                        }
                );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_migu_detail);
        // The check avoids registering twice; onDestroy unregisters with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        musicSheetId = getIntent().getStringExtra("musicSheetId");
        songName = getIntent().getStringExtra("songName");
        picUrl = getIntent().getStringExtra("picUrl");
        String musicCount = getIntent().getStringExtra("musicCount");
        // The toolbar is set up before initRecycler, which writes songName into titleText.
        initToolBarWithTitle();
        initRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // recyclerView is nulled after destroy, so a late load failure callback skips it through
        // its null check.
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the highlighted song follows what the device played while this
        // screen was hidden.
        requestPlayerStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 msg) {
    }

}
