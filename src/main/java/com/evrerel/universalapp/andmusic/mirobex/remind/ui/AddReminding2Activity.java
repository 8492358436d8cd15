/*
 * Android screen for adding or editing a reminder: the user picks hour and minute, a repeat kind,
 * and a date or weekday mask, then the reminder is created, updated or deleted. onCreate reads the
 * "type" and optional RemindingInfo extras, binds the views, then fillViews seeds state either
 * from the clock (type "1") or from the existing reminder. Picker dialogs report back through
 * EventBus subscribers that overwrite shared fields: repeatType, weekCfg, monthCfg, yearCfg,
 * alarmDate and days. The save click reads those fields. Requests go over HTTP when
 * SpeakerSessionManager is enabled and through AlarmRepository otherwise; each success posts a
 * DisconnectEvent and finishes the activity.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.music.core.R;
import app.music.event.PairEvent;
import app.music.event.ListEvent;
import app.music.event.BatchEvent;
import app.music.event.DisconnectEvent;
import app.music.event.CountEvent;
import app.music.event.TitleEvent;
import app.util2.RepeatUtils;
import app.util2.StringUtils;
import app.util2.DateUtils3;
import app.util2.ActivityStack;
import app.image.glide.AlarmRepository;
import app.speaker.assistant.dialog.DeleteDeviceDialog;
import app.speaker.session.SpeakerSessionManager;
import app.andmusic.remind.ui.RepeatDialogFragment;
import app.andmusic.remind.ui.RepeatEndDialogFragment;
import app.andmusic.remind.ui.RepeatEndDialog;
import app.smarthome.util.SmartHomeUtil;
import app.ui.mvp.BaseDialogFragment;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.Days;
import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfo;
import com.evrerel.universalapp.andmusic.widget.NumberPickerView;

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

/**
 * 添加提醒页面
 */
public class AddReminding2Activity extends MiroBexBaseMusicActivity implements NumberPickerView.OnValueChangeListener {

    public NumberPickerView hourPicker, minutePicker;
    public TextView timeText, repeatText, dateText, deleteAlarmText, saveAlarmText;
    public RelativeLayout dateLayout, frequencyLayout;
    public EditText msgEdit;
    /**
     * Repeat-kind dialog built up front; onClick replaces it with a new instance before every
     * show.
     */
    private RepeatDialogFragment repeatFragment = RepeatDialogFragment.newInstance("2", null);
    private RemindingInfo remindingInfo;
    private String alarmType;
    private InputMethodManager inputMethodManager;
    /**
     * Zero-based repeat kind: 0 once, 1 daily, 2 weekly, 3 monthly, 4 yearly. Save sends
     * repeatType + 1 to match the server codes 1..5 listed in fillViews.
     */
    private int repeatType;
    /**
     * Save reads all of these. weekCfg is a seven-character 0/1 mask, with "1000000" shown as the
     * first weekday. monthCfg is a day of month, padded to two digits before sending. yearCfg
     * joins month and day with '-'. alarmDate is the chosen date string.
     */
    private String msgText, alarmTime, dateCfg, weekCfg, monthCfg="02", yearCfg = "01-01", alarmDate;

    private List<Days> dayList;
    /**
     * days is the current selection handed to the date dialogs; several subscribers create it on
     * demand if it is still null. selectedDays is the fallback taken from index 1 of dayList.
     */
    private Days selectedDays, days;
    /**
     * Hour and minute are kept as two-digit strings in step with the pickers and used to build the
     * saved time; currentDate is today's label.
     */
    private String  hour, minute, currentDate;
    private int year;
    /**
     * Holds the month as an unpadded number string, e.g. "3", so dates built from it look like
     * year + "-3-05".
     */
    private String month;
    private int day;
    /**
     * End date from ListEvent, joined as year-month-day.
     */
    private String endDay;

    /**
     * Add mode; a type of "1" makes fillViews and the save click create a new reminder.
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, AddReminding2Activity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Edit mode; onCreate reads the reminder back with getSerializableExtra.
     */
    public static void start(Activity activity, String type, RemindingInfo remindingInfo) {
        Intent intent = new Intent(activity, AddReminding2Activity.class);
        intent.putExtra("remindingInfo", remindingInfo);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Confirmation dialog. Cancel only dismisses it. Delete calls deleteAlarm without dismissing,
     * and the activity finishes only when the delete succeeds.
     */
    private void showDeleteDialog() {
        String reminding_delete = getString(R.string.delete_reminding_content);
        final DeleteDeviceDialog deleteDeviceDialog = new DeleteDeviceDialog(this, reminding_delete);
        TextView cancel = (TextView) deleteDeviceDialog.findViewById(R.id.cancel);
        TextView delete = (TextView) deleteDeviceDialog.findViewById(R.id.delete);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDeviceDialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAlarm();
            }
        });
        deleteDeviceDialog.show();

    }

    /**
     * Needs initViews to have run, because it writes into the bound views.
     */
    private void fillViews() {

        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        //获取实时的时间
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        year = calendar.get(Calendar.YEAR);
        int minute = calendar.get(Calendar.MINUTE);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so adding 1 turns January's 0 into "1".
        month = String.valueOf((calendar.get(Calendar.MONTH) + 1));
        if ("13".equals(month)) {
            month = "12";
        }
        // Today's label, used as the date text in add mode and when the repeat kind is switched
        // back to once.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        currentDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        // Add mode: the pickers start at the current time, e.g. 9:05 becomes "09:05"; delete is
        // hidden and the repeat kind starts as once.
        if ("1".equals(alarmType)) {
            setupPicker(hourPicker, 0, 23, hour);
            setupPicker(minutePicker, 0, 59, minute);
            this.hour = padTwoDigits(String.valueOf(hour));
            this.minute = padTwoDigits(String.valueOf(minute));
            timeText.setText(this.hour + ":" + this.minute);
            deleteAlarmText.setVisibility(View.GONE);
            repeatText.setText("单次");
            dateText.setText(currentDate);
            titleText.setText("添加提醒");
        } else {
            titleText.setText("设置提醒");
            // Edit mode with no reminder returns early and leaves the pickers unset.
            if (remindingInfo == null) {
                return;
            }
            days = new Days();
            // Seeds alarmDate and days for the kinds tied to a date. Code 1 keeps the part of
            // alarmDate before the first space. Code 4 uses this year and month with the stored
            // day. Code 5 uses this year with yearCfg split into month and day.
            switch (remindingInfo.getRepeatType()) {
                case 1:
                    if (remindingInfo.getAlarmDate() != null) {
                        alarmDate = remindingInfo.getAlarmDate().split(" ")[0];
                    }
                    break;
                case 4:
                    // Local variable that shadows the field; day 7 becomes "07", giving alarmDate
                    // year + "-" + month + "-07".
                    String monthCfg = padTwoDigits(String.valueOf(remindingInfo.getMonthCfg()));
                    alarmDate = year+"-"+month+"-"+monthCfg;
                    days.setYear(year);
                    days.setMonth(Integer.valueOf(month));
                    days.setDay(Integer.valueOf(monthCfg));
                    break;
                case 5:
                    String yearCfg = remindingInfo.getYearCfg();
                    alarmDate = year+"-"+yearCfg;
                    days.setYear(year);
                    List<String> split = DateUtils3.splitMonthDay(yearCfg);
                    days.setMonth(Integer.valueOf(split.get(0)));
                    days.setDay(Integer.valueOf(split.get(1)));
                    break;
            }

            msgEdit.setText(remindingInfo.getMsg());
            msgEdit.setSelected(true);
            // Expects alarmTime as a date, a space, then "HH:mm..."; e.g. a time part of
            // "08:30:00" gives hour "08" and minute "30". A value without a space throws
            // ArrayIndexOutOfBoundsException.
            String alarmTime = remindingInfo.getAlarmTime().split(" ")[1];
            String[] time = alarmTime.split(":");
            this.hour = time[0];
            this.minute = time[1];
            timeText.setText(this.hour + ":" + this.minute);
            setupPicker(hourPicker, 0, 23, Integer.valueOf(this.hour));
            setupPicker(minutePicker, 0, 59, Integer.valueOf(this.minute));
            weekCfg = remindingInfo.getWeekCfg();
            // A stored monthCfg of 0 is treated as unset and keeps the field's default.
            if (remindingInfo.getMonthCfg() != 0)
                monthCfg = String.valueOf(remindingInfo.getMonthCfg());
            if (StringUtils.isEmpty(remindingInfo.getYearCfg())) {
                yearCfg = "01-01";
            } else
                yearCfg = remindingInfo.getYearCfg();

            // Fills missing configs so a later save always sends a week mask and month and year
            // values.
            if (StringUtils.isEmpty(weekCfg)) {
                weekCfg = "0000000";
            }
            if (StringUtils.isEmpty(monthCfg)) {
                monthCfg = "1";
            }
            if (StringUtils.isEmpty(yearCfg)) {
                yearCfg = "01-01";
            }
            // Converts the server's 1..5 code to the zero-based index used by onClick and the
            // subscribers.
            repeatType = remindingInfo.getRepeatType() - 1;
            //1--单次(具体日期) 2--每天 3--每周 4--每月 5--每年
            switch (remindingInfo.getRepeatType()) {
                case 1://单次
                    // Unlike the first switch, this assumes a single reminder always has a
                    // non-null alarmDate.
                    String[] date = remindingInfo.getAlarmDate().split(" ");
                    dateText.setText(DateUtils3.reformatDate(date[0], "yyyy年MM月dd日"));
                    break;
                case 2://每天
                    dateLayout.setVisibility(View.GONE);
                    break;
                case 3://每周
                    dateText.setText(RepeatUtils.weekMaskLabel(weekCfg));
                    break;
                case 4://每月
                    // Shows the raw day number followed by the day suffix, e.g. 5 shows as "5日".
                    dateText.setText(remindingInfo.getMonthCfg() + "日");
                    break;
                case 5://每年
                    dateText.setText(DateUtils3.formatMonthDay(remindingInfo.getYearCfg()));
                    break;
            }
            repeatText.setText(RepeatUtils.repeatTypeLabel(remindingInfo.getRepeatType()));
        }
    }

    /**
     * The activity serves as both click listener and picker listener, so onClick and onValueChange
     * get every event from these views.
     */
    private void initViews() {
        saveAlarmText = (TextView) findViewById(R.id.preservation_alarm);
        hourPicker = (NumberPickerView) findViewById(R.id.picker_hour);
        minutePicker = (NumberPickerView) findViewById(R.id.picker_minute);
        timeText = (TextView) findViewById(R.id.selector_time);
        repeatText = (TextView) findViewById(R.id.repeat_tv);
        dateText = (TextView) findViewById(R.id.reminding_date_tv);
        dateLayout = (RelativeLayout) findViewById(R.id.reminding_date);
        frequencyLayout = (RelativeLayout) findViewById(R.id.reminding_frequency);
        deleteAlarmText = (TextView) findViewById(R.id.delete_alarm);
        msgEdit = (EditText) findViewById(R.id.et_text);
        initToolBarWithTitle();
        hourPicker.setOnValueChangedListener(this);
        minutePicker.setOnValueChangedListener(this);
        dateLayout.setOnClickListener(this);
        frequencyLayout.setOnClickListener(this);
        deleteAlarmText.setOnClickListener(this);
        saveAlarmText.setOnClickListener(this);
        // Hides the keyboard, then finishes every activity held in ActivityStack.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initActionBar();
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    /**
     * Sets the range before the value so the value falls inside the new bounds.
     */
    private void setupPicker(NumberPickerView picker, int min, int max, int current) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current);
    }

    /**
     * Pads only one-character strings: "5" becomes "05" and "12" is unchanged.
     */
    private String padTwoDigits(String string) {
        return string.length() < 2 ? "0" + string : string;
    }

    /**
     * Runs only on the main thread. Any picker other than minutePicker is treated as the hour
     * picker, and the label is rebuilt from both stored strings.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (picker.equals(minutePicker)) {
                minute = padTwoDigits(String.valueOf(newVal));
            } else {
                hour = padTwoDigits(String.valueOf(newVal));
            }
            timeText.setText(hour + ":" + minute);
        }
    }

    /**
     * Weekly mask from the week dialog. An all-zero mask only relabels the date text and leaves
     * repeatType unchanged. An all-one mask switches to daily (index 1) and hides the date row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(TitleEvent titleEvent) {
        weekCfg = titleEvent.getTitle();
        if ("0000000".equals(weekCfg)) {
            dateText.setText("单次");
        } else if ("1111111".equals(weekCfg)) {
            repeatText.setText("每天");
            dateLayout.setVisibility(View.GONE);
            repeatType = 1;
        } else {
            dateText.setText(RepeatUtils.weekMaskLabel(weekCfg));
        }
    }

    /**
     * Monthly day choice. The first value must be a number string, or Integer.valueOf throws
     * NumberFormatException. days is set to this year and month with that day, and the second
     * value becomes the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(PairEvent pairEvent) {
        monthCfg = pairEvent.getFirst();
        if (days == null) {
            days = new Days();
        }
        days.setYear(year);
        days.setMonth(Integer.valueOf(month));
        days.setDay(Integer.valueOf(monthCfg));
        alarmDate = year + "-"+month+"-"+monthCfg;
        dateText.setText(pairEvent.getSecond());
    }

    /**
     * Yearly choice. The first item is the month and the second the day; they are joined into
     * yearCfg and prefixed with this year to form alarmDate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(BatchEvent batchEvent) {
        List<String> items = batchEvent.getItems();
        yearCfg = items.get(0) + "-" + items.get(1);
        if (days == null)
            days = new Days();
        days.setYear(year);
        days.setMonth(Integer.valueOf(items.get(0)));
        days.setDay(Integer.valueOf(items.get(1)));
        alarmDate = year+"-"+yearCfg;
        dateText.setText(batchEvent.getLabel());
    }

    /**
     * New repeat kind, using the same zero-based index as repeatType. Each case resets its config
     * to a default: today for once, the first weekday for weekly, day 1 for monthly, and the first
     * of January for yearly. The date row is shown first, and the daily case hides it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(CountEvent countEvent) {
        repeatType = countEvent.getCount();
        dateLayout.setVisibility(View.VISIBLE);
        if(days == null){
            days = new Days();
        }

        switch (countEvent.getCount()) {
            case 0://单次
                repeatText.setText("单次");
                dateText.setText(currentDate);
                alarmDate = DateUtils3.todayDate();
                days.setDate(alarmDate);
                days.setYear(year);
                days.setMonth(Integer.valueOf(month));
                days.setDay(day);
                break;
            case 1://每天
                repeatText.setText("每天");
                dateLayout.setVisibility(View.GONE);
                break;
            case 2://每周
                repeatText.setText("每周");
                dateText.setText("每周一");
                weekCfg = "1000000";
                break;
            case 3://每月
                repeatText.setText("每月");
                dateText.setText("1日");
                monthCfg = "1";
                alarmDate = year + "-01-01";
                days.setDate(alarmDate);
                days.setYear(year);
                days.setMonth(1);
                days.setDay(1);
                break;
            case 4://每年
                repeatText.setText("每年");
                dateText.setText("01月01日");
                yearCfg = "01-01";
                // The yearly case sets alarmDate to a fixed date literal rather than this year,
                // while days still receives this year.
                alarmDate = "2018-01-01";
                days.setDate(alarmDate);
                days.setYear(year);
                days.setMonth(1);
                days.setDay(1);
                break;
        }
    }

    /**
     * Date for a single reminder. The three items (year, month, day) are joined with '-' and
     * become alarmDate, so save uses this date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endDayEvent(ListEvent listEvent) {
        List<String> items = listEvent.getItems();
        endDay = items.get(0) + "-" + items.get(1) + "-" + items.get(2);
        if (days == null)
            days = new Days();
        days.setYear(Integer.valueOf(items.get(0)));
        days.setMonth(Integer.valueOf(items.get(1)));
        days.setDay(Integer.valueOf(items.get(2)));
        alarmDate = endDay;
        dateText.setText(listEvent.getLabel());
    }

    /**
     * Chooses at most one dialog and shows it at the end under a single tag. Clicks from unhandled
     * ids return before that point.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        BaseDialogFragment fragment = null;
        if (v.getId() == R.id.reminding_frequency) {
            repeatFragment = RepeatDialogFragment.newInstance("2", null);
            if (!repeatFragment.isVisible()) {
                fragment = repeatFragment;
            }
        } else if (v.getId() == R.id.preservation_alarm) {//保存按钮
            String message = msgEdit.getText().toString();
            // An empty message shows a toast and stops the save before any request is sent.
            if (StringUtils.isEmpty(message)) {
                SmartHomeUtil.showToast("提醒内容不能为空！");
                return;
            }
            msgText = message;
            // Field form "HH:mm:00". The HTTP branch sends this form, while date below carries the
            // full date and time.
            alarmTime = hour + ":" + minute+":00";
            String date;
            // With no date chosen, today is used. Otherwise, monthly (index 3) uses a fixed date
            // literal plus the time. dateCfg is alarmDate only for a single reminder and the fixed
            // literal for every other kind.
            if (StringUtils.isEmpty(alarmDate)) {
                date = DateUtils3.todayDate() + " " + hour + ":" + minute+":00";
                dateCfg = DateUtils3.todayDate();
            } else {
                date = repeatType == 3 ? "2019-01-01 " + hour + ":" + minute+":00" : alarmDate + " " + hour + ":" + minute+":00";
                dateCfg = repeatType == 0 ? alarmDate : "2019-01-01";
            }
            if ("1".equals(alarmType)) {
                saveNewAlarm((repeatType + 1), date, date);
            } else {
                updateAlarm((repeatType + 1), date, date);
            }
        } else if (v.getId() == R.id.delete_alarm) {
            showDeleteDialog();
        } else if (v.getId() == R.id.reminding_date) {
            // A known alarmDate is copied into days, so the dialog opens on the current choice.
            if(alarmDate!=null){
                days.setDate(alarmDate);
            }else {
                // With no date yet, a day list is built around DateUtils3.dateDaysAgo(0) and the
                // entry at index 1 becomes the fallback selection.
                dayList = RepeatUtils.buildDayListAround(DateUtils3.dateDaysAgo(0));
                selectedDays = dayList.get(1);

            }
            Days dialogDays = days != null ? days : selectedDays;

            // Opens the dialog for the current kind: an end-date dialog for once, the week dialog
            // (mode "3" with the current mask) for weekly, and RepeatEndDialog for monthly (false)
            // and yearly (true). Daily opens nothing, since its date row is hidden.
            switch (repeatType) {
                case 0:
                    dayList = RepeatUtils.buildDayListAround(DateUtils3.dateDaysAgo(0));
                    selectedDays = dayList.get(1);
                    fragment = RepeatEndDialogFragment.newInstance(dialogDays, false);
                    break;
                case 2:
                    repeatFragment = RepeatDialogFragment.newInstance("3", weekCfg);
                    if (!repeatFragment.isVisible()) {
                        fragment = repeatFragment;
                    }
                    break;
                case 3:
                    dayList = RepeatUtils.buildDayListAround(DateUtils3.dateDaysAgo(0));
                    selectedDays = dayList.get(1);
                    fragment = RepeatEndDialog.newInstance(dialogDays, false);
                    break;
                case 4:
                    dayList = RepeatUtils.buildDayListAround(DateUtils3.dateDaysAgo(0));
                    selectedDays = dayList.get(1);
                    fragment = RepeatEndDialog.newInstance(dialogDays, true);
                    break;
            }
        } else {
            return;
        }
        if (fragment != null) {
            fragment.show(getSupportFragmentManager(), "repeatFragment");
        }

    }

    /**
     * Static entry point that lets other code run deleteAlarm on a given instance.
     */
    public static void deleteAlarmFromDialog(AddReminding2Activity addMiroBexRemindingActivity) {
        addMiroBexRemindingActivity.deleteAlarm();
    }

    /**
     * Pads monthCfg, e.g. "1" to "01", and defaults a null weekCfg to all zeros before sending.
     */
    private void saveNewAlarm(final int repeatType, String alarmTime, String timing) {
        monthCfg = padTwoDigits(monthCfg);
        if (weekCfg == null) {
            weekCfg = "0000000";
        }
        // With the speaker session enabled, it posts actionType "1" (create) with every config
        // field. Otherwise AlarmRepository receives the full date-time string twice and no
        // dateCfg.
        if (SpeakerSessionManager.getInstance().isEnabled()) {
            Map<String, String> parmater = new HashMap<>();
            parmater.put("actionType", "1");
            parmater.put("repeatType", String.valueOf(repeatType));
            parmater.put("alarmTime", AddReminding2Activity.this.alarmTime);
            parmater.put("dateCfg", dateCfg);
            parmater.put("weekCfg", weekCfg);
            parmater.put("monthCfg", monthCfg);
            parmater.put("yearCfg", yearCfg);
            parmater.put("msgTxt", msgText);
            AndMusicHttpCallFactory.creater().doPost("appservice/alarmMemo/setAlarmMemo", parmater, Object.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<Object> result, String msg) {
                            // On success, posts a DisconnectEvent and closes the screen. On
                            // failure, shows the server message as a toast and keeps the screen
                            // open, so the user can retry.
                            new DisconnectEvent().post2();
                            AddReminding2Activity.this.finish();
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            SmartHomeUtil.showToast(msg);
                        }
                    });
        } else {
            AlarmRepository.addAlarmWithMessage(
                    String.valueOf(repeatType),
                    alarmTime,
                    alarmTime,
                    weekCfg,
                    monthCfg,
                    msgText, yearCfg, this, new AndMusicObserver<AndMusicHttpResult>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult result, String msg) {
                            new DisconnectEvent().post2();
                            AddReminding2Activity.this.finish();
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            SmartHomeUtil.showToast(msg);
                        }
                    });
        }
    }

    /**
     * Does nothing without a reminder being edited. Unlike saveNewAlarm, it does not default
     * weekCfg; in edit mode fillViews has already filled it.
     */
    private void updateAlarm(final int repeatType, String alarmTime, String timing) {
        monthCfg = padTwoDigits(monthCfg);
        if (this.remindingInfo != null) {
            if (SpeakerSessionManager.getInstance().isEnabled()) {
                Map<String, String> parmater = new HashMap<>();
                // The server identifies the reminder by its seq; actionType "2" means update.
                parmater.put("alarmId", "" + this.remindingInfo.getSeq());
                parmater.put("actionType", "2");
                parmater.put("repeatType", String.valueOf(repeatType));
                parmater.put("alarmTime", AddReminding2Activity.this.alarmTime);
                parmater.put("dateCfg", dateCfg);
                parmater.put("weekCfg", weekCfg);
                parmater.put("monthCfg", monthCfg);
                parmater.put("yearCfg", yearCfg);
                parmater.put("msgTxt", msgText);
                AndMusicHttpCallFactory.creater().doPost("appservice/alarmMemo/setAlarmMemo", parmater, Object.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                            @Override
                            public void onSuccess(AndMusicHttpResult<Object> result, String msg) {
                                new DisconnectEvent().post2();
                                AddReminding2Activity.this.finish();
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                SmartHomeUtil.showToast(msg);
                            }
                        });
            } else {
                // The argument order here puts yearCfg before msgText, which differs from
                // addAlarmWithMessage.
                AlarmRepository.updateAlarmWithMessage(
                        String.valueOf(repeatType),
                        alarmTime,
                        alarmTime,
                        weekCfg,
                        monthCfg,
                        yearCfg, msgText,
                        this.remindingInfo.getSeq() + "", this, new AndMusicObserver<AndMusicHttpResult>() {
                            @Override
                            public void onSuccess(AndMusicHttpResult result, String msg) {
                                new DisconnectEvent().post2();
                                AddReminding2Activity.this.finish();
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                SmartHomeUtil.showToast(msg);
                            }
                        });
            }
        }
    }

    /**
     * Does nothing without a reminder. The HTTP branch sends only the id with actionType "3"; the
     * other branch deletes by seq through AlarmRepository.
     */
    private void deleteAlarm() {
        if (this.remindingInfo != null) {
            if (SpeakerSessionManager.getInstance().isEnabled()) {
                Map<String, String> parmater = new HashMap<>();
                parmater.put("alarmId", "" + this.remindingInfo.getSeq());
                parmater.put("actionType", "3");
                AndMusicHttpCallFactory.creater().doPost("appservice/alarmMemo/setAlarmMemo", parmater, Object.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                            @Override
                            public void onSuccess(AndMusicHttpResult<Object> result, String msg) {
                                new DisconnectEvent().post2();
                                AddReminding2Activity.this.finish();
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                SmartHomeUtil.showToast(msg);
                            }
                        });
            } else {
                AlarmRepository.deleteAlarm(remindingInfo.getSeq()+"", this, new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult result, String msg) {
                        new DisconnectEvent().post2();
                        AddReminding2Activity.this.finish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        SmartHomeUtil.showToast(msg);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens over the message field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_reminding2);
        // The guard stops a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Extras are read before initViews and fillViews, because fillViews branches on alarmType
        // and remindingInfo.
        alarmType = getIntent().getStringExtra("type");
        remindingInfo = (RemindingInfo) getIntent().getSerializableExtra("remindingInfo");
        initViews();
        fillViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering dialog results to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Hides the soft keyboard for the message field and clears its focus; the right icon's click
     * handler calls it before closing all activities.
     */
    public void initActionBar() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != msgEdit) {
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
            }
            msgEdit.clearFocus();
        }
    }

}
