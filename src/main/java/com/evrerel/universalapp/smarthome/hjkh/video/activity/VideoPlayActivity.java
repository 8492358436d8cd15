package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.alarm.presenter.VideoPlayPresenter;
import app.net.api.DeviceManager;
import app.speaker.AppResources;
import app.video.fragment.LockOpenRecordFragment;
import app.video.fragment.MusicPlayFragment;
import app.video.fragment.PtzControlFragment;

import com.evrerel.universalapp.smarthome.alarmlock.view.FirmwareView;
import com.evrerel.universalapp.smarthome.alarmlock.view.ToggleStateView;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.util.CommonUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

/**
 * The live view of a camera: asks the cloud for the camera's stream, plays it and keeps it alive,
 * and hosts the pan-tilt, comfort-music and lock-record panels of the device and the entry to its settings.
 */
public class VideoPlayActivity extends BaseActivity implements FirmwareView, OnVideoViewListener {

    private String deviceId;
    private VideoPlayPresenter presenter;
    private VideoPlayView videoPlayView;
    private TextView statusView;

    /** Opens the live view of the camera macId; backUrl is the page the app returns to. */
    public static void start11(Context context, String macId, String backUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("deviceId", macId);
        intent.putExtra("backUrl", backUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_video_play);
        deviceId = getIntent().getStringExtra("deviceId");
        videoPlayView = findViewById(AppResources.IdRes.vpv_live_view);
        statusView = findViewById(AppResources.IdRes.tv_live_status);
        videoPlayView.setOnVideoPlayViewListener(this);
        findViewById(AppResources.IdRes.tv_live_setting).setOnClickListener(v -> openSettings());
        presenter = new VideoPlayPresenter(this, DeviceManager.getInstance().getDeviceById(deviceId));

        if (savedInstanceState == null) {
            MusicPlayFragment musicFragment = new MusicPlayFragment();
            musicFragment.setSn(deviceId);
            getSupportFragmentManager().beginTransaction()
                    .add(AppResources.IdRes.fl_live_ptz, new PtzControlFragment())
                    .add(AppResources.IdRes.fl_live_music, musicFragment)
                    .add(AppResources.IdRes.fl_live_lock_records, new LockOpenRecordFragment())
                    .commit();
        }
        presenter.getFlvAddress(deviceId);
    }

    @Override
    public void onDestroy() {
        videoPlayView.playVideoStop();
        presenter.cancelTimer();
        presenter.closeRtmpAddress(deviceId);
        presenter.release();
        super.onDestroy();
    }

    /** The device's own settings page, by its kind, handed the page the app returns to (backUrl). */
    private void openSettings() {
        BindedDeviceModel device = DeviceManager.getInstance().getDeviceById(deviceId);
        String backUrl = getIntent().getStringExtra("backUrl");
        MacType type = device == null ? null : device.getMacType();
        if (type == MacType.LOCK) {
            LockCommonSettingActivity.start(this, deviceId, backUrl);
        } else if (type == MacType.CATEYE) {
            CatEyeCommonSettingActivity.openForDevice(this, deviceId);
        } else if (device != null && device.isSharedDevice()) {
            SharedDeviceSettingActivity.start(this, deviceId, device.getDeviceName());
        } else {
            DeviceSettingActivity.startDeviceSettings(this, deviceId, backUrl);
        }
    }

    public String getDeviceIdValue() {
        return deviceId;
    }

    public VideoPlayPresenter getPtzPresenter() {
        return presenter;
    }

    public ToggleStateView getVideoPresenterInterface() {
        return presenter;
    }

    /** One step of the pan-tilt head in a direction ("1" up, "2" down, "3" left, "4" right). */
    public void movePtz(String direction) {
        presenter.sendControlLongClick(deviceId, direction, true);
        presenter.sendControlLongClick(deviceId, direction, false);
    }

    /** The stream address found: play it, and keep it alive before its timeout (seconds). */
    @Override
    public void showUpgradeProgress(String flvUrl, int timeout) {
        videoPlayView.playVideoByRTMP(flvUrl, 0, MediaControl.PlayType.LIVE_TYPE, "", deviceId,
                CommonUtil.getDeviceId5(this) + Constant.DEVICE_ID_DECODE_SUFFIX, "");
        presenter.scheduleTimeout(deviceId, timeout);
    }

    @Override
    public void showFirmwareInfo(boolean hasNewVersion, boolean isForceUpgrade, FirmWare firmWare) {
    }

    @Override
    public void showDeviceDetail(DeviceSimpleInfoEntity deviceInfo) {
    }

    @Override
    public void showNameUpdate(String deviceName, boolean updateLocal) {
    }

    @Override
    public void showUpgradeSuccess() {
    }

    @Override
    public void showUpgradeFailure() {
    }

    @Override
    public void showLoadingView(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void showToastError(Throwable e) {
        showToast(getString(AppResources.StringRes.hekanhu_network_error));
    }

    @Override
    public void onVideoMessage(EventMessage eventMessage) {
        if (eventMessage.getMessageCode() == VideoPlayView.CONNECTION_LOST) {
            statusView.setText(AppResources.StringRes.hekanhu_network_error);
        }
    }

    @Override
    public void onLoading() {
        statusView.setText(AppResources.StringRes.loading);
    }

    @Override
    public void onHideLoading() {
        statusView.setText("");
    }

    @Override
    public void onPlayComplete() {
    }
}
