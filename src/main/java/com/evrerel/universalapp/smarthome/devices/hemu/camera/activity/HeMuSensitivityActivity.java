/*
 * Edits a camera's motion and sound detection sensitivity and chooses which cells of a 5×5 motion
 * grid are active. onCreate reads the source id from the intent, loads the camera record and its
 * settings profile, and finishes if either is missing; a missing or empty region list falls back
 * to every cell enabled. Two seek bars map steps 1 to 5 onto fixed level lists. The grid adapter
 * starts from an all-disabled grid and then takes the loaded regions. Each change updates its
 * field and writes one setting path through the controller on a background thread, and the region
 * list is also saved when leaving through the back icon or the back key.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuRegionAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;
import com.v2.settings.bean.General;
import com.v2.settings.bean.MotionRegionValue;
import com.v2.settings.bean.Profile;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeMuSensitivityActivity extends BaseFragmentActivity {

    /**
     * Step i of the motion bar, counted from 1, maps to element i-1; for example, step 3 is level
     * 80. A profile value not in this list gives indexOf -1, so the bar is set to 0.
     */
    private final List<Integer> motionLevels = new ArrayList<>(Arrays.asList(30, 50, 80, 90, 100));
    /**
     * Uses the same step mapping for the sound bar; step 3 is 90, the default soundSensitivity.
     */
    private final List<Integer> soundLevels = new ArrayList<>(Arrays.asList(80, 85, 90, 95, 100));

    private IndicatorSeekBar soundSeekBar;
    private IndicatorSeekBar motionSeekBar;

    /**
     * These defaults hold only until loadProfile replaces them with the profile's values.
     */
    private int soundSensitivity = 90;
    private int motionSensitivity = 80;
    private ImageView preview;
    private RecyclerView regionList;
    private HeMuRegionAdapter regionAdapter;
    private CameraItemInfo cameraItem;
    /**
     * Holds the latest region list: from the profile, from the all-enabled default, or the last
     * list passed to saveRegions.
     */
    private List<MotionRegionValue> regions;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuSensitivityActivity.class.getSimpleName());
    /**
     * Side length of the grid built by both region builders. The id formula and the adapter's
     * column count use a literal 5, so all three must agree.
     */
    private int gridSize = 5;

    /**
     * 外部跳转
     */
    public static void start(Activity activity, String srcId, int reqCode) {
        // The source id is the only input, and loadProfile reads it back.
        Intent intent = new Intent(activity, HeMuSensitivityActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.hardware_activity_hemu_camera_sensitivity);

        // initViews and initControls run only after a camera record and a profile have been found.
        if (!loadProfile()) {
            finish();
            return;
        }

        initViews();
        initControls();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns false when the intent, the source id, the camera record or the profile is missing.
     * The general section's three values replace the defaults.
     */
    private boolean loadProfile() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        String srcId = intent.getStringExtra("intent_key_src_id");
        if (TextUtils.isEmpty(srcId)) {
            return false;
        }

        cameraItem = HeMuCameraController.getInstance().getCameraInfo(srcId);
        if (cameraItem == null) {
            return false;
        }

        Profile profile = HeMuCameraController.getInstance().getSettingsHelper().getProfile(srcId);
        if (profile == null) {
            return false;
        }
        General general = profile.getGeneral();
        soundSensitivity = general.getSoundSensitivity().getValue();
        motionSensitivity = general.getMotionSensitivity().getValue();
        regions = general.getMotionRegions().getValue();
        if (regions == null || regions.isEmpty()) {
            // defaultRegions stamps each cell with the motionSensitivity field, so this call must
            // stay after that field is read above.
            regions = defaultRegions();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves the adapter's currently enabled cells when the screen is left with the back key.
        saveRegions(regionAdapter.getEnabledRegions());
    }

    private void initViews() {
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(
                v -> {
                    // The back icon saves the enabled cells before closing, the same as the back
                    // key.
                    saveRegions(regionAdapter.getEnabledRegions());
                    HeMuSensitivityActivity.this.finish();
                }
        );
        preview = findViewById(AppResources.IdRes.iv_preview);
        regionList = findViewById(AppResources.IdRes.rv_mask);

        // The region list is built in row-major order, so five columns place cell id row*5+col at
        // its own row and column.
        GridLayoutManager layoutManager = new GridLayoutManager(
                HeMuSensitivityActivity.this,
                5);
        regionList.setLayoutManager(layoutManager);

        DividerGridItemDecoration spacesItemDecoration = new DividerGridItemDecoration(
                HeMuSensitivityActivity.this,
                DisplayUtil.dpToPx(this, 1.0F),
                AppResources.ColorRes.hardware_hemu_region_mask_divide);
        regionList.addItemDecoration(spacesItemDecoration);
        regionAdapter = new HeMuRegionAdapter(
                HeMuSensitivityActivity.this,
                90,
                new HeMuRegionAdapter.RegionToggleListener() {
                    @Override
                    public void onRegionToggle(int index, boolean toggle) {
                        regionAdapter.getRegions().get(index).setEnable(toggle);
                        regionAdapter.notifyDataSetChanged();
                        List<MotionRegionValue> enabledRegions = regionAdapter.getEnabledRegions();
                        saveRegions(enabledRegions);
                    }
                });
        // Every cell starts disabled; refreshRegionAdapter later merges the loaded regions into
        // this grid.
        regionAdapter.setRegions(createDisabledRegions());
        regionList.setAdapter(regionAdapter);

        soundSeekBar = findViewById(AppResources.IdRes.seekbar_sound);
        motionSeekBar = findViewById(AppResources.IdRes.seekbar_motion);
    }

    /**
     * Runs after initViews, because each step needs views or the adapter created there.
     */
    private void initControls() {
        initSoundSeekBar();
        initMotionSeekBar();
        refreshRegionAdapter();
        loadPreview();
    }

    /**
     * Shows the camera thumbnail cropped to fill the view, with the default picture while loading
     * and on error.
     */
    private void loadPreview() {
        if (preview == null) {
            return;
        }

        Glide.with(this).load(cameraItem.getThumbnailURL())
                .placeholder(AppResources.DrawableRes.hardware_pic_preview_default)
                .error(AppResources.DrawableRes.hardware_pic_preview_default)
                .centerCrop()
                .into(preview);
    }

    private void initSoundSeekBar() {
        if (soundSeekBar == null) {
            return;
        }

        // Seek bar steps start at 1, hence the +1; for example, 85 is index 1 and step 2.
        int sensitivityIndex = soundLevels.indexOf(soundSensitivity);
        soundSeekBar.setProgress(sensitivityIndex + 1);
        soundSeekBar.setOnSeekChangeListener(
                new IndicatorSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int progress) {
                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(IndicatorSeekBar indicatorSeekBar,
                            int progress,
                            float stepProgress, boolean fromUserTouch) {
                        // Turns the step back into a level before saving; for example, step 5
                        // saves 100.
                        saveSoundSensitivity(soundLevels.get(progress - 1));
                    }

                    @Override
                    public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s,
                            boolean b) {
                    }
                }
        );
    }

    private void initMotionSeekBar() {
        if (motionSeekBar == null) {
            return;
        }

        int sensitivityIndex = motionLevels.indexOf(motionSensitivity);
        motionSeekBar.setProgress(sensitivityIndex + 1);
        motionSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int progress) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress,
                    float stepProgress,
                    boolean fromUserTouch) {
                // 同步灵敏度到列表
                regionAdapter.setSensitivity(motionLevels.get(progress - 1));
                // The redraw comes after the adapter takes the new level, so the cells show it
                // before the level is saved.
                regionAdapter.notifyDataSetChanged();
                saveMotionSensitivity(motionLevels.get(progress - 1));
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar,
                    int i, String s, boolean b) {
            }
        });
    }

    /**
     * Returns early when the views, the adapter or the regions are missing. Otherwise it applies
     * the loaded motion sensitivity and merges the profile's regions into the adapter's grid.
     */
    private void refreshRegionAdapter() {
        if (regionList == null || regionAdapter == null) {
            return;
        }

        if (regions == null) {
            return;
        }

        // 根据接口情况同步最新数据
        regionAdapter.setSensitivity(motionSensitivity);
        regionAdapter.mergeRegions(regions);
        regionAdapter.notifyDataSetChanged();
    }

    /**
     * Each cell is a unit square in grid coordinates: row 2, column 3 gives id 13, left 3, top 2,
     * right 4 and bottom 3.
     */
    private List<MotionRegionValue> defaultRegions() {
        List<MotionRegionValue> regionList = new ArrayList<>();

        // 全部开启
        int rowBegin = 0;
        // gridSize 5 yields 25 enabled cells with ids 0..24.
        int rowEnd = gridSize;
        int colBegin = 0;
        int colEnd = gridSize;
        int row = rowBegin;
        while (row < rowEnd) {
            int col = colBegin;
            while (col < colEnd) {
                int idx = (row * 5) + col;
                MotionRegionValue value = new MotionRegionValue();
                value.setId(idx);
                value.setLeft(col);
                value.setTop(row);
                value.setRight(col + 1);
                value.setBottom(row + 1);
                value.setSensitivity(motionSensitivity);
                value.setEnable(true);
                regionList.add(value);
                col++;
            }
            row++;
        }

        return regionList;
    }

    /**
     * Uses the same row-major layout, ids and bounds as defaultRegions, but every cell is
     * disabled.
     */
    private List<MotionRegionValue> createDisabledRegions() {
        List<MotionRegionValue> regionList = new ArrayList<>();

        // 全部关闭
        int rowBegin = 0;
        int rowEnd = gridSize;
        int colEnd = gridSize;
        int colBegin = 0;
        int row = rowBegin;
        while (row < rowEnd) {
            int col = colBegin;
            while (col < colEnd) {
                int idx = (row * 5) + col;
                MotionRegionValue value = new MotionRegionValue();
                value.setId(idx);
                value.setLeft(col);
                value.setTop(row);
                value.setRight(col + 1);
                value.setBottom(row + 1);
                value.setSensitivity(motionSensitivity);
                value.setEnable(false);
                regionList.add(value);
                col++;
            }
            row++;
        }

        return regionList;
    }

    /**
     * Updates the field at once on the calling thread, then writes the list under the motion
     * regions path on a worker thread. The save methods are synchronized on the activity.
     */
    private synchronized void saveRegions(List<MotionRegionValue> regions) {
        this.regions = regions;
        ThreadUtil.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // The worker reads the captured parameter, which shadows the field, so a
                        // later save does not change what this write sends.
                        HeMuCameraController
                                .getInstance()
                                .saveSettingByPath(
                                        cameraItem.getSrcId(),
                                        "profile/general/motionRegions",
                                        regions);
                    }
                });
    }

    /**
     * Uses the same pattern as saveRegions: the field updates at once and the level is written
     * under the motion sensitivity path on a worker thread.
     */
    private synchronized void saveMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                HeMuCameraController
                        .getInstance()
                        .saveSettingByPath(
                                cameraItem.getSrcId(),
                                "profile/general/motionSensitivity",
                                motionSensitivity);
            }
        });
    }

    /**
     * Uses the same pattern for the sound level, written under the sound sensitivity path.
     */
    private synchronized void saveSoundSensitivity(int soundSensitivity) {
        this.soundSensitivity = soundSensitivity;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                HeMuCameraController
                        .getInstance()
                        .saveSettingByPath(
                                cameraItem.getSrcId(),
                                "profile/general/soundSensitivity",
                                soundSensitivity);
            }
        });
    }
}
