/*
 * Lets the user pick an open time, a close time and the weekdays a schedule repeats on, then hands
 * the result to a subclass as two epoch-millisecond values and a weekday bitmask. Initial values
 * arrive as strings in the launch extras. initData shows them, and applyRepeatInfo ticks the
 * matching day boxes through the same path a user click takes. Each day box click flips one bit of
 * repeatMask (bit 0 Sunday through bit 6 Saturday) and rebuilds the repeat label. On save,
 * computeTimeMillis turns the two "HH:mm" texts into the next future occurrence before
 * saveSchedule is called.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import hardware.timing.dialog.TimingSelectionDialog;
import app.smarthome.util.BitFlags;
import app.log2.TagLogger;
import app.log2.TimeUtil;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.callback2.ProgressCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * des 定时的抽象类
 */
public abstract class CommonScheduleCustomAbstractActivity extends ZBaseActivity implements View.OnClickListener {


    // 打开时间
    private String openTime = "";
    // 关闭时间
    private String closeTime = "";
    /**
     * Raw repeat strings from the extras; they are parsed as integers only in applyRepeatInfo, and
     * a null, empty or non-numeric value becomes -1.
     */
    private String repeatInfo = "";
    private String repeatType = "";
    /**
     * Weekday bitmask passed to saveSchedule, with bit 0 for Sunday up to bit 6 for Saturday; for
     * example Monday plus Wednesday gives (1<<1)|(1<<3) = 10.
     */
    private int repeatMask = 0;

    private ImageView backView;
    private CheckBox sundayBox;
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;
    private ImageView openTimeIcon;
    private ImageView closeTimeIcon;
    private TextView openTimeView;
    private TextView closeTimeView;
    private TextView executeView;
    private TextView saveView;

    /**
     * nextDayView is shown whenever the close time is not later than the open time, marking that
     * the range ends on the following day.
     */
    private TextView nextDayView,titleView,openTimeTitleView,closeTimeTitleView;

    //定义自己的日志格式
    private TagLogger logger = TagLogger.getLogger(SdMessagePushScheduleCustomActivity.class.getSimpleName());

    /**
     * Each flag is set once its time text has changed; the save button is enabled only after both
     * have been set, and nothing here clears them again.
     */
    private boolean openTimeEdited = false;
    private boolean closeTimeEdited = false;

    //时间选择器
    private TimingSelectionDialog timerDialog = new TimingSelectionDialog();

    /**
     * Open and close times are expected as "HH:mm" strings, which the pickers split on ':'; a
     * missing key leaves the field null, which the TextUtils.isEmpty checks treat as empty.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        openTime = extras.getString("extra.sd.open.time");
        closeTime = extras.getString("extra.sd.close.time");
        repeatInfo = extras.getString("extra.sd.repeat.info");
        repeatType = extras.getString("extra.sd.repeat.type");
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_message_push_custom_schedule;
    }

    /**
     * initView must run before initData so the TextWatchers are already attached when initData
     * writes prefilled times, which lets an existing schedule enable save at once.
     */
    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /*************************************抽象方法 start*************************************/

    public abstract String getPageTitle();

    public abstract String getOpenTimeTitle();


    public abstract String getCloseTimeTitle();


    /**
     * Called from saveTimeRange with the next future start and end instants in milliseconds and
     * the current repeatMask.
     */
    public abstract void  saveSchedule(long openTime, long closeTime, int repeatMask);
    /*************************************抽象方法 end*************************************/


    @Override
    public void onClick(View v) {
        // A CheckBox toggles its own state before its click listener runs, so isChecked() here is
        // already the new state that is written into the mask bit.
        int viewId = v.getId();
        if (viewId == AppResources.IdRes.clock_sunday_cb) {
            updateRepeatBit(0, sundayBox.isChecked());
        } else if (viewId == AppResources.IdRes.clock_monday_cb) {
            updateRepeatBit(1, mondayBox.isChecked());
        } else if (viewId == AppResources.IdRes.clock_tuesday_cb) {
            updateRepeatBit(2, tuesdayBox.isChecked());
        } else if (viewId == AppResources.IdRes.clock_wednesday_cb) {
            updateRepeatBit(3, wednesdayBox.isChecked());
        } else if (viewId == AppResources.IdRes.clock_thursday_cb) {
            updateRepeatBit(4, thursdayBox.isChecked());
        } else if (viewId == AppResources.IdRes.clock_friday_cb) {
            updateRepeatBit(5, fridayBox.isChecked());
        } else if (viewId == AppResources.IdRes.clock_saturday_cb) {
            updateRepeatBit(6, saturdayBox.isChecked());
        } else if (viewId == AppResources.IdRes.iv_open_time) {
            showOpenTimePicker();
        } else if (viewId == AppResources.IdRes.iv_close_time) {
            showCloseTimePicker();
        } else if (viewId == AppResources.IdRes.tv_open_time) {
            showOpenTimePicker();
        } else if (viewId == AppResources.IdRes.tv_close_time) {
            showCloseTimePicker();
        } else if (viewId == AppResources.IdRes.tv_save) {
            // Saving needs both time texts visible, which happens only after initData received
            // both times or a picker returned a value.
            if (openTimeView.getVisibility() != View.VISIBLE) {
                showToast(getString(AppResources.StringRes.hardware_sd_time_set_close_time_please));
                return;
            }
            if (closeTimeView.getVisibility() != View.VISIBLE) {
                showToast(getString(AppResources.StringRes.hardware_sd_time_set_open_time_please));
                return;
            }
            saveTimeRange();
        }
    }

    /**
     * Binds every view and routes day boxes, time icons, time texts and the save button to this
     * class's onClick; the subclass titles replace the layout text only when non-empty.
     */
    private void initView() {
        backView = (ImageView) findViewById(AppResources.IdRes.iv_back);

        sundayBox = (CheckBox) findViewById(AppResources.IdRes.clock_sunday_cb);
        mondayBox = (CheckBox) findViewById(AppResources.IdRes.clock_monday_cb);
        tuesdayBox = (CheckBox) findViewById(AppResources.IdRes.clock_tuesday_cb);
        wednesdayBox = (CheckBox) findViewById(AppResources.IdRes.clock_wednesday_cb);
        thursdayBox = (CheckBox) findViewById(AppResources.IdRes.clock_thursday_cb);
        fridayBox = (CheckBox) findViewById(AppResources.IdRes.clock_friday_cb);
        saturdayBox = (CheckBox) findViewById(AppResources.IdRes.clock_saturday_cb);

        openTimeIcon = (ImageView) findViewById(AppResources.IdRes.iv_open_time);
        closeTimeIcon = (ImageView) findViewById(AppResources.IdRes.iv_close_time);
        openTimeView = (TextView) findViewById(AppResources.IdRes.tv_open_time);
        closeTimeView = (TextView) findViewById(AppResources.IdRes.tv_close_time);

        executeView = (TextView) findViewById(AppResources.IdRes.clock_execute_tv);
        saveView = (TextView) findViewById(AppResources.IdRes.tv_save);

        nextDayView = (TextView) findViewById(AppResources.IdRes.tv_next_day);

        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        openTimeTitleView = (TextView) findViewById(AppResources.IdRes.tv_open_time_title);
        closeTimeTitleView = (TextView) findViewById(AppResources.IdRes.tv_close_time_title);

        sundayBox.setOnClickListener(this);
        mondayBox.setOnClickListener(this);
        tuesdayBox.setOnClickListener(this);
        wednesdayBox.setOnClickListener(this);
        thursdayBox.setOnClickListener(this);
        fridayBox.setOnClickListener(this);
        saturdayBox.setOnClickListener(this);

        openTimeIcon.setOnClickListener(this);
        closeTimeIcon.setOnClickListener(this);
        openTimeView.setOnClickListener(this);
        closeTimeView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        // setText on these views triggers afterTextChanged, so both picker callbacks and
        // initData's prefill count as edits.
        openTimeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                logger.debug("==TextWatcher=== start time===");
                openTimeEdited = true;
                if (openTimeEdited && closeTimeEdited) {
                    saveView.setAlpha(1f);
                    saveView.setTextColor(ContextCompat.getColor(CommonScheduleCustomAbstractActivity.this, AppResources.ColorRes.text_color1));
                    saveView.setEnabled(true);
                }
            }
        });

        closeTimeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                logger.debug("==TextWatcher=== end time===");
                closeTimeEdited = true;
                if (openTimeEdited && closeTimeEdited) {
                    saveView.setAlpha(1f);
                    saveView.setTextColor(ContextCompat.getColor(CommonScheduleCustomAbstractActivity.this, AppResources.ColorRes.text_color1));
                    saveView.setEnabled(true);
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each abstract getter is called twice, once for the check and once for the text.
        if(!TextUtils.isEmpty(getPageTitle())){
            titleView.setText(getPageTitle());
        }

        if(!TextUtils.isEmpty(getOpenTimeTitle())) {
            openTimeTitleView.setText(getOpenTimeTitle());
        }

        if(!TextUtils.isEmpty(getCloseTimeTitle())) {
            closeTimeTitleView.setText(getCloseTimeTitle());
        }
    }

    /**
     * Both times must be present to show the texts; if either is missing, both texts are hidden
     * and the icons shown instead, and the repeat extras are ignored.
     */
    private void initData() {
        if (!TextUtils.isEmpty(openTime) && !TextUtils.isEmpty(closeTime)) {
            openTimeView.setVisibility(View.VISIBLE);
            closeTimeView.setVisibility(View.VISIBLE);
            openTimeIcon.setVisibility(View.GONE);
            closeTimeIcon.setVisibility(View.GONE);
            openTimeView.setText(openTime);
            closeTimeView.setText(closeTime);

            // String comparison works because both texts are zero-padded "HH:mm"; for example
            // "06:00" against "22:00" is not greater, so the next-day marker is shown, and equal
            // times show it too.
            if (closeTimeView.getText().toString().compareTo(openTimeView.getText().toString()) > 0) {
                nextDayView.setVisibility(View.GONE);
            } else {
                nextDayView.setVisibility(View.VISIBLE);
            }

            applyRepeatInfo(repeatInfo, repeatType);
        } else {
            openTimeView.setVisibility(View.GONE);
            closeTimeView.setVisibility(View.GONE);
            openTimeIcon.setVisibility(View.VISIBLE);
            closeTimeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeat type 0 sets the label to run-once, 1 ticks all seven days, and 2 ticks the days whose
     * flags are present in the info value; any other type, including -1 from a failed parse,
     * changes nothing.
     */
    private void applyRepeatInfo(String required_info, String repeat_type) {
        int repeatType = parseIntOrDefault(repeat_type);
        int repeat_info = parseIntOrDefault(required_info);
        if (repeatType == 0) {
            executeView.setText(AppResources.StringRes.hardware_execute_only_once);
        } else if (repeatType == 1) {
            // Each checkWeekday call also rewrites the label, so the everyday text set afterwards
            // is what finally stays.
            for(int weekday = 0; weekday < 7; ++weekday)
                checkWeekday(weekday);
            executeView.setText(AppResources.StringRes.everyday);
        } else if (repeatType == 2) {
            // Each BitFlags test is paired with a weekday index from 0 for Sunday to 6 for
            // Saturday, and ticking goes through checkWeekday so repeatMask is filled in as well.
            if (BitFlags.hasBit1(repeat_info)) checkWeekday(0);
            if (BitFlags.hasBit2(repeat_info)) checkWeekday(1);
            if (BitFlags.hasBit4(repeat_info)) checkWeekday(2);
            if (BitFlags.hasBit8(repeat_info)) checkWeekday(3);
            if (BitFlags.hasBit16(repeat_info)) checkWeekday(4);
            if (BitFlags.hasBit32(repeat_info)) checkWeekday(5);
            if (BitFlags.hasBit64(repeat_info)) checkWeekday(6);
        }
    }

    /**
     * Checks the box for weekday 0 (Sunday) to 6 (Saturday), reads the state back and records it
     * in repeatMask; it returns silently for unbound views or an index outside 0 to 6.
     */
    private void checkWeekday(int weekday) {
        boolean isChecked = true;
        int bit = 0;
        switch (weekday) {
            case 0:
                if (sundayBox == null)return;
                sundayBox.setChecked(isChecked);
                bit = 0;
                isChecked = sundayBox.isChecked();
                break;
            case 1:
                if (mondayBox == null)return;
                mondayBox.setChecked(isChecked);
                bit = 1;
                isChecked = mondayBox.isChecked();
                break;
            case 2:
                if (tuesdayBox == null)return;
                tuesdayBox.setChecked(isChecked);
                bit = 2;
                isChecked = tuesdayBox.isChecked();
                break;
            case 3:
                if (wednesdayBox == null)return;
                wednesdayBox.setChecked(isChecked);
                bit = 3;
                isChecked = wednesdayBox.isChecked();
                break;
            case 4:
                if (thursdayBox == null)return;
                thursdayBox.setChecked(isChecked);
                bit = 4;
                isChecked = thursdayBox.isChecked();
                break;
            case 5:
                if (fridayBox == null)return;
                fridayBox.setChecked(isChecked);
                bit = 5;
                isChecked = fridayBox.isChecked();
                break;
            case 6:
                if (saturdayBox == null)return;
                saturdayBox.setChecked(isChecked);
                bit = 6;
                isChecked = saturdayBox.isChecked();
                break;
            default:
                return;
        }
        updateRepeatBit(bit, isChecked);
    }

    /**
     * The label is built from the boxes' checked states, not from repeatMask, so updating the mask
     * after the text still gives the current label.
     */
    private void updateRepeatBit(int bit, boolean isChecked) {
        String text = buildRepeatText();
        executeView.setText(text);
        // Sets or clears only the given bit; for example mask 10 with bit 1 cleared becomes 10 &
        // ~2 = 8.
        repeatMask = isChecked ? repeatMask | (1 << bit) : repeatMask & ~(1 << bit);
    }


    /**
     * Returns -1 for null, empty or unparsable input, so callers cannot tell -1 in the data from a
     * failure.
     */
    public int parseIntOrDefault(String src) {
        int def = -1;
        if (TextUtils.isEmpty(src)) {
            return def;
        }
        try {
            return Integer.parseInt(src);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    /**
     * All seven days, Monday to Friday alone, and Saturday plus Sunday alone each map to one named
     * string; any other set is spelled out.
     */
    private String buildRepeatText() {
        boolean isFirst = true;
        if (sundayBox.isChecked() && saturdayBox.isChecked() && mondayBox.isChecked() && tuesdayBox.isChecked() && wednesdayBox.isChecked() && thursdayBox.isChecked() && fridayBox.isChecked()){
            return "" + getResources().getString(AppResources.StringRes.everyday);
        }
        if (!sundayBox.isChecked() && !saturdayBox.isChecked() && mondayBox.isChecked() && tuesdayBox.isChecked() && wednesdayBox.isChecked() && thursdayBox.isChecked() && fridayBox.isChecked()){
            return "" + getResources().getString(AppResources.StringRes.workday);
        }
        if (sundayBox.isChecked() && saturdayBox.isChecked() && !mondayBox.isChecked() && !tuesdayBox.isChecked() && !wednesdayBox.isChecked() && !thursdayBox.isChecked() && !fridayBox.isChecked()){
            return "" + getResources().getString(AppResources.StringRes.weeken);
        }
        // Listed days run Monday first and Sunday last, joined by "、", so Monday, Friday and
        // Sunday give their three names in that order.
        StringBuilder text = new StringBuilder();
        if (mondayBox.isChecked()) {
            text.append("" + getResources().getString(AppResources.StringRes.week_monday));
            isFirst = false;
        }
        if (tuesdayBox.isChecked()) {
            if (!isFirst) {
                text.append("、");
            } else {
                isFirst = false;
            }
            text.append("" + getResources().getString(AppResources.StringRes.week_tuesday));
        }
        if (wednesdayBox.isChecked()) {
            if (!isFirst) {
                text.append("、");
            } else {
                isFirst = false;
            }
            text.append("" + getResources().getString(AppResources.StringRes.week_wednesday));
        }
        if (thursdayBox.isChecked()) {
            if (!isFirst) {
                text.append("、");
            } else {
                isFirst = false;
            }
            text.append("" + getResources().getString(AppResources.StringRes.week_thursday));
        }
        if (fridayBox.isChecked()) {
            if (!isFirst) {
                text.append("、");
            } else {
                isFirst = false;
            }
            text.append("" + getResources().getString(AppResources.StringRes.week_friday));
        }
        if (saturdayBox.isChecked()) {
            if (!isFirst) {
                text.append("、");
            } else {
                isFirst = false;
            }
            text.append("" + getResources().getString(AppResources.StringRes.week_saturday));
        }
        if (sundayBox.isChecked()) {
            if (!isFirst) {
                text.append("、");
            }
            text.append("" + getResources().getString(AppResources.StringRes.week_sunday));
        }

        // No days ticked falls back to the run-once label, matching repeat type 0.
        if (text.toString().length() == 0) {
            text.append(getString(AppResources.StringRes.hardware_execute_only_once));
        }
        return text.toString();
    }

    /**
     * Seeds the shared dialog with the stored open time, or the current hour and minute when none
     * is stored, then shows it; any failure while seeding is ignored and the dialog still opens.
     */
    private void showOpenTimePicker() {
        try {
            if (!TextUtils.isEmpty(openTime)) {
                Bundle bundle = new Bundle();
                // An openTime without ':' throws at index 1 and is caught below, and a non-numeric
                // part is passed on as -1.
                bundle.putInt("hour", parseIntOrDefault(openTime.split(":")[0]));
                bundle.putInt("minute", parseIntOrDefault(openTime.split(":")[1]));
                timerDialog.setArguments(bundle);
            } else {
                // Calendar.HOUR is the 12-hour field, so the seeded hour falls in 0 to 11.
                Calendar calendar = Calendar.getInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("hour", calendar.get(Calendar.HOUR));
                bundle.putInt("minute", calendar.get(Calendar.MINUTE));
                timerDialog.setArguments(bundle);
            }
        } catch (Exception e) {
            //Do nothing.
        }

        timerDialog.show(getSupportFragmentManager(), "dialog.sd.timer.open");

        // One dialog instance serves both pickers, so the presenter is replaced on every open to
        // direct the chosen time to the right field.
        timerDialog.setPresenter(new ProgressCallback() {
            @Override
            public void onProgress(int hourOfDay, int minute) {
                openTime = formatTime("" + hourOfDay, "" + minute);
                openTimeView.setText(openTime);
                openTimeView.setVisibility(View.VISIBLE);
                openTimeIcon.setVisibility(View.GONE);

                // The next-day marker is refreshed only when the close time is already shown;
                // otherwise it is left for the close picker to set.
                if (closeTimeView.getVisibility() == View.VISIBLE) {
                    if(closeTimeView.getText().toString().compareTo(openTimeView.getText().toString()) > 0){
                        nextDayView.setVisibility(View.GONE);
                    }else{
                        nextDayView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Mirrors showOpenTimePicker for the close time, using its own fragment tag.
     */
    private void showCloseTimePicker() {
        try {
            if (!TextUtils.isEmpty(closeTime)) {
                Bundle bundle = new Bundle();
                bundle.putInt("hour", parseIntOrDefault(closeTime.split(":")[0]));
                bundle.putInt("minute", parseIntOrDefault(closeTime.split(":")[1]));
                timerDialog.setArguments(bundle);
            } else {
                Calendar calendar = Calendar.getInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("hour", calendar.get(Calendar.HOUR));
                bundle.putInt("minute", calendar.get(Calendar.MINUTE));
                timerDialog.setArguments(bundle);
            }
        } catch (Exception e) {
            //Do nothing.
        }

        timerDialog.show(getSupportFragmentManager(), "dialog.sd.timer.close");

        // The callback stores the padded close time, shows it in place of the icon and refreshes
        // the next-day marker if an open time is shown.
        timerDialog.setPresenter(new ProgressCallback() {
            @Override
            public void onProgress(int hourOfDay, int minute) {
                closeTime = formatTime("" + hourOfDay, "" + minute);
                closeTimeView.setText(closeTime);
                closeTimeView.setVisibility(View.VISIBLE);
                closeTimeIcon.setVisibility(View.GONE);

                if (openTimeView.getVisibility() == View.VISIBLE) {
                    if(closeTimeView.getText().toString().compareTo(openTimeView.getText().toString()) > 0){
                        nextDayView.setVisibility(View.GONE);
                    }else{
                        nextDayView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Zero-pads both parts with DecimalFormat "00", so hour 7 and minute 5 become "07:05"; an
     * empty part becomes "00", and a non-numeric one throws NumberFormatException.
     */
    private String formatTime(String hour, String minute) {
        DecimalFormat df = new DecimalFormat("00");
        StringBuilder builder = new StringBuilder();
        builder.append(TextUtils.isEmpty(hour) ? "00:" : (df.format(Integer.parseInt(hour)) + ":"));
        if (!TextUtils.isEmpty(minute)) {
            builder.append(df.format(Integer.parseInt(minute)));
        } else {
            builder.append("00");
        }
        return builder.toString();
    }

    /**
     * Reads the times from the views rather than from the fields and passes the current repeatMask
     * unchanged.
     */
    private void saveTimeRange() {

        long[] times = computeTimeMillis();

        long startMillis = times[0];
        long endMillis = times[1];

        saveSchedule(startMillis, endMillis, repeatMask);
    }

    /**
     * Both texts are first placed on today's date; if the start has already passed, the whole
     * range moves a day ahead, otherwise only an end that is not after the start moves to
     * tomorrow.
     */
    private long[] computeTimeMillis() {

        String startTimeText = openTimeView.getText().toString();
        long startTimeMillis = TimeUtil.parseToMillis(TimeUtil.formatNow("yyyy-MM-dd") + " " + startTimeText, "yyyy-MM-dd HH:mm");

        String closeTimeText = closeTimeView.getText().toString();
        long endTimeMillis = TimeUtil.parseToMillis(TimeUtil.formatNow("yyyy-MM-dd") + " " + closeTimeText, "yyyy-MM-dd HH:mm");

        // Past start: with 08:00–09:00 at 10:00, both go to tomorrow; with 22:00–06:00 at 23:00,
        // start is tomorrow 22:00 and end the day after at 06:00.
        if(startTimeMillis < System.currentTimeMillis()){
            if(startTimeMillis < endTimeMillis){
                startTimeMillis = TimeUtil.parseToMillis(formatDateOffset("",1) + " " + startTimeText, "yyyy-MM-dd HH:mm");
                endTimeMillis = TimeUtil.parseToMillis(formatDateOffset("",1) + " " + closeTimeText, "yyyy-MM-dd HH:mm");
            }else{
                startTimeMillis = TimeUtil.parseToMillis(formatDateOffset("",1) + " " + startTimeText, "yyyy-MM-dd HH:mm");
                endTimeMillis = TimeUtil.parseToMillis(formatDateOffset("",2) + " " + closeTimeText, "yyyy-MM-dd HH:mm");
            }
        }else{
            // Future start: with 12:00–11:00 at 10:00, the end moves to tomorrow at 11:00; equal
            // times also push the end one day ahead.
            if(startTimeMillis >= endTimeMillis){
                endTimeMillis = TimeUtil.parseToMillis(formatDateOffset("",1) + " " + closeTimeText, "yyyy-MM-dd HH:mm");
            }
        }
        return new long[] { startTimeMillis, endTimeMillis };
    }

    //offSet 天数
    public String formatDateOffset(String pattern, int offset) {

        // An empty pattern falls back to "yyyy-MM-dd", the date part that computeTimeMillis joins
        // to an "HH:mm" time.
        if(TextUtils.isEmpty(pattern)){
            pattern = "yyyy-MM-dd";
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);

        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so an offset past the end of the month rolls into the
        // next month; offset 1 yields tomorrow's date.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + offset);
        Date calDate = null;

        try {
            calDate = format.parse(format.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(calDate);
    }

    /**
     * Clearing the presenter and dropping the dialog stops the dialog from holding the callback,
     * which refers to this activity's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerDialog != null) {
            timerDialog.setPresenter(null);
            timerDialog = null;
        }
    }
}
