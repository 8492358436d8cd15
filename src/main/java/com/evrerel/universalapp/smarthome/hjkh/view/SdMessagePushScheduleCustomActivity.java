/*
 * Lets the user pick an open time, a close time and weekdays for a device schedule, then saves it
 * to the device setting path "profile/alerts/scheduleNotSendAlerts". The screen is launched with a
 * device id and optional preset times, which getBundleExtras reads before the views are built.
 * Time picks come back through one shared TimingSelectionDialog into two labels, whose text
 * watchers enable the save text once both have changed, while weekday checkbox clicks keep a
 * bitmask. On save the labels become concrete epoch seconds in a ScheduleValue, which is put first
 * in scheduleList and sent through DeviceManager on an I/O thread, with the result handled on the
 * main thread.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.speaker.AppResources;
import hardware.timing.dialog.TimingSelectionDialog;
import app.log2.TagLogger;
import app.log2.TimeUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.callback2.ProgressCallback;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks on the weekday boxes, the time icons, the time labels and the save text through
 * the single onClick below; the back icon has its own listener.
 */
public class SdMessagePushScheduleCustomActivity extends ZBaseActivity implements View.OnClickListener {

    private TagLogger logger = TagLogger.getLogger(SdMessagePushScheduleCustomActivity.class.getSimpleName());

    /**
     * One dialog instance serves both the open and the close picker; each show call resets its
     * arguments and presenter so the result reaches the label that opened it. It is set to null in
     * onDestroy.
     */
    private TimingSelectionDialog timePicker = new TimingSelectionDialog();
    /**
     * Created in initData rather than at construction, so it exists only after initViewsAndEvents
     * has run; each save request is added here and cleared in onDestroy.
     */
    private CompositeDisposable disposables;


    /**
     * When non-null, saveSchedule edits this entry in place instead of building a new one.
     */
    private ScheduleValue scheduleValue;
    /**
     * The whole list is sent to the device on each save, with the new or edited entry inserted at
     * index 0; saveNewSchedule creates it when it is null.
     */
    private List<ScheduleValue> scheduleList;

    /**
     * Used only to preset the pickers. getBundleExtras overwrites both with the launch extras, and
     * picker results change the labels but never these fields.
     */
    private String openTime = "08:00";
    private String closeTime = "20:00";
    /**
     * Weekday bitmask with bit 0 for Sunday through bit 6 for Saturday, matching the indexes in
     * onClick. Example: Monday and Friday checked gives 2 + 32 = 34; zero means a one-time
     * schedule.
     */
    private int repeatFlags = 0;

    /**
     * Read from the launch intent; used for the camera lookup and as the target of the save
     * request.
     */
    private String deviceId;
    private CameraInfo cameraInfo;

    // -----------------------------------------------  View  ----------------------------------------------------------
    private TextView saveText;

    private CheckBox sundayBox;
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;

    private ImageView openTimeIcon;
    private ImageView closeTimeIcon;

    private ImageView backIcon;
    private TextView openTimeText;
    private TextView closeTimeText;
    private TextView executeText;


    /**
     * Set to true by the open-label watcher and never reset; together with endTimeChanged it
     * decides when the save text is enabled.
     */
    private boolean startTimeChanged = false;

    /**
     * Counterpart of startTimeChanged, set by the close-label watcher.
     */
    private boolean endTimeChanged = false;

    /**
     * Starts the screen with only a device id. The time extras are then absent, so openTime and
     * closeTime end up null and the pickers open without a preset.
     */
    public static void startForDevice(Context context, final String destId) {
        Intent intent = new Intent(context, SdMessagePushScheduleCustomActivity.class);
        intent.putExtra(ExtraConst.EXTRA_DEVICE_ID, destId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a device id and preset times in "HH:mm" form, which the two picker
     * methods split on ":" to preset the dialog.
     */
    public static void startWithSchedule(Context context, final String destId,
                                         final String openTimeTxt,
                                         final String closeTimeTxt,
                                         final String repeatInfo,
                                         final String repeatType) {
        Intent intent = new Intent(context, SdMessagePushScheduleCustomActivity.class);
        intent.putExtra(ExtraConst.EXTRA_DEVICE_ID, destId);
        intent.putExtra(ExtraConst.EXTRA_SD_OPEN_TIME, openTimeTxt);
        intent.putExtra(ExtraConst.EXTRA_SD_CLOSE_TIME, closeTimeTxt);
        intent.putExtra(ExtraConst.EXTRA_SD_REPEAT_INFO, repeatInfo);
        intent.putExtra(ExtraConst.EXTRA_SD_REPEAT_TYPE, repeatType);
        context.startActivity(intent);
    }

    /**
     * Intent extra keys shared by the two start methods and getBundleExtras; both sides must use
     * the same constants for a value to arrive.
     */
    private static class ExtraConst {

        private static final String EXTRA_DEVICE_ID = "extra_device_id";

        private static final String EXTRA_SD_OPEN_TIME = "extra.sd.open.time";
        private static final String EXTRA_SD_CLOSE_TIME = "extra.sd.close.time";
        private static final String EXTRA_SD_REPEAT_INFO = "extra.sd.repeat.info";
        private static final String EXTRA_SD_REPEAT_TYPE = "extra.sd.repeat.type";

    }

    // -----------------------------------------------  Method  ----------------------------------------------------------

    private String formatTime(final String hour, final String minute) {
        // Pads each part to two digits and uses "00" for an empty part, so hour "7" and minute "5"
        // give "07:05"; a non-numeric part would throw from parseInt, but callers only pass ints
        // turned into strings.
        DecimalFormat df = new DecimalFormat("00");
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(hour)) {
            builder.append(df.format(Integer.parseInt(hour)) + ":");
        } else {
            builder.append("00:");
        }
        if (!TextUtils.isEmpty(minute)) {
            builder.append(df.format(Integer.parseInt(minute)));
        } else {
            builder.append("00");
        }
        return builder.toString();
    }

    /**
     * Returns -1 for null, empty or unparseable text: "08" gives 8, but "8a" gives -1, which the
     * pickers pass to the dialog as it is.
     */
    private int parseIntOrDefault(final String string) {
        if (TextUtils.isEmpty(string)) {
            return -1;
        }
        int result = -1;
        try {
            result = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns the two "HH:mm" labels into start and end instants in epoch milliseconds. The days are
     * chosen so the window lies ahead of now and the end follows the start. Both times are first
     * read as today.
     */
    private long[] getSelectedTimeRange() {
        //   开始时间
        String startTimePickerTime = openTimeText.getText().toString();
        String currentDate = TimeUtil.formatNow("yyyy-MM-dd");
        long startTime = TimeUtil.parseToMillis(currentDate + " " + startTimePickerTime, "yyyy-MM-dd HH:mm");
        //  结束时间
        String endTimePickerTime = closeTimeText.getText().toString();
        long endTime = TimeUtil.parseToMillis(TimeUtil.formatNow("yyyy-MM-dd") + " " + endTimePickerTime, "yyyy-MM-dd HH:mm");
        // The start has already passed today, so the whole window moves forward. If start >= end,
        // the window crosses midnight: at 23:00 with 22:00–06:00, start becomes tomorrow 22:00 and
        // end the day after at 06:00. Otherwise, at 10:00 with 08:00–20:00, both move to tomorrow.
        if (startTime < System.currentTimeMillis()) {
            if (startTime >= endTime) {
                //   结束时间设置为第二天的
                startTime = TimeUtil.parseToMillis(formatDateOffset("", 1) + " " + startTimePickerTime, "yyyy-MM-dd HH:mm");
                endTime = TimeUtil.parseToMillis(formatDateOffset("", 2) + " " + endTimePickerTime, "yyyy-MM-dd HH:mm");

            } else {
                startTime = TimeUtil.parseToMillis(formatDateOffset("", 1) + " " + startTimePickerTime, "yyyy-MM-dd HH:mm");
                endTime = TimeUtil.parseToMillis(formatDateOffset("", 1) + " " + endTimePickerTime, "yyyy-MM-dd HH:mm");
            }
        } else {
            // The start is still ahead today, so only a window crossing midnight needs changing:
            // at 10:00 with 22:00–06:00 the end becomes tomorrow 06:00. Equal labels also take the
            // start >= end path in both branches, which yields a 24-hour window.
            if (startTime >= endTime) {
                //   结束时间设置为第二天的
                endTime = TimeUtil.parseToMillis(formatDateOffset("", 1) + " " + endTimePickerTime, "yyyy-MM-dd HH:mm");
            }
        }
        // Index 0 is the start and index 1 the end, both in milliseconds; the save methods divide
        // them by 1000.
        return new long[]{startTime, endTime};
    }

    /**
     * Refreshes the summary text, then sets or clears the bit for index. The text is built from
     * the checkboxes themselves, not from repeatFlags, so the order of the two steps does not
     * change it. Example: index 3 checked ORs in 8.
     */
    private void updateRepeatFlag(int index, boolean checked) {
        executeText.setText(buildRepeatText());
        if (checked) {
            repeatFlags |= (1 << index);
        } else {
            repeatFlags &= ~(1 << index);
        }
    }

    // -----------------------------------------------  Override  ----------------------------------------------------------
    @Override
    public void getBundleExtras(Bundle extras) {
        // finish() does not return from this method, so reading continues even when the id is
        // empty or no camera matches; the screen closes afterwards.
        deviceId = extras.getString(ExtraConst.EXTRA_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }

        cameraInfo = DeviceManager.getInstance().findCameraBySrcId(deviceId);

        if (cameraInfo == null) {
            finish();
        }
        // Overwrites the "08:00"/"20:00" defaults. Bundle.getString gives null for a missing key,
        // so both become null after a startForDevice launch.
        openTime = extras.getString(ExtraConst.EXTRA_SD_OPEN_TIME);
        closeTime = extras.getString(ExtraConst.EXTRA_SD_CLOSE_TIME);
        extras.getString(ExtraConst.EXTRA_SD_REPEAT_INFO);
        extras.getString(ExtraConst.EXTRA_SD_REPEAT_TYPE);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_message_push_custom_schedule;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // Views are bound first; disposables is created next, before any save can be clicked.
        initView();
        initData();
    }

    private void initData() {
        disposables = new CompositeDisposable();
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
     * Binds the views and routes the weekday boxes, time icons, time labels and save text to this
     * activity's onClick.
     */
    private void initView() {
        backIcon = findViewById(AppResources.IdRes.iv_back);
        sundayBox = findViewById(AppResources.IdRes.clock_sunday_cb);
        mondayBox = findViewById(AppResources.IdRes.clock_monday_cb);
        tuesdayBox = findViewById(AppResources.IdRes.clock_tuesday_cb);
        wednesdayBox = findViewById(AppResources.IdRes.clock_wednesday_cb);
        thursdayBox = findViewById(AppResources.IdRes.clock_thursday_cb);
        fridayBox = findViewById(AppResources.IdRes.clock_friday_cb);
        saturdayBox = findViewById(AppResources.IdRes.clock_saturday_cb);

        openTimeIcon = findViewById(AppResources.IdRes.iv_open_time);
        closeTimeIcon = findViewById(AppResources.IdRes.iv_close_time);

        openTimeText = findViewById(AppResources.IdRes.tv_open_time);
        closeTimeText = findViewById(AppResources.IdRes.tv_close_time);

        executeText = findViewById(AppResources.IdRes.clock_execute_tv);
        saveText = findViewById(AppResources.IdRes.tv_save);


        sundayBox.setOnClickListener(this);
        mondayBox.setOnClickListener(this);
        tuesdayBox.setOnClickListener(this);
        wednesdayBox.setOnClickListener(this);
        thursdayBox.setOnClickListener(this);
        fridayBox.setOnClickListener(this);
        saturdayBox.setOnClickListener(this);

        openTimeIcon.setOnClickListener(this);
        closeTimeIcon.setOnClickListener(this);

        openTimeText.setOnClickListener(this);
        closeTimeText.setOnClickListener(this);
        saveText.setOnClickListener(this);

        // Fires whenever the open label's text changes, which the open picker's callback causes.
        // Save is enabled only after both labels have changed at least once, and nothing here
        // disables it again.
        openTimeText.addTextChangedListener(new TextWatcher() {
            /**这个方法是在输入之后执行*/
            @Override
            public void afterTextChanged(Editable s) {
                logger.debug("==TextWatcher=== start time===");
                startTimeChanged = true;

                // Both flags must be true, so the save text keeps its layout state until the user
                // has picked both times.
                if (startTimeChanged && endTimeChanged) {
                    saveText.setAlpha(1);
                    saveText.setTextColor(ContextCompat.getColor(SdMessagePushScheduleCustomActivity.this, AppResources.ColorRes.text_color1));
                    saveText.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Mirror of the open-label watcher for the close label.
        closeTimeText.addTextChangedListener(new TextWatcher() {
            /**这个方法是在输入之后执行*/
            @Override
            public void afterTextChanged(Editable s) {
                logger.debug("==TextWatcher=== end time===");
                endTimeChanged = true;

                if (startTimeChanged && endTimeChanged) {
                    saveText.setAlpha(1);
                    saveText.setTextColor(ContextCompat.getColor(SdMessagePushScheduleCustomActivity.this, AppResources.ColorRes.text_color1));
                    saveText.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The back icon behaves like the system back action.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns today's date moved by offset days, formatted with pattern, or with "yyyy-MM-dd" when
     * pattern is empty.
     */
    private String formatDateOffset(final String pattern, final int offset) {
        String format = TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Calendar.getInstance is lenient, so a day past the end of a month rolls over: January 31
        // plus 1 gives February 1, and December 31 plus 1 moves into the next year.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + offset);
        Date sinceDate = null;
        try {
            // Formats the shifted day, parses it back and formats it again, so the returned string
            // is that day's date in the chosen pattern.
            sinceDate = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat.format(sinceDate);
    }

    /**
     * Builds the weekday summary shown in executeText. Three special cases come first: all seven
     * days give the everyday text, Monday to Friday alone give the workday text, and Saturday with
     * Sunday alone give the weekend text.
     */
    private String buildRepeatText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (sundayBox.isChecked() && saturdayBox.isChecked() &&
                mondayBox.isChecked() && tuesdayBox.isChecked() &&
                wednesdayBox.isChecked() && thursdayBox.isChecked() &&
                fridayBox.isChecked()) {
            stringBuilder.append("").append(getResources().getString(AppResources.StringRes.everyday));
        } else if (!sundayBox.isChecked() && !saturdayBox.isChecked() && mondayBox.isChecked() && tuesdayBox.isChecked()
                && wednesdayBox.isChecked() && thursdayBox.isChecked() && fridayBox.isChecked()) {
            stringBuilder.append("").append(getResources().getString(AppResources.StringRes.workday));

        } else if (sundayBox.isChecked() && saturdayBox.isChecked() && !mondayBox.isChecked() && !tuesdayBox.isChecked()
                && !wednesdayBox.isChecked() && !thursdayBox.isChecked() && !fridayBox.isChecked()) {

            stringBuilder.append("").append(getResources().getString(AppResources.StringRes.weeken));

        } else {
            // Any other mix lists the checked days from Monday to Sunday, joined by "、". Monday,
            // Wednesday and Sunday give Monday、Wednesday、Sunday, with Sunday last although it is
            // bit 0 in repeatFlags. append records whether a separator is needed before the next
            // day.
            boolean append = false;
            if (mondayBox.isChecked()) {
                stringBuilder.append("" + getResources().getString(AppResources.StringRes.week_monday));
                append = true;
            }
            if (tuesdayBox.isChecked()) {
                if (append) {
                    stringBuilder.append("、");
                }
                stringBuilder.append("" + getResources().getString(AppResources.StringRes.week_tuesday));
                append = true;
            }

            if (wednesdayBox.isChecked()) {
                if (append) {
                    stringBuilder.append("、");
                }
                stringBuilder.append("" + getResources().getString(AppResources.StringRes.week_wednesday));
                append = true;
            }

            if (thursdayBox.isChecked()) {
                if (append) {
                    stringBuilder.append("、");
                }
                stringBuilder.append("" + getResources().getString(AppResources.StringRes.week_thursday));
                append = true;

            }

            if (fridayBox.isChecked()) {
                if (append) {
                    stringBuilder.append("、");
                }
                stringBuilder.append("" + getResources().getString(AppResources.StringRes.week_friday));
                append = true;

            }

            if (saturdayBox.isChecked()) {
                if (append) {
                    stringBuilder.append("、");
                }
                stringBuilder.append("" + getResources().getString(AppResources.StringRes.week_saturday));
                append = true;

            }

            if (sundayBox.isChecked()) {
                if (append) {
                    stringBuilder.append("、");
                }
                stringBuilder.append("" + getResources().getString(AppResources.StringRes.week_sunday));
            }


            // No box checked gives the one-time text, which matches a repeatFlags of 0.
            if (stringBuilder.toString().length() == 0) {
                stringBuilder.append(getString(AppResources.StringRes.hardware_execute_only_once));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 根据checkBox状态设置重复标志，当不设置重复标志时，闹钟将是一次性的
     */
    private void saveNewSchedule() {
        // Builds a new schedule entry from the labels and the weekday mask, then sends the whole
        // list.
        long[] times = getSelectedTimeRange();
        long startTime = times[0];
        long endTime = times[1];
        // Integer division by 60000 requires the instants to be at least two minutes apart: 1 min
        // 59 s gives 1 and is rejected, while 2 min gives 2 and passes. The labels hold whole
        // minutes and equal labels become 24 hours, so the window this rejects is one minute long.
        if (Math.abs(startTime - endTime) / (60 * 1000) > 1) {
            ScheduleValue scheduleValue = new ScheduleValue();
            scheduleValue.setStatus("On");
            // Start and end are stored as epoch seconds in strings.
            scheduleValue.setStart(String.valueOf(startTime / 1000));
            scheduleValue.setEnd(String.valueOf(endTime / 1000));
            scheduleValue.setRepeatType(String.valueOf(0));
            scheduleValue.setRepeat(String.valueOf(0));
            // A one-time schedule gets repeat type 0 with repeat 0; otherwise it gets type 2 with
            // the weekday mask, for example 34 for Monday and Friday.
            if (repeatFlags == 0) {
                scheduleValue.setRepeatType(String.valueOf(0));
                scheduleValue.setRepeat(String.valueOf(0));
            } else {
                scheduleValue.setRepeatType(String.valueOf(2));
                scheduleValue.setRepeat(String.valueOf(repeatFlags));
            }
            if (scheduleList == null) {
                scheduleList = new ArrayList<>();
            }
            showLoading(getString(AppResources.StringRes.processing));
            // Inserted at the front, so the list sent holds the new entry first, followed by any
            // earlier entries.
            scheduleList.add(0, scheduleValue);
            // The request is subscribed on the I/O scheduler and observed on the main thread, so
            // the callbacks can touch views. The disposable goes into disposables so onDestroy can
            // cancel it.
            disposables.add(DeviceManager.getInstance().saveSettingForPath(deviceId, "profile/alerts/scheduleNotSendAlerts", scheduleList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                        @Override
                        public void onNext(EsdRequestResult result) {
                            // A fail flag of 0 is the only success case and closes the screen. Any
                            // other value shows the request error and keeps the screen open for
                            // another try.
                            if (result.getFailflag() == 0) {
                                finish();
                            } else {
                                showRequestErrorToast(getString(AppResources.StringRes.hekanhu_request_error));
                            }
                        }

                        // Failure hides the loading view, shows the request error and leaves the
                        // screen open.
                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            showRequestErrorToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        } else {
            showToast(getString(AppResources.StringRes.hekanhu_time_interval_error));
        }
    }

    @Override
    public void onClick(View v) {
        // Each weekday box sets its own bit: Sunday 0, Monday 1 through Saturday 6. A CheckBox
        // toggles before its click listener runs, so isChecked is already the new state. A time's
        // icon and its label open the same picker, and those branches and the save branch return
        // early; unknown ids are ignored.
        int vId = v.getId();
        boolean isChecked;
        int index = 0;
        if (vId == AppResources.IdRes.clock_sunday_cb) {
            isChecked = sundayBox.isChecked();
            index = 0;
        } else if (vId == AppResources.IdRes.clock_monday_cb) {
            isChecked = mondayBox.isChecked();
            index = 1;
        } else if (vId == AppResources.IdRes.clock_tuesday_cb) {
            isChecked = tuesdayBox.isChecked();
            index = 2;
        } else if (vId == AppResources.IdRes.clock_wednesday_cb) {
            isChecked = wednesdayBox.isChecked();
            index = 3;
        } else if (vId == AppResources.IdRes.clock_thursday_cb) {
            isChecked = thursdayBox.isChecked();
            index = 4;
        } else if (vId == AppResources.IdRes.clock_friday_cb) {
            isChecked = fridayBox.isChecked();
            index = 5;
        } else if (vId == AppResources.IdRes.clock_saturday_cb) {
            isChecked = saturdayBox.isChecked();
            index = 6;
        } else if (vId == AppResources.IdRes.iv_open_time) {
            showOpenTimePicker();
            return;
        } else if (vId == AppResources.IdRes.iv_close_time) {
            showCloseTimePicker();
            return;
        } else if (vId == AppResources.IdRes.tv_open_time) {
            showOpenTimePicker();
            return;
        } else if (vId == AppResources.IdRes.tv_close_time) {
            showCloseTimePicker();
            return;
        } else if (vId == AppResources.IdRes.tv_save) {
            // Saving needs both time labels visible, and a label becomes visible when its picker
            // callback runs. Each missing label stops the save with a toast.
            if (openTimeText.getVisibility() != View.VISIBLE){
                showToast(getString(AppResources.StringRes.hardware_sd_time_set_close_time_please));
                return;
            }

            if (closeTimeText.getVisibility() != View.VISIBLE){
                showToast(getString(AppResources.StringRes.hardware_sd_time_set_open_time_please));
                return;
            }

            saveSchedule();
            return;
        } else {
            return;
        }

        // Only weekday box clicks reach this line.
        updateRepeatFlag(index, isChecked);
    }

    /**
     * Edits the held scheduleValue when there is one, and otherwise adds a new entry.
     */
    private void saveSchedule() {
        if (scheduleValue != null) {
            updateSchedule();
        } else {
            saveNewSchedule();
        }
    }

    private void updateSchedule() {
        long[] times = getSelectedTimeRange();
        long startTime = times[0];
        long endTime = times[1];

        // Uses the same two-minute rule as saveNewSchedule, but changes the held entry in place
        // and sets its status to On before sending.
        if (Math.abs(startTime - endTime) / (60 * 1000) > 1) {
            scheduleValue.setStart(String.valueOf(startTime / 1000));
            scheduleValue.setEnd(String.valueOf(endTime / 1000));
            scheduleValue.setRepeatType(String.valueOf(0));
            scheduleValue.setRepeat(String.valueOf(0));
            if (repeatFlags == 0) {
                // 重复类型为一次性
                scheduleValue.setRepeatType(String.valueOf(0));
                scheduleValue.setRepeat(String.valueOf(0));
            } else {
                scheduleValue.setRepeatType(String.valueOf(2));
                scheduleValue.setRepeat(String.valueOf(repeatFlags));
            }
            showLoading(getString(AppResources.StringRes.processing));
            scheduleValue.setStatus("On");
            // The edited entry is also inserted at index 0 of the list that is sent.
            scheduleList.add(0, scheduleValue);
            disposables.add(DeviceManager.getInstance().saveSettingForPath(deviceId, "profile/alerts/scheduleNotSendAlerts", scheduleList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                        @Override
                        public void onNext(EsdRequestResult result) {
                            // Same rule as in saveNewSchedule: a fail flag of 0 closes the screen,
                            // and any other value shows the error toast.
                            if (result.getFailflag() == 0) {
                                finish();
                            } else {
                                showRequestErrorToast(getString(AppResources.StringRes.hekanhu_request_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            showRequestErrorToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        } else {
            showToast(getString(AppResources.StringRes.hekanhu_time_interval_error));
        }
    }

    /**
     * Presets the shared dialog with openTime's hour and minute when openTime is set. A value
     * without ":" throws inside the try and leaves the arguments unset, and a non-numeric part
     * becomes -1.
     */
    private void showOpenTimePicker() {
        if (!TextUtils.isEmpty(openTime)) {
            try {
                Bundle arguments = new Bundle();
                arguments.putInt("hour", parseIntOrDefault(openTime.split(":")[0]));
                arguments.putInt("minute", parseIntOrDefault(openTime.split(":")[1]));
                timePicker.setArguments(arguments);
            } catch (Exception e) {

            }
        }
        timePicker.show(getSupportFragmentManager(), "dialog.sd.timer.open");
        // The presenter is replaced on every call, so the shared dialog now reports to the open
        // label.
        timePicker.setPresenter(new ProgressCallback() {

            @Override
            public void onProgress(int hour, int min) {
                // Writes "HH:mm", shows the label and hides the icon; the text change triggers the
                // open-label watcher.
                openTimeText.setText(SdMessagePushScheduleCustomActivity.this.formatTime("" + hour, "" + min));
                openTimeText.setVisibility(View.VISIBLE);
                openTimeIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Mirror of showOpenTimePicker for closeTime and the close label, using its own dialog tag.
     */
    private void showCloseTimePicker() {
        if (!TextUtils.isEmpty(closeTime)) {
            try {
                Bundle arguments = new Bundle();
                arguments.putInt("hour", parseIntOrDefault(closeTime.split(":")[0]));
                arguments.putInt("minute", parseIntOrDefault(closeTime.split(":")[1]));
                timePicker.setArguments(arguments);
            } catch (Exception err) {

            }
        }
        timePicker.show(getSupportFragmentManager(), "dialog.sd.timer.close");
        timePicker.setPresenter(new ProgressCallback() {

            @Override
            public void onProgress(int hour, int min) {
                // Writing the label triggers the close-label watcher and makes the label visible
                // for the save check.
                closeTimeText.setText(SdMessagePushScheduleCustomActivity.this.formatTime("" + hour, "" + min));
                closeTimeText.setVisibility(View.VISIBLE);
                closeTimeIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both save paths report failures through this one method.
     */
    private void showRequestErrorToast(final String str) {
        showToast(str);
    }

    @Override
    public void onDestroy() {
        // Pending save subscriptions are disposed before super.onDestroy, so their callbacks no
        // longer run.
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroy();
        // Removes the callback that refers to this activity's views, then drops the dialog.
        if (timePicker != null) {
            timePicker.setPresenter(null);
            timePicker = null;
        }
    }
}
