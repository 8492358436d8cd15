/*
 * Plays a guide video full screen with a preview image, a play button and a spinning loading
 * indicator. onCreate reads the URL from the intent, falling back to a built-in address when it is
 * empty, binds the views, wires the player listeners and prepares the rotation animation. A tap
 * shows the spinner and starts playback; the spinner and preview hide only when the player reports
 * that the first video frame is rendering, and on completion the preview and play button return.
 * Pause and resume store and restore the playback position, and the screen is kept on while the
 * activity is shown.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.hjkh.data.event.StopPlayMediaEvent;
import com.evrerel.universalapp.smarthome.view.FullScreenVideoView;

import org.greenrobot.eventbus.EventBus;

public class GuideVideoPlayActivity extends BaseActivity {

    private String videoUrl;
    private FullScreenVideoView videoView;
    private ImageView previewImage;
    private ImageView playButton;
    private ImageView backButton;
    private ImageView loadingIcon;
    private FrameLayout loadingLayout;
    private RotateAnimation loadingAnimation;
    private DialogFragment loadingDialog;
    /**
     * Position in milliseconds saved in onPause; it stays 0 until the video has been paused while
     * playing.
     */
    private int playbackPosition;

    private TagLogger logger = TagLogger.getLogger(GuideVideoPlayActivity.class.getSimpleName());

    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, GuideVideoPlayActivity.class);
        intent.putExtra("VideoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The views must be bound before findViews and setupVideo run below, since both
        // dereference them.
        setContentView(AppResources.LayoutRes.hekanhu_activity_guide_page);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // receive video playback url from intent extras.
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("VideoUrl");
        logger.debug("onCreate#videourl:" + videoUrl);
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = "https://oss.example/upload/video/guide_full_1.mp4";
        }

        // find needed views
        findViews();
        // setup video view
        setupVideo();

        // init loading animation
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn about the icon's centre per 1000 ms, at constant speed and repeating until
        // hideLoadingAnimation clears it.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(linearInterpolator);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(RotateAnimation.INFINITE);
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setStartOffset(10);
    }

    private void setupVideo() {
        // Posts a StopPlayMediaEvent on the default EventBus before this player is set up; the two
        // arguments are passed as they stand.
        EventBus.getDefault().post(new StopPlayMediaEvent(2, 103));
        // Listeners are attached before the path is set so the prepared callback is in place when
        // preparation starts.
        setupVideoListeners();
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoPath(videoUrl);
        } else {
            ToastUtil.showShortMessage("视频链接获取失败");
        }
        // Because this runs after setupVideoListeners, this listener is the one a tap reaches, so
        // every tap shows the spinner before starting playback.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingAnimation();
                startPlayback();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupVideoListeners() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The info listener can only be attached to the MediaPlayer handed over once
                // preparation is done.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Rendering start is the first point at which a frame is on screen, so the
                        // preview and spinner stay up through buffering until then; returning true
                        // marks the event as handled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // video started
                            previewImage.setVisibility(View.GONE);
                            hideLoadingAnimation();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // hide video view on playback ended
                videoView.setVisibility(View.GONE);
                previewImage.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayback();
            }
        });

    }

    private void startPlayback() {
        playButton.setVisibility(View.GONE);
        boolean isPlaying = videoView.isPlaying();
        // When the preview is showing and nothing is playing, as after completion, the video view
        // is restored before start is called.
        if (!isPlaying && previewImage.getVisibility() == View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        videoView.start();
    }

    // find necessary views
    private void findViews() {
        videoView = findViewById(AppResources.IdRes.view_video_play);
        previewImage = findViewById(AppResources.IdRes.iv_preview);
        playButton = findViewById(AppResources.IdRes.iv_video_play);
        backButton = findViewById(AppResources.IdRes.iv_back);
        loadingIcon = findViewById(AppResources.IdRes.iv_video_loading);
        loadingLayout = findViewById(AppResources.IdRes.fl_video_loading);
    }

    // show loading animation
    private void showLoadingAnimation() {
        loadingLayout.setVisibility(View.VISIBLE);
        // setAnimation only attaches the rotation; it runs once the icon is next drawn, which the
        // layout becoming visible brings about.
        loadingIcon.setAnimation(loadingAnimation);
    }

    // hide loading animation
    private void hideLoadingAnimation() {
        loadingIcon.clearAnimation();
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        // Seeking before the superclass resume restores the position saved in onPause, or the
        // start when nothing was saved.
        videoView.seekTo(playbackPosition);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Position is saved only while playing, so pausing an idle or finished video keeps the
        // earlier saved value.
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            playbackPosition = videoView.getCurrentPosition();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            // Releases the player's resources before the activity is torn down.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog(String text) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("LoadingDialog");
        // Any dialog already tagged LoadingDialog is removed in the same transaction that shows
        // the new one, so at most one stays attached.
        if (prev != null) ft.remove(prev);
        loadingDialog = DialogUtils.createTypeFiveFragment(true, text);
        ((AlertDialogFragment) loadingDialog).setBackPressedListener(new AlertDialogFragment.BackPressedListener() {
            @Override
            public void onBackPressed() {
                // Pressing back while this dialog is showing closes the whole activity, not just
                // the dialog.
                finish();
            }
        });
        loadingDialog.show(ft, "LoadingDialog");
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && getSupportFragmentManager() != null) {
            // Allowing state loss lets the dismissal go through even after the activity state has
            // been saved; clearing the field makes a second call do nothing.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
