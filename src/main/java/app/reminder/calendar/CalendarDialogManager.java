/*
 * Keeps one shared calendar dialog and offers chained setters that each return the same manager.
 * createDialog builds the dialog and its calendar view. Before it runs, setSelectedDate and
 * setEnabledDays only store their values, and setDisplayedDate and applyEnabledDays have no
 * effect. showDialog uses the calendar view directly, so createDialog must come first.
 * dismissDialog drops only the dialog. The calendar view, selected time and enabled days stay
 * until the next createDialog replaces the view.
 */
package app.reminder.calendar;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.speaker.AppResources;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDialogManager {

    private Dialog dialog;
    private CalendarView calendarView;
    private long selectedTime;
    private List<Long> enabledDays = new ArrayList<>();
    private static CalendarDialogManager instance;

    private CalendarDialogManager() {

    }

    /**
     * Creates the instance on the first call, checking again under the class lock before creating
     * it.
     */
    public static CalendarDialogManager getInstance() {
        if (instance == null) {
            synchronized (CalendarDialogManager.class) {
                if (instance == null) {
                    instance = new CalendarDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Converts the millisecond value into a Calendar and hands it to the calendar view to set the
     * date shown.
     */
    public CalendarDialogManager setDisplayedDate(long displayedMills) {
        if (calendarView != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(displayedMills));
            calendarView.setCalendar(calendar);
        }
        return this;
    }

    /**
     * Each call builds a new dialog and calendar view and replaces any earlier ones. The window is
     * sized to 90% of screen width and 70% of height. For example, a 1080×2340 screen gives
     * 972×1638 pixels, with the fractions cut off by the int casts.
     */
    public CalendarDialogManager createDialog(Context context) {
        dialog = new Dialog(context, AppResources.StyleRes.HkhDialogTheme);
        View contentView = View.inflate(context.getApplicationContext(), AppResources.LayoutRes.hekanhu_calendar_dialog, null);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });// 拦截内容区域的触摸事件
        calendarView = (CalendarView) contentView.findViewById(AppResources.IdRes.robotoCalendarPicker);
        calendarView.setShortWeekDays(true);
        calendarView.setDialogMode(true);
        calendarView.refreshView();
        dialog.setContentView(contentView);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (width * 0.9);
        params.height = (int) (height * 0.7);
        dialog.getWindow().setAttributes(params);
        return this;
    }

    /**
     * Replaces the stored list with the given days, clearing it before adding. The calendar view
     * then gets updateDays with the stored list.
     */
    public CalendarDialogManager setEnabledDays(List<Long> eneabledDays) {
        this.enabledDays.clear();
        this.enabledDays.addAll(eneabledDays);
        if (calendarView != null) {
            calendarView.updateDays(this.enabledDays);
        }

        return this;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * When a previous selection was stored and the view has a current day, that day is selected
     * again after showing. A selectedTime of 0 counts as no selection.
     */
    public void showDialog(CalendarView.CalendarSelectListener listener) {
        if (listener != null) { // 避免全覆盖set
            calendarView.setOnCalendarClickListener(listener);
        }
        if (dialog != null) {
            dialog.show();
        }
        if (selectedTime != 0 && calendarView.getCurrentSelectedDay() != null) {
            calendarView.setSelectedDay(calendarView.getCurrentSelectedDay().getTimeInMillis());
        }
    }

    public CalendarDialogManager setSelectedDate(long selectedMills) {
        this.selectedTime = selectedMills;
        if (calendarView != null) {
            calendarView.setSelectedDay(selectedTime);
        }

        return this;
    }

    /**
     * Unlike setEnabledDays, this keeps no copy and calls setEnableDays rather than updateDays.
     */
    public CalendarDialogManager applyEnabledDays(List<Long> enabledDays) {
        if (calendarView != null) {
            calendarView.setEnableDays(enabledDays);
        }

        return this;
    }
}
