/*
 * Builds, but does not show, a dialog with a date/time wheel picker whose title shows the start
 * time formatted for the given type, and reports the chosen time in milliseconds to a callback.
 * The chosen value lives in the static lastTime: showDateTimeDialog seeds it, the picker's change
 * listener overwrites it, and the OK button reads it back through getLastTime. Because the field
 * is static, every dialog built here shares one value, so building a second dialog or moving its
 * wheels changes what an earlier open one would report. The caller must call show() on the
 * returned dialog.
 */
package com.evrerel.universalapp.smarthome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.common.base.R;
import app.smarthome.util.TimeUtils;

import com.evrerel.universalapp.smarthome.view.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期对话框
 * Dialog for date time picker.
 *
 */
public class DateTimePickerDialogs {

    /**
     * One shared formatter used only for the "time" title; its pattern gives year, month, day,
     * hour and minute with Chinese unit characters.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");

    // 构建日期时间选择对话框，type 为 "time"、"date" 或 "singletime"
    public static Dialog showDateTimeDialog(Context mContext, long lastTime, String type, String leftStr, String rightStr,
                                            final View.OnClickListener onClickListener, final OnDateTimeSetListener dateTimeSetListener) {
        // Seeding here makes OK report the passed time unchanged when no wheel is moved.
        DateTimePickerDialogs.lastTime = lastTime;
        final Dialog dialog = new Dialog(mContext, R.style.HkhTheme_CustomDialog);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.hekanhu_dialog_select_datetime, null);
        dialog.setContentView(layout);

        String showTime = null;
        View vertical_line = layout.findViewById(R.id.vertical_line);
        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        // A null type throws NullPointerException here; an unrecognised type leaves the layout's
        // title. The title is set once and does not follow later wheel changes.
        if (type.equals("time")) {
            showTime = dateFormat.format(new Date(lastTime));
            title.setText(showTime);
        } else if (type.equals("date")) {
            showTime = TimeUtils.formatDateShort(lastTime);
            title.setText(showTime);
        } else if (type.equals("singletime")) {
            showTime = TimeUtils.formatClockTime(lastTime);
            title.setText(showTime);
        }

        DateTimePicker dateTimePicker = (DateTimePicker) layout.findViewById(R.id.date_time_picker);
        //将日期直接传入到显示时间的dateTimePicker的选择器中
        dateTimePicker.updateDisplay(lastTime, type);
        // Each wheel change stores the calendar's epoch millis in the shared lastTime.
        dateTimePicker.setOnDateChangedListener(new DateTimePicker.DateChangedListener() {
            @Override
            public void onDateChanged(Calendar calendar) {
                DateTimePickerDialogs.lastTime = calendar.getTimeInMillis();
            }
        });

        TextView okBtn = (TextView) layout.findViewById(R.id.dialog_ok_btn);
        okBtn.requestFocus();
        // A null or empty rightStr hides the OK button and the divider; the same holds for leftStr
        // and the cancel button below.
        if (!TextUtils.isEmpty(rightStr)) {
            okBtn.setText(rightStr);
        } else {
            okBtn.setVisibility(View.GONE);
            vertical_line.setVisibility(View.GONE);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateTimeSetListener != null) {
                    // Reports the static lastTime: set in showDateTimeDialog, then moved with
                    // the wheels by the picker's listener.
                    dateTimeSetListener.onDateTimeSet(getLastTime());
                }
                dialog.dismiss();
            }
        });

        TextView cancelBtn = (TextView) layout.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(leftStr)) {
            cancelBtn.setText(leftStr);
        } else {
            cancelBtn.setVisibility(View.GONE);
            vertical_line.setVisibility(View.GONE);

        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel passes the clicked view to onClickListener and does not reset lastTime,
                // so it keeps the last wheel value.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                dialog.dismiss();
            }
        });

        // The back key can also close the dialog, and then neither listener is called.
        dialog.setCancelable(true);
        return dialog;
    }


    /**
     * Shared by all dialogs from showDateTimeDialog; holds epoch millis.
     */
    private static long lastTime;

    public static long getLastTime() {
        return lastTime;
    }


    // 日期设置回调函数
    public interface OnDateTimeSetListener {
        /**
         * Receives epoch milliseconds, as produced by Calendar.getTimeInMillis in the picker
         * listener.
         */
        void onDateTimeSet(long dateTimeInMills);
    }
}
