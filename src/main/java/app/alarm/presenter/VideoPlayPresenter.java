/*
 * Presenter for a device video screen: it sends DeviceApi requests for the stream address,
 * keep-alive, stream close, firmware, device info, cover upload and control commands, and passes
 * results to the FirmwareView. Most request subscriptions go into one CompositeDisposable. A
 * separate keep-alive timer is held in its own disposable, and release() cuts both. A call-waiting
 * tone plays on a MediaPlayer guarded by this object's monitor. A generation counter lets
 * stopPlayer or a newer play request win over an older one that is still preparing.
 * scheduleTimeout repeats keepRtmpAddress until cancelTimer, a new schedule or release() stops it.
 */
package app.alarm.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;

import app.R;
import app.smarthome.util.ApiSigner;
import app.log2.SessionHolder;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.session2.AppSession;
import smarthome.remote.api.DeviceApi;

import com.evrerel.universalapp.smarthome.alarmlock.view.FirmwareView;
import com.evrerel.universalapp.smarthome.alarmlock.view.ToggleStateView;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class VideoPlayPresenter implements ToggleStateView {
    /**
     * Receives the success and error callbacks of the tracked requests; keep-alive and close
     * requests never report to it.
     */
    public FirmwareView view;
    public DeviceApi repository;
    /**
     * The current call-waiting player; it is read and replaced only while holding this object's
     * monitor, and always released before being set to null.
     */
    public MediaPlayer player;
    /**
     * Used only to skip the call-waiting sound when its MacType is LOCK; a null device still
     * plays.
     */
    public BindedDeviceModel device;
    /**
     * Backs isEnabled and setEnabledState; no other method here reads it.
     */
    private boolean active;
    /**
     * Bumped by each playCallWaitingSound run and by stopPlayer; a preparing player is kept only
     * if the count is unchanged when prepare() returns.
     */
    private int playGeneration;
    public TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh.videoplay");
    /**
     * Holds request subscriptions so release() can cancel them together; once disposed, RxJava
     * disposes anything added later at once.
     */
    public CompositeDisposable disposables;
    /**
     * Keep-alive timer, kept apart from disposables so it can be replaced or cancelled on its own.
     */
    public Disposable timerDisposable;

    public VideoPlayPresenter(FirmwareView view, BindedDeviceModel device) {
        this.view = view;
        this.device = device;
        this.repository = new DeviceApi();
        disposables = new CompositeDisposable();
    }

    /**
     * Builds the query string first, then signs the same four values together with the path
     * Constant.SERVER_ADDRESS + "/" + macId + "/playback", and appends the nonce, time and sign
     * the signer returns. The signed values must match those in the query, so the token and device
     * id are read for both. For macId "A1", the signed path ends in "/A1/playback".
     */
    public String buildPlaybackUrl(String macId, String hlsJsonUrl) {
        String appName = "hejiaqin";
        String authorizationToken = SessionHolder.getInstance().getToken();
        String url = hlsJsonUrl + "?mac_id=" + macId + "&AuthorizationToken=" + authorizationToken + "&AppName=" + appName + "&DeviceId=" + CommonUtil.getDeviceId5(AppSession.getInstance().getContext());
        // TreeMap iterates its keys in sorted order, so the signer sees the header values in a
        // fixed order.
        TreeMap<String, String> header = new TreeMap<>();
        header.put("AppName", appName);
        header.put("AuthorizationToken", SessionHolder.getInstance().getToken());
        header.put("DeviceId", CommonUtil.getDeviceId5(AppSession.getInstance().getContext()));
        header.put("mac_id", macId);
        String path = Constant.SERVER_ADDRESS + "/" + macId + "/playback";
        Map<String, String> signParams = ApiSigner.signParams(header, path);
        url = url + "&nonce=" + signParams.get("nonce") + "&time=" + signParams.get("time") + "&sign=" + signParams.get("sign");
        return url;
    }


    /**
     * 视频对讲 计时保活
     *
     * @param deviceId        设备mac ID
     * @param nextTimeoutTime 超时时长，单位：s；保活间隔为该时长-10s，不大于0时取该时长
     */
    public void scheduleTimeout(final String deviceId, int nextTimeoutTime) {
        // Any earlier timer is cancelled first, so at most one keep-alive loop runs at a time, and
        // a non-positive timeout simply stops the loop.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        if (nextTimeoutTime <= 0) {
            return;
        }

        // Pings 10 s before the timeout: 60 gives a tick every 50 s, while 8 gives -2, so the
        // period falls back to 8 s. Observable.interval waits one full period before the first
        // tick and repeats until disposed.
        int keepAlivePeriod = nextTimeoutTime - 10;
        timerDisposable = Observable.interval(keepAlivePeriod > 0 ? keepAlivePeriod : nextTimeoutTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Ticks are observed on the main thread, and each one sends a keep-alive
                        // for the same device id captured at scheduling time.
                        keepRtmpAddress(deviceId);
                    }
                });
    }


    /**
     * Stops the keep-alive loop; the disposed reference is kept, and disposing it again does
     * nothing.
     */
    public void cancelTimer() {
        if (timerDisposable != null)
            timerDisposable.dispose();
    }


    /**
     * 查询流地址
     */
    public void getFlvAddress(final String sn) {
        logger.debug("begin getFlvAddress");
        // On code 0 the stream address and its timeout go to the view. A non-zero code is only
        // logged and the view is not told, while a transport error is shown as a toast.
        disposables.add(repository.getFlvStream(sn)
                .subscribeWith(new DisposableObserver<Result<FlvModel>>() {

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Result<FlvModel> result) {
                        if (result.getCode() == 0) {
                            logger.debug("getFlvAddress success:");
                            view.showUpgradeProgress(result.getData().getFlv(), result.getData().getTimeout());

                        } else {
                            logger.error("get getFlvAddress fail:" + result.getMsg());
                        }
                    }
                }));
    }


    /**
     * 保活
     */
    private void keepRtmpAddress(String sn) {
        // This subscription is not added to disposables, so release() does not cancel it; every
        // outcome is only logged.
        repository.renameDevice(sn).subscribe(new Observer<InnerBaseResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(InnerBaseResult result) {
                if (result.getCode() == 0) {
                    logger.debug("keepRtmpAddress success:" + result.toString());
                } else {
                    logger.error("keepRtmpAddress fail:" + result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 关闭流
     */
    public void closeRtmpAddress(String sn) {
        // Like the keep-alive, this request is not tracked in disposables and release() does not
        // cancel it; its outcome is only logged.
        repository.unbindDevice(sn).subscribe(new Observer<InnerBaseResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(InnerBaseResult result) {
                if (result.getCode() == 0) {
                    logger.debug("closeRtmpAddress success:" + result.toString());
                } else {
                    logger.error("closeRtmpAddress fail:" + result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean isEnabled() {
        return active;
    }

    @Override
    public void setEnabledState(boolean enabled) {
        active = enabled;
    }


    public void checkUpdate(String sn) {

        disposables.add(repository.getFirmwareInfo(sn)
                .subscribeWith(new DisposableObserver<FirmWareResult>() {
                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(FirmWareResult result) {
                        // Codes here are strings. With code "0" and a non-null update type, type
                        // "1" shows the firmware info with false and type "2" with true, each
                        // passing the force flag. Any other type means no update and is only
                        // logged.
                        if (result.getCode().equals("0")) {
                            logger.debug(result.toString());
                            FirmWare firmWare = result.getData();
                            if (firmWare != null && firmWare.getUpdate_type() != null) {
                                // Exceptions thrown while reading the data or showing the firmware
                                // info are caught and logged here.
                                try {
                                    if (firmWare.getUpdate_type().equals("1")) {
                                        view.showFirmwareInfo(false, firmWare.isIs_force(), firmWare);

                                    } else if (firmWare.getUpdate_type().equals("2")) {
                                        view.showFirmwareInfo(true, firmWare.isIs_force(), firmWare);

                                    } else {
                                        logger.debug("checkUpdate:无须升级");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    logger.debug("checkUpdate:解析数据出错：" + e.toString());
                                }

                            }

                        } else {
                            logger.debug("checkUpdate:获取固件信息失败：" + result.getMessage());
                        }
                    }
                })
        );
    }


    public void notifyOwnerToUpdate(String sn) {
        // The outcome is only logged; the view hears nothing of success, failure or transport
        // errors.
        disposables.add(repository.queryMacDevice(sn)
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getCode() == 0) {
                            logger.debug("notifyOwnerToUpdate success");
                        } else {
                            logger.error(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    public void updateDeviceCover(String coverPath, final String sn) {
        final File coverFile = new File(coverPath);
        disposables.add(repository.uploadDeviceImage(sn, coverPath)
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {

                        logger.debug(yooCamBaseResult.getCode().equals("0") ? "update device cover successfully" : "update device cover failed");
                        // The local cover file is deleted after any response, whether the code is
                        // "0" or not. On a transport error onError runs instead, and the file
                        // stays.
                        if (coverFile != null && coverFile.exists()) {
                            logger.debug("upload cover success delete file");
                            coverFile.delete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("update cover" + e.toString() + e.getMessage());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    public void sendControlLongClick(String mac_id, final String control, final boolean isPress) {
        logger.debug("send control long click " + control + ", " + isPress);
        // On code "0" the view receives the control and press state that were sent; other codes
        // are only logged, and errors are shown as a toast.
        disposables.add(repository.setRecordingState(mac_id, control, isPress)
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        if ("0".equals(result.getCode())) {
                            view.showNameUpdate(control, isPress);
                        } else {
                            logger.error("get alarmConfig fail code not 0");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("云台" + e.getMessage());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 查询设备运行状态
     */
    public void getSimpleDeviceInfo(final String mac_id) {
        disposables.add(repository.getDeviceSimpleInfo(mac_id)
                .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {

                    @Override
                    public void onNext(DeviceSimpleInfoResult result) {
                        logger.debug("getSimpleDeviceInfo success:" + result);
                        // Only "0" updates the view. "3006" shows a short toast from a string
                        // resource, and any other code is dropped without notice.
                        if (result.getCode().equals("0")) {
                            view.showDeviceDetail(result.getData());
                        } else {
                            if (result.getCode().equals("3006")) {
                                ToastUtil.showShortMessage(AppSession.getInstance().getContext().getString(R.string.hekanhu_device_offline_unable_get_config));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    public void playCallWaitingSound() {
        if (device != null && device.getMacType() == MacType.LOCK) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final int generation;
                // Under the lock, any current player is stopped and released and a new generation
                // is claimed, so a later stopPlayer or play request can mark this run as stale.
                synchronized (VideoPlayPresenter.this) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        player.release();
                        player = null;
                    }
                    generation = ++playGeneration;
                }
                final MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaPlayer.setDataSource("http://oss.media.example/hjkhsld/upload/data/file/upload/prompt/call_waiting.mp3");
                    // Starts mp only if it is still the installed player and not already playing,
                    // so a discarded player is never started and none starts twice.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            synchronized (VideoPlayPresenter.this) {
                                if (player == mp && !mp.isPlaying()) {
                                    mp.start();
                                }
                            }
                        }
                    });
                    // prepare() blocks until the remote file is ready, so it runs outside the
                    // lock; stopPlayer is not held up meanwhile.
                    mediaPlayer.prepare();
                    synchronized (VideoPlayPresenter.this) {
                        // If stopPlayer or another play call bumped the generation during prepare,
                        // this player is stale and released instead of installed. For example,
                        // this run claims 3, a stop makes it 4, and since 3 != 4 nothing plays.
                        if (generation == playGeneration) {
                            player = mediaPlayer;
                            mediaPlayer.start();
                        } else {
                            mediaPlayer.release();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // A data-source or prepare failure releases the new player; the previous one
                    // was already released, so nothing plays.
                    mediaPlayer.release();
                }
            }
        });
    }

    public void stopPlayer() {
        synchronized (this) {
            // Bumping the generation first makes any play request still in prepare discard its
            // player when it finishes.
            playGeneration++;
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        }
    }


    public void switchDeviceMode(String sn) {
        // The loading view is hidden on both onNext and onError. Integer code 0 calls
        // showUpgradeFailure, and any other code shows a request-error toast.
        view.showLoadingView("");
        disposables.add(repository.addShareUserDevice(sn)
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        view.hideLoadingView();
                        if (result.getCode() == 0) {
                            view.showUpgradeFailure();
                        } else {
                            ToastUtil.showShortMessage(AppSession.getInstance().getContext().getString(R.string.hekanhu_request_error));
                        }
                        logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        logger.error(e.getMessage());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    public void setDeviceStandby(String sn) {

        // The loading view is hidden on both paths. String code "0" calls showUpgradeSuccess, and
        // any other code shows a request-error toast.
        view.showLoadingView("");
        disposables.add(repository.getDeviceStatus(sn)
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {


                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        view.hideLoadingView();
                        if (yooCamBaseResult.getCode().equals("0")) {
                            view.showUpgradeSuccess();
                        } else {
                            ToastUtil.showShortMessage(AppSession.getInstance().getContext().getString(R.string.hekanhu_request_error));
                        }
                        logger.debug("设置设备待机状态 " + yooCamBaseResult.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        logger.debug("设置设备待机状态 " + e.getMessage());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Cancels the tracked requests and the keep-alive timer but leaves the player and the
     * untracked keep-alive and close requests alone; stopPlayer must be called separately.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

}
