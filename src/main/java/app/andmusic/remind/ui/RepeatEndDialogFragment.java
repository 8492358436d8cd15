/*
 * Lets the user pick an end date on three wheel pickers for year, month and day, then posts the
 * chosen date in a ListEvent as three strings plus a formatted label. onCreateView reads a
 * starting date and an alarmType flag from the arguments. initViews then binds the pickers and
 * buttons and calls initValues, which offers two years from startDays' year when alarmType is true
 * and four years otherwise. While the user scrolls, onValueChange keeps the choice inside a window
 * running from startDays to the same month and day in maxYear: it scrolls a picker when a change
 * lands outside that window and rebuilds the day list when the month changes. The complete button,
 * or the static confirmSelection, calls buildResult, which clamps the day to the month's length
 * before posting.
 */
package app.andmusic.remind.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.music.event.ListEvent;
import app.speaker.AppResources;
import app.ui2.AttachDialogFragment;
import app.util2.DateUtils3;
import app.util2.Logger2;
import app.util2.RepeatUtils;

import com.evrerel.universalapp.andmusic.mirobex.bean.Days;
import com.evrerel.universalapp.andmusic.widget.NumberPickerView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RepeatEndDialogFragment extends AttachDialogFragment implements NumberPickerView.OnValueChangeListener {

    public NumberPickerView yearPicker;
    public NumberPickerView monthPicker;
    public NumberPickerView dayPicker;
    public TextView cancelView;
    public TextView completeView;

    /**
     * Remembers the last accepted day index, so a month change can keep the same day when the new
     * month is long enough.
     */
    private int selectedDayIndex;

    /**
     * Labels shown in yearPicker; onValueChange maps a new picker index back to a year through
     * this array.
     */
    private String[] yearNames;
    private String[] monthNames;
    /**
     * Replaced with the labels 1 to N whenever the month changes; the day branch of onValueChange
     * indexes into it with the new picker value.
     */
    private String[] dayNames;
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;

    /**
     * currentDays is the date passed to newInstance and sets the pickers' starting positions;
     * startDays is the lower bound of the selectable range.
     */
    private Days currentDays;
    private Days startDays;
    /**
     * The last year in yearNames: startDays' year plus 1 when alarmType is true, and plus 3
     * otherwise.
     */
    private int maxYear;
    /**
     * Chooses between the two-year and four-year ranges, and decides which year the picker falls
     * back to when maxYear would pass the limit.
     */
    private boolean alarmType;

    /**
     * 纠正日期显示样式
     */
    private String formatDate(String src) {
        // Pads a one-character value with a leading zero, so 5 becomes 05; 12 or a four-digit year
        // pass through unchanged.
        String ret = src;
        if (src.length() < 2) {
            ret = "0" + src;
        }
        return ret;
    }

    /**
     * 构建结果
     */
    private void buildResult() {
        // Reads the shown label of each picker, not its index, so these are the displayed strings.
        selectedYear = yearPicker.getContentByCurrValue();
        selectedMonth = monthPicker.getContentByCurrValue();
        selectedDay = dayPicker.getContentByCurrValue();
        List<String> syncDate = new ArrayList<>();
        // Clamps the day to the month's length; for example, if daysInMonth returns 28 for the
        // chosen month and the day shown is 31, the day becomes 28.
        int daysInMonth = RepeatUtils.daysInMonth(Integer.valueOf(selectedYear),
                Integer.valueOf(selectedMonth));
        if (daysInMonth < Integer.valueOf(selectedDay)) {
            selectedDay = String.valueOf(daysInMonth);
        }
        // The year is added unpadded while the month and day are zero-padded, so the list reads
        // like the year, then 03, then 09.
        syncDate.add(selectedYear);
        syncDate.add(formatDate(selectedMonth));
        syncDate.add(formatDate(selectedDay));
        // The label joins the same parts with year, month and day suffix characters, and the event
        // is posted before the dialog closes.
        new ListEvent(syncDate, selectedYear + "年" + formatDate(selectedMonth) + "月" + formatDate(selectedDay) + "日").post2();
        dismiss();
    }

    /**
     * 假如设置的日期是5号，那就以Calender当月日历为准，显示5号;
     * 如果是31号，平年2月最多显示28号，润年2月最多显示29号
     */
    private void initValues() {
        // startDays is element 1 of the list built around dateDaysAgo(0); its year is
        // yearNames[0], and its month and day bound both the first and the last selectable dates.
        List<Days> days = RepeatUtils.buildDayListAround(DateUtils3.dateDaysAgo(0));
        startDays = days.get(1);
        if(alarmType) {//显示重复时间选择窗口
            // Alarm end dates get two years, startDays' year and the next one, and maxYear is that
            // second year.
            maxYear = startDays.getYear() + 1;
            yearNames = new String[2];
            for (int i = 0; i < yearNames.length; i++) {
                yearNames[i] = "" + (startDays.getYear() + i);
            }
            yearPicker.setDisplayedValues(yearNames);
            // The year picker starts at currentDays' offset from startDays' year; for example, a
            // current year one above the start year selects index 1.
            setPickerRange(yearPicker, 0, yearNames.length -1, currentDays.getYear() - startDays.getYear());
        } else {
            // Otherwise four years are offered, and maxYear is three years past the start year.
            maxYear = startDays.getYear() + 3;
            yearNames = new String[4];
            for (int i = 0; i < yearNames.length; i++) {
                yearNames[i] = "" + (startDays.getYear() + i);
            }
            yearPicker.setDisplayedValues(yearNames);
            setPickerRange(yearPicker, 0, yearNames.length -1, currentDays.getYear() - startDays.getYear());
        }

        // monthPicker uses indexes 0 to 11, so month m sits at index m - 1; monthNames is kept so
        // that onValueChange can turn an index back into a month number.
        monthNames = getResources().getStringArray(AppResources.ArrayRes.month_display);
        setPickerRange(monthPicker, 0, 11, currentDays.getMonth() - 1);

        dayNames = getResources().getStringArray(AppResources.ArrayRes.day_display);
        // The day range spans the current month's length from DateUtils3, so a 30-day month gives
        // indexes 0 to 29, with the current day at index day - 1.
        setPickerRange(dayPicker, 0, DateUtils3.daysInMonth(currentDays.getYear(), currentDays.getMonth()) - 1,
                currentDays.getDay() - 1);
        // Seeds the remembered day index with the starting day's position.
        selectedDayIndex = currentDays.getDay() -1;
    }

    /**
     * 初始化并设置UI
     */
    private void initViews() {
        yearPicker = (NumberPickerView) contentView.findViewById(AppResources.IdRes.picker_year);
        monthPicker = (NumberPickerView) contentView.findViewById(AppResources.IdRes.picker_month);
        dayPicker = (NumberPickerView) contentView.findViewById(AppResources.IdRes.picker_day);
        cancelView = (TextView) contentView.findViewById(AppResources.IdRes.cancel);
        completeView = (TextView) contentView.findViewById(AppResources.IdRes.completed);

        // Cancel closes without posting, while complete builds and posts the result.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                buildResult();
            }
        });

        // All three pickers share this fragment as their listener, and onValueChange tells them
        // apart by comparing the picker with each field.
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        dayPicker.setOnValueChangedListener(this);

        // Runs after the lookups above, because it sets ranges and values on the pickers just
        // found.
        initValues();
    }

    /**
     * 获取实例对象
     * @param days 以天为单位的实体类
     * @return RepeatEndDialogFragment 的实例类
     */
    public static RepeatEndDialogFragment newInstance(Days days, boolean alarmType) {
        // The date goes in as a Parcelable and alarmType as a boolean, and onCreateView reads them
        // back under the keys days and alarmType.
        RepeatEndDialogFragment fragment = new RepeatEndDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("days", days);
        args.putBoolean("alarmType", alarmType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 确认选择并关闭弹出框
     */
    public static void confirmSelection(RepeatEndDialogFragment f) {
        // Has the same effect as the complete button: it posts the date and closes the dialog.
        f.buildResult();
    }


    private void setPickerRange(NumberPickerView picker, int minValue, int maxValue, int currentValue) {
        Logger2.logError("minValue = " + minValue + " maxValue = " + maxValue + " value = " + currentValue);
        // The bounds are set first, then the value, which is an index into the displayed labels
        // rather than the year, month or day itself.
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(currentValue);
    }

    @Override
    public void onValueChange(final NumberPickerView picker, final int oldVal, final int newVal) {
        // Only changes reported on the main thread are handled; any others are ignored.
        if(Looper.myLooper() == Looper.getMainLooper()) {//主线程
            if (picker.equals(yearPicker)) {//如果是年，月日按照新年份设定
                // Year branch: newVal indexes yearNames, and at maxYear a month and day later than
                // startDays' would pass the upper bound, so the picker is scrolled back and the
                // return skips the rest.
                if (Integer.valueOf(yearNames[newVal]) == maxYear) {//看是否是最大可选年份
                    if (Integer.valueOf(monthPicker.getContentByCurrValue()) > startDays.getMonth()//看月数是不是大于当前设定月份
                            || Integer.valueOf(monthPicker.getContentByCurrValue()) == startDays.getMonth() //看月份是不是设定月份，且日期大于设定日期
                            && Integer.valueOf(dayPicker.getContentByCurrValue()) > startDays.getDay()) {
                        if (alarmType) {//是否是闹钟重复结束
                            // With alarmType the range has two entries, so index 0 is the only
                            // year below maxYear.
                            picker.scrollToValue(0);//设置到当年
                        } else {
                            picker.scrollToValue(2);//设置到最大年份的前一年
                        }
                        return;
                    }
                } else if (Integer.valueOf(yearNames[newVal]) == startDays.getYear()) {
                    // In startDays' year, a month and day earlier than startDays' fall before the
                    // lower bound, so the year moves to index 1.
                    if (Integer.valueOf(monthPicker.getContentByCurrValue()) < startDays.getMonth()
                            || Integer.valueOf(monthPicker.getContentByCurrValue()) == startDays.getMonth()
                            && Integer.valueOf(dayPicker.getContentByCurrValue()) < startDays.getDay()) {
                        picker.scrollToValue(1);//设置到下一年
                        return;
                    }
                }
            } else if (picker.equals(monthPicker)) {//新月份
                // Month branch in the start year: an earlier month is scrolled back to startDays'
                // month at index month - 1; for example, start month 6 with a pick of 3 scrolls to
                // index 5.
                if (Integer.valueOf(yearPicker.getContentByCurrValue()) == startDays.getYear()) {//如果是今年
                    Logger2.logError(monthNames[newVal]);
                    if (Integer.valueOf(monthNames[newVal]) < startDays.getMonth()) {//如果月份小于今天的月份
                        picker.scrollToValue(startDays.getMonth() - 1);
                        return;
                    } else if (Integer.valueOf(monthNames[newVal]) == startDays.getMonth()) {//当前月份
                        // In the start month, a day before startDays' day sends the picker to the
                        // next month; because indexes are month - 1, index startDays.getMonth() is
                        // that next month, and month 12 wraps to index 0.
                        if (Integer.valueOf(dayPicker.getContentByCurrValue()) < startDays.getDay()) { //日期小于今天
                            if (startDays.getMonth() == 12) {//当前的月份是12月，就设为一月
                                picker.scrollToValue(0);
                            } else {
                                picker.scrollToValue(startDays.getMonth());  //当前月份+1就是下一个月
                            }
                            return;
                        }
                    }
                } else if (Integer.valueOf(yearPicker.getContentByCurrValue()) == maxYear) {//如果是最大年份
                    if (Integer.valueOf(monthNames[newVal]) > startDays.getMonth()) {//月份大于开始时间月份
                        picker.scrollToValue(startDays.getMonth() - 1);
                        return;
                    } else if (Integer.valueOf(monthNames[newVal]) == startDays.getMonth()) {//月份等于开始时间月份
                        // For the same month with a later day, the day picker is pulled back when
                        // the start month is 1; otherwise the month moves back to index month - 2.
                        // The return always runs when the month equals startDays' month, so the
                        // day list is not rebuilt in that case.
                        if (Integer.valueOf(dayPicker.getContentByCurrValue()) > startDays.getDay()) {//日期大于开始时间的日期
                            if (startDays.getMonth() == 1) {
                                dayPicker.scrollToValue(startDays.getDay() - 1);
                            } else
                                picker.scrollToValue(startDays.getMonth() - 2);
                        }
                        return;
                    }
                }
                // Rebuilds the day labels for the new month from RepeatUtils.daysInMonth; for
                // example, a 30-day month gives labels 1 to 30.
                int newMaxDay = RepeatUtils.daysInMonth(Integer.valueOf(yearPicker.getContentByCurrValue()),
                        Integer.valueOf(monthNames[newVal]));
                dayNames = new String[newMaxDay];
                for (int i = 0; i < dayNames.length; i++) {
                    dayNames[i] = "" + (i + 1);
                }
                dayPicker.refreshDisplayedValues(dayNames);
                // Keeps the remembered day when it fits in the new month and otherwise goes to the
                // first day; for example, index 30 (day 31) in a 30-day month becomes index 0.
                if (selectedDayIndex < newMaxDay) {
                    dayPicker.setValue(selectedDayIndex);
                } else {
                    dayPicker.setValue(0);
                }
            } else {//如果不是月份
                // Day branch: both other pickers must exist and show content before their labels
                // are parsed as numbers.
                if (yearPicker == null || monthPicker == null
                        || yearPicker.getContentByCurrValue() == null
                        || monthPicker.getContentByCurrValue() == null) {
                    return;
                }
                // In the start year and month, a day before startDays' day is scrolled up to it;
                // in maxYear and that month, a later day is scrolled down to it.
                if (Integer.valueOf(yearPicker.getContentByCurrValue()) == startDays.getYear()) {
                    if (Integer.valueOf(monthPicker.getContentByCurrValue()) == startDays.getMonth()) {
                        if (Integer.valueOf(dayNames[newVal]) < startDays.getDay()) {
                            picker.scrollToValue(startDays.getDay() - 1);
                            return;
                        }
                    }
                } else if (Integer.valueOf(yearPicker.getContentByCurrValue()) == maxYear) {
                    if (Integer.valueOf(monthPicker.getContentByCurrValue()) == startDays.getMonth()) {
                        if (Integer.valueOf(dayNames[newVal]) > startDays.getDay()) {
                            picker.scrollToValue(startDays.getDay() - 1);
                            return;
                        }
                    }
                }
                // Only a day that passes both checks is remembered, so selectedDayIndex holds the
                // last day inside the range.
                selectedDayIndex = newVal;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, AppResources.StyleRes.AttachDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 去掉扩展对话框的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取dialog的window层
        WindowManager.LayoutParams params =
                getDialog().getWindow().getAttributes();
        // 底部居中
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Window features are requested before any content is set, as the window requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        contentView = inflater.inflate(AppResources.LayoutRes.fragment_repeat_end, null);
        if (getArguments() != null) {
            // currentDays and alarmType must be read before initViews, because initValues uses
            // both of them.
            currentDays = getArguments().getParcelable("days");
            alarmType = getArguments().getBoolean("alarmType");
        }

        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and content height.
        getDialog().getWindow().setLayout(-1, -2);
        getDialog().getWindow().getAttributes().windowAnimations = AppResources.StyleRes.AttachDialogFragment;
        // Touching outside closes the dialog without posting a ListEvent.
        getDialog().setCanceledOnTouchOutside(true);
    }
}
