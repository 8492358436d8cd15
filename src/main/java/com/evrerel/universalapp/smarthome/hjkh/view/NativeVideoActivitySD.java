/*
 * Plays a list of local videos one at a time on a SurfaceView through a MediaPlayer, with pause
 * and resume, seeking, deletion, saving to the gallery and a portrait/landscape fullscreen switch.
 * Playback starts only when the surface is created: surfaceCreated calls startPlayback, which
 * builds a player and prepares it asynchronously. Once prepared, the player seeks to seekPosition,
 * starts, and a 200 ms timer copies its position into the seek bar and the elapsed-time label. The
 * flags isPaused and isStopped are shared by startPlayback, pausePlayback, stopPlayback, the pause
 * button and the timer task. When the surface is destroyed, the position is saved so the next
 * surfaceCreated resumes there, and onConfigurationChanged swaps the half-screen and fullscreen
 * controls.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.net.api.FishEyeMediaManager;
import app.smarthome.util.GalleryHelper;
import app.smarthome.util.ThreadHelper;
import app.smarthome.util.TimeUtils;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;

public class NativeVideoActivitySD extends BaseActivity implements View.OnClickListener {
    private static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");
    private static TagLogger log = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Holds only the beans whose type is not 2, filtered in initData; currentIndex is used as an
     * index into this filtered list.
     */
    private ArrayList<MediaBean> videoList = new ArrayList<>();

    private int currentIndex = 0;
    private boolean isFullscreen = false;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    /**
     * Millisecond position that onPrepared seeks to; it is saved from the player when the surface
     * is destroyed and reset to 0 when a video completes.
     */
    private int seekPosition = 0;

    /**
     * Becomes true only when pausePlayback paused a player that was playing, so startPlayback can
     * resume that same player instead of building a new one.
     */
    private boolean isPaused = false;
    /**
     * Set by stopPlayback and cleared by startPlayback; with isPaused it decides what the pause
     * button does and makes the timer task skip its updates.
     */
    private boolean isStopped = false;
    private LinearLayout halfScreenTitleLayout;
    private ImageView backButton;
    private LinearLayout halfScreenPanel;
    private ImageView fullscreenBackButton;
    private ImageView pauseButton;
    private TextView titleView;
    private TextView playingTimeView;
    private ProgressBar loadingProgress;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private SurfaceView videoSurfaceView;
    private ImageView downloadButton;
    private ImageView deleteButton;
    private ImageView shareButton;
    private View videoContainer;
    private ImageView seekbarFullscreenButton;
    private RelativeLayout videoView;
    private ImageView previewImage;
    private boolean isPreview = false;
    /**
     * A new timer is created in each onPrepared and is cancelled in stopPlayback.
     */
    private Timer progressTimer;
    private TimerTask progressTask;

    /**
     * Resets the button icon and elapsed label first, so the UI shows the stopped state even when
     * no player exists. It then stops, releases and nulls the player, which the timer task checks
     * before each read. seekPosition is left alone, so callers decide where the next start begins.
     */
    private void stopPlayback() {
        isPaused = false;
        isStopped = true;
        showPlayIcon();
        playingTimeView.setText(TimeUtils.formatDuration(0));
        if (mediaPlayer == null) {
            return;
        }

        seekBar.setProgress(0);
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    private void updateTitle() {
        // Integer addition happens before string concatenation: with currentIndex 2 and five
        // videos, 2 + 1 gives 3 and the title reads "3/5".
        titleView.setText(currentIndex + 1 + "/" + videoList.size());
    }

    /**
     * Opens the player at the given index; the list travels as a parcelable array-list extra.
     */
    public static void launch(Context context, ArrayList<MediaBean> videoList, int currentIndex, String deviceSerial) {

        Intent intent = new Intent(context, NativeVideoActivitySD.class);
        intent.putParcelableArrayListExtra("video_list", videoList);
        intent.putExtra("video_position", currentIndex);
        intent.putExtra("extra_device_id", deviceSerial);
        context.startActivity(intent);
    }

    /**
     * No "video_position" extra is sent, so initData starts at index 0, and the preview flag keeps
     * the counter title from being written.
     */
    public static void launchPreview(Context context, ArrayList<MediaBean> videoList, String deviceSerial) {

        Intent intent = new Intent(context, NativeVideoActivitySD.class);
        intent.putParcelableArrayListExtra("video_list", videoList);
        intent.putExtra("intent_is_video_preview", true);
        intent.putExtra("extra_device_id", deviceSerial);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initData writes the title and total time; setupListeners
        // then registers the surface callback that begins playback.
        setContentView(AppResources.LayoutRes.hekanhu_activity_native_video_sd);
        initViews();
        initData();
        setupListeners();
        updateVideoSize();
    }

    /**
     * Only swaps the button to the pause drawable, which marks playback as running; startPlayback
     * calls it first.
     */
    public void hideSoftInput() {
        pauseButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_alarm_video_pause));
    }

    private void initData() {
        // Creates the CompositeDisposable that onDestroy disposes.
        disposables = new CompositeDisposable();
        getIntent().getStringExtra("extra_device_id");
        ArrayList<MediaBean> videoList = getIntent().getParcelableArrayListExtra("video_list");
        currentIndex = getIntent().getIntExtra("video_position", 0);
        isPreview = getIntent().getBooleanExtra("intent_is_video_preview", false);
        if (videoList != null) {
            for (MediaBean mediaBean : videoList) {
                // Beans of type 2 are dropped, and the rest keep their order.
                if (mediaBean.type != 2) {
                    this.videoList.add(mediaBean);
                }
            }
        }

        if (!isPreview) {
            updateTitle();
        }
        // Shows the bean's duration until onPrepared replaces it with the player's duration in
        // seconds. The get call throws IndexOutOfBoundsException if the filtered list is empty or
        // currentIndex is outside it.
        totalTimeView.setText(TimeUtils.formatDuration(this.videoList.get(currentIndex).duration));
    }

    private void setupListeners() {
        surfaceHolder = videoSurfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger lifts. The bar's max is the duration in milliseconds, so
            // its progress is a millisecond position.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Runs on every surface creation, including when the activity comes back into
                // view, so playback restarts from seekPosition.
                startPlayback();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                log.debug("surface destroy");
                if (mediaPlayer != null) {
                    // The position must be read before stopPlayback releases the player. For
                    // example, a saved 42000 makes the next onPrepared seek to 42000 ms.
                    seekPosition = mediaPlayer.getCurrentPosition();
                    stopPlayback();
                }

            }
        });
    }

    /**
     * Binds the views and routes the clicks of seven buttons to onClick.
     */
    private void initViews() {
        halfScreenTitleLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_half_screen_title);
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        halfScreenPanel = (LinearLayout) findViewById(AppResources.IdRes.rl_half_screen_panel);
        fullscreenBackButton = (ImageView) findViewById(AppResources.IdRes.iv_fullscreen_back);
        pauseButton = (ImageView) findViewById(AppResources.IdRes.iv_pause);
        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        playingTimeView = (TextView) findViewById(AppResources.IdRes.tv_playing_time);
        loadingProgress = (ProgressBar) findViewById(AppResources.IdRes.loading);
        totalTimeView = (TextView) findViewById(AppResources.IdRes.tv_total_time);
        seekBar = (SeekBar) findViewById(AppResources.IdRes.video_seek_bar);
        videoSurfaceView = (SurfaceView) findViewById(AppResources.IdRes.view_video_play);
        downloadButton = (ImageView) findViewById(AppResources.IdRes.iv_download);
        deleteButton = (ImageView) findViewById(AppResources.IdRes.iv_delete);
        shareButton = (ImageView) findViewById(AppResources.IdRes.iv_share);
        videoContainer = findViewById(AppResources.IdRes.fl_video_container);
        seekbarFullscreenButton = (ImageView) findViewById(AppResources.IdRes.iv_seekbar_fullscreen);
        videoView = (RelativeLayout) findViewById(AppResources.IdRes.rl_video_view);
        previewImage = (ImageView) findViewById(AppResources.IdRes.iv_preview);


        playingTimeView.setText(TimeUtils.formatDuration(0));

        pauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullscreenBackButton.setOnClickListener(this);
        seekbarFullscreenButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    private void showPlayIcon() {
        pauseButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_alarm_video_play));
    }

    private void startPlayback() {
        hideSoftInput();
        isStopped = false;
        // A paused player still exists, so it is simply restarted. Otherwise a fresh player is
        // built for the current bean's path.
        if (isPaused) {
            isPaused = false;
            mediaPlayer.start();
            return;
        }

        MediaBean mediaBean = videoList.get(currentIndex);

        try {
            // The field is overwritten here, so any earlier player is expected to have been
            // released by stopPlayback.
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(mediaBean.path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion sets seekPosition to 0 so the next start plays from the
                    // beginning.
                    seekPosition = 0;
                    stopPlayback();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The seek bar, getCurrentPosition and seekTo all use milliseconds, while the
                    // label takes seconds. For example, 95000 ms shows as a 95-second total.
                    seekBar.setMax(mediaPlayer.getDuration());
                    totalTimeView.setText(TimeUtils.formatDuration(mediaPlayer.getDuration() / 1000));
                    progressTimer = new Timer();

                    progressTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The task runs on the Timer's own thread, and stopPlayback may null
                            // the player between ticks.
                            if (mediaPlayer == null) {
                                return;
                            }
                            try {
                                if (isPaused || isStopped) {
                                    return;
                                }

                                final int position = mediaPlayer.getCurrentPosition();
                                log.debug("current time:" + position);
                                seekBar.setProgress(position);
                                ThreadHelper.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A zero position leaves the label as it is. Otherwise
                                        // milliseconds become whole seconds, so 61500 shows as 61.
                                        if (position == 0)
                                            return;
                                        playingTimeView.setText(TimeUtils.formatDuration(position / 1000));

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // The first tick runs at once, and later ticks run every 200 ms.
                    progressTimer.schedule(progressTask, 0, 200);
                    seekBar.setProgress(seekPosition);
                    // Seeking and attaching the display before start lets playback begin at the
                    // saved position on the surface.
                    mediaPlayer.seekTo(seekPosition);
                    mediaPlayer.setDisplay(surfaceHolder);
                    mediaPlayer.start();
                }
            });
            // Returns immediately; the seek, timer and start all happen in onPrepared.
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            // On an IOException from setDataSource, the player is released and nulled so later
            // null checks skip it, and a toast tells the user.
            mediaPlayer.release();
            mediaPlayer = null;
            showToast(getString(AppResources.StringRes.hekanhu_unable_to_display));
            e.printStackTrace();
        }
    }

    private void pausePlayback() {
        // Does nothing unless a player is actually playing, so isPaused is set only when there is
        // a live player to resume.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return;
        }

        mediaPlayer.pause();

        isPaused = true;
        showPlayIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the activity pauses playback; if the surface is then destroyed, playback is
        // stopped and the position is saved.
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back returns to portrait instead of closing.
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Asks for confirmation, then removes the media through FishEyeMediaManager and deletes
        // the file. It broadcasts a media scan and finishes only when the file existed.
        if (v.getId() == AppResources.IdRes.iv_delete) {
            DialogUtils.showConfirmDialog(this, null, getString(AppResources.StringRes.hardware_cancel),
                    getString(AppResources.StringRes.hekanhu_sure_delete_video),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MediaBean mediaBean = videoList.get(currentIndex);
                            FishEyeMediaManager.getInstance().deleteMedia(NativeVideoActivitySD.this, mediaBean.path);
                            File file = new File(mediaBean.path);
                            if (file.exists()) {
                                file.delete();
                                //发送更新相册广播
                                notifyMediaScanner(file);
                                finish();
                            }
                        }
                    }, 1);
        } else if (v.getId() == AppResources.IdRes.iv_share) {
            // sharing is not handled on this page
        } else if (v.getId() == AppResources.IdRes.iv_download) {
            MediaBean mediaBean = videoList.get(currentIndex);
            // Only beans of type 1 are copied to the gallery.
            if (mediaBean.type == 1) {
                GalleryHelper.copyVideoToGallery(NativeVideoActivitySD.this, mediaBean.path);
            }
        } else if (v.getId() == AppResources.IdRes.iv_pause) {
            // When paused, startPlayback resumes the same player. After a stop, it builds a new
            // one that starts at seekPosition.
            if (isPaused || isStopped) {
                startPlayback();
            } else {
                pausePlayback();
            }
        } else if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.iv_fullscreen_back) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v.getId() == AppResources.IdRes.iv_seekbar_fullscreen) {
            // Only requests landscape; the layout change follows in onConfigurationChanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFullscreenLayout();
    }

    private void updateFullscreenLayout() {
        // The branch follows the orientation currently in effect. Landscape hides the half-screen
        // title and panel, shows the fullscreen back button, and sets the fullscreen and no-limits
        // window flags; portrait reverses each step.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏后的UI
            hideSystemUi();
            halfScreenTitleLayout.setVisibility(View.GONE);
            halfScreenPanel.setVisibility(View.GONE);
            fullscreenBackButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the button's space in the layout, while GONE would remove it.
            seekbarFullscreenButton.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            //切换为竖屏后的UI
            showSystemUi();
            halfScreenTitleLayout.setVisibility(View.VISIBLE);
            halfScreenPanel.setVisibility(View.VISIBLE);
            fullscreenBackButton.setVisibility(View.GONE);
            seekbarFullscreenButton.setVisibility(View.VISIBLE);

            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Flips on every call; onBackPressed reads it to choose between returning to portrait and
        // finishing.
        isFullscreen = !isFullscreen;
        updateVideoSize();
    }

    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // The immersive flag keeps the status and navigation bars hidden until the user swipes
        // from a screen edge.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        decorView.setSystemUiVisibility(uiOptions);
    }

    private void showSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void updateVideoSize() {
        // Posted so it runs after layout. The container's parameters are cast to
        // RelativeLayout.LayoutParams, which holds only if its parent is a RelativeLayout.
        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width, height;
                // fit a 16:9 box into the screen
                if (dm.widthPixels * 9 > dm.heightPixels * 16) {
                    height = dm.heightPixels;
                    width = height * 16 / 9;
                } else {
                    width = dm.widthPixels;
                    height = width * 9 / 16;
                }

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
                p.height = height;
                p.width = width;
                videoContainer.setLayoutParams(p);
            }
        });
    }

    private void notifyMediaScanner(File file) { //扫描媒体文件
        Uri uri = Uri.fromFile(file);
        // Asks the media scanner to rescan the file's URI so the gallery drops the deleted video.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels the timer through stopPlayback, then disposes the
        // subscriptions created in initData.
        stopPlayback();
        disposables.dispose();
    }

}
