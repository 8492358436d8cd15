/*
 * Shows the recently played songs in a pull-to-refresh list that loads 20 songs at a time. The
 * startSize offset marks where the next page begins. A refresh resets it to 0, and each successful
 * response moves it forward by 20. Page 0 replaces the songs list, putting any currently playing
 * song first; later pages append to it. The adapter is updated after a one-second delay. Tapping
 * "play all" or a row posts a play request and then opens the web player. The voice-hint labels
 * are built from the stored sound box's wake-up word and rebuilt whenever a RefreshEvent arrives.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.R;
import app.music.ui.BasePlayerFragment;
import app.home.presenter.HomePresenter;
import app.speaker.session.SpeakerSessionManager;
import app.music.event.RefreshEvent;
import app.image.glide.MusicLocalStore;
import app.session2.AppSession;
import app.smarthome.util.ResourceUtil;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HotSongAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicPlayerBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerMusicFragment extends BasePlayerFragment {

    private LinearLayout playAllLayout;
    private LinearLayout playNullLayout;

    private XRecyclerView recyclerView;
    /**
     * This fragment's own first-load guard. It is set in onLoad so that later onLoad calls do not
     * request page 0 again.
     */
    private boolean isLoaded;

    /**
     * Offset sent as startSize. It is 0 for the first page and grows by 20 after each successful
     * response, including empty ones: 0, then 20, then 40.
     */
    private int startSize = 0;

    private TextView collectionTextView,playBookTextView;

    /**
     * The same list object is handed to the adapter's constructor and later to setSongs. Row
     * positions index into it directly when a row is clicked.
     */
    private List<MusicPlayerBean.ListBean> songs = new ArrayList<>();

    private HotSongAdapter adapter;

    public PlayerMusicFragment() {

    }

    private void initViews(View inflate) {
        LinearLayout ll_loading_data = (LinearLayout) inflate.findViewById(R.id.refresh_view_skii);
        playAllLayout = inflate.findViewById(R.id.play_all);
        playNullLayout = inflate.findViewById(R.id.play_music_null);
        collectionTextView = inflate.findViewById(R.id.collection_tv);
        playBookTextView = inflate.findViewById(R.id.tv_play_book);
        recyclerView = (XRecyclerView) inflate.findViewById(R.id.pullable_recycleview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        adapter = new HotSongAdapter(getActivity(),songs);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();

        // The hints are built only when stored sound box info exists; otherwise the labels keep
        // their layout text.
        SoundBoxInfo soundBox = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        if(soundBox != null){
            // Builds quoted voice-command hints that begin with the speaker's wake-up word.
            collectionTextView.setText("“" + soundBox.getWakeUp() + "，播放收藏歌曲”");
            playBookTextView.setText("“" + soundBox.getWakeUp() + "，播放音乐”");
        }
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from offset 0 and clears the no-more flag that an
                // earlier empty page may have set.
                startSize = 0;
                if(recyclerView != null){
                    recyclerView.setNoMore(false);
                }
                requestPlayList();
            }

            @Override
            public void onLoadMore() {
                requestPlayList();
            }
        });

        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays entry 0, which is the currently playing song whenever the last page-0
                // response included one.
                playSong(songs.get(0).getMusicCode());
            }
        });
        adapter.setClickListener(new HotSongAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                playSong(songs.get(position).getMusicCode());
            }
        });
    }

    private void readArguments() {
        getArguments();
    }

    public static PlayerMusicFragment newInstance() {
        return new PlayerMusicFragment();
    }

    private void requestPlayList(){
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("startSize",startSize+"");
        paramsMap.put("limitSize","20");
        // Asks for up to 20 songs starting at startSize. Callbacks run on the main thread, which
        // lets the Handler below use the main looper.
        AndMusicHttpCallFactory.creater().doPost("appservice/musicLastPlay/getPlayList",paramsMap,MusicPlayerBean.class).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MusicPlayerBean>>() {
                    @Override
                    public void onFailed(String errCode, String failMsg) {
                        ResourceUtil.showToast(failMsg);
                        if(recyclerView != null){
                            // A startSize of 0 means this was a refresh; anything else means
                            // load-more. The offset is not advanced on failure, so a retry asks
                            // for the same page.
                            if(startSize == 0){
                                recyclerView.refreshComplete();
                            }else{
                                recyclerView.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(AndMusicHttpResult<MusicPlayerBean> response, String message) {
                        if(response.getData() == null || response.getData().getList() == null
                                || response.getData().getList().isEmpty()){
                            // An empty first page switches to the empty-state layout and turns off
                            // both pull-to-refresh and load-more. After that, only a new fragment
                            // will request the list again.
                            if(startSize == 0){
                                playAllLayout.setVisibility(View.GONE);
                                playNullLayout.setVisibility(View.VISIBLE);
                                recyclerView.refreshComplete();
                                recyclerView.setLoadingMoreEnabled(false);
                                recyclerView.setPullRefreshEnabled(false);
                            }else{
                                if(recyclerView != null){
                                    // An empty later page only sets no-more; songs already shown
                                    // stay as they are.
                                    recyclerView.setNoMore(true);
                                }
                            }
                        }else{
                            playNullLayout.setVisibility(View.GONE);
                            playAllLayout.setVisibility(View.VISIBLE);
                            if(startSize == 0){
                                songs.clear();
                                // The playing song is placed before the page's list, so it takes
                                // row 0 and moves every history entry down by one position.
                                if(response.getData().getPlaying() != null){
                                    songs.add(response.getData().getPlaying());
                                }
                                songs.addAll(response.getData().getList());
                                // The list is refilled at once, but the refresh spinner stops and
                                // the adapter is given the songs only after 1000 ms. The
                                // recyclerView and adapter checks cover a view that is gone by
                                // then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(recyclerView != null){
                                            recyclerView.refreshComplete();
                                            if(adapter != null){
                                                adapter.setSongs(songs);
                                            }
                                        }
                                    }
                                },1000);
                            }else{
                                songs.addAll(response.getData().getList());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(recyclerView != null){
                                            recyclerView.loadMoreComplete();
                                            if(adapter != null){
                                                adapter.setSongs(songs);
                                            }
                                        }
                                    }
                                },1000);
                            }
                        }
                        // The offset advances after both the empty and the non-empty branches. An
                        // empty later page therefore still moves the next offset on by 20.
                        startSize = startSize + 20;
                    }
                });
    }

    private void playSong(String musicCode){
        HashMap<String,String> paramsMap = new HashMap<>();
        // Sends the musicCode of the chosen song as musicId.
        paramsMap.put("musicId",musicCode);
        AndMusicHttpCallFactory.creater().doPost("appservice/musicLastPlay/play",paramsMap,Object.class).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String errCode, String failMsg) {
                        ResourceUtil.showToast(failMsg);
                    }

                    @Override
                    public void onSuccess(Object response, String message) {
                        // The web player opens only after the server accepts the play request,
                        // using the playerUrl of the current speaker connection.
                        MiroBexWebViewActivity.startWithTransition(getActivity(),SpeakerSessionManager.getInstance().getConnection().playerUrl,true);
                    }
                });
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        // The isLoaded guard means only the first onLoad requests page 0; after that, paging is
        // driven by the list's refresh and load-more callbacks.
        if (!isLoaded) {
            requestPlayList();
            isLoaded = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Rebuilds the same two wake-up-word hints as initViews, so a change to the stored sound box
     * shows up without recreating the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(RefreshEvent event) {
        SoundBoxInfo soundBox = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        if(soundBox != null){
            collectionTextView.setText("“" + soundBox.getWakeUp() + "，播放收藏歌曲”");
            playBookTextView.setText("“" + soundBox.getWakeUp() + "，播放音乐”");
        }
    }

    @Override
    public void initView() {
        // Registration happens before initViews, and onDestroy removes it, so RefreshEvent updates
        // reach the labels only while the fragment is alive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(rootView);
        readArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player_music;
    }


}
