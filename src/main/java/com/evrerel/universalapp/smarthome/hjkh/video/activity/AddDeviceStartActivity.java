/*
 * Hosts the screen that runs one camera setup mode inside a single fragment container. Callers
 * launch it through start or startWithSecurity, which write the same extras, except that only
 * startWithSecurity adds securityType. onCreate keeps the screen awake and binds the back and home
 * buttons. initData then reads the extras, adds the fragment matching the model's type unless one
 * was restored, and takes the voice-prompt URL from the model's start-bind page. Public getters
 * expose these launch values, and the voice prompt follows the same replace-on-resume,
 * release-on-pause cycle through the mediaPlayer field.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.speaker.AppResources;
import app.net.api.ActivityCollector;
import app.video.fragment.AddDeviceApFragment;
import app.video.fragment.AddDeviceCodeFragment;
import app.video.fragment.AddDeviceVoiceFragment;
import app.video.fragment.WireGuideFragment;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;

import java.io.IOException;

/**
 * 摄像头配网开始界面
 */

public class AddDeviceStartActivity extends BaseActivity {

    private AddDeviceAllModel allModel;
    private MacModel macModel;
    private String bindJumpUrl;
    private String deviceId;
    /**
     * Holds 0 when the activity was launched through start, because getInt falls back to 0 for a
     * missing key.
     */
    private int securityType;
    /**
     * All four fragments are created on every initData call, but at most one of them is added to
     * the container.
     */
    private AddDeviceVoiceFragment voiceFragment;
    private AddDeviceCodeFragment codeFragment;
    private WireGuideFragment wireFragment;
    private AddDeviceApFragment apFragment;
    private ImageView backButton, homeButton;
    private MediaPlayer mediaPlayer;
    private String voiceUrl;
    private String wifi;
    private String password;
    /**
     * 启动配网开始界面,并传入wifi加密方式
     */
    public static void startWithSecurity(Context activity, AddDeviceAllModel allModel, MacModel macModel, String wifi, String password, String deviceId, int securityType, String bindJumpUrl) {
        Intent intent = new Intent(activity, AddDeviceStartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("addDeviceAllModel", allModel);
        bundle.putSerializable("macType", macModel);
        bundle.putString("wifi", wifi);
        bundle.putString("password", password);
        bundle.putString("deviceId", deviceId);
        bundle.putInt("securityType", securityType);
        intent.putExtra("urlBindJump", bindJumpUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Writes the same extras as startWithSecurity except securityType.
     */
    public static void start(Context activity, AddDeviceAllModel allModel, MacModel macModel, String wifi, String password, String deviceId, String bindJumpUrl) {
        Intent intent = new Intent(activity, AddDeviceStartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("addDeviceAllModel", allModel);
        bundle.putSerializable("macType", macModel);
        bundle.putString("wifi", wifi);
        bundle.putString("password", password);
        bundle.putString("deviceId", deviceId);
        intent.putExtra("urlBindJump", bindJumpUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    private void initData() {
        securityType = getIntent().getExtras().getInt("securityType");
        deviceId = getIntent().getExtras().getString("deviceId");
        bindJumpUrl = getIntent().getStringExtra("urlBindJump");
        // allModel must be present, because its getType and getStartBindPage are dereferenced
        // below without a null check.
        allModel = getIntent().getExtras().getParcelable("addDeviceAllModel");
        macModel = (MacModel) getIntent().getExtras().getSerializable("macType");
        wifi = getIntent().getExtras().getString("wifi");
        password = getIntent().getExtras().getString("password");
        codeFragment = new AddDeviceCodeFragment();
        voiceFragment = new AddDeviceVoiceFragment();
        wireFragment = new WireGuideFragment();
        apFragment = new AddDeviceApFragment();
        // After recreation, the fragment manager restores the earlier fragment by itself, so
        // adding another here would stack a second fragment in the same container.
        if (getSupportFragmentManager().findFragmentById(AppResources.IdRes.container) != null) {
            // A restored fragment already occupies the container.
        } else if (allModel.getType() == AddDeviceType.WIRE.value()) {
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.container, wireFragment).commit();
        } else if (allModel.getType() == AddDeviceType.VOICE.value()) {
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.container, voiceFragment).commit();
        } else if (allModel.getType() == AddDeviceType.CODE.value()) {
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.container, codeFragment).commit();
        } else {
            // Any type other than wire, voice or code, AP included, gets the AP fragment.
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.container, apFragment).commit();
        }


        // The prompt comes from the start-bind page, not the ready page that
        // AddDeviceReadyActivity uses; an empty URL leaves playVoice silent.
        voiceUrl = allModel.getStartBindPage().getVoiceUrl();
    }

    private void initViews() {
        backButton = findViewById(AppResources.IdRes.iv_back);
        homeButton = findViewById(AppResources.IdRes.iv_home);
        FrameLayout mainContainer = findViewById(AppResources.IdRes.container);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceMainActivity.launch(AddDeviceStartActivity.this);
                finish();
            }
        });
    }

    /**
     * Replaces any current player with one streaming voiceUrl. Playback begins in onPrepared once
     * the asynchronous prepare finishes, and an IOException only gets printed.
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
     * These getters return what initData stored. Before initData runs they return null, and
     * getSecurityType returns 0.
     */
    public AddDeviceAllModel getAddDeviceAllModel() {
        return allModel;
    }

    public String getDeviceIdValue() {
        return deviceId;
    }


    public String getBindJumpUrl() {
        return bindJumpUrl;
    }



    /**
     * For the wired path started from AddDeviceReadyActivity, this and getWifi return empty
     * strings.
     */
    public String getPassword(){
        return password;
    }

    public int getSecurityType() {
        return securityType;
    }

    public MacModel getMacModel() {
        return macModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initData, which adds a fragment into the layout's container view.
        setContentView(AppResources.LayoutRes.hekanhu_activity_add_device_start);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 这个界面不锁屏
        initViews();
        initData();
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops the prompt while the screen is hidden; onResume then plays it again
        // from the start.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        playVoice();
    }

    public String getWifi() {
        return wifi;
    }

    /**
     * Public, so code holding this activity can silence the prompt. Once the field is null,
     * repeated calls return early.
     */
    public void releasePlayer() {
        if (mediaPlayer == null)
            return;
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
