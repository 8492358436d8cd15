/*
 * Lets the user choose the timed-screenshot interval for one camera channel and returns the chosen
 * row index to the caller. The intent supplies the starting state. loadCameraSettings then
 * delivers the cloud profile to onProfile, which replaces that state when the profile is complete.
 * Levels are kept as a list whose index 0 is a blank "off" entry, and the selected row index
 * equals the capture level, or 0 when auto capture is not "On". Picking a row starts a chain of
 * cloud requests: setScreenshotConfig, then for "On" setImageTimingSchedule, then
 * setImageTimingLevel. The selection and screenshotTime change only once the chain succeeds, and
 * back returns screenshotTime as an OK result.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.R;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.HeMuStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.TimedScreenShortAdapter;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.settings.bean.BaseIntValueObject;
import com.v2.settings.bean.General;
import com.v2.settings.bean.Profile;

import ext.recycler.anim.ListItemAnimator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeMuTimedScreenshotSetActivity extends ZBaseActivity implements View.OnClickListener, ProfileCallback, TimedScreenShortAdapter.OnTimingSelectListener {


    private RecyclerView recyclerView;
    private ImageView titleBack;

    private TimedScreenShortAdapter adapter;

    private List<String> captureLevels = new ArrayList<>();
    /**
     * Index of the selected row in captureLevels, where 0 means off; it is what onBackPressed
     * returns.
     */
    private int screenshotTime;
    private int captureLevel;
    private String autoCapture;
    /**
     * Passed to the adapter and used to hide the cl_cloud_view panel; the panel is shown only when
     * this is false.
     */
    private boolean canEnable = false;

    private String deviceId;
    private int channelNo;

    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuTimedScreenshotSetActivity.class.getSimpleName());

    public static void start(Activity activity, String deviceId, boolean couldEnable,
                             String autoCapture, int captureTimingLevel,
                             int requestCode, String captureTimingLevels,int channelNo ) {

        Intent intent = new Intent(activity, HeMuTimedScreenshotSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId == null ? "" : deviceId);
        bundle.putInt("intent_key_channel_no", channelNo);
        bundle.putBoolean("arg_could_enable", couldEnable);
        bundle.putString("arg_auto_capture", autoCapture);
        bundle.putInt("arg_auto_capture_level",captureTimingLevel);
        bundle.putString("arg_support_capture_level", captureTimingLevels);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The blank entry goes first, before the extras are checked, so the list always has a row
        // 0 for "off", even with no extras.
        captureLevels.add("");
        if (extras != null) {
            deviceId = extras.getString("device.id", "");
            channelNo = extras.getInt("intent_key_channel_no");
            canEnable = extras.getBoolean("arg_could_enable", false);
            autoCapture = extras.getString("arg_auto_capture", "Off");
            // -1 when the caller sent no level; it is only used if autoCapture is "On".
            captureLevel = extras.getInt("arg_auto_capture_level", -1);
            String levels = extras.getString("arg_support_capture_level", "");
            if (!TextUtils.isEmpty(levels)) {
                // The comma-separated values are added as they are, without trimming. For example,
                // "5,10,30" gives ["", "5", "10", "30"].
                List list = Arrays.asList(levels.split(","));
                captureLevels.addAll(list);
            }

            // For example, autoCapture "On" with level 2 selects row 2 ("10" in the example
            // above), and anything other than "On" selects row 0.
            screenshotTime = "On".equals(autoCapture) ? captureLevel : 0;
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_screenshot_timing_setting;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        setToolbarTitle(getString(R.string.hardware_hemu_screenshot_set_timing_title));
        findViews();
        bindClickEvents();
        initAdapter();

        // The listener is registered before the load so that onProfile receives its result;
        // onDestroy removes it.
        HeMuCameraController.getInstance().getCallbacks().addSetListener(this);
        HeMuCameraController.getInstance().loadCameraSettings(this, deviceId);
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
    public void onBackPressed() {
        Intent intent = new Intent();
        // The title back button also comes through here, so every exit reports RESULT_OK with the
        // current row index.
        intent.putExtra("com.evrerel.universalapp.smarthome.control.hemu.camera.activity.screen_short_time", screenshotTime);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    private void findViews() {
        findViewById(R.id.cl_cloud_view).setVisibility(canEnable ? View.GONE : View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.rv_container);
        titleBack = (ImageView) findViewById(R.id.image_title_back);
    }

    private void bindClickEvents() {
        findViewById(R.id.btn_open).setOnClickListener(this);
        titleBack.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new TimedScreenShortAdapter(HeMuTimedScreenshotSetActivity.this, canEnable, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * This is called from onResume and from onProfile, and it does nothing while the adapter has
     * not been created.
     */
    private void refreshAdapterData() {
        if (adapter != null) {
            adapter.setData(captureLevels);
            adapter.setSelectedPosition(screenshotTime);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_open) {
            HeMuCameraController.getInstance().openCameraPackageUrl(this, deviceId);
        }
        if (id == R.id.image_title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HeMuCameraController.getInstance().getCallbacks().removeSetListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapterData();
    }

    @Override
    public void onProfileResult(HeMuStatus action, String key, String description, Object data) {

    }

    @Override
    public void onProfile(HeMuStatus status, Profile profile) {
        // The stored state is replaced only on LoadSetSucceed with the image value, timing level
        // and timing levels all present. Otherwise the values from the intent stay in use.
        if (status.equals(HeMuStatus.LoadSetSucceed)) {
            if (profile != null && profile.getGeneral() != null) {
                if (profile.getGeneral().getImage() != null) {

                    if (profile.getGeneral().getImageTimingLevel() != null && profile.getGeneral().getImageTimingLevels() != null) {
                        General general = profile.getGeneral();
                        autoCapture = general.getImage().getValue();
                        BaseIntValueObject timingLevel = general.getImageTimingLevel();
                        // A missing level value becomes 0, which selects the blank "off" row if
                        // auto capture is "On".
                        captureLevel = timingLevel == null ? 0 : timingLevel.getValue() == null ? 0 : timingLevel.getValue();
                        // The list is rebuilt with the blank row first, so row indices keep the
                        // same meaning as those built from the intent.
                        captureLevels.clear();
                        captureLevels.add("");

                        String levelsStr = general.getImageTimingLevels().getValue();
                        if (!TextUtils.isEmpty(levelsStr)) {
                            List list = Arrays.asList(levelsStr.split(","));
                            captureLevels.addAll(list);
                        }

                        screenshotTime = "On".equals(autoCapture) ? captureLevel : 0;

                        refreshAdapterData();
                    }
                }
            }
        }
    }

    @Override
    public void onTimingOptionSelected(int position, String option, String cycleLevel, String scheduleDate) {
        // The progress shown here is hidden by whichever branch of the request chain ends it.
        showProgress(getResources().getString(R.string.processing));
        enableTimedScreenshot(option, position, cycleLevel, scheduleDate);
    }

    private void enableTimedScreenshot(final String option, final int position, final String cycleLevel, final String scheduleDate) {

        // Row 0 turns capture "Off" and any other row turns it "On"; the option string decides
        // separately whether the chain goes on.
        HeMuCameraController.getInstance().getCloudApiClient().setScreenshotConfig(deviceId, channelNo, position == 0 ? "Off" : "On")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(HeMuTimedScreenshotSetActivity.this.<EsdRequestResult>bindToLifecycle())
                .subscribe(new Observer<EsdRequestResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(EsdRequestResult result) {
                        logger.info("<enableTimedScreenshot> onNext");
                        if (result.getFailflag() == 0) {
                            // Only an "On" option goes on to the schedule request. Any other
                            // option ends here and selects the row, so row 0 leaves capture off.
                            if ("On".equals(option)) {
                                sendScheduleRequest(position, cycleLevel, scheduleDate);
                            } else {
                                hideProgress();
                                screenshotTime = position;
                                if (adapter != null) adapter.setSelectedPosition(screenshotTime);
                            }
                        } else {
                            hideProgress();
                            ToastUtil.showErrorToast(HeMuTimedScreenshotSetActivity.this, R.string.hardware_hemu_setting_failed, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("<enableTimedScreenshot> onError");
                        hideProgress();
                        ToastUtil.showErrorToast(HeMuTimedScreenshotSetActivity.this, R.string.hardware_hemu_setting_failed, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {
                        logger.info("<enableTimedScreenshot> onComplete");
                    }
                });
    }

    /**
     * The caller passes its cycleLevel as option and its scheduleDate as cycleLevel. The schedule
     * request sends that third argument, and applyScheduleLevel later sends the second.
     */
    private void sendScheduleRequest(final int position, final String option, String cycleLevel) {
        // Both values must be non-empty to send the schedule; otherwise the row is selected
        // without contacting the cloud.
        if (!TextUtils.isEmpty(option) && !TextUtils.isEmpty(cycleLevel)) {
            HeMuCameraController.getInstance().getCloudApiClient().setImageTimingSchedule(deviceId, channelNo, cycleLevel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HeMuTimedScreenshotSetActivity.this.<EsdRequestResult>bindToLifecycle())
            .subscribe(new Observer<EsdRequestResult>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(EsdRequestResult result) {
                    logger.info("<scheduleTimedScreenshot> onNext");
                    // A failure here ends the chain, keeps the previous selection and shows an
                    // error toast.
                    if (result.getFailflag() == 0) {
                        applyScheduleLevel(position, option);
                    } else {
                        hideProgress();
                        ToastUtil.showErrorToast(HeMuTimedScreenshotSetActivity.this, R.string.hardware_hemu_setting_failed, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    logger.error("<scheduleTimedScreenshot> onError");
                    hideProgress();
                    ToastUtil.showErrorToast(HeMuTimedScreenshotSetActivity.this, R.string.hardware_hemu_setting_failed, Toast.LENGTH_SHORT);
                }

                @Override
                public void onComplete() {
                    logger.info("<scheduleTimedScreenshot> onComplete");
                }
            });


        } else {
            // 无需协议请求，直接更新选中项
            hideProgress();
            screenshotTime = position;
            if (adapter != null) adapter.setSelectedPosition(screenshotTime);
        }
    }

    /**
     * With no level to send, the row is selected directly and the chain ends.
     */
    private void applyScheduleLevel(final int position, String option) {
        if (TextUtils.isEmpty(option)) {
            hideProgress();
            screenshotTime = position;
            if (adapter != null) adapter.setSelectedPosition(screenshotTime);
            return;
        }
        HeMuCameraController.getInstance().getCloudApiClient().setImageTimingLevel(deviceId, channelNo, option)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(HeMuTimedScreenshotSetActivity.this.<EsdRequestResult>bindToLifecycle())
        .subscribe(new Observer<EsdRequestResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(EsdRequestResult result) {
                logger.info("<scheduleTimedScreenshot> onNext");
                // Progress is hidden for both outcomes, since this is the last request in the
                // chain.
                hideProgress();
                if (result.getFailflag() == 0) {
                    // screenshotTime changes only after every request in the chain has succeeded,
                    // so onBackPressed reports the last applied row.
                    screenshotTime = position;
                    if (adapter != null) adapter.setSelectedPosition(screenshotTime);
                } else {
                    ToastUtil.showErrorToast(HeMuTimedScreenshotSetActivity.this, R.string.hardware_hemu_setting_failed, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error("<scheduleTimedScreenshot> onError");
                hideProgress();
                ToastUtil.showErrorToast(HeMuTimedScreenshotSetActivity.this, R.string.hardware_hemu_setting_failed, Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete() {
                logger.info("<scheduleTimedScreenshot> onComplete");
            }
        });
    }

}
