/*
 * Bottom sheet for picking a repeat end date and sending the choice out as an event. newInstance
 * stores a Days value and a showMonth flag as arguments, and onCreateView reads them before
 * initViews because setupPickers sizes the pickers from them. With showMonth the user picks a
 * month and a day, and onValueChanged rebuilds the day list to fit each chosen month; without it
 * only a day index from 0 to 30 is offered. submit reads the pickers, posts a BatchEvent or a
 * PairEvent, then closes the dialog.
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

import androidx.annotation.Nullable;

import app.music.event.BaseEvent;
import app.music.event.BatchEvent;
import app.music.event.PairEvent;
import app.speaker.AppResources;
import app.ui2.AttachDialogFragment;
import app.util2.Logger2;
import app.util2.RepeatUtils;

import com.evrerel.universalapp.andmusic.mirobex.bean.Days;
import com.evrerel.universalapp.andmusic.widget.NumberPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每月重复 按年份重复事件选择结束日期选择Dialog
 */

public class RepeatEndDialog extends AttachDialogFragment implements NumberPickerView.OnValueChangedListener {
    /**
     * Start date taken from the arguments; its year decides month lengths, and its month and day
     * set the first picker positions.
     */
    private Days days;
    public NumberPickerView monthPicker;
    public NumberPickerView dayPicker;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Loaded from the month_display array and parsed with Integer.valueOf in onValueChanged, so
     * each entry must be a month number.
     */
    private String[] monthNames;
    private String[] dayNames;

    private String selectedMonth;
    private String selectedDay;
    /**
     * Zero-based index of the last chosen day, kept so a month change can restore it; the 15th is
     * index 14.
     */
    private int selectedDayIndex;
    /**
     * True shows the month and day pickers and posts a BatchEvent; false hides the month picker
     * and posts a PairEvent.
     */
    private boolean showMonth;

    /**
     * Pads a one-character value with a leading zero, so "7" becomes "07" while "12" is unchanged.
     */
    private String formatTime(String value) {
        if (value.length() < 2) {
            return "0" + value;
        }
        return value;
    }

    private void submit() {
        selectedMonth = monthPicker.getContentByCurrValue();
        selectedDay = dayPicker.getContentByCurrValue();
        BaseEvent repeatEvent = null;
        if (showMonth){
            List<String> selectedDays = new ArrayList<>();
            selectedDays.add(formatTime(selectedMonth));
            selectedDays.add(formatTime(selectedDay));
            // If the chosen day falls past the end of the chosen month in the start year,
            // selectedDay is cut to that month's last day, so day 31 in a 30-day month becomes 30
            // in the label.
            int maxDayFromSelectMonth = RepeatUtils.daysInMonth(days.getYear(),Integer.valueOf(selectedMonth));
            if (maxDayFromSelectMonth < Integer.valueOf(selectedDay).intValue()){
                selectedDay = String.valueOf(maxDayFromSelectMonth);
            }
            repeatEvent = new BatchEvent(selectedDays,formatTime(selectedMonth) + "月" + formatTime(selectedDay) + "日");
        }else {
            // Without a month, the padded day serves as the event value and also forms the "日"
            // label.
            repeatEvent = new PairEvent(formatTime(selectedDay),formatTime(selectedDay) + "日");
        }
        repeatEvent.post2();

        dismiss();
    }

    private void setupPickers() {
        if (showMonth) {
            // The day names run from 1 to maxDay for the start month, while picker indexes run
            // from 0 to maxDay - 1, so start day d sits at index d - 1.
            int maxDay = RepeatUtils.daysInMonth(days.getYear(), days.getMonth());
            dayNames = new String[maxDay];
            for (int i = 0; i < maxDay; i++) {
                dayNames[i] = i + 1 + "";
            }
            dayPicker.setDisplayedValues(dayNames);
            setupPicker(dayPicker, 0, maxDay - 1, days.getDay() - 1);
        } else {
            monthPicker.setVisibility(View.GONE);
            // Without the month picker, no display names are set here and the range is fixed at 31
            // entries, index 0 to 30, whatever the month.
            setupPicker(dayPicker, 0, 30, days.getDay() - 1);
        }
        selectedDayIndex = days.getDay() - 1;
        // onValueChanged reads monthNames when the month changes, so it is loaded here during
        // setup.
        monthNames = getResources().getStringArray(AppResources.ArrayRes.month_display);

        // The month picker is set up even when hidden; its index 0 to 11 also selects the
        // monthNames entry used in onValueChanged.
        setupPicker(monthPicker, 0, 11, days.getMonth() - 1);
    }

    private void initViews() {
        NumberPickerView yearPicker = contentView.findViewById(AppResources.IdRes.picker_year);
        monthPicker = (NumberPickerView) contentView.findViewById(AppResources.IdRes.picker_month);
        dayPicker = (NumberPickerView) contentView.findViewById(AppResources.IdRes.picker_day);
        cancelView = (TextView) contentView.findViewById(AppResources.IdRes.cancel);
        confirmView = (TextView) contentView.findViewById(AppResources.IdRes.completed);

        yearPicker.setVisibility(View.GONE);  //不选择年份

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // Both pickers report to onValueChanged, which tells them apart by reference.
        monthPicker.setOnValueChangedListener(this);
        dayPicker.setOnValueChangedListener(this);

        setupPickers();
    }

    public static RepeatEndDialog newInstance(Days days, boolean isShowMonth) {
        RepeatEndDialog dialog = new RepeatEndDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("days", days);
        bundle.putBoolean("isShowMonth", isShowMonth);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Logs the range and the start index, then applies them; value must lie between minValue and
     * maxValue.
     */
    private void setupPicker(NumberPickerView picker, int minValue, int maxValue, int value) {
        Logger2.logError("minValue = " + minValue + " maxValue = " + maxValue + " value = " + value);
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
    }

    @Override
    public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
        // Changes reported off the main thread are ignored, since the handling below updates
        // views.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (picker.equals(monthPicker)) {
                if (oldVal == newVal) {
                    return;
                }
                // Length of the newly chosen month in the start year. For example, leaving a
                // 31-day month at index 30 for a 30-day month fails 30 < 30, so the day resets to
                // index 0.
                int maxDay = RepeatUtils.daysInMonth(days.getYear(), Integer.valueOf(monthNames[newVal]));
                dayNames = new String[maxDay];
                for (int i = 0; i < maxDay; i++) {
                    dayNames[i] = i + 1 + "";
                }
                dayPicker.refreshDisplayedValues(dayNames); //修改的天数dayPicker对应值
                if (selectedDayIndex < maxDay) { //原来天数小于月份最大天数则保持原来天数,否则选中第一天
                    dayPicker.setValue(selectedDayIndex);
                } else {
                    dayPicker.setValue(0);
                }
            } else {
                selectedDayIndex = newVal;    //缓存选中的天数下标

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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed and the window is anchored at the bottom centre before the
        // content is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER;

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(wlp);
        contentView = inflater.inflate(AppResources.LayoutRes.fragment_repeat_end, null);
        // Arguments are read before initViews because setupPickers needs days and showMonth.
        if (getArguments() != null) {
            days = getArguments().getParcelable("days");
            showMonth = getArguments().getBoolean("isShowMonth");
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

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {Activity#onStart() Activity.onStart} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog window exists, so the sheet spans the full width and
        // wraps its content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = AppResources.StyleRes.AttachDialogFragment;
        // Tapping outside closes the dialog without posting any event.
        getDialog().setCanceledOnTouchOutside(true);
    }
}
