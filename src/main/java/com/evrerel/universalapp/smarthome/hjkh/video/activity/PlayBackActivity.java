/*
 * Runs playback for one bound camera with two tabs, cloud and TF card, and swaps one container
 * between playback fragments and web pages for "no card" or "cloud not opened". onCreate reads the
 * device from the intent and builds the fragments. checkCloudSwitch then picks the first tab, and
 * queryTfCardInfo asks the device for card info over P2P. That reply arrives later in
 * onEventMessage and sets tfStatus. switchPlayback routes every tab change: it checks the network
 * flag, fetches device info the first time the cloud tab opens and re-enters itself once it
 * arrives, and picks the TF fragment or the no-card page from tfStatus. Requests run through
 * RxJava into a CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.main.R;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.smarthome.event.RefreshEvent;
import app.net.api.FlagStore;
import app.net.api.RetrofitHelper;
import app.video.fragment.CloudPlaybackFragment;
import app.web.page.WebPageFragment;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.UrlHelper;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceConfigModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.ui.CloudPlayBackFragment;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayBackActivity extends BaseActivity implements View.OnClickListener, BaseEventCallback.OnEventListener {

    /**
     * Static so the anonymous observers and callbacks can log through getLogger without holding
     * their own logger.
     */
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private RelativeLayout titleLayout;
    private RelativeLayout cloudTitleLayout;
    private TextView cloudTitleText;
    private View cloudTitleLine;
    private RelativeLayout tfTitleLayout;
    private TextView tfTitleText;
    private View tfTitleLine;

    private FrameLayout container;
    private ProgressBar loadingBar;

    /**
     * Current tab. hideSoftInput reads it to decide which fragment's screenshot preview to hide.
     */
    private boolean cloudMode;
    /**
     * Read from the intent in onCreate. When true, the cloud fragment is built with
     * alarmStartTime, which defaults to 0 if the extra is absent.
     */
    private boolean fromAlarm = false;
    private long alarmStartTime;
    private RelativeLayout noNetLayout;

    private BindedDeviceModel deviceModel;
    private String deviceId;
    private Handler handler;

    private View popUpView;

    private ImageView backButton;
    private DeviceSimpleInfoEntity deviceInfo;

    /**
     * These fragments are kept and reused across tab switches, so each replace puts the same
     * instance back into the container.
     */
    private CloudPlayBackFragment cloudFragment;
    private CloudPlaybackFragment tfFragment;
    private WebPageFragment noTFCardFragment;
    private WebPageFragment notOpenCloudFragment;

    /**
     * Set true only after a format request returns code "0".
     */
    private boolean formatted = false;
    /**
     * 0 while the TF card reply is pending, 1 when the card reports sdExist 1 or 2, and 2
     * otherwise. onClick refuses the TF tab while this is 0, and switchPlayback shows the no-card
     * page for 2.
     */
    private int tfStatus = 0;

    /**
     * The extra keys must match the ones onCreate reads back. "intent_device_model" is required,
     * because onCreate calls getDeviceId on it.
     */
    public static void start(Context context, BindedDeviceModel deviceModel, DeviceSimpleInfoEntity deviceSimpleInfoEntity) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra("intent_device_model", deviceModel);
        intent.putExtra("extra_device_info", deviceSimpleInfoEntity);
        context.startActivity(intent);
    }

    /**
     * Sets the alarm flag and start time, so the cloud fragment opens at that time instead of the
     * default position.
     */
    public static void startFromAlarm(Context context, BindedDeviceModel deviceModel, long alarmStartTime) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra("intent_device_model", deviceModel);
        intent.putExtra("is_from_alarm_video", true);
        intent.putExtra("alarm_video_start_time", alarmStartTime);
        context.startActivity(intent);
    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * Must run after deviceModel is set, because it reads the shared and offline status. The TF
     * tab is hidden for shared or offline devices. The loading bar stays visible until a tab
     * decides what to show.
     */
    private void initViews() {
        titleLayout = findViewById(R.id.rl_title);
        backButton = findViewById(R.id.iv_back);

        cloudTitleLayout = findViewById(R.id.rl_title_cloud);
        cloudTitleText = findViewById(R.id.tv_title_cloud);
        cloudTitleLine = findViewById(R.id.view_line_cloud);

        tfTitleLayout = findViewById(R.id.rl_title_tf);
        tfTitleText = findViewById(R.id.tv_title_tf);
        tfTitleLine = findViewById(R.id.view_line_tf);

        popUpView = findViewById(R.id.view_pop_up);

        noNetLayout = findViewById(R.id.rl_no_net);
        container = findViewById(R.id.view_container);

        loadingBar = findViewById(R.id.loading);
        loadingBar.setVisibility(View.VISIBLE);

        cloudTitleLayout.setOnClickListener(this);
        tfTitleLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if (deviceModel.isSharedDevice() || deviceModel.getStatus() == DeviceStatus.offline) {
            tfTitleLayout.setVisibility(View.GONE);
        } else {
            tfTitleLayout.setVisibility(View.VISIBLE);
        }

        // The detector is fed only by touches on the popup, so an upward fling over the popup
        // dismisses it (see gestureListener).
        gestureDetector = new GestureDetector(this, gestureListener);
        popUpView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    /**
     * Cancels any pending auto-hide and closes the popup first, so a preview from the old tab
     * cannot linger. It then restyles both tab titles for the chosen tab before deciding what goes
     * into the container.
     */
    private void switchPlayback(boolean cloud) {
        handler.removeCallbacks(hideRunnable);
        hideSoftInput();
        cloudMode = cloud;

        cloudTitleText.setTextColor(getResources().getColor(cloud ? R.color.hekanhu_color_black_1 : R.color.hekanhu_grey99_color));
        cloudTitleLine.setVisibility(cloud ? View.VISIBLE : View.GONE);

        tfTitleText.setTextColor(getResources().getColor(cloud ? R.color.hekanhu_grey99_color : R.color.hekanhu_color_black_1));
        tfTitleLine.setVisibility(cloud ? View.GONE : View.VISIBLE);

        // With the network flag off, only the no-net layout shows and no fragment is committed for
        // either tab.
        if (!FlagStore.getInstance().isEnabled()) {
            noNetLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        } else {

            noNetLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            if (cloud) {
                // Recreated here if it was ever cleared, using the same alarm-or-default choice as
                // onCreate.
                if (cloudFragment == null) {
                    cloudFragment = fromAlarm ? CloudPlayBackFragment.newInstance(deviceId, alarmStartTime) : CloudPlayBackFragment.newInstance(deviceId);
                }
                // First cloud visit: the container stays hidden and loadDeviceInfo is called. When
                // it gets code "0" with non-null data, it stores the data and calls back into this
                // method with true, which then takes the else branch. Example: deviceInfo is null,
                // the reply is code "0", setDeviceInfo runs, and switchPlaybackMode(true) commits
                // either cloudFragment or the not-open page.
                if (deviceInfo == null) {
                    container.setVisibility(View.GONE);
                    loadDeviceInfo();
                } else {
                    loadingBar.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                    // A cloud_status of "0" means the cloud page is replaced by the not-open web
                    // page. The status must not be null, since equals is called on it.
                    if (deviceInfo.getCloud_status().equals("0")) {
                        showNotOpenCloudFragment();
                    } else {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.view_container, cloudFragment, CloudPlayBackFragment.TAG)
                                .commit();
                    }
                }
            } else {

                loadingBar.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                // Only status 2 gives the no-card page. A status of 0, which happens when
                // checkCloudSwitch opens this tab before the card reply, still commits the TF
                // fragment.
                if (tfStatus == 2) {
                    showNoTFCardFragment();
                } else {
                    if (tfFragment == null) {
                        tfFragment = CloudPlaybackFragment.newInstance(deviceId);
                    }
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.view_container, tfFragment, CloudPlaybackFragment.tag)
                            .commit();
                }
            }
        }
    }

    /**
     * These static accessors let anonymous observers reach the activity's private state through an
     * explicit activity reference.
     */
    public static ProgressBar getLoadingBar(PlayBackActivity playBackActivity) {
        return playBackActivity.loadingBar;
    }

    public static DeviceSimpleInfoEntity getDeviceInfo(PlayBackActivity playBackActivity) {
        return playBackActivity.deviceInfo;
    }

    public static DeviceSimpleInfoEntity setDeviceInfo(PlayBackActivity playBackActivity, DeviceSimpleInfoEntity result) {
        playBackActivity.deviceInfo = result;
        return result;
    }

    public static void switchPlaybackMode(PlayBackActivity activity, boolean cloud) {
        activity.switchPlayback(cloud);
    }

    public static void showMessage(PlayBackActivity playBackActivity, String msg) {
        playBackActivity.showToast(msg);
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. The disposable goes into
     * disposables, so onDestroy cancels a request still in flight. Any delivered result hides the
     * loading bar.
     */
    private void loadDeviceInfo() {
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class).getSimpleDeviceInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
                    @Override
                    public void onNext(DeviceSimpleInfoResult deviceSimpleInfoResult) {
                        getLoadingBar(PlayBackActivity.this).setVisibility(View.GONE);
                        if (deviceSimpleInfoResult.getCode().equals("0")) {
                            getLogger().debug("getSimpleDeviceInfo success");
                            setDeviceInfo(PlayBackActivity.this, deviceSimpleInfoResult.getData());

                            // This null check stops a loop. Without it, null data would make
                            // switchPlayback call loadDeviceInfo again and again.
                            if (getDeviceInfo(PlayBackActivity.this) != null) {
                                switchPlaybackMode(PlayBackActivity.this, true);
                            }
                        } else {
                            // Code "3006" shows the offline message; any other non-"0" code shows
                            // a generic failure message.
                            if (deviceSimpleInfoResult.getCode().equals("3006")) {
                                showMessage(PlayBackActivity.this, getString(R.string.hekanhu_device_offline_unable_get_config));
                            } else {
                                showMessage(PlayBackActivity.this, getString(R.string.hekanhu_request_error));
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        getLogger().error(e.toString());
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Builds the no-card web page once and caches it. It passes along this activity's own intent
     * extras, with false, 0 or null when one is absent, and uses a fixed no-card URL.
     */
    private void ensureNoTFCardFragment() {
        if (noTFCardFragment == null) {
            noTFCardFragment = new WebPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
            bundle.putString("url", Constant.getNoTFCardUrl());
            bundle.putInt("res_id", getIntent().getIntExtra("res_id", 0));
            bundle.putString("content_name", getIntent().getStringExtra("content_name"));
            bundle.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", false));
            bundle.putString("data", getIntent().getStringExtra("data"));
            bundle.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
            noTFCardFragment.setArguments(bundle);
        }
    }

    /**
     * Requires deviceInfo to be set, because the URL adds the cloud status to the device id.
     * switchPlayback only reaches this after its non-null check. The URL is fixed at the first
     * call, so a later cloud status change does not reach a cached page.
     */
    private void ensureNotOpenCloudFragment() {
        if (notOpenCloudFragment == null) {
            notOpenCloudFragment = new WebPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
            bundle.putString("url", UrlHelper.appendDeviceParams(this, Constant.getNotOpenClouodUrl(), deviceId, deviceInfo.getCloud_status()));
            bundle.putInt("res_id", getIntent().getIntExtra("res_id", 0));
            bundle.putString("content_name", getIntent().getStringExtra("content_name"));
            bundle.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", false));
            bundle.putString("data", getIntent().getStringExtra("data"));
            bundle.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
            notOpenCloudFragment.setArguments(bundle);
        }
    }

    public static void showLoading(PlayBackActivity playBackActivity, String msg) {
        playBackActivity.showLoadingDialog(msg);
    }

    public static void dismissLoadingStatic(PlayBackActivity playBackActivity) {
        playBackActivity.dismissLoadingDialog();
    }

    /**
     * Created in onCreate before any request is made and disposed in onDestroy.
     */
    private CompositeDisposable disposables;

    {
        new ArrayList<>();
        new ArrayList<>();
    }

    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hekanhu_activity_play_back);
        // Registered here and unregistered in onDestroy. Any RefreshEvent closes this screen (see
        // onMessageEvent).
        EventBus.getDefault().register(this);
        disposables = new CompositeDisposable();
        deviceModel = getIntent().getParcelableExtra("intent_device_model");
        fromAlarm = getIntent().getBooleanExtra("is_from_alarm_video", false);
        alarmStartTime = getIntent().getLongExtra("alarm_video_start_time", 0);
        deviceId = deviceModel.getDeviceId();

        handler = new Handler();
        // The handler and deviceModel must both exist before initViews and the tab selection
        // below, which use them.
        initViews();

        // Built here as well as lazily in switchPlayback. These may replace instances that
        // checkCloudSwitch would otherwise have created, because checkCloudSwitch runs after this.
        cloudFragment = fromAlarm ? CloudPlayBackFragment.newInstance(deviceId, alarmStartTime) : CloudPlayBackFragment.newInstance(deviceId);
        tfFragment = CloudPlaybackFragment.newInstance(deviceId);
        new DeviceSettingsStore(this);
        ensureNoTFCardFragment();
        // The tab is chosen before the TF query is sent, so a TF tab chosen here always sees
        // tfStatus 0.
        checkCloudSwitch();
        queryTfCardInfo();
    }

    /**
     * Removing the old hide callback gives each new preview the full 2000 ms before hideRunnable
     * closes it. The gallery button opens the album in video mode for recordings and in picture
     * mode for screenshots, and it closes the popup.
     */
    private void showScreenshotPreview(String str, final boolean video) {
        handler.removeCallbacks(hideRunnable);
        Button openGalleryButton = popUpView.findViewById(R.id.btn_open_gallery);
        TextView tv = popUpView.findViewById(R.id.tv_message);
        openGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video) {
                    AlbumActivity.startWithVideo(PlayBackActivity.this, getDeviceId(PlayBackActivity.this), getDeviceModel(PlayBackActivity.this).getDeviceName(), true);
                } else {
                    AlbumActivity.start(PlayBackActivity.this, getDeviceId(PlayBackActivity.this), getDeviceModel(PlayBackActivity.this).getDeviceName());
                }
                hideSoftInput();
            }
        });
        tv.setText(str);
        popUpView.setVisibility(View.VISIBLE);
        handler.postDelayed(hideRunnable, 2000);
    }

    public static String getDeviceId(PlayBackActivity playBackActivity) {
        return playBackActivity.deviceId;
    }

    public static BindedDeviceModel getDeviceModel(PlayBackActivity playBackActivity) {
        return playBackActivity.deviceModel;
    }

    /**
     * Only entries whose function id is "7" have any effect. An "on" switch opens the cloud tab;
     * any other value hides the cloud tab and opens TF. With no such entry, neither tab is
     * selected and the loading bar stays until onPause. If several entries match, each one
     * switches and the last one wins. The config list must not be null.
     */
    private void checkCloudSwitch() {
        List<BindedDeviceConfigModel> configs = deviceModel.getFunctionConfig();
        for (BindedDeviceConfigModel config : configs) {
            switch (config.getFunctionId()) {
                case "7":
                    if (config.getSwitchKey().equals("on")) {
                        switchPlayback(true);
                    } else {
                        cloudTitleLayout.setVisibility(View.GONE);
                        switchPlayback(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading bar so it is not left spinning when the user comes back.
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void dismissLoadingOnError(PlayBackActivity playBackActivity) {
        playBackActivity.dismissLoadingDialog();
    }

    /**
     * Every touch on the window notifies the listener before normal dispatch, even when a child
     * view then consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (screenTouchListener != null) {
            screenTouchListener.onScreenTouch();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setTitleVisible(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        finish();
    }

    /**
     * Lets outside code override the value that onEventMessage would set.
     */
    public void setTfStatus(int tfStatus) {
        this.tfStatus = tfStatus;
    }

    public interface ScreenTouchListener {
        void onScreenTouch();
    }

    private ScreenTouchListener screenTouchListener;

    public void setScreenTouchListener(ScreenTouchListener screenTouchListener) {
        this.screenTouchListener = screenTouchListener;
    }

    /**
     * Posted by showScreenshotPreview with a 2000 ms delay, and removed again on each tab switch
     * or new preview.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideSoftInput();
        }
    };

    /**
     * Hides the screenshot popup and asks the fragment of the current tab to hide its own preview.
     * The isAdded check skips fragments that are not attached.
     */
    public void hideSoftInput() {
        popUpView.setVisibility(View.GONE);
        if (cloudMode) {
            if (cloudFragment != null && cloudFragment.isAdded()) {
                cloudFragment.hideScreenShotPreview();
            }
        } else {
            if (tfFragment != null && tfFragment.isAdded()) {
                tfFragment.hideScreenShotPreview();
            }
        }
    }

    /**
     * When a playback fragment of either type is found, it handles back and the activity stays
     * open. A web page, or no fragment, falls through to the default, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = findVisibleFragment(fragmentManager);
        if (fragment != null) {
            if (fragment instanceof CloudPlayBackFragment) {
                ((CloudPlayBackFragment) fragment).onBackPressed();
                return;
            } else if (fragment instanceof CloudPlaybackFragment) {
                ((CloudPlaybackFragment) fragment).onBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * onDown returns true so the detector keeps tracking the gesture and can report the fling. A
     * fling whose start Y minus end Y is over 100 px is an upward swipe. Example: from 500 to 350
     * gives 150, which is over 100, so the popup hides. A downward or short swipe returns false.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if ((e1.getY() - e2.getY()) > 100) {
                hideSoftInput();
                return true;

            } else {
                return false;
            }
        }
    };

    public DeviceSimpleInfoEntity getDeviceInfoEntity() {
        return deviceInfo;
    }

    /**
     * The TF tab is refused with a toast until the card reply sets tfStatus. A statistics event is
     * reported only after the switch actually runs.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_title_cloud) {
            switchPlayback(true);
        } else if (view.getId() == R.id.rl_title_tf) {
            if (tfStatus == 0) {
                showToast("正在获取TF卡信息，请稍候");
                return;
            }
            switchPlayback(false);
            AppStatistics.reportEvent("cards_clicks", AppConfig.deviceId,0);
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * The listener is registered before the request is sent, so the reply cannot arrive before
     * anyone is listening. onDestroy removes it.
     */
    private void queryTfCardInfo() {
        EventCallBack.getInstance().addCallbackListener(this);
        MediaControl.getInstance().p2pGetTFInfo(deviceId, "123456");
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // Code 770 carries a TFCardInfo. Other codes are ignored.
        if (eventMessage.getMessageCode() == 770) {
            TFCardInfo data = (TFCardInfo) eventMessage.getObject();
            String message;
            // The free and total sizes are only formatted into a log message. Only sdExist drives
            // tfStatus.
            if (data.getSdExist() == 1) {
                message = ("可用空间" + data.getSdFreeSize() + "MB\n总空间") +
                        data.getSdTotalSize() +
                        "MB";
            } else {
                message = "SD卡不存在";
            }

            // Both sdExist 1 and 2 count as a usable card (status 1). Any other value, including
            // 0, gives status 2, the no-card page.
            if (data.getSdExist() == 1 || data.getSdExist() == 2) {
                tfStatus = 1;
            } else {
                tfStatus = 2;
            }

            getLogger().debug("tf playback tf卡信息" + message);
        }
    }

    /**
     * Uses the same container tag as the not-open cloud page, so either page replaces the other.
     */
    public void showNoTFCardFragment() {
        ensureNoTFCardFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_container, noTFCardFragment, "WebViewFragment")
                .commit();
    }

    /**
     * Puts the no-card page behind the dialog first. Only the positive button starts a format; the
     * other button passes null.
     */
    public void showFormatDialog() {
        ensureNoTFCardFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_container, noTFCardFragment, "WebViewFragment")
                .commit();
        DialogUtils.createCommonDialog(this, "该卡需要格式化才可支持回放功能，是否格式化该卡？", "否", "是", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading(PlayBackActivity.this, "正在格式化");
                RetrofitHelper.getInstance().createService(CameraService.class).formatStorage(getDeviceId(PlayBackActivity.this))
                        .doOnNext(new Consumer<YooCamBaseResult>() {
                            @Override
                            public void accept(YooCamBaseResult baseResult) throws Exception {
                                if (baseResult.getCode().equals("0")) {
                                    getLogger().debug("format device success");
                                    Thread.sleep(10 * 1000);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<YooCamBaseResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Added to disposables so that leaving the screen during the
                                // format cancels delivery.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(YooCamBaseResult baseResult) {
                                dismissLoadingStatic(PlayBackActivity.this);
                                // On success, formatted is recorded and the TF tab is re-entered,
                                // so switchPlayback picks its content again from the current
                                // tfStatus.
                                if (baseResult.getCode().equals("0")) {
                                    getLogger().debug("format device success");
                                    setFormatted(PlayBackActivity.this, true);
                                    switchPlaybackMode(PlayBackActivity.this, false);
                                } else {
                                    showErrorMessage(PlayBackActivity.this, baseResult.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                getLogger().error("format device fail:" + e.toString());
                                dismissLoadingOnError(PlayBackActivity.this);
                                showNetworkError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }).show();
    }

    public static void showErrorMessage(PlayBackActivity playBackActivity, String msg) {
        playBackActivity.showToast(msg);
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setFormatted(PlayBackActivity playBackActivity, boolean formatted) {
        playBackActivity.formatted = formatted;
        return playBackActivity.formatted;
    }

    @Override
    public void onDestroy() {
        // Disposing before super stops any pending request from calling back into a destroyed
        // activity. Both event registrations are removed afterwards.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventCallBack.getInstance().removeListener(this);
    }

    public boolean isFormatted() {
        return formatted;
    }

    /**
     * The media list is not read. Only the hint text and picture mode are passed to the preview.
     */
    public void onScreenshotResult(List<MediaBean> dumps) {
        showScreenshotPreview(getString(R.string.hekanhu_screen_shot_success_hint), false);
    }

    /**
     * Same as onScreenshotResult, but opens the preview in video mode, so its gallery button opens
     * the album's video view.
     */
    public void onRecordResult(List<MediaBean> beans) {
        showScreenshotPreview(getString(R.string.hekanhu_video_record_success_hint), true);
    }

    public void showNotOpenCloudFragment() {
        ensureNotOpenCloudFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_container, notOpenCloudFragment, "WebViewFragment")
                .commit();
    }

    /**
     * Sends the platform media-scanner broadcast for this file, so a saved screenshot or recording
     * shows up in gallery apps.
     */
    public void scanMediaFile(File file) {
        Uri fileUri = Uri.fromFile(file);
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri);
        sendBroadcast(scanIntent);
    }
}
