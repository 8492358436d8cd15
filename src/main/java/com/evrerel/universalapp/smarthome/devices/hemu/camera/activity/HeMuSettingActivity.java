package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.camera.hemu.HeMuCameraController;
import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.v2.settings.bean.BaseIntValueObject;
import com.v2.settings.bean.BaseStringValueObject;
import com.v2.settings.bean.General;
import com.v2.settings.bean.Profile;
import com.v2.settings.bean.SdCard;

/**
 * Settings of one camera, opened from the play screen's settings button with the camera's source
 * id (intent_key_src_id) and a request code. Its rows open the camera's alarm settings, detail,
 * recording duration and tracking (from the loaded settings: videoRecordTime; soundIDLoc,
 * motionTrack and their durations and volume), the SD card (for a camera that has one; the card's
 * state from the loaded settings, formatting from the camera's sdFormat support) and the users it
 * is shared with.
 */
public class HeMuSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String srcId;

    public static void start(Activity activity, String srcId, int requestCode) {
        Intent intent = new Intent(activity, HeMuSettingActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_activity_hemu_setting);
        srcId = getIntent().getStringExtra("intent_key_src_id");
        if (TextUtils.isEmpty(srcId)) {
            finish();
            return;
        }
        for (int id : new int[]{AppResources.IdRes.iv_back, AppResources.IdRes.rl_alarm_set, AppResources.IdRes.rl_camera_detail,
                AppResources.IdRes.rl_video_record, AppResources.IdRes.rl_track, AppResources.IdRes.rl_share_user, AppResources.IdRes.rl_sdcard}) {
            findViewById(id).setOnClickListener(this);
        }
        CameraItemInfo camera = HeMuCameraController.getInstance2().getCameraInfo(srcId);
        findViewById(AppResources.IdRes.rl_sdcard).setVisibility(camera != null && camera.isSupportSdcard() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.iv_back) {
            finish();
        } else if (id == AppResources.IdRes.rl_alarm_set) {
            HeMuAlarmSetActivity.start(this, srcId);
        } else if (id == AppResources.IdRes.rl_camera_detail) {
            HeMuCameraDetailActivity.launch(this, srcId);
        } else if (id == AppResources.IdRes.rl_video_record) {
            Profile profile = HeMuCameraController.getInstance2().getSettingsHelper().getProfile(srcId);
            Integer duration = profile == null || profile.getGeneral() == null || profile.getGeneral().getVideoRecordTime() == null
                    ? null : profile.getGeneral().getVideoRecordTime().getValue();
            HeMuVideoRecordActivity.launch(this, srcId, String.valueOf(duration == null ? 0 : duration));
        } else if (id == AppResources.IdRes.rl_track) {
            Profile profile = HeMuCameraController.getInstance2().getSettingsHelper().getProfile(srcId);
            General general = profile == null || profile.getGeneral() == null ? new General() : profile.getGeneral();
            HeMuTrackActivity.launch(this, srcId, isOn(general.getSoundIDLoc()), isOn(general.getMotionTrack()),
                    valueOf(general.getMotionTrackBackTime()), valueOf(general.getSoundIDLocDuration()),
                    valueOf(general.getSoundIDLocVolume()), isSupported(general.getSoundIDLoc()), isSupported(general.getMotionTrack()));
        } else if (id == AppResources.IdRes.rl_share_user) {
            CameraItemInfo camera = HeMuCameraController.getInstance2().getCameraInfo(srcId);
            Intent intent = new Intent(this, HeMuShareUserListActivity.class);
            intent.putExtra("intent_key_src_id", srcId);
            intent.putExtra("intent_key_mac", camera == null ? null : camera.getMac());
            startActivity(intent);
        } else if (id == AppResources.IdRes.rl_sdcard) {
            Profile profile = HeMuCameraController.getInstance2().getSettingsHelper().getProfile(srcId);
            SdCard card = profile == null || profile.getGeneral() == null ? null : profile.getGeneral().getSdCard();
            CameraItemInfo camera = HeMuCameraController.getInstance2().getCameraInfo(srcId);
            // status 1: no card; 2 (to format), 3 (in use) and 4 (unknown file system): a card is in
            HeMuSdcardActivity.start(this, srcId, card != null && card.getStatus() > 1, camera != null && camera.isSupport("sdFormat"));
        }
    }

    private static boolean isOn(BaseStringValueObject setting) {
        return setting != null && "On".equals(setting.getValue());
    }

    private static boolean isSupported(BaseStringValueObject setting) {
        return setting != null && "1".equals(setting.getSupport());
    }

    /** The setting's number, -1 when the camera has none (the track screen's default then applies). */
    private static int valueOf(BaseIntValueObject setting) {
        return setting == null || setting.getValue() == null ? -1 : setting.getValue();
    }
}
