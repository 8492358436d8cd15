/*
 * Lets the user switch a camera's motion tracking and sound tracking on or off, and pick the
 * tracking durations and sound level, writing each change to the camera through
 * HeMuCameraController.saveSettingByPath. The launching screen passes the current values as intent
 * extras, and the screen closes if the source id is empty or unknown to the controller. A check
 * box change is not applied locally at once: its listener detaches itself and sends the setting,
 * then onProfileResult reads the confirmed value, updates the check box and lists, and reattaches
 * the listener. List picks go through onTrackSelected, which maps the adapter type code to a
 * profile path.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.core.lib.module.widget.ColorDividerDecoration;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.HeMuStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuTrackAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.v2.settings.bean.Profile;

import java.util.Arrays;
import java.util.List;

public class HeMuTrackActivity extends ZBaseActivity implements View.OnClickListener,
        HeMuTrackAdapter.OnTrackSelectListener, ProfileCallback {
    /**
     * Extra keys shared by launch and loadExtras; both sides must use the same strings, or
     * loadExtras falls back to its defaults or rejects the screen.
     */
    private static final String INTENT_KEY_SRC_ID = "intent_key_src_id";
    private static final String INTENT_KEY_SOUND_TRACK_ON = "intent_key_sound_track_on";
    private static final String INTENT_KEY_MOTION_TRACK_ON = "intent_key_motion_track_on";
    private static final String INTENT_KEY_MOTION_TRACK_DURATION = "intent_key_motion_track_duration";
    private static final String INTENT_KEY_SUPPORT_SOUND = "intent_key_support_sound";
    private static final String INTENT_KEY_SUPPORT_MOTION = "intent_key_support_motion";
    private static final String INTENT_KEY_SOUND_TRACK_LEVEL = "intent_key_sound_track_level";
    private static final String INTENT_KEY_SOUND_TRACK_DURATION = "intent_key_sound_track_duration";

    /**
     * Selected values are kept as strings because the adapters match rows by key and the profile
     * paths take string values; launch converts its int arguments with String.valueOf.
     */
    private String soundTrackDuration;
    private String soundTrackLevel;
    private String motionTrackDuration;

    private CameraItemInfo cameraItemInfo;
    private HeMuTrackAdapter motionAdapter;
    private HeMuTrackAdapter soundDurationAdapter;
    private HeMuTrackAdapter soundLevelAdapter;

    private RecyclerView motionDurationList;
    private RecyclerView soundDurationList;
    private RecyclerView soundLevelList;

    private CheckBox motionCheckBox;
    private CheckBox soundCheckBox;

    /**
     * The on/off flags hold the last confirmed tracking state, while the support flags decide
     * whether each section is shown at all.
     */
    private boolean soundTrackOn = false;
    private boolean motionTrackOn = false;
    private boolean supportSound = false;
    private boolean supportMotion = false;

    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuTrackActivity.class.getSimpleName());

    /**
     * Detaching before the save means the programmatic setChecked in onProfileResult cannot fire
     * this listener and send the setting again; onProfileResult reattaches it when the soundIDLoc
     * result arrives.
     */
    private CompoundButton.OnCheckedChangeListener soundCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            soundCheckBox.setOnCheckedChangeListener(null);
            HeMuCameraController.getInstance2().saveSettingByPath(cameraItemInfo.getSrcId(),
                    "profile/general/soundIDLoc", (isChecked ? "On" : "Off"));
        }
    };

    /**
     * Follows the sound listener's pattern: detached here, then reattached in onProfileResult when
     * the motionTrack result arrives.
     */
    private CompoundButton.OnCheckedChangeListener motionCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            motionCheckBox.setOnCheckedChangeListener(null);
            HeMuCameraController.getInstance2().saveSettingByPath(cameraItemInfo.getSrcId(),
                    "profile/general/motionTrack", checked ? "On" : "Off");
        }
    };

    /**
     * The three numeric settings travel as strings so that loadExtras and the adapters can treat
     * them as keys; for example, a motion duration of 60 is sent as "60".
     */
    public static void launch(Activity activity, String srcId,
                              boolean depSoundTrackOn, boolean depMotionTrackOn,
                              int depMotionTrackDuration, int depSoundTrackDuration, int depSoundTrackLevel,
                              boolean depSupportSound, boolean depSupportMotion) {
        Intent options = new Intent(activity, HeMuTrackActivity.class);
        options.putExtra(INTENT_KEY_SRC_ID, srcId);
        options.putExtra(INTENT_KEY_SOUND_TRACK_ON, depSoundTrackOn);
        options.putExtra(INTENT_KEY_MOTION_TRACK_ON, depMotionTrackOn);
        options.putExtra(INTENT_KEY_MOTION_TRACK_DURATION, String.valueOf(depMotionTrackDuration));
        options.putExtra(INTENT_KEY_SOUND_TRACK_DURATION, String.valueOf(depSoundTrackDuration));
        options.putExtra(INTENT_KEY_SOUND_TRACK_LEVEL, String.valueOf(depSoundTrackLevel));
        options.putExtra(INTENT_KEY_SUPPORT_SOUND, depSupportSound);
        options.putExtra(INTENT_KEY_SUPPORT_MOTION, depSupportMotion);
        activity.startActivity(options);
    }

    /**
     * Runs after findViews has set the initial checked states, so those setChecked calls reach no
     * listener and trigger no saves.
     */
    private void bindUserOperateEvents() {
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(this);
        motionCheckBox.setOnCheckedChangeListener(motionCheckListener);
        soundCheckBox.setOnCheckedChangeListener(soundCheckListener);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_hemu_camera_track_set;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Finishes the screen when loadExtras rejects the extras, since the check box listeners and
     * onTrackSelected need cameraItemInfo for its source id.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (!loadExtras(extras)) {
            finish();
        }
    }

    /**
     * Returns false for an empty source id or one the controller has no camera info for; otherwise
     * it fills the fields, using the defaults only when an extra is absent from the bundle.
     */
    private boolean loadExtras(Bundle extras) {
        String srcId = extras.getString(INTENT_KEY_SRC_ID);
        if (TextUtils.isEmpty(srcId)) {
            return false;
        }
        cameraItemInfo = HeMuCameraController.getInstance2().getCameraInfo(srcId);
        if (cameraItemInfo == null) {
            return false;
        }
        soundTrackOn = extras.getBoolean(INTENT_KEY_SOUND_TRACK_ON, false);
        motionTrackOn = extras.getBoolean(INTENT_KEY_MOTION_TRACK_ON, false);
        motionTrackDuration = extras.getString(INTENT_KEY_MOTION_TRACK_DURATION, "30");
        supportSound = extras.getBoolean(INTENT_KEY_SUPPORT_SOUND, false);
        supportMotion = extras.getBoolean(INTENT_KEY_SUPPORT_MOTION, false);
        soundTrackDuration = extras.getString(INTENT_KEY_SOUND_TRACK_DURATION, "30");
        soundTrackLevel = extras.getString(INTENT_KEY_SOUND_TRACK_LEVEL, "103");
        return true;
    }

    /**
     * Does nothing while motion tracking is off, so the list is first filled once tracking is on;
     * each later call builds a new adapter and layout manager for the same RecyclerView.
     */
    private void setupMotionDurationList() {
        if (!motionTrackOn) {
            return;
        }

        // A negative value is replaced by "30" before selection, so "-1" becomes "30"; a
        // non-numeric string only logs the exception and reaches selectByKey unchanged.
        try {
            int duration = Integer.parseInt(motionTrackDuration);
            if (duration < 0) {
                motionTrackDuration = "30";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // type 3: motion track duration
        motionAdapter = new HeMuTrackAdapter(this, 3, this);
        motionDurationList.setAdapter(motionAdapter);
        motionDurationList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addDividerOnce(motionDurationList);
        String[] arrays = getResources().getStringArray(AppResources.ArrayRes.HardWare_HeMu_Track_Duration);
        motionAdapter.setData(Arrays.asList(arrays));
        motionAdapter.selectByKey(motionTrackDuration);
    }

    /**
     * Follows the motion list's flow, gated by sound tracking instead, with type 2 tagging the
     * adapter so onTrackSelected saves to soundIDLocDuration.
     */
    private void setupSoundDurationList() {
        if (!soundTrackOn) {
            return;
        }

        try {
            int duration = Integer.parseInt(soundTrackDuration);
            if (duration < 0) {
                soundTrackDuration = "30";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // type 2: sound track duration
        soundDurationAdapter = new HeMuTrackAdapter(this, 2, this);
        soundDurationList.setAdapter(soundDurationAdapter);
        soundDurationList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addDividerOnce(soundDurationList);
        String[] arrays = getResources().getStringArray(AppResources.ArrayRes.HardWare_HeMu_Track_Duration);
        soundDurationAdapter.setData(Arrays.asList(arrays));
        soundDurationAdapter.selectByKey(soundTrackDuration);
    }

    /**
     * The level entries come from the caller rather than from a resource read here; a negative
     * stored level is reset to "103", while non-numeric text is kept as it is.
     */
    private void setupSoundLevelList(List<String> levels) {
        if (!soundTrackOn) {
            return;
        }

        try {
            int duration = Integer.parseInt(soundTrackLevel);
            if (duration < 0) {
                soundTrackLevel = "103";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // type 4: sound track level
        soundLevelAdapter = new HeMuTrackAdapter(this, 4, this);
        soundLevelList.setAdapter(soundLevelAdapter);
        soundLevelList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addDividerOnce(soundLevelList);
        soundLevelAdapter.setData(levels);
        soundLevelAdapter.selectByKey(soundTrackLevel);
    }

    /**
     * Adds the divider only when the list has no decoration yet, so setting a list up again does
     * not stack a second divider.
     */
    private void addDividerOnce(RecyclerView list) {
        if (list.getItemDecorationCount() == 0) {
            list.addItemDecoration(new ColorDividerDecoration(this, RecyclerView.VERTICAL,
                    DisplayUtil.dpToPx(this, 0.5f), AppResources.ColorRes.hardware_lincor2, 1, 0,
                    DisplayUtil.dpToPx(this, 16f)));
        }
    }

    /**
     * Fields are assigned only for supported sections, so motionDurationList and soundDurationList
     * stay null when the matching support flag is false.
     */
    private void findViews() {
        motionCheckBox = (CheckBox) findViewById(AppResources.IdRes.cb_motion);
        if (supportMotion) {
            motionCheckBox.setChecked(motionTrackOn);
            motionDurationList = (RecyclerView) findViewById(AppResources.IdRes.rv_motion_duration);
            motionDurationList.setVisibility(motionTrackOn ? View.VISIBLE : View.GONE);
            setupMotionDurationList();
        } else {
            findViewById(AppResources.IdRes.ll_motion_container).setVisibility(View.GONE);
        }

        soundCheckBox = (CheckBox) findViewById(AppResources.IdRes.cb_sound);
        if (supportSound) {
            soundCheckBox.setChecked(soundTrackOn);
            soundDurationList = (RecyclerView) findViewById(AppResources.IdRes.rv_sound_duration);
            soundDurationList.setVisibility(soundTrackOn ? View.VISIBLE : View.GONE);
            setupSoundDurationList();
        } else {
            findViewById(AppResources.IdRes.ll_sound_container).setVisibility(View.GONE);
        }
        // The sound level list is looked up and shown or hidden by soundTrackOn regardless of
        // supportSound; setupSoundLevelList fills it only when sound tracking is on.
        List<String> levels = Arrays.asList(
                getResources().getStringArray(AppResources.ArrayRes.HardWare_HeMu_Track_Sound_Level));
        soundLevelList = (RecyclerView) findViewById(AppResources.IdRes.rv_sound_level);
        soundLevelList.setVisibility(soundTrackOn ? View.VISIBLE : View.GONE);
        setupSoundLevelList(levels);
    }

    /**
     * Registers for profile results, which onDestroy removes again, then builds the views before
     * attaching the check box listeners.
     */
    @Override
    public void initViewsAndEvents() {
        HeMuCameraController.getInstance2().getCallbacks().addSetListener(this);
        findViews();
        bindUserOperateEvents();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == AppResources.IdRes.iv_back) {
            finish();
        }
    }

    /**
     * type is the code the adapter was built with: 3 for motion duration, 2 for sound duration, 4
     * for sound level; any other code is ignored. The field is updated at once without waiting for
     * a result, so a rebuilt list selects the new key.
     */
    @Override
    public void onTrackSelected(int type, int pos, String key) {
        logger.debug("<onTrackItemClick>: type<" + type + "> pos<" + pos + "> value<" + key + ">");
        switch (type) {
            case 3:
                motionTrackDuration = key;
                HeMuCameraController.getInstance2().saveSettingByPath(cameraItemInfo.getSrcId(),
                        "profile/general/motionTrackBackTime", key);
                break;
            case 2:
                soundTrackDuration = key;
                HeMuCameraController.getInstance2().saveSettingByPath(cameraItemInfo.getSrcId(),
                        "profile/general/soundIDLocDuration", key);
                break;
            case 4:
                soundTrackLevel = key;
                HeMuCameraController.getInstance2().saveSettingByPath(cameraItemInfo.getSrcId(),
                        "profile/general/soundIDLocVolume", key);
                break;
        }
    }

    /**
     * Removing the listener stops the controller's callbacks from reaching this screen after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HeMuCameraController.getInstance2().getCallbacks().removeSetListener(this);
    }

    @Override
    public void onProfile(HeMuStatus status, Profile oProfile) {

    }

    /**
     * Only the two on/off paths are handled, and results for the duration and level paths fall
     * through the switch. The new state is read from obj, so anything other than the text "On"
     * counts as off.
     */
    @Override
    public void onProfileResult(HeMuStatus status, String key, String value, Object obj) {
        switch (key) {
            case "profile/general/soundIDLoc":
                // On success the check box is set while its listener is still detached, and the
                // lists are shown or hidden and rebuilt; addDividerOnce keeps repeated rebuilds to
                // a single divider.
                if (HeMuStatus.ChangeSetSucceed.equals(status)) {
                    soundTrackOn = "On".equals(String.valueOf(obj));
                    soundCheckBox.setChecked(soundTrackOn);
                    soundDurationList.setVisibility(soundTrackOn ? View.VISIBLE : View.GONE);
                    soundLevelList.setVisibility(soundTrackOn ? View.VISIBLE : View.GONE);
                    setupSoundDurationList();
                    List<String> levels = Arrays.asList(
                            getResources().getStringArray(AppResources.ArrayRes.HardWare_HeMu_Track_Sound_Level));
                    setupSoundLevelList(levels);
                } else {
                    // On failure the box is reset to the last confirmed state, which undoes the
                    // user's tap.
                    soundCheckBox.setChecked(soundTrackOn);
                    ToastUtil.showErrorToast(this,
                            AppResources.StringRes.hardware_hemu_track_set_failed, Toast.LENGTH_SHORT);
                }
                // Reattached in both outcomes so that the next user tap is sent.
                soundCheckBox.setOnCheckedChangeListener(soundCheckListener);
                break;
            case "profile/general/motionTrack":
                if (HeMuStatus.ChangeSetSucceed.equals(status)) {
                    motionTrackOn = "On".equals(String.valueOf(obj));
                    motionCheckBox.setChecked(motionTrackOn);
                    motionDurationList.setVisibility(motionTrackOn ? View.VISIBLE : View.GONE);
                    setupMotionDurationList();
                } else {
                    ToastUtil.showErrorToast(this,
                            AppResources.StringRes.hardware_hemu_track_set_failed, Toast.LENGTH_SHORT);
                }
                motionCheckBox.setOnCheckedChangeListener(motionCheckListener);
                break;
        }
    }
}
