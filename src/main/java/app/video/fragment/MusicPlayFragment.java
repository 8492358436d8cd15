/*
 * Lets the user control music playback on a remote device over REST calls: it reads play status,
 * play mode, volume and the music list, and sends play, stop, volume and mode changes. Responses
 * arrive on the main thread and fill shared fields (playing, currentSeq, currentMusicId,
 * currentMusic, musicList, musicCount, playMode), which the click handlers then read and change.
 * The CompositeDisposable is created in onViewCreated, so fetch methods that check it for null do
 * nothing before then, and onDestroy disposes every pending request. Changing track while music
 * plays stops playback first; stopMusic(true) then starts the newly selected track. setSn should
 * be called before requests go out, since every request except the play-mode pair passes deviceSn.
 */
package app.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.ui.fragment2.BaseNavFragment;
import app.net.api.ApiClient;
import app.smarthome.util.PreferenceStore;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.alarmlock.view.ToggleStateView;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicStatusResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MusicPlayModeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.CustomMusicListActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.MusicListDialog;
import com.evrerel.universalapp.smarthome.hjkh.video.widgets.MusicScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicPlayFragment extends BaseNavFragment implements View.OnClickListener {
    /**
     * One static logger serves every instance of the fragment; it is tagged with a fixed
     * package-style string.
     */
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    //播放的状态，默认没有播放
    private boolean playing = false;
    //播放声音按钮
    private ImageView playButton;
    //上一首
    private ImageView lastButton;
    //下一首
    private ImageView nextButton;
    //等待
    private FrameLayout loadingLayout;
    //第一次进入时的提示
    private ImageView musicHintView;

    // 当前播放的音乐编号和id
    private int currentSeq = 1;
    /**
     * Holds the id that the status call reports while music plays; fetchMusicList uses it to find
     * currentMusic, and sendPlayMode overwrites it with currentMusic's id before sending it with a
     * mode change.
     */
    private String currentMusicId;
    // 可以播放的音乐总数
    private int musicCount = 0;
    //1:循环,2:单曲,3:随机
    private int playMode = 0;
    // 音乐列表
    private List<ComfortMusicEntity> musicList;
    // 当前音乐
    private ComfortMusicEntity currentMusic;

    /**
     * Its range is set to 0..100 in onCreateView, and every progress change, from the user or from
     * code, sends a set-volume request.
     */
    private SeekBar volumeSeekBar;
    private ImageView volumeButton;
    //音乐列表图标
    private ImageView musicListButton;
    //音量调节的layout
    private RelativeLayout volumeControlLayout;

    //播放模式选择
    private ImageView modeButton;
    // 存储工具
    public PreferenceStore preferences;
    //音乐录制
    private ImageView recordButton;
    // RxJava 工具
    private CompositeDisposable disposables;

    /**
     * Stays null until setSn is called, and is passed unchanged into the requests.
     */
    private String deviceSn;

    /**
     * Is the activity's support manager, captured in onViewCreated, and is only used to add the
     * music list dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Shows the current track name; its animation runs while music plays and is stopped otherwise.
     */
    private MusicScrollView musicNameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hekanhu_fragment_music_play, container, false);
        TextView musicName = (TextView) view.findViewById(AppResources.IdRes.tv_music_name);
        playButton = (ImageView) view.findViewById(AppResources.IdRes.iv_play);
        lastButton = (ImageView) view.findViewById(AppResources.IdRes.iv_last);
        nextButton = (ImageView) view.findViewById(AppResources.IdRes.iv_next);
        loadingLayout = (FrameLayout) view.findViewById(AppResources.IdRes.fl_loading);
        musicHintView = (ImageView) view.findViewById(AppResources.IdRes.iv_music_hint);
        volumeSeekBar = (SeekBar) view.findViewById(AppResources.IdRes.volume_seek_bar);
        volumeButton = (ImageView) view.findViewById(AppResources.IdRes.iv_volume);
        musicListButton = (ImageView) view.findViewById(AppResources.IdRes.iv_music_list);
        volumeControlLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_volume_control);
        modeButton = (ImageView) view.findViewById(AppResources.IdRes.iv_music_mode);
        recordButton = (ImageView) view.findViewById(AppResources.IdRes.iv_music_record);
        musicNameView = (MusicScrollView) view.findViewById(AppResources.IdRes.custom_music_view);

        // 加载存储在配置文件中的数据
        preferences = new PreferenceStore(getContext(), "sp_name_app");
        //根据配置看是否显示提示图标
        musicHintView.setVisibility(preferences.getValue("key_first_click_music", Boolean.TRUE).equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);

        // Every clickable control reports to onClick, which dispatches on the view id.
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        musicHintView.setOnClickListener(this);
        musicListButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        // These four controls stay disabled until fetchMusicList gets code 0 with a positive
        // count, because their handlers read from musicList.
        musicListButton.setEnabled(false);
        modeButton.setEnabled(false);
        nextButton.setEnabled(false);
        lastButton.setEnabled(false);


        // 设置最大音量
        volumeSeekBar.setMax(100);
        // The listener fires for changes made by setProgress in fetchVolume as well as for drags,
        // so a fetched volume is sent back to the device as a set request. A drag can send one
        // request for each step reported, e.g. moving from 40 to 45 one step at a time sends five.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setVolume(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return view;
    }

    /**
     * Disposing the composite cancels every request still in flight, so their observers no longer
     * touch the views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // 页面销毁的时候，所有的Request全部取消掉
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The hint is re-evaluated each time the fragment is shown again. On the very first creation
     * the stored flag defaults to TRUE, so the hint is visible; onViewCreated then stores FALSE,
     * so later showings read FALSE and hide it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 根据配置看是否显示提示图标
            musicHintView.setVisibility(preferences.getValue("key_first_click_music", Boolean.TRUE).equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each resume reloads status, list, mode and volume, so changes made elsewhere, such as on the
     * custom music screen, show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        logger.debug("music play on resume");
        // 每次进到这个页面，重新加载数据
        refreshPlayState();
    }

    /**
     * 重新刷新播放状态
     */
    public void refreshPlayState() {
        // Passing true chains fetchMusicList after the status response, so the list lookup sees
        // the fresh playing flag and currentMusicId. Mode and volume are independent and run in
        // parallel.
        fetchPlayStatus(true);
        fetchPlayMode();
        fetchVolume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The composite must exist before any request is added. Volume and mode are fetched here
        // and again by onResume, which follows; the status fetch only runs from onResume.
        disposables = new CompositeDisposable();
        // 用于显示音乐列表弹窗
        fragmentManager = getActivity().getSupportFragmentManager();
        // 获取音量
        fetchVolume();
        // 获取播放模式
        fetchPlayMode();
        // 设置第一次进来时已经点击过列表图标
        preferences.putValue("key_first_click_music", Boolean.FALSE);
    }

    /**
     * 获取音乐播放的状态
     */
    private void fetchPlayStatus(final boolean isNeedUpdateList) {
        // Returns early before onViewCreated, when there is nowhere to register the request.
        if (disposables == null) return;
        Disposable disposable = ApiClient.getInstance().createService(CameraService.class)
                .getMusicStatus(deviceSn, AppConfig.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ComfortMusicStatusResponse>() {
                    @Override
                    public void onNext(ComfortMusicStatusResponse comfortMusicStatusResponse) {
                        // A status counts only with code 0 and non-null status and content.
                        // currentSeq is set to -1 to mark the position as unknown until
                        // fetchMusicList matches the id, and next or previous with -1 just selects
                        // the first track without playing it.
                        if (comfortMusicStatusResponse.getCode() == 0 && comfortMusicStatusResponse.getStatus() != null && comfortMusicStatusResponse.getContent() != null) {
                            currentSeq = -1;
                            // Any status string other than "playing" is treated as stopped.
                            if (comfortMusicStatusResponse.getStatus().equals("playing")) {
                                currentMusicId = comfortMusicStatusResponse.getMusicId();
                                playing = true;
                                //设置为暂停模式
                                playButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_ic_music_stop));
                                musicNameView.startAnimation();
                                // Only a non-empty name replaces the shown text; an empty content
                                // keeps the previous name while the animation starts.
                                if(!TextUtils.isEmpty(comfortMusicStatusResponse.getContent())) {
                                    musicNameView.setText(comfortMusicStatusResponse.getContent());
                                }
                            } else {
                                // 未播放
                                playButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_ic_music_play));
                                musicNameView.stopAnimation();
                                playing = false;
                            }
                            // 更新音乐列表
                            if (isNeedUpdateList) {
                                fetchMusicList();
                            }
                            logger.error("get music play status success");
                        }
                        logger.error("get music play status failed" + comfortMusicStatusResponse.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 获取音乐列表
                        if (isNeedUpdateList) {
                            fetchMusicList();
                        }
                        logger.error("get music play status failed" + e.getMessage());
                        // The error is only shown when the host activity is a BaseActivity.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 获取音量
     */
    private void fetchVolume() {
        // Does nothing before onViewCreated creates the composite.
        if (disposables == null) return;
        Disposable disposable = ApiClient.getInstance().createService(CameraService.class)
                .getVoiceSettings(deviceSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            // The body is read once, as a string, and parsed as JSON by hand
                            // rather than mapped to a type.
                            String resStr = response.string();
                            JSONObject jsonObject = new JSONObject(resStr);
                            // Code 0 with no "data" key leaves the seek bar unchanged; any other
                            // code is only logged.
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    // The volume arrives as a string and is parsed to an int, e.g.
                                    // "35" moves the bar to 35; setProgress clamps to 0..100 and
                                    // fires the change listener when the value changes.
                                    String volume = dataObj.getString("volume");
                                    volumeSeekBar.setProgress(Integer.valueOf(volume));
                                }
                                return;
                            }
                            logger.error("get music play volume failed" + jsonObject.getInt("code"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike fetchPlayStatus, this casts the activity without an instanceof
                        // check.
                        logger.error(e.toString());
                        ((BaseActivity) getActivity()).handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 设置音量
     *
     * @param volume 音量值
     */
    private void setVolume(String volume) {
        // The volume goes out as the decimal string of the progress, and the result is only
        // logged; nothing in the UI changes.
        Disposable disposable = ApiClient.getInstance().createService(CameraService.class)
                .setVoiceVolume(deviceSn, volume)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        logger.debug("set music play volume " + result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("set music play volume " + e.getMessage());
                        ((BaseActivity) getActivity()).handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 设置看护器的序列号
     *
     * @param sn 看护器序列号
     */
    public void setSn(String sn) {
        // Sets the serial number that the status, list, volume, play and stop requests send.
        this.deviceSn = sn;
    }

    /**
     * 播放音乐
     *
     * @param voiceId 音乐id
     */
    public void playMusic(String voiceId) {
        // The body is a JSON object built from this map, with keys sn, musicId and userId.
        Map<String, String> params = new ArrayMap<>();
        params.put("sn", deviceSn);
        params.put("musicId", voiceId);
        params.put("userId", AppConfig.deviceId);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new JSONObject(params).toString());
        Disposable disposable = ApiClient.getInstance().createService(CameraService.class)
                .playMusic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        // Runs after onClick has already set playing to true and shown the loading
                        // view.
                        if (result.getCode() != 0) {
                            // A non-zero code shows a toast, hides the loading view and puts the
                            // controls back in the stopped state.
                            ToastUtil.showLongToast(getContext(), getString(AppResources.StringRes.hekanhu_unable_to_display));
                            playing = false;
                            playButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_ic_music_play));
                            loadingLayout.setVisibility(View.GONE);
                            musicNameView.stopAnimation();
                            return;
                        }
                        // On success the loading view is hidden and the name animation is started.
                        logger.debug("play music code: " + result.getCode() + result.getMsg());
                        loadingLayout.setVisibility(View.GONE);
                        musicNameView.startAnimation();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides the loading view; playing and the play button keep
                        // the state that onClick set.
                        logger.error(e.getMessage());
                        loadingLayout.setVisibility(View.GONE);
                        logger.error(e.getMessage());
                        if (getActivity() instanceof BaseActivity)
                            ((BaseActivity) getActivity()).handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * 获取播放模式
     */
    private void fetchPlayMode() {
        // Does nothing before onViewCreated creates the composite.
        if (disposables == null) return;
        Disposable disposable = ApiClient.getInstance().createService(CameraService.class)
                .getUserMusicControl(AppConfig.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<MusicPlayModeEntity>>() {
                    @Override
                    public void onNext(Result<MusicPlayModeEntity> result) {
                        // The mode is stored as received; setModeIcon changes the icon only for 1,
                        // 2 or 3, so any other value leaves the old icon in place.
                        if (result.getCode() == 0 && result.getData() != null) {
                            playMode = result.getData().getMusicCtrl();
                            setModeIcon(playMode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        ((BaseActivity) getActivity()).showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * 获取播放列表
     */
    private void fetchMusicList() {
        // Is only called from the status callbacks, which run after the composite exists.
        Disposable disposable = ApiClient.getInstance().createService(CameraService.class)
                .getMusicList(deviceSn, AppConfig.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ComfortMusicListResponse>() {
                    @Override
                    public void onNext(ComfortMusicListResponse musicListResponse) {

                        // The list is replaced and the count is stored as the server reports it,
                        // separately from the list size; sorting by seq makes index 0 the lowest
                        // seq.
                        if (musicListResponse.getCode() == 0) {
                            musicList = musicListResponse.getMusicList();
                            musicCount = musicListResponse.getCount();
                            sortMusicList();
                            // While playing, the track whose id matches currentMusicId becomes
                            // current. If none matches, currentSeq stays -1 and currentMusic keeps
                            // its old value. When stopped, the first track is selected and its
                            // name shown, and an empty list selects nothing.
                            if (playing) {
                                //设置第几首和 当前正在播放的音乐
                                for (ComfortMusicEntity entity : musicList) {
                                    if (currentMusicId != null && currentMusicId.equals(entity.getId())) {
                                        currentSeq = entity.getSeq();
                                        currentMusic = entity;
                                        break;
                                    }
                                }
                            } else if (!musicList.isEmpty()) {
                                currentMusic = musicList.get(0);
                                currentSeq = currentMusic.getSeq();
                                updateMusicName();
                            }
                            // The controls are enabled only when the count is positive, and
                            // nothing here disables them again.
                            if (musicCount > 0) {
                                musicListButton.setEnabled(true);
                                modeButton.setEnabled(true);
                                nextButton.setEnabled(true);
                                lastButton.setEnabled(true);
                            }
                        }
                        logger.debug("get music list code: " + musicListResponse.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 停止音乐播放
     *
     * @param restartPlay 停止后是否播放当前音乐
     */
    private void stopMusic(final boolean restartPlay) {
        // Sends the stop request and, on success, can start the current track again.
        Disposable disposable = ApiClient.getInstance().createService(CameraService.class)
                .stopPlayingVoice(deviceSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        logger.debug("stop music play code:  " + result.getCode() + result.toString());
                        // The restart plays currentMusic as it is when the stop response arrives,
                        // so the track chosen before the stop is the one played, and the stop
                        // always comes before the play.
                        if (restartPlay) {
                            playMusic(currentMusic.getId());
                        }
                        // The loading view is hidden and the animation stopped right after
                        // playMusic is called, but playMusic's own callback hides the loading view
                        // and restarts the animation when its response arrives.
                        loadingLayout.setVisibility(View.GONE);
                        musicNameView.stopAnimation();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no restart is tried, even when restartPlay is true.
                        musicNameView.stopAnimation();
                        logger.error(e.toString());
                        loadingLayout.setVisibility(View.GONE);
                        if (getActivity() instanceof BaseActivity)
                            ((BaseActivity) getActivity()).handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 切换播放的模式
     */
    private void switchPlayMode() {
        // Cycles 1 (loop) → 2 (single) → 3 (random) → 1. Any other value, such as the initial 0,
        // moves to 1.
        switch (playMode) {
            case 1:
                playMode = 2;
                break;
            case 2:
                playMode = 3;
                break;
            case 3:
            default:
                playMode = 1;
                break;
        }
        // 更新图标
        setModeIcon(playMode);
        // 发送请求，切换播放的模式
        sendPlayMode(playMode);
    }

    /**
     * 设置播放模式的图标
     *
     * @param mode 播放模式
     */
    private void setModeIcon(int mode) {
        // Values other than 1, 2 or 3 leave the icon as it is.
        switch (mode) {
            case 1:
                modeButton.setImageResource(AppResources.DrawableRes.hekanhu_ic_music_mode_turn);
                break;
            case 2:
                modeButton.setImageResource(AppResources.DrawableRes.hekanhu_ic_music_mode_single);
                break;
            case 3:
                modeButton.setImageResource(AppResources.DrawableRes.hekanhu_ic_music_mode_random);
                break;
        }
    }

    /**
     * 给看护器发送切换播放的模式的请求
     *
     * @param musicControl 控制方式
     */
    private void sendPlayMode(final int musicControl) {
        // 如果当前音乐不为空，设置为当前音乐
        if (currentMusic != null) {
            // The current track's id is preferred over the id reported by the status call, and
            // null is sent when both are null.
            currentMusicId = currentMusic.getId();
        }
        // The mode is keyed by the app's device id, not by the serial number.
        Disposable disposable = ApiClient.getInstance().createService(CameraService.class)
                .setUserMusicControl(AppConfig.deviceId, musicControl, currentMusicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                                   @Override
                                   public void onNext(InnerBaseResult result) {
                                       if (result.getCode() == 0) {
                                           logger.debug("set music play mode success, current mode is: " + musicControl);
                                       } else {
                                           // A failed change shows a toast, but playMode and the
                                           // icon keep the new value that switchPlayMode already
                                           // set.
                                           showToast(getString(AppResources.StringRes.hekanhu_config_error_try_later));
                                           logger.error("set music play mode failed" + result.getCode());
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // Casts the activity without an instanceof check.
                                       logger.error("set music play mode" + e.toString());
                                       ((BaseActivity) getActivity()).showNetworkError(e);
                                   }

                                   @Override
                                   public void onComplete() {
                                   }
                               }

                );
        disposables.add(disposable);
    }

    /**
     * 更新右上角的音乐名称
     */
    private void updateMusicName() {
        // currentMusic must be non-null; every caller sets it before calling this.
        musicNameView.setText(currentMusic.getName());
    }

    @Override
    public void onClick(View view) {
        //点击了歌曲图标，
        if (view.getId() == AppResources.IdRes.iv_music_hint) {
            // Clicking the hint stores FALSE, so it stays hidden from then on, including in
            // onHiddenChanged.
            preferences.putValue("key_first_click_music", Boolean.FALSE);
            musicHintView.setVisibility(View.GONE);
            return;
        }
        // 播放音乐的按钮
        if (view.getId() == AppResources.IdRes.iv_play) {
            // When the activity's presenter view is enabled, a toast is shown and the click
            // returns before any playback state changes. The cast requires a VideoPlayActivity
            // host.
            ToggleStateView state = ((VideoPlayActivity) getActivity()).getVideoPresenterInterface();
            if (state != null && state.isEnabled()) {
                ToastUtil.showLongToast(getContext(), getString(AppResources.StringRes.hekanhu_is_talking_can_not_play_music));
                return;
            }
            // 如果音乐正在播放就停止播放
            if (playing) {
                // Stops without a restart, and the icon switches to play at once, before the
                // response.
                stopMusic(false);
                playButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_ic_music_play));
            } else {
                // 否则进行播放音乐
                if (currentMusic != null) {
                    // Resumes the remembered track.
                    playMusic(currentMusic.getId());
                    musicNameView.setText(currentMusic.getName());
                } else if (musicList == null || musicList.isEmpty()) {
                    // Returns before the loading view is shown and before playing flips, so the
                    // state stays stopped.
                    ToastUtil.showLongToast(getContext(), getString(AppResources.StringRes.hekanhu_unable_to_display));
                    return;
                } else {
                    // With no current track, the first track of the sorted list is chosen.
                    currentMusic = musicList.get(0);
                    currentSeq = currentMusic.getSeq();
                    playMusic(currentMusic.getId());
                    musicNameView.setText(currentMusic.getName());
                    musicNameView.startAnimation();
                }
                playButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_ic_music_stop));
            }
            // The loading view is shown and playing toggled before the server replies; the
            // callbacks hide the loading view, and playMusic sets playing back to false on a
            // non-zero code.
            loadingLayout.setVisibility(View.VISIBLE);
            playing = !playing;
        }
        // 下一首按键
        else if (view.getId() == AppResources.IdRes.iv_next) {
            // 当前编号未知时选中第一首
            if (currentSeq == -1) {
                // With the position unknown, the first track is selected without updating the name
                // or starting playback.
                currentMusic = musicList.get(0);
                currentSeq = currentMusic.getSeq();
                return;
            }

            if (musicList == null || musicList.isEmpty()) return;
            // Modes 1 and 2 both step through the list by seq, so single mode does not repeat the
            // same track on next. For any other mode, such as the initial 0, the selection stays,
            // but the name is updated and playback restarts if music is playing.
            switch (playMode) {
                case 1:
                case 2:
                    currentSeq = currentSeq + 1;
                    // Wraps past the end: with musicCount 5 and currentSeq 5, the step gives 6 >
                    // 5, so index 0 is chosen. If a seq within range is missing, selectMusicBySeq
                    // leaves currentMusic unchanged while currentSeq still moves.
                    if (currentSeq > musicCount) {
                        currentMusic = musicList.get(0);
                        currentSeq = currentMusic.getSeq();
                    } else {
                        selectMusicBySeq(currentSeq);
                    }
                    break;
                case 3:
                    // Picks any index in the list, so the same track can come up again; with 4
                    // tracks the index is 0..3.
                    Random random = new Random();
                    int index = random.nextInt(musicList.size());
                    currentSeq = musicList.get(index).getSeq();
                    selectMusicBySeq(currentSeq);
                    break;
            }
            updateMusicName();
            // While playing, the old track is stopped and the new currentMusic started from the
            // stop callback.
            if (playing) {
                stopMusic(true);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
        // 上一首
        else if (view.getId() == AppResources.IdRes.iv_last) {
            // 当前编号未知时选中第一首
            if (currentSeq == -1) {
                currentMusic = musicList.get(0);
                currentSeq = currentMusic.getSeq();
                return;
            }
            if (musicList == null || musicList.isEmpty()) return;
            switch (playMode) {
                case 1:
                case 2:
                    // Wraps below 1 to index musicCount - 1, e.g. with currentSeq 1 and musicCount
                    // 5 the step gives 0, so index 4 is chosen.
                    currentSeq = currentSeq - 1;
                    if (currentSeq < 1) {
                        currentMusic = musicList.get(musicCount - 1);
                        currentSeq = currentMusic.getSeq();
                    } else {
                        selectMusicBySeq(currentSeq);
                    }
                    break;
                case 3:
                    Random random = new Random();
                    int index = random.nextInt(musicList.size());
                    currentSeq = musicList.get(index).getSeq();
                    selectMusicBySeq(currentSeq);
                    break;
            }
            updateMusicName();
            // While playing, the old track is stopped and the newly selected one started.
            if (playing) {
                stopMusic(true);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
        // 音量
        else if (view.getId() == AppResources.IdRes.iv_volume) {
            // Toggles the volume panel and switches the button between its normal and pressed
            // images.
            if (volumeControlLayout.getVisibility() == View.VISIBLE) {
                volumeControlLayout.setVisibility(View.GONE);
                volumeButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_music_volume_nor);
            } else {
                volumeControlLayout.setVisibility(View.VISIBLE);
                volumeButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_music_volume_pre);
            }
        }
        // 音乐列表
        else if (view.getId() == AppResources.IdRes.iv_music_list) {
            // The dialog gets the current seq and the list; a selection makes that track current,
            // restarts playback if music is playing, and shows its name.
            MusicListDialog dialog = MusicListDialog.newInstance(currentSeq, musicList);
            dialog.setListener(new MusicListDialog.OnMusicSelectedListener() {
                @Override
                public void onMusicSelected(ComfortMusicEntity music) {
                    currentSeq = music.getSeq();
                    currentMusic = music;
                    if (playing) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        stopMusic(true);
                    }
                    updateMusicName();
                }
            });
            // 操作Fragment的原子性操作对象（事物管理器）
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 第一个参数为添加的Fragment；第二个参数为该Fragment的tag，通过tag在manager中可以找到其对象
            transaction.add(dialog, "MusicListDialog");
            //提交事物，添加这个fragment
            transaction.commitAllowingStateLoss();
        }
        // 音乐录制
        else if (view.getId() == AppResources.IdRes.iv_music_record) {
            // Opens the custom music screen for this device's serial number.
            CustomMusicListActivity.start(getContext(), deviceSn);
        }
        // 播放列表的模式
        else if (view.getId() == AppResources.IdRes.iv_music_mode) {
            switchPlayMode();
        }
    }


    /**
     * Sorts musicList in place by ascending seq; Collections.sort is stable, so equal seqs keep
     * their order. It runs after each successful list fetch.
     */
    private void sortMusicList() {
        Collections.sort(musicList, new Comparator<ComfortMusicEntity>() {
            @Override
            public int compare(ComfortMusicEntity o1, ComfortMusicEntity o2) {
                if (o1.getSeq() > o2.getSeq()) return 1;
                if (o1.getSeq() < o2.getSeq()) return -1;
                return 0;
            }
        });
    }

    /**
     * 根据编号选择音乐
     *
     * @param seq 音乐编号
     */
    private void selectMusicBySeq(int seq) {
        // Searches linearly for the first track with that seq; if none matches, currentMusic is
        // left as it was.
        for (ComfortMusicEntity music : musicList) {
            if (music.getSeq() == seq) {
                currentMusic = music;
                return;
            }
        }
    }
}
