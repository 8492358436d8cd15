/*
 * Shows and edits a camera's alarm settings: the door bell switch, the infrared (PIR) switch, the
 * PIR sensitivity and the scheduled quiet periods. The camera comes from the "intent_key_src_id"
 * extra. The activity registers itself with the HeMuCameraController singleton as a profile
 * callback and removes itself in onDestroy. Each onResume shows a progress dialog and asks the
 * controller to load settings, and the reply arrives in onProfile, which fills the views. Toggling
 * either switch writes one setting by path and shows progress again, and onProfileResult hides it.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.common.R;
import app.camera.hemu.HeMuCameraController;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.v2.settings.bean.General;
import com.v2.settings.bean.Profile;

import java.util.ArrayList;

public class HeMuAlarmSetActivity extends ZBaseActivity implements View.OnClickListener, ProfileCallback {
    /**
     * Bound to the "profile/general/bellRing" setting; its change listener is attached only in
     * updateDoorBell, after a successful load.
     */
    private CheckBox doorBellCheckBox;
    private View infraredLayout;
    private View infraredSensitivityLayout; // 感测灵敏度
    private CheckBox infraredCheckBox; // 人形感应
    private TextView infraredSensitivityText;
    private View timingCloseLayout; // 定时关闭消息
    private TextView timingCloseText;
    /**
     * Resolved in isDataValid from the controller; later methods read its source id, so it must be
     * non-null once the views are set up.
     */
    private CameraItemInfo cameraItemInfo;

    public HeMuAlarmSetActivity() {
        new ArrayList<>();
    }

    @Override
    public void initViewsAndEvents() {
        // A missing extra or unknown camera ends the screen at once. Otherwise the views are
        // bound, and the subscription lets the load started in onResume reach onProfile.
        if (!isDataValid()) {
            finish();
        } else {
            findViews();

            HeMuCameraController.getInstance().getCallbacks().addSetListener(this);
        }
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_he_mu_alarm_set;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgress();
        // Reloads on every resume, so values changed in the sensitivity or schedule screens show
        // up again when the user comes back here.
        HeMuCameraController.getInstance().loadCameraSettings(this, cameraItemInfo.getSrcId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HeMuCameraController.getInstance().getCallbacks().removeSetListener(this);
    }

    /**
     * Returns false when there is no intent, the id extra is null or empty, or the controller
     * knows no camera with that id; cameraItemInfo is usable only after a true result.
     */
    private boolean isDataValid() {
        if (getIntent() == null) {
            return false;
        }

        String deviceId = getIntent().getStringExtra("intent_key_src_id");
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        cameraItemInfo = HeMuCameraController.getInstance().getCameraInfo(deviceId);
        if (cameraItemInfo == null) {
            return false;
        }

        return true;
    }

    private void findViews() {
        ImageView backIcon = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        TextView titleView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        titleView.setText(getString(R.string.hardware_hemu_setting_alarm_set));
        doorBellCheckBox = (CheckBox) findViewById(R.id.cb_door_bell_status);
        infraredCheckBox = (CheckBox) findViewById(R.id.cb_infrared_status);
        findViewById(R.id.rl_door_bell_status);
        infraredLayout = findViewById(R.id.rl_infrared_status);
        infraredSensitivityLayout = findViewById(R.id.rl_infrared_sensitivity);
        timingCloseLayout = findViewById(R.id.rl_timing_close_message);
        infraredSensitivityText = (TextView) findViewById(R.id.tv_infrared_sensitivity);
        timingCloseText = (TextView) findViewById(R.id.tv_timing_close_message);

        // 门铃门锁只显示门铃设置
        doorBellCheckBox.setChecked(false);
        // For a D1 door bell the infrared, sensitivity and schedule rows are hidden with GONE, so
        // their click listeners set below receive no taps.
        if (cameraItemInfo.isDoorBellD1()) {
            infraredLayout.setVisibility(View.GONE);
            infraredSensitivityLayout.setVisibility(View.GONE);
            timingCloseLayout.setVisibility(View.GONE);

        }

        // Only the back icon and the two rows that open other screens get click handling here; the
        // switches get change listeners later.
        backIcon.setOnClickListener(this);
        infraredSensitivityLayout.setOnClickListener(this);
        timingCloseLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_view_common_title_bar_back) {
            onBackPressed();
        }

        // Sensitivity and schedule editing happen in other activities keyed by this camera's
        // source id; their changes are picked up by the reload in onResume.
        if (view.getId() == R.id.rl_infrared_sensitivity) {
            HeMuSensitivityActivity.start(this, cameraItemInfo.getSrcId(), 1);
        }

        if (view.getId() == R.id.rl_timing_close_message) {
            HeMuScheduleSetActivity.launch(this, cameraItemInfo.getSrcId(), "hemu_alarm_set");

        }
    }

    private void showProgress() {
        // Skips the dialog while finishing, the same guard hideLoading uses.
        if (isFinishing()) {
            return;
        }
        showProgress(getResources().getString(R.string.processing));
    }

    private void updateDoorBell(String status) {
        if (doorBellCheckBox == null) {
            return;
        }
        boolean isChecked = false;
        // Only the exact string "On" checks the box; "on", "Off" or any other value leaves it
        // unchecked.
        if ("On".equals(status)) {
            isChecked = true;
        }
        doorBellCheckBox.setChecked(isChecked);
        // The listener is set after setChecked, so on the first load the programmatic check sends
        // no save; after that, each user toggle writes "On" or "Off" and waits for
        // onProfileResult.
        doorBellCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showProgress();
                HeMuCameraController.getInstance().saveSettingByPath(
                        cameraItemInfo.getSrcId(),
                        "profile/general/bellRing",
                        isChecked ? "On" : "Off");
            }
        });
    }

    /**
     * Same pattern as updateDoorBell, applied to the infrared box and the PIRStatus path.
     */
    private void updatePirStatus(String status) {
        if (infraredCheckBox == null) {
            return;
        }
        boolean isChecked = false;
        if ("On".equals(status)) {
            isChecked = true;
        }
        infraredCheckBox.setChecked(isChecked);
        infraredCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showProgress();
                HeMuCameraController.getInstance().saveSettingByPath(
                        cameraItemInfo.getSrcId(),
                        "profile/general/PIRStatus",
                        isChecked ? "On" : "Off");
            }
        });
    }

    /**
     * Only 0, 50 and 100 change the label, and the scale is inverted: 0 shows high, 50 mid and 100
     * low. Any other value, such as 30, leaves the previous text in place.
     */
    private void updateSensitivity(int colloquialism) {
        if (infraredSensitivityText == null) {
            return;
        }
        if (colloquialism == 0) {
            infraredSensitivityText.setText(R.string.hardware_hemu_setting_abnormity_sensitivity_high);
        }
        if (colloquialism == 50) {
            infraredSensitivityText.setText(R.string.hardware_hemu_setting_abnormity_sensitivity_mid);
        }
        if (colloquialism == 100) {
            infraredSensitivityText.setText(R.string.hardware_hemu_setting_abnormity_sensitivity_low);
        }
    }

    private void updateScheduleText(int size) {
        if (timingCloseText == null) {
            return;
        }
        // Zero schedules shows the empty text and any positive count the opened text, so 3
        // schedules read the same as 1.
        if (size == 0) {
            timingCloseText.setText(getResources().getString(R.string.hardware_hemu_setting_schedule_empty));
        } else {
            timingCloseText.setText(getResources().getString(R.string.hardware_hemu_setting_schedule_opened));
        }
    }

    @Override
    public void onProfile(HeMuConstant.HeMuStatus status, Profile profile) {
        // Clears the progress from onResume on both the failure and the success path.
        hideLoading();
        if (status.equals(HeMuConstant.HeMuStatus.LoadSetFailed)
                || profile == null) {
            // For privately shared cameras a failed load shows no error toast.
            if (!cameraItemInfo.isPrivateShare()) {
                ToastUtil.showErrorToast(this, R.string.hardware_hemu_setting_load_failed, 0);
            }
            return;
        }
        if (status.equals(HeMuConstant.HeMuStatus.LoadSetSucceed)) {
            // Each setting is applied only when both the entry and its value are present, so a
            // partial profile updates what it carries and leaves the other views unchanged.
            if (profile.getGeneral() != null) {
                General general = profile.getGeneral();
                if (general.getBellRing() != null && general.getBellRing().getValue() != null) {
                    updateDoorBell(general.getBellRing().getValue());
                }
                if (general.getPIRStatus() != null && general.getPIRStatus().getValue() != null) {
                    updatePirStatus(general.getPIRStatus().getValue());
                }
                if (general.getPIRSensitivity() != null && general.getPIRSensitivity().getValue() != null) {
                    updateSensitivity(general.getPIRSensitivity().getValue());
                }
                if (profile.getAlerts() != null
                        && profile.getAlerts().getScheduleNotSendAlerts() != null
                        && profile.getAlerts().getScheduleNotSendAlerts().getSchedules().getValues() != null) {
                    updateScheduleText(profile.getAlerts().getScheduleNotSendAlerts().getSchedules().getValues().size());
                }
            }
        }
    }

    /**
     * Save replies only clear the progress shown by a switch change; status, path and value are
     * ignored, so the box keeps what the user set.
     */
    @Override
    public void onProfileResult(HeMuConstant.HeMuStatus status, String path, String value, Object device) {
        hideLoading();
    }


    @Override
    public void hideLoading() {
        // Lets a reply that arrives while the activity is finishing skip the dialog.
        if (isFinishing()) {
            return;
        }
        hideProgress();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    public static void start(Activity activity, String srcId) {
        Intent intent = new Intent(activity, HeMuAlarmSetActivity.class);
        // Uses the same key that isDataValid reads.
        intent.putExtra("intent_key_src_id", srcId);
        activity.startActivity(intent);
    }
}
