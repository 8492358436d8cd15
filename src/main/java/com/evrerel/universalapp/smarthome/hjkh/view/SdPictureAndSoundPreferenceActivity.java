/*
 * Shows and edits a camera's picture and sound settings: image rotation, status LED, night vision
 * mode, talk volume and doorbell volume. Setup runs initView, then initData, which builds a
 * ControlPresenter with this activity as its SettingsView. initData then sets each row's
 * visibility and loads both volumes from the camera's cached settingExtends map. Profile data
 * delivered to showProfile refines which rows show and sets the switches and night-mode text.
 * Switch changes go to the device through controlPresenter.setParam, while volume changes are
 * saved through the IoT SDK and mirrored back into the shared CameraInfo so later reads see them.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.pelmeria.presenter.DeviceSharePresenter;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.ControlPresenter;
import com.google.gson.JsonSyntaxException;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Profile;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SettingsView for presenter callbacks, plus listeners for the two switches, the click
 * targets and both seek bars, so every UI event lands in this one class.
 */
public class SdPictureAndSoundPreferenceActivity extends ZBaseActivity implements SettingsView,
        CompoundButton.OnCheckedChangeListener,View.OnClickListener,IndicatorSeekBar.OnSeekBarChangeListener {
    private TagLogger logger = TagLogger.getLogger(SdPictureAndSoundPreferenceActivity.class.getSimpleName());

    /**
     * Built from cameraInfo in initData; showProfile asks it whether full-color night switching
     * and the two volume controls are supported.
     */
    private CLXCameraCapability cameraCapability;

    /**
     * Created in initData before anything calls hasKey, since every visibility decision and both
     * volume loaders depend on it.
     */
    private ControlPresenter controlPresenter;

    private RelativeLayout nightSightLayout;

    private ImageView backButton;
    private SwitchButton rotateSwitch;

    private SwitchButton ledSwitch;
    private TextView nightModeText;

    private TextView talkVolumeText;

    private TextView doorbellVolumeText;

    private ImageView talkVolumeSub, talkVolumeAdd, doorbellVolumeSub, doorbellVolumeAdd;

    private IndicatorSeekBar doorbellSeekBar, talkSeekBar;

    private String deviceTypeId;
    private String srcId;
    private String allFunction;
    private CameraInfo cameraInfo;
    /**
     * Allowed talk volume steps 20, 40, 60, 80 and 100, used to snap device values that are not
     * multiples of 20.
     */
    private final List<Integer> talkVolumeList = new ArrayList<Integer>(Arrays.asList(0x14, 0x28, 0x3c, 0x50, 0x64));
    /**
     * Allowed doorbell volume steps, the same five values as the talk list.
     */
    private final List<Integer> bellVolumeList = new ArrayList<Integer>(Arrays.asList(0x14, 0x28, 0x3c, 0x50, 0x64));
    /**
     * Set by the plus and minus buttons just before they call setProgress, so the next
     * onProgressChanged saves the value even though it did not come from a touch.
     */
    private boolean seekFromUser = false;

    /**
     * Chosen in showProfile; decides whether the night row opens the full-color picker or the
     * other mode picker.
     */
    private boolean fullColorNight = false;


    /**
     * Sends a night vision value to the device through the presenter under the
     * profile/general/nightVision key.
     */
    private void setNightVision(String value){
        controlPresenter.setParam("profile/general/nightVision", value);
    }

    /**
     * Accepts both the numeric codes "0", "1" and "2" from the full-color setting and the words
     * On, Off and Auto from the profile; any other value, including null, leaves the current text
     * unchanged.
     */
    private void applyNightMode(String mode) {
        if ("1".equals(mode)) {
            nightModeText.setText(getString(AppResources.StringRes.hardware_sd_full_color_night_mode));
        } else if ("0".equals(mode)) {
            nightModeText.setText(getString(AppResources.StringRes.hardware_sd_black_white_night_mode));
        } else if ("2".equals(mode)) {
            nightModeText.setText(getString(AppResources.StringRes.hardware_sd_smart_night_mode));
        } else if("On".equals(mode)) {
            nightModeText.setText(getString(AppResources.StringRes.hardware_on));
        } else if("Off".equals(mode)) {
            nightModeText.setText(getString(AppResources.StringRes.hardware_off));
        } else if("Auto".equals(mode)) {
            nightModeText.setText(getString(AppResources.StringRes.hardware_auto));
        }
    }

    /**
     * setCheckedNoEvent updates the switch without firing onCheckedChanged, so showing the device
     * state does not send it back to the device; any state other than "On" shows as off.
     */
    private void setLedState(String state) {
        if (ledSwitch != null) {
            ledSwitch.setCheckedNoEvent("On".equals(state));
        }
    }

    /**
     * Snaps a volume to the lower end of the list interval that holds it, clamping to the ends
     * outside the list. Example with the 20..100 list: 10 gives 20, 130 gives 100, and 50 lies
     * between 40 and 60 so it gives 40. Callers only pass values that are not multiples of 20, so
     * exact list entries never reach the loop. An empty or null list gives 0 and a one-element
     * list gives that element.
     */
    private int findClosestValue(int volume, List<Integer> volumeList) {
        int closestValue = 0;
        if (volumeList == null || volumeList.size() == 0) {
            return 0;
        } else if (volumeList.size() == 1) {
            return volumeList.get(0);
        }
        try {
            if (volume < volumeList.get(0)) {
                return volumeList.get(0);
            } else if (volume > volumeList.get(volumeList.size() - 1)) {
                return volumeList.get(volumeList.size() - 1);
            } else {
                for (int i = 1; i < volumeList.size(); i++) {
                    if (volume > volumeList.get(i - 1) && volume < volumeList.get(i)) {
                        return volumeList.get(i - 1);
                    }
                }
            }
        } catch (Exception e) {
            logger.debug("error !");
            // Falls back to the middle entry, 60 for the five-step lists.
            return volumeList.get(volumeList.size() / 2);
        }
        return closestValue;
    }

    /**
     * Static accessor for the activity's current cameraInfo, used by the save callbacks to write
     * updated settings back.
     */
    public static CameraInfo getCameraInfo(SdPictureAndSoundPreferenceActivity activity) {
        return activity.cameraInfo;
    }

    /**
     * Extra keys written here must match those read in getBundleExtras; the camera is later looked
     * up again by srcId rather than taken from the bean extra.
     */
    public static void start(Context context, String srcId,String deviceTypeId,String allFunction,CameraInfo cameraInfo) {
        Intent intent = new Intent(context, SdPictureAndSoundPreferenceActivity.class);
        intent.putExtra("intent_key_device_type_id",deviceTypeId);
        intent.putExtra("intent_key_src_id",srcId);
        intent.putExtra("intent_all_function",allFunction);
        intent.putExtra("intent_key_device_bean",cameraInfo);
        context.startActivity(intent);
    }

    /**
     * Saves one volume as {"vol":N} under the given attribute id. On a zero failflag it hides the
     * progress dialog and writes the same JSON into cameraInfo's settingExtends, creating the map
     * if absent, so initTalkVolume and initBellRingVolume read the new value next time. A nonzero
     * failflag shows a toast with the flag appended; a null response does nothing.
     */
    private void saveVolume(final int attribute, final int value) {
        List<SettingAttributeModel> settings = new ArrayList<>();
        SettingAttributeModel modelTalkVolume = SettingAttributeModel.AttributeId_Default;
        modelTalkVolume.setId(attribute);
        modelTalkVolume.setValue("{\"vol\":" + value + "}");
        settings.add(modelTalkVolume);
        DeviceManager.getInstance().getIotSdk().saveDeviceSetting(cameraInfo.getSrcId(), settings, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult response) {
                if (response != null) {
                    if (response.getFailflag() == 0) {
                        hideLoading();
                        Map<Integer, String> settingExtends = cameraInfo.getSettingExtends();
                        if (null == settingExtends) {
                            settingExtends = new HashMap<Integer, String>();
                        }
                        settingExtends.put(attribute, "{\"vol\":" + value + "}");
                        getCameraInfo(SdPictureAndSoundPreferenceActivity.this).setSettingExtends(settingExtends);
                    } else {
                        ToastUtil.showShortMessage(getString(AppResources.StringRes.hardware_xiaomi_attributeId_audiotalkVolume_setting_fail) + response.getFailflag());
                    }
                }
            }
        });
    }

    /**
     * Skipped while finishing so no dialog is shown on a closing activity.
     */
    private void showProgressDialog() {
        if (!isFinishing()) {
            showProgress(getResources().getString(AppResources.StringRes.processing));
        }
    }

    /**
     * Loads the doorbell volume from the cached settings; it returns silently when the presenter
     * lacks the bellVolume key, the map is missing or no entry exists for the attribute.
     */
    private void initBellRingVolume() {
        if (!controlPresenter.hasKey("bellVolume")) {
            return;
        }
        Map<Integer, String> settingExtends = cameraInfo.getSettingExtends();
        if (null == settingExtends) {
            return;
        }
        final SettingAttributeModel model = SettingAttributeModel.AttributeId_BellRingVolume;
        String bellSetting = settingExtends.get(model.getId());
        if (null == bellSetting) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(bellSetting);
        // When the stored string does not parse to a JSON object, the UI shows 60 and 60 is saved
        // to the device, then cached locally on success.
        if (null == jsonObject) {
            setDoorbellVolume(60);
            final List<SettingAttributeModel> settings = new ArrayList<>();
            model.setValue("{\"vol\":60}");
            settings.add(model);
            DeviceManager.getInstance().getIotSdk().saveDeviceSetting(cameraInfo.getSrcId(), settings, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult response) {
                    if (response != null) {
                        if (response.getFailflag() == 0) {
                            Map<Integer, String> settingExtends = cameraInfo.getSettingExtends();
                            if (null == settingExtends) {
                                settingExtends = new HashMap<Integer, String>();
                            }
                            settingExtends.put(model.getId(), model.getValue());
                            getCameraInfo(SdPictureAndSoundPreferenceActivity.this).setSettingExtends(settingExtends);
                        } else {
                            ToastUtil.showShortMessage(getString(AppResources.StringRes.hardware_xiaomi_attributeId_bellRingVolume_Initialization_fail) + response.getFailflag());
                        }
                    }
                }
            });
            return;
        }
        Integer volume = jsonObject.getInteger("vol");
        if (null == volume) {
            return;
        }
        // Multiples of 20 are shown as they are; others are snapped, so a stored 73 shows as 60,
        // rank 3.
        if (volume % 20 == 0) {
            setDoorbellVolume(volume);
        } else {
            setDoorbellVolume(findClosestValue(volume, bellVolumeList));
            logger.debug("===initBellRingVolume==device init value is not right! ==>device original value :" + volume + ", modified value : " + findClosestValue(volume, bellVolumeList));
        }
    }

    /**
     * Same flow as initBellRingVolume for talk volume, except that an empty string returns early,
     * not only null.
     */
    private void initTalkVolume() {
        if (!controlPresenter.hasKey("talkVolume")) {
            return;
        }
        Map<Integer, String> settingExtends = cameraInfo.getSettingExtends();
        if (null == settingExtends) {
            return;
        }
        final SettingAttributeModel model = SettingAttributeModel.AttributeId_AudioTalkVolume;
        String talkSetting = settingExtends.get(model.getId());
        if (TextUtils.isEmpty(talkSetting)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(talkSetting);
        if (null == jsonObject) {
            setTalkVolume(60);
            final List<SettingAttributeModel> settings = new ArrayList<>();
            model.setValue("{\"vol\":60}");
            settings.add(model);
            DeviceManager.getInstance().getIotSdk().saveDeviceSetting(cameraInfo.getSrcId(), settings, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult response) {
                    if (response != null) {
                        if (response.getFailflag() == 0) {
                            Map<Integer, String> settingExtends = cameraInfo.getSettingExtends();
                            if (null == settingExtends) {
                                settingExtends = new HashMap<Integer, String>();
                            }
                            settingExtends.put(model.getId(), model.getValue());
                            getCameraInfo(SdPictureAndSoundPreferenceActivity.this).setSettingExtends(settingExtends);
                        } else {
                            ToastUtil.showShortMessage(getString(AppResources.StringRes.hardware_xiaomi_attributeId_audiotalkVolume_Initialization_fail) + response.getFailflag());
                        }
                    }
                }
            });
            return;
        }
        Integer volume = jsonObject.getInteger("vol");
        if (null == volume) {
            return;
        }
        if (volume % 20 == 0) {
            setTalkVolume(volume);
        } else {
            setTalkVolume(findClosestValue(volume, talkVolumeList));
            logger.debug("===initTalkVolume==device init value is not right! ==>device original value :" + volume + ", modified value : " + findClosestValue(volume, talkVolumeList));
        }
    }

    /**
     * First visibility pass based only on presenter keys; showProfile narrows it further using the
     * device profile and camera capability. The sound effects row is always hidden, and the night
     * row shows when either night vision key exists.
     */
    private void updateVisibility() {
        findViewById(AppResources.IdRes.rl_rotate_image).setVisibility(controlPresenter.hasKey("rotateImage") ? View.VISIBLE : View.GONE);  //镜像翻转
        findViewById(AppResources.IdRes.rl_setting_led).setVisibility(controlPresenter.hasKey("indicatorLight") ? View.VISIBLE : View.GONE);  //设置LED灯
        findViewById(AppResources.IdRes.rl_night_sight).setVisibility(controlPresenter.hasKey("nightVision") || controlPresenter.hasKey("allColorNightVision") ? View.VISIBLE : View.GONE); //夜视
        findViewById(AppResources.IdRes.ll_doorbell_volume).setVisibility(controlPresenter.hasKey("bellVolume") ? View.VISIBLE : View.GONE);
        findViewById(AppResources.IdRes.rl_sound_effects).setVisibility(View.GONE);  //音效
        findViewById(AppResources.IdRes.ll_talk_volume).setVisibility(controlPresenter.hasKey("talkVolume") ? View.VISIBLE : View.GONE);
    }

    /**
     * The rank shown is volume / 20, so 60 shows as 3; setProgress may in turn call
     * onProgressChanged, which saves only when the change came from a touch or seekFromUser is
     * set.
     */
    private void setDoorbellVolume(int volume) {
        doorbellSeekBar.setProgress(volume);
        doorbellVolumeText.setText(String.format(getString(AppResources.StringRes.hardware_hemu_doorbell_volume_rank), volume / 20));
    }

    /**
     * Only a value of exactly 180 shows the switch as on; 0 or any other angle shows it off.
     */
    private void setRotateState(int state) {
        if (rotateSwitch != null) {
            rotateSwitch.setCheckedNoEvent(180 == state);
        }
    }

    /**
     * Talk-volume counterpart of setDoorbellVolume, with the same /20 rank display.
     */
    private void setTalkVolume(int volume) {
        talkSeekBar.setProgress(volume);
        talkVolumeText.setText(String.format(String.format(getString(AppResources.StringRes.hardware_hemu_talk_volume_rank), volume / 20)));
    }


    /**
     * Order matters: the presenter must exist before updateVisibility and the volume loaders call
     * hasKey, and cameraCapability must exist before showProfile reads it.
     */
    private void initData() {
        controlPresenter = new DeviceSharePresenter(this, srcId, "", deviceTypeId, this);
        cameraCapability = new CLXCameraCapability(cameraInfo);
        updateVisibility();
        initTalkVolume();
        initBellRingVolume();

    }

    /**
     * Binds views and registers this activity for all clicks, switch changes and seek changes; it
     * must run before initData because the volume loaders write into these views.
     */
    private void initView() {
        backButton = findViewById(AppResources.IdRes.iv_back);
        nightSightLayout = findViewById(AppResources.IdRes.rl_night_sight);
        rotateSwitch = findViewById(AppResources.IdRes.cb_rotate_image);
        ledSwitch = findViewById(AppResources.IdRes.cb_setting_led);
        nightModeText = findViewById(AppResources.IdRes.tv_night_mode);
        talkVolumeText = findViewById(AppResources.IdRes.tv_talk_volume);
        doorbellVolumeText = findViewById(AppResources.IdRes.tv_doorbell_volume);
        talkVolumeSub = findViewById(AppResources.IdRes.iv_talk_volume_sub);
        talkVolumeAdd = findViewById(AppResources.IdRes.iv_talk_volume_add);
        doorbellVolumeSub = findViewById(AppResources.IdRes.iv_doorbell_volume_sub);
        doorbellVolumeAdd = findViewById(AppResources.IdRes.iv_doorbell_volume_add);
        doorbellSeekBar = findViewById(AppResources.IdRes.seekBar_doorbell);
        talkSeekBar = findViewById(AppResources.IdRes.seekBar_talk);

        backButton.setOnClickListener(this);
        nightSightLayout.setOnClickListener(this);
        talkVolumeSub.setOnClickListener(this);
        talkVolumeAdd.setOnClickListener(this);
        doorbellVolumeSub.setOnClickListener(this);
        doorbellVolumeAdd.setOnClickListener(this);
        rotateSwitch.setOnCheckedChangeListener(this);
        ledSwitch.setOnCheckedChangeListener(this);
        doorbellSeekBar.setOnSeekChangeListener(this);
        talkSeekBar.setOnSeekChangeListener(this);
    }

    /**
     * Finds the first visible group in the list and hides its direct children whose class is
     * exactly View, not a subclass; later groups are left untouched even if visible.
     */
    private void hidePlainViews(@NonNull List<ViewGroup> vgList) {
        boolean bleached = false;
        for (ViewGroup vg : vgList) {
            if (vg.getVisibility() == View.VISIBLE && !bleached) {
                for (int i = 0; i < vg.getChildCount(); i++) {
                    if (vg.getChildAt(i).getClass().equals(View.class)) {
                        vg.getChildAt(i).setVisibility(View.GONE);
                    }
                    logger.debug(" ===> " + vg.getChildAt(i).getClass());
                }
                bleached = true;
            }
        }
    }

    @Override
    public void updateProgress(int progress) {

    }

    /**
     * Receives the device profile and applies it to each row. For the G26C alias the rotate row is
     * always shown. Otherwise each row needs the profile's support flag equal to "1",
     * case-insensitively, and the matching presenter key.
     */
    @Override
    public void showProfile(Profile profile) {
        hideLoading();
        // Progress is hidden before this check so the dialog from a switch change closes even when
        // the profile is empty.
        if (profile == null || profile.getGeneral() == null) { // null check
            return;
        }

        boolean isG26c = "G26C".equals(cameraInfo.getCameraModelAlias());
        if (isG26c) {
            //当前是G26C，只需要判断镜像翻转字段是否可见
            findViewById(AppResources.IdRes.rl_rotate_image).setVisibility(View.VISIBLE);
            if (profile.getGeneral().getCameraImageRotate() != null && profile.getGeneral().getCameraImageRotate().getValue() != null) {
                setRotateState(profile.getGeneral().getCameraImageRotate().getValue());
            } else {
                setRotateState(0);
            }
        } else {
            if (profile.getGeneral().getCameraImageRotate() == null || !"1".equalsIgnoreCase(profile.getGeneral().getCameraImageRotate().getSupport())) {
                findViewById(AppResources.IdRes.rl_rotate_image).setVisibility(View.GONE);
            } else {
                findViewById(AppResources.IdRes.rl_rotate_image).setVisibility(controlPresenter.hasKey("rotateImage") ? View.VISIBLE : View.GONE);
                if (profile.getGeneral().getCameraImageRotate() != null && profile.getGeneral().getCameraImageRotate().getValue() != null) {
                    setRotateState(profile.getGeneral().getCameraImageRotate().getValue());
                } else {
                    setRotateState(0);
                }
            }
        }

        if (profile.getGeneral().getStatusLight() == null || !"1".equalsIgnoreCase(profile.getGeneral().getStatusLight().getSupport())) {
            findViewById(AppResources.IdRes.rl_setting_led).setVisibility(View.GONE);
        } else {
            findViewById(AppResources.IdRes.rl_setting_led).setVisibility(controlPresenter.hasKey("indicatorLight") ? View.VISIBLE : View.GONE);
            // Missing LED value is shown as "Off".
            setLedState(profile.getGeneral().getStatusLight() != null && profile.getGeneral().getStatusLight().getValue() != null
                    ? profile.getGeneral().getStatusLight().getValue() : "Off");
        }

        // Full-color path: reads the FullColorSwitch entry as JSON and shows its integer "value"
        // as "0", "1" or "2". A missing entry or bad JSON is caught and logged, leaving the night
        // text unchanged.
        if (cameraCapability != null && cameraCapability.isSupportFullColorSwitch() && controlPresenter.hasKey("allColorNightVision")) {
            fullColorNight = true;
            findViewById(AppResources.IdRes.rl_night_sight).setVisibility(View.VISIBLE);
            Map<Integer, String> settingExtends = cameraInfo.getSettingExtends();
            if (settingExtends != null) {
                try {
                    SettingAttributeModel model = SettingAttributeModel.AttributeId_FullColorSwitch;
                    JSONObject nightVisionObject = JSON.parseObject(settingExtends.get(model.getId()));
                    applyNightMode(nightVisionObject.getIntValue("value") + "");
                } catch (JsonSyntaxException e) {
                    logger.error("json syntax error");
                } catch (Exception e) {
                    logger.error("unknown error");
                }
            }
        } else {
            // Profile path: a supported night vision with no value is shown as Auto, and Auto is
            // also pushed to the device.
            if (profile.getGeneral().getNightVision() == null || !"1".equalsIgnoreCase(profile.getGeneral().getNightVision().getSupport())) {
                findViewById(AppResources.IdRes.rl_night_sight).setVisibility(View.GONE);
            } else {
                findViewById(AppResources.IdRes.rl_night_sight).setVisibility(controlPresenter.hasKey("nightVision") ? View.VISIBLE : View.GONE);
                if (profile.getGeneral().getNightVision() != null && profile.getGeneral().getNightVision().getValue() != null) {
                    applyNightMode(profile.getGeneral().getNightVision().getValue());
                } else {
                    applyNightMode("Auto");
                    setNightVision("Auto");
                }
            }
        }

        // Talk and bell rows need both a camera capability flag and the presenter key.
        if (cameraCapability != null && cameraCapability.isSupportAudioTalkVolume()) {
            findViewById(AppResources.IdRes.ll_talk_volume).setVisibility(controlPresenter.hasKey("talkVolume") ? View.VISIBLE : View.GONE);
        } else {
            findViewById(AppResources.IdRes.ll_talk_volume).setVisibility(View.GONE);
        }

        if (cameraCapability != null && cameraCapability.isSupportBellRingVolume()) {
            findViewById(AppResources.IdRes.ll_doorbell_volume).setVisibility(controlPresenter.hasKey("bellVolume") ? View.VISIBLE : View.GONE);
        } else {
            findViewById(AppResources.IdRes.ll_doorbell_volume).setVisibility(View.GONE);
        }

        // Runs after all visibility changes, so the first row still visible among rotate, LED and
        // night sight is the one whose plain children get hidden.
        hidePlainViews(new ArrayList<ViewGroup>() {{
            add((RelativeLayout) findViewById(AppResources.IdRes.rl_rotate_image));
            add((RelativeLayout) findViewById(AppResources.IdRes.rl_setting_led));
            add((RelativeLayout) findViewById(AppResources.IdRes.rl_night_sight));
        }});

    }

    @Override
    public void showLoadingState() {

    }

    /**
     * Reads the launch extras set by start and resolves cameraInfo through DeviceManager; if any
     * id string is empty or no camera is found, the activity is finished.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        srcId = extras.getString("intent_key_src_id");
        allFunction = extras.getString("intent_all_function");
        deviceTypeId = extras.getString("intent_key_device_type_id");

        cameraInfo = DeviceManager.getInstance().findCameraBySrcId(srcId);

        if (TextUtils.isEmpty(srcId) || TextUtils.isEmpty(allFunction) || TextUtils.isEmpty(deviceTypeId) || cameraInfo == null) {
            finish();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_sd_device_preference_pic_sound;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void setMode(int mode) {

    }

    /**
     * Ignored while finishing, matching showProgressDialog, so no dialog work happens on a closing
     * activity.
     */
    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        hideProgress();
    }

    /**
     * Setup hook called by the base activity; views are bound before data loading uses them.
     */
    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void setSwitchState(boolean state) {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Request code 0x01 is the one both night-mode pickers are started with in onClick; the mode
     * they return is shown through applyNightMode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0x01) {
            applyNightMode(data.getStringExtra("intent_key_selected_mode"));
        }
    }

    /**
     * Rotate sends 180 or 0 and the LED sends "On" or "Off" through the presenter, with a progress
     * dialog that showProfile or hideLoading later closes. Other buttons are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        String key;
        Object value;
        if (id == AppResources.IdRes.cb_rotate_image) {  //镜像翻转
            showProgressDialog();
            key = "profile/general/cameraImageRotate";
            value = isChecked ? 180 : 0;

        } else if (id == AppResources.IdRes.cb_setting_led) {  //设置LED灯
            showProgressDialog();
            key = "profile/general/statusLight";
            value = isChecked ? "On" : "Off";
        } else {
            return;
        }
        controlPresenter.setParam(key, value);
    }

    /**
     * Night row opens the picker chosen by fullColorNight, passing the current text and request
     * code 0x01. The plus and minus buttons move a volume by 20 within 20..100: for example 20
     * minus 20 gives 0 and is ignored, while 80 plus 20 gives 100 and is applied.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.rl_night_sight) {  //夜视
            if (fullColorNight) {
                FullColorNightModeActivity.start(this, srcId, nightModeText.getText().toString(), 0x01);
            } else {
                XiaomiNightModeActivity.start(this, srcId, nightModeText.getText().toString(), 0x01);
            }
        } else if (id == AppResources.IdRes.iv_back) {
            onBackPressed();
        } else {
            int progress = 0;
            if (id == AppResources.IdRes.iv_talk_volume_sub) {//讲话音量减少
                progress = talkSeekBar.getProgress() - 20;

                if (progress < 20) {
                    return;
                }
                // Must be set before setTalkVolume so the resulting progress change counts as user
                // input and gets saved.
                seekFromUser = true;
                setTalkVolume(progress);
            } else if (id == AppResources.IdRes.iv_talk_volume_add) {//讲话音量增加
                progress = talkSeekBar.getProgress() + 20;

                if (progress > 100) {
                    return;
                }
                seekFromUser = true;
                setTalkVolume(progress);
            } else if (id == AppResources.IdRes.iv_doorbell_volume_sub) {//门铃音量减少
                progress = doorbellSeekBar.getProgress() - 20;
                if (progress < 20) {
                    return;
                }
                seekFromUser = true;
                setDoorbellVolume(progress);
            } else if (id == AppResources.IdRes.iv_doorbell_volume_add) { //门铃音量增加
                progress = doorbellSeekBar.getProgress() + 20;
                if (progress > 100) {
                    return;
                }
                seekFromUser = true;
                setDoorbellVolume(progress);
            }
        }
    }

    /**
     * Saves the new volume when the change came from a touch or from a button press that set
     * seekFromUser. The flag is cleared on the first accepted change, so later programmatic
     * updates such as the initial load do not save.
     */
    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
        if (!fromUserTouch && !seekFromUser) {
            return;
        }
        seekFromUser = false;

        int id = seekBar.getId();
        if (id == AppResources.IdRes.seekBar_doorbell) {
            logger.error("doorbell volume ==> " + progress);
            doorbellVolumeText.setText(String.format(getString(AppResources.StringRes.hardware_hemu_doorbell_volume_rank), progress / 20));
            // The doorbell text and the saved value both use the progress from the callback, so 80
            // shows rank 4 and saves {"vol":80}.
            saveVolume(SettingAttributeModel.AttributeId_BellRingVolume.getId(), progress);
        } else if (id == AppResources.IdRes.seekBar_talk) {
            logger.error("talk volume ==> " + progress);
            talkVolumeText.setText(String.format(String.format(getString(AppResources.StringRes.hardware_hemu_talk_volume_rank), progress / 20)));
            saveVolume(SettingAttributeModel.AttributeId_AudioTalkVolume.getId(), seekBar.getProgress());
        }
    }

    /**
     * Re-resolves cameraInfo so settings saved elsewhere are picked up, then asks the presenter to
     * refresh; the presenter was given this activity as its view, so its results come back through
     * callbacks such as showProfile.
     */
    @Override
    public void onResume() {
        super.onResume();
        cameraInfo = DeviceManager.getInstance().findCameraBySrcId(srcId);
        controlPresenter.refresh();
    }

    /**
     * Only onProgressChanged reacts to the seek bars; section and touch-tracking events are
     * ignored, so each accepted progress change triggers a save rather than waiting for release.
     */
    @Override
    public void onSectionChanged(IndicatorSeekBar seekBar, int section, String sectionTextPosition, boolean fromUserTouch) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }
}
