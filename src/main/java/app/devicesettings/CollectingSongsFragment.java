/*
 * Shows the songs the signed-in user has collected on the music service and lets them be sent to
 * the speaker for playback. initViews first sets the stored uid on the SDK and refreshes the
 * stored phone mapping, then asks for the user's sheets. The first sheet's id is kept in sheetId,
 * and loadSongs fetches its songs page by page into songList. Tapping a row or the play-all button
 * posts the whole songList with a play index to the device service, and fetchPlayStatus then marks
 * the row whose id matches the device's current media. Load-more paging stays on until a page
 * returns fewer than ten songs or a request fails.
 */
package app.devicesettings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.SongInfo;
import app.image.glide.MusicLocalStore;
import app.home.presenter.HomePresenter;
import app.music.event.ResumeEvent;
import app.music.ui.BasePlayerFragment;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.user.UserInfo2;
import app.util2.Logger2;
import app.util2.StringUtils;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PlayerStateBean;
import com.evrerel.universalapp.andmusic.mirobex.my.adapter.CollectingSongsAdapter;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.google.gson.Gson;
import com.rich.czlylibary.bean.QnxCustomSheetMusicResult;
import com.rich.czlylibary.bean.QnxCutstomSheetResult;
import com.rich.czlylibary.bean.QnxQrCodeUserInfo;
import com.rich.czlylibary.sdk.MiguCzlySDK;
import com.rich.czlylibary.sdk.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectingSongsFragment extends BasePlayerFragment {
    private LinearLayout playAllLayout;
    private TextView emptyView;

    /**
     * Holds every song loaded so far, page after page; playSongs sends this whole list, and
     * fetchPlayStatus only updates the adapter when it is non-empty.
     */
    private List<SongInfo> songList = new ArrayList<>();
    private XRecyclerView songListView;
    private CollectingSongsAdapter adapter;
    private TextView countView;
    /**
     * Zero-based page number passed to getQnxSheetMusics; it advances only after a page of ten or
     * more songs, and onRefresh puts it back to 0.
     */
    private int pageIndex = 0;
    /**
     * Number of songs asked for per request; the ten-song threshold in loadSongs decides whether
     * paging continues, not this value.
     */
    private int pageSize = 50;
    /**
     * Id of the sheet whose songs are listed; it stays unset until the sheet request in initViews
     * succeeds, and loadSongs sends it with every page request.
     */
    private String sheetId;

    public CollectingSongsFragment() {
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        //手动清除Glide缓存
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Refreshing on each resume keeps the highlighted row in step with whatever the device
        // played while this screen was away.
        super.onResume();
        // 刷新播放状态
        fetchPlayStatus();
    }

    @Override
    public void initView() {
        readArguments();
        initViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_my_migu_collecting_songs;
    }

    private void initViews(View root) {
        songListView = (XRecyclerView) root.findViewById(AppResources.IdRes.pullable_recycleview);
        countView = (TextView) root.findViewById(AppResources.IdRes.music_count);
        RelativeLayout refreshView = (RelativeLayout) root.findViewById(AppResources.IdRes.refresh_view_skii);
        playAllLayout = (LinearLayout) root.findViewById(AppResources.IdRes.play_all);
        emptyView = (TextView) root.findViewById(AppResources.IdRes.collecting_song_null);
        // Pull-to-refresh is off and load-more is on, so new pages come only from scrolling to the
        // bottom, which calls loadSongs through the listener below.
        songListView.setPullRefreshEnabled(false);
        songListView.setLoadingMoreEnabled(true);
        songListView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);

        /**
         *  LinearLayoutManager 设置布局管理器
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        songListView.setLayoutManager(layoutManager);
        songListView.setFocusable(false);
        // The adapter starts empty; loadSongs later hands it songList through setItems once a page
        // arrives.
        adapter = new CollectingSongsAdapter(getActivity(), new ArrayList<>());
        songListView.setAdapter(adapter);
        songListView.refresh();
        songListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 and clearing the no-more flag prepares paging to start over;
                // no request is made here.
                pageIndex = 0;
                if (songListView != null) {
                    songListView.setNoMore(false);
                }
            }

            @Override
            public void onLoadMore() {
                loadSongs();
            }
        });
        // Play all starts at index 0, the first song of the full list.
        playAllLayout.setOnClickListener(v -> playSongs(0));
        adapter.setListener(new CollectingSongsAdapter.OnChapterClickListener() {
            @Override
            public void onChapterClick(int position) {
                // The tapped row's position doubles as the play index, since the list sent to the
                // device has the same order as songList.
                playSongs(position);
            }
        });
        //获取qnxuid;
        PhoneUidBean phoneUidBean = MusicLocalStore.getInstance().
                findPhoneUid(this.getContext(), UserInfo2.getInstance().getLoginAccount());
        // When no uid is stored for the login account, the SDK uid is left as it was and no
        // user-info request is made.
        if (phoneUidBean != null && !StringUtils.isEmpty(phoneUidBean.getUid())) {
            MiguCzlySDK.getInstance().setUid(phoneUidBean.getUid());
            app.api.MusicApi.getQnxUserInfo(phoneUidBean.getUid(), new ResultCallback<QnxQrCodeUserInfo>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(QnxQrCodeUserInfo qnxQrCodeUserInfo) {
                    String phone = qnxQrCodeUserInfo.getUserInfoItem().getPhone();
                    // The stored bean is looked up again rather than reusing phoneUidBean, and a
                    // new one keyed by the login account is created when none exists, so the
                    // service phone is saved either way.
                    PhoneUidBean mPhoneUidBean = MusicLocalStore.getInstance().
                            findPhoneUid(CollectingSongsFragment.this.getContext(), UserInfo2.getInstance().getLoginAccount());
                    if (mPhoneUidBean == null) {
                        mPhoneUidBean = new PhoneUidBean();
                        mPhoneUidBean.setPhone(UserInfo2.getInstance().getLoginAccount());
                    }
                    mPhoneUidBean.setMiguPhone(phone);
                    MusicLocalStore.getInstance().savePhoneUid(CollectingSongsFragment.this.getContext(), mPhoneUidBean);
                    // The ResumeEvent is posted only after the phone mapping has been saved, so
                    // listeners see the updated record.
                    new ResumeEvent().post2();
                    Logger2.logError(qnxQrCodeUserInfo.toString());
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger2.logError(errorCode + errorMessage);
                }

                @Override
                public void onFinish() {

                }
            });
        }
//更新qnxuid结束
        //获取收藏单曲的歌单id

        app.api.MusicApi.getQnxMySheets("1", "5", new ResultCallback<QnxCutstomSheetResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QnxCutstomSheetResult qnxCutstomSheetResult) {
                Logger2.logError(qnxCutstomSheetResult.toString());
                // Only the first sheet in the result is used: its getBirthday value is shown with
                // the 首 unit in the count view, and its getName value becomes sheetId. The first
                // page of songs is requested here because sheetId is only known at this point; an
                // empty or null list leaves the screen without songs and without a request.
                if (qnxCutstomSheetResult.getList() != null && !qnxCutstomSheetResult.getList().isEmpty()) {
                    countView.setText(qnxCutstomSheetResult.getList().get(0).getBirthday()+"首");
                    sheetId = qnxCutstomSheetResult.getList().get(0).getName();
                    loadSongs();
                }

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger2.logError(errorCode + errorMessage);

            }

            @Override
            public void onFinish() {

            }
        });


    }

    /**
     * Builds one MusicMessageBean per loaded song, with code, name and singer, serializes the list
     * with Gson and posts it with playIndex. For example, tapping the third row sends playIndex
     * "2" along with every song in songList. Nothing is sent while songList is empty.
     */
    private void playSongs(final int index) {
        if (!songList.isEmpty()) {
            List<MusicMessageBean> musiclist = new ArrayList<>();
            for (SongInfo song : songList) {
                MusicMessageBean messageBean = new MusicMessageBean();
                messageBean.setMusicCode(song.getId());
                messageBean.setMusicName(song.getName());
                messageBean.setSingerName(song.getArtistName());

                musiclist.add(messageBean);
            }
            String musicListJsonStr = null;
            musicListJsonStr = new Gson().toJson(musiclist);
            final HashMap<String, String> param = new HashMap<>();
            param.put("playIndex", String.valueOf(index));
            param.put("musicListJsonStr", musicListJsonStr);
            AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", param, Object.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<Object>() {
                        @Override
                        public void onFailed(String errorCode, String errorMessage) {

                            SmartHomeUtil.showToast(errorMessage);
                        }

                        @Override
                        public void onSuccess(Object result, String message) {
                            // The first device in MirobexDeviceManager.deviceList decides the
                            // outcome: a getWithScreen value of 0 opens the player web page from
                            // the speaker session, while any other value shows a success toast and
                            // refreshes the playing mark.
                            if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 0) {
                                MiroBexWebViewActivity.startWithTransition(getActivity(),
                                        SpeakerSessionManager.getInstance().getConnection().playerUrl
                                        , true);
                            } else {
                                SmartHomeUtil.showToast(getContext().getString(AppResources.StringRes.player_success));
                                //刷新歌曲播放状态
                                fetchPlayStatus();

                            }
                        }


                    });


        }
    }

    /**
     * 读取Bundle参数
     */
    private void readArguments() {
        Bundle args = getArguments();
    }

    public static CollectingSongsFragment newInstance() {
        CollectingSongsFragment fragment = new CollectingSongsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts an empty parameter map to the device play-status endpoint and passes the returned
     * media id to the adapter, which marks the matching song as playing. The mark is skipped while
     * songList is empty, since no rows exist yet.
     */
    private void fetchPlayStatus() {
        String url = "appservice/devicePlayStatus/getDevicePlayStatus";
        final HashMap<String, String> param = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost(url, param, PlayerStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {


                    @Override
                    public void onSuccess(AndMusicHttpResult<PlayerStateBean> result, String message) {
                        // 播放状态
                        String contentId = result.getData().getMediaId();
                        if (adapter != null && !songList.isEmpty()) {
                            adapter.setPlayingSongId(contentId);

                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {

                    }
                });
    }


    /**
     * Requests page pageIndex of sheetId with pageSize songs, and appends the result to songList
     * before deciding how to show it.
     */
    private void loadSongs() {

        app.api.MusicApi.getQnxSheetMusics(sheetId, String.valueOf(pageIndex), String.valueOf(pageSize), new ResultCallback<QnxCustomSheetMusicResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QnxCustomSheetMusicResult qnxCustomSheetMusicResult) {
                songList.addAll(qnxCustomSheetMusicResult.getList());
                if (songList != null && !songList.isEmpty()) {
                    // The threshold is checked against this page, not the accumulated list. With
                    // 10 or more songs in the page, load-more stays on and the list is shown after a
                    // one-second delay. With fewer, the list is shown at once and load-more is
                    // turned off for good. Example: a first page of 50 moves pageIndex to 1, while
                    // a first page of 6 ends paging.
                    if (qnxCustomSheetMusicResult.getList().size()>=10) {
                        // Songs from a full page reach the adapter only after the one-second
                        // delay, together with loadMoreComplete, while pageIndex moves on at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (songListView != null) {
                                    songListView.loadMoreComplete();
                                    if (adapter != null) {
                                        adapter.setItems(songList);
                                    }
                                }
                            }
                        }, 1000);
                        pageIndex++;
                    } else {
                        //如果不到一页（10条）
                        if (adapter != null) {
                            // The adapter gets the whole accumulated songList, not just this page,
                            // so rows from earlier pages stay on screen.
                            adapter.setItems(songList);
                        }
                        songListView.setLoadingMoreEnabled(false);
                    }

                } else {
                    // An empty list after the append means the sheet has no songs at all: the
                    // play-all row is hidden, the empty message is shown and paging stops.
                    playAllLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    songListView.setLoadingMoreEnabled(false);
                }
                Logger2.logError(qnxCustomSheetMusicResult.toString());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

                // The empty message replaces play-all only when nothing was loaded before; after
                // any failure load-more is turned off, so a failed page ends paging for this
                // screen.
                if (adapter == null || songList.isEmpty()) {
                    playAllLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                songListView.setLoadingMoreEnabled(false);
                Logger2.logError(errorCode + errorMessage);
            }

            @Override
            public void onFinish() {

            }
        });


    }


}
