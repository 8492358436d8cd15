/*
 * Lets the user tune a camera's sound, motion and PIR sensitivity, its 5x5 motion-detection grid
 * and a person-detection rectangle. Startup checks the intent extras, resolves the camera and
 * wires the views. It then applies defaults gated by the feature string and fetches the device
 * profile on an IO thread, which overrides row visibility and slider positions. Each user slider
 * move is written to the device at once, while the grid and the person rectangle are sent only on
 * back press, and only for rows that are visible. A device thumbnail becomes the background of the
 * grid and previews, with a demo picture or a default drawable as fallback.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.net.api.CameraFeatures;
import app.base.LifecycleTransformer;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network.NoNetworkException;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.SdRegionAdapter;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;
import com.evrerel.universalapp.smarthome.view.area.CropImageView;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.MotionRegionValue;
import com.bradevio.settings.bean.PeopleDetectionRegion;
import com.bradevio.settings.bean.Profile;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 灵敏度设置
 */
public class SdSensitivityActivity extends ZBaseActivity implements View.OnClickListener {

  /**
   * Extra keys shared by start() and isDataValid(); if either extra arrives empty, the activity
   * finishes as soon as it opens.
   */
  private static final String KEY_SRC_ID = "intent_key_src_id";
  private static final String KEY_ALL_FUNCTION = "intent_all_function";

  /**
   * Set only by isDataValid(); later methods use it without null checks, which is why
   * initViewsAndEvents stops before findViews when validation fails.
   */
  private CameraInfo cameraInfo;
  private String srcId;
  /**
   * Feature list held as one string; each section is shown only when it contains a token such as
   * "soundSensitivity", tested by plain substring match.
   */
  private String allFunction;

  private IndicatorSeekBar soundSeekBar;
  private IndicatorSeekBar moveSeekBar;
  private IndicatorSeekBar pirSeekBar;
  private IndicatorSeekBar faceSeekBar;
  private RecyclerView maskList;

  private Button motionDefaultButton;
  private Button personDefaultButton;
  private Button faceDetectionDefaultButton;
  private SdRegionAdapter regionAdapter;
  private CropImageView personPreview;
  private CropImageView faceDetectionPreview;

  /**
   * Values behind each slider tick: a 1-based progress p maps to levels.get(p - 1), so sound
   * progress 3 means 90 and move progress 2 means 50.
   */
  private final List<Integer> soundLevels = new ArrayList<>(Arrays.asList(80, 85, 90, 95, 100));
  private final List<Integer> moveLevels = new ArrayList<>(Arrays.asList(30, 50, 80, 90, 100));
  /**
   * Three ticks, so the PIR slider's progress runs 1..3 for 30, 60 and 90.
   */
  private final List<Integer> pirLevels = new ArrayList<>(Arrays.asList(30, 60, 90));

  /**
   * Starting sound value; its index 2 gives the initial progress 3. It changes only when the user
   * moves the sound slider.
   */
  private int soundSensitivity = 90;
  /**
   * Pushed into the region adapter and stamped on every newly built grid cell; it changes only on
   * a user move of the motion slider.
   */
  private int motionSensitivity = 80;
  /**
   * Regions last sent on back press; at startup the list is empty, so setupMotionArea applies an
   * empty list until the profile arrives.
   */
  private List<MotionRegionValue> motionRegions = new ArrayList<>();
  private TagLogger logger = TagLogger.getLogger(SdSensitivityActivity.class.getSimpleName());

  /**
   * Both extras must be non-empty, or isDataValid rejects the launch and the new activity
   * finishes.
   */
  public static void start(Activity activity, String srcId, String allFunction) {
    Intent intent = new Intent(activity, SdSensitivityActivity.class);
    intent.putExtra(KEY_SRC_ID, srcId);
    intent.putExtra(KEY_ALL_FUNCTION, allFunction);
    activity.startActivity(intent);
  }

  @Override
  public void getBundleExtras(Bundle bundle) {

  }

  @Override
  public int getContentViewLayoutID() {
    return AppResources.LayoutRes.hardware_activity_sd_sensitivity;
  }

  /**
   * findViews must run before setupControls, because every setup method reads the view fields it
   * fills; loadProfile comes last so its asynchronous result overrides the defaults set up here.
   */
  @Override
  public void initViewsAndEvents() {
    if (!isDataValid()) {
      finish();
      return;
    }

    CLXCameraCapability capability = new CLXCameraCapability(cameraInfo);
    findViews();
    setupControls();
    loadProfile();
  }

  /**
   * Loading Circle展示的位置
   *
   * @return Loading Circle展示的位置
   */
  @Override
  public View getLoadingTargetView() {
    return null;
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
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Region data is sent only for rows that are visible, so a section hidden by the feature string
   * or by the profile never writes anything.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();

    if (findViewById(AppResources.IdRes.ll_person_area).getVisibility() == View.VISIBLE) {
      savePersonDetectionRegion();
    }

    if (findViewById(AppResources.IdRes.ll_area).getVisibility() == View.VISIBLE) {
      saveMotionRegions(regionAdapter.getEnabledRegions());
    }

  }

  /**
   * 检查数据是否有效
   *
   * @return true 数据正常
   */
  private boolean isDataValid() {
    // Fails on a missing intent, an empty srcId or feature string, or when neither camera lookup
    // succeeds; the second lookup retries srcId as an id or serial.
    Intent intent = getIntent();
    if (intent == null) {
      return false;
    }

    srcId = intent.getStringExtra(KEY_SRC_ID);
    if (TextUtils.isEmpty(srcId)) {
      return false;
    }

    allFunction = intent.getStringExtra(KEY_ALL_FUNCTION);
    if (TextUtils.isEmpty(allFunction)) {
      return false;
    }

    cameraInfo = DeviceManager.getInstance().findCameraBySrcId(srcId);
    if (cameraInfo == null) {
      cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(srcId);
    }
    return cameraInfo != null;
  }

  private void findViews() {

    View backView = findViewById(AppResources.IdRes.iv_back);
    // The toolbar arrow goes through onBackPressed, so it runs the same save-on-exit steps as the
    // system back key.
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    personPreview = (CropImageView) findViewById(AppResources.IdRes.iv_person_preview);
    faceDetectionPreview = (CropImageView) findViewById(AppResources.IdRes.iv_face_detection_preview);

    maskList = (RecyclerView) findViewById(AppResources.IdRes.rv_mask);
    // Five columns match the 5x5 grid built by createDisabledRegions; disabling vertical scroll
    // keeps the grid a fixed block over the preview picture set as its background.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5) {

      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    maskList.setLayoutManager(gridLayoutManager);

    DividerGridItemDecoration divider = new DividerGridItemDecoration(this,
        DisplayUtil.dpToPx(this, 1f), AppResources.ColorRes.bg_color5);
    maskList.addItemDecoration(divider);

    // A tap writes the new enable flag straight onto the adapter's region object, then redraws the
    // whole grid; nothing is sent until back is pressed.
    regionAdapter = new SdRegionAdapter(this, 90, new SdRegionAdapter.OnRegionSelectListener() {
      @Override
      public void onRegionSelected(int pos, boolean isEnable) {
        regionAdapter.getRegions().get(pos).setEnable(isEnable);
        regionAdapter.notifyDataSetChanged();
      }
    });
    // All 25 cells start disabled until setupMotionArea or the profile applies other regions.
    regionAdapter.setRegions(createDisabledRegions());
    maskList.setAdapter(regionAdapter);

    soundSeekBar = (IndicatorSeekBar) findViewById(AppResources.IdRes.seekbar_sound);
    moveSeekBar = (IndicatorSeekBar) findViewById(AppResources.IdRes.seekbar_move);
    pirSeekBar = (IndicatorSeekBar) findViewById(AppResources.IdRes.seekbar_pir);
    faceSeekBar = (IndicatorSeekBar) findViewById(AppResources.IdRes.seekbar_face);

    motionDefaultButton = (Button) findViewById(AppResources.IdRes.btn_motion_default_area);
    personDefaultButton = (Button) findViewById(AppResources.IdRes.btn_person_default_area);
    faceDetectionDefaultButton = (Button) findViewById(AppResources.IdRes.btn_face_detection_default_area);

    motionDefaultButton.setOnClickListener(this);
    personDefaultButton.setOnClickListener(this);
    faceDetectionDefaultButton.setOnClickListener(this);
  }

  /**
   * These set defaults only; loadThumbnail starts an asynchronous fetch and returns at once.
   */
  private void setupControls() {
    setupSoundSeekBar();
    setupMoveSeekBar();
    setupPirSeekBar();
    hideFaceControl();
    setupMotionArea();
    setupPersonArea();
    loadThumbnail();
  }

  private void setupSoundSeekBar() {
    if (soundSeekBar == null) {
      return;
    }

    // Hides the sound row when the feature string lacks the token; in that case no listener is
    // attached.
    if (TextUtils.isEmpty(allFunction)
        || !allFunction.contains("soundSensitivity")) {
      findViewById(AppResources.IdRes.ll_sound).setVisibility(View.GONE);
    } else {

      // Default 90 sits at index 2, so the slider opens on progress 3.
      int index = soundLevels.indexOf(soundSensitivity);
      soundSeekBar.setProgress(index + 1);

      soundSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {

        }

        @Override
        public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

          // Only user drags are saved, so setProgress calls made while applying the profile do not
          // write back to the device.
          if (fromUserTouch) {
            int val = soundLevels.get(progress - 1);
            saveSoundSensitivity(val);
          }
        }


        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

        }


      });
    }
  }

  private void setupMoveSeekBar() {
    if (moveSeekBar == null) {
      return;
    }

    if (TextUtils.isEmpty(allFunction)
        || !allFunction.contains("moveSensitivity")) {
      findViewById(AppResources.IdRes.ll_move).setVisibility(View.GONE);
    } else {
      // Opens on the first tick, 30, until the profile sets the stored value.
      moveSeekBar.setProgress(1);

      moveSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {

        }

        @Override
        public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
          // Progress 1..5 maps to 30, 50, 80, 90, 100; a user move also updates motionSensitivity
          // through setMotionSensitivity.
          if (fromUserTouch) {
            int val = moveLevels.get(progress - 1);
            setMotionSensitivity(val);
          }

          // Runs on programmatic changes too, but motionSensitivity changes only on touch, so a
          // profile-driven setProgress re-pushes the previous value to the adapter.
          regionAdapter.setSensitivity(motionSensitivity);
          regionAdapter.notifyDataSetChanged();
          logger.debug("motionSeekBar-->" + progress);
        }


        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

        }


      });
    }

  }

  private void setupPirSeekBar() {
    if (pirSeekBar == null) {
      return;
    }

    if (TextUtils.isEmpty(allFunction)
        || !allFunction.contains("PIRMoveSensitivity")) {
      findViewById(AppResources.IdRes.ll_pir).setVisibility(View.GONE);
    } else {
      // Opens on the second tick, 60.
      pirSeekBar.setProgress(2);
      pirSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {

        }

        @Override
        public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

          // Progress 1..3 maps to 30, 60 or 90, which is written to the PIR profile path.
          if (fromUserTouch) {
            int val = pirLevels.get(progress - 1);
            savePirSensitivity(val);
          }
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

        }


      });
    }
  }

  private void hideFaceControl() {
    if (faceSeekBar == null) {
      return;
    }

    // The face row is hidden whenever the face slider exists; updateViewsFromProfile hides it
    // again after loading.
    findViewById(AppResources.IdRes.ll_face).setVisibility(View.GONE);
  }

  private void setupMotionArea() {
    // Without the grid view or its adapter, the motion area row is hidden entirely.
    if (maskList == null || regionAdapter == null) {
      findViewById(AppResources.IdRes.ll_area).setVisibility(View.GONE);
      return;
    }

    if (TextUtils.isEmpty(allFunction)
        || !allFunction.contains("moveDetectArea")) {
      findViewById(AppResources.IdRes.ll_area).setVisibility(View.GONE);
    } else {
      // At startup motionRegions is still empty, so the grid keeps its disabled cells until the
      // profile or a default tap applies others.
      regionAdapter.setSensitivity(motionSensitivity);
      regionAdapter.applyRegions(motionRegions);
      regionAdapter.notifyDataSetChanged();
    }
  }

  private void setupPersonArea() {
    // Visibility here comes from the feature string only; updateViewsFromProfile later narrows it
    // using the camera and the profile.
    if (TextUtils.isEmpty(allFunction)
        || !allFunction.contains("humanShapeDetectArea")) {
      findViewById(AppResources.IdRes.ll_person_area).setVisibility(View.GONE);
    } else {
      findViewById(AppResources.IdRes.ll_person_area).setVisibility(View.VISIBLE);
    }

    // The face-detection area is always hidden.
    findViewById(AppResources.IdRes.ll_face_detection_area).setVisibility(View.GONE);
  }

  /**
   * Shows a spinner, fetches the profile on an IO thread and handles it on the main thread; the
   * subscription is disposed on DESTROY. A null profile leaves the defaults in place, and an error
   * shows a toast.
   */
  private void loadProfile() {
    showLoading("");

    DeviceManager.getInstance().getDeviceProfile(srcId)
        .compose(new LifecycleTransformer.Builder().setActivityEvent(ActivityEvent.DESTROY).build())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Profile>() {
          @Override
          public void onNext(Profile profile) {
            hideLoading();
            if (profile != null) {
              updateViewsFromProfile(profile);
            }

          }

          @Override
          public void onError(Throwable e) {
            hideLoading();
            handleRequestError(e);
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * A slider row stays visible only when the feature string has its token and the profile marks
   * that item with support "1"; either check failing hides it.
   */
  private void updateViewsFromProfile(Profile profile) {
    if (profile != null) {
      if (profile.getGeneral() != null) {
        if (profile.getGeneral().getMotionRegions() != null
            && ("1".equalsIgnoreCase(profile.getGeneral().getMotionRegions().getSupport()))) {

          // Regions supported but none stored means every one of the 25 cells is enabled;
          // otherwise the device's list is applied as received.
          if (profile.getGeneral().getMotionRegions().getValue() == null
              || profile.getGeneral().getMotionRegions().getValue().size() == 0) {

            regionAdapter.applyRegions(createEnabledRegions());
            regionAdapter.notifyDataSetChanged();
          } else {
            if (profile.getGeneral().getMotionRegions().getValue() != null
                && profile.getGeneral().getMotionRegions().getValue().size() > 0) {

              List<MotionRegionValue> regions = profile.getGeneral().getMotionRegions().getValue();

              regionAdapter.applyRegions(regions);
              regionAdapter.notifyDataSetChanged();
            }
          }
        } else {
          // Without motion-region support in the profile, the grid row is hidden whatever the
          // feature string says.
          findViewById(AppResources.IdRes.ll_area).setVisibility(View.GONE);
        }

        if (moveSeekBar != null) {
          if (TextUtils.isEmpty(allFunction)
              || !allFunction.contains("moveSensitivity")
              || profile.getGeneral().getMotionSensitivity() == null
              || !"1".equalsIgnoreCase(profile.getGeneral().getMotionSensitivity().getSupport())) {
            findViewById(AppResources.IdRes.ll_move).setVisibility(View.GONE);
          } else {
            findViewById(AppResources.IdRes.ll_move).setVisibility(View.VISIBLE);

            if (profile.getGeneral().getMotionSensitivity() != null
                && profile.getGeneral().getMotionSensitivity().getValue() != null) {
              int sensitivity = profile.getGeneral().getMotionSensitivity().getValue();

              // A value not in the list snaps to a tick, e.g. 60 gives nearestLevel 50, index 1,
              // progress 2; a listed value such as 80 gives index 2, progress 3.
              int index = moveLevels.indexOf(sensitivity);

              moveSeekBar.setProgress(index < 0 ? moveLevels.indexOf(nearestLevel(sensitivity, moveLevels)) + 1 : index + 1);
              logger.debug("update-->" + sensitivity + "==" + index);
            }
          }
        }

        if (soundSeekBar != null) {
          if (TextUtils.isEmpty(allFunction)
              || !allFunction.contains("soundSensitivity")
              || profile.getGeneral().getSoundSensitivity() == null
              || !"1".equalsIgnoreCase(profile.getGeneral().getSoundSensitivity().getSupport())) {
            findViewById(AppResources.IdRes.ll_sound).setVisibility(View.GONE);
          } else {

            if (profile.getGeneral().getSoundSensitivity() != null
                && profile.getGeneral().getSoundSensitivity().getValue() != null) {
              int sensitivity = profile.getGeneral().getSoundSensitivity().getValue();

              // Same snapping as motion, e.g. 87 lies between 85 and 90 and gives 85, index 1,
              // progress 2.
              int index = soundLevels.indexOf(sensitivity);
              if (index < 0) {
                soundSeekBar.setProgress(soundLevels.indexOf(nearestLevel(sensitivity,
                    soundLevels)) + 1);
              } else {
                soundSeekBar.setProgress(index + 1);
              }
            }
          }
        }

        if (pirSeekBar != null) {
          if (TextUtils.isEmpty(allFunction)
              || !allFunction.contains("PIRMoveSensitivity")
              || profile.getGeneral().getPIRSensitivity() == null
              || !"1".equalsIgnoreCase(profile.getGeneral().getPIRSensitivity().getSupport())) {
            findViewById(AppResources.IdRes.ll_pir).setVisibility(View.GONE);
          } else {

            if (profile.getGeneral().getPIRSensitivity() != null
                && profile.getGeneral().getPIRSensitivity().getValue() != null) {
              int sensitivity = profile.getGeneral().getPIRSensitivity().getValue();

              // For instance 45 gives nearestLevel 30, index 0, progress 1.
              int index = pirLevels.indexOf(sensitivity);
              if (index < 0) {
                pirSeekBar.setProgress(pirLevels.indexOf(nearestLevel(sensitivity,
                    pirLevels)) + 1);
              } else {
                pirSeekBar.setProgress(index + 1);
              }

            }
          }
        }

        // Typed camera settings keyed by attribute id; saveSettingByType writes successful saves
        // into this map, so the last saved person region is read back here.
        Map<Integer, String> settingMap = cameraInfo.getSettingExtends();

        // The person area needs CameraFeatures to allow it for this camera and feature string, and
        // people detection in the profile must be "On".
        if (!CameraFeatures.isVisiblePeopleDetectionArea(cameraInfo, allFunction)
            || profile.getGeneral().getPeopleDetection() == null
            || !"On".equalsIgnoreCase(profile.getGeneral().getPeopleDetection().getValue())) {
          findViewById(AppResources.IdRes.ll_person_area).setVisibility(View.GONE);
        } else {
          findViewById(AppResources.IdRes.ll_person_area).setVisibility(View.VISIBLE);

          // Returning here also skips the face-row hides at the end of this method.
          if (settingMap == null) return;
          String jsonStr = settingMap.get(SettingAttributeModel.AttributeId_PeopleDetectionRegion.getId());
          if (!TextUtils.isEmpty(jsonStr)) {
            // The stored JSON holds rectangles in ten-thousandths of the preview size; only the
            // first region is shown.
            JSONObject json = JSON.parseObject(jsonStr);
            PeopleDetectionRegion peopleDetectionRegion = JSON.toJavaObject(json, PeopleDetectionRegion.class);
            if (peopleDetectionRegion != null
                && peopleDetectionRegion.getRegionList() != null
                && peopleDetectionRegion.getRegionList().size() > 0) {
              PeopleDetectionRegion.BeanRegion beanRegion = peopleDetectionRegion.getRegionList().get(0);

              // Uses the preview's current pixel size, which is zero until the view has been laid
              // out.
              int viewWidth = personPreview.getWidth();
              int viewHeight = personPreview.getHeight();

              // Scales fractions to pixels, e.g. X "2500" on an 800 px wide view gives 2500 /
              // 10000 * 800 = 200; toAreaValue does the reverse.
              int x = (int) (Double.parseDouble(beanRegion.getX()) / 10000d * viewWidth);
              int y = (int) (Double.parseDouble(beanRegion.getY()) / 10000d * viewHeight);
              int width = (int) (Double.parseDouble(beanRegion.getWidth()) / 10000d * viewWidth);
              int height = (int) (Double.parseDouble(beanRegion.getHeight()) / 10000d * viewHeight);

              logger.debug("init crop view => x : " + x + ",y :" + y + ", width : " + width + ", height : " + height);

              // Rect takes left, top, right, bottom, so width and height are added to the origin.
              Rect rect = new Rect(x, y, width + x, height + y);
              personPreview.setCropRect(rect);
            }
          } else {
            // With no stored region the crop rectangle goes back to its reset state.
            personPreview.resetCropRect();
          }
        }

        findViewById(AppResources.IdRes.ll_face_detection_area).setVisibility(View.GONE);

        findViewById(AppResources.IdRes.ll_face).setVisibility(View.GONE);
      }
    }
  }

  /**
   * Picks the first level for values below the range, the last for values above it, and otherwise
   * the lower end of the gap holding the value, e.g. 60 in the move list gives 50, 10 gives 30 and
   * 120 gives 100. An empty list gives 0 and a one-item list its only item. A value equal to a
   * level matches no strict gap and also yields 0, but the callers pass only values that indexOf
   * did not find.
   */
  private int nearestLevel(int value, List<Integer> levels) {
    int v = 0;
    if (levels == null || levels.size() == 0) {
      return v;
    }

    if (levels.size() == 1) {
      return levels.get(0);
    }

    try {
      if (value < levels.get(0)) {
        return levels.get(0);
      }

      if (value > levels.get(levels.size() - 1)) {
        return levels.get(levels.size() - 1);
      }

      for (int i = 1; i < levels.size(); i++) {
        if (value > levels.get(i - 1) && value < levels.get(i)) {
          return levels.get(i - 1);
        }
      }
    } catch (Exception e) {
      logger.debug("error !");
      // Any exception falls back to the middle item, index size / 2, e.g. 90 for the sound list.
      return levels.get(levels.size() / 2);
    }

    return v;
  }

  /**
   * NoNetworkException and ConnectException get the network message; every other error gets the
   * generic request-error toast.
   */
  private void handleRequestError(Throwable e) {
    String strError = getString(AppResources.StringRes.hekanhu_request_error);

    if (e instanceof NoNetworkException || e instanceof ConnectException) {
      strError = getString(AppResources.StringRes.hekanhu_network_error);
      ToastUtil.showShortMessage(strError);
      return;
    }

    ToastUtil.showShortMessage(strError);
  }

  /**
   * PIR keeps no cached field, so this only writes the profile path; synchronized like the other
   * profile setters.
   */
  private synchronized void savePirSensitivity(int sensitivity) {
    saveProfileItem("profile/general/PIRSensitivity", sensitivity);
  }

  /**
   * Caches the value first, so the grid adapter and newly built cells use it even if the write
   * later fails.
   */
  private synchronized void setMotionSensitivity(int sensitivity) {
    motionSensitivity = sensitivity;
    saveProfileItem("profile/general/motionSensitivity", sensitivity);
  }

  private synchronized void saveSoundSensitivity(int sensitivity) {
    soundSensitivity = sensitivity;
    saveProfileItem("profile/general/soundSensitivity", sensitivity);
  }

  /**
   * The whole enabled-region list replaces motionRegions and is sent as one value under the
   * motionRegions path.
   */
  private synchronized void saveMotionRegions(List<MotionRegionValue> regions) {
    this.motionRegions = regions;
    saveProfileItem("profile/general/motionRegions", regions);
  }

  /**
   * Writes a typed attribute rather than a profile path. On failflag 0 the value is mirrored into
   * cameraInfo's setting map and the camera list is refreshed; a non-zero flag shows the
   * request-error toast. A null observable sends nothing.
   */
  private void saveSettingByType(final String srcId, final int type, final String value) {

    Observable observable = DeviceManager.getInstance()
        .saveDeviceSetting2(srcId, type, value);
    if (observable != null) {
      observable.compose(this.<EsdRequestResult, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY))
          .subscribe(new DisposableObserver<EsdRequestResult>() {
            @Override
            public void onNext(EsdRequestResult result) {
              logger.debug("saveSettingByType ==> onNext");

              if (result.getFailflag() == 0) {
                logger.debug("saveSettingByType ==> success");
                Map<Integer, String> settingExt = cameraInfo.getSettingExtends();
                // Creates the map when the camera has none, so the first successful save is still
                // cached.
                if (settingExt == null) {
                  settingExt = new HashMap<>();
                }
                settingExt.put(type, value);
                cameraInfo.setSettingExtends(settingExt);
                DeviceManager.getInstance().refreshCameraList();
              } else {
                ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
              }
            }

            @Override
            public void onError(Throwable e) {
              logger.debug("saveSettingByType ==> onError :" + e.getMessage());
              SdSensitivityActivity.this.handleRequestError(e);
            }

            @Override
            public void onComplete() {
              logger.debug("saveSettingByType ==> onComplete");
            }
          });
    }
  }

  /**
   * Writes one value to a profile path. Success is silent, and a non-zero failflag shows the error
   * text followed by the code, e.g. flag 3 shows the message then "3". A null observable sends
   * nothing.
   */
  private void saveProfileItem(String path, Object value) {
    Observable observable = DeviceManager.getInstance().saveSettingForPath(srcId, path, value);
    if (observable != null) {
      observable.compose(this.<EsdRequestResult, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY))
          .subscribe(new DisposableObserver<EsdRequestResult>() {
            @Override
            public void onNext(EsdRequestResult result) {
              if (result.getFailflag() == 0) {
                return;
              }
              ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_request_error)
                  + result.getFailflag());
            }

            @Override
            public void onError(Throwable e) {
              handleRequestError(e);
            }

            @Override
            public void onComplete() {
            }
          });
    }
  }

  /**
   * Builds the 25 cells row by row with id y * 5 + x and bounds in cell units, e.g. x = 2, y = 3
   * gives id 17 and bounds (2,3)-(3,4); each cell takes the current motionSensitivity.
   */
  private List<MotionRegionValue> createDisabledRegions() {
    List<MotionRegionValue> masks = new ArrayList<>();

    int wheight = 5;
    int width = 5;

    for (int y = 0; y < wheight; y++) {
      for (int x = 0; x < width; x++) {
        MotionRegionValue mask = new MotionRegionValue();
        mask.setId(y * width + x);
        // 方块级别坐标
        mask.setLeft(x);
        mask.setTop(y);
        mask.setRight(x + 1);
        mask.setBottom(y + 1);

        mask.setSensitivity(motionSensitivity);
        mask.setEnable(false);
        masks.add(mask);

      }
    }
    return masks;
  }

  /**
   * Same grid with every cell enabled; used by the motion default button and when the profile
   * stores no regions.
   */
  private List<MotionRegionValue> createEnabledRegions() {
    List<MotionRegionValue> masks = new ArrayList<>();

    int wheight = 5;
    int width = 5;

    for (int y = 0; y < wheight; y++) {
      for (int x = 0; x < width; x++) {
        MotionRegionValue mask = new MotionRegionValue();
        mask.setId(y * width + x);
        // 方块级别坐标
        mask.setLeft(x);
        mask.setTop(y);
        mask.setRight(x + 1);
        mask.setBottom(y + 1);

        mask.setSensitivity(motionSensitivity);
        mask.setEnable(true);
        masks.add(mask);

      }
    }
    return masks;
  }

  /**
   * Packs the crop rectangle, in ten-thousandths, as the only entry of a region list with status
   * 1. The list is serialised with fastjson and sent as the people-detection attribute, which
   * updateViewsFromProfile reads back from the camera's setting map.
   */
  private void savePersonDetectionRegion() {
    CameraAreaValue areaValue = toAreaValue(personPreview);

    PeopleDetectionRegion humanShapeValue = new PeopleDetectionRegion();
    humanShapeValue.setStatus(1);
    PeopleDetectionRegion.BeanRegion region = new PeopleDetectionRegion.BeanRegion();

    region.setX("" + areaValue.getX());
    region.setY("" + areaValue.getY());
    region.setWidth("" + areaValue.getWidth());
    region.setHeight("" + areaValue.getHeight());

    ArrayList<PeopleDetectionRegion.BeanRegion> regionList = new ArrayList<>();
    regionList.add(region);
    humanShapeValue.setRegionList(regionList);

    String value = JSON.toJSONString(humanShapeValue);

    // 上报服务器设置防区域
    saveSettingByType(srcId, SettingAttributeModel.AttributeId_PeopleDetectionRegion.getId(), value);
  }

  /**
   * Converts the crop rectangle from pixels to ten-thousandths of the view size using float
   * division, then truncates, e.g. left 200 on an 800 px view gives 200 / 800 * 10000 = 2500.
   */
  private CameraAreaValue toAreaValue(CropImageView v) {
    if (v == null) return null;

    int viewWidth = v.getWidth();
    int viewHeight = v.getHeight();

    logger.debug("view in screen => width : " + viewWidth + ", height : " + viewHeight);

    Rect rect = v.getCropRect();

    int x = rect.left;
    int y = rect.top;
    int width = rect.right - x;
    int height = rect.bottom - y;

    logger.debug("crop view original => x : " + x + ",y :" + y + ", width : " + width + ", height : " + height);

    // 按视图尺寸换算为万分比
    x = (int) (x * 1f / viewWidth * 10000);
    y = (int) (y * 1f / viewHeight * 10000);
    width = (int) (width * 1f / viewWidth * 10000);
    height = (int) (height * 1f / viewHeight * 10000);

    return new CameraAreaValue(x, y, width, height);
  }

  /**
   * Both default buttons change the screen only; their values are sent when back is pressed.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == AppResources.IdRes.btn_person_default_area) {
      personPreview.resetCropRect();
    } else if (id == AppResources.IdRes.btn_motion_default_area) {
      regionAdapter.applyRegions(createEnabledRegions());
      regionAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Fallback when no thumbnail comes from the device: loads the demo picture for this source
   * through Glide, and shows the default drawable if the load fails or no path exists.
   */
  private void loadPreviewPicture() {
    if (isDestroyed()) {
      // 防止由于对destroyed状态的Activity使用Glide导致崩溃
      return;
    }
    String picUrl = DeviceManager.getInstance().getVideoDemoPath(srcId);
    if (!TextUtils.isEmpty(picUrl)) {
      Glide.with(this)
          .asBitmap()
          .load(picUrl)
          .error(AppResources.DrawableRes.hardware_pic_preview_default)
          .into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
              // A result that lands while the activity is finishing is dropped instead of being
              // set on its views.
              if (resource != null && !isFinishing()) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                maskList.setBackground(drawable);
                personPreview.setBackground(drawable);
                faceDetectionPreview.setBackground(drawable);
              }
            }
          });

    } else {
      // With no demo path, all three views get the default preview drawable straight away.
      maskList.setBackgroundResource(AppResources.DrawableRes.hardware_pic_preview_default);
      personPreview.setBackgroundResource(AppResources.DrawableRes.hardware_pic_preview_default);
      faceDetectionPreview.setBackgroundResource(AppResources.DrawableRes.hardware_pic_preview_default);
    }
  }

  /**
   * Fetches thumbnail bytes through a new device session on an IO thread and decodes them; the
   * main thread then sets one shared drawable on the grid and both previews. Null or empty bytes
   * become an error, and any error falls back to the demo picture.
   */
  private void loadThumbnail() {
    Observable.create(new ObservableOnSubscribe<Bitmap>() {
      @Override
      public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
        CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
        byte[] bytes = session.getThumbnail(0, 0);
        if (null != bytes && 0 != bytes.length) {
          e.onNext(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
          e.onError(new Exception("The bytes is a null array"));
        }
      }
    }).compose(new LifecycleTransformer.Builder().setActivityEvent(ActivityEvent.DESTROY).build())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<Bitmap>() {
          @Override
          public void onNext(Bitmap bitmap) {
            if (null != bitmap) {
              BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
              maskList.setBackground(drawable);
              personPreview.setBackground(drawable);
              faceDetectionPreview.setBackground(drawable);
            } else {
              logger.debug("bitmap is a null object");
              reloadPreview();
            }
          }

          @Override
          public void onComplete() {
          }

          // Also reached when decoding fails, since an RxJava 2 emitter turns a null passed to
          // onNext into a NullPointerException error.
          @Override
          public void onError(Throwable e) {
            logger.debug(e.getMessage());
            reloadPreview();
          }
        });
  }

  /**
   * Only delegates to loadPreviewPicture, which checks isDestroyed first because this can run from
   * an asynchronous callback.
   */
  private void reloadPreview() {
    loadPreviewPicture();
  }
}
