/*
 * Edits a device's scheduled power-off and power-on times, stored as the first entry of the
 * schedule list under profile/general/scheduleTurnOff in the device profile. onCreate binds the
 * views, then initData looks up the camera and requests its profile. applyProfile takes the first
 * schedule, onParseSchedule turns it into time texts, switch state, repeat bitmask and saved
 * baselines, and refreshViews shows them. Picker dialogs and the weekday dialog change the working
 * fields; Save turns the shown times into an upcoming close/open range, writes it into that entry
 * or a new one at the front, and uploads the whole list.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.util.BitFlags;
import app.smarthome.util.StringUtils;
import app.smarthome.util.TimeUtils;
import app.log2.TagLogger;
import app.log2.TimeUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimePickerDialogs;
import com.evrerel.universalapp.smarthome.view.dialog.WeekDayListDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.settings.bean.General;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.model.CameraInfo;

import androidx.fragment.app.FragmentTransaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：设备定时开关机设置
 */
public class DeviceTimeSwitchActivitySD extends BaseActivity implements View.OnClickListener {

    private static TagLogger log = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private TextView titleView;
    private TextView rightView;
    private ImageView backView;
    private RelativeLayout closeTimeLayout;
    private RelativeLayout openTimeLayout;
    private RelativeLayout repeatLayout;
    private TextView closeTimeView;
    private TextView openTimeView;
    private TextView repeatInfoView;
    private TextView functionNameView;
    private SwitchButton switchButton;
    /**
     * Holds the profile request and the save requests. It is created in initData before
     * loadSchedule subscribes, and disposed in onDestroy.
     */
    private CompositeDisposable disposables;
    private String deviceId;
    /**
     * The device's full schedule list. Each save uploads all of it, with the edited entry moved or
     * inserted at index 0.
     */
    private List<ScheduleValue> schedules;
    /**
     * The entry being edited, taken from index 0 of the loaded list. It is null when the device
     * had none, which makes save add a new entry instead of updating one.
     */
    private ScheduleValue schedule;
    private CameraInfo cameraInfo;


    /**
     * Working values shown in the views; the texts are HH:mm. The millis fields only seed the
     * picker dialogs, while save reads the times back from the text views.
     */
    private String openTimeText = "08:00";
    private long openTimeMillis;
    private String closeTimeText = "20:00";
    private long closeTimeMillis;
    private String repeatText = "";
    private String repeatDays = "";
    private int switchState;

    /**
     * Baselines that isModified compares against. onParseSchedule sets the time and switch
     * baselines from the loaded entry, and refreshViews sets the repeat baseline.
     */
    private String savedOpenTimeText = "08:00";
    private String savedCloseTimeText = "20:00";
    private String savedRepeatText = "";
    private int savedSwitchState;
    // 重复设置
    private int repeatMask = 0B0000000;

    /**
     * True when the close time, open time, switch state or repeat text differs from its baseline.
     * With no loaded schedule the baselines stay at 08:00, 20:00, switch 0 and the repeat text set
     * in refreshViews.
     */
    public boolean isModified() {
        boolean modified = !savedCloseTimeText.equals(closeTimeText)
                || savedSwitchState != switchState
                || !savedOpenTimeText.equals(openTimeText)
                || !savedRepeatText.equals(repeatText);

        return modified;
    }

    /**
     * 根据调度的重复类型和控制码获取重复描述文字
     *
     * @param schedule 调度信息
     * @return 重复描述文字
     */
    private String describeRepeat(ScheduleValue schedule) {
        // Both fields are numeric strings. A missing or unparsable type becomes -1, which falls to
        // the default branch and yields an empty description.
        int type = parseIntSafe(schedule.getRepeatType());
        int code = parseIntSafe(schedule.getRepeat());

        String repeatInfo = "";
        List<String> repeatList = new ArrayList<>();

        // Repeat type 0 is one-off, 1 daily, 2 weekly with the days in the repeat code, and 3
        // monthly. The save methods here write only types 0 and 2.
        switch (type) {
            // 不重复
            case 0:
                repeatInfo = getString(AppResources.StringRes.hekanhu_setting_timing_only_once);
                break;
            case 1:
                repeatInfo = getString(AppResources.StringRes.everyday);
                break;
            case 2:
                StringBuilder sb = new StringBuilder();
                boolean first = false;
                // Each set flag adds its weekday name, preceded by "、" after the first, and
                // records an index from "0" for Sunday to "6" for Saturday. These are the same
                // flags onParseSchedule maps to repeatMask bits 0 to 6.
                if (BitFlags.hasBit1(code)) {
                    sb.append(getString(AppResources.StringRes.hekanhu_sunday));
                    first = true;
                    repeatList.add("0");
                }
                if (BitFlags.hasBit2(code)) {
                    if (first) {
                        sb.append("、");
                    }
                    sb.append(getString(AppResources.StringRes.hekanhu_monday));
                    first = true;
                    repeatList.add("1");
                }
                if (BitFlags.hasBit4(code)) {
                    if (first) {
                        sb.append("、");
                    }
                    sb.append(getString(AppResources.StringRes.hekanhu_tuesday));
                    first = true;
                    repeatList.add("2");
                }
                if (BitFlags.hasBit8(code)) {
                    if (first) {
                        sb.append("、");
                    }
                    sb.append(getString(AppResources.StringRes.hekanhu_wednesday));
                    first = true;
                    repeatList.add("3");
                }
                if (BitFlags.hasBit16(code)) {
                    if (first) {
                        sb.append("、");
                    }
                    sb.append(getString(AppResources.StringRes.hekanhu_thursday));
                    first = true;
                    repeatList.add("4");
                }
                if (BitFlags.hasBit32(code)) {
                    if (first) {
                        sb.append("、");
                    }
                    sb.append(getString(AppResources.StringRes.hekanhu_friday));
                    first = true;
                    repeatList.add("5");
                }
                if (BitFlags.hasBit64(code)) {
                    if (first) {
                        sb.append("、");
                    }
                    sb.append(getString(AppResources.StringRes.hekanhu_saturday));
                    first = true;
                    repeatList.add("6");
                }
                // With at least one day the text gets the every-week prefix; with no day flag set
                // the text becomes the one-off label.
                if (first) {
                    sb.insert(0, getString(AppResources.StringRes.hekanhu_setting_timing_every_week)+" ");
                } else {
                    sb.append(getString(AppResources.StringRes.hekanhu_setting_timing_only_once));
                }
                // Five days without Sunday ("0") and Saturday ("6") are shown as the weekdays
                // label. For example, a code with exactly the Monday to Friday flags set gives
                // that label instead of the joined names.
                if(repeatList.size()==5&&!repeatList.contains("6")&&!repeatList.contains("0")){
                    repeatInfo = getString(AppResources.StringRes.hekanhu_weekdays);
                    break;
                }
                // All seven flags set shows the everyday label, the same text convertRepeatDays
                // returns for a full selection.
                if (repeatList.size()==7){
                    repeatInfo = getString(AppResources.StringRes.hekanhu_everyday);
                    break;
                }
                repeatInfo = sb.toString();
                break;

            //按月
            case 3:
                repeatInfo = getString(AppResources.StringRes.hekanhu_setting_timing_month);
                break;
            default:
        }

        return repeatInfo;

    }

    /**
     * Returns -1 for empty input and, after printing the stack trace, for text that is not an int.
     * Callers therefore cannot tell a stored "-1" from a bad value.
     */
    private int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }

        int start = -1;
        try {
            start = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return start;
    }

    /**
     * Same contract as parseIntSafe for long values. onParseSchedule multiplies the result by
     * 1000, so a missing start or end becomes -1000 ms.
     */
    private long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }

        long start = -1;
        try {
            start = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return start;
    }

    /**
     * 保存点击事件
     */
    private void save() {
        // cameraInfo is null when loadSchedule found no camera for the device id, and saving then
        // does nothing.
        if (cameraInfo == null) {
            return;
        }

        // A loaded or previously added entry is edited in place; otherwise a new one is created.
        // Both paths read the switch directly rather than switchState.
        if (schedule != null) {
            updateSchedule(switchButton.isChecked());
        } else {
            addSchedule(switchButton.isChecked());
        }


    }

    /**
     * 加载调度信息
     */
    private void loadSchedule() {
        // This lookup also sets the field that save checks. Without a camera no request is sent
        // and the screen keeps its default values.
        cameraInfo = DeviceManager.getInstance().findCameraBySrcId(deviceId);
        if(cameraInfo==null){
            return;
        }
        // The loading dialog is dismissed in both onNext and onError; onComplete does nothing.
        showLoadingDialog("");
        disposables.add(DeviceManager.getInstance().getDeviceProfile(cameraInfo.getSrcId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile value) {
                        dismissLoadingDialog();
                        // A response without a general section is reported as a request error and
                        // leaves every field unchanged.
                        if (value == null || value.getGeneral() == null) {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                            return;
                        }
                        applyProfile(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 清除重复信息
     */
    private void resetRepeatMask() {
        // Called at the start of each weekday conversion, so bits from the previous selection do
        // not carry over.
        repeatMask = 0;
        log.debug("getExecuteInfoTv: " + String.valueOf(repeatMask));
    }

    /**
     * 设置重复位
     */
    private void setRepeatBit(int bitIndex, boolean on) {
        // Bit 0 is Sunday and bits 1 to 6 are Monday to Saturday. Shift binds tighter than OR, so
        // the on branch is repeatMask | (1 << bitIndex). For example, a mask of 0 with bit 3 set
        // becomes 8, and clearing bit 3 again gives 8 & ~8 = 0.
        repeatMask = on ? repeatMask | 1 << bitIndex : repeatMask & (~(1 << bitIndex));
        log.debug("getExecuteInfoTv: " + String.valueOf(repeatMask));
    }

    private void addSchedule(boolean switchOn) {

        // Index 0 is the close time and index 1 the open time, both in epoch milliseconds.
        long[] millis = getTimeRangeMillis();
        long start = millis[0];
        long end = millis[1];
        // Integer division by 60000 gives whole minutes, so a gap under two minutes is refused.
        // Close 20:00 and open 20:01 give 1 and show the interval error; close 20:00 and open
        // 20:02 give 2 and pass.
        final long dur = Math.abs((end - start) / (1 * 60 * 1000));

        if (dur <= 1) {
            showToast(getString(AppResources.StringRes.hekanhu_time_interval_error));
            return;
        }

        // Start and end are sent in seconds, which onParseSchedule multiplies back to
        // milliseconds. Status is the "On" or "Off" string that onParseSchedule checks.
        ScheduleValue scheduleValue = new ScheduleValue();
        scheduleValue.setStatus(switchOn ? "On" : "Off");
        scheduleValue.setStart(String.valueOf(start / 1000));
        scheduleValue.setEnd(String.valueOf(end / 1000));
        int defaultRepeatType = 0;
        int defaultRepeat = 0;
        scheduleValue.setRepeatType(String.valueOf(defaultRepeatType));
        scheduleValue.setRepeat(String.valueOf(defaultRepeat));

        // An empty mask stores repeat type 0 with code 0, a one-off. Any set bit stores type 2
        // with the mask as the code; Monday to Friday gives type 2 and code 62.
        if (repeatMask == 0) {
            scheduleValue.setRepeatType(String.valueOf(0));
            scheduleValue.setRepeat(String.valueOf(0));
        } else {
            scheduleValue.setRepeatType(String.valueOf(2));
            scheduleValue.setRepeat(String.valueOf(repeatMask));
        }

        if (schedules == null) {
            schedules = new ArrayList<>();
        }

        showLoadingDialog(getString(AppResources.StringRes.processing));
        // The new entry goes to index 0, the position applyProfile reads back. It also becomes
        // schedule, so another save from this screen updates it instead of adding a second entry.
        schedules.add(0, scheduleValue);
        schedule = scheduleValue;
        DeviceManager manager = DeviceManager.getInstance();
        // The whole list is sent for this path, so entries after index 0 go back unchanged.
        disposables.add(manager.saveSettingForPath(deviceId, "profile/general/scheduleTurnOff", schedules)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult value) {
                        dismissLoadingDialog();
                        // A failflag of 0 counts as success: a message resource chosen by whether
                        // the camera is online is shown, and the screen closes. Any other value
                        // keeps the screen open with an error toast.
                        if (value.getFailflag() == 0) {
                            ToastUtil.showShortToastRes(
                                    cameraInfo.isOnline() ? AppResources.StringRes.hardware_set_success : AppResources.StringRes.hardware_hemu_next_online);
                            finish();
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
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
                }));
    }

    private void updateSchedule(boolean switchOn) {

        // Uses the same range calculation and two-minute rule as addSchedule. If that check fails,
        // the existing entry is left untouched.
        long[] millis = getTimeRangeMillis();
        long start = millis[0];
        long end = millis[1];
        final long dur = Math.abs((end - start) / (1 * 60 * 1000));

        if (dur <= 1) {
            showToast(getString(AppResources.StringRes.hekanhu_time_interval_error));
            return;
        }
        // These fields are overwritten on the entry object itself, which is also an element of
        // schedules.
        schedule.setStart(String.valueOf(start / 1000));
        schedule.setEnd(String.valueOf(end / 1000));
        schedule.setRepeatType(String.valueOf(0));
        schedule.setRepeat(String.valueOf(0));

        if (repeatMask == 0) {
            schedule.setRepeatType(String.valueOf(0));
            schedule.setRepeat(String.valueOf(0));
        } else {
            schedule.setRepeatType(String.valueOf(2));
            schedule.setRepeat(String.valueOf(repeatMask));
        }

        showLoadingDialog(getString(AppResources.StringRes.processing));
        schedule.setStatus(switchOn ? "On" : "Off");
        // Removing and reinserting moves the edited entry to index 0, where applyProfile looks for
        // it on the next load.
        schedules.remove(schedule);
        schedules.add(0, schedule);
        disposables.add(DeviceManager.getInstance().saveSettingForPath(deviceId, "profile/general/scheduleTurnOff", schedules)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult value) {
                        dismissLoadingDialog();
                        if (value.getFailflag() == 0) {
                            ToastUtil.showShortToastRes(
                                    cameraInfo.isOnline() ?  AppResources.StringRes.hardware_set_success : AppResources.StringRes.hardware_hemu_next_online);
                            finish();
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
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
                }));
    }

    /**
     * Builds the next close/open pair from the HH:mm texts shown. If today's close time has
     * passed, close moves to tomorrow, and open moves to tomorrow or, when it is not later than
     * close, to the day after. If close is still ahead, only an open time not later than close
     * moves to tomorrow. At 21:00 with close 20:00 and open 08:00 this gives tomorrow 20:00 and
     * the day after 08:00; at 10:00 with close 22:00 and open 07:00 it gives today 22:00 and
     * tomorrow 07:00.
     */
    private long[] getTimeRangeMillis() {

        String closeTime = closeTimeView.getText().toString();
        // 开始时间
        long start = TimeUtil.parseToMillis(TimeUtil.formatNow("yyyy-MM-dd") + " " + closeTime, "yyyy-MM-dd HH:mm");
        // 结束时间
        String openTime = openTimeView.getText().toString();
        long end = TimeUtil.parseToMillis(TimeUtil.formatNow("yyyy-MM-dd") + " " + openTime, "yyyy-MM-dd HH:mm");

        // Only the close time is compared with now, and the open time is placed relative to it. In
        // each branch the open time lands after the close time, a full day later when both texts
        // are equal.
        long now = System.currentTimeMillis();

        if (start < now) {
            if(start>=end){
                // 关闭时间已过且不早于开启时间：关闭顺延到明天，开启顺延到后天
                String tomorrow = formatDate("", 1);
                start = TimeUtil.parseToMillis(tomorrow + " " + closeTime, "yyyy-MM-dd HH:mm");
                end = TimeUtil.parseToMillis(formatDate("", 2) + " " + openTime, "yyyy-MM-dd HH:mm");
            }
            else{
                String tomorrow = formatDate("", 1);
                start = TimeUtil.parseToMillis(tomorrow + " " + closeTime, "yyyy-MM-dd HH:mm");
                end = TimeUtil.parseToMillis(formatDate("", 1) + " " + openTime, "yyyy-MM-dd HH:mm");
            }
        } else {
            if(start>=end){
                end = TimeUtil.parseToMillis(formatDate("", 1) + " " + openTime, "yyyy-MM-dd HH:mm");
            }
        }

        return new long[]{start, end};
    }

    /**
     * Returns today's date shifted by days, using the given pattern or yyyy-MM-dd when it is
     * empty. On the last day of a month, days 1 gives the first of the next month because Calendar
     * normalizes the overflowing day.
     */
    private String formatDate(String pattern, int days) {

        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);//日期加上 days 天
        Date tomorrow = null;
        try {
            // The format-then-parse round trip drops the time of day before the date is formatted
            // again.
            tomorrow = dateFormat.parse(dateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormat.format(tomorrow);

    }

    /**
     * The profile request is asynchronous, so the list below is created before any response
     * arrives. applyProfile then replaces it with the stored schedules.
     */
    private void initData() {
        // The device id comes from the extra_device_id intent extra. The disposables must exist
        // before loadSchedule adds its request.
        deviceId = getIntent().getStringExtra("extra_device_id");
        disposables = new CompositeDisposable();
        loadSchedule();

        if (schedules == null) {
            schedules = new ArrayList<>();
        }
    }

    /**
     * Binds views and listeners only. Schedule values arrive later through applyProfile and
     * refreshViews.
     */
    private void initViews() {


        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        rightView = (TextView) findViewById(AppResources.IdRes.tv_right);
        backView = (ImageView) findViewById(AppResources.IdRes.iv_back);

        closeTimeLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_close_time);
        openTimeLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_open_time);
        repeatLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_repeat_info);

        closeTimeView = (TextView) findViewById(AppResources.IdRes.tv_close_time);
        openTimeView = (TextView) findViewById(AppResources.IdRes.tv_open_time);
        repeatInfoView = (TextView) findViewById(AppResources.IdRes.tv_repeat_info);

        switchButton = (SwitchButton) findViewById(AppResources.IdRes.switch_timer);
        functionNameView = (TextView) findViewById(AppResources.IdRes.tv_function_name);

        rightView.setOnClickListener(this);
        backView.setOnClickListener(this);
        closeTimeLayout.setOnClickListener(this);
        openTimeLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Keeps switchState, which isModified compares, in step with user toggles. The
                // setChecked(false) call in refreshViews also reaches this listener when it
                // changes the state.
                switchState = isChecked ? 1 : 0;
            }
        });

        titleView.setText(getString(AppResources.StringRes.hekanhu_device_time_switch));
        functionNameView.setText(getString(AppResources.StringRes.hekanhu_device_time_switch));
        rightView.setText(getString(AppResources.StringRes.hekanhu_common_save));
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the working values into the views after a profile is applied.
     */
    private void refreshViews() {
        if (schedule != null) {
            // setCheckedNoEvent sets the switch without calling the listener, so switchState keeps
            // the value that onParseSchedule derived.
            switchButton.setCheckedNoEvent("On".equals(schedule.getStatus()));
        } else {
            switchButton.setChecked(false);
        }
        openTimeView.setText(openTimeText);
        closeTimeView.setText(closeTimeText);
        repeatInfoView.setText(repeatText);
        // The repeat baseline is taken here rather than in onParseSchedule, so it equals whatever
        // repeatText holds when the profile is applied.
        savedRepeatText = repeatText;
    }

    /**
     * System back goes through the same modified check as the back icon.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id to the click targets bound in initViews.
        int id = v.getId();
        if (id == AppResources.IdRes.rl_repeat_info) {
            // The dialog starts from repeatDays, which holds only the last selection made on this
            // screen. Its comma-separated result goes through convertRepeatDays, which sets both
            // the label and repeatMask.
            final WeekDayListDialog repeatDialog = WeekDayListDialog.newInstance(repeatDays);
            repeatDialog.setListener(new WeekDayListDialog.DaysSelectedListener() {
                @Override
                public void onDaysSelected(String selectedRepeat) {
                    repeatDays = selectedRepeat;
                    repeatText = convertRepeatDays(repeatDays);
                    repeatInfoView.setText(repeatText);
                }
            });
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(repeatDialog, "WeekDayListDialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved, where commit would throw.
            transaction.commitAllowingStateLoss();

        } else if (id == AppResources.IdRes.rl_open_time) {
            // The picker opens on today's date with the stored hour and minute. Later steps use
            // only the clock text derived from the chosen millis, through the text view.
            long startMillis = toTodayMillis(openTimeMillis);
            String cancel = getString(AppResources.StringRes.hekanhu_common_cancel);
            String confirm = getString(AppResources.StringRes.hekanhu_common_confirm);
            DateTimePickerDialogs.showDateTimeDialog(this, startMillis, "singletime", cancel, confirm, null, new DateTimePickerDialogs.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(long millis) {
                    openTimeMillis = millis;
                    openTimeText = TimeUtils.formatClockTime(millis);
                    openTimeView.setText(openTimeText);
                }
            }).show();
        } else if (id == AppResources.IdRes.rl_close_time) {
            long startMillis = toTodayMillis(closeTimeMillis);
            String cancel = getString(AppResources.StringRes.hekanhu_common_cancel);
            String confirm = getString(AppResources.StringRes.hekanhu_common_confirm);
            DateTimePickerDialogs.showDateTimeDialog(this, startMillis, "singletime", cancel, confirm, null, new DateTimePickerDialogs.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(long millis) {
                    closeTimeMillis = millis;
                    closeTimeText = TimeUtils.formatClockTime(millis);
                    closeTimeView.setText(closeTimeText);
                }
            }).show();
        } else if (id == AppResources.IdRes.tv_right) {
            save();
        } else if (id == AppResources.IdRes.iv_back) {
            confirmExit();
        }
    }

    /**
     * 把给定时间的时分移到今天
     */
    public long toTodayMillis(long millis) {
        // Keeps the offset of millis from its own day start and adds it to today's start. For
        // example, yesterday 20:30 becomes today 20:30.
        long dayStart = TimeUtils.getDayStartMillis(millis);
        long currDayStart = TimeUtils.getDayStartMillis(System.currentTimeMillis());
        return millis - dayStart + currDayStart;
    }

    private void confirmExit() {

        // Unsaved changes open a confirmation dialog in which only the confirm action has a
        // listener, and that listener finishes. Without changes the screen closes at once.
        if (isModified()) {

            DialogUtils.createCommonDialog(this, getString(AppResources.StringRes.hekanhu_sure_to_abandon_modification),
                    "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * Converts the dialog's selection, "1" to "6" for Monday to Saturday and "7" for Sunday, into
     * repeatMask bits and a label. Seven entries set all bits and return the everyday label. In
     * the general case each number sets its bit and adds its name, so "1,7" gives mask 3 (bits 1
     * and 0) and the Monday and Sunday names joined with commas.
     */
    private String convertRepeatDays(String selectedRepeat) {

        // An empty selection splits into one empty string, which matches no case and leaves the
        // mask at 0. The save methods store that as a one-off schedule.
        String[] selectedWeeks = selectedRepeat.split(",");

        List repeatList = Arrays.asList(selectedWeeks);

        resetRepeatMask();

        if (repeatList.size() == 7) {
            setRepeatBit(0, true);
            setRepeatBit(1, true);
            setRepeatBit(2, true);
            setRepeatBit(3, true);
            setRepeatBit(4, true);
            setRepeatBit(5, true);
            setRepeatBit(6, true);
            return getString(AppResources.StringRes.hekanhu_everyday);
        } else if (repeatList.size() == 5 && !repeatList.contains("6") && !repeatList.contains("7")) {
                setRepeatBit(1, true);
                setRepeatBit(2, true);
                setRepeatBit(3, true);
                setRepeatBit(4, true);
                setRepeatBit(5, true);
            return getString(AppResources.StringRes.hekanhu_weekdays);
        } else {
            List weekDays = new ArrayList<>();
            for (String day : selectedWeeks) {

                switch (day) {
                    case "1":
                        setRepeatBit(1, true);
                        weekDays.add(getString(AppResources.StringRes.hekanhu_monday));
                        break;

                    case "2":
                        setRepeatBit(2, true);
                        weekDays.add(getString(AppResources.StringRes.hekanhu_tuesday));
                        break;

                    case "3":
                        setRepeatBit(3, true);
                        weekDays.add(getString(AppResources.StringRes.hekanhu_wednesday));
                        break;
                    case "4":
                        setRepeatBit(4, true);
                        weekDays.add(getString(AppResources.StringRes.hekanhu_thursday));
                        break;
                    case "5":
                        setRepeatBit(5, true);
                        weekDays.add(getString(AppResources.StringRes.hekanhu_friday));
                        break;
                    case "6":
                        setRepeatBit(6, true);
                        weekDays.add(getString(AppResources.StringRes.hekanhu_saturday));
                        break;
                    case "7":
                        setRepeatBit(0, true);
                        weekDays.add(getString(AppResources.StringRes.hekanhu_sunday));
                        break;
                }
            }

            // The names are joined in the order the dialog returned them, with a plain comma
            // rather than the "、" used in describeRepeat.
            String days = StringUtils.join(weekDays, ",");

            return days;
        }

    }

    /**
     * A missing scheduleTurnOff, schedules or values part falls back to an empty list. This list
     * replaces the one initData created.
     */
    private void applyProfile(Profile value) {

        List<ScheduleValue> schedules = new ArrayList<ScheduleValue>();
        General general = value.getGeneral();
        if (general.getScheduleTurnOff() != null
                && general.getScheduleTurnOff().getSchedules() != null
                && general.getScheduleTurnOff().getSchedules().getValues() != null) {
            schedules = value.getGeneral().getScheduleTurnOff().getSchedules().getValues();
        }
        this.schedules = schedules;


        // With no stored entry, schedule stays null, so save adds one and the screen keeps its
        // default times. Otherwise the first entry is the one edited.
        if (schedules == null || schedules.size() == 0) {
            switchState = 0;
        }else{
            this.schedule = schedules.get(0);


            onParseSchedule(schedule);
        }

        // Runs in both cases, so the views show either the parsed entry or the defaults.
        refreshViews();
    }

    /**
     * Turns a stored entry into the working fields and baselines. Start is the close time and end
     * the open time, both stored in seconds.
     */
    private void onParseSchedule(ScheduleValue parsedSchedule) {

        int daysType = parseIntSafe(parsedSchedule.getRepeat());
        repeatText = describeRepeat(parsedSchedule);

        closeTimeMillis = parseLongSafe(parsedSchedule.getStart()) * 1000;
        openTimeMillis = parseLongSafe(parsedSchedule.getEnd()) * 1000;
        // Only a case-insensitive "Off" turns the switch off; any other or missing status counts
        // as on.
        switchState = "Off".equalsIgnoreCase(parsedSchedule.getStatus()) ? 0 : 1;

        openTimeText = TimeUtils.formatClockTime(openTimeMillis);
        closeTimeText = TimeUtils.formatClockTime(closeTimeMillis);

        savedSwitchState = switchState;
        savedOpenTimeText = openTimeText;
        savedCloseTimeText = closeTimeText;

        // Each of the seven bits is written, set or cleared. repeatMask therefore ends up holding
        // only the flags read from the stored code, whatever its previous value.
        setRepeatBit(0, BitFlags.hasBit1(daysType));
        setRepeatBit(1, BitFlags.hasBit2(daysType));
        setRepeatBit(2, BitFlags.hasBit4(daysType));
        setRepeatBit(3, BitFlags.hasBit8(daysType));
        setRepeatBit(4, BitFlags.hasBit16(daysType));
        setRepeatBit(5, BitFlags.hasBit32(daysType));
        setRepeatBit(6, BitFlags.hasBit64(daysType));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_device_time_switch);
        // Views are bound before initData starts the request because the response handler writes
        // into them.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending profile or save request, so its callbacks do not run after
        // the screen is destroyed.
        disposables.dispose();
    }
}
