/*
 * A bottom player bar where a ViewPager shows the previous, current and next song, with the
 * current one on the middle page 1. Swiping to page 0 or 2 sends control code 14 or 13 to the
 * bound speaker, moves the store's current song back or forward, snaps back to page 1 and rebuilds
 * the three-song window from the store's playlist. The play button sends code 11 and flips the
 * local isPlaying flag. syncPlayState resets that flag from the store's speaker state. The album
 * art rotates while playing.
 */
package app.music.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.image.glide.MusicLocalStore;
import app.music.event.MusicEvent;
import app.smarthome.util.ResourceUtil;
import app.speaker.AppResources;
import app.speaker.assistant.api.DeviceApi;
import app.ui.fragment.LifecycleFragment;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpConstant;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.music.bean.MusicModel;
import com.evrerel.universalapp.andmusic.music.bean.SoundBox;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxStateInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomControlFragment extends LifecycleFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private BottomControlPagerAdapter pagerAdapter;
    private ImageView playButton;
    private FrameLayout playLayout;
    /**
     * Set by every page selection and cleared only when refreshPlaylist binds a new window; while
     * set, onMusicChanged leaves the pages alone.
     */
    private boolean pageLocked = false;

    private boolean isPlaying = false;
    /**
     * Last selected page; it starts at the middle page 1, where the current song sits.
     */
    private int currentIndex = 1;

    public static BottomControlFragment newInstance() {
        BottomControlFragment fragment = new BottomControlFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws on a second registration of the same subscriber, hence the isRegistered
        // guard here and in onCreateView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.fragment_music_bottom_control, container, false);
        // onDestroyView unregisters, so a view recreated from the back stack registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindViews(view);
        setupViewPager();
        // The pager is filled only when the store already has a current song; otherwise it stays
        // empty until a later playMusic call.
        MusicModel currentMusic = MusicLocalStore.getInstance().getCurrent();
        if (currentMusic != null) {
            playMusic(currentMusic);
            syncPlayState();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Nulling the adapter turns later playMusic and animation calls into no-ops through their
        // null checks.
        if (pagerAdapter != null) {
            pagerAdapter.releaseAnimator();
            pagerAdapter = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.base_control_play_layout) {

            onPlayClicked();
        }
    }

    private void bindViews(View view) {
        playButton = (ImageView) view.findViewById(AppResources.IdRes.base_control_play);
        playLayout = (FrameLayout) view.findViewById(AppResources.IdRes.base_control_play_layout);
        viewPager = (ViewPager) view.findViewById(AppResources.IdRes.tab_gestures_viewpage);
        bindClickListener();
    }

    private void bindClickListener() {
        playLayout.setOnClickListener(this);
    }

    /**
     * The first list is empty, so no pages are created; the first non-empty window given to
     * updateMusicList builds them. An offscreen limit of 3 keeps all three pages attached.
     */
    private void setupViewPager() {

        pagerAdapter = new BottomControlPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        List<MusicModel> songs = new ArrayList<>();
        pagerAdapter.updateMusicList(songs);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int pixel) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any selection, including the programmatic return to page 1, sets the lock until
                // the next refreshPlaylist.
                pageLocked = true;
                if (position == 1) {
                    currentIndex = 1;
                } else {
                    // Example: swiping from page 1 to page 2 gives 2 - 1 = 1 > 0, so code 13 is
                    // sent and the store calls next(). Swiping to page 0 gives -1 and takes the
                    // code 14 branch with previous(). With no speaker found, nothing is sent and
                    // the store does not move, but the hint preference is still stored.
                    if (position - currentIndex > 0) {
                        SoundBox soundBox = MusicLocalStore.getInstance().findSoundBox(getContext());
                        if (soundBox != null) {
                            sendControlRequest(soundBox.getMDid(), 13);
                            MusicLocalStore.getInstance().next();
                        }
                        if (pagerAdapter != null) {
                            pagerAdapter.markSlideTipShown();
                        }
                    } else if (position - currentIndex < 0) {
                        SoundBox soundBox = MusicLocalStore.getInstance().findSoundBox(getContext());
                        if (soundBox != null) {
                            sendControlRequest(soundBox.getMDid(), 14);
                            MusicLocalStore.getInstance().previous();
                        }
                        if (pagerAdapter != null) {
                            pagerAdapter.markSlideTipShown();
                        }
                    }
                    // Set before the snap back. The jump to page 1 selects that page again and
                    // resets currentIndex to 1, so each swipe is measured from the middle.
                    currentIndex = position;
                    viewPager.setCurrentItem(1, false);
                    // If the store did not move and page 1 already shows this song with the same
                    // non-empty singer and picture, playMusic returns without a reload and
                    // pageLocked stays set.
                    MusicModel currentMusic = MusicLocalStore.getInstance().getCurrent();
                    playMusic(currentMusic);
                }
            }

        });
    }

    /**
     * Shows a toast and stops when no speaker is found or its state is 0. The button changes only
     * after the request succeeds.
     */
    private void onPlayClicked() {
        SoundBox soundBox = MusicLocalStore.getInstance().findSoundBox(getContext());
        if (soundBox == null) {
            ResourceUtil.showToast("未绑定音箱");
            return;
        }
        if (soundBox.getMDidState() == 0) {
            ResourceUtil.showToast("设备不在线");
            return;
        }
        sendControlRequest(soundBox.getMDid(), 11);
    }

    private void sendControlRequest(String did, int controlCode) {
        // The fragment is passed along with the code and device id. Failures are ignored, so the
        // button keeps its state.
        DeviceApi.sendControlCommand(controlCode, did,this, new AndMusicObserver<AndMusicHttpResult>() {
            @Override
            public void onSuccess(AndMusicHttpResult model, String message) {
                if (model.getRecode() == AndMusicHttpConstant.REQUEST_OK) {
                    // 11 toggles play/pause
                    if (controlCode == 11) {
                        // Flips the local flag instead of reading the device, so the icon stays
                        // correct only while isPlaying matches the speaker; syncPlayState realigns
                        // it.
                        isPlaying = !isPlaying;
                        updatePlayButton(isPlaying);
                    }
                }
            }


            @Override
            public void onFailed(String code, String excp) {
            }
        });
    }

    /**
     * While playing, shows the stop icon and runs the rotation; otherwise shows the play icon and
     * halts it. It also stores the flag that the next toggle flips.
     */
    public void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(AppResources.DrawableRes.btn_play_bar_stop);
            this.isPlaying = true;
            startAnimation();
        } else {
            playButton.setImageResource(AppResources.DrawableRes.btn_play_bar_play);
            this.isPlaying = false;
            stopAnimation();
        }
    }

    /**
     * Skips the rebuild only when page 1 equals songModel and both have the same non-empty singer
     * and picture. Any other case, including an empty window, builds a fresh window. Nothing
     * happens without an adapter or a song.
     */
    public void playMusic(MusicModel songModel) {
        if (pagerAdapter != null && songModel != null) {
            if (pagerAdapter.getMusicList() != null && !pagerAdapter.getMusicList().isEmpty()) {
                // A window here is always either empty or three songs, so index 1 exists once it
                // is non-empty.
                if (pagerAdapter.getMusicList().get(1).equals(songModel)) {
                    MusicModel currentsongModel = pagerAdapter.getMusicList().get(1);
                    if (!TextUtils.isEmpty(currentsongModel.getSinger()) && !TextUtils.isEmpty(currentsongModel.getMusicPic())) {
                        if (currentsongModel.getSinger().equals(songModel.getSinger()) && currentsongModel.getMusicPic().equals(songModel.getMusicPic())) {
                            return;
                        }
                    }
                }
            }
            List<MusicModel> musicList = buildPlaylistWindow(songModel);
            refreshPlaylist(musicList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMusic(MusicEvent event) {
        event.getMusic();
        // always ends in a NullPointerException
        throw null;
    }

    /**
     * Reloads unless pageLocked is set, and only when the song lacks a singer or picture or its id
     * or singer differs from page 1. With no playlist or adapter it goes straight to playMusic.
     * currentMusic is dereferenced in the first branch. The play state is synced in every case.
     */
    public void onMusicChanged(MusicModel currentMusic) {
        if (MusicLocalStore.getInstance().getPlaylist() != null && pagerAdapter != null) {
            if (StringUtils.isEmpty(currentMusic.getSinger()) || StringUtils.isEmpty(currentMusic.getMusicPic())) {
                if (!pageLocked) {
                    playMusic(currentMusic);
                }
            } else if (!currentMusic.getMusicId().equals(pagerAdapter.getCurrentMusicId())
                    || !currentMusic.getSinger().equals(pagerAdapter.getCurrentSinger())) {
                if (!pageLocked) {
                    playMusic(currentMusic);
                }
            }
        } else if (!pageLocked) {
            playMusic(currentMusic);
        }
        syncPlayState();
    }

    /**
     * Example: for playlist [A, B, C] and current A, the index is 0, previous is 2 and next is 1,
     * giving [C, A, B]; for current C the result is [B, C, A]. A one-song playlist yields that
     * song three times. A song not found is centred between the neighbours of index 0. An empty or
     * absent playlist gives an empty list.
     */
    private List<MusicModel> buildPlaylistWindow(MusicModel currentMusic) {
        List<MusicModel> playlist = MusicLocalStore.getInstance().getPlaylist();
        List<MusicModel> result = new ArrayList<>();
        if (playlist != null && !playlist.isEmpty()) {
            int currentIndex = 0;
            for (int i = 0; i < playlist.size(); i++) {
                if (currentMusic.equals(playlist.get(i))) {
                    currentIndex = i;
                    break;
                }
            }
            int prevIndex = currentIndex == 0 ? playlist.size() - 1 : currentIndex - 1;
            int nextIndex = currentIndex == playlist.size() - 1 ? 0 : currentIndex + 1;
            MusicModel prev = playlist.get(prevIndex);
            MusicModel next = playlist.get(nextIndex);
            result.add(prev);
            result.add(currentMusic);
            result.add(next);
        }
        return result;
    }

    /**
     * Moves to the middle page and releases the swipe lock once the new window is bound.
     */
    private void refreshPlaylist(List<MusicModel> musicList) {
        pagerAdapter.updateMusicList(musicList);
        viewPager.setCurrentItem(1);
        pageLocked = false;
    }

    /**
     * Same as pauseAnimation: the adapter ends the animator.
     */
    public void stopAnimation() {
        if (pagerAdapter != null) {
            pagerAdapter.pauseAnimation();
        }
    }

    /**
     * Resumes from the stored play time if the animator is already started; otherwise starts it.
     */
    public void startAnimation() {
        if (pagerAdapter != null) {
            if (pagerAdapter.isAnimating()) {
                pagerAdapter.resumeAnimation();
            } else {
                pagerAdapter.startAnimation();
            }
        }
    }

    public void pauseAnimation() {
        if (pagerAdapter != null) {
            pagerAdapter.pauseAnimation();
        }
    }

    /**
     * Reads the speaker state kept by the store. When there is none, the button and isPlaying keep
     * their values. Needs the views from bindViews.
     */
    public void syncPlayState() {
        SoundBoxStateInfo soundBoxStateInfo = MusicLocalStore.getInstance().findSoundBoxState();
        if (soundBoxStateInfo != null) {
            if (soundBoxStateInfo.isPlaying()) {
                playButton.setImageResource(AppResources.DrawableRes.btn_play_bar_stop);
                isPlaying = true;
                startAnimation();
            } else {
                playButton.setImageResource(AppResources.DrawableRes.btn_play_bar_play);
                isPlaying = false;
                stopAnimation();
            }
        }
    }

    public BottomControlPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
