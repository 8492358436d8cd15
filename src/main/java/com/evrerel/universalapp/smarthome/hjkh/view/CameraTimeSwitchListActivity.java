/*
 * Shows a camera's timed on/off schedule as four choices (off, daytime, night and custom), reads
 * the current setting from the device profile and writes preset choices back. On each resume the
 * camera is looked up again and loadProfile fetches the profile off the main thread.
 * applyProfileSettings then takes the first schedule entry and fills the time, repeat and mask
 * fields, and refreshSelection ticks the matching row. Tapping a preset row sets all seven weekday
 * bits in repeatMask and calls pushSchedule, which turns the "HH:mm" pair into upcoming epoch
 * times via parseTimeRange and saves one schedule entry. Tapping the custom row opens another
 * screen with the current custom values instead.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.lib.R;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.TimeUtil;
import app.log2.ToastUtil;
import app.base.LifecycleTransformer;
import app.smarthome.util.BitFlags;
import app.smarthome.util.TimeUtils;
import app.ui.widget.ColorItemDecoration;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MessageScheduleModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.MessageScheduleAdapter;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.settings.bean.General;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleValue;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CameraTimeSwitchListActivity extends ZBaseActivity {

    /**
     * Status strings written into and compared against the schedule's status; the two times are
     * the daytime and night preset boundaries.
     */
    static final String Action_Close = "Off";
    static final String Action_Open = "On";
    static final String Time_08_00 = "08:00";
    static final String Time_20_00 = "20:00";

    /**
     * Intent key written by launch and read back in getBundleExtras.
     */
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private MessageScheduleAdapter adapter;
    /**
     * Row models backing the adapter; the click listener looks rows up by adapter position, so
     * their order is the order built in initData.
     */
    private ArrayList<MessageScheduleModel> items = new ArrayList<>();
    private CameraInfo cameraInfo;
    private String repeatText = "";
    private ScheduleValue currentSchedule;
    /**
     * 0 makes refreshSelection tick the off row; 1 means the stored schedule entry is enabled.
     */
    private int switchStatus;
    /**
     * Schedule bounds in milliseconds, from the profile's second values multiplied by 1000.
     */
    private long startMillis;
    private long endMillis;
    /**
     * Defaults until a profile is applied; refreshSelection compares these "HH:mm" texts against
     * the preset boundaries.
     */
    private String endTimeText = Time_08_00;
    private String startTimeText = Time_20_00;
    private List<ScheduleValue> scheduleValues;
    private String deviceId;
    /**
     * Weekday bits, from bit 0 for Sunday to bit 6 for Saturday, matching the order in which
     * describeRepeat checks days; pushSchedule sends it as the repeat value when it is nonzero.
     */
    private int repeatMask = 0;
    /**
     * Values handed to the custom-schedule screen; cleared whenever a preset is chosen or matched.
     */
    private String customStartTime = "";
    private String customEndTime = "";
    private String repeatDays = "";
    private String repeatType = "";

    public CameraTimeSwitchListActivity() {
        TagLogger.getLogger(CameraTimeSwitchListActivity.class.getSimpleName());
    }


    /**
     * Starts this screen for one device; the id must be set, because getBundleExtras finishes the
     * screen when it is empty or when no camera matches it.
     */
    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, CameraTimeSwitchListActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_message_push_schedule;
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }


    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString(EXTRA_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        // Looks the camera up by source id here, while onResume looks it up by id or serial.
        cameraInfo = DeviceManager.getInstance().findCameraBySrcId(deviceId);
        if (cameraInfo == null) {
            finish();
        }
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_schedule);

        titleView.setText(R.string.hardware_sd_setting_device_timing);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ColorItemDecoration(this, 1,
                DisplayUtil.dpToPx(this, 0.5f), R.color.hardware_lincor2, 0,
                1, DisplayUtil.dpToPx(this, 16f)));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraTimeSwitchListActivity.this.onBackPressed();
            }
        });
    }

    private void initData() {
        if (scheduleValues == null) {
            scheduleValues = new ArrayList<>();
        }
        // Row order here fixes the positions the click listener reads: off, day, night, custom.
        items = new ArrayList<MessageScheduleModel>() {{
            add(new MessageScheduleModel(getString(R.string.hardware_sd_not_open), "", MessageScheduleModel.Type.CLOSE));
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_day), getString(R.string.hardware_sd_time_item_2), MessageScheduleModel.Type.DAY));
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_night), getString(R.string.hardware_sd_time_item_3), MessageScheduleModel.Type.NIGHT));
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_custom), getString(R.string.hardware_sd_device_switch_custom_schedule_setting), MessageScheduleModel.Type.CUSTOM));
        }};

        adapter = new MessageScheduleAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MessageScheduleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, int pos) {
                MessageScheduleModel.Type type = items.get(pos).getType();
                if (type == MessageScheduleModel.Type.CUSTOM) {
                    // Passes the custom values left by the last refreshSelection; they are empty
                    // unless the stored schedule matched no preset.
                    CameraTimeSwitchCustomActivity.start(CameraTimeSwitchListActivity.this,
                            deviceId, customEndTime, customStartTime, repeatDays, repeatType);
                } else if (type == MessageScheduleModel.Type.CLOSE) {
                    //关闭
                    for (int i = 0; i < 7; i++) {
                        // Each preset repeats on all seven days, so bits 0 to 6 are set and
                        // repeatMask becomes 127, which pushSchedule sends with repeat type 2.
                        setDayChecked(CameraTimeSwitchListActivity.this, i, true);
                    }
                    // Off is saved as a whole-day window carrying the Off status.
                    pushSchedule("00:00", "23:59", Action_Close);
                } else if (type == MessageScheduleModel.Type.DAY) {
                    for (int i = 0; i < 7; i++) {
                        setDayChecked(CameraTimeSwitchListActivity.this, i, true);
                    }
                    pushSchedule("08:00", "20:00", Action_Open);
                } else if (type == MessageScheduleModel.Type.NIGHT) {
                    for (int i = 0; i < 7; i++) {
                        setDayChecked(CameraTimeSwitchListActivity.this, i, true);
                    }
                    // The night window crosses midnight; parseTimeRange moves its end to the
                    // following day.
                    pushSchedule("20:00", "08:00", Action_Open);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes saved by the custom screen are reloaded
        // into the rows.
        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        if (cameraInfo == null) {
            finish();
        }
        loadProfile();


    }


    /**
     * Turns the stored repeat type and day bits into a label: 0 gives once, 1 every day and 3
     * monthly. Any other value, including the -1 from a missing or non-numeric field, gives an
     * empty string. For type 2 the seven bit checks append day names from Sunday to Saturday,
     * separated by spaces, and record indices "0" to "6".
     */
    private String describeRepeat(ScheduleValue schedule) {
        int repeatType = parseIntOrDefault(schedule.getRepeatType());
        int repeat = parseIntOrDefault(schedule.getRepeat());

        List<String> list = new ArrayList<>();
        if (repeatType == 0) {
            return getString(R.string.hekanhu_setting_timing_only_once);
        } else if (repeatType == 1) {
            return getString(R.string.everyday);
        } else if (repeatType == 2) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean prefix = false;
            // Each check adds the day name to the label and the day's index to list; prefix
            // records whether a separator space is needed before the next name.
            if (BitFlags.hasBit1(repeat)) {
                stringBuilder.append(getString(R.string.hekanhu_sunday));
                list.add("0");
                prefix = true;
            }
            if (BitFlags.hasBit2(repeat)) {
                if (prefix) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(getString(R.string.hekanhu_monday));
                list.add("1");
                prefix = true;
            }
            if (BitFlags.hasBit4(repeat)) {
                if (prefix) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(getString(R.string.hekanhu_tuesday));
                list.add("2");
                prefix = true;
            }
            if (BitFlags.hasBit8(repeat)) {
                if (prefix) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(getString(R.string.hekanhu_wednesday));
                list.add("3");
                prefix = true;

            }
            if (BitFlags.hasBit16(repeat)) {
                if (prefix) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(getString(R.string.hekanhu_thursday));
                list.add("4");
                prefix = true;
            }
            if (BitFlags.hasBit32(repeat)) {
                if (prefix) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(getString(R.string.hekanhu_friday));
                list.add("5");
                prefix = true;

            }
            if (BitFlags.hasBit64(repeat)) {
                if (prefix) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(getString(R.string.hekanhu_saturday));
                list.add("6");
                prefix = true;
            }

            // A nonempty day list gets the every-week prefix; when no bits are set, the label
            // falls back to the once text.
            if (prefix) {
                stringBuilder.insert(0, getString(R.string.hekanhu_setting_timing_every_week) + " ");
            } else {
                stringBuilder.append(getString(R.string.hekanhu_setting_timing_only_once));
            }
            // Five days that include neither Saturday ("6") nor Sunday ("0") are Monday to Friday,
            // so they show the weekdays label instead of five names; all seven days show the
            // every-day label.
            if (list.size() == 5 && !list.contains("6") && !list.contains("0")) {
                return getString(R.string.hekanhu_weekdays);

            } else if (list.size() == 7) {
                //显示每天
                return getString(R.string.hekanhu_everyday);

            } else {
                return stringBuilder.toString();
            }
        } else if (repeatType == 3) {
            return getString(R.string.hekanhu_setting_timing_month);
        } else {
            return "";
        }
    }

    /**
     * Returns -1 for empty or non-numeric text, which describeRepeat treats as an unknown repeat
     * type.
     */
    private int parseIntOrDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same -1 fallback for the stored seconds; applyProfileSettings multiplies it by 1000 as is,
     * giving -1000.
     */
    private long parseLongOrDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Ticks exactly one row from switchStatus and the time texts, checked in this order: off, then
     * night (20:00 to 08:00 every day), then day (08:00 to 20:00 every day), else custom. Only the
     * custom branch keeps the custom values and rewrites that row's summary.
     */
    private void refreshSelection() {
        if (switchStatus == 0) {
            customEndTime = "";
            customStartTime = "";
            for (MessageScheduleModel messagePushScheduleModel : items) {
                if (messagePushScheduleModel.getType() == MessageScheduleModel.Type.CLOSE) {
                    messagePushScheduleModel.setChecked(true);
                } else {
                    messagePushScheduleModel.setChecked(false);
                }
            }
        } else if (Time_08_00.equalsIgnoreCase(endTimeText) && Time_20_00.equalsIgnoreCase(startTimeText)
                && getString(R.string.everyday).equalsIgnoreCase(repeatText)) {

            // Reached when the schedule runs from 20:00 to 08:00 and the repeat label equals the
            // every-day string, which is the night preset.
            customEndTime = "";
            customStartTime = "";
            for (MessageScheduleModel messagePushScheduleModel : items) {
                if (messagePushScheduleModel.getType() == MessageScheduleModel.Type.NIGHT) {
                    messagePushScheduleModel.setChecked(true);
                } else {
                    messagePushScheduleModel.setChecked(false);
                }
            }
        } else if (endTimeText.equals(Time_20_00) && startTimeText.equals(Time_08_00) &&
                getString(R.string.everyday).equalsIgnoreCase(repeatText)) {
            // Reached for 08:00 to 20:00 every day, the daytime preset.
            customEndTime = "";
            customStartTime = "";
            for (MessageScheduleModel messagePushScheduleModel : items) {
                if (messagePushScheduleModel.getType() == MessageScheduleModel.Type.DAY) {
                    messagePushScheduleModel.setChecked(true);
                } else {
                    messagePushScheduleModel.setChecked(false);
                }
            }
        } else {
            // customEndTime takes startTimeText and customStartTime takes endTimeText; the click
            // listener passes them on in this form.
            customEndTime = startTimeText;
            customStartTime = endTimeText;
            for (MessageScheduleModel messagePushScheduleModel : items) {
                if (messagePushScheduleModel.getType() == MessageScheduleModel.Type.CUSTOM) {
                    messagePushScheduleModel.setChecked(true);
                    // The summary compares the "HH:mm" strings, which orders them correctly when
                    // both are zero-padded. For example, 22:00 to 06:30 gives
                    // "06:30".compareTo("22:00") < 0, so the end is marked as next day (次日),
                    // followed by the repeat label.
                    messagePushScheduleModel.setTime((
                            endTimeText.compareTo(startTimeText) > 0 ? startTimeText + "-" + endTimeText
                                    : startTimeText + "-次日" + endTimeText) + "，" + repeatText
                    );
                } else {
                    messagePushScheduleModel.setChecked(false);
                }
            }
        }
        // Redraws all rows, since any row's checked state may have changed.
        adapter.notifyDataSetChanged();
    }


    /**
     * 加载数据
     */
    private void loadProfile() {
        // Without a camera there is no source id to request.
        if (cameraInfo == null) {
            return;
        }
        showLoading("");
        // The request runs on the io scheduler, is cut off when the activity is destroyed, and
        // delivers on the main thread, where views can be touched.
        DeviceManager.getInstance().getDeviceProfile(cameraInfo.getSrcId())
                .subscribeOn(Schedulers.io())
                .compose(new LifecycleTransformer.Builder().setActivityEvent(ActivityEvent.DESTROY).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile profile) {
                        hideLoading();
                        // A profile without its general section carries no schedule, so it is
                        // reported like a failed request.
                        if (profile != null && profile.getGeneral() != null) {
                            applyProfile(CameraTimeSwitchListActivity.this, profile);
                        } else {
                            showToastFor(CameraTimeSwitchListActivity.this, CameraTimeSwitchListActivity.this.getString(R.string.hekanhu_request_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToastFor(CameraTimeSwitchListActivity.this, CameraTimeSwitchListActivity.this.getString(R.string.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Reads the scheduleTurnOff section of the profile and uses only its first schedule value. An
     * empty or missing list, or an "Off" section status, selects the off row. Otherwise the
     * entry's status, times and repeat fields fill the screen state before refreshSelection runs.
     */
    private void applyProfileSettings(Profile profile) {
        List<ScheduleValue> tempValues = new ArrayList<>();
        General general = profile.getGeneral();
        // A missing link in the schedule chain leaves tempValues as the empty list, which the next
        // check treats as off.
        if (general.getScheduleTurnOff() == null
                || general.getScheduleTurnOff().getSchedules() == null
                || general.getScheduleTurnOff().getSchedules().getValues() == null) {

        } else {
            tempValues = profile.getGeneral().getScheduleTurnOff().getSchedules().getValues();
        }

        if (tempValues == null || tempValues.size() == 0) {
            switchStatus = 0;
        } else {
            // The section status is matched case-sensitively, while the entry status below ignores
            // case.
            boolean equalsOff = (general.getScheduleTurnOff() == null) ? false :
                    Action_Close.equals(general.getScheduleTurnOff().getStatus());

            if (equalsOff) {
                switchStatus = 0;
            } else {
                currentSchedule = tempValues.get(0);
                int repeat = parseIntOrDefault(currentSchedule.getRepeat());
                repeatType = currentSchedule.getRepeatType();
                repeatDays = currentSchedule.getRepeat();
                repeatText = describeRepeat(currentSchedule);
                long startTime = parseLongOrDefault(currentSchedule.getStart());
                // Stored values are seconds; pushSchedule writes them as milliseconds divided by
                // 1000.
                startMillis = startTime * 1000;
                long endTime = parseLongOrDefault(currentSchedule.getEnd());
                endMillis = endTime * 1000;
                if (Action_Close.equalsIgnoreCase(currentSchedule.getStatus())) {
                    switchStatus = 0;
                } else {
                    switchStatus = 1;
                }

                endTimeText = TimeUtils.formatHourMinute(endMillis);
                startTimeText = TimeUtils.formatHourMinute(startMillis);

                // All seven positions are rewritten, so bits 0 to 6 of repeatMask mirror the
                // stored day bits; with Sunday and Saturday true the mask becomes 1 | 64 = 65.
                updateRepeatMask(0, BitFlags.hasBit1(repeat));
                updateRepeatMask(1, BitFlags.hasBit2(repeat));
                updateRepeatMask(2, BitFlags.hasBit4(repeat));
                updateRepeatMask(3, BitFlags.hasBit8(repeat));
                updateRepeatMask(4, BitFlags.hasBit16(repeat));
                updateRepeatMask(5, BitFlags.hasBit32(repeat));
                updateRepeatMask(6, BitFlags.hasBit64(repeat));

            }
        }
        refreshSelection();
    }


    /**
     * Saves a single schedule entry for the given "HH:mm" times and status, replacing the contents
     * of scheduleValues. Before saving, it resets the custom row to its placeholder text and
     * clears the custom values, since a preset now applies.
     */
    private void pushSchedule(String startTime, String endTime, String status) {
        customEndTime = "";
        customStartTime = "";
        for (MessageScheduleModel messagePushScheduleModel : items) {
            if (messagePushScheduleModel.getType() == MessageScheduleModel.Type.CUSTOM) {
                messagePushScheduleModel.setTime(getString(R.string.hardware_sd_device_switch_custom_schedule_setting));
            }
        }
        adapter.notifyDataSetChanged();
        // Yields the next occurrence of the window as epoch milliseconds, start first.
        long[] convertMillis = parseTimeRange(startTime, endTime);
        long convertStartMills = convertMillis[0];
        long convertEndMills = convertMillis[1];

        // Integer division by a minute means the window must be at least two minutes long. For
        // example, 00:00 to 23:59 gives 1439 and is sent, while 08:00 to 08:01 gives 1 and shows
        // the interval error.
        if (Math.abs(convertStartMills - convertEndMills) / (60 * 1000) > 1) {
            ScheduleValue scheduleValue = new ScheduleValue();
            scheduleValue.setStatus(status);
            // Sent as seconds.
            scheduleValue.setStart(String.valueOf(convertStartMills / 1000));
            scheduleValue.setEnd(String.valueOf(convertEndMills / 1000));
            scheduleValue.setRepeatType(String.valueOf(0));
            scheduleValue.setRepeat(String.valueOf(0));

            // A nonzero weekday mask makes the entry weekly (type 2) with the mask as its repeat
            // value; otherwise the entry is a one-off (type 0). The presets set all seven bits
            // first, so they send 127.
            if (repeatMask != 0) {
                scheduleValue.setRepeatType(String.valueOf(2));
                scheduleValue.setRepeat(String.valueOf(repeatMask));
            } else {
                scheduleValue.setRepeatType(String.valueOf(0));
                scheduleValue.setRepeat(String.valueOf(0));
            }
            // The list is emptied so that the saved path holds only this entry.
            if (scheduleValues == null) {
                scheduleValues = new ArrayList<>();
            } else {
                scheduleValues.clear();
            }
            showLoading(getString(R.string.processing));
            scheduleValues.add(0, scheduleValue);

            // Writes the whole list to the scheduleTurnOff path of the device settings, with the
            // same thread and lifecycle handling as loadProfile.
            DeviceManager.getInstance().saveSettingForPath(cameraInfo.getSrcId(), "profile/general/scheduleTurnOff", scheduleValues)
                    .compose(new LifecycleTransformer.Builder().setActivityEvent(ActivityEvent.DESTROY).build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                        @Override
                        public void onNext(EsdRequestResult requestResult) {
                            hideLoading();
                            // A failflag of 0 means success, and the toast then depends on whether
                            // the camera is online; any other flag is appended to the interval
                            // error text.
                            if (requestResult.getFailflag() == 0) {
                                ToastUtil.showShortToastRes(getCameraInfo(CameraTimeSwitchListActivity.this).isOnline() ? R.string.hardware_set_success : R.string.hardware_hemu_next_online);
                            } else {
                                showToastOf(CameraTimeSwitchListActivity.this, getString(R.string.hekanhu_time_interval_error) + requestResult.getFailflag());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            showToastOf(CameraTimeSwitchListActivity.this, getString(R.string.hekanhu_request_error));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            showToast(getString(R.string.hekanhu_time_interval_error));
        }

    }

    /**
     * Anchors both times to today, then moves them to the next upcoming window. If today's start
     * has passed, start moves to tomorrow, and end moves to tomorrow or, when end is not after
     * start, to the day after. If start is still ahead, end stays today when it is later than
     * start and moves to tomorrow otherwise. Example at 10:00: 20:00 to 08:00 gives today 20:00 to
     * tomorrow 08:00, and 08:00 to 20:00 gives tomorrow 08:00 to tomorrow 20:00.
     */
    private long[] parseTimeRange(String startTime, String endTime) {
        long convertStartMills;
        long convertEndMills;
        String startDate = "yyyy-MM-dd HH:mm";
        String longStartTime = TimeUtil.formatNow("yyyy-MM-dd") + " " + startTime;
        String longEndTime = TimeUtil.formatNow("yyyy-MM-dd") + " " + endTime;
        long longStartTimeMills = TimeUtil.parseToMillis(longStartTime, startDate);
        long longEndTimeMills = TimeUtil.parseToMillis(longEndTime, startDate);
        long cuTime = System.currentTimeMillis();
        if (longStartTimeMills < cuTime) {
            if (longStartTimeMills >= longEndTimeMills) {
                longStartTime = formatDate("", 1) + " " + startTime;
                longStartTimeMills = TimeUtil.parseToMillis(longStartTime, startDate);
                convertEndMills = TimeUtil.parseToMillis(formatDate("", 2) + " " + endTime, startDate);
            } else {
                longStartTime = formatDate("", 1) + " " + startTime;
                longStartTimeMills = TimeUtil.parseToMillis(longStartTime, startDate);
                convertEndMills = TimeUtil.parseToMillis(formatDate("", 1) + " " + endTime, startDate);
            }
        } else {
            if (longStartTimeMills < longEndTimeMills) {
                convertEndMills = longEndTimeMills;
            } else {
                convertEndMills = TimeUtil.parseToMillis(formatDate("", 1) + " " + endTime, startDate);
            }
        }
        // The start returned is today's start, or tomorrow's when it had already passed.
        convertStartMills = longStartTimeMills;

        return new long[]{convertStartMills, convertEndMills};
    }

    /**
     * Returns today's date shifted by offsetDay, in the given pattern or in "yyyy-MM-dd" when the
     * pattern is empty. Setting DAY_OF_MONTH past the month's end rolls over on a lenient
     * Calendar, so day 31 plus one lands on the first of the next month.
     */
    private String formatDate(String pattern, int offsetDay) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + offsetDay);
        Date shiftedDate = null;
        try {
            shiftedDate = format.parse(format.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(shiftedDate);
    }


    /**
     * Sets or clears only bit 1 << pos; for example, pos 3 ORs in 8 or clears it with an AND
     * against ~8, leaving other bits untouched.
     */
    private void updateRepeatMask(int pos, boolean isChecked) {

        int targetMask = 1 << pos;
        if (isChecked) {
            repeatMask |= targetMask;
        } else {
            targetMask = ~(targetMask);
            repeatMask &= targetMask;
        }
    }


    /**
     * Static bridges to private members; the anonymous listener and observers above reach the
     * instance state through them, and they add no logic of their own.
     */
    public static CameraInfo getCameraInfo(CameraTimeSwitchListActivity cameraTimeSwitchListActivity) {
        return cameraTimeSwitchListActivity.cameraInfo;
    }

    public static void applyProfile(CameraTimeSwitchListActivity cameraTimeSwitchListActivity, Profile profile) {
        cameraTimeSwitchListActivity.applyProfileSettings(profile);
    }

    public static void showToastFor(CameraTimeSwitchListActivity cameraTimeSwitchListActivity, String msg) {
        cameraTimeSwitchListActivity.showToast(msg);
    }

    /**
     * The click listener uses this to set each weekday bit before a preset is saved.
     */
    public static void setDayChecked(CameraTimeSwitchListActivity cameraTimeSwitchListActivity, int pos, boolean isChecked) {
        cameraTimeSwitchListActivity.updateRepeatMask(pos, isChecked);
    }

    public static ArrayList getItems(CameraTimeSwitchListActivity cameraTimeSwitchListActivity) {
        return cameraTimeSwitchListActivity.items;
    }

    public static String getCustomEndTime(CameraTimeSwitchListActivity cameraTimeSwitchListActivity) {
        return cameraTimeSwitchListActivity.customEndTime;
    }

    public static String getCustomStartTime(CameraTimeSwitchListActivity cameraTimeSwitchListActivity) {
        return cameraTimeSwitchListActivity.customStartTime;
    }

    public static String getRepeatDays(CameraTimeSwitchListActivity cameraTimeSwitchListActivity) {
        return cameraTimeSwitchListActivity.repeatDays;
    }

    public static String getRepeatType(CameraTimeSwitchListActivity cameraTimeSwitchListActivity) {
        return cameraTimeSwitchListActivity.repeatType;
    }

    public static void showToastOf(CameraTimeSwitchListActivity cameraTimeSwitchListActivity, String msg) {
        cameraTimeSwitchListActivity.showToast(msg);
    }

    /**
     * Forwards to pushSchedule for callers that hold an instance.
     */
    public static void saveSchedule(CameraTimeSwitchListActivity cameraTimeSwitchListActivity, String startTime, String endTime, String status) {
        cameraTimeSwitchListActivity.pushSchedule(startTime, endTime, status);
    }

    public static String getDeviceId(CameraTimeSwitchListActivity cameraTimeSwitchListActivity) {
        return cameraTimeSwitchListActivity.deviceId;
    }
}
