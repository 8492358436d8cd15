/*
 * Lets the user view and edit one camera's daily on/off schedule: an open time, a close time, a
 * set of repeat weekdays and an enabled flag. onCreate binds the views, then loads the stored
 * clock through requestClock on an IO thread and copies it into both the editable fields and the
 * original snapshot fields. Clicks on the rows open pickers that change only the editable fields.
 * Save pushes those fields through sendClock, while back compares them with the snapshot to decide
 * whether to ask before leaving. Subclasses reuse the whole screen for a different clock by
 * overriding requestClock, sendClock and titleRes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.core.common.R;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ApiClient;
import app.smarthome.util.StringUtils;
import app.smarthome.util.TimeUtils;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WeekDayListDialog;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimePickerDialogs;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceTimeSwitchActivity extends BaseActivity implements View.OnClickListener {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivBack;
    private RelativeLayout rlCloseTime;
    private RelativeLayout rlOpenTime;
    private RelativeLayout rlRepeatInfo;
    private TextView tvCloseTime;
    private TextView tvOpenTime;
    private TextView tvRepeatInfo;
    private SwitchButton switchTimer;
    private TextView tvFunctionName;

    private CompositeDisposable disposables;
    private String appDeviceId;
    private String deviceId;

    private long openTime;
    private long closeTime;

    private String openTimeText = "20:00";
    private String closeTimeText = "08:00";

    private String repeatInfoText = "";
    private int isOpen;

    private String alarmDays = "";

    private int originalIsOpen ;
    private String originalOpenTimeText = "";
    private String originalCloseTimeText = "";
    private String originalRepeatInfo = "";

    /**
     * The extra key written here must match the one initData reads back into deviceId.
     */
    public static void start(Context context, String deviceId) {
        Intent starter = new Intent(context, DeviceTimeSwitchActivity.class);
        starter.putExtra("extra_device_id", deviceId);
        context.startActivity(starter);
    }

    /** The away-from-home clock; a subclass edits another clock of the camera. */
    protected Observable<DeviceClockResult> requestClock(String appDeviceId, String deviceId) {
        // A new service proxy is created on each call; the returned Observable is subscribed and
        // scheduled by loadAlarmClock.
        return ApiClient.getInstance().createService(CameraService.class).getAwaitAlarm(appDeviceId, deviceId);
    }

    /**
     * Receives the raw editable fields: days as the comma-separated tokens kept in alarmDays, the
     * two times in epoch milliseconds, and isOpen as 1 or 0.
     */
    protected Observable<InnerBaseResult> sendClock(String appDeviceId, String deviceId, String days,
                                                    long openTime, long closeTime, int isOpen) {
        return ApiClient.getInstance().createService(CameraService.class)
                .setAwaitAlarm(appDeviceId, deviceId, days, openTime, closeTime, isOpen);
    }

    /**
     * Used for both the toolbar title and the function label in initViews, so a subclass changes
     * both at once.
     */
    protected int titleRes() {
        return R.string.hekanhu_device_time_switch;
    }

    /**
     * Must run after initViews and after disposables is created, because the result writes
     * straight into views and the subscription is added to the set.
     */
    private void loadAlarmClock() {
        showLoadingDialog("");
        disposables.add(requestClock(appDeviceId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onNext(DeviceClockResult result) {
                        dismissLoadingDialog();
                        // A non-zero code dismisses the dialog but leaves every field and view
                        // unchanged, so the screen keeps its defaults.
                        if (result.getCode() == 0) {
                            DeviceClockEntity entity = result.getAlarmClock();
                            // A null clock skips all copying; refreshViews then shows the initial
                            // defaults and the empty snapshots stay as they are.
                            if (entity != null) {
                                closeTime = entity.getCloseTime();
                                openTime = entity.getOpenTime();
                                isOpen = entity.getIsOpen();

                                // The loaded times are shown as hour and minute only, and those
                                // texts become the baseline that isModified compares against.
                                openTimeText = TimeUtils.formatHourMinute(openTime);
                                closeTimeText = TimeUtils.formatHourMinute(closeTime);

                                originalIsOpen = isOpen;
                                originalOpenTimeText = openTimeText;
                                originalCloseTimeText = closeTimeText;

                                if (TextUtils.isEmpty(entity.getAlarmDayList())) {
                                    alarmDays = "";
                                    repeatInfoText = "";
                                    originalRepeatInfo = "";
                                    // Without repeat days the switch shows as on only when the close time is today
                                    isOpen = DateUtils.isToday(closeTime) ? 1 : 0;
                                    originalIsOpen = isOpen;
                                } else {
                                    alarmDays = entity.getAlarmDayList();
                                    // For example, a day list of "1,3,5" is shown as the Monday,
                                    // Wednesday and Friday names, while the raw string stays in
                                    // alarmDays for saving.
                                    repeatInfoText = formatDays(entity.getAlarmDayList());
                                    originalRepeatInfo = repeatInfoText;
                                }
                            }
                            refreshViews();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is also passed to handleRequestError, so failure handling is
                        // shared with saveSettings.
                        logger.debug(e.toString());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Shared by the system back key and the toolbar back icon. A discard prompt appears only when
     * isModified reports a change.
     */
    private void handleBack() {
        if (isModified()) {
            DialogUtils.createCommonDialog(this,
                    getString(R.string.hekanhu_sure_to_abandon_modification),
                    "取消",
                    "确定",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the confirm button closes the screen; the cancel button has no
                            // listener, so the user stays on the screen.
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }

    }

    private void initData() {
        appDeviceId = AppConfig.deviceId;
        deviceId = getIntent().getStringExtra("extra_device_id");
        // Created before loadAlarmClock so the first subscription has a container; onDestroy
        // disposes this same instance.
        disposables = new CompositeDisposable();
        loadAlarmClock();
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlCloseTime = (RelativeLayout) findViewById(R.id.rl_close_time);
        rlOpenTime = (RelativeLayout) findViewById(R.id.rl_open_time);
        rlRepeatInfo = (RelativeLayout) findViewById(R.id.rl_repeat_info);
        tvCloseTime = (TextView) findViewById(R.id.tv_close_time);
        tvOpenTime = (TextView) findViewById(R.id.tv_open_time);
        tvRepeatInfo = (TextView) findViewById(R.id.tv_repeat_info);
        switchTimer = (SwitchButton) findViewById(R.id.switch_timer);
        tvFunctionName = (TextView) findViewById(R.id.tv_function_name);

        tvRight.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlCloseTime.setOnClickListener(this);
        rlOpenTime.setOnClickListener(this);
        rlRepeatInfo.setOnClickListener(this);

        // Only a user toggle reaches this listener, because refreshViews sets the state without
        // firing it.
        switchTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpen = isChecked ? 1 : 0;
            }
        });
        tvTitle.setText(getString(titleRes()));
        tvFunctionName.setText(getString(titleRes()));
        tvRight.setText(getString(R.string.hekanhu_common_save));
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the current editable fields to the views; it is called once after a successful load.
     */
    private void refreshViews() {
        switchTimer.setCheckedNoEvent(isOpen == 1);
        tvOpenTime.setText(openTimeText);
        tvCloseTime.setText(closeTimeText);
        tvRepeatInfo.setText(repeatInfoText);
    }

    /**
     * Tokens "1" to "7" map to Monday through Sunday. Any seven tokens give the everyday label,
     * and five tokens with neither "6" nor "7" give the weekdays label. Other sets list the day
     * names in the given order, joined by commas, and any unrecognised token is dropped. For
     * example, "1,2,3,4,5" gives weekdays, and "2,6" gives the Tuesday and Saturday names.
     */
    private String formatDays(String days) {
        String[] array = days.split(",");
        List<String> list = Arrays.asList(array);
        if (list.size() == 7) {
            return getString(R.string.hekanhu_everyday);
        } else if (list.size() == 5 && !list.contains("6") && !list.contains("7")) {
            return getString(R.string.hekanhu_weekdays);
        } else {
            List<String> daysList = new ArrayList<>();
            for (String day : array) {
                switch (day) {
                    case "1":
                        daysList.add(getString(R.string.hekanhu_monday));
                        break;
                    case "2":
                        daysList.add(getString(R.string.hekanhu_tuesday));
                        break;
                    case "3":
                        daysList.add(getString(R.string.hekanhu_wednesday));
                        break;
                    case "4":
                        daysList.add(getString(R.string.hekanhu_thursday));
                        break;
                    case "5":
                        daysList.add(getString(R.string.hekanhu_friday));
                        break;
                    case "6":
                        daysList.add(getString(R.string.hekanhu_saturday));
                        break;
                    case "7":
                        daysList.add(getString(R.string.hekanhu_sunday));
                        break;
                }
            }
            return StringUtils.join(daysList, ",");
        }
    }

    private void saveSettings() {
        showLoadingDialog("");
        // Sends the fields exactly as they are held now, including times picked in the dialogs,
        // which carry today's date.
        disposables.add(sendClock(appDeviceId, deviceId, alarmDays, openTime, closeTime, isOpen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        // Only success closes the screen. Code 3211 shows the time-interval
                        // message and any other code shows the generic retry message, so the user
                        // keeps the edits and can try again.
                        if (result.getCode() == 0) {
                            finish();
                        } else if(result.getCode() == 3211){
                            showToast(getString(R.string.hekanhu_time_interval_error));
                        }else{
                            showToast(getString(R.string.hekanhu_config_error_try_later));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Compares the displayed texts rather than the millisecond values, so two times that format to
     * the same text count as unchanged.
     */
    public boolean isModified() {
        return !originalCloseTimeText.equals(closeTimeText)
                || originalIsOpen != isOpen
                || !originalOpenTimeText.equals(openTimeText)
                || !originalRepeatInfo.equals(repeatInfoText);
    }

    // Keeps the time of day of the given moment but moves it onto the current day
    public long adjustToToday(long time) {
        // Subtracting the moment's own day start leaves the offset into its day. Adding today's
        // start places that offset on the current date. For example, a moment 28,800,000 ms after
        // its day start several days ago becomes today's start plus 28,800,000 ms.
        return time - TimeUtils.getDayStartMillis(time) + TimeUtils.getDayStartMillis(System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_repeat_info) {
            // The dialog is seeded with the current token string so it can show the days already
            // chosen; its callback updates both the stored tokens and the label.
            WeekDayListDialog dialog = WeekDayListDialog.newInstance(alarmDays);
            dialog.setListener(new WeekDayListDialog.OnDaysSelectedListener() {
                @Override
                public void onDaysSelected(String days) {
                    alarmDays = days;
                    repeatInfoText = formatDays(alarmDays);
                    tvRepeatInfo.setText(repeatInfoText);
                }
            });
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "WeekDayListDialog");
            transaction.commit();
        } else if (id == R.id.rl_open_time) {
            // The picker starts from the stored open time moved onto today, so it opens at the
            // saved hour and minute on the current date.
            DateTimePickerDialogs.showDateTimeDialog(this, adjustToToday(openTime),
                    "singletime",
                    getString(R.string.hekanhu_common_cancel),
                    getString(R.string.hekanhu_common_confirm),
                    null, new DateTimePickerDialogs.OnDateTimeSetListener() {
                        @Override
                        public void onDateTimeSet(long timeInMills) {
                            openTime = timeInMills;
                            // The picked value replaces openTime, which sendClock then uses.
                            openTimeText = TimeUtils.formatClockTime(timeInMills);
                            tvOpenTime.setText(openTimeText);
                        }
                    }).show();
        } else if (id == R.id.rl_close_time) {
            DateTimePickerDialogs.showDateTimeDialog(this, adjustToToday(closeTime),
                    "singletime",
                    getString(R.string.hekanhu_common_cancel),
                    getString(R.string.hekanhu_common_confirm),
                    null, new DateTimePickerDialogs.OnDateTimeSetListener() {
                        @Override
                        public void onDateTimeSet(long timeInMills) {
                            // The picked value replaces closeTime, which sendClock then uses.
                            closeTime = timeInMills;
                            closeTimeText = TimeUtils.formatClockTime(timeInMills);
                            tvCloseTime.setText(closeTimeText);
                        }
                    }).show();
        } else if (id == R.id.tv_right) {
            saveSettings();
        } else if (id == R.id.iv_back) {
            handleBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_device_time_switch);
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending load or save stops their callbacks from dismissing dialogs,
        // showing toasts or calling finish after the activity is gone.
        disposables.dispose();
    }
}
