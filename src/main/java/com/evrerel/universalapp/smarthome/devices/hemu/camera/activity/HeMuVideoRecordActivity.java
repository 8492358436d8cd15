/*
 * Shows the choices for a camera's video record duration and saves the picked value to the
 * camera's profile/general/videoRecordTime setting through HeMuCameraController. The launcher
 * passes the source id and the current duration as extras, and the screen finishes if the id is
 * empty or has no camera info. Each pick is saved directly from onItemSelected, and no result
 * callback is registered here.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.camera.hemu.HeMuCameraController;
import app.core.lib.module.widget.ColorDividerDecoration;
import app.log2.DisplayUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuVideoRecordAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;

import java.util.Arrays;

public class HeMuVideoRecordActivity extends ZBaseActivity implements View.OnClickListener,
        HeMuVideoRecordAdapter.OnRecordSelectListener {

    private static final String INTENT_KEY_SRC_ID = "intent_key_src_id";
    private static final String INTENT_KEY_VIDEO_RECORD_DURATION = "intent_key_video_record_duration";

    private CameraItemInfo cameraItemInfo;
    private String recordDuration;
    private RecyclerView recordDurationList;
    private HeMuVideoRecordAdapter durationAdapter;

    /**
     * The duration is passed as a string, and the adapter uses it as the key of the row to select.
     */
    public static void launch(Activity activity, String srcId, String depVideoRecordDuration) {
        Intent options = new Intent(activity, HeMuVideoRecordActivity.class);
        options.putExtra(INTENT_KEY_SRC_ID, srcId);
        options.putExtra(INTENT_KEY_VIDEO_RECORD_DURATION, depVideoRecordDuration);
        activity.startActivity(options);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_hemu_camera_video_record;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Closes the screen when loadExtras rejects the extras, since onItemSelected needs
     * cameraItemInfo for its source id.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (!loadExtras(extras)) {
            finish();
        }
    }

    /**
     * Returns false for an empty or unknown source id; the duration defaults to "0" when the extra
     * is missing, and setupRecordDurationList then turns that into "5".
     */
    private boolean loadExtras(Bundle extras) {
        String srcId = extras.getString(INTENT_KEY_SRC_ID);
        if (TextUtils.isEmpty(srcId)) {
            return false;
        }
        cameraItemInfo = HeMuCameraController.getInstance2().getCameraInfo(srcId);
        if (cameraItemInfo == null) {
            return false;
        }
        recordDuration = extras.getString(INTENT_KEY_VIDEO_RECORD_DURATION, "0");
        return true;
    }

    private void bindUserOperateEvents() {
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(this);
    }

    /**
     * Values of zero or below become "5", so the default "0" selects "5"; text that does not parse
     * only logs the exception and reaches selectItem unchanged.
     */
    private void setupRecordDurationList() {
        try {
            int duration = Integer.parseInt(recordDuration);
            if (duration <= 0) {
                recordDuration = "5";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        durationAdapter = new HeMuVideoRecordAdapter(this, this);
        recordDurationList.setAdapter(durationAdapter);
        recordDurationList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Added without a check because findViews runs this setup once per screen; each further
        // call would add another divider to the same list.
        recordDurationList.addItemDecoration(new ColorDividerDecoration(this, RecyclerView.VERTICAL,
                DisplayUtil.dpToPx(this, 0.5f), AppResources.ColorRes.hardware_lincor2, 0, 0,
                DisplayUtil.dpToPx(this, 16f)));
        String[] arrays = getResources().getStringArray(AppResources.ArrayRes.HardWare_HeMu_Video_Record_Duration);
        durationAdapter.setData(Arrays.asList(arrays));
        durationAdapter.selectItem(recordDuration);
    }

    private void findViews() {
        recordDurationList = (RecyclerView) findViewById(AppResources.IdRes.rv_record_duration);
        setupRecordDurationList();
    }

    @Override
    public void initViewsAndEvents() {
        findViews();
        bindUserOperateEvents();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == AppResources.IdRes.iv_back) {
            finish();
        }
    }

    /**
     * The field and the camera setting are both updated at once with the picked key, without
     * waiting for any confirmation.
     */
    @Override
    public void onItemSelected(int position, String key) {
        recordDuration = key;
        HeMuCameraController.getInstance2().saveSettingByPath(cameraItemInfo.getSrcId(),
                "profile/general/videoRecordTime", key);
    }
}
