/*
 * Lets the user create or edit a spoken message for a speaker device, either broadcast at once or
 * scheduled with a repeat rule. onCreate reads the mode and the existing RemindingInfo, initViews
 * wires the time pickers, repeat switch and character counter, and initData fills the fields from
 * the clock in add mode or from the record in edit mode. Repeat, weekday, month-day, year-date and
 * single-date choices come back from dialogs as EventBus events. Their handlers update shared
 * fields such as repeatTypeValue, weekCfg, monthCfg, yearCfg, alarmDate and days. The save button
 * turns those fields into a dateTime string and posts it to the add or edit endpoint, and a
 * successful save or delete posts a DisconnectEvent and closes the screen.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources.ColorRes;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.speaker.assistant.dialog.DeleteDeviceDialog;
import app.music.event.BatchEvent;
import app.music.event.CountEvent;
import app.music.event.DisconnectEvent;
import app.music.event.ListEvent;
import app.music.event.PairEvent;
import app.music.event.TitleEvent;
import app.andmusic.remind.ui.MessageRepeatDialogFragment;
import app.andmusic.remind.ui.RepeatEndDialog;
import app.andmusic.remind.ui.RepeatEndDialogFragment;
import app.util2.ActivityStack;
import app.util2.ClickThrottle;
import app.util2.DateUtils3;
import app.util2.RepeatUtils;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.Days;
import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfo;
import com.evrerel.universalapp.andmusic.widget.NumberPickerView;

import androidx.fragment.app.DialogFragment;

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
 * Both pickers report to onValueChanged through this listener; every other view passes this
 * activity as its click listener, so taps reach the overridden onClick.
 */
public class AddSoundBoxMessageActivity extends MiroBexBaseMusicActivity implements
        NumberPickerView.OnValueChangedListener {

    private EditText contentEdit;
    private TextView textNumView;
    private TextView preservationButton;
    private TextView deleteButton;
    private NumberPickerView hourPicker, minutePicker;
    private TextView selectorTimeText;
    private TextView remindingDateText;
    private RelativeLayout remindingDateLayout, remindingFrequencyLayout;
    /**
     * Mode from the intent: "1" means add, and any other value, null included, takes the edit path
     * in initData and onClick.
     */
    private String type;
    /**
     * Built at save time as hour:minute:00 and appended after the date part in the add and edit
     * requests.
     */
    private String alarmTime;
    /**
     * Set only when the text is non-empty and at most 200 characters, just before a request is
     * sent.
     */
    private String content;
    private TextView repeatText;
    private ImageView regularBroadcastSwitch;
    private LinearLayout bottomMoreLayout;
    /**
     * Two-digit strings shown in selectorTimeText; they come from the pickers through padZero, or
     * from the stored time in edit mode.
     */
    private String hour, minute;
    private String currentDate;
    private RemindingInfo remindingInfo;
    /**
     * Seven-character weekday mask: "0000000" marks no day and "1111111" every day; TitleEvent
     * replaces it and RepeatUtils turns it into a label or weekType.
     */
    private String weekCfg; //每周
    /**
     * Day of month as a string; padded to two digits in addMessage and editMessage before it is
     * sent.
     */
    private String monthCfg = "02";
    /**
     * Month and day joined by a dash for the yearly repeat; appended to a year to form alarmDate
     * or the sent date.
     */
    private String yearCfg = "01-01";
    /**
     * Zero-based repeat index: 0 once, 1 daily, 2 weekly, 3 monthly, 4 yearly. The server's repeat
     * type is this value plus one.
     */
    private int repeatTypeValue;
    /**
     * Created up front so the isAdded() guards in onClick never read null; it is replaced by a
     * fresh instance before each show.
     */
    private MessageRepeatDialogFragment repeatFragment = MessageRepeatDialogFragment.newInstance("2", null);
    /**
     * Repeat switch state: 0 means repeat off, an immediate broadcast sent with actionType "0";
     * non-zero means on. Toggling stores 1, and edit mode copies the record's repeat type.
     */
    private int repeatTypeSelected = 0;
    private List<Days> daysList;
    /**
     * Date handed to the date dialogs; event handlers create it lazily when it is still null.
     */
    private Days days;
    /**
     * Fallback date taken from index 1 of the list built around today, used when days is null.
     */
    private Days selectedDays;
    /**
     * alarmDate is the year-month-day picked through events or taken from the record; dateValue is
     * worked out at save and used for every type except monthly and yearly.
     */
    private String dateValue, alarmDate;
    /**
     * Month number from 1 to 12 as an unpadded string, captured once in initData together with
     * year and day.
     */
    private String month;
    private int year;
    private int day;
    /**
     * Last date chosen through ListEvent; the same value is also copied into alarmDate.
     */
    private String endDate;
    private InputMethodManager inputMethodManager;

    /**
     * Passes "1" as the mode and no RemindingInfo.
     */
    public static void startForAdd(Context context, String type) {
        Intent intent = new Intent(context, AddSoundBoxMessageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The record travels as a Serializable extra and is read back in onCreate.
     */
    public static void startForEdit(Context context, String type, RemindingInfo remindingInfo) {
        Intent intent = new Intent(context, AddSoundBoxMessageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("remindingInfo", remindingInfo);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView and before initData, because initData writes to the views
     * looked up here.
     */
    private void initViews() {
        regularBroadcastSwitch = (ImageView) findViewById(IdRes.regular_broadcast_switch);
        bottomMoreLayout = (LinearLayout) findViewById(IdRes.bottom_more_layout);
        textNumView = (TextView) findViewById(IdRes.text_num);
        deleteButton = (TextView) findViewById(IdRes.delete_alarm);
        preservationButton = (TextView) findViewById(IdRes.preservation_alarm);
        hourPicker = (NumberPickerView) findViewById(IdRes.picker_hour);
        minutePicker = (NumberPickerView) findViewById(IdRes.picker_minute);
        selectorTimeText = (TextView) findViewById(IdRes.selector_time);
        repeatText = (TextView) findViewById(IdRes.repeat_tv);
        remindingDateText = (TextView) findViewById(IdRes.reminding_date_tv);
        remindingDateLayout = (RelativeLayout) findViewById(IdRes.reminding_date);
        remindingFrequencyLayout = (RelativeLayout) findViewById(IdRes.reminding_frequency);
        contentEdit = (EditText) findViewById(IdRes.et_text);
        initToolBarWithTitle();
        hourPicker.setOnValueChangedListener(this);
        minutePicker.setOnValueChangedListener(this);
        remindingDateLayout.setOnClickListener(this);
        remindingFrequencyLayout.setOnClickListener(this);
        preservationButton.setOnClickListener(this);
        regularBroadcastSwitch.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Hides the soft keyboard before finishing every activity held by ActivityStack, so the
        // keyboard does not stay up over the next screen.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏虚拟键盘
                initActionBar();
                ActivityStack.getInstance().finishAll();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the callback arguments. Past 200 characters
                // the counter turns red, the same limit the save button enforces: 201 characters
                // shows a red 201, and saving then only shows a toast.
                int length = contentEdit.getText().toString().length();
                textNumView.setText(String.valueOf(length));
                if (length > 200) {
                    textNumView.setTextColor(getResources().getColor(ColorRes.red));
                } else {
                    textNumView.setTextColor(getResources().getColor(ColorRes.color_b2b2b2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Add mode starts from the current clock; edit mode copies the time, text and repeat settings
     * from remindingInfo.
     */
    private void initData() {
        GregorianCalendar gCal = (GregorianCalendar) GregorianCalendar.getInstance();
        int hour = gCal.get(Calendar.HOUR_OF_DAY);
        year = gCal.get(gCal.YEAR);
        int minutes = gCal.get(Calendar.MINUTE);
        day = gCal.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so adding one gives 1 to 12, unpadded; March yields "3",
        // and dates built from it read year-3-day.
        month = String.valueOf(gCal.get(gCal.MONTH) + 1);
        if ("13".equals(month)) {
            month = "12";
        }
        currentDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        // Add mode starts the pickers at the current time; at 9:05 the label reads 09:05 and the
        // repeat row shows the single-shot label.
        if ("1".equals(type)) {
            setupPicker(hourPicker, 0, 23, hour);
            setupPicker(minutePicker, 0, 59, minutes);
            this.hour = padZero(String.valueOf(hour));
            this.minute = padZero(String.valueOf(minutes));
            selectorTimeText.setText(this.hour + ":" + this.minute);
            repeatText.setText("单次");
            remindingDateText.setText(currentDate);
            titleText.setText("添加消息");
        } else {
            titleText.setText("编辑消息");
            // With no record, only the title is set; the pickers, hour and minute stay
            // uninitialised.
            if (remindingInfo == null) return;
            // A stored repeat type of 0 shows the repeat-off layout; any other value opens the
            // bottom section and reveals the delete button, which is made visible nowhere else.
            repeatTypeSelected = remindingInfo.getRepeatType();
            //初始化重复开关状态
            if (repeatTypeSelected == 0) {
                regularBroadcastSwitch.setImageResource(DrawableRes.andmusic_hotspot_close);
                bottomMoreLayout.setVisibility(View.GONE);
                preservationButton.setText("立即播报");
            } else {
                regularBroadcastSwitch.setImageResource(DrawableRes.andmusic_hotspot_open);
                bottomMoreLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                preservationButton.setText("完成");
            }
            // Seeds alarmDate and days for the types that need a date: type 1 keeps the part of
            // alarmDate before the space, type 4 uses this year and month with the stored day,
            // type 5 uses this year with the stored month-day.
            days = new Days();
            switch (remindingInfo.getRepeatType()) {
                case 1:
                    if (remindingInfo.getAlarmDate() != null) {

                        String[] arr = remindingInfo.getAlarmDate().split(" ");
                        alarmDate = arr[0];
                    }
                    break;
                case 4:
                    // A stored day of 5 becomes "05", so alarmDate reads year-month-05 and days
                    // gets day 5.
                    String monthCfg = padZero(String.valueOf(remindingInfo.getMonthCfg()));
                    alarmDate = year + "-" + month + "-" + monthCfg;
                    days.setYear(year);
                    days.setMonth(Integer.valueOf(month));
                    days.setDay(Integer.valueOf(monthCfg));
                    break;
                case 5:
                    String date = remindingInfo.getYearCfg();
                    alarmDate = year + "-" + date;
                    days.setYear(year);
                    // splitMonthDay yields the month and the day in that order; both go through
                    // Integer.valueOf, so a non-numeric part throws NumberFormatException.
                    List<String> list = DateUtils3.splitMonthDay(date);
                    days.setMonth(Integer.valueOf(list.get(0)));
                    days.setDay(Integer.valueOf(list.get(1)));
                    break;
            }
            contentEdit.setText(remindingInfo.getMsg());
            contentEdit.setSelected(true);
            // The stored time must read date, space, then HH:mm:ss. A value without the space or a
            // colon throws ArrayIndexOutOfBoundsException. A value ending in 07:45:00 gives hour
            // "07" and minute "45", and the pickers are set to 7 and 45.
            String[] arr = remindingInfo.getAlarmTime().split(" ");
            String time = arr[1];
            String[] timeArr = time.split(":");

            this.hour = timeArr[0];
            minute = timeArr[1];
            selectorTimeText.setText(this.hour + ":" + minute);

            setupPicker(hourPicker, 0, 23, Integer.valueOf(this.hour));
            setupPicker(minutePicker, 0, 59, Integer.valueOf(minute));
            weekCfg = remindingInfo.getWeekCfg();
            // A stored monthly day of 0 counts as unset and becomes "02"; an empty yearly value
            // becomes "01-01".
            this.monthCfg = remindingInfo.getMonthCfg() != 0 ? String.valueOf(remindingInfo.getMonthCfg()) : "02";
            this.yearCfg = !StringUtils.isEmpty(remindingInfo.getYearCfg()) ?
                    remindingInfo.getYearCfg() : "01-01";
            // An empty mask is replaced by seven zeros so that later mask lookups always get a
            // full mask.
            if (StringUtils.isEmpty(weekCfg)) {
                weekCfg = "0000000";
            }
            if (StringUtils.isEmpty(this.monthCfg)) {
                this.monthCfg = "1";
            }
            if (StringUtils.isEmpty(this.yearCfg)) {
                this.yearCfg = "01-01";
            }
            // Converts the server's 1-based type to the 0-based index used by CountEvent and
            // onClick.
            repeatTypeValue = remindingInfo.getRepeatType() - 1;
            // Sets the date row per type: 1 shows the reformatted single date, 2 hides the row
            // because daily needs no date, 3 shows the weekday label, 4 the day number, 5 the
            // month-day.
            switch (remindingInfo.getRepeatType()) {
                case 1:
                    if (remindingInfo.getAlarmDate() != null) {
                        arr = remindingInfo.getAlarmDate().split(" ");
                        remindingDateText.setText(DateUtils3.reformatDate(arr[0], "yyyy年MM月dd日"));
                    }
                    break;
                case 2:
                    remindingDateLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    remindingDateText.setText(RepeatUtils.weekMaskLabel(weekCfg));
                    break;
                case 4:
                    remindingDateText.setText(remindingInfo.getMonthCfg() + "日");
                    break;
                case 5:
                    remindingDateText.setText(DateUtils3.formatMonthDay(remindingInfo.getYearCfg()));
                    break;
            }
            repeatText.setText(RepeatUtils.repeatTypeLabel(remindingInfo.getRepeatType()));
        }
    }

    /**
     * Sets the range before the value, so the value is applied against the new bounds.
     */
    private void setupPicker(NumberPickerView numberPickerView, int minValue, int maxValue, int
            currentValue) {
        numberPickerView.setMinValue(minValue);
        numberPickerView.setMaxValue(maxValue);
        numberPickerView.setValue(currentValue);
    }

    @Override
    public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
        // Ignores callbacks that arrive off the main thread, since this handler writes to a view.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Only the minute picker is matched; any other picker updates the hour.
        if (picker.equals(minutePicker)) {
            minute = padZero(String.valueOf(newVal));
        } else {
            hour = padZero(String.valueOf(newVal));
        }
        selectorTimeText.setText(this.hour + ":" + this.minute);
    }

    /**
     * Prefixes a single character with "0": "7" becomes "07", "12" is unchanged, and an empty
     * string becomes "0".
     */
    private String padZero(String values) {
        if (values.length() < 2) {
            values = "0" + values;
        }
        return values;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(TitleEvent titleEvent) {
        // The event's title carries the weekday mask chosen in the weekly dialog.
        weekCfg = titleEvent.getTitle();
        // An all-zero mask shows the single-shot label and leaves repeatTypeValue unchanged; an
        // all-one mask switches to daily, sets repeatTypeValue to 1 and hides the date row.
        if ("0000000".equals(weekCfg)) {
            remindingDateText.setText("单次");
            return;
        }
        if ("1111111".equals(weekCfg)) {
            repeatText.setText("每天");
            remindingDateLayout.setVisibility(View.GONE);
            repeatTypeValue = 1;
            return;
        }
        remindingDateText.setText(RepeatUtils.weekMaskLabel(weekCfg));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(PairEvent pairEvent) {
        // The first value is the day of month, which must be numeric for Integer.valueOf; the
        // second is the label to display.
        monthCfg = pairEvent.getFirst();
        if (days == null) {
            days = new Days();
        }
        days.setYear(year);
        days.setMonth(Integer.valueOf(month));
        days.setDay(Integer.valueOf(monthCfg));
        // A first value of "15" stores monthCfg "15" and alarmDate year-month-15 with the unpadded
        // month.
        alarmDate = year + "-" + month + "-" + monthCfg;
        remindingDateText.setText(pairEvent.getSecond());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(BatchEvent batchEvent) {
        // Items hold the month and then the day for the yearly repeat: "03" and "08" give yearCfg
        // "03-08" and alarmDate year-03-08.
        List<String> list = batchEvent.getItems();
        yearCfg = list.get(0) + "-" + list.get(1);
        if (days == null) {
            days = new Days();
        }
        days.setYear(year);
        days.setMonth(Integer.valueOf(list.get(0)));
        days.setDay(Integer.valueOf(list.get(1)));
        alarmDate = year + "-" + yearCfg;
        remindingDateText.setText(batchEvent.getLabel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateWeekEvent(CountEvent countEvent) {
        // Switching repeat type resets the date fields to defaults for the new type.
        repeatTypeValue = countEvent.getCount();
        // Shows the date row first so that leaving daily brings it back; case 1 hides it again.
        remindingDateLayout.setVisibility(View.VISIBLE);
        if (days == null) {
            days = new Days();
        }
        switch (countEvent.getCount()) {
            // Once: the date row shows today and days is set to the current year, month and day.
            case 0:
                repeatText.setText("单次");
                remindingDateText.setText(currentDate);
                alarmDate = DateUtils3.todayDate();
                days.setDate(alarmDate);
                days.setYear(year);
                days.setMonth(Integer.valueOf(month));
                days.setDay(day);
                break;
            case 1:
                repeatText.setText("每天");
                remindingDateLayout.setVisibility(View.GONE);
                break;
            // Weekly starts with a mask where only the first weekday is set, matching the label
            // shown.
            case 2:
                repeatText.setText("每周");
                remindingDateText.setText("每周一");
                weekCfg = "1000000";
                break;
            // Monthly starts at day 1; monthCfg "1" is padded to "01" when sent.
            case 3:
                repeatText.setText("每月");
                remindingDateText.setText("1日");
                monthCfg = "1";
                alarmDate = year + "-01-01";
                days.setDate(alarmDate);
                days.setYear(year);
                days.setMonth(1);
                days.setDay(1);
                break;
            // Yearly starts at month 1, day 1, with yearCfg "01-01".
            case 4:
                repeatText.setText("每年");
                remindingDateText.setText("01月01日");
                yearCfg = "01-01";
                alarmDate = "2018-01-01";
                days.setDate(alarmDate);
                days.setYear(year);
                days.setMonth(1);
                days.setDay(1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endDayEvent(ListEvent listEvent) {
        // Items hold year, month and day from the single-date dialog; each is parsed with
        // Integer.valueOf.
        List<String> list = listEvent.getItems();
        endDate = list.get(0) + "-" + list.get(1) + "-" + list.get(2);
        if (days == null) {
            days = new Days();
        }
        days.setYear(Integer.valueOf(list.get(0)));
        days.setMonth(Integer.valueOf(list.get(1)));
        days.setDay(Integer.valueOf(list.get(2)));
        alarmDate = endDate;
        remindingDateText.setText(listEvent.getLabel());
    }

    /**
     * Mirrors the registration in onCreate so a destroyed screen receives no more events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置删除对话框
     */
    private void showDeleteDialog(final String seq) {
        String content = getString(StringRes.main_message_delete);
        final DeleteDeviceDialog dialog = new DeleteDeviceDialog(getActivityContext(), content);
        TextView cancel = (TextView) dialog.findViewById(IdRes.cancel);
        TextView delete = (TextView) dialog.findViewById(IdRes.delete);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage(seq);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 点击删除，删除任务执行
     */
    private void deleteMessage(String seq) {
        // Sends seq as infoId. Success posts a DisconnectEvent and finishes the screen; failure
        // shows the server's message and the screen stays open.
        Map<String, String> params = new HashMap<>();
        params.put("infoId", String.valueOf("" + seq));
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/deviceMessage/delDeviceMsgTask", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<Object> result, String message) {
                        new DisconnectEvent().post2();
                        AddSoundBoxMessageActivity.this.finish();
                    }

                    @Override
                    public void onFailed(String code, String errMsg) {
                        SmartHomeUtil.showToast(errMsg);
                    }
                });
    }

    /**
     * ADJUST_RESIZE keeps the layout above the soft keyboard. The extras are read before initViews
     * and initData, because initData depends on type and remindingInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(LayoutRes.activity_add_message);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        type = getIntent().getStringExtra("type");
        remindingInfo = (RemindingInfo) getIntent().getSerializableExtra("remindingInfo");
        initViews();
        initData();
    }

    /**
     * Each branch may set baseDialogFragment, which is shown once at the end under the tag
     * "repeatFragment".
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        DialogFragment baseDialogFragment = null;
        int i = v.getId();
        if (i == IdRes.reminding_frequency) {
            // Skips the tap while the frequency dialog is still attached, so a double tap does not
            // stack two dialogs.
            if (repeatFragment.isAdded()) return;
            repeatFragment = MessageRepeatDialogFragment.newInstance("2", null);
            baseDialogFragment = repeatFragment;
        } else if (i == IdRes.preservation_alarm) {
            // Throttles repeated taps so that one burst of taps sends at most one request.
            if (ClickThrottle.isFastClick1000()) {
                return;
            }

            String text = contentEdit.getText().toString();
            // Over 200 characters or empty text only shows a toast, and nothing is sent.
            if (text.length() > 200) {
                SmartHomeUtil.showToast("播报内容已超字数上限");
            } else if (!StringUtils.isEmpty(text)) {
                content = text;

                // Seconds are always sent as 00.
                alarmTime = hour + ":" + minute + ":00";

                String dateTime;
                // With a date chosen, the once type keeps alarmDate as dateValue, the other types
                // use a fixed date string, and monthly also uses a fixed date in dateTime. Without
                // one, both fall back to today. For example, once at 08:30 with alarmDate D sends
                // D 08:30:00.
                if (!StringUtils.isEmpty(alarmDate)) {
                    if (repeatTypeValue == 3) {
                        dateTime = "2019-01-01 " + hour + ":" + minute + ":00";
                    } else {
                        dateTime = alarmDate + " " + hour + ":" + minute + ":00";
                    }
                    if (repeatTypeValue == 0) {
                        dateValue = alarmDate;
                    } else {
                        dateValue = "2019-01-01";
                    }
                } else {
                    dateTime = DateUtils3.todayDate() + " " + hour + ":" + minute + ":00";
                    dateValue = DateUtils3.todayDate();
                }

                // repeatTypeValue plus one turns the index back into the server's 1-based type.
                if ("1".equals(type)) {
                    addMessage(repeatTypeValue + 1, dateTime, dateTime);
                } else {
                    editMessage(repeatTypeValue + 1, dateTime, dateTime);
                }
            } else {
                SmartHomeUtil.showToast("消息内容不能为空！");
            }
        } else if (i == IdRes.reminding_date) {
            //app弹出框
            if (alarmDate != null) {
                days.setDate(alarmDate);
            } else {
                // Without a chosen date, the entry at index 1 of the list built around today
                // becomes the fallback.
                daysList = RepeatUtils.buildDayListAround(DateUtils3.todayDate());
                selectedDays = daysList.get(1);
            }
            Days selectDays = days;
            if (selectDays == null) {
                selectDays = selectedDays;
            }
            // Weekly opens the repeat dialog in mode "3" with the current mask, yearly opens
            // RepeatEndDialog with true, once opens RepeatEndDialogFragment, and monthly opens
            // RepeatEndDialog with false. Daily opens nothing because its date row is hidden.
            if (repeatTypeValue == 2) {
                if (repeatFragment.isAdded()) return;
                repeatFragment = MessageRepeatDialogFragment.newInstance("3", weekCfg);
                baseDialogFragment = repeatFragment;
            } else if (repeatTypeValue == 4) {
                daysList = RepeatUtils.buildDayListAround(DateUtils3.todayDate());
                selectedDays = daysList.get(1);
                baseDialogFragment = RepeatEndDialog.newInstance(selectDays, true);
            } else if (repeatTypeValue == 0) {
                daysList = RepeatUtils.buildDayListAround(DateUtils3.todayDate());
                selectedDays = daysList.get(1);
                baseDialogFragment = RepeatEndDialogFragment.newInstance(selectDays, false);
            } else if (repeatTypeValue == 3) {
                daysList = RepeatUtils.buildDayListAround(DateUtils3.todayDate());
                selectedDays = daysList.get(1);
                baseDialogFragment = RepeatEndDialog.newInstance(selectDays, false);
            }
        } else if (i == IdRes.regular_broadcast_switch) {
            // Toggles between 0 and 1; the value 1 only marks repeat as on, and the actual type
            // sent at save comes from repeatTypeValue.
            if (0 != repeatTypeSelected) {
                //关闭重复
                regularBroadcastSwitch.setImageResource(DrawableRes.andmusic_hotspot_close);
                repeatTypeSelected = 0;
                bottomMoreLayout.setVisibility(View.GONE);
                preservationButton.setText("立即播报");
            } else {
                //开启重复
                regularBroadcastSwitch.setImageResource(DrawableRes.andmusic_hotspot_open);
                repeatTypeSelected = 1;
                bottomMoreLayout.setVisibility(View.VISIBLE);
                preservationButton.setText("完成");
            }
        } else if (i == IdRes.delete_alarm) {
            // Reads the seq of remindingInfo, which exists only in edit mode, the only mode that
            // shows this button.
            showDeleteDialog(remindingInfo.getSeq());
        }
        if (baseDialogFragment != null) {
            baseDialogFragment.show(getSupportFragmentManager(), "repeatFragment");
        }
    }

    private void addMessage(int actionType, String month, String broadcastTime) {
        // Pads a single digit, turning "1" into "01", so the monthly date gets a two-digit day.
        monthCfg = padZero(monthCfg);
        if (weekCfg == null) {
            weekCfg = "0000000";
        }
        Map<String, String> params = new HashMap<>();
        // Sends "0" while repeat is off, otherwise the type from 1 to 5.
        params.put("actionType", repeatTypeSelected == 0 ? String.valueOf(repeatTypeSelected) : String.valueOf(actionType));
        params.put("content", content);
        String dateValue;
        // Monthly joins a fixed year-month prefix with monthCfg, and yearly joins a fixed year
        // with yearCfg; other types use the dateValue set in onClick.
        if (4 == actionType) {
            dateValue = "2020-08-" + monthCfg;
        } else if (5 == actionType) {
            dateValue = "2020-" + yearCfg;
        } else {
            dateValue = this.dateValue;
        }
        params.put("dateTime", dateValue + " " + alarmTime);
        // weekType is derived from the weekday mask by RepeatUtils.
        params.put("weekType", String.valueOf(RepeatUtils.maskToDayOfWeek(weekCfg)));
        // The offline check applies only to immediate broadcasts and reads only the first entry of
        // MirobexDeviceManager.deviceList, so that list must not be empty here. A network value of 2
        // is treated as offline, as the toast says.
        if (repeatTypeSelected == 0 && MirobexDeviceManager.deviceList.get(0).getNetwork() == 2) {
            SmartHomeUtil.showToast("设备已离线");
            return;
        }
        // Sends when the message is immediate, when it repeats, or when a one-shot dateTime passes
        // DateUtils3.isDateBefore against the current time with argument 1; otherwise it shows a
        // toast and sends nothing.
        if (repeatTypeSelected == 0 || actionType != 1
                || DateUtils3.isDateBefore(params.get("dateTime"), DateUtils3.currentDateTime(), 1)) {
            AndMusicHttpCallFactory.creater()
                    .doPost("appservice/deviceMessage/addDeviceMsg", params, Object.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<Object> result, String message) {
                            new DisconnectEvent().post2();
                            AddSoundBoxMessageActivity.this.finish();
                        }

                        @Override
                        public void onFailed(String code, String errMsg) {
                            SmartHomeUtil.showToast(errMsg);
                        }
                    });
        } else {
            SmartHomeUtil.showToast("播报时间需晚于现在");
        }

    }

    /**
     * Builds the same parameters as addMessage plus infoId, without the offline or time checks; it
     * does nothing when remindingInfo is null.
     */
    private void editMessage(int actionType, String month, String broadcastTime) {
        monthCfg = padZero(monthCfg);
        if (remindingInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("infoId", "" + remindingInfo.getSeq());
            params.put("actionType", repeatTypeSelected == 0 ? String.valueOf(repeatTypeSelected) : String.valueOf(actionType));
            params.put("content", content);
            String dateValue;
            if (4 == actionType) {
                dateValue = "2020-08-" + monthCfg;
            } else if (5 == actionType) {
                dateValue = "2020-" + yearCfg;
            } else {
                dateValue = this.dateValue;
            }
            params.put("dateTime", dateValue + " " + alarmTime);
            params.put("weekType", String.valueOf(RepeatUtils.maskToDayOfWeek(weekCfg)));
            AndMusicHttpCallFactory.creater()
                    .doPost("appservice/deviceMessage/editDeviceMsg", params, Object.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<Object> result, String message) {
                            new DisconnectEvent().post2();
                            AddSoundBoxMessageActivity.this.finish();
                        }

                        @Override
                        public void onFailed(String code, String errMsg) {
                            SmartHomeUtil.showToast(errMsg);
                        }
                    });
        }
    }

    /**
     * Hides the soft keyboard for contentEdit's window and clears its focus; it does nothing when
     * contentEdit is null.
     */
    public void initActionBar() {
        inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (contentEdit != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            }
            contentEdit.clearFocus();
        }
    }
}
