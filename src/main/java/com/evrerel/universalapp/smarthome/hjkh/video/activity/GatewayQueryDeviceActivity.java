/*
 * Waits for a smart lock to show up under a gateway and binds it to that gateway, while a
 * two-minute countdown runs. onCreate starts the countdown and asks the server whether the gateway
 * is bound. If the current user owns it, the activity moves on to LockConfigActivity. If another
 * user owns it, a dialog appears. If it is unbound, a Timer polls for devices once a second, and
 * the first device found is bound through bindDevice. Every failure path and the end of the
 * countdown go through exitWithFailure, and resetState tears down the shared timer, countdown and
 * GIF.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.net.api.ActivityCollector;
import app.net.api.ApiClient;
import app.smarthome.util.ThreadHelper;
import app.user.UserInfo2;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.network.api.LockService;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDevice;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDeviceList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 查询网关绑定状态及网关下的智能锁设备
 */
public class GatewayQueryDeviceActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shared logger for the debug and error traces written by the request callbacks below.
     */
    private static final TagLogger LOG = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Holds the binding, polling and binding-add requests so onDestroy can dispose them together;
     * the stopGatewayMatch request is not added here and runs to completion on its own.
     */
    private CompositeDisposable disposables;
    /**
     * 智能网关的mac地址
     */
    private String gatewayMacId;

    /**
     * Last device list returned by a successful poll; replaced on every successful response.
     */
    private GatewayDeviceList deviceList;

    private GifImageView waitingView;
    private TextView timerText;
    private ImageView homeButton;
    private ImageView backButton;
    /**
     * 是否需要跳转回去的链接，如果为“”，不需要跳转，否则需要跳转回去
     */
    private String urlBindJump;

    /**
     * 主线程Handler，用于在主线程执行定时查询
     */
    private Handler handler;

    /**
     * 定时器，用于定时向服务器发起查询请求
     */
    private Timer timer;

    /**
     * Runs on the Timer's background thread and only posts queryRunnable to the main handler, so
     * each poll request is started from the main thread.
     */
    private TimerTask timerTask;

    /**
     * Replaced by each successful poll and may become null if the response carries no list, which
     * is why it is null-checked before use.
     */
    private List<GatewayDevice> devices = new ArrayList<>();

    /**
     * The same Runnable instance is posted on every tick, so a single removeCallbacks call can
     * drop all queued polls.
     */
    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            queryDevices();
        }
    };

    /**
     * Counts down 120000 ms (2*60*1000) in 1000 ms ticks; set to null by cancelCountDown so repeat
     * cancels do nothing.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created again by playPrompt on every resume and released on stop or destroy, so at most one
     * player exists at a time.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onClick(View v) {
        // Home leaves the whole flow through goBack, while back only closes this screen.
        int id = v.getId();
        if (id == AppResources.IdRes.iv_home) {
            goBack();
        } else if (id == AppResources.IdRes.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_gateway_query_device);

        // A missing extra gives null; goBack uses TextUtils.isEmpty, so null and "" both mean no
        // jump back.
        urlBindJump = getIntent().getStringExtra("urlBindJump");

        waitingView = findViewById(AppResources.IdRes.gif_waiting);
        timerText = findViewById(AppResources.IdRes.tv_timer);
        homeButton = findViewById(AppResources.IdRes.iv_home);
        backButton = findViewById(AppResources.IdRes.iv_back);

        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        ((GifDrawable) waitingView.getDrawable()).start();

        // Must exist before queryDeviceBinding runs, because every request is added to it.
        disposables = new CompositeDisposable();

        // Gateway MAC sent in every request this screen makes.
        gatewayMacId = getIntent().getStringExtra("extra_gateway_mac_id");

        // A Handler created with no argument uses the looper of the current thread, which here is
        // the main thread, so the posted polls run on the UI thread.
        handler = new Handler();
        // The Timer is created idle; it is scheduled only once the binding check reports the
        // gateway as unbound.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(queryRunnable);
            }
        };

        countDownTimer = new CountDownTimer(2*60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 119500 ms left shows as 119 seconds.
                long timeInSecond = millisUntilFinished / 1000;
                timerText.setText(String.format(getString(AppResources.StringRes.hekanhu_second), timeInSecond));
            }

            @Override
            public void onFinish() {
                // Time ran out with no lock bound: stop polling and the GIF, then go to the
                // failure screen.
                resetState();
                exitWithFailure();
            }
        };
        countDownTimer.start();

        // Kicks off the flow; everything after this point is driven by the response callbacks.
        queryDeviceBinding(gatewayMacId);

        // Registers this screen so ActivityCollector.finishAll in goBack can close it with the
        // rest of the flow.
        ActivityCollector.getInstance().addActivity(this);

    }

    /**
     * Reads the raw JSON body by hand rather than using a typed result: it expects code, then
     * data.bind, data.own and data.mac_name. A missing key throws JSONException and leads to the
     * failure screen.
     */
    private void queryDeviceBinding(final String gatewayMacId){
        disposables.add(ApiClient.getInstance().createService(CameraService.class).getCameraList(gatewayMacId, UserInfo2.getInstance().getLoginAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // The body can be read only once; an IOException here is caught below
                            // and ends in exitWithFailure.
                            String value = responseBody.string() ;

                            JSONObject json = new JSONObject(value);

                            int code = json.getInt("code");
                            if (code == 0){
                                // When code is 0 but data is absent, no branch runs, so the screen
                                // waits until the countdown ends.
                                if (json.has("data")){
                                    JSONObject data = json.getJSONObject("data");

                                    boolean bind = data.getBoolean("bind");
                                    if (bind){

                                        boolean own = data.getBoolean("own");
                                        if (own){

                                            LOG.debug("device is bind by yourself");

                                            String macName = data.getString("mac_name");

                                            if (TextUtils.isEmpty(macName)){
                                                macName = "";
                                            }

                                            // The gateway already belongs to this user, so
                                            // matching is stopped and all timers are reset before
                                            // the configuration screen opens with the stored name.
                                            stopGatewayMatch(gatewayMacId);
                                            resetState();

                                            LockConfigActivity.start(GatewayQueryDeviceActivity.this, gatewayMacId, true, macName,
                                                    true, urlBindJump);


                                        }else {

                                            // The gateway is owned by someone else: matching, the
                                            // countdown and the GIF stop. The dialog's confirm
                                            // button closes this screen and opens the device list.
                                            // The poll Timer was never scheduled on this path.
                                            LOG.debug("device is bind by other");
                                            stopGatewayMatch(gatewayMacId);
                                            cancelCountDown();
                                            ThreadHelper.runOnMain(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((GifDrawable) waitingView.getDrawable()).stop();
                                                }
                                            });
                                            DialogUtils.createSingleButtonDialog(GatewayQueryDeviceActivity.this, getString(AppResources.StringRes.hekanhu_please_unbind_first),
                                                    AppResources.StringRes.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                                        @Override
                                                        public void onClick2() {
                                                            finish();
                                                            DeviceListActivity.launch(GatewayQueryDeviceActivity.this);
                                                        }
                                                    }).show();

                                        }

                                    }else {
                                        // 开始定时器，开始发送查询的请求
                                        LOG.debug("device is not bind");
                                        // First poll after 100 ms, then one every 1000 ms; each
                                        // tick only posts queryRunnable to the main handler.
                                        timer.schedule(timerTask, 100, 1000);
                                    }

                                }

                            }else {
                                // 失败，退出提示
                                exitWithFailure();
                            }
                        } catch (IOException | JSONException e) {
                            // Unreadable body or malformed JSON is treated like a server failure.
                            e.printStackTrace();
                            exitWithFailure();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // handleRequestError comes from BaseActivity; after it runs, the screen
                        // still exits to the failure screen.
                        handleRequestError(e);
                        exitWithFailure();
                        LOG.error(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 访问网关，查询该网关下的智能锁列表
     */
    private void queryDevices(){

        LOG.debug("start time task");

        // A non-zero code is ignored without stopping anything, so the next tick simply asks
        // again.
        disposables.add(ApiClient.getInstance().createService(LockService.class).findGatewayDevice(gatewayMacId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<GatewayDeviceList>>() {
                    @Override
                    public void onNext(Result<GatewayDeviceList> gatewayDeviceListResult) {
                        if (gatewayDeviceListResult.getCode() == 0){
                            LOG.debug("gateway query device successful");

                            deviceList = gatewayDeviceListResult.getData();
                            devices = deviceList.getDevice_list();

                            // stopTimer sets timer to null, so a poll response that arrives after
                            // binding has begun sees null here and cannot start a second
                            // bindDevice.
                            if (timer != null && devices != null && devices.size() > 0){

                                stopTimer();
                                // Drops polls that the Timer had already posted before it was
                                // cancelled.
                                handler.removeCallbacks(queryRunnable);

                                // Only the first device in the list is bound; any others are
                                // ignored.
                                GatewayDevice gatewayDevice = devices.get(0);
                                bindDevice(gatewayDevice.getDevice_id());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error(e.toString());
                        // A failed poll shows a network error but leaves the Timer running, so
                        // polling continues until the countdown ends.
                        showNetworkError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    private void bindDevice(String deviceId){

        // Adds the found lock to the gateway. Success opens LockConfigActivity with an empty name;
        // any non-zero code or error exits to the failure screen.
        disposables.add(ApiClient.getInstance().createService(LockService.class).addGatewayDevice(gatewayMacId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {

                        dismissLoadingDialog();

                        if (result.getCode() == 0){
                            resetState();
                            LockConfigActivity.start(GatewayQueryDeviceActivity.this, gatewayMacId, false, "",
                                    true, urlBindJump);

                        }else {

                            exitWithFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error(e.toString());
                        handleRequestError(e);
                        exitWithFailure();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Fire-and-forget request whose result is only logged. Its Disposable is ignored in
     * onSubscribe, so the request is not cancelled when this screen is destroyed.
     */
    private void stopGatewayMatch(String gatewayMacId){

        ApiClient.getInstance().createService(LockService.class).stopGatewayMatch(gatewayMacId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.getCode() == 0){
                            LOG.debug("gateway stop match successful");
                        }else {
                            LOG.debug("gateway stop match failed, error code is " + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Teardown order: release audio, cancel in-flight requests, drop queued polls, then stop the
     * timer, countdown and GIF, and finally cancel the task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        disposables.dispose();
        handler.removeCallbacks(queryRunnable);
        // resetState may already have run; repeat calls do nothing more because stopTimer and
        // cancelCountDown null their fields.
        resetState();

        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Without a jump URL the user returns to the device list; otherwise the URL is opened as a
     * data-only intent. finishAll then closes every collected activity in the flow.
     */
    private void goBack(){
        if (TextUtils.isEmpty(urlBindJump)){
            DeviceListActivity.launch(this);
        }else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(urlBindJump));
            this.startActivity(intent);
        }

        ActivityCollector.getInstance().finishAll();

        finish();

    }

    /**
     * Setting timer to null also signals to the poll callback that binding has started.
     */
    private void stopTimer(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    private void cancelCountDown(){
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops polling and the countdown, then posts the GIF stop through ThreadHelper.runOnMain.
     */
    private void resetState(){
        stopTimer();
        cancelCountDown();
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                ((GifDrawable) waitingView.getDrawable()).stop();
            }
        });
    }

    private void exitWithFailure(){
        finish();
        // Finishes this screen and opens the failure screen, passing 2 and the jump URL along.
        GatewayConnectFailedActivity.start(this, 2, urlBindJump);
    }


    /**
     * 播放语音提示
     */
    private void playPrompt(){
        // Releases any earlier player so a repeated resume never leaves two players alive.
        releaseMediaPlayer();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource("http://media.example/hjkhsld/upload/data/file/upload/prompt/setLockIntoMatchingState.mp3");
            // Loading happens asynchronously; the listener starts playback once the stream is
            // ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // If the data source cannot be set, the error is only printed and no prompt plays.
            e.printStackTrace();
        }
    }

    private void releaseMediaPlayer(){
        if (mediaPlayer != null){
            // stop is called only while the player is playing; release always runs and the field
            // is cleared afterwards.
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The voice prompt replays each time the screen comes back to the foreground.
        playPrompt();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops as soon as the screen is no longer visible.
        releaseMediaPlayer();
    }
}
