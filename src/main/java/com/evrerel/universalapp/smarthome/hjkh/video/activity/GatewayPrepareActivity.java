/*
 * First step of gateway setup, asking the user to connect the gateway to power and network while
 * an audio prompt streams from a remote file. startPrompt runs on every onResume, first releasing
 * any old player, then preparing a new one asynchronously and starting it once it is ready. onStop
 * and onDestroy release the player, so the prompt plays again each time the screen returns to the
 * foreground. Clicks open a WifiConfigDialog, go on to ScanActivity in mode 2, leave the flow
 * through the home icon, or simply finish.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.lib.R;
import app.net.api.ActivityCollector;
import app.wificonfig.dialog.WifiConfigDialog;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;

import java.io.IOException;

public class GatewayPrepareActivity extends BaseActivity implements View.OnClickListener {

    private TextView indicatorText;
    private Button nextButton;
    private ImageView homeButton;
    private ImageView backButton;
    private MediaPlayer mediaPlayer;
    /**
     * When null or empty, home leads to DeviceListActivity; otherwise it is parsed as a Uri and
     * opened as intent data.
     */
    private String bindJumpUrl;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_prepare_gateway);
        bindJumpUrl = getIntent().getStringExtra("urlBindJump");
        indicatorText = (TextView) findViewById(R.id.tv_indicator_lignt_not_on);
        nextButton = (Button) findViewById(R.id.btn_next);
        homeButton = (ImageView) findViewById(R.id.iv_home);
        backButton = (ImageView) findViewById(R.id.iv_back);
        indicatorText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Registering here lets a later finishAll call, from this screen or another, close it.
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        startPrompt();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing on stop keeps the prompt from playing while the screen is hidden, and onResume
        // builds a fresh player.
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void hideSoftInput() {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(bindJumpUrl)) {
            DeviceListActivity.launch(this);
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(bindJumpUrl));
            startActivity(intent);
        }
        // The next screen is started before the collected activities and this one are finished.
        ActivityCollector.getInstance().finishAll();
        prepareExit();
        finish();
    }

    private void prepareExit() {

    }

    private void startPrompt() {
        // Releasing first means repeated resumes never leave two players alive at the same time.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource("http://oss.example/hjkhsld/upload/data/file/upload/prompt/gatewayConnetElectricityAndNetwork.mp3");
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Plays only once asynchronous preparation has finished; the player is created
                    // and started again on each resume.
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // A failure to set the source is only printed, so the screen still works without
            // audio.
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // stop is called only while playing, but release always runs, and clearing the field
            // makes a second call do nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_indicator_lignt_not_on) {
            // The dialog is shown through the support fragment manager under a fixed tag.
            WifiConfigDialog dialog = WifiConfigDialog.newInstance(10, MacModel.L6_Pro);
            dialog.show(getSupportFragmentManager(), "WifiConfigDialog1");
        } else if (v.getId() == R.id.btn_next) {
            // This screen stays open under the scanner; leaving it needs back, home or a
            // finishAll.
            ScanActivity.startWithUrl(this, 2,bindJumpUrl);
        } else if (v.getId() == R.id.iv_home) {
            hideSoftInput();
        } else if (v.getId() == R.id.iv_back) {
            prepareExit();
            finish();
        }
    }

    /**
     * Puts the bind URL under "urlBindJump", the key onCreate reads; it may be null.
     */
    public static void start9(Context context, String bindJumpUrl) {
        Intent intent = new Intent(context, GatewayPrepareActivity.class);
        intent.putExtra("urlBindJump", bindJumpUrl);
        context.startActivity(intent);
    }
}
