/*
 * Shows the preparation step for one camera network-setup mode, then hands off to the next setup
 * screen. onCreate binds the views first; initData then reads the extras written by start, maps
 * the numeric add type to an AddDeviceType and calls selectType. selectType picks that mode's
 * ready-page model, and refreshPage fills in the texts, the guide image and the voice prompt. The
 * prompt is a single MediaPlayer field: playVoice replaces it, releasePlayer frees it, and
 * onResume and onPause start and stop it. The next button passes the chosen model, MAC model,
 * device id and bind URL to AddDeviceStartActivity or AddDeviceWifiActivity, depending on the
 * mode.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.UrlHelper;
import app.net.api.ActivityCollector;
import app.smarthome.devicelist.ErrorDialogFragment;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.device.manage.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.ApLinkManager;

import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头配网准备界面
 */

public class AddDeviceReadyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selected setup mode; it is set only through selectType, and onClick reads it to route the
     * next button.
     */
    private AddDeviceType deviceType;
    private MacModel macModel;
    private String bindJumpUrl;
    private String deviceId;
    /**
     * Numeric mode taken from the extra_add_device_type extra; 0 is the default when the extra is
     * absent, and it makes initData close the screen.
     */
    private int deviceAddType;
    private TextView addDeviceTitle;


    private ImageView backButton, homeButton, guideImage;
    private TextView errorHint, guideHint;
    private Button nextButton;
    private RadioButton wireRadio, codeRadio, voiceRadio, apRadio;
    private CompositeDisposable disposables;
    private String voiceUrl;

    private MediaPlayer mediaPlayer;
    /**
     * Per-mode setup configuration from AddDeviceModeManager; findModel searches it, and readyPage
     * is taken from the entry it returns.
     */
    private List<AddDeviceAllModel> allModels;
    private AddDeviceModel readyPage;

    public AddDeviceReadyActivity() {
        TagLogger.getLogger("AddDeviceReadyActivity");
    }

    /**
     * Returns the first model whose getType equals type.value(). When none matches, it falls back
     * to the list's first entry, so an unconfigured mode still gets a page; an empty list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    private AddDeviceAllModel findModel(AddDeviceType type) {
        for (AddDeviceAllModel model : allModels) {
            if (model.getType() == type.value())
                return model;
        }
        return allModels.get(0);
    }

    /**
     * The MAC model and device id travel in a Bundle, while the bind URL and add type are plain
     * extras. initData reads each one back under the same key, so renaming a key here needs the
     * same change there.
     */
    public static void start(Context activity, MacModel macModel, String deviceId, String urlBindJump, int deviceAddType) {
        Intent intent = new Intent(activity, AddDeviceReadyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        bundle.putString("deviceId", deviceId);
        intent.putExtra("urlBindJump",urlBindJump);
        intent.putExtra("extra_add_device_type",deviceAddType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Checks exactly the radio button matching x and clears the other three, stores that mode's
     * ready page and redraws. The radio buttons and text views must already be bound by initViews.
     */
    private void selectType(AddDeviceType x) {
        deviceType = x;
        wireRadio.setChecked(x == AddDeviceType.WIRE);
        codeRadio.setChecked(x == AddDeviceType.CODE);
        voiceRadio.setChecked(x == AddDeviceType.VOICE);
        apRadio.setChecked(x == AddDeviceType.AP);

        switch (x) {
            case WIRE:
                readyPage = findModel(AddDeviceType.WIRE).getReadyPage();
                break;
            case CODE:
                readyPage = findModel(AddDeviceType.CODE).getReadyPage();
                break;
            case VOICE:
                readyPage = findModel(AddDeviceType.VOICE).getReadyPage();
                break;
            case AP:
                readyPage = findModel(AddDeviceType.AP).getReadyPage();
                break;
        }
        refreshPage();
    }



    private void initData() {

        // getExtras() is dereferenced directly, so a launch without the bundle that start adds
        // throws a NullPointerException here.
        deviceId = getIntent().getExtras().getString("deviceId");
        macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");
        bindJumpUrl = getIntent().getStringExtra("urlBindJump");
        deviceAddType = getIntent().getIntExtra("extra_add_device_type",0);
        allModels = AddDeviceModeManager.getInstance(this).getDeviceList();
        // A missing add type (default 0) or no loaded configuration ends the screen before any
        // mode is selected, so refreshPage never runs with a null readyPage.
        if (deviceAddType == 0 || allModels == null) {
            showToast("设备配网信息错误");
            finish();
            return;
        }
        if (deviceAddType == AddDeviceType.CODE.value()) {
            deviceType = AddDeviceType.CODE;
        } else if (deviceAddType == AddDeviceType.VOICE.value()) {
            deviceType = AddDeviceType.VOICE;
        } else if (deviceAddType == AddDeviceType.WIRE.value()) {
            deviceType = AddDeviceType.WIRE;
        } else if (deviceAddType == AddDeviceType.AP.value()) {
            deviceType = AddDeviceType.AP;
        } else {
            showToast("设备配网信息错误");
            finish();
            return;
        }
        selectType(deviceType);

    }


    /**
     * 初始化视图
     */
    private void initViews() {
        RadioGroup rgTitle = findViewById(AppResources.IdRes.rg_title);
        wireRadio = findViewById(AppResources.IdRes.rb_title_wire);
        voiceRadio = findViewById(AppResources.IdRes.rb_title_voice);
        codeRadio = findViewById(AppResources.IdRes.rb_title_code);
        apRadio = findViewById(AppResources.IdRes.rb_title_ap);
        guideImage = findViewById(AppResources.IdRes.iv_guide);
        nextButton = findViewById(AppResources.IdRes.btn_next);
        guideHint = findViewById(AppResources.IdRes.tv_hint1);
        errorHint = findViewById(AppResources.IdRes.tv_red_lamp_not_on_hint);
        backButton = findViewById(AppResources.IdRes.iv_back);
        homeButton = findViewById(AppResources.IdRes.iv_home);
        addDeviceTitle=findViewById(AppResources.IdRes.tv_add_device);

        // The radio buttons get no listener here, so tapping one does not call selectType.
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        errorHint.setOnClickListener(this);

    }

    /**
     * Does nothing without a URL. Otherwise it frees any earlier player first, so only one prompt
     * plays. Playback starts only in onPrepared because prepareAsync returns before the stream is
     * ready. An IOException from setDataSource is only printed, which leaves the player created
     * but silent.
     */
    private void playVoice() {
        if (TextUtils.isEmpty(voiceUrl))
            return;
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only while playing, then releases and nulls the field, so later calls return early.
     */
    private void releasePlayer() {
        if (mediaPlayer == null)
            return;
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }


    /**
     * Each text is overwritten only when the config value is non-empty, so blank entries keep the
     * layout's default text.
     */
    private void refreshPage() {
        if (!TextUtils.isEmpty(readyPage.getTitle())) {
            addDeviceTitle.setText(readyPage.getTitle());
        }
        if (!TextUtils.isEmpty(readyPage.getGuideContent())) {
            guideHint.setText(readyPage.getGuideContent());
        }
        if (!TextUtils.isEmpty(readyPage.getErrorContent())) {
            errorHint.setText(readyPage.getErrorContent());
        }
        if (!TextUtils.isEmpty(readyPage.getNextContent())) {
            nextButton.setText(readyPage.getNextContent());
        }
        // An empty voice URL is stored as well, and it makes the playVoice call below return at
        // once.
        voiceUrl = readyPage.getVoiceUrl();
        // The stored guide image path is expanded by UrlHelper.toFullUrl; if loading fails, the
        // bundled camera-light drawable is shown instead.
        Glide.with(AddDeviceReadyActivity.this)
                .load(UrlHelper.toFullUrl(readyPage.getGuideImage()))
                .error(AppResources.DrawableRes.hekanhu_pic_add_hdc_51_camera_light)
                .into(guideImage);
        nextButton.setEnabled(true);
        // On first launch this runs from onCreate, and onResume calls playVoice again right after,
        // which releases this player and starts a new one.
        playVoice();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.iv_home) {
            AddDeviceMainActivity.launch(this);
            finish();
        } else if (v.getId() == AppResources.IdRes.tv_red_lamp_not_on_hint) {
            // The event is reported with the global AppConfig.deviceId, not this screen's deviceId
            // field, before the dialog shows the mode's error image.
            AppStatistics.reportEvent("Connection_p1_instruction", AppConfig.deviceId, 0);
            ErrorDialogFragment.newInstance(readyPage.getErrorImage(), false).show(getSupportFragmentManager(), "WifiConfigDialog1");
        } else if (v.getId() == AppResources.IdRes.btn_next) {
            // Wired mode goes straight to the start screen, passing empty strings for the Wi-Fi
            // name and password.
            if (deviceType.equals(AddDeviceType.WIRE)) {
                // 接电线
                AddDeviceStartActivity.start(this, findModel(AddDeviceType.WIRE), macModel, "", "", deviceId, bindJumpUrl);
            } else if (deviceType.equals(AddDeviceType.VOICE) || deviceType.equals(AddDeviceType.CODE)) {
                // 智能语音/发代码配网
                AddDeviceWifiActivity.start(AddDeviceReadyActivity.this, findModel(deviceType), macModel, deviceId, bindJumpUrl);
            } else if (deviceType.equals(AddDeviceType.AP)) {
                // AP配网
                AddDeviceWifiActivity.start(AddDeviceReadyActivity.this, findModel(deviceType.AP), macModel, deviceId, bindJumpUrl);
                // AP mode also prepares the AP link through the ApLinkManager singleton, right
                // after the Wi-Fi screen launch is queued.
                ApLinkManager.getInstance(AddDeviceReadyActivity.this).prepareApLink();
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initData, which ends in selectType and writes to the views that initViews
        // binds.
        setContentView(AppResources.LayoutRes.hekanhu_activity_add_device_ready);
        disposables = new CompositeDisposable();
        initViews();
        initData();
        // Registration happens even when initData has already called finish.
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        if (disposables != null)
            disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the player is released here, the prompt restarts from the beginning on resume
        // instead of continuing.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        playVoice();
    }
}
