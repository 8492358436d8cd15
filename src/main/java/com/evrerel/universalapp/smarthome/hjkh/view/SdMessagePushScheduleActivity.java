/*
 * Lets the user pick a night, day or custom time window, and stores that window in the device
 * profile's scheduleNotSendAlerts entry. getBundleExtras turns the device id into a CameraInfo.
 * initView and initData build the list and its click handler, and each onResume fetches the
 * profile so applyProfile can tick the option matching the first saved schedule. Picking day or
 * night sets every weekday bit in repeatDays and hands fixed HH:mm times to saveSchedule.
 * saveSchedule edits currentSchedule or creates one, converting the times to epoch seconds through
 * resolveTimeRange before sending the whole schedules list. Custom opens a separate screen,
 * passing along the saved values when there are any.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.app.lib.R;
import app.smarthome.util.BitFlags;
import app.smarthome.util.TimeUtils;
import app.ui.widget.ColorItemDecoration;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.TimeUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MessageScheduleModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.MessageScheduleAdapter;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen state is held in fields shared by the click handler, the profile callback and the save
 * methods, all of which run on the main thread because every request observes on
 * AndroidSchedulers.mainThread().
 */
public class SdMessagePushScheduleActivity extends ZBaseActivity {

    private TagLogger logger = TagLogger.getLogger(SdMessagePushScheduleActivity.class.getSimpleName());
    /**
     * Replaced in initData by the three-entry list the adapter is built on; applyProfile toggles
     * checked state on these same objects.
     */
    private ArrayList<MessageScheduleModel> models = new ArrayList<>();
    private MessageScheduleAdapter adapter;
    private RecyclerView scheduleList;
    private ImageView backView;
    private String deviceId;
    private CameraInfo cameraInfo;
    private CompositeDisposable disposables;
    /**
     * Copy of the schedule list read from the profile; it is the payload sent on save, with the
     * schedule being edited at index 0.
     */
    private List<ScheduleValue> schedules;
    /**
     * Index 0 of the loaded or newly created list; null until one exists, which makes saveSchedule
     * create instead of update.
     */
    private ScheduleValue currentSchedule;

    /**
     * Defaults passed nowhere until a schedule is loaded; after applyProfile they hold the saved
     * start and end formatted as HH:mm.
     */
    private String startText = "08:00";
    private String endText = "20:00";
    private String repeatText = "";
    /**
     * Milliseconds derived from the stored epoch-second strings; -1000 if a stored value is empty
     * or not a number.
     */
    private long endMillis;
    private long startMillis;
    /**
     * 0 when the profile had no schedules, 1 otherwise; decides whether the custom screen receives
     * the saved values.
     */
    private int hasSchedules;

    /**
     * Weekday bitmask with Sunday at bit 0, built by setDayFlag and written as the repeat value
     * when non-zero.
     */
    private int repeatDays = 0;

    /**
     * The device id travels under "extra_device_id", the key getBundleExtras reads back.
     */
    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, SdMessagePushScheduleActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_message_push_schedule;
    }

    @Override
    public View getLoadingTargetView() {
        // Null means this screen supplies no view for the base class to use as a loading target.
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // initView must run first because initData attaches the adapter to scheduleList, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // finish() only requests closing, so execution continues past each check; cameraInfo may
        // stay null when no camera matches.
        deviceId = extras.getString("extra_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }

        // loadProfile later reads its source id, so the lookup result is required for every
        // profile fetch.
        cameraInfo = DeviceManager.getInstance().findCameraBySrcId(deviceId);
        if (cameraInfo == null) {
            finish();
        }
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
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the custom screen re-reads the profile and
        // refreshes the ticks; it relies on disposables created in initData.
        loadProfile();
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // clear() disposes pending requests so their callbacks do not touch the screen after
            // it is destroyed.
            disposables.clear();
        }
        super.onDestroy();
    }

    private void initData() {

        disposables = new CompositeDisposable();

        if (schedules == null) {
            schedules = new ArrayList<>();
        }

        // Order here fixes list positions: 0 night, 1 day, 2 custom, which onItemClick maps back
        // through models.get(position).
        models = new ArrayList<MessageScheduleModel>() {{
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_night),
                    getString(R.string.hardware_sd_time_item_3), MessageScheduleModel.Type.NIGHT));
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_day),
                    getString(R.string.hardware_sd_time_item_2), MessageScheduleModel.Type.DAY));
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_custom),
                    getString(R.string.hardware_sd_time_item_custom), MessageScheduleModel.Type.CUSTOM));
        }};
        adapter = new MessageScheduleAdapter(models);
        scheduleList.setAdapter(adapter);
        adapter.setListener(new MessageScheduleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                MessageScheduleModel.Type type = models.get(position).getType();

                if (type == MessageScheduleModel.Type.CUSTOM) {
                    // With a saved schedule, currentSchedule was set by applyProfile, so its
                    // repeat fields and the formatted startText/endText can be forwarded.
                    if (hasSchedules == 0) {
                        // 跳转到手动设置
                        SdMessagePushScheduleCustomActivity.startForDevice(SdMessagePushScheduleActivity.this, deviceId);
                    } else {
                        // 跳转到手动设置并将已保存的参数传过去
                        SdMessagePushScheduleCustomActivity.startWithSchedule(
                                SdMessagePushScheduleActivity.this
                                , deviceId, startText, endText, currentSchedule.getRepeat(), currentSchedule.getRepeatType());
                    }
                } else if (type == MessageScheduleModel.Type.DAY) {

                    // Bits 0 to 6 are ORed into repeatDays, giving 127, so the save writes repeat
                    // type 2 with all seven days.
                    for (int i = 0; i < 7; i++) {
                        setDayFlag(i, true);
                    }

                    saveSchedule("08:00", "20:00", "On");

                } else if (type == MessageScheduleModel.Type.NIGHT) {

                    for (int i = 0; i < 7; i++) {
                        setDayFlag(i, true);
                    }

                    // Start later than end; resolveTimeRange moves the end to the next day, so
                    // 20:00 to 08:00 spans 12 hours.
                    saveSchedule("20:00", "08:00", "On");
                }
            }
        });
    }

    private void loadProfile() {
        // Fetches on the io scheduler and delivers on the main thread; a null profile, or one with
        // no general section, counts as an error.
        disposables.add(DeviceManager.getInstance()
                .getDeviceProfile(cameraInfo.getSrcId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile profile) {
                        if(profile == null || profile.getGeneral() == null) {
                            showToast(getString(R.string.hekanhu_request_error));
                            return;
                        }

                        applyProfile(profile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(getString(R.string.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void applyProfile(Profile profile) {

        // Each level of the alerts path is null-checked, so a missing level leaves the list empty
        // and takes the no-schedule branch.
        List<ScheduleValue> list = new ArrayList<>();
        if (profile.getAlerts() != null && profile.getAlerts().getScheduleNotSendAlerts() != null) {
            if (profile.getAlerts().getScheduleNotSendAlerts().getSchedules() != null) {
                if (profile.getAlerts().getScheduleNotSendAlerts().getSchedules().getValues() != null) {
                    list = profile.getAlerts().getScheduleNotSendAlerts().getSchedules().getValues();
                }
            }
        }

        if (list == null || list.size() == 0) {
            hasSchedules = 0;

            for (MessageScheduleModel model : models) {
                // Ticks only an ALL_DAY entry; none of the three types built in initData is
                // ALL_DAY, so every entry ends up unchecked.
                model.setChecked((model.getType() == MessageScheduleModel.Type.ALL_DAY));
            }

        } else {
            // 查看已保存的数据 清除原有的选择 并标记
            hasSchedules = 1;
            schedules = new ArrayList<>(list);
            // Only the first saved schedule drives the display; any others stay in schedules and
            // are sent back unchanged on save.
            currentSchedule = list.get(0);
            parseIntSafe(currentSchedule.getRepeat());
            // Stored values are epoch seconds in strings, hence the factor of 1000; for example
            // "1700000000" becomes 1700000000000 ms.
            endMillis = parseLongSafe(currentSchedule.getEnd()) * 1000;
            startMillis = parseLongSafe(currentSchedule.getStart()) * 1000;
            repeatText = describeRepeat(currentSchedule);
            startText = TimeUtils.formatHourMinute(startMillis);
            endText = TimeUtils.formatHourMinute(endMillis);

            // Matches the fixed day preset by comparing formatted text, including the repeat
            // description against the R.string.everyday resource.
            if (startText.equals("08:00") && endText.equals("20:00") && repeatText.equals(getString(R.string.everyday))) {

                for (MessageScheduleModel model : models) {
                    model.setChecked(model.getType() == MessageScheduleModel.Type.DAY);
                }

            } else if (startText.equals("20:00") && endText.equals("08:00") && repeatText.equals(getString(R.string.everyday))) {

                for (MessageScheduleModel model : models) {
                    model.setChecked(model.getType() == MessageScheduleModel.Type.NIGHT);
                }

            } else {

                for (MessageScheduleModel model : models) {
                    if (model.getType() == MessageScheduleModel.Type.CUSTOM) {
                        model.setChecked(true);
                        // String order equals time order for equal-width HH:mm text: 22:00 to
                        // 06:00 gives end not greater than start, so the label reads
                        // "22:00-次日06:00" followed by the repeat text.
                        if (endText.compareTo(startText) > 0) {
                            model.setTime(startText + "-" + endText + "，" + repeatText);
                        } else {
                            model.setTime(startText + "-次日" + endText + "，" + repeatText);
                        }
                    } else {
                        model.setChecked(false);
                    }
                }
            }
        }

        // The models were changed in place, so a full refresh redraws every tick and the custom
        // label.
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the repeat type to text: 0 once, 1 every day, 2 a weekday list from the repeat bitmask,
     * 3 monthly; any other value, including -1 from a parse failure, gives an empty string.
     */
    private String describeRepeat(ScheduleValue schedule) {
        int repeatType = parseIntSafe(schedule.getRepeatType());
        int repeatDays = parseIntSafe(schedule.getRepeat());
        List<String> weekList = new ArrayList<>();

        if (repeatType == 0) {
            return getString(R.string.hekanhu_setting_timing_only_once);
        } else if (repeatType == 1) {
            return getString(R.string.everyday);
        } else if (repeatType == 2) {
            boolean hasDate = false;
            StringBuilder day = new StringBuilder();
            // Bit value 1 is Sunday, and each following power of two is the next day up to 64 for
            // Saturday, matching the bit positions setDayFlag sets.
            if (BitFlags.hasBit1(repeatDays)) {
                day.append(getString(R.string.hekanhu_sunday));
                weekList.add("0");
                hasDate = true;
            }

            if (BitFlags.hasBit2(repeatDays)) {
                if (hasDate) {
                    day.append(" ");
                }
                day.append(getString(R.string.hekanhu_monday));
                weekList.add("1");
                hasDate = true;
            }

            if (BitFlags.hasBit4(repeatDays)) {
                if (hasDate) {
                    day.append(" ");
                }
                day.append(getString(R.string.hekanhu_tuesday));
                weekList.add("2");
                hasDate = true;
            }

            if (BitFlags.hasBit8(repeatDays)) {
                if (hasDate) {
                    day.append(" ");
                }
                day.append(getString(R.string.hekanhu_wednesday));
                weekList.add("3");
                hasDate = true;
            }

            if (BitFlags.hasBit16(repeatDays)) {
                if (hasDate) {
                    day.append(" ");
                }
                day.append(getString(R.string.hekanhu_thursday));
                weekList.add("4");
                hasDate = true;
            }

            if (BitFlags.hasBit32(repeatDays)) {
                if (hasDate) {
                    day.append(" ");
                }
                day.append(getString(R.string.hekanhu_friday));
                weekList.add("5");
                hasDate = true;
            }

            if (BitFlags.hasBit64(repeatDays)) {
                if (hasDate) {
                    day.append(" ");
                }
                day.append(getString(R.string.hekanhu_saturday));
                weekList.add("6");
                hasDate = true;
            }

            if (hasDate) {
                // The "every week" prefix goes in front only when at least one day bit was found;
                // with no bits the text falls back to the once string.
                day.insert(0, getString(R.string.hekanhu_setting_timing_every_week) + " ");
            } else {
                day.append(getString(R.string.hekanhu_setting_timing_only_once));
            }

            // Exactly Monday to Friday, for example repeat 62 = 2+4+8+16+32, collapses to the
            // weekdays string.
            if (weekList.size() == 5 && !weekList.contains("6") && !weekList.contains("0")) {
                return getString(R.string.hekanhu_weekdays);
            }

            // All seven bits, repeat 127, collapse to the every-day string instead of listing each
            // day.
            if (weekList.size() == 7) {
                return getString(R.string.hekanhu_everyday);
            }

            return day.toString();
        } else if (repeatType == 3) {
            return getString(R.string.hekanhu_setting_timing_month);
        }

        return "";
    }

    /**
     * Returns -1 for empty or non-numeric input instead of throwing, so callers treat bad data as
     * an unknown type.
     */
    private int parseIntSafe(String repeatType) {
        if (TextUtils.isEmpty(repeatType)) {
            return -1;
        }
        try {
            return Integer.parseInt(repeatType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same contract as parseIntSafe but for long values, returning -1 on empty or unparsable text.
     */
    private long parseLongSafe(String end) {
        if (TextUtils.isEmpty(end)) {
            return -1;
        }
        try {
            return Long.parseLong(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void initView() {
        backView = findViewById(R.id.iv_back);
        scheduleList = findViewById(R.id.rv_schedule);
        scheduleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adds a half-dp divider in the hardware_lincor2 color, with 16 dp passed as an extra
        // layout argument.
        scheduleList.addItemDecoration(new ColorItemDecoration(this, 1,
                DisplayUtil.dpToPx(this, 0.5f), R.color.hardware_lincor2, 0, 1,
                DisplayUtil.dpToPx(this, 16f)));

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * currentSchedule decides the path: an existing schedule is edited in place, otherwise a new
     * one is inserted.
     */
    private void saveSchedule(String start, String end, String status) {
        if (currentSchedule != null) {
            updateSchedule(start, end, status);
        } else {
            createSchedule(start, end, status);
        }
    }

    private void updateSchedule(String start, String end, String status) {
        showLoading(getString(R.string.processing));

        // Returns epoch milliseconds for the next occurrence of start and an end after it, so the
        // stored window lies in the future.
        long[] ms = resolveTimeRange(start, end);
        long s = ms[0];
        long e = ms[1];

        // 时间间隔至少2分钟
        if (Math.abs(s - e) / (60 * 1000) > 1) {
            // currentSchedule is the same object held at index 0 of schedules, because the
            // ArrayList copy made in applyProfile holds the same element references, so these
            // setters change the list that is sent.
            currentSchedule.setStart(String.valueOf(s / 1000));
            currentSchedule.setEnd(String.valueOf(e / 1000));
            currentSchedule.setRepeatType(String.valueOf(0));
            currentSchedule.setRepeat(String.valueOf(0));

            // A zero bitmask saves repeat type 0, and any set bit saves repeat type 2 with the
            // mask as the repeat value.
            if (repeatDays == 0) {
                currentSchedule.setRepeatType(String.valueOf(0));
                currentSchedule.setRepeat(String.valueOf(0));
            } else {
                currentSchedule.setRepeatType(String.valueOf(2));
                currentSchedule.setRepeat(String.valueOf(repeatDays));
            }

            currentSchedule.setStatus(status);

            // An "Off" status sends a null list for the path instead of the schedules.
            if ("Off".equals(status)) {
                schedules = null;
            }

            disposables.add(DeviceManager.getInstance()
                    .saveSettingForPath(deviceId, "profile/alerts/scheduleNotSendAlerts", schedules)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                        @Override
                        public void onNext(EsdRequestResult result) {
                            // A failflag of 0 counts as success, and any other value shows the
                            // generic request error; the loading view closes in onComplete or
                            // onError.
                            if (result.getFailflag() == 0) {
                                ToastUtil.showShortMessage(getString(R.string.hardware_sd_time_schedule_success));
                            } else {
                                showToast(getString(R.string.hekanhu_request_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            logger.debug("==" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    }));


        } else {
            hideLoading();
            showToast(getString(R.string.hekanhu_time_interval_error));
        }
    }

    private long[] resolveTimeRange(String start, String end) {

        // Both times are first anchored to today's date in the device time zone, using minute
        // precision.
        long s = TimeUtil.parseToMillis(TimeUtil.formatNow("yyyy-MM-dd") + " " + start, "yyyy-MM-dd HH:mm");
        long e = TimeUtil.parseToMillis(TimeUtil.formatNow("yyyy-MM-dd") + " " + end, "yyyy-MM-dd HH:mm");

        // Example at 21:00 now: start 08:00 is past and before end 20:00, so both move to
        // tomorrow; start 20:00 with end 08:00 moves to tomorrow 20:00 and the day after at 08:00.
        if (s < System.currentTimeMillis()) {
            if (s >= e) {
                s = TimeUtil.parseToMillis(formatDate("", 1) + " " + start, "yyyy-MM-dd HH:mm");
                e = TimeUtil.parseToMillis(formatDate("", 2) + " " + end, "yyyy-MM-dd HH:mm");
            } else {
                s = TimeUtil.parseToMillis(formatDate("", 1) + " " + start, "yyyy-MM-dd HH:mm");
                e = TimeUtil.parseToMillis(formatDate("", 1) + " " + end, "yyyy-MM-dd HH:mm");
            }
        } else {
            // Start still ahead today but not before end, such as 20:00 to 08:00 at 10:00, keeps
            // today's start and moves the end to tomorrow.
            if (s >= e) {
                e = TimeUtil.parseToMillis(formatDate("", 1) + " " + end, "yyyy-MM-dd HH:mm");
            }
        }

        return new long[]{s, e};
    }

    private void createSchedule(String start, String end, String status) {
        showLoading(getString(R.string.processing));

        //1.计算时间 跨天问题
        //2.type设置

        long[] ms = resolveTimeRange(start, end);
        long s = ms[0];
        long e = ms[1];

        // 时间间隔至少2分钟
        if (Math.abs(s - e) / (60 * 1000) > 1) {
            // Start and end are saved as epoch seconds, truncating the milliseconds, in the same
            // form applyProfile reads back.
            ScheduleValue value = new ScheduleValue();
            value.setStatus(status);
            value.setStart(String.valueOf(s / 1000));
            value.setEnd(String.valueOf(e / 1000));
            value.setRepeatType(String.valueOf(0));
            value.setRepeat(String.valueOf(0));

            if (repeatDays == 0) {
                value.setRepeatType(String.valueOf(0));
                value.setRepeat(String.valueOf(0));
            } else {
                value.setRepeatType(String.valueOf(2));
                value.setRepeat(String.valueOf(repeatDays));
            }

            if (schedules == null) {
                schedules = new ArrayList<>();
            }

            // Inserting at index 0 makes the new schedule the one applyProfile reads as
            // list.get(0), and later saves update it instead of creating another.
            currentSchedule = value;
            schedules.add(0, value);
            if ("Off".equals(status)) {
                schedules = null;
            }

            disposables.add(DeviceManager.getInstance()
                    .saveSettingForPath(deviceId, "profile/alerts/scheduleNotSendAlerts", schedules)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                        @Override
                        public void onNext(EsdRequestResult result) {
                            if (result.getFailflag() == 0) {
                                ToastUtil.showShortMessage(getString(R.string.hardware_sd_time_schedule_success));
                            } else {
                                showToast(getString(R.string.hekanhu_request_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only hides the loading view on failure; unlike the update path,
                            // nothing is logged or shown.
                            hideLoading();
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    }));


        } else {
            hideLoading();
            showToast(getString(R.string.hekanhu_time_interval_error));
        }
    }

    /**
     * 添加/移除周期
     */
    private void setDayFlag(int day, boolean hasFlag) {
        if (hasFlag) {
            // Example: day 3 with repeatDays 1 gives 1 | 8 = 9; the else branch clears the same
            // bit with an inverted mask.
            repeatDays = (1 << day) | repeatDays;
        } else {
            repeatDays = (repeatDays & (~(1 << day)));
        }
    }

    private String formatDate(String format, int addDay) {
        // An empty format defaults to yyyy-MM-dd, the date part that resolveTimeRange concatenates
        // with HH:mm.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so adding past the month's last day rolls into the next
        // month, for example the 31st plus 1 becomes the 1st.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + addDay);
        date = null;
        try {
            // Formatting and re-parsing drops the time of day; if parsing failed, date would stay
            // null for the final format call.
            date = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(date);
    }
}
