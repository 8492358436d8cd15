/*
 * Guides sound-wave WiFi setup for a device. It takes the WiFi name and password, the device model
 * and a bind-jump URL from the launching intent. On every resume it plays a spoken prompt chosen
 * by model. Pressing send hands the credentials and the stored user id to SoundWaveUtils, with
 * this activity as the listener. onPlayStart and onPlayEnd then switch the texts and the ripple
 * animation, and enable the next button only once playback ends. Time spent in the foreground is
 * measured between onResume and onPause and reported as a statistic, and audio is released in
 * onStop and onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.core.main.R;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ActivityCollector;
import app.net.api.FlagStore;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.NetworkUtils;
import app.smarthome.util.PreferenceStore;
import app.wificonfig.dialog.WifiConfigDialog;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.WaterRippleView;
import com.galsania.sdlib.SoundWaveUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * WiFi声波配网引导页面
 */

public class SendSoundWaveActivity extends BaseActivity implements VoicePlayerListener {

    /**
     * Shared, class-wide logger used to record each send attempt.
     */
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.hgcc.jty");

    private String wifiName;
    private String wifiPassword;

    private TextView sendText;
    private TextView sendingText;
    private TextView finishText;
    private Button sendButton;
    private Button nextButton;
    private TextView titleText;
    /**
     * The model selects the page texts, the prompt audio and the help dialog type.
     */
    private MacModel macModel;
    private WaterRippleView rippleView;
    private String userId;
    private MediaPlayer mediaPlayer;
    private String deviceType;

    // 页面处于前台的起始时间
    private long resumeTime;
    // 页面处于前台的结束时间
    private long pauseTime;

    private String bindJumpUrl;

    /**
     * The MacModel travels as a Serializable extra. onCreate casts it and calls equals on it
     * without a null check, so callers must always supply it.
     */
    public static void launch(Activity activity, String wifi_name, String wifi_password, MacModel config, String urlBindJump) {
        Intent intent = new Intent(activity, SendSoundWaveActivity.class);

        intent.putExtra("extra_wifi_name", wifi_name);
        intent.putExtra("extra_wifi_password", wifi_password);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("extra_mac_model", config);
        intent.putExtras(mBundle);

        intent.putExtra("urlBindJump", urlBindJump);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_send_sound_wave);
        // Keeps the screen on for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");
        // Falls back to an empty string when no user id is stored; the value is sent with the
        // sound wave.
        userId = (String) new PreferenceStore(this, "sp_name_app").getValue("key_zdk_user_id", "");
        wifiName = getIntent().getStringExtra("extra_wifi_name");
        wifiPassword = getIntent().getStringExtra("extra_wifi_password");
        bindJumpUrl = getIntent().getStringExtra("urlBindJump");
        // The same device type string is used for every model.
        deviceType = "c80";
        sendingText = findViewById(R.id.tv_is_sending);
        this.sendText = findViewById(R.id.tv_send);
        finishText = findViewById(R.id.tv_send_finish);
        sendButton = findViewById(R.id.btn_send);
        nextButton = findViewById(R.id.btn_next);
        rippleView = findViewById(R.id.wrv_send);
        titleText = findViewById(R.id.tv_title);

        // Four text sets: I9_MAX, CAT_Y_M, Default, and any other model, which gets the camera
        // texts.
        if (macModel.equals(MacModel.I9_MAX)) {
            titleText.setText(R.string.hekanhu_config_wifi_for_lock);
            finishText.setText(getString(R.string.hekanhu_lock_send_sound_wave_finish));
            sendText.setText(getString(R.string.hekanhu_lock_turn_up_volume_and_send_sound_wave));
        } else if (macModel.equals(MacModel.CAT_Y_M)) {
            //猫眼类型
            titleText.setText(R.string.hekanhu_config_wifi_for_cat_eye);
            finishText.setText(getString(R.string.hekanhu_cat_eye_send_sound_wave_finish));
            sendText.setText(getString(R.string.hekanhu_cat_eye_turn_up_volume_and_send_sound_wave));
        } else {
            //默认类型
            if (macModel == MacModel.Default) {
                titleText.setText(R.string.hekanhu_config_wifi_for_common);
                finishText.setText(getString(R.string.hekanhu_send_sound_wave_finished_common));
                sendText.setText(getString(R.string.hekanhu_turn_up_volume_and_send_sound_wave_common));
            } else {
                titleText.setText(R.string.hekanhu_config_wifi_for_camera);
                finishText.setText(getString(R.string.hekanhu_send_sound_wave_finished));
                sendText.setText(getString(R.string.hekanhu_turn_up_volume_and_send_sound_wave));
            }
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 【】+WIFI配网（声波）+点击“发送声波”按钮
                AppStatistics.reportEvent("Connection_p4_send", AppConfig.deviceId, 0);

                // The sound wave is sent only while a network is available; otherwise a
                // single-button error dialog is shown.
                if (NetworkUtils.isNetworkAvailable(SendSoundWaveActivity.this)) {
                    startSendWave();
                } else {
                    //网络未连接
                    DialogUtils.createSingleButtonDialog(SendSoundWaveActivity.this, getString(R.string.hekanhu_wifi_config_network_error), R.string.hekanhu_common_confirm, null).show();
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //结束当前界面
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 【】+WIFI配网（声波）+点击“下一步”按钮
                AppStatistics.reportEvent("Connection_p4_nextstep", AppConfig.deviceId, 0);

                // Moving to the bind result page depends on the FlagStore flag; when it is off, a
                // network error toast is shown instead.
                if (FlagStore.getInstance().isEnabled()) {
                    WifiBindResultActivity.launch(SendSoundWaveActivity.this, macModel, bindJumpUrl);
                } else {
                    showToast(getString(R.string.hekanhu_network_error));
                }
            }
        });

        findViewById(R.id.tv_no_connect_success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 【】+WIFI配网（声波）+点击“配置失败教程”按钮
                AppStatistics.reportEvent("Connection_p4_instruction", AppConfig.deviceId, 0);

                // The help dialog type depends on the model: 5, 8 or 2, with the same model passed
                // along.
                int fromType;
                if (macModel.equals(MacModel.I9_MAX)) {
                    fromType = 5;
                    WifiConfigDialog.newInstance(fromType, macModel)
                            .show(getSupportFragmentManager(), "WifiConfigDialog2");
                } else if (macModel.equals(MacModel.CAT_Y_M)) {
                    fromType = 8;
                    WifiConfigDialog.newInstance(fromType, macModel)
                            .show(getSupportFragmentManager(), "WifiConfigDialog2");
                } else {
                    fromType = 2;
                    WifiConfigDialog.newInstance(fromType, macModel)
                            .show(getSupportFragmentManager(), "WifiConfigDialog2");
                }
            }
        });

        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceMainActivity.launch(SendSoundWaveActivity.this);
            }
        });

        // Stays disabled until onPlayEnd, so the user cannot go on before the sound wave has
        // finished.
        nextButton.setEnabled(false);
        // Registers this page with ActivityCollector.
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onStop has already stopped playback; this destroys the sound-wave player and
        // releases the prompt.
        SoundWaveUtils.destroyPlay();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        long current = System.currentTimeMillis();
        pauseTime = current;
        // Reports only when a resume time was recorded and the pause is not earlier than it. For
        // example, resume at 1000 ms and pause at 6000 ms report 5000, cast to int.
        if (pauseTime >= resumeTime && resumeTime > 0) {
            AppStatistics.reportEvent("Connection_p4_duration", AppConfig.deviceId, (int) (pauseTime - resumeTime));
        }
    }

    @Override
    public void onPlayEnd(VoicePlayer player) {
        // View changes are posted to the UI thread, so they are safe whatever thread the player
        // calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nextButton.setEnabled(true);
                sendText.setVisibility(View.GONE);
                sendingText.setVisibility(View.GONE);
                finishText.setVisibility(View.VISIBLE);
                rippleView.stop();
                rippleView.setVisibility(View.GONE);
            }
        });
        // Set outside the posted block, so the finish time is stored as soon as the callback
        // arrives.
        Constant.SOUND_WAVE_FINISH_TIME = System.currentTimeMillis();
    }

    @Override
    public void onPlayStart(VoicePlayer player) {

        // Shows the sending state and starts the ripple, and disables the next button again if a
        // second send begins.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nextButton.setEnabled(false);
                sendText.setVisibility(View.GONE);
                sendingText.setVisibility(View.VISIBLE);
                finishText.setVisibility(View.GONE);
                rippleView.setVisibility(View.VISIBLE);
                rippleView.start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the timestamp and the prompt reset on every resume, so returning to the page
        // replays the prompt.
        resumeTime = System.currentTimeMillis();
        playPrompt();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the sound wave and the prompt so nothing keeps playing while the page is hidden.
        SoundWaveUtils.stopPlay();
        releasePlayer();
    }

    /**
     * Does nothing when no player exists, so repeated calls from onStop, onDestroy and the send
     * path are harmless.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playPrompt() {
        // Any earlier prompt player is freed first, so at most one MediaPlayer is held.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The prompt URL is picked by model with the same four-way split as the texts, and the
            // audio is streamed over the network.
            if (macModel.equals(MacModel.I9_MAX)) {
                mediaPlayer.setDataSource("https://oss.example/hjkhsld/upload/data/file/upload/prompt/lock_send_voice_530.mp3");
            } else if (macModel.equals(MacModel.CAT_Y_M)) {
                mediaPlayer.setDataSource("https://oss.example/hjkhsld/upload/data/file/upload/prompt/add_catEye_pleaseAddVolume.mp3");
            } else if (macModel.equals(MacModel.Default)) {
                mediaPlayer.setDataSource("https://oss.example/hjkhsld/upload/data/file/upload/prompt/general_sendSoundWave.mp3");
            } else {
                mediaPlayer.setDataSource("http://oss.example/hjkhsld/upload/data/file/upload/prompt/pleaseAddVolume.mp3");
            }
            // Preparation happens in the background, and playback starts from the prepared
            // listener. An IOException is only printed, so the page simply stays silent.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Uses the mediaPlayer field, which still refers to this player unless
                    // releasePlayer ran in between.
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送声波
     */
    private void startSendWave() {
        try {
            // The prompt is stopped first so it does not play over the sound wave.
            releasePlayer();
            SoundWaveUtils.sendSoundWave(wifiName, wifiPassword, userId, deviceType, this);
            // Logs the WiFi name and user id, but not the password.
            logger.debug("send sound waveWifiName:" + wifiName + ", UserId:" + userId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
