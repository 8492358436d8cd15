/*
 * Builds a start-time condition. The user picks an hour and a minute on two wheels and ticks
 * weekdays. On save the choice is returned as a cron string under "corn", together with the raw
 * "hour", "minute" and "weekdayResult" values. The weekdays bitmask is kept in step with the seven
 * checkboxes by updateWeekday, while the summary text is rebuilt from the checkboxes themselves.
 * With no day ticked, saveResult produces a cron for a single time; with any day ticked, it
 * produces a weekly cron.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.core.R;
import app.rule.cron.CronHelper;
import app.log2.TagLogger;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import java.util.Calendar;
import java.util.Date;

public class SpAddTimerStartActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These start at the current time, set in initData. After that, each wheel's onWheelSelected
     * overwrites its field with the wheel position, so position n stands for hour n or minute n.
     */
    public int hour = 0;            // 时
    public int minute = 0;          // 分
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private TextView executeText;
    private ImageView backImage;
    private TextView titleText, saveText;
    private CheckBox sundayCheck, mondayCheck, tuesdayCheck, wednesdayCheck, thursdayCheck, fridayCheck, saturdayCheck;
    /**
     * Bitmask of ticked days: bit 0 is Sunday, bit 1 Monday, and so on up to bit 6 for Saturday.
     * Monday and Friday give 2 + 32 = 34, and all seven days give 127. Only bits 0 to 6 are ever
     * set, so the value is never negative.
     */
    private int weekdays = 0;

    private void bindViews() {

        sundayCheck = (CheckBox) findViewById(R.id.clock_sunday_cb);
        mondayCheck = (CheckBox) findViewById(R.id.clock_monday_cb);
        tuesdayCheck = (CheckBox) findViewById(R.id.clock_tuesday_cb);
        wednesdayCheck = (CheckBox) findViewById(R.id.clock_wednesday_cb);
        thursdayCheck = (CheckBox) findViewById(R.id.clock_thursday_cb);
        fridayCheck = findViewById(R.id.clock_friday_cb);
        saturdayCheck = (CheckBox) findViewById(R.id.clock_saturday_cb);

        hourPicker = (WheelHourPicker) findViewById(R.id.hour_picker);
        minutePicker = (WheelMinutePicker) findViewById(R.id.minute_picker);

        executeText = (TextView) findViewById(R.id.clock_execute_tv);
        backImage = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleText = (TextView) findViewById(R.id.toolbar_title_tv);
        saveText = (TextView) findViewById(R.id.toolbar_save_edit_tv);
    }

    private void initData() {
        titleText.setText(getString(R.string.hardware_start_on_fixed_time));
        saveText.setText(getString(R.string.hardware_save));

        // If neither wheel is moved, these current-time values are what saveResult returns.
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        minute = Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Packs the result. A non-zero mask goes to buildWeekCron along with the hour and minute. Zero
     * builds a Date for today at the chosen hour and minute, with seconds 0 in local time through
     * the Date setters, and converts it with toCronExpression. Because the mask is never negative,
     * one of the two branches always sets RESULT_OK before finish.
     */
    private void saveResult() {
        Intent intent = new Intent();
        intent.putExtra("display", 11);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        intent.putExtra("weekdayResult", weekdays);
        if (weekdays > 0) {
            TagLogger.getLogger("AddTimerStartActivity").debug("setResult back : acton:" + weekdays);
            String corn = CronHelper.getInstance().buildWeekCron(hour, minute, weekdays);
            intent.putExtra("corn", corn);
            setResult(RESULT_OK, intent);
        } else if (weekdays == 0) {
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(0);
            String corn = CronHelper.getInstance().toCronExpression(date);
            intent.putExtra("corn", corn);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
        sundayCheck.setOnClickListener(this);
        mondayCheck.setOnClickListener(this);
        tuesdayCheck.setOnClickListener(this);
        wednesdayCheck.setOnClickListener(this);
        thursdayCheck.setOnClickListener(this);
        fridayCheck.setOnClickListener(this);
        saturdayCheck.setOnClickListener(this);

        // Only onWheelSelected updates state. Scroll offsets and scroll-state changes are ignored.
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                hour = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                minute = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the summary text from the checkbox states, not from weekdays. All seven ticked gives
     * the everyday string. Exactly Monday to Friday gives the workday string, and exactly Saturday
     * and Sunday gives the weekend string. Any other set lists the ticked days from Monday to
     * Sunday, joined by "、". With no day ticked the result is an empty string.
     */
    private String buildWeekdayText() {
        String weekdayText = "";
        if (sundayCheck.isChecked() && saturdayCheck.isChecked() &&
                mondayCheck.isChecked() && tuesdayCheck.isChecked() &&
                wednesdayCheck.isChecked() && thursdayCheck.isChecked() &&
                fridayCheck.isChecked()) {
            weekdayText += getResources().getString(R.string.everyday);
        } else if (!sundayCheck.isChecked() && !saturdayCheck.isChecked() &&
                mondayCheck.isChecked() && tuesdayCheck.isChecked() &&
                wednesdayCheck.isChecked() && thursdayCheck.isChecked() &&
                fridayCheck.isChecked()) {
            weekdayText += getResources().getString(R.string.workday);
        } else if (sundayCheck.isChecked() && saturdayCheck.isChecked() &&
                !mondayCheck.isChecked() && !tuesdayCheck.isChecked() &&
                !wednesdayCheck.isChecked() && !thursdayCheck.isChecked() &&
                !fridayCheck.isChecked()) {
            weekdayText += getResources().getString(R.string.weeken);
        } else {
            // Records whether a day name has already been written, so the separator appears only
            // between names and never before the first one. For example, Tuesday and Sunday give
            // the Tuesday string, "、", then the Sunday string.
            boolean linkBtn = false;
            if (mondayCheck.isChecked()) {
                linkBtn = true;
                weekdayText += getResources().getString(R.string.week_monday);
            }
            if (tuesdayCheck.isChecked()) {
                if (linkBtn) weekdayText += "、";
                linkBtn = true;
                weekdayText += getResources().getString(R.string.week_tuesday);
            }
            if (wednesdayCheck.isChecked()) {
                if (linkBtn) weekdayText += "、";
                linkBtn = true;
                weekdayText += getResources().getString(R.string.week_wednesday);
            }
            if (thursdayCheck.isChecked()) {
                if (linkBtn) weekdayText += "、";
                linkBtn = true;
                weekdayText += getResources().getString(R.string.week_thursday);
            }
            if (fridayCheck.isChecked()) {
                if (linkBtn) weekdayText += "、";
                linkBtn = true;
                weekdayText += getResources().getString(R.string.week_friday);
            }
            if (saturdayCheck.isChecked()) {
                if (linkBtn) weekdayText += "、";
                linkBtn = true;
                weekdayText += getResources().getString(R.string.week_saturday);
            }
            if (sundayCheck.isChecked()) {
                if (linkBtn) weekdayText += "、";
                weekdayText += getResources().getString(R.string.week_sunday);
            }
        }
        return weekdayText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_timer_start);

        bindViews();
        initData();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Starts the screen without extras. Everything it returns comes from the current time and the
     * user's input.
     */
    public static void start(Activity startingActivity, int requestCode) {
        Intent mIntent = new Intent(startingActivity, SpAddTimerStartActivity.class);
        startingActivity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * The back button, the save button and all seven checkboxes share this handler. Each checkbox
     * id maps to its bit index, and its state is read after the click has already toggled it.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (viewId == R.id.toolbar_save_edit_tv) {
            saveResult();
        } else if (viewId == R.id.clock_sunday_cb) {
            updateWeekday(0, sundayCheck.isChecked());
            if (!saturdayCheck.isChecked());
        } else if (viewId == R.id.clock_monday_cb) {
            updateWeekday(1, mondayCheck.isChecked());
            if (!mondayCheck.isChecked());
        } else if (viewId == R.id.clock_tuesday_cb) {
            updateWeekday(2, tuesdayCheck.isChecked());
            if (!tuesdayCheck.isChecked());
        } else if (viewId == R.id.clock_wednesday_cb) {
            updateWeekday(3, wednesdayCheck.isChecked());
            if (!wednesdayCheck.isChecked());
        } else if (viewId == R.id.clock_thursday_cb) {
            updateWeekday(4, thursdayCheck.isChecked());
            if (!thursdayCheck.isChecked());
        } else if (viewId == R.id.clock_friday_cb) {
            updateWeekday(5, fridayCheck.isChecked());
            if (!fridayCheck.isChecked());
        } else if (viewId == R.id.clock_saturday_cb) {
            updateWeekday(6, saturdayCheck.isChecked());
            if (!saturdayCheck.isChecked());
        }
    }

    /**
     * Refreshes the summary, then sets or clears the day's bit. The order does not matter, because
     * buildWeekdayText reads the checkboxes. For example, with weekdays at 34, unticking Friday
     * (bit 5) gives 34 & ~32 = 2.
     */
    private void updateWeekday(int dayBit, boolean selected) {
        executeText.setText(buildWeekdayText());
        if (selected) {
            weekdays = weekdays | (1 << dayBit);
        } else {
            weekdays = weekdays & ~(1 << dayBit);
        }
        TagLogger.getLogger("AddTimerStartActivity").debug("getExecuteInfoTv: " + String.valueOf(weekdays));
    }

}
