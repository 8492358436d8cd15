/*
 * Plays back a camera's recorded alarm notices for one chosen day, with a list, a date picker, a
 * type filter, multi-select delete, download, screenshot, speed and fullscreen controls. The
 * device comes either from launch() extras or from a deep-link URI, and only then is a
 * CameraPresenter built and the views wired. Setup must run in the order isDataValid,
 * createPlayer, then initAfterCreate (restoreState, findViews, initLayout, showPlayerView),
 * because almost every method uses player and the views found in findViews. Presenter callbacks
 * (showNoticeList, showNotice, onPlay, showRetry, showSelection) fill the shared lists
 * noticeWrappers and filteredNotices, and currentIndex marks the notice being played. While a
 * notice plays, a Handler polls its position once a second; when a notice ends, a background
 * countdown thread moves on to the next one. Orientation changes switch between the portrait and
 * landscape layouts, and in landscape a five-second timer hides the overlay.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.config3.AppConfig;
import app.device.manager.SmartHomeDeviceManager;
import app.main.core.smarthome.gateway.event.ReconnectEvent;
import app.pelmeria.presenter.NoticePlaybackPresenter;
import app.net.api.DeviceTaskG;
import app.smarthome.util.AnimationFactory;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.CollectionUtil;
import app.smarthome.util.DeviceEnvironment;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.TimeUtil;
import app.smarthome.util.TimeUtils2;
import app.smarthome.util.ViewAnimUtil;
import app.ui.widget.ColorItemDecoration;
import app.ui.widget.ImmersiveHelper;
import app.log2.DensityUtils;
import app.log2.DisplayUtil;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.event.StopPlayMediaEvent;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraNoticeListAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraNoticePlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuSpeedAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.SdNoticeTypeSelectAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.CameraPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.view.CircleProgressBar;
import com.evrerel.universalapp.smarthome.view.CornersTransform;
import com.evrerel.universalapp.smarthome.view.HorizontalDateViewPager;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the listener for clicks, the control bar, date picker
 * items and notice list rows, so all of these callbacks land on this one instance and share its
 * fields.
 */
public class CameraNoticePlayActivity extends ZBaseActivity implements CameraNoticeView, View.OnClickListener,
        CameraNoticePlayControlAdapter.ControlClickListener, HorizontalDateViewPager.ItemSelectListener,
        CameraNoticeListAdapter.NoticeListListener {

  /**
   * Only its declaration assigns it in this class, so the custom transition in onCreate runs only
   * if it is false; toggleOverridePendingTransition reports the same value to the base class.
   */
  private static boolean transitionEnabled = true;
  /**
   * Epoch-millisecond start of the current notice, set in showNotice. Seek bar progress is stored
   * as an offset from this value, so progress 0 is the notice's first frame.
   */
  private long startTime;
  private RelativeLayout landTitleLayout;
  private ImageView landBackButton;
  private FrameLayout datePickerContainer;
  private TextView landStartTimeView;
  private TextView landPlayTypeView;
  private HorizontalDateViewPager datePicker;
  private TextView landSeeAllVideoView;
  private Date selectedDate;
  private RelativeLayout playLayout;
  private CameraNoticeListAdapter noticeListAdapter;
  private RelativeLayout landControlContainer;
  private CircleProgressBar downloadProgressBar;
  private View statusCenterView;
  private TextView goCenterView;
  private PopupWindow deviceSelectPopup;
  private TextView titleCenterView;
  private TextView tipCenterView;
  private CameraInfo cameraInfo;
  private ImageView timeButton;
  private String serialNumber;
  private RecyclerView noticeListView;
  private String timeParam;
  private String eventIdParam;
  private ImmersiveHelper screenHelper;
  private LinearLayout emptyView;
  private RecyclerView deviceSelectList;
  private Uri dataUri;
  private RelativeLayout titleLayout;
  private SdNoticeTypeSelectAdapter noticeTypeAdapter;
  private Disposable immerseDisposable;
  private LinearLayout selectContainer;
  private FrameLayout landContainer;
  private String selectedEventId;
  private RelativeLayout controlContent;
  private ImageView controlPreview;
  private TextView controlTimeCount;
  private Bundle savedState;
  private TextView controlStartTime;
  /**
   * Time on this page in milliseconds, from pageOpenTime to the moment of onPause, reported as a
   * statistics event.
   */
  private int pageDuration;
  private TextView controlNoticeType;
  private long pageOpenTime;
  private int deviceTypeId;
  private TextView controlStartPlay;
  private long pauseTime;
  private ControlModel deviceModel;
  private TextView controlPlayAgain;
  /**
   * Start and end of the current fullscreen session, measured by setFullScreen for the
   * fullscreen-time statistic.
   */
  private long fullScreenStartTime;
  private View playerView;
  private TextView controlPlayFullVideo;
  private long fullScreenEndTime;
  private TextView lastVideoTip;
  private int fullScreenDuration;
  private FrameLayout playbackContainer;
  private RelativeLayout controlHasNext;
  /**
   * Epoch-millisecond end of the current notice, set in showNotice. The seek bar's maximum is
   * endTime minus startTime.
   */
  private long endTime;
  private CameraPresenter player;
  private ImageView backButton;
  private TextView titleView;
  private RelativeLayout controlContainer;
  private ImageView defaultImage;
  private RelativeLayout loadingLayout;
  private View selectLine;
  private RecyclerView controlList;
  private RelativeLayout controlLayout;
  private CameraNoticePlayControlAdapter controlAdapter;
  private TextView selectButton;
  private Disposable timerDisposable;
  private TextView selectAmount;
  private PopupWindow screenshotPopup;
  private ImageView deleteButton;
  private TextView choiceTitle;
  private ImageView volumeButton;
  private ImageView playButton;
  private RelativeLayout otherControlContainer;
  private String srcId;
  private ImageView otherDownloadButton;
  private ImageView otherScreenshotButton;
  private String deviceId;
  private TextView startTimeView;
  private TextView endTimeView;
  private String lastEventId;
  private SeekBar seekBar;
  /**
   * Stop flag polled by the countdown thread at each loop check. cancelCountdownTimer sets it
   * because the thread has no other way to be stopped.
   */
  private boolean countdownCancelled;
  /**
   * Sentinel type meaning "every event type". It is stored as the first entry of eventTypes and as
   * the default filterType.
   */
  public int allEventTypes = -1;
  public boolean playing = false;
  private boolean buffering = false;
  /**
   * Tags each log line with the class's simple name.
   */
  private TagLogger logger = TagLogger.getLogger(CameraNoticePlayActivity.class.getSimpleName());
  private boolean screenshotPopupShown = false;
  private boolean playerShown = false;
  /**
   * Message code for the progress loop. It must match the what == 1 test in handler, or
   * refreshProgress would never run.
   */
  private int refreshWhat = 1;
  private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
  /**
   * Every notice of the selected day, in the order the presenter sent them; it is replaced on each
   * showNoticeList.
   */
  private List<NoticeInfoWrapper> noticeWrappers = new ArrayList<>();
  /**
   * The subset of noticeWrappers whose type equals filterType, or all of them for allEventTypes.
   * currentIndex, the adapters and the presenter all index into this list.
   */
  private List<NoticeInfoWrapper> filteredNotices = new ArrayList<>();
  /**
   * Marked days per month string, merged by updateDateSelection so that months fetched earlier
   * keep their marks when the picker pages back to them.
   */
  private HashMap<String, HashMap<String, Boolean>> dateSelectionMap = new HashMap<>();
  /**
   * Types offered by the filter popup, in first-seen order, with allEventTypes at index 0 once
   * collectEventTypes has run.
   */
  private List<Integer> eventTypes = new ArrayList<>();
  /**
   * Built with the no-argument constructor, so it runs on the looper of the thread that creates
   * the activity, which is the main thread. refreshProgress re-posts message 1 every second while
   * playing, which makes this a one-second polling loop. onDestroy nulls the field to end the
   * loop.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        refreshProgress();
      }
    }
  };
  /**
   * Position in filteredNotices of the notice that is playing or previewed; several paths reset it
   * to 0 whenever the list is rebuilt.
   */
  private int currentIndex = 0;
  private int pagerCurrentItem = 0;
  /**
   * Field initializers run in order, so this picks up the -1 value of allEventTypes set just
   * above.
   */
  private int filterType = allEventTypes;
  /**
   * Set by startCountdown and cleared by cancelCountdownTimer. A non-null value is the only
   * condition for cancelCountdownTimer to raise the stop flag.
   */
  private Thread countdownThread = null;
  /**
   * Seconds left before auto-advance. It is decremented on the countdown thread and read on the
   * main thread, and onResume uses it to restart an interrupted countdown.
   */
  private int countdownSeconds = 0;
  public boolean selectMode = false;
  /**
   * Ids of checked notices, kept as strings. Select-all stops adding once 50 are held.
   */
  private List<String> selectedIds = new ArrayList<>();
  private boolean selectAll = false;
  /**
   * Set while leaving select mode after a delete when the paused notice's id is among the selected
   * ids. It then keeps updateLayoutForSelectMode from resuming playback, and showNoticeList clears
   * it.
   */
  private boolean resumeAfterDelete = false;
  /**
   * Set after a successful delete so that the next showNoticeList tries to keep the current notice
   * selected across the reload.
   */
  private boolean refreshAfterDelete = false;
  private boolean downloading = false;
  private boolean jumpToEvent = false;
  private boolean immerseMode = false;
  private boolean speedChanged = false;
  private int playerHeight = 0;
  private boolean initialized = false;
  private boolean userMuted = false;
  /**
   * Set only when onPause pauses a notice that was playing, so resumePlayback restarts only
   * playback that the app paused itself.
   */
  private boolean wasPlayingBeforePause = false;
  private boolean visible = true;
  private boolean hasCountDown = false;
  /**
   * Time of the last ACTION_DOWN on the landscape container, used to tell separate taps from rapid
   * repeats.
   */
  private long lastTapTime = 0L;

  @Override
  public void showLoadingDialog() {
    showProgress("");
  }

  /**
   * Orientation follows the presenter's fullscreen flag, which restoreState may already have set.
   * The list and date picker are set up only in portrait, and setting them up also starts the
   * first notice fetch.
   */
  private void initLayout() {
    setFullScreenOrientation(player.isFullScreen());
    if (!player.isFullScreen()) {
      initListAndDatePicker();
    }
    bindUserOperateEvents();
  }

  /**
   * Any earlier auto-dismiss timer is disposed first, so each new screenshot gets a full five
   * seconds. The popup is built on first use and reused until dismissScreenshotPopup nulls it.
   * Null anchors and empty paths return early, but only after the timer is disposed.
   */
  private void showScreenshotPopup(String lastImageViewPath, View parent) {
    logger.info("showScreenShotPopWin & imageUrl <" + lastImageViewPath + ">");
    if (timerDisposable != null && !timerDisposable.isDisposed()) {
      logger.info("dispose timer!");
      timerDisposable.dispose();
    }
    if (parent == null) {
      return;
    }
    if (TextUtils.isEmpty(lastImageViewPath)) {
      logger.warning("imageUrl is empty!!");
      return;
    }
    if (screenshotPopup == null) {
      screenshotPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      View contentView = LayoutInflater.from(CameraNoticePlayActivity.this).inflate(R.layout.
              hardware_hemu_realplay_screenshot_pop_win, null);
      screenshotPopup.setContentView(contentView);
    }

    View contentView = screenshotPopup.getContentView();

    // Rounded 2 dp corners with a colored border, applied after the center crop so the corners cut
    // the cropped image.
    CornersTransform cornersTransform = new CornersTransform(this, DisplayUtil.dpToPx(this, 2f), DisplayUtil.dpToPx(this, 2f),
            getResources().getColor(R.color.hardware_cor6));
    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    ImageView previewImageView = (ImageView) contentView.findViewById(R.id.iv_screenshot_preview);

    RequestOptions options = new RequestOptions();

    // The cache signature is the current time to the second, so an image rewritten at the same
    // path in a later second is loaded again instead of coming from an older cache entry.
    options.centerCrop()
            .signature(new ObjectKey(dfs.format(new Date(System.currentTimeMillis()))))
            .transforms(new CenterCrop(), cornersTransform)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(CameraNoticePlayActivity.this)
            .load(lastImageViewPath)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .apply(options)
            .into(previewImageView);

    previewImageView.setOnClickListener(this);

    screenshotPopup.setBackgroundDrawable(new ColorDrawable());
    // 设置动画效果
    screenshotPopup.setAnimationStyle(R.style.Hardware_HeMu_ScreenshotPopAnim);

    // Screen coordinates of the anchor's top-left corner; only the y value is used below.
    int[] location = new int[2];
    parent.getLocationOnScreen(location);

    // The popup is shown while it is not focusable, immersive flags are then applied to its
    // content, and only after that is focus enabled. This keeps a focused window from appearing
    // before the immersive flags are on its view, the same order showSpeedDialog uses.
    screenshotPopup.setFocusable(false);
    screenshotPopup.setTouchable(true);
    screenshotPopup.setOutsideTouchable(false);
    setTouchModal(screenshotPopup, false);
    screenshotPopup.update();
    // x 0 is the left edge of the screen, and y is the anchor's top minus 142 dp, so the popup
    // sits above the control area rather than over it.
    screenshotPopup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] - DisplayUtil.dpToPx(this, 142f));
    screenshotPopupShown = true;
    screenHelper.applyImmersive(screenshotPopup.getContentView());
    screenshotPopup.setFocusable(true);
    screenshotPopup.update();
    screenshotPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
      }
    });

    // Dismisses the popup after 5000 ms on the main thread. bindToLifecycle ties the timer to the
    // activity's lifecycle so that it stops with it.
    timerDisposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.<Long>bindToLifecycle())
            .subscribe(new Consumer<Long>() {
              @Override
              public void accept(Long aLong) throws Exception {
                dismissScreenshotPopup();
              }
            });
  }

  /**
   * Cancels any pending auto-advance, shows the control bar without the next/replay pane, and
   * loads the cover and times for the notice at index.
   */
  private void showControlPanel(int index) {
    cancelCountdownTimer();
    controlContainer.setVisibility(View.VISIBLE);
    controlContent.setVisibility(View.GONE);
    showNoticePreview(index);
  }

  /**
   * Posts a StopPlayMediaEvent first, then binds the presenter to its overlay view. The overlay is
   * created once and reused. The cover image stays visible until onPlay hides it.
   */
  private void showPlayerView() {
    playerShown = true;
    defaultImage.setVisibility(View.VISIBLE);

    setBuffering(false);
    EventBus.getDefault().post(new StopPlayMediaEvent(4, 103));
    if (playerView == null) {
      playerView = createPlayerView();
    }
    playerView.setVisibility(View.VISIBLE);
    defaultImage.setVisibility(playerShown ? View.VISIBLE : View.GONE);
    player.bindView(playerView);
    // When the presenter rejects the device id, the cloud-service banner is shown and the controls
    // are disabled.
    checkDeviceSelection();
  }

  private void setFullScreenOrientation(boolean isFull) {
    logger.info("<initFullScreen> isFull? " + isFull);
    setRequestedOrientation(isFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * Resumes only a notice that onPause paused. A pause the user made is left alone, and the flag
   * is cleared so this fires only once per pause.
   */
  private void resumePlayback() {
    player.resumeFlagCheck();
    if (playing) {
      PlayStatus status = player.getPlayStatus();
      switch (status) {
        case PAUSE:
          if (wasPlayingBeforePause) {
            player.resumePlay();
            playButton.setImageResource(R.drawable.hardware_icon_stop_white);
            wasPlayingBeforePause = false;
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Runs before findViews so that initLayout's orientation and the presenter's start time and
   * position come from the saved bundle. Without a bundle or a presenter nothing changes.
   */
  private void restoreState(Bundle bundle) {
    if (bundle != null && player != null) {
      logger.debug("FullScreen   get" + bundle.getBoolean("bundle_key_full_screen"));
      player.setFullscreen(bundle.getBoolean("bundle_key_full_screen"));
      player.setStartTime(bundle.getLong("bundle_key_current_play_time"));
      logger.debug("plackBackTime   get =" + bundle.getLong("bundle_key_show_play_back_mode_timeline"));
      player.seekTo(bundle.getLong("bundle_key_show_play_back_mode_timeline"));
    }
  }

  /**
   * A presenter is built only for device models of type TYPE_SD_DEVICE. For any other type player
   * stays null, which isDataValid and the DeviceTaskG handler treat as failure.
   */
  private void createPlayer() {
    if ("TYPE_SD_DEVICE".equals(deviceModel.getDeviceType())) {
      player = new NoticePlaybackPresenter(this, this, deviceId, deviceModel.getControlType());
    }
  }

  private void animateViewsOut(View topView, View bottomView, View sideView) {
    topView.startAnimation(AnimationFactory.loadTopOut(this));
    bottomView.startAnimation(AnimationFactory.loadBottomOut(this));
    sideView.startAnimation(AnimationFactory.loadRightOut(this));
  }

  /**
   * Puts allEventTypes at index 0 the first time, then appends each type not yet listed. For
   * example, an empty list with notice types 0, 1, 0, 4 becomes -1, 0, 1, 4. The list is not
   * cleared here, so types seen on earlier days stay in the filter.
   */
  private void collectEventTypes(List<NoticeInfoWrapper> itemInfos) {
    if (eventTypes.size() == 0) {
      eventTypes.add(0, allEventTypes);
    }
    for (int i = 0; i < itemInfos.size(); i++) {
      int eventType = itemInfos.get(i).getEventType();
      if (!eventTypes.contains(eventType)) {
        eventTypes.add(eventType);
      }
    }
  }

  /**
   * Broadcasts a media-scan request so that a downloaded file shows up in gallery apps.
   */
  private void scanMediaFile(File file) {
    Uri data = Uri.fromFile(file);
    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
  }

  /**
   * Select-all adds each unchecked notice of the filtered list and stops at 50 with a toast. With
   * 70 notices, for example, the first 50 are checked and the loop breaks. Deselecting removes
   * only ids present in the filtered list. The count label and the adapter are updated in either
   * case.
   */
  private void setAllSelected(boolean selectAll) {
    if (filteredNotices != null) {
      // The header switches to a cancel label while everything is selected and back to the
      // select-all label otherwise.
      choiceTitle.setText(selectAll ? R.string.hardware_add_device_success_cancle : R.string.hardware_hemu_screenshot_title_all);
      for (NoticeInfoWrapper item : filteredNotices) {
        if (selectAll) {
          if (selectedIds != null && !selectedIds.contains(String.valueOf(item.getId()))) {
            item.setChecked(true);
            selectedIds.add(String.valueOf(item.getId()));
            if (selectedIds.size() >= 50) {
              ToastUtil.showShortMessage(getResources().getString(R.string.hardware_sd_notice_delete_count));
              break;
            }
          }
        } else {
          if (selectedIds != null && selectedIds.contains(String.valueOf(item.getId()))) {
            item.setChecked(false);
            selectedIds.remove(String.valueOf(item.getId()));
          }
        }
      }
    }
    if (selectedIds != null) {
      updateSelectionCount(selectedIds.size());
      if (noticeListAdapter != null) {
        noticeListAdapter.setSelectedIds(selectedIds);
      }
    }
  }

  /**
   * An empty or null month result only re-shows the cached marks for that month. Otherwise the new
   * days are merged over the cache, so new values win: a cached {"3":true} merged with
   * {"3":false,"5":true} becomes {"3":false,"5":true}.
   */
  private void updateDateSelection(String yearMonth, HashMap<String, Boolean> monthSelection) {
    if (monthSelection == null || monthSelection.isEmpty()) {
      if (datePicker != null) {
        datePicker.setMarkedDates(dateSelectionMap.get(yearMonth));
      }
      return;
    }
    if (!dateSelectionMap.containsKey(yearMonth)) {
      dateSelectionMap.put(yearMonth, monthSelection);
    } else {
      HashMap<String, Boolean> map = dateSelectionMap.get(yearMonth);
      if (map.isEmpty()) {
        map.putAll(monthSelection);
      } else {
        for (Map.Entry<String, Boolean> entry : monthSelection.entrySet()) {
          map.put(entry.getKey(), entry.getValue());
        }
      }
    }

    if (datePicker != null) {
      datePicker.setMarkedDates(dateSelectionMap.get(yearMonth));
    }
  }

  /**
   * The picker covers today back to the presenter's date range, and the adapter starts on
   * noticeWrappers before later filtered lists replace it. The method ends by requesting the day's
   * notices, so these views must exist before any response arrives.
   */
  private void initListAndDatePicker() {
    emptyView = (LinearLayout) findViewById(R.id.ll_empty);
    timeButton = (ImageView) findViewById(R.id.iv_time);
    noticeListView = (RecyclerView) findViewById(R.id.rv_notice_list);
    datePickerContainer = (FrameLayout) findViewById(R.id.fm_datePicker);
    datePicker = (HorizontalDateViewPager) findViewById(R.id.datePicker);
    datePickerContainer.setVisibility(View.VISIBLE);
    noticeListView.setVisibility(View.VISIBLE);
    Date nowDate = new Date(System.currentTimeMillis());
    Calendar instance = Calendar.getInstance();
    // Subtracts the range from today to get the oldest selectable day.
    instance.add(Calendar.DATE, -getDateRangeDays());
    datePicker.setDateRange(nowDate, instance.getTime(), true);
    datePicker.setItemSelectListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    noticeListView.setLayoutManager(layoutManager);
    noticeListAdapter = new CameraNoticeListAdapter(this, noticeWrappers, deviceModel);
    noticeListView.setAdapter(noticeListAdapter);
    noticeListAdapter.setListener(this);
    timeButton.setOnClickListener(this);
    loadNoticesForDate();
  }

  /**
   * With fromUser false, the button is only made visible and enabled. With true, it flips the
   * state: NONE or PAUSE resumes and shows the stop icon, PLAY pauses and shows the play icon, and
   * any other state changes nothing.
   */
  private void togglePlayButton(boolean fromUser) {
    if (playButton != null) {
      if (fromUser) {
        PlayStatus playState = player.getPlayStatus();
        switch (playState) {
          case NONE:
          case PAUSE:
            playButton.setImageResource(R.drawable.hardware_icon_stop_white);
            player.resumePlay();
            break;
          case PLAY:
            playButton.setImageResource(R.drawable.hardware_icon_play_white);
            player.pausePlay();
            break;
          default:
            break;
        }
      }
      playButton.setVisibility(View.VISIBLE);
      ViewAnimUtil.setViewEnabled(playButton, true);
    }
  }

  /**
   * Loads the notices for the day in the "time" parameter (epoch milliseconds), or for today. The
   * picker index is the number of calendar days from that day to today. A future day is not
   * selected, and today uses the current time.
   */
  private void loadNoticesForDate() {
    // Nothing is requested when the presenter rejects the device id, so no loading dialog is left
    // open.
    if (player.isValidName(deviceId)) {
      showLoadingDialog();
      if (!TextUtils.isEmpty(timeParam)) {
        // The time parameter must be decimal epoch milliseconds; any other text makes parseLong
        // throw here.
        selectedDate = new Date(Long.parseLong(timeParam));
        int days = getDayDifference(selectedDate, new Date(System.currentTimeMillis()));
        if (days >= 0) {
          datePicker.setSelectedIndex(days);
        }
        if (days == 0) {
          selectedDate = new Date(System.currentTimeMillis());
        }
      } else {
        selectedDate = new Date(System.currentTimeMillis());
      }
      // The reply arrives asynchronously through showSelection and showNoticeList, which also
      // close the loading dialog.
      player.recordEvent(selectedDate.getTime(), 1, selectedDate, deviceId, true);
    }
  }

  /**
   * Switches the immersive flags, the orientation and the presenter's flag together. The matching
   * layout is applied later by onConfigurationChanged when the orientation really changes.
   */
  private void setFullScreen(boolean isFullScreen) {
    screenHelper.setImmersive(isFullScreen);
    setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    player.setFullscreen(isFullScreen);

    // 埋点需求，统计全屏时间
    long currentTime = System.currentTimeMillis();
    // The duration is reported only if the exit time is later than the start. For example,
    // entering at 10 000 and leaving at 25 000 reports 15 000 ms.
    if (isFullScreen) {
      fullScreenStartTime = currentTime;
      AppStatistics.reportEvent("alarm_fullscreen", AppConfig.deviceId, 0);
    } else {
      fullScreenEndTime = currentTime;
      if (currentTime > fullScreenStartTime) {
        fullScreenDuration = (int) (currentTime - fullScreenStartTime);
        AppStatistics.reportEvent("alarm_fullscreen_time", AppConfig.deviceId, fullScreenDuration);
      }
    }
  }

  /**
   * Does nothing until both the banner view and the camera exist. A device status of "in_use"
   * hides the banner. Otherwise the banner appears: owned devices get the "open now" link, and
   * privately shared ones keep the link's space but hide it. Controls are disabled only when the
   * banner is shown.
   */
  private void showCenterStatus() {
    if (statusCenterView != null && cameraInfo != null) {
      if (!cameraInfo.isPrivateShare()) {
        if ("in_use".equals(player.getDeviceStatus())) {
          statusCenterView.setVisibility(View.GONE);
          return;
        }
        statusCenterView.setVisibility(View.VISIBLE);
        titleCenterView.setVisibility(View.VISIBLE);
        tipCenterView.setVisibility(View.VISIBLE);
        goCenterView.setVisibility(View.VISIBLE);

        titleCenterView.setText(getResources().getString(R.string.hardware_hemu_share_user_tip_1));
        tipCenterView.setText(getResources().getString(R.string.hardware_hemu_need_cloud_tip));
        goCenterView.setText(getResources().getString(R.string.hardware_hemu_cloud_open_now));
      } else {
        if ("in_use".equals(player.getDeviceStatus())) {
          statusCenterView.setVisibility(View.GONE);
          return;
        }
        statusCenterView.setVisibility(View.VISIBLE);
        titleCenterView.setText(getResources().getString(R.string.hardware_hemu_share_user_tip_1));
        tipCenterView.setText(getResources().getString(R.string.hardware_hemu_privite_need_cloud_tip));
        goCenterView.setVisibility(View.INVISIBLE);
      }
      disableControls();
    }
  }

  /**
   * Clears the saved countdown, so onResume does not restart it.
   */
  private void resetCountdown() {
    countdownSeconds = 0;
    hasCountDown = false;
  }

  /**
   * The screenshot button and seek bar are enabled exactly when the buffering flag is true. onPlay
   * sets that flag, and the error, retry and empty paths clear it.
   */
  private void updateSoundControls() {
    if (otherScreenshotButton != null) {
      ViewAnimUtil.setViewEnabled(otherScreenshotButton, buffering);
    }
    if (seekBar != null) {
      ViewAnimUtil.setViewEnabled(seekBar, buffering);
    }
  }

  /**
   * Stopping is cooperative. The thread sees the flag at its next check, within about one sleep of
   * one second, and a countdown stopped this way leaves countdownSeconds above zero, so it does
   * not auto-advance.
   */
  private void cancelCountdownTimer() {
    if (countdownThread != null) {
      countdownCancelled = true;
      countdownThread = null;
    }
  }

  /**
   * Dimming the title also shows that the type filter cannot be opened.
   */
  private void disableControls() {
    playButton.setEnabled(false);
    volumeButton.setEnabled(false);
    otherDownloadButton.setEnabled(false);
    titleView.setEnabled(false);
    titleView.setAlpha(0.4f);
  }

  /**
   * Disposes the pending hide timer before starting a new one, so only one five-second countdown
   * is active.
   */
  private void restartImmerseTimer() {
    cancelImmerseTimer();
    startImmerseTimer();
  }

  /**
   * Control type 29 hides both "full video" links and centers "play again" by clearing its
   * margins; these layout changes stay in place afterwards. Other types show the portrait link,
   * and the landscape link only in fullscreen.
   */
  private void updateControlLayout() {
    if (29 == deviceModel.getControlType()) {
      controlPlayFullVideo.setVisibility(View.GONE);
      landSeeAllVideoView.setVisibility(View.GONE);

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controlPlayAgain.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      params.leftMargin = 0;
      params.rightMargin = 0;
      controlPlayAgain.setLayoutParams(params);
    } else {
      controlPlayFullVideo.setVisibility(View.VISIBLE);
      if (player.isFullScreen()) {
        landSeeAllVideoView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Replaces the container's touch listener each time landscape is applied. It returns false so
   * that touches still reach the views underneath.
   */
  private void bindLandTouch() {
    landContainer.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // a tap more than 500 ms after the previous one toggles the overlay
        boolean isSingleTap = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          long timeStamp = System.currentTimeMillis();
          // A down within 500 ms of the previous one also moves lastTapTime, so rapid taps keep
          // extending the window. Downs at 0, 300 and 900 ms toggle the overlay at 0 and 900 only.
          if (timeStamp - lastTapTime < 500) {
            isSingleTap = false;
            lastTapTime = timeStamp;
          } else {
            isSingleTap = true;
            lastTapTime = timeStamp;
          }
        }
        if (isSingleTap) {
          toggleImmerse();
        }
        return false;
      }
    });
  }

  /**
   * The player's own audio is always set, and the device-side mute only when isDeviceMute is true.
   * The toast is optional so that automatic speed changes stay silent.
   */
  private void setMute(boolean isMute, boolean needToast, boolean isDeviceMute) {
    player.setMuted(isMute);
    if (needToast) {
      ToastUtil.showShortToast(this, getResources().getString(isMute ? R.string.hardware_hemu_realplay_volume_off : R.string.hardware_hemu_realplay_volume_on));
    }
    if (isDeviceMute) {
      player.setDeviceMuted(isMute);
    }
  }

  /**
   * The player fills the screen, portrait-only panels are hidden, and the landscape controls get a
   * fixed 360 by 203 dp box. The control list is fed the file names again because its adapter is
   * rebound. The hide timer starts only if the overlay is not already hidden.
   */
  private void applyLandscapeLayout() {
    RelativeLayout.LayoutParams playrll = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
    playrll.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    playrll.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    playLayout.setLayoutParams(playrll);

    landContainer.setVisibility(View.VISIBLE);
    bindLandTouch();
    // 标题栏 日期栏 播放控件 事件列表 隐藏
    titleLayout.setVisibility(View.GONE);
    datePickerContainer.setVisibility(View.GONE);
    otherControlContainer.setVisibility(View.GONE);
    noticeListView.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    // 全屏再显示标题栏
    landTitleLayout.setVisibility(View.VISIBLE);
    updateControlLayout();
    RelativeLayout.LayoutParams cll = (RelativeLayout.LayoutParams) landControlContainer.getLayoutParams();
    cll.height = DensityUtils.dpToPx(this, 203f);
    cll.width = DensityUtils.dpToPx(this, 360f);
    landControlContainer.setLayoutParams(cll);

    if (controlAdapter != null) {
      List<String> controlNames = player.getFileNames();
      controlAdapter.setData(controlNames);
      controlList.setAdapter(controlAdapter);
      controlAdapter.notifyDataSetChanged();
    }
    if (!immerseMode) {
      startImmerseTimer();
    }
  }

  /**
   * Each listener is attached only to views that exist. landContainer is looked up here rather
   * than in findViews, so this must run before any layout switch or touch binding uses it.
   */
  private void bindUserOperateEvents() {
    if (backButton != null) {
      backButton.setOnClickListener(this);
    }
    if (volumeButton != null) {
      volumeButton.setOnClickListener(this);
    }
    if (playButton != null) {
      playButton.setOnClickListener(this);
    }
    if (titleView != null) {
      titleView.setOnClickListener(this);
    }
    if (controlStartPlay != null) {
      controlStartPlay.setOnClickListener(this);
    }
    if (controlPlayAgain != null) {
      controlPlayAgain.setOnClickListener(this);
    }
    if (controlPlayFullVideo != null) {
      controlPlayFullVideo.setOnClickListener(this);
    }
    if (selectButton != null) {
      selectButton.setOnClickListener(this);
    }
    if (deleteButton != null) {
      deleteButton.setOnClickListener(this);
    }
    if (choiceTitle != null) {
      choiceTitle.setOnClickListener(this);
    }
    if (otherDownloadButton != null) {
      otherDownloadButton.setOnClickListener(this);
    }
    if (otherScreenshotButton != null) {
      otherScreenshotButton.setOnClickListener(this);
    }
    if (landBackButton != null) {
      landBackButton.setOnClickListener(this);
    }
    if (landSeeAllVideoView != null) {
      landSeeAllVideoView.setOnClickListener(this);
    }
    if (goCenterView != null) {
      goCenterView.setOnClickListener(this);
    }
    landContainer = (FrameLayout) findViewById(R.id.fl_land_container);
  }

  /**
   * Keeps the video's aspect ratio at full screen width, multiplying before the integer division:
   * a 1080 px wide screen and a 1920 by 1080 video give 1080 * 1080 / 1920 = 607 px. A zero width
   * would divide by zero, which onVideoSizeChanged screens out. The result is kept so
   * applyPortraitLayout can restore it.
   */
  private void resizePlayerView(int videoWidth, int videoHeight) {
    playerHeight = DensityUtils.getScreenWidth(this) * videoHeight / videoWidth;
    ViewGroup.LayoutParams playLayoutParams = findViewById(R.id.rl_play).getLayoutParams();
    playLayoutParams.height = playerHeight;
    findViewById(R.id.rl_play).setLayoutParams(playLayoutParams);
    int referenceHeight = DensityUtils.dpToPx(this, 203f);
    logger.debug("reSizePlayerViewplayerViewHeight=" + playerHeight + "--203i=" + referenceHeight);
  }

  /**
   * The icon always follows the presenter's current mute state, and the button is re-enabled and
   * shown each time.
   */
  private void updateVolumeIcon() {
    boolean isMute = player.isMuted();
    logger.info("mute? " + isMute);

    int resId = isMute ? R.drawable.hardware_volumeoff_normal : R.drawable.hardware_icon_volumeon_normal;
    ViewAnimUtil.setViewEnabled(volumeButton, true);
    volumeButton.setImageResource(resId);
    volumeButton.setVisibility(View.VISIBLE);
  }

  /**
   * Restores the player height from the last video size, or 203 dp before any size is known, and
   * brings back the portrait panels and full-size control container. It also leaves immersive
   * mode, so the overlay state starts fresh the next time landscape is entered.
   */
  private void applyPortraitLayout() {
    RelativeLayout.LayoutParams playrll = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
    playrll.height = playerHeight <= 0 ? DensityUtils.dpToPx(this, 203f) : playerHeight;
    playrll.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    playLayout.setLayoutParams(playrll);

    landContainer.setVisibility(View.GONE);
    titleLayout.setVisibility(View.VISIBLE);
    datePickerContainer.setVisibility(View.VISIBLE);
    otherControlContainer.setVisibility(View.VISIBLE);
    noticeListView.setVisibility(View.VISIBLE);
    landTitleLayout.setVisibility(View.GONE);
    landSeeAllVideoView.setVisibility(View.GONE);
    controlContainer.setVisibility(View.VISIBLE);
    RelativeLayout.LayoutParams cll = (RelativeLayout.LayoutParams) landControlContainer.getLayoutParams();
    cll.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    cll.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    landControlContainer.setLayoutParams(cll);

    if (controlAdapter != null) {
      List<String> controlNames = player.getFileNames();
      controlAdapter.setData(controlNames);
      controlList.setAdapter(controlAdapter);
      controlAdapter.notifyDataSetChanged();
    }

    immerseMode = false;
  }

  /**
   * One call refreshes the volume icon, the play button's visibility, the screenshot and seek
   * enable state, and the control bar. It needs controlAdapter, so it may only run after
   * findViews.
   */
  private void setBuffering(boolean isBuffering) {
    logger.debug("bBuffering:" + isBuffering);
    buffering = isBuffering;
    updateVolumeIcon();
    togglePlayButton(false);
    updateSoundControls();
    controlAdapter.setEnabled(buffering);
    controlAdapter.notifyDataSetChanged();
  }

  /**
   * Continues only for SD-type models or the two listed type ids. The selected ids are copied
   * before the dialog opens. When the user confirms, they are checked for a network connection,
   * matched against the cached timeline events and deleted on the io thread. An empty selection
   * does nothing after confirmation, and no matches or an unknown camera give the failure toast.
   */
  private void confirmDeleteSelected() {
    ControlModel model = SmartHomeDeviceManager.getInstance().getControlModel("" + deviceTypeId);

    if (!"TYPE_SD_DEVICE".equals(model != null ? model.getDeviceType() : "")) {
      if (deviceTypeId != 23209 && deviceTypeId != 232016) {
        return;
      }
    }

    final List<String> alarmOfList = new ArrayList<>();
    final List<EventInfo> sdCameraRecordModels = new ArrayList<>();
    alarmOfList.addAll(selectedIds);

    DialogUtils.showColoredBottomDialog(CameraNoticePlayActivity.this, null, getString(R.string.hardware_cancel),
            getString(R.string.hardware_hemu_screenshot_delete_count, alarmOfList.size()), null, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (!NetworkUtils.isNetworkConnected(CameraNoticePlayActivity.this)) {
                  showMsgToast(getString(R.string.hardware_hemu_screenshot_network_unavailable));
                  return;
                }
                if (!CollectionUtil.isEmpty(alarmOfList)) {
                  // match every selected id against the cached events to find the records to delete
                  List<EventInfo> alarmDeviceList = CameraDeviceManager.getInstance().getCachedTimelineEvents();
                  // Matching is a nested scan, selected ids times cached events, so every event
                  // with a matching id is deleted, duplicates included.
                  for (String eventId : alarmOfList) {
                    for (EventInfo eventInfo : alarmDeviceList) {
                      if (eventId.equals(eventInfo.getEventId())) {
                        sdCameraRecordModels.add(eventInfo);
                      }
                    }
                  }

                  if (!sdCameraRecordModels.isEmpty()) {
                    CameraInfo camera = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
                    if (camera != null) {
                      showLoadingDialog();
                      CameraDeviceManager.getInstance().removeTimelineEvents(camera, sdCameraRecordModels, camera.getShareId())
                              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<InnerBaseResult>() {
                        @Override
                        public void onNext(InnerBaseResult innerBaseResult) {
                          hideLoadingView();
                          TagLogger.getLogger("CatEye").debug("deleteAlarmRecordList succeed");
                          // Called while in select mode, this leaves it with the delete flag set,
                          // then reloads the same day so the deleted rows go away.
                          // refreshAfterDelete lets that reload keep the current notice.
                          updateLayoutForSelectMode(!selectMode, true);
                          refreshAfterDelete = true;
                          ToastUtil.showShortToastRes(R.string.hardware_hemu_screenshot_delete_successed);
                          player.recordEvent(selectedDate.getTime(), 1, selectedDate, deviceId, true);
                        }

                        @Override
                        public void onComplete() {
                          hideLoadingView();
                        }

                        @Override
                        public void onError(Throwable e) {
                          hideLoadingView();
                          showMsgToast(R.string.hardware_hemu_screenshot_delete_failed);
                        }
                      });
                      return;
                    }
                  }
                  showMsgToast(R.string.hardware_hemu_screenshot_delete_failed);
                }
              }
            }, 1);
  }

  /**
   * Flips between hiding and showing the landscape overlay. Both helpers return early outside
   * fullscreen, in which case only the flag changes.
   */
  private void toggleImmerse() {
    if (!immerseMode) {
      immerseMode = true;
      hideLandOverlay();
    } else {
      immerseMode = false;
      showLandOverlay();
    }
  }

  /**
   * Needs the presenter already built: it asks whether firmware is updating, to hide select and
   * download, and it builds the horizontal control bar from the presenter's file names with 18 dp
   * gaps between items.
   */
  private void findViews() {
    backButton = (ImageView) findViewById(R.id.iv_back);
    titleView = (TextView) findViewById(R.id.tv_title);
    defaultImage = (ImageView) findViewById(R.id.iv_default);
    playButton = (ImageView) findViewById(R.id.iv_play);
    startTimeView = (TextView) findViewById(R.id.start_time);
    endTimeView = (TextView) findViewById(R.id.end_time);
    seekBar = (SeekBar) findViewById(R.id.seek_bar);
    TextView tvPlayTime = (TextView) findViewById(R.id.tv_play_time);
    playbackContainer = (FrameLayout) findViewById(R.id.container_playback);
    volumeButton = (ImageView) findViewById(R.id.iv_volume);
    controlList = (RecyclerView) findViewById(R.id.rv_control);
    titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
    playLayout = (RelativeLayout) findViewById(R.id.rl_play);
    controlContent = (RelativeLayout) findViewById(R.id.rl_control_content);
    controlPreview = (ImageView) findViewById(R.id.iv_control_preview);
    controlTimeCount = (TextView) findViewById(R.id.tv_control_time_count);
    controlStartTime = (TextView) findViewById(R.id.tv_control_start_time);
    controlNoticeType = (TextView) findViewById(R.id.tv_control_notice_type);
    controlStartPlay = (TextView) findViewById(R.id.tv_control_start_play);
    controlPlayAgain = (TextView) findViewById(R.id.tv_control_play_again);
    controlPlayFullVideo = (TextView) findViewById(R.id.tv_control_play_full_video);
    lastVideoTip = (TextView) findViewById(R.id.tv_control_last_video_tip);
    controlHasNext = (RelativeLayout) findViewById(R.id.rl_control_has_next);
    controlContainer = (RelativeLayout) findViewById(R.id.rl_control_container);
    loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
    controlLayout = (RelativeLayout) findViewById(R.id.rl_control);
    selectButton = (TextView) findViewById(R.id.tv_select);
    selectAmount = (TextView) findViewById(R.id.tv_amount);
    deleteButton = (ImageView) findViewById(R.id.iv_delete);
    choiceTitle = (TextView) findViewById(R.id.tv_choice_title);
    selectLine = findViewById(R.id.view_line);
    otherControlContainer = (RelativeLayout) findViewById(R.id.rl_other_control_container);
    otherDownloadButton = (ImageView) findViewById(R.id.iv_other_download);
    otherScreenshotButton = (ImageView) findViewById(R.id.iv_other_screenshot);
    ImageView otherDownloadStartButton = (ImageView) findViewById(R.id.iv_other_download_start);
    ImageView otherDownloadAbortButton = (ImageView) findViewById(R.id.iv_other_download_stop);
    downloadProgressBar = (CircleProgressBar) findViewById(R.id.pb_download);
    if (player.isFirmwareUpdating()) {
      selectButton.setVisibility(View.GONE);
      otherDownloadButton.setVisibility(View.GONE);
    }
    landTitleLayout = (RelativeLayout) findViewById(R.id.land_rl_title);
    landBackButton = (ImageView) findViewById(R.id.iv_land_back);
    landStartTimeView = (TextView) findViewById(R.id.tv_land_start_time);
    landPlayTypeView = (TextView) findViewById(R.id.tv_land_play_type);
    landSeeAllVideoView = (TextView) findViewById(R.id.tv_land_see_all_video);
    landControlContainer = (RelativeLayout) findViewById(R.id.rl_land_control_container);
    statusCenterView = findViewById(R.id.ll_status_center);
    goCenterView = (TextView) findViewById(R.id.tv_go_center);
    titleCenterView = (TextView) findViewById(R.id.tv_title_center);
    tipCenterView = (TextView) findViewById(R.id.tv_tip_center);

    List<String> controlNames = player.getFileNames();
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    controlList.setLayoutManager(manager);
    int spaceWidth = DisplayUtil.dpToPx(this, 18f);
    controlList.addItemDecoration(new SpaceItemDecoration(spaceWidth));
    controlAdapter = new CameraNoticePlayControlAdapter(this, this, player);
    controlAdapter.setData(controlNames);
    controlList.setAdapter(controlAdapter);

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      // Progress is milliseconds from the notice start. The jump target is clamped to one second
      // before the end. For a notice from 1 000 000 to 1 030 000 with progress 29 500, the target
      // 1 029 500 is at least 1 029 000, so it jumps to 1 029 000, and because 29 500 is more than
      // 29 000 the label shows the full 30 000.
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        long startProgress = progress;
        long jumpTime = (startTime + startProgress) >= (endTime - 1000) ? (endTime - 1000) : startTime + startProgress;
        if (startProgress > endTime - startTime - 1000) {
          startProgress = endTime - startTime;
        }
        logger.debug("changetime-" + jumpTime + "endTime=" + endTime);
        player.jumpTo(jumpTime);
        logger.debug("tvStartProgress-" + startProgress);

        startTimeView.setText(TimeUtils2.formatClock(startProgress));
      }
    });
  }

  /**
   * Asks for confirmation when leaving during a download. Confirming cancels the download and
   * closes the page; cancelling only dismisses the dialog.
   */
  private void showExitDialog() {
    final Dialog exitDialog = new Dialog(this, R.style.dialog_noframe);
    exitDialog.setContentView(R.layout.hardware_sd_notice_download_quite_out);
    exitDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
    WindowManager.LayoutParams lp = exitDialog.getWindow().getAttributes();
    lp.width = getResources().getDisplayMetrics().widthPixels; // 设置dialog宽度为手机屏幕宽度
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.BOTTOM;
    exitDialog.getWindow().setAttributes(lp);

    ((TextView) exitDialog.findViewById(R.id.dialog_device_delete)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        player.cancelDownload();
        playing = false;
        finish();
        downloading = false;
      }
    });

    ((TextView) exitDialog.findViewById(R.id.dialog_device_cancel)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        exitDialog.dismiss();
      }
    });
    exitDialog.show();
  }

  /**
   * Nulls the popup after dismissing it, so the next screenshot inflates a new one.
   */
  private void dismissScreenshotPopup() {
    if (!screenshotPopupShown) {
      return;
    }
    if (screenshotPopup != null) {
      screenshotPopup.dismiss();
      screenshotPopup = null;
      screenshotPopupShown = false;
    }
  }

  /**
   * Takes the device either from a deep-link URI (query values SN, time and eId) or from the
   * extras written by launch(). Returns false when the model, the camera, a non-empty srcId or a
   * presenter is missing, and onCreate then finishes. On success it runs initAfterCreate itself.
   */
  private boolean isDataValid() {
    dataUri = getIntent().getData();
    if (dataUri != null) {
      serialNumber = dataUri.getQueryParameter("SN");
      timeParam = dataUri.getQueryParameter("time");
      eventIdParam = dataUri.getQueryParameter("eId");
    }
    Intent intent = getIntent();
    if (intent == null && TextUtils.isEmpty(serialNumber)) {
      return false;
    }
    deviceTypeId = intent.getIntExtra("intent_key_device_type_id", 0);
    deviceId = intent.getStringExtra("intent_key_device_id");
    // With a serial number, the camera is found by serial, and both the type id and the device id
    // are derived from it instead of the extras.
    if (dataUri != null && !TextUtils.isEmpty(serialNumber)) {
      cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(serialNumber);
      // The camera is not cached yet, so setup waits for a DeviceTaskG event. A background
      // watchdog finishes the page if setup has not completed after five seconds, and true is
      // returned so that onCreate does not finish it right away.
      if (cameraInfo == null) {
        logger.debug("未匹配到smartHomeDevice,拉取列表");
        showLoadingDialog();
        ThreadUtil.execute(new Runnable() {
          @Override
          public void run() {
            try {
              Thread.sleep(5000L);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            if (!initialized) {
              finish();
            }
          }
        });
        return true;
      }
      String deviceTypeIdString = cameraInfo.getCameraModelAlias();
      try {
        // A value that is not numeric leaves the type id taken from the extras.
        deviceTypeId = Integer.parseInt(CameraDeviceManager.getInstance().getIotConfigValue(deviceTypeIdString));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      deviceId = "cmcc-" + deviceTypeId + "-" + cameraInfo.getSerialNumber();
    }

    if (cameraInfo == null) {
      cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
    }
    deviceModel = SmartHomeDeviceManager.getInstance().getControlModel("" + deviceTypeId);

    srcId = cameraInfo != null ? cameraInfo.getSrcId() : null;

    if (deviceModel != null && cameraInfo != null && !TextUtils.isEmpty(srcId)) {
      createPlayer();
      if (player == null) {
        return false;
      }
      // Warns about mobile data only when the camera is online, because only then would playback
      // use it.
      if (DeviceEnvironment.isMobileNetwork() && cameraInfo.isOnline()) {
        showToast(getString(R.string.hekanhu_4g_toast));
      }
      initAfterCreate(savedState);
      return true;
    }
    return false;
  }

  /**
   * Opens the event-type filter under the title bar. Its height is the screen height minus the
   * title's bottom edge, so it covers everything below: a 2000 px screen with the title at y 60
   * and 140 px tall gives 1800 px. A new popup is built on each call.
   */
  private void showDeviceSelectPopup() {
    WindowManager manager = getWindowManager();
    DisplayMetrics outMetrics = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(outMetrics);

    int[] location = new int[2];
    titleLayout.getLocationOnScreen(location);

    View contentView = getLayoutInflater().inflate(R.layout.hardware_sd_notice_type_select, null, true);

    deviceSelectPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            outMetrics.heightPixels - location[1] - titleLayout.getHeight(), true);

    initDeviceSelect(contentView);

    deviceSelectPopup.setBackgroundDrawable(new ColorDrawable(0x66000000));
    deviceSelectPopup.setFocusable(true);
    deviceSelectPopup.setOutsideTouchable(true);
    deviceSelectPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    if (!deviceSelectPopup.isShowing()) {
      deviceSelectPopup.showAsDropDown(titleLayout, 0, 0);
    } else {
      deviceSelectPopup.dismiss();
    }
  }

  /**
   * Swaps the download button for a progress bar at 0 before starting. showCount moves it forward
   * and showFile or onDownloadFailed ends it.
   */
  private void startDownload() {
    if (downloadProgressBar != null) {
      otherDownloadButton.setVisibility(View.GONE);
      downloadProgressBar.setVisibility(View.VISIBLE);
      downloadProgressBar.setProgress(0);
    }
    player.startDownload();
    downloading = true;
  }

  /**
   * Lists the default speeds with the presenter's current one selected. Picking one sets it on the
   * presenter, applies the mute rule only while a notice plays, refreshes the control bar and
   * closes the dialog.
   */
  private void showSpeedDialog() {
    final Dialog speedDialog = new Dialog(this, R.style.shareDialogTheme) {
      @Override
      public void show() {
        // In landscape the dialog is shown while not focusable, immersive flags are applied to it,
        // and then focus is allowed, so showing it does not take focus before the flags are set.
        if (CameraNoticePlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          super.show();
          screenHelper.applyImmersive(getWindow().getDecorView());
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
          super.show();
          screenHelper.applyImmersive(getWindow().getDecorView());
        }
      }
    };

    final Dialog a = speedDialog;

    View view = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);
    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        a.dismiss();
      }
    });

    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new ColorItemDecoration(this, 1, DisplayUtil.dpToPx(this, 0.5f), R.color.hardware_lincor2));
    // speed adapter
    HeMuSpeedAdapter adapter = new HeMuSpeedAdapter(CameraNoticePlayActivity.this, new HeMuSpeedAdapter.OnSpeedSelectListener() {
      @Override
      public void onSpeedSelected(SpeedModel speedMode) {
        player.applySpeed(speedMode);
        if (playing) {
          applySpeed(speedMode);
        }
        controlAdapter.notifyDataSetChanged();
        a.dismiss();
      }
    }, player.isFullScreen());

    adapter.setData(SpeedModel.getDefaultSpeedList());
    adapter.selectModel(player.getSpeed());
    recyclerView.setAdapter(adapter);

    Window speedDialogWindow = a.getWindow();
    // In fullscreen the dialog docks to the bottom-right corner, otherwise to the bottom edge,
    // with a matching slide animation.
    speedDialogWindow.setGravity(player.isFullScreen() ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
    speedDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = speedDialogWindow.getAttributes();

    if (!player.isFullScreen()) {
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    } else {
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

    speedDialogWindow.setAttributes(lp);
    speedDialogWindow.setContentView(view);
    speedDialogWindow.setWindowAnimations(player.isFullScreen() ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);

    speedDialog.show();
  }

  /**
   * Hides the landscape overlay after 5000 ms on the main thread, bound to the lifecycle. Callers
   * cancel the previous timer first, or start one only when the overlay is not already hidden.
   */
  private void startImmerseTimer() {
    immerseDisposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.<Long>bindToLifecycle())
            .subscribe(new Consumer<Long>() {
              @Override
              public void accept(Long aLong) throws Exception {
                logger.info("immerseTimer count down !");
                immerseMode = true;
                hideLandOverlay();
              }
            });
  }

  /**
   * Only in fullscreen. It shows the title and controls with slide-in animations, reapplies the
   * control-type layout, and restarts the hide timer so the overlay disappears again after five
   * seconds.
   */
  private void showLandOverlay() {
    if (!player.isFullScreen()) {
      return;
    }
    View titleView = findViewById(R.id.land_rl_title);
    if (titleView != null) {
      titleView.setVisibility(View.VISIBLE);
    }
    View controlView = findViewById(R.id.rl_control_container);
    if (controlView != null) {
      controlView.setVisibility(View.VISIBLE);
    }
    View seeAllView = findViewById(R.id.tv_land_see_all_video);
    if (seeAllView != null) {
      updateControlLayout();
    }
    animateViewsIn(titleView, controlView, seeAllView);

    cancelImmerseTimer();
    startImmerseTimer();
  }

  /**
   * Nulls the reference after disposing, so a later check does not dispose a finished timer twice.
   */
  private void cancelImmerseTimer() {
    if (immerseDisposable != null && !immerseDisposable.isDisposed()) {
      immerseDisposable.dispose();
      immerseDisposable = null;
    }
  }

  /**
   * Stops the presenter's playback rather than pausing it, and only when a notice is playing. The
   * countdown is cleared in every case, so the preview shown next does not auto-advance.
   */
  @Override
  public void pausePlayback() {
    resetCountdown();
    if (playing) {
      playing = false;
      player.stopPlayback();
      defaultImage.setVisibility(View.VISIBLE);
      if (playButton != null) {
        playButton.setImageResource(R.drawable.hardware_icon_play_white);
      }
    }
  }

  /**
   * A background thread runs while nothing is playing, time is left and no cancel has come. Each
   * second it posts the remaining count to the main thread, then sleeps and decrements.
   * startCountdown(5), for example, shows 5, 4, 3, 2, 1 over about five seconds and then plays the
   * next notice. hasCountDown lets onResume continue from the seconds left.
   */
  private void startCountdown(int seconds) {
    countdownSeconds = seconds;
    countdownCancelled = false;
    countdownThread = new Thread(new Runnable() {
      @Override
      public void run() {
        while (!playing && countdownSeconds > 0 && !countdownCancelled) {
          hasCountDown = true;
          try {
            ThreadUtil.postOnMainHandler(new Runnable() {
              @Override
              public void run() {
                if (isFinishing()) {
                  return;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(countdownSeconds + getResources().getString(R.string.hardware_notice_control_time_count_des));
                // The color span covers only the first character, which is the whole number while
                // the count is a single digit.
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                controlTimeCount.setText(ssb);
              }
            });

            logger.debug("countDown   timer =" + countdownSeconds);
            Thread.sleep(1000L);
            countdownSeconds--;
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }

        // Zero here means the count ran out rather than being cancelled.
        if (countdownSeconds == 0) {
          resetCountdown();
          ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
              // The bounds are checked again on the main thread, because the list may have been
              // reloaded during the countdown.
              if (filteredNotices != null && filteredNotices.size() > currentIndex + 1) {
                currentIndex = currentIndex + 1;
                player.setNotices(filteredNotices, currentIndex);
                player.playNotice();
              }
            }
          });
        }
      }
    });
    countdownThread.start();
  }

  /**
   * Progress is the presenter's current time minus the notice start, in milliseconds. The views
   * are updated only while the page is visible, but the one-second reschedule continues while
   * playing, and the loop ends once playing is false or onDestroy has nulled handler.
   */
  private void refreshProgress() {
    if (handler != null && playing && visible) {
      long currentTime = player.getCurrentTime();
      seekBar.setProgress((int) (currentTime - startTime));
      startTimeView.setText(TimeUtils2.formatClock(currentTime - startTime));
    }
    if (handler != null && playing) {
      handler.sendEmptyMessageDelayed(refreshWhat, 1000L);
    }
  }

  /**
   * Only in fullscreen. It hides the title, controls and full-video link and plays their slide-out
   * animations.
   */
  private void hideLandOverlay() {
    if (!player.isFullScreen()) {
      return;
    }
    View titleView = findViewById(R.id.land_rl_title);
    if (titleView != null) {
      titleView.setVisibility(View.GONE);
    }
    View controlView = findViewById(R.id.rl_control_container);
    if (controlView != null) {
      controlView.setVisibility(View.GONE);
    }
    View seeAllView = findViewById(R.id.tv_land_see_all_video);
    if (seeAllView != null) {
      seeAllView.setVisibility(View.GONE);
    }
    animateViewsOut(titleView, controlView, seeAllView);
  }

  /**
   * Rebuilds the filtered list from all notices, where -1 copies everything, moves to index 0,
   * shows that notice's preview with playback stopped, and shows the empty view when nothing
   * matches.
   */
  private void filterNotices(int selectType) {
    filteredNotices.clear();
    currentIndex = 0;
    // 根据选择的类别筛选出相应的数据
    if (selectType == allEventTypes) {
      filteredNotices.addAll(noticeWrappers);
    } else {
      for (int i = 0; i < noticeWrappers.size(); i++) {
        NoticeInfoWrapper wrapper = noticeWrappers.get(i);
        if (selectType == wrapper.getEventType()) {
          filteredNotices.add(wrapper);
        }
      }
    }

    noticeListAdapter.setNoticeList(filteredNotices);
    showControlPanel(currentIndex);
    pausePlayback();
    noticeListAdapter.setSelection(currentIndex, true, selectedEventId);
    noticeListView.smoothScrollToPosition(currentIndex);
    emptyView.setVisibility(filteredNotices.size() == 0 ? View.VISIBLE : View.GONE);
  }

  /**
   * Returns null when there is no presenter; showPlayerView then sets the visibility of this
   * value.
   */
  private View createPlayerView() {
    return player != null ? player.createOverlay(playbackContainer) : null;
  }

  /**
   * Maps event types 0 to 5 to their labels. Any other value, including allEventTypes (-1), gives
   * the "all notices" label, which is how the filter title reads for the unfiltered list.
   */
  private void setEventTypeText(int type, TextView tv) {
    switch (type) {
      case 0: // motion
        tv.setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_motion));
        break;
      case 1: // sound
        tv.setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_sound));
        break;
      case 2: // doorbell
        tv.setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_doorbell));
        break;
      case 3: // pir
        tv.setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_pir));
        break;
      case 4: // people
        tv.setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_people));
        break;
      case 5:
        tv.setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_force_destroy));
        break;
      default:
        tv.setText(mContext.getResources().getString(R.string.hardware_hemu_all_notice));
        break;
    }
  }

  /**
   * A null context is ignored. FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not
   * an activity.
   */
  public static void launch(Context context, int deviceTypeId, String deviceId) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, CameraNoticePlayActivity.class);
    intent.putExtra("intent_key_device_type_id", deviceTypeId);
    intent.putExtra("intent_key_device_id", deviceId);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Opens the continuous recording at the notice's start time in CameraPlayActivity; positions
   * outside the filtered list are ignored.
   */
  private void openVideo(int position) {
    if (filteredNotices != null && filteredNotices.size() > position) {
      NoticeInfo info = (NoticeInfo) filteredNotices.get(position).getData();
      CameraPlayActivity.launchWithTime(this, deviceTypeId, deviceId, info.getStartTime());
    }
  }

  /**
   * The order matters: restored flags first, then views, then layout and player binding. A 1920 by
   * 1080 size stands in until onVideoSizeChanged reports the real one. Setting initialized lets
   * onResume resume and makes the deep-link watchdog and the DeviceTaskG handler stand down.
   */
  private void initAfterCreate(Bundle savedInstanceState) {
    restoreState(savedInstanceState);
    findViews();
    initLayout();
    logger.debug("initOnResumeDate   onCreate =");
    showPlayerView();
    resizePlayerView(1920, 1080);
    updateControlLayout();
    initialized = true;
  }

  private int getDateRangeDays() {
    return player.getDateRangeDays();
  }

  /**
   * Binds the filter list to eventTypes with the current filter marked. Tapping the dimmed area
   * outside the list closes the popup. Choosing a type updates the title, stores the filter and
   * rebuilds the filtered list.
   */
  private void initDeviceSelect(View view) {
    deviceSelectList = (RecyclerView) view.findViewById(R.id.rv_device_select);
    selectContainer = (LinearLayout) view.findViewById(R.id.ll_container);
    selectContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        deviceSelectPopup.dismiss();
      }
    });

    deviceSelectList.setLayoutManager(new LinearLayoutManager(this));

    noticeTypeAdapter = new SdNoticeTypeSelectAdapter(this, eventTypes);
    noticeTypeAdapter.setTypes(eventTypes);
    noticeTypeAdapter.setSelectedType(filterType);
    deviceSelectList.setAdapter(noticeTypeAdapter);
    noticeTypeAdapter.setListener(new SdNoticeTypeSelectAdapter.OnTypeSelectListener() {
      @Override
      public void onTypeSelected(int position, int type) {
        setEventTypeText(type, titleView);
        deviceSelectPopup.dismiss();
        filterType = type;
        filterNotices(type);
      }
    });
  }

  private void animateViewsIn(View topView, View bottomView, View sideView) {
    topView.startAnimation(AnimationFactory.loadTopIn(this));
    bottomView.startAnimation(AnimationFactory.loadBottomIn(this));
    sideView.startAnimation(AnimationFactory.loadRightIn(this));
  }

  /**
   * Zero or fewer selected disables and dims the delete button and shows the prompt text.
   * Otherwise the count is embedded in HTML with the number colored, so 3 reads as the "selected"
   * prefix, a colored 3, then the suffix.
   */
  private void updateSelectionCount(int size) {
    if (size <= 0) {
      deleteButton.setEnabled(false);
      selectAmount.setText(R.string.hardware_select_item);
      deleteButton.setAlpha(0.2f);
    } else {
      deleteButton.setEnabled(true);
      deleteButton.setAlpha(1f);
      selectAmount.setVisibility(View.VISIBLE);

      String content = getString(R.string.hardware_hemu_screenshot_had_selected)
              + "<font color='#30C0B1'>" + size
              + "</font>" + getString(R.string.hardware_hemu_screenshot_sum);
      selectAmount.setText(Html.fromHtml(content));
    }
  }

  // setTouchModal is hidden in PopupWindow, so it is called through reflection
  public static void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
    if (popupWindow == null) {
      return;
    }
    // Any failure of the lookup or the call is printed and ignored, leaving the popup's default
    // modality.
    try {
      Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
      method.setAccessible(true);
      method.invoke(popupWindow, touchModal);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * When the presenter rejects the device id, the banner explains why playback is not available.
   */
  private void checkDeviceSelection() {
    if (!player.isValidName(deviceId)) {
      showCenterStatus();
    }
  }

  /**
   * Normal speed, matched by its display string, clears speedChanged and unmutes unless the user
   * muted on purpose. Any other speed sets speedChanged and mutes. For example, playing unmuted at
   * normal speed and picking another speed mutes; returning to normal unmutes, unless the volume
   * button was used to mute. The device-side mute follows the same choice.
   */
  private void applySpeed(SpeedModel speedModel) {
    if (speedModel != null) {
      boolean isMute;
      if (SmartHomeUtil.getStringById(R.string.hardware_hemu_speed_model_normal_times).equals(speedModel.getContent())) {
        speedChanged = false;
        if (userMuted) {
          return;
        }
        isMute = player.isMuted();
        if (!isMute) {
          return;
        }
      } else {
        speedChanged = true;
        isMute = player.isMuted();
        if (isMute) {
          return;
        }
      }
      setMute(!isMute, false, true);
      updateVolumeIcon();
    }
  }

  /**
   * Resets the time labels and seek bar to the notice's length and loads its thumbnail into a
   * custom target. Index 0 sets only the cover image. Any other index also fills the next-notice
   * pane, which is how showRetry previews currentIndex + 1. A failed load shows the default
   * picture.
   */
  private void showNoticePreview(final int index) {
    if (filteredNotices != null && filteredNotices.size() > index) {
      final NoticeInfo noticeInfo = (NoticeInfo) filteredNotices.get(index).getData();
      startTimeView.setText(TimeUtils2.formatClock(0L));
      endTimeView.setText(TimeUtils2.formatClock(noticeInfo.getEndTime() - noticeInfo.getStartTime()));
      seekBar.setProgress(0);
      if (landStartTimeView != null && landPlayTypeView != null) {
        landStartTimeView.setText(timeFormat.format(noticeInfo.getStartTime()));
        setEventTypeText(noticeInfo.getEventType(), landPlayTypeView);
      }
      // 设置默认封面
      String url = noticeInfo.getThumbnail();

      RequestOptions options = new RequestOptions();
      options.placeholder(R.drawable.hardware_pic_preview_default).
              error(R.drawable.hardware_pic_preview_default).
              centerCrop();
      Glide.with(CameraNoticePlayActivity.this)
              .load(url)
              .apply(options)
              .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                  if (index == 0) {
                    defaultImage.setVisibility(View.VISIBLE);
                    defaultImage.setImageDrawable(resource);
                  } else {
                    defaultImage.setImageDrawable(resource);
                    controlPreview.setImageDrawable(resource);
                    controlStartTime.setText(timeFormat.format(noticeInfo.getStartTime()));
                    setEventTypeText(noticeInfo.getEventType(), controlNoticeType);
                  }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                  super.onLoadFailed(errorDrawable);
                  defaultImage.setVisibility(View.VISIBLE);
                  defaultImage.setImageResource(R.drawable.hardware_pic_preview_default);
                }
              });
    }
  }

  /**
   * Entering select mode pauses a playing notice and disables the type filter. Leaving clears the
   * selection, re-enables the filter and resumes a paused notice, unless the delete path flagged
   * the current notice as deleted. The player, date bar and extra controls are hidden while
   * selecting.
   */
  public synchronized void updateLayoutForSelectMode(boolean openFlag, boolean isDeleteOperation) {
    backButton.setVisibility(openFlag ? View.INVISIBLE : View.VISIBLE);

    this.selectMode = openFlag;
    if (noticeListAdapter != null) {
      noticeListAdapter.setEditMode(openFlag);
    }

    PlayStatus playState = player.getPlayStatus();

    if (!selectMode) {
      if (isDeleteOperation) {
        resumeAfterDelete = false;
        switch (playState) {
          case PAUSE:
            if (selectedIds.contains(filteredNotices.get(currentIndex).getId())) {
              resumeAfterDelete = true;
            }
            break;
          default:
            break;
        }
      }
      selectedIds.clear();
      updateSelectionCount(selectedIds.size());
      selectAll = false;
      choiceTitle.setText(R.string.hardware_hemu_screenshot_title_all);
    }

    if (selectMode) {
      titleView.setEnabled(false);
      titleView.setAlpha(0.4f);
      switch (playState) {
        case PLAY:
          player.pausePlay();
          playButton.setImageResource(R.drawable.hardware_icon_play_white);
          break;
        default:
          break;
      }
    } else {
      titleView.setEnabled(true);
      titleView.setAlpha(1f);
      switch (playState) {
        case PAUSE:
          if (!resumeAfterDelete) {
            player.resumePlay();
            playButton.setImageResource(R.drawable.hardware_icon_stop_white);
          }
          break;
        default:
          break;
      }
    }

    selectButton.setText(openFlag ? R.string.hardware_add_device_success_cancle : R.string.hardware_hemu_screenshot_select);
    datePickerContainer.setVisibility(openFlag ? View.GONE : View.VISIBLE);
    timeButton.setVisibility(openFlag ? View.GONE : View.VISIBLE);
    choiceTitle.setVisibility(openFlag ? View.VISIBLE : View.GONE);
    playLayout.setVisibility(openFlag ? View.GONE : View.VISIBLE);
    otherControlContainer.setVisibility(openFlag ? View.GONE : View.VISIBLE);
    controlLayout.setVisibility(openFlag ? View.VISIBLE : View.INVISIBLE);
    selectLine.setVisibility(openFlag ? View.VISIBLE : View.GONE);

    updateSelectionCount(selectedIds.size());
  }

  /**
   * Ignores zero sizes and fullscreen, where the player already fills the screen.
   */
  @Override
  public void onVideoSizeChanged(int videoWidth, int videoHeight) {
    if (videoWidth > 0 && videoHeight > 0 && !player.isFullScreen()) {
      resizePlayerView(videoWidth, videoHeight);
    }
  }

  /**
   * The control bar reports items by key; any key other than "speed", "screenshot" or "fullscreen"
   * does nothing.
   */
  @Override
  public void onControlClick(int index, String key) {
    if ("speed".equals(key)) {
      showSpeedDialog();
    } else if ("screenshot".equals(key)) {
      player.takeScreenshot();
    } else if ("fullscreen".equals(key)) {
      setFullScreen(!player.isFullScreen());
    }
  }

  /**
   * Positions beyond the filtered list are ignored. The checked flag, the id list, the count label
   * and the adapter are kept in step.
   */
  @Override
  public void onSelectionChanged(int position, boolean selected) {
    if (selectedIds != null && filteredNotices.size() > position) {
      if (selected) {
        if (!selectedIds.contains(String.valueOf(filteredNotices.get(position).getId()))) {
          filteredNotices.get(position).setChecked(true);
          selectedIds.add(String.valueOf(filteredNotices.get(position).getId()));
        }
      } else {
        if (selectedIds.contains(String.valueOf(filteredNotices.get(position).getId()))) {
          filteredNotices.get(position).setChecked(false);
          selectedIds.remove(filteredNotices.get(position).getId());
        }
      }

      updateSelectionCount(selectedIds.size());
      noticeListAdapter.setSelectedIds(selectedIds);
    }
  }

  @Override
  public void showDuration(long length) {
  }

  /**
   * Called when a notice starts loading. It marks and scrolls to the row, records the notice's
   * bounds, and sets the seek bar maximum to its length in milliseconds, so a 30-second notice
   * gives 30000.
   */
  @Override
  public void showNotice(NoticeInfo info) {
    selectedEventId = info.getEventId();
    noticeListAdapter.setSelection(currentIndex, true, selectedEventId);
    noticeListView.smoothScrollToPosition(currentIndex);
    startTime = info.getStartTime();
    endTime = info.getEndTime();
    TimeUtils2.formatClock(startTime);
    String endTimeStr = TimeUtils2.formatClock(endTime - startTime);
    String seekBarTime = "" + (endTime - startTime);
    logger.debug("initSeekBarTime   -startTime =" + startTime + "-endTime=" + endTime + "-seekBarMax=" + seekBarTime);
    startTimeView.setText(TimeUtils2.formatClock(0L));
    endTimeView.setText(endTimeStr);
    seekBar.setMax(Integer.parseInt(seekBarTime));
  }

  /**
   * A non-null file is only handed to the media scanner. A call with null marks the download
   * finished: the success toast appears and the progress bar gives way to the download button.
   */
  @Override
  public void showFile(File file) {
    if (file != null) {
      scanMediaFile(file);
      return;
    }
    downloading = false;
    ToastUtil.showSuccessToast(this, R.string.hardware_sd_notice_download_success, Toast.LENGTH_SHORT);
    if (downloadProgressBar != null) {
      downloadProgressBar.setProgress(100);
      downloadProgressBar.setVisibility(View.GONE);
      otherDownloadButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showSelection(String yearMonth, HashMap<String, Boolean> monthSelection) {
    updateDateSelection(yearMonth, monthSelection);
    hideLoadingView();
  }

  /**
   * Fetches the tapped day. When the device id is rejected, the loading dialog is closed right
   * away instead of waiting for a reply.
   */
  @Override
  public void onDateSelected(Date date) {
    selectedDate = date;
    showLoadingDialog();
    if (player.isValidName(deviceId)) {
      player.recordEvent(selectedDate.getTime(), 0, selectedDate, deviceId, true);
    } else {
      hideLoadingView();
    }
  }

  /**
   * Rebuilds both lists for the day under the current filter, picks the starting index, hands list
   * and index to the presenter, and sets the empty view and filter title. The filter stays enabled
   * whenever more than the -1 entry is known.
   */
  @Override
  public void showNoticeList(List<NoticeInfoWrapper> infoList, boolean hasEventInDate) {
    resetCountdown();
    hideLoadingView();
    if (infoList != null && noticeListAdapter != null) {
      // After a delete that left the current notice in place, its id is kept so the same notice is
      // selected again after the reload.
      if (refreshAfterDelete && !resumeAfterDelete) {
        lastEventId = filteredNotices.get(currentIndex).getId();
      }
      refreshAfterDelete = false;
      resumeAfterDelete = false;
      currentIndex = 0;
      noticeWrappers.clear();
      filteredNotices.clear();
      noticeWrappers.addAll(infoList);
      if (filterType == allEventTypes) {
        filteredNotices.addAll(infoList);
      } else {
        for (int i = 0; i < infoList.size(); i++) {
          int eventType = infoList.get(i).getEventType();
          if (filterType == eventType) {
            filteredNotices.add(infoList.get(i));
          }
        }
      }

      noticeListAdapter.setNoticeList(filteredNotices);
      if (!TextUtils.isEmpty(lastEventId)) {
        for (int i = 0; i < filteredNotices.size(); i++) {
          if (lastEventId.equals(filteredNotices.get(i).getId())) {
            currentIndex = i;
          }
        }
      }
      // A deep-link event id takes the index last; if several rows match, the last one wins.
      if (dataUri != null && !TextUtils.isEmpty(eventIdParam) && filteredNotices.size() > 0) {
        for (int i = 0; i < filteredNotices.size(); i++) {
          if (eventIdParam.equals(filteredNotices.get(i).getId())) {
            currentIndex = i;
            jumpToEvent = true;
          }
        }
      }
      player.setNotices(filteredNotices, currentIndex);
      if (noticeWrappers.size() == 0) {
        emptyView.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.black_80_transparent));
        if (eventTypes == null || eventTypes.size() > 1) {
          titleView.setEnabled(true);
          titleView.setAlpha(1f);
        } else {
          titleView.setEnabled(false);
          titleView.setAlpha(0.4f);
        }
      } else if (filteredNotices.size() != 0) {
        emptyView.setVisibility(View.GONE);
        titleView.setEnabled(true);
        titleView.setAlpha(1f);
        titleView.setTextColor(getResources().getColor(R.color.black_80_transparent));
        // Types are collected only when the filtered list is not empty, so an empty day adds
        // nothing to the filter.
        collectEventTypes(noticeWrappers);
        noticeListAdapter.setSelection(currentIndex, true, selectedEventId);
        noticeListView.smoothScrollToPosition(currentIndex);
      } else {
        emptyView.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.black_80_transparent));
        if (eventTypes == null || eventTypes.size() > 1) {
          titleView.setEnabled(true);
          titleView.setAlpha(1f);
        } else {
          titleView.setEnabled(false);
          titleView.setAlpha(0.4f);
        }
      }

      // A restored post-delete selection keeps the current playback state. Otherwise the controls
      // are reset, and a deep link either plays its event or shows the preview. dataUri is cleared
      // so the deep link acts only on the first list.
      if (!TextUtils.isEmpty(lastEventId)) {
        lastEventId = null;
      } else {
        setBuffering(false);
        if (dataUri != null) {
          if (jumpToEvent) {
            player.playNotice();
          } else {
            showControlPanel(currentIndex);
            pausePlayback();
          }
          dataUri = null;
          jumpToEvent = false;
        } else {
          showControlPanel(currentIndex);
          pausePlayback();
        }
      }
      logger.debug("pagerCurrentItem=" + pagerCurrentItem + "-dateViewPager.getCurrentItem()="
              + datePicker.getCurrentItem() + "-getCurrentPosition=" + datePicker.getCurrentPosition() + "-getSelectedIndex="
              + datePicker.getSelectedIndex());
    }
  }

  /**
   * "item" plays the tapped notice unless select mode is on, where taps only toggle selection;
   * "video" opens the full recording at that notice.
   */
  @Override
  public void onItemAction(int position, String action) {
    if (action.equals("item")) {
      if (!selectMode) {
        cancelCountdownTimer();
        currentIndex = position;
        pagerCurrentItem = datePicker.getSelectedIndex();
        playing = false;
        startTimeView.setText(TimeUtils2.formatClock(0L));
        if (filteredNotices != null && filteredNotices.size() > position) {
          selectedEventId = ((NoticeInfo) filteredNotices.get(position).getData()).getEventId();
        }
        noticeListAdapter.setSelection(position, true, selectedEventId);
        noticeListView.smoothScrollToPosition(currentIndex);
        player.setNotices(filteredNotices, position);
        player.playNotice();
      }
    } else if (action.equals("video")) {
      openVideo(position);
    }
  }

  @Override
  public void showCount(int count) {
    if (downloadProgressBar != null) {
      downloadProgressBar.setProgress(count);
    }
  }

  /**
   * Hides the loading and next-notice panes, enables the controls, restores mute and speed, and
   * starts the progress loop. The message is queued, so refreshProgress runs after this method
   * returns, when playing is already true; otherwise the loop would stop on its first pass.
   */
  @Override
  public void onPlay() {
    loadingLayout.setVisibility(View.GONE);
    if (controlAdapter != null) {
      controlAdapter.setEnabled(true);
      controlAdapter.notifyDataSetChanged();
    }
    if (playButton != null) {
      playButton.setImageResource(R.drawable.hardware_icon_stop_white);
    }
    if (controlContent != null) {
      controlContent.setVisibility(View.GONE);
    }
    if (controlContainer != null && !immerseMode) {
      controlContainer.setVisibility(View.VISIBLE);
    }
    if (player.isFullScreen() && !immerseMode) {
      updateControlLayout();
    }
    cancelCountdownTimer();
    logger.info("<onPlay>");
    setBuffering(true);
    setMute(player.isMuted(), false, false);
    defaultImage.setVisibility(View.GONE);
    if (handler != null) {
      handler.sendEmptyMessage(refreshWhat);
    }
    applySpeed(player.getSpeed());
    playing = true;
    resetCountdown();
  }

  @Override
  public void getBundleExtras(Bundle bundle) {
  }

  @Override
  public int getContentViewLayoutID() {
    return R.layout.hardware_activity_sd_notice_play;
  }

  @Override
  public Activity getHost() {
    return this;
  }

  @Override
  public View getLoadingTargetView() {
    return null;
  }

  public void hideLoadingView() {
    hideProgress();
  }

  @Override
  public void initViewsAndEvents() {
  }

  @Override
  public boolean isApplyKitKatTranslucency() {
    return false;
  }

  @Override
  public boolean isApplyStatusBarTranslucency() {
    return false;
  }

  /**
   * The presenter failed to initialize, so the controls are refreshed and left disabled.
   */
  @Override
  public void showEmptyState() {
    logger.info("onInitFailed");
    controlAdapter.notifyDataSetChanged();
    setBuffering(false);
  }

  @Override
  public void hideEmptyState() {
    logger.info("onInitSuccess");
    controlAdapter.notifyDataSetChanged();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /**
   * In fullscreen, back only returns to portrait.
   */
  @Override
  public void onBackPressed() {
    if (player.isFullScreen()) {
      setFullScreen(false);
      return;
    }
    super.onBackPressed();
  }

  /**
   * Dispatches every click by view id. After handling, any click in fullscreen restarts the hide
   * timer, so the overlay stays up while the user keeps interacting.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back || id == R.id.iv_land_back) {
      if (player.isFullScreen()) {
        cancelImmerseTimer();
        setFullScreen(false);
        return;
      }
      // Leaving during a download asks first, because finishing would cancel it.
      if (downloading) {
        showExitDialog();
      } else {
        playing = false;
        finish();
      }
    } else if (id == R.id.iv_screenshot_preview) {
      CameraAlbumActivity.start(this, player.getDeviceInfo(), 0);
    } else if (id == R.id.iv_volume) {
      // The volume cannot change while a non-normal speed is active, since applySpeed controls
      // mute then. userMuted records the user's own choice for when normal speed returns.
      if (speedChanged) {
        ToastUtil.showShortMessage(getResources().getString(R.string.hardware_hemu_other_speed_can_not_change_voice));
        return;
      }

      boolean isMute = player.isMuted();
      setMute(!isMute, true, true);

      if (!isMute) {
        userMuted = true;
      } else {
        userMuted = false;
      }

      updateVolumeIcon();
    } else if (id == R.id.iv_play) {
      togglePlayButton(true);
    } else if (R.id.iv_time == id) {
      // Scrolls back to the first page of the picker, or, if already there, clicks today.
      if (datePicker.getCurrentItem() != 0) {
        datePicker.setCurrentItem(0, true);
      } else {
        datePicker.clickToday();
      }
    } else if (R.id.tv_title == id) {
      showDeviceSelectPopup();
    } else if (id == R.id.tv_control_start_play) {
      // Skips the countdown and plays the next notice at once; on the last notice it does nothing.
      if (filteredNotices != null && filteredNotices.size() > currentIndex + 1) {
        currentIndex = currentIndex + 1;
        player.setNotices(filteredNotices, currentIndex);
        player.playNotice();
        cancelCountdownTimer();
        resetCountdown();
      }
    } else if (id == R.id.tv_control_play_again) {
      cancelCountdownTimer();
      resetCountdown();
      if (landStartTimeView != null && landPlayTypeView != null) {
        if (filteredNotices.size() > currentIndex) {
          landStartTimeView.setText(timeFormat.format(filteredNotices.get(currentIndex).getStartTime()));
          setEventTypeText(filteredNotices.get(currentIndex).getEventType(), landPlayTypeView);
        }
      }
      player.playNotice();
    } else if (id == R.id.tv_control_play_full_video || id == R.id.tv_land_see_all_video) {
      cancelCountdownTimer();
      openVideo(currentIndex);
    } else if (R.id.tv_select == id) {
      cancelCountdownTimer();
      updateLayoutForSelectMode(!selectMode, false);
    } else if (R.id.tv_choice_title == id) {
      selectAll = !selectAll;
      setAllSelected(selectAll);
    } else if (R.id.iv_delete == id) {
      confirmDeleteSelected();
    } else if (id == R.id.iv_other_screenshot) {
      player.takeScreenshot();
    } else if (id == R.id.iv_other_download) {
      startDownload();
    } else if (id == R.id.tv_go_center) {
      player.openCloudCenter();
    }

    if (player.isFullScreen()) {
      restartImmerseTimer();
    }
  }

  @Override
  public void onComplete() {
    logger.info("<onComplete>");
  }

  /**
   * Applies the layout for the new orientation; setFullScreen only requests the orientation
   * change, and this callback does the view work.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    logger.debug("onConfigurationChanged=");
    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      logger.debug("onConfigurationChanged=横屏");
      this.applyLandscapeLayout();
    } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      logger.debug("onConfigurationChanged=竖屏");
      this.applyPortraitLayout();
    }
  }

  /**
   * The custom transition must be set before super.onCreate. EventBus is registered before
   * isDataValid because a deep link may wait for a DeviceTaskG event. The saved bundle is kept for
   * a setup that event may run later.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (!transitionEnabled) {
      overridePendingTransition(R.anim.hemu_floating_scale_in, R.anim.hemu_floating_scale_out);
    }
    super.onCreate(savedInstanceState);
    savedState = savedInstanceState;
    // 埋点进入录像回放界面的打开次数
    AppStatistics.reportEvent("alarm_page", AppConfig.deviceId, 0);

    EventBus.getDefault().register(this);

    if (!isDataValid()) {
      finish();
      return;
    }

    screenHelper = new ImmersiveHelper(this);

    pageOpenTime = System.currentTimeMillis();
  }

  /**
   * Stops the presenter, sets its playback index to 1 and clears the device-side mute. Nulling
   * handler ends the progress loop, and the countdown is cleared and cancelled.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (player != null) {
      player.onStop();
      player.setPlaybackIndex(1);
      player.setDeviceMuted(false);
    }

    if (handler != null) {
      handler = null;
    }

    playing = false;

    resetCountdown();
    cancelCountdownTimer();
  }

  /**
   * A playback error hides the loading pane and disables the controls until a notice plays again.
   */
  @Override
  public void onError() {
    ToastUtil.showShortMessage("播放失败");
    logger.info("<onError>");
    // 出现错误
    loadingLayout.setVisibility(View.GONE);
    setBuffering(false);
  }

  /**
   * A successful reconnect closes this page with RESULT_OK.
   */
  @Subscribe
  public void onEvent(ReconnectEvent event) {
    if (event == null) {
      return;
    }
    logger.debug("reconnectEvent!");
    if (event.isReconnected()) {
      setResult(Activity.RESULT_OK, new Intent());
      finish();
    }
  }

  /**
   * Only used while a deep link waits for its camera. On status code "1000000" the device is
   * resolved by serial the same way as in isDataValid, playback is set up and resumed, and the
   * page finishes if anything is missing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DeviceTaskG event) {
    if (initialized) {
      return;
    }

    if ("1000000".equals(event.getStatus().getCode())) {
      hideLoadingView();
      cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(serialNumber);
      if (cameraInfo != null) {
        String deviceTypeIdString = cameraInfo.getCameraModelAlias();
        try {
          deviceTypeId = Integer.parseInt(CameraDeviceManager.getInstance().getIotConfigValue(deviceTypeIdString));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        deviceId = "cmcc-" + deviceTypeId + "-" + cameraInfo.getSerialNumber();

        deviceModel = SmartHomeDeviceManager.getInstance().getControlModel("" + deviceTypeId);

        srcId = cameraInfo.getSrcId();

        if (deviceModel == null || cameraInfo == null || TextUtils.isEmpty(srcId)) {
          finish();
          return;
        }

        createPlayer();

        if (player == null) {
          finish();
          return;
        }
        if (DeviceEnvironment.isMobileNetwork() && cameraInfo.isOnline()) {
          showToast(getString(R.string.hekanhu_4g_toast));
        }
        initAfterCreate(savedState);
        resumePlayback();
      } else {
        logger.debug("未匹配到smartHomeDevice");
        finish();
      }
    }
  }

  /**
   * Shows the loading pane over the cover image with the play icon. In portrait the control bar is
   * kept visible.
   */
  @Override
  public void onLoading() {
    logger.info("<onLoading>");
    loadingLayout.setVisibility(View.VISIBLE);
    defaultImage.setVisibility(View.VISIBLE);
    controlContent.setVisibility(View.GONE);
    if (playButton != null) {
      playButton.setImageResource(R.drawable.hardware_icon_play_white);
    }
    if (controlContainer != null && !player.isFullScreen()) {
      controlContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A notice that is playing is paused and flagged, so onResume can restart it. The screenshot
   * popup and countdown are closed. The time on the page is reported: opening at 1000 and pausing
   * at 61 000 reports 60 000 ms.
   */
  @Override
  public void onPause() {
    super.onPause();
    visible = false;

    if (playing) {
      PlayStatus status = player.getPlayStatus();
      switch (status) {
        case PLAY:
          player.pausePlay();
          playButton.setImageResource(R.drawable.hardware_icon_play_white);
          wasPlayingBeforePause = true;
          break;
        default:
          break;
      }
    }

    if (player != null) {
      player.onPause();
    }
    dismissScreenshotPopup();
    cancelCountdownTimer();

    pauseTime = System.currentTimeMillis();
    if (pauseTime >= pageOpenTime && pageOpenTime > 0) {
      pageDuration = (int) (pauseTime - pageOpenTime);
      AppStatistics.reportEvent("alarm_page_time", AppConfig.deviceId, pageDuration);
    }
  }

  /**
   * Playback resumes only after setup has finished. A countdown interrupted by onPause continues
   * from the seconds that were left.
   */
  @Override
  public void onResume() {
    visible = true;
    super.onResume();

    screenHelper.scheduleImmersive();
    if (initialized) {
      resumePlayback();
    }

    logger.debug("countdown hasCountDown=" + hasCountDown + "-timer=" + countdownSeconds);

    if (hasCountDown && countdownSeconds > 0) {
      startCountdown(countdownSeconds);
    }
  }

  /**
   * When a notice ends or cannot be played, playback is marked stopped. If another notice follows,
   * its preview appears with a five-second countdown; on the last notice, a "last video" tip
   * appears instead. The control bar and the landscape full-video link are hidden.
   */
  @Override
  public void showRetry() {
    if (playButton != null) {
      playButton.setImageResource(R.drawable.hardware_icon_play_white);
    }

    playing = false;
    if (filteredNotices != null && filteredNotices.size() > currentIndex + 1) {
      controlContent.setVisibility(View.VISIBLE);
      controlHasNext.setVisibility(View.VISIBLE);
      lastVideoTip.setVisibility(View.GONE);
      showNoticePreview(currentIndex + 1);
      startCountdown(5);
    } else {
      controlContent.setVisibility(View.VISIBLE);
      controlHasNext.setVisibility(View.GONE);
      lastVideoTip.setVisibility(View.VISIBLE);
    }
    setBuffering(false);
    if (controlContainer != null) {
      controlContainer.setVisibility(View.GONE);
    }
    if (landSeeAllVideoView != null) {
      landSeeAllVideoView.setVisibility(View.GONE);
    }
  }

  /**
   * Counts calendar days from start to end, across years too. For example, the 60th and 62nd days of
   * the year give 2.
   */
  public int getDayDifference(Date start, Date end) {
    return TimeUtil.daysBetween(start, end);
  }

  /**
   * In fullscreen the popup anchors above the control list, otherwise above the control layout.
   */
  @Override
  public void showScreenshot(String imagePath) {
    showScreenshotPopup(imagePath, player.isFullScreen() ? controlList : controlLayout);
  }

  /**
   * Resets the progress bar and brings back the download button so a new attempt can start.
   */
  @Override
  public void onDownloadFailed() {
    downloading = false;
    logger.info("downLoadFile failed!");
    ToastUtil.showErrorToast(this, R.string.hardware_hemu_realplay_download_failed, Toast.LENGTH_SHORT);
    if (downloadProgressBar != null) {
      downloadProgressBar.setProgress(0);
      downloadProgressBar.setVisibility(View.GONE);
    }
    otherDownloadButton.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean toggleOverridePendingTransition() {
    return transitionEnabled;
  }

  /**
   * Adds spaceWidth to the right of every item except the last, so with 4 items the gaps follow
   * items 0, 1 and 2 only.
   */
  public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceWidth;

    public SpaceItemDecoration(int spaceWidth) {
      this.spaceWidth = spaceWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int itemCount = parent.getAdapter().getItemCount();
      if (parent.getChildAdapterPosition(view) == itemCount - 1) {
        outRect.set(0, 0, 0, 0);
      } else {
        outRect.set(0, 0, spaceWidth, 0);
      }
    }
  }
}
