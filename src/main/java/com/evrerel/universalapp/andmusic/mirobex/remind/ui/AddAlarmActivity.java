/*
 * Lets the user create, edit or delete one alarm: two number pickers choose the hour and minute,
 * and a repeat choice plus a date, week mask, day of month or month-day decide when it fires.
 * Launch extras select add mode (type "1") or edit mode with an AlarmInfo, and initData seeds the
 * shared state from one or the other. Picker callbacks and EventBus events posted by the repeat
 * and date dialogs then update that state, and the save tap turns it into a request. That request
 * goes to an HTTP endpoint when the speaker session is enabled and through AlarmRepository
 * otherwise, and on success it posts a PreviousEvent and finishes.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.image.glide.AlarmRepository;
import app.speaker.assistant.dialog.DeleteDeviceDialog;
import app.music.event.BatchEvent;
import app.music.event.CountEvent;
import app.music.event.ListEvent;
import app.music.event.PairEvent;
import app.music.event.PreviousEvent;
import app.music.event.TitleEvent;
import app.andmusic.remind.ui.RepeatDialogFragment;
import app.andmusic.remind.ui.RepeatEndDialog;
import app.andmusic.remind.ui.RepeatEndDialogFragment;
import app.speaker.session.SpeakerSessionManager;
import app.util2.DateUtils3;
import app.util2.RepeatUtils;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.Days;
import com.evrerel.universalapp.andmusic.widget.NumberPickerView;

import app.ui.mvp.BaseDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAlarmActivity extends MiroBexBaseMusicActivity implements NumberPickerView.OnValueChangeListener {


    /**
     * Created eagerly so isVisible() in onClick can be called before any dialog has been shown;
     * each open replaces it with a fresh instance.
     */
    private RepeatDialogFragment repeatDialog = RepeatDialogFragment.newInstance("2", null);

    /**
     * Defaults sent with every save even when the repeat type does not use them; monthCfg is
     * zero-padded before sending, so "2" and "02" go out the same.
     */
    private String monthCfg = "02";
    private String yearCfg = "01-01";

    /**
     * "1" means add mode; any other value, including null, is treated as edit mode by initData and
     * onClick.
     */
    private String alarmType;
    private AlarmInfo alarmInfo;

    public NumberPickerView pickerHour;
    public NumberPickerView pickerMinute;
    public TextView repeatTv;
    public TextView deleteAlarm;
    public TextView preservationAlarm;
    public TextView remindingDateTv;
    public TextView selectorTime;
    public RelativeLayout remindingDate;
    public RelativeLayout remindingFrequency;


    /**
     * Today's date parts, captured once in initData. currentMonth is kept as a two-digit string
     * because it is concatenated into dateValue and also parsed back to an int.
     */
    private int currentYear;
    private String currentMonth;
    private int currentDay;
    private String todayDate;
    /**
     * Hour and minute as two-digit strings, joined into the displayed time and into alarmTime on
     * save.
     */
    private String hourValue;
    private String minuteValue;

    /**
     * dateCfg and alarmTime are filled in onClick just before addAlarm or updateAlarm reads them;
     * endDate comes from the single-date event.
     */
    private String endDate;
    private String alarmTime;
    private String dateCfg;
    private String weekCfg;

    /**
     * selectedDays is the date handed to the date dialogs; defaultDays is the fallback taken from
     * dayList when no date has been chosen yet.
     */
    private List<Days> dayList;
    private Days selectedDays;
    private Days defaultDays;
    /**
     * Zero-based repeat choice, 0 single through 4 yearly, one less than AlarmInfo's repeat type
     * and the value sent on save. For example, a stored type 3 becomes 2 here and is sent back as
     * 3.
     */
    private int repeatType;
    /**
     * Start date as "year-month-day" text. Every path that sets it also makes sure selectedDays
     * exists, which the date-row click relies on.
     */
    private String dateValue;


    /**
     * Looks up views and routes both pickers to onValueChange and the four rows and buttons to
     * onClick. It must run before initData, which writes into these views.
     */
    private void initViews() {
        pickerHour = findViewById(AppResources.IdRes.picker_hour);
        preservationAlarm = findViewById(AppResources.IdRes.preservation_alarm);
        pickerMinute = findViewById(AppResources.IdRes.picker_minute);
        selectorTime = findViewById(AppResources.IdRes.selector_time);
        repeatTv = findViewById(AppResources.IdRes.repeat_tv);
        remindingDateTv = findViewById(AppResources.IdRes.reminding_date_tv);
        remindingDate = findViewById(AppResources.IdRes.reminding_date);
        remindingFrequency = findViewById(AppResources.IdRes.reminding_frequency);
        deleteAlarm = findViewById(AppResources.IdRes.delete_alarm);

        initToolBarWithTitle();

        pickerHour.setOnValueChangedListener(AddAlarmActivity.this);
        pickerMinute.setOnValueChangedListener(AddAlarmActivity.this);

        remindingDate.setOnClickListener(this);
        remindingFrequency.setOnClickListener(this);
        deleteAlarm.setOnClickListener(this);
        preservationAlarm.setOnClickListener(this);

    }

    /**
     * Seeds state from the current time in add mode, or from alarmInfo in edit mode. In edit mode
     * alarmTime must look like "<date> HH:mm...", because the part after the first space is split
     * on ":" for hour and minute; a missing space or colon throws. If alarmInfo is null the method
     * returns after setting only the title, leaving pickers and values unset.
     */
    private void initData() {
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        int currentHour = gc.get(Calendar.HOUR_OF_DAY);
        int currentMinute;
        currentYear = gc.get(Calendar.YEAR);
        currentMonth = String.valueOf((gc.get(Calendar.MONTH) + 1));
        currentDay = gc.get(Calendar.DAY_OF_MONTH);
        currentMinute = gc.get(Calendar.MINUTE);
        if ("13".equals(currentMonth)) {
            currentMonth = "12";
        }
        // padZero turns a one-digit month such as "7" into "07".
        currentMonth = padZero(currentMonth);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        todayDate = formatter.format(new Date(System.currentTimeMillis()));
        // Add mode: pickers start at the current time, and the delete button is hidden because
        // there is nothing to delete yet.
        if ("1".equals(alarmType)) {
            setupPicker(pickerHour, 0, 23, currentHour);
            setupPicker(pickerMinute, 0, 59, currentMinute);
            hourValue = padZero(String.valueOf(currentHour));
            minuteValue = padZero(String.valueOf(currentMinute));
            selectorTime.setText(hourValue + ":" + minuteValue);

            deleteAlarm.setVisibility(View.GONE);
            repeatTv.setText("单次");

            remindingDateTv.setText(todayDate);
            titleText.setText("添加闹钟");
        } else {
            titleText.setText("设置闹钟");
            if (alarmInfo == null) {
                return;
            }
            String[] split = alarmInfo.getAlarmTime().split(" ");
            selectedDays = new Days();

            // First pass derives dateValue and selectedDays from the stored configuration; daily
            // and weekly alarms need no date. For monthly (type 4) a stored monthCfg of "5" gives
            // "<year>-<month>-05" in the current month; for yearly (type 5) a yearCfg of "01-01"
            // gives "<year>-01-01".
            switch (alarmInfo.getRepeatType()) {
                case 1:
                    if (alarmInfo.getAlarmDate() != null) {
                        String[] timeList = alarmInfo.getAlarmDate().split(" ");
                        dateValue = timeList[0];
                    }
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    // This local shadows the monthCfg field, which is only assigned further down.
                    String monthCfg = alarmInfo.getMonthCfg();
                    monthCfg = padZero(monthCfg);
                    dateValue = currentYear + "-" + currentMonth + "-" + monthCfg;
                    selectedDays.setYear(currentYear);
                    selectedDays.setMonth(Integer.valueOf(currentMonth));
                    selectedDays.setDay(Integer.valueOf(monthCfg));
                    break;
                case 5:
                    String yearCfg = alarmInfo.getYearCfg();
                    dateValue = currentYear + "-" + yearCfg;
                    selectedDays.setYear(currentYear);
                    List<String> strings = DateUtils3.splitMonthDay(yearCfg);
                    selectedDays.setMonth(Integer.valueOf(strings.get(0)));
                    selectedDays.setDay(Integer.valueOf(strings.get(1)));
                    break;
                default:
                    break;
            }

            // split[1] is the time portion of alarmTime.
            String[] timeParts = split[1].split(":");
            hourValue = timeParts[0];
            minuteValue = timeParts[1];
            selectorTime.setText(hourValue + ":" + minuteValue);
            setupPicker(pickerHour, 0, 23, Integer.valueOf(hourValue));
            setupPicker(pickerMinute, 0, 59, Integer.valueOf(minuteValue));

            // Copies the configuration into fields, substituting the same defaults the fields
            // start with when a value is empty, so saving an edited alarm sends non-empty week,
            // month and year values.
            weekCfg = alarmInfo.getWeekCfg();
            if (!StringUtils.isEmpty(alarmInfo.getMonthCfg())) {
                String monthCfg = alarmInfo.getMonthCfg();
                this.monthCfg = monthCfg;
            } else {
                this.monthCfg = "02";
            }

            if (!StringUtils.isEmpty(alarmInfo.getYearCfg())) {
                String yearCfg = alarmInfo.getYearCfg();
                this.yearCfg = yearCfg;
            } else {
                this.yearCfg = "01-01";
            }

            if (StringUtils.isEmpty(weekCfg)) {
                weekCfg = "0000000";
            }
            if (StringUtils.isEmpty(this.monthCfg)) {
                this.monthCfg = "1";
            }
            if (StringUtils.isEmpty(this.yearCfg)) {
                this.yearCfg = "01-01";
            }


            // Converts the one-based stored type to the zero-based field.
            repeatType = alarmInfo.getRepeatType() - 1;
            // Second pass sets the date row label for each type; daily alarms hide the row
            // instead.
            switch (alarmInfo.getRepeatType()) {
                case 1:
                    if (alarmInfo.getAlarmDate() != null) {
                        String[] timeList = alarmInfo.getAlarmDate().split(" ");
                        remindingDateTv.setText(DateUtils3.reformatDate(timeList[0], "yyyy年MM月dd日"));
                    }
                    break;
                case 2:
                    remindingDate.setVisibility(View.GONE);
                    break;
                case 3:
                    remindingDateTv.setText(RepeatUtils.weekMaskLabel(weekCfg));
                    break;
                case 4:
                    remindingDateTv.setText(alarmInfo.getMonthCfg() + "日");
                    break;
                case 5:
                    remindingDateTv.setText(DateUtils3.formatMonthDay(alarmInfo.getYearCfg()));
                    break;
                default:
                    break;
            }
            repeatTv.setText(RepeatUtils.repeatTypeLabel(alarmInfo.getRepeatType()));
        }

    }

    private void setupPicker(NumberPickerView picker, int min, int max, int number) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(number);
    }

    /**
     * Add-mode entry point; type is read back in onCreate as alarmType.
     */
    public static void startAdd(Activity activity, String type) {
        Intent intent = new Intent(activity, AddAlarmActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Edit-mode entry point; alarmInfo is read back in onCreate with getSerializableExtra.
     */
    public static void startEdit(Activity activity, String type, AlarmInfo alarmInfo) {
        Intent intent = new Intent(activity, AddAlarmActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("alarmInfo", alarmInfo);
        activity.startActivity(intent);
    }

    /**
     * Creates an alarm. onClick must already have set alarmTime and dateCfg, which the HTTP path
     * sends; the repository path uses startTime and endTime instead. On failure the description is
     * shown as a toast and the activity stays open.
     */
    private void addAlarm(int repeatType, String startTime, String endTime) {
        // The same endpoint serves add, update and delete, told apart by actionType: "1" here, "2"
        // in updateAlarm and "3" in initActionBar.
        final String method = "appservice/alarmClock/setAlarmClock";
        monthCfg = padZero(monthCfg);
        // weekCfg stays null in add mode until a week-mask event or the weekly choice sets it.
        if (weekCfg == null) {
            weekCfg = "0000000";
        }
        // The speaker session flag chooses between posting directly to the service and going
        // through AlarmRepository.
        if (SpeakerSessionManager.getInstance().isEnabled()) {
            Map<String, String> map = new HashMap<>();
            map.put("actionType", "1");
            map.put("repeatType", String.valueOf(repeatType));
            map.put("alarmTime", alarmTime);
            map.put("dateCfg", dateCfg);
            map.put("weekCfg", weekCfg);
            map.put("monthCfg", monthCfg);
            map.put("yearCfg", yearCfg);
            AndMusicHttpCallFactory.creater().doPost(method, map, Object.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<Object> result, String message) {
                            new PreviousEvent().post2();
                            finish();
                        }

                        @Override
                        public void onFailed(String returnCode, String desc) {
                            SmartHomeUtil.showToast(desc);
                        }

                    });
        } else {
            AlarmRepository.addAlarm(String.valueOf(repeatType), startTime, endTime,
                    weekCfg, monthCfg, yearCfg, this, new AndMusicObserver<AndMusicHttpResult>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult result, String message) {
                            new PreviousEvent().post2();
                            finish();
                        }

                        @Override
                        public void onFailed(String returnCode, String desc) {
                            SmartHomeUtil.showToast(desc);
                        }

                    });
        }
    }

    /**
     * Works like addAlarm but targets the alarm identified by alarmInfo's seq, sent as alarmId;
     * does nothing if alarmInfo is null.
     */
    private void updateAlarm(int repeatType, String startTime, String endTime) {
        monthCfg = padZero(monthCfg);
        if (alarmInfo != null) {
            if (SpeakerSessionManager.getInstance().isEnabled()) {
                String method = "appservice/alarmClock/setAlarmClock";
                Map<String, String> map = new HashMap<>();
                map.put("alarmId", "" + alarmInfo.getSeq());
                map.put("actionType", "2");
                map.put("repeatType", String.valueOf(repeatType));
                map.put("alarmTime", alarmTime);
                map.put("dateCfg", dateCfg);
                map.put("weekCfg", weekCfg);
                map.put("monthCfg", monthCfg);
                map.put("yearCfg", yearCfg);
                AndMusicHttpCallFactory.creater().doPost(method, map, Object.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                            @Override
                            public void onSuccess(AndMusicHttpResult<Object> result, String message) {
                                new PreviousEvent().post2();
                                finish();
                            }

                            @Override
                            public void onFailed(String returnCode, String desc) {
                                SmartHomeUtil.showToast(desc);
                            }

                        });
            } else {
                AlarmRepository.updateAlarm("" + alarmInfo.getSeq(),
                        String.valueOf(repeatType), startTime, startTime,
                        weekCfg, monthCfg, yearCfg, AddAlarmActivity.this, new AndMusicObserver<AndMusicHttpResult>() {
                            @Override
                            public void onSuccess(AndMusicHttpResult result, String message) {
                                new PreviousEvent().post2();
                                finish();
                            }

                            @Override
                            public void onFailed(String returnCode, String desc) {
                                SmartHomeUtil.showToast(desc);
                            }

                        });
            }


        }
    }

    /**
     * Left-pads a one-character string with "0", e.g. "5" becomes "05"; longer strings pass
     * through unchanged. Input must be non-null.
     */
    private String padZero(String month) {
        if (month.length() < 2) {
            return "0" + month;
        }
        return month;
    }

    /**
     * Deletes the edited alarm with actionType "3" or AlarmRepository.deleteAlarm, and finishes on
     * success; does nothing when alarmInfo is null, as in add mode.
     */
    private void initActionBar() {
        if (alarmInfo != null) {
            if (SpeakerSessionManager.getInstance().isEnabled()) {
                String path = "appservice/alarmClock/setAlarmClock";
                Map<String, String> map = new HashMap<>();
                map.put("alarmId", "" + alarmInfo.getSeq());
                map.put("actionType", "3");
                AndMusicHttpCallFactory.creater().doPost(path, map, Object.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                            @Override
                            public void onSuccess(AndMusicHttpResult<Object> result, String message) {
                                new PreviousEvent().post2();
                                finish();
                            }

                            @Override
                            public void onFailed(String returnCode, String desc) {
                                SmartHomeUtil.showToast(desc);
                            }

                        });
            } else {
                AlarmRepository.deleteAlarm("" + alarmInfo.getSeq(), AddAlarmActivity.this, new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult result, String message) {
                        new PreviousEvent().post2();
                        finish();
                    }

                    @Override
                    public void onFailed(String returnCode, String desc) {
                        SmartHomeUtil.showToast(desc);
                    }

                });
            }

        }
    }

    /**
     * Confirmation dialog: cancel only dismisses it, while delete starts the deletion. If deletion
     * fails, the dialog stays open and a toast shows the reason.
     */
    private void showDeleteDialog() {
        String content = getString(AppResources.StringRes.delete_alarm_content);
        final DeleteDeviceDialog dialog = new DeleteDeviceDialog(AddAlarmActivity.this, content);
        TextView cancel = dialog.findViewById(AppResources.IdRes.cancel);
        TextView delete = dialog.findViewById(AppResources.IdRes.delete);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initActionBar();
            }
        });
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Changes reported off the main thread are ignored, since the handler writes to
        // selectorTime.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Any picker other than the minute picker is treated as the hour picker.
            if (picker.equals(pickerMinute)) {
                minuteValue = padZero(String.valueOf(newVal));
            } else {
                hourValue = padZero(String.valueOf(newVal));
            }
            selectorTime.setText(hourValue + ":" + minuteValue);
        }
    }

    /**
     * Receives a seven-character mask. An all-zero mask only relabels the date row; an all-ones
     * mask switches the alarm to daily (repeatType 1) and hides the date row; anything else is
     * labelled through RepeatUtils.weekMaskLabel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(TitleEvent event) {
        weekCfg = event.getTitle();
        if ("0000000".equals(weekCfg)) {
            remindingDateTv.setText("单次");
        } else if ("1111111".equals(weekCfg)) {
            repeatTv.setText("每天");
            remindingDate.setVisibility(View.GONE);
            repeatType = 1;
        } else {
            remindingDateTv.setText(RepeatUtils.weekMaskLabel(weekCfg));
        }
    }

    /**
     * Monthly day choice: first is the day of month, which must parse as an integer, and second is
     * the label to show. dateValue becomes "<year>-<month>-<day>" in the current month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(PairEvent event) {
        monthCfg = event.getFirst();
        if (selectedDays == null) {
            selectedDays = new Days();
        }
        selectedDays.setYear(currentYear);
        selectedDays.setMonth(Integer.valueOf(currentMonth));
        selectedDays.setDay(Integer.valueOf(monthCfg));
        dateValue = currentYear + "-" + currentMonth + "-" + monthCfg;
        remindingDateTv.setText(event.getSecond());
    }

    /**
     * Yearly choice: items are month then day, stored in yearCfg as "month-day" and appended to
     * the current year for dateValue; both must parse as integers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(BatchEvent event) {
        List<String> result = event.getItems();
        yearCfg = result.get(0) + "-" + result.get(1);
        if (selectedDays == null) {
            selectedDays = new Days();
        }
        selectedDays.setYear(currentYear);
        selectedDays.setMonth(Integer.valueOf(result.get(0)));
        selectedDays.setDay(Integer.valueOf(result.get(1)));
        dateValue = currentYear + "-" + yearCfg;
        remindingDateTv.setText(event.getLabel());
    }

    /**
     * Repeat type chosen in the repeat dialog. Each case resets the matching setting to a default,
     * e.g. monthly to day 1 and weekly to the mask "1000000", so a save right after the switch
     * sends a complete value. The date row is shown again unless daily is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(CountEvent event) {
        repeatType = event.getCount();
        remindingDate.setVisibility(View.VISIBLE);
        if (selectedDays == null) {
            selectedDays = new Days();
        }
        switch (event.getCount()) {
            case 4:
                repeatTv.setText("每年");
                remindingDateTv.setText("01月01日");
                yearCfg = "01-01";
                dateValue = currentYear + "-01-01";
                selectedDays.setDate(dateValue);
                selectedDays.setYear(currentYear);
                selectedDays.setMonth(1);
                selectedDays.setDay(1);
                break;
            case 3:
                repeatTv.setText("每月");
                remindingDateTv.setText("1日");
                // "1" is padded to "01" on save.
                monthCfg = "1";
                dateValue = currentYear + "-01-01";
                selectedDays.setDate(dateValue);
                selectedDays.setYear(currentYear);
                selectedDays.setMonth(1);
                selectedDays.setDay(1);
                break;
            case 2:
                repeatTv.setText("每周");
                remindingDateTv.setText("每周一");
                weekCfg = "1000000";
                break;
            case 1:
                repeatTv.setText("每天");
                remindingDate.setVisibility(View.GONE);
                break;
            case 0:
                repeatTv.setText("单次");
                remindingDateTv.setText(todayDate);
                dateValue = DateUtils3.todayDate();
                selectedDays.setDate(dateValue);
                selectedDays.setYear(currentYear);
                selectedDays.setMonth(Integer.valueOf(currentMonth));
                selectedDays.setDay(currentDay);
                break;
            default:
                break;
        }
    }

    /**
     * Specific date for a single alarm: items are year, month and day, joined with "-" into
     * dateValue; all three must parse as integers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endDayEvent(ListEvent event) {
        List<String> date = event.getItems();
        endDate = date.get(0) + "-" + date.get(1) + "-" + date.get(2);
        if (selectedDays == null) {
            selectedDays = new Days();
        }
        selectedDays.setYear(Integer.valueOf(date.get(0)));
        selectedDays.setMonth(Integer.valueOf(date.get(1)));
        selectedDays.setDay(Integer.valueOf(date.get(2)));
        dateValue = endDate;
        remindingDateTv.setText(event.getLabel());
    }

    /**
     * Routes taps: the frequency row opens the repeat dialog, the save button builds and sends the
     * alarm, the delete button asks for confirmation, and the date row opens a dialog chosen by
     * repeatType. Only the two dialog branches reach the shared show call at the end.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        BaseDialogFragment fragment;
        if (v.getId() == AppResources.IdRes.reminding_frequency) {
            // A visible repeat dialog blocks opening a second one.
            if (repeatDialog.isVisible()) {
                return;
            }
            repeatDialog = RepeatDialogFragment.newInstance("2", null);
            fragment = repeatDialog;
        } else if (v.getId() == AppResources.IdRes.preservation_alarm) {

            // Seconds are always "00", e.g. "07:05:00".
            alarmTime = hourValue + ":" + minuteValue + ":" + "00";

            String fullStartDate;
            // With no chosen date, as in add mode before any date event, today's date is used.
            if (!StringUtils.isEmpty(dateValue)) {
                if (repeatType == 3) {
                    dateCfg = "2019-01-01";
                    fullStartDate = dateCfg + " " + hourValue + ":" + minuteValue + ":" + "00";
                } else {
                    dateCfg = dateValue;
                    fullStartDate = dateValue + " " + hourValue + ":" + minuteValue + ":" + "00";
                }
                // only a single alarm keeps its own date as date config
                if (repeatType != 0) {
                    dateCfg = "2019-01-01";
                } else {
                    dateCfg = dateValue;
                }

            } else {
                dateCfg = DateUtils3.todayDate();
                fullStartDate = DateUtils3.todayDate() + " " + hourValue + ":" + minuteValue + ":" + "00";
            }
            // repeatType + 1 converts back to the one-based type that the server and repository
            // receive.
            if ("1".equals(alarmType)) {
                addAlarm(repeatType + 1, fullStartDate, fullStartDate);
            } else {
                updateAlarm(repeatType + 1, fullStartDate, fullStartDate);
            }
            return;
        } else if (v.getId() == AppResources.IdRes.delete_alarm) {
            showDeleteDialog();
            return;
        } else if (v.getId() == AppResources.IdRes.reminding_date) {
            // A non-null dateValue means selectedDays already exists (see initData and the event
            // handlers), so this only refreshes its date text. Otherwise a day list around today
            // is built and its second entry becomes the fallback.
            if (dateValue != null) {
                selectedDays.setDate(dateValue);
            } else {
                dayList = RepeatUtils.buildDayListAround(DateUtils3.dateDaysAgo(0));
                defaultDays = dayList.get(1);
            }
            Days days = selectedDays;
            if (selectedDays == null) {
                days = defaultDays;
            }
            // Daily (1) and any other value open nothing. Weekly reuses the repeat dialog in mode
            // "3" with the current mask, yearly and monthly share RepeatEndDialog with the flag
            // true and false, and single uses RepeatEndDialogFragment.
            switch (repeatType) {
                case 4:
                    fragment = RepeatEndDialog.newInstance(days, true);
                    break;
                case 2:
                    if (repeatDialog.isVisible()) {
                        return;
                    }
                    repeatDialog = RepeatDialogFragment.newInstance("3", weekCfg);
                    fragment = repeatDialog;
                    break;
                case 3:
                    fragment = RepeatEndDialog.newInstance(days, false);
                    break;

                case 0:
                    fragment = RepeatEndDialogFragment.newInstance(days, true);
                    break;
                default:
                    return;
            }
        } else {
            return;
        }
        fragment.show(getSupportFragmentManager(), "repeatFragment");
    }

    /**
     * Registers for dialog events, then reads the extras before initViews and initData, because
     * initData branches on alarmType and alarmInfo. The isRegistered guard avoids a second
     * registration, which EventBus rejects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_add_alarm);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        alarmType = getIntent().getStringExtra("type");
        alarmInfo = (AlarmInfo) getIntent().getSerializableExtra("alarmInfo");
        initViews();
        initData();
    }

    /**
     * Unregisters so that no dialog event reaches a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
