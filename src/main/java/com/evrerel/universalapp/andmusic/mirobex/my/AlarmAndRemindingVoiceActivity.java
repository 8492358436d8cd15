/*
 * Shows a list of alarm and reminder ringtones loaded from the server, previews a tapped one
 * through a single reused MediaPlayer, and posts the chosen ringtone back to the server. onCreate
 * creates the player and registers with EventBus before initViews builds the list, wires the
 * adapter's play and click callbacks, and calls initActionBar to load the menu. The adapter's
 * playing position goes back to -1 when a preview completes, fails or the activity stops. A
 * ConnectEvent2 reloads the menu, and onDestroy unregisters and releases the player.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.speaker.AppResources;
import app.util2.Logger2;
import app.music.event.ConnectEvent2;
import app.music.event.RefreshEvent;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmAndRemindingVoiceBean;
import com.evrerel.universalapp.andmusic.mirobex.my.adapter.AlarmAndRemindingAdapter;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * *******************************************
 * <p> 描        述  闹钟提醒铃声
 * *******************************************
 */
public class AlarmAndRemindingVoiceActivity extends MiroBexBaseMusicActivity {
    private XRecyclerView recyclerView;
    private AlarmAndRemindingAdapter adapter;

    /**
     * Created in onCreate and released and nulled in onDestroy; stopAudio and playAudio use it
     * without a null check, so they may only run between those two points.
     */
    private MediaPlayer mediaPlayer;

    public AlarmAndRemindingVoiceActivity() {
        new ArrayList<>();
    }

    // 暂停播放
    private void stopAudio() {
        // 暂停播放
        if (mediaPlayer.isPlaying()) {
            // Pausing and then stopping leaves the player in the stopped state, from which a new
            // source cannot be set directly; this is why playAudio calls reset first.
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    /**
     * Posts the chosen ringtone id and name to the server; on success the result is only logged,
     * and on failure the server's message is shown as a toast, both on the main thread.
     */
    private void setClockMusic(String clockMusicId, String name) {
        HashMap<String, String> reqBody = new HashMap<>();
        reqBody.put("clockMusicId", clockMusicId);
        reqBody.put("name", name);

        AndMusicHttpCallFactory.creater().doPost("appservice/clockmusic/setClockMusic", reqBody, AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult>() {
            @Override public void onSuccess(AndMusicHttpResult data, String Msg) {
                Logger2.logError(data.toString());

            }

            @Override public void onFailed(String code, String msg) {
                SmartHomeUtil.showToast(msg);
            }
        });
    }

    // 播放在线音乐
    private void playAudio(String audioUrl) {
        // reset returns the shared player to idle so a new URL can be set after an earlier stop or
        // completion; prepareAsync then loads it without blocking the caller, and the prepared
        // listener starts playback once loading finishes.
        try {
            // 重置播放器
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);

            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mediaPlayer) {
                    // 开始播放
                    mediaPlayer.start();
                }
            });

            // Putting the adapter's playing position back to -1 when a clip ends keeps the list's
            // playing mark in step with the player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mediaPlayer) {
                    // 播放器会被复用，由 onDestroy 释放
                    adapter.setPlayingPosition(-1);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    adapter.setPlayingPosition(-1);
                    // Returning false tells MediaPlayer the error was not handled, so it also
                    // calls the completion listener, which sets -1 again.
                    return false;
                }
            });
        } catch (IOException e) {

        }
    }

    /**
     * Fetches the ringtone menu from the server and hands its list to the adapter on the main
     * thread; it runs once from initViews and again on each ConnectEvent2. On failure the list is
     * left as it was.
     */
    private void initActionBar() {
        HashMap<String, String> reqBody = new HashMap<>();

        AndMusicHttpCallFactory.creater().doPost("appservice/clockmusic/getClockMusicMenus", reqBody, AlarmAndRemindingVoiceBean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<AlarmAndRemindingVoiceBean>>() {
            @Override public void onSuccess(AndMusicHttpResult<AlarmAndRemindingVoiceBean> data, String Msg) {
                List<AlarmAndRemindingVoiceBean.ListBean> list = data.getData().getList();
                if (adapter != null){
                    adapter.setItems(list);
                }
                Logger2.logError(data.toString());
            }

            @Override public void onFailed(String code, String msg) {
            }
        });
    }

    private void initViews() {
        LinearLayout refreshView = (LinearLayout) findViewById(AppResources.IdRes.refresh_view_skii);
        recyclerView = (XRecyclerView) findViewById(AppResources.IdRes.pullable_recycleview);
        // Pull-to-refresh and load-more are both turned off, so the list is filled only by the
        // menu request, and the empty loading listener below never has to page.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);
        LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        // The adapter starts with an empty list and is filled later by setItems when the menu
        // request succeeds.
        adapter = new AlarmAndRemindingAdapter(AlarmAndRemindingVoiceActivity.this, new ArrayList<AlarmAndRemindingVoiceBean.ListBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        adapter.setPlayListener(new AlarmAndRemindingAdapter.OnPlayToggleListener() {
            // An oldPosition of -1 from the adapter only stops playback; any other value stops the
            // current preview and then plays audioUrl, so a new preview never overlaps the one
            // before it.
            @Override public void onPlayToggle(View selectView, int oldPosition, int playingPosition, String audioUrl) {

                if (oldPosition == -1) {
                    stopAudio();
                } else {
                    stopAudio();
                    playAudio(audioUrl);
                }
            }
        });
        adapter.setItemClickListener(new AlarmAndRemindingAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, String clockMusicId, String name) {
                // Tapping a row sends that row's id and name to the server as the selected
                // ringtone.
                setClockMusic(clockMusicId,name);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() {

            }

            @Override public void onLoadMore() {

            }
        });

        initActionBar();

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_alarm_reminding);
        initToolBarWithTitle();
        titleText.setText("闹钟提醒铃声");
        // The player has to exist before initViews wires the play callback that uses it.
        mediaPlayer = new MediaPlayer();

        // The isRegistered check avoids a second register call for the same subscriber, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }


    @Override public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus keeps no
        // reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // 销毁播放器
        if (mediaPlayer != null) {
            // 停止播放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // 销毁播放器
            mediaPlayer.release();
            // release frees the player's native resources; nulling the field afterwards makes the
            // guard above skip it if this path is reached again.
            mediaPlayer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onGetDeviceInfo(RefreshEvent event) {
    }

    /**
     * Each ConnectEvent2 posted on the bus reloads the ringtone menu on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onGetDeviceInfo(ConnectEvent2 event) {
        initActionBar();
    }

    @Override public void onStop() {
        // Stopping the preview and clearing the playing row when the activity leaves the screen
        // means the list shows nothing as playing when the user returns.
        stopAudio();
        adapter.setPlayingPosition(-1);
        super.onStop();
    }
}
