/*
 * Lets the user add, edit or delete one entry in a camera's list of timed schedules, each entry
 * holding a close time (start), an open time (end) and a weekday repeat mask. The device id and
 * alarm type come from the launching intent. The list and the index to edit arrive later as a
 * ScheduInfoBundle over EventBus, which rebinds the form. Time pickers and weekday checkboxes fill
 * the hour, minute and mask fields; saving turns them into epoch seconds and writes the whole list
 * through HeMuCameraController to one of two setting paths chosen by the alarm type. The
 * controller's result callback then closes the screen on success or shows a toast on failure, and
 * both registrations made in bindListeners are undone in onDestroy.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.core.R;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.camera.hemu.HeMuCameraController;
import app.camera.hemu.ModifierFlags;
import hardware.socket.timing.ui.SocketTimingSelectionDialog;
import app.smarthome.util.CollectionUtil;
import app.smarthome.util.TextUtil;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ScheduInfoBundle;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.TimeChangeListener;
import com.v2.settings.bean.Profile;
import com.v2.settings.bean.ScheduleValue;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for every view wired in bindListeners, and as the ProfileCallback
 * that receives save results from the shared controller.
 */
public class HeMuScheduleSetActivity extends ZBaseActivity implements View.OnClickListener, ProfileCallback {

    /**
     * Status written into every entry this screen saves, whether added or updated.
     */
    private static final String SCHEDULE_STATUS_ON = "On";
    private String deviceId;
    private ImageView addTitleBackIv;
    private TextView deleteTimingTv;
    private TextView addTitleTv;
    private TextView openSetUpTimeTv;
    private TextView closeSetUpTimeTv;
    private ImageView openTimeRemoveIv;
    private ImageView closeTimeRemoveIv;
    private CheckBox sundayCb;
    private CheckBox saturdayCb;
    private CheckBox mondayCb;
    private CheckBox tuesdayCb;
    private CheckBox wednesdayCb;
    private CheckBox thursdayCb;
    private CheckBox fridayCb;
    /**
     * Hour and minute of the open time, which is stored as the schedule end; -1 in both means no
     * open time is chosen. The picker callback sets both together, showOpenTime resets both
     * together, and bindScheduleData fills them from the edited entry.
     */
    private int openHour = -1;
    private int openMinute = -1;
    /**
     * Same convention for the close time, which becomes the schedule start; showCloseTime resets
     * these two.
     */
    private int closeHour = -1;
    private int closeMinute = -1;

    /**
     * Becomes true only in bindScheduleData when editIndex is not -1 and is never set back, so
     * onSaveClicked chooses edit or add behavior from it.
     */
    private boolean isEditing = false;
    /**
     * Weekday bits kept in step with the checkboxes: bit 0 is Sunday, bits 1 to 5 are Monday to
     * Friday, bit 6 is Saturday. For example, Monday plus Wednesday gives 2 + 8 = 10, which is the
     * value saved as the entry's repeat.
     */
    private int repeatMask = 0;
    //接收编辑位置 -1表示添加新的
    private int editIndex = -1;

    /**
     * List received from the ScheduInfoBundle event; an update changes its entry in place, while
     * add and delete save copies of it.
     */
    private List<ScheduleValue> scheduleValues;
    /**
     * Entry at editIndex, taken only when the list is non-empty and the index is not -1;
     * bindScheduleData reads its start, end and repeat.
     */
    private ScheduleValue currentSchedule;
    /**
     * Formats epoch millis as 24-hour HH:mm in the default time zone, so stored times show as
     * local wall-clock times.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    /**
     * Selects the save path: the value hemu_alarm_set targets
     * profile/alerts/scheduleNotSendAlerts, and any other value targets
     * profile/general/scheduleTurnOff.
     */
    private String alarmType;
    private TextView executeTv;
    private ImageView openTimeIv;
    private ImageView closeTimeIv;
    private TextView addSaveTv;

    /**
     * This default stays when the intent carries no alarm type, and it sends saves to the general
     * scheduleTurnOff path.
     */
    public HeMuScheduleSetActivity() {
        alarmType = "timing";
    }

    /**
     * Refreshes the repeat summary, then sets or clears one bit of repeatMask. The summary reads
     * the checkboxes, not the mask, so it is already current even though it is built before the
     * mask changes. bitIndex must be 0 to 6 to match the weekday layout of repeatMask.
     */
    private void setRepeatBit(int bitIndex, boolean isChecked) {
        String text = buildRepeatText();
        executeTv.setText(text);
        if (isChecked) {
            // Setting, for example: mask 2 (Monday) with bitIndex 3 becomes 2 | 8 = 10.
            repeatMask = (1 << bitIndex) | repeatMask;

        } else {
            // Clearing, for example: mask 10 with bitIndex 1 becomes 10 & ~2 = 8. Clearing a bit
            // that is already 0 leaves the mask unchanged.
            repeatMask = ~(1 << bitIndex) & repeatMask;
        }
        TagLogger.getLogger("TimingTurnOnOrOffSetActivity").debug("getExecuteInfoTv: " + String.valueOf(repeatMask));      //mask的值就是服务器的repeat的值
    }

    /**
     * Builds a zero-padded HH:mm label from numeric strings, e.g. "7" and "5" give "07:05". An
     * empty or null part becomes "00", and a non-numeric part throws NumberFormatException from
     * parseInt.
     */
    private String formatHourMinute(String hour, String minute) {

        DecimalFormat df = new DecimalFormat("00");
        StringBuilder timeBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(hour)) {
            timeBuilder.append(df.format(Integer.parseInt(hour)) + ":");
        } else {
            timeBuilder.append("00:");
        }
        if (!TextUtils.isEmpty(minute)) {
            timeBuilder.append(df.format(Integer.parseInt(minute)));
        } else {
            timeBuilder.append("00");
        }
        return timeBuilder.toString();
    }

    /**
     * The layout from getContentViewLayoutID must hold every id looked up here; otherwise the
     * matching field stays null and later calls on it fail.
     */
    private void findViews() {
        sundayCb = (CheckBox) findViewById(R.id.clock_sunday_cb);
        mondayCb = (CheckBox) findViewById(R.id.clock_monday_cb);
        tuesdayCb = (CheckBox) findViewById(R.id.clock_tuesday_cb);
        wednesdayCb = (CheckBox) findViewById(R.id.clock_wednesday_cb);
        thursdayCb = (CheckBox) findViewById(R.id.clock_thursday_cb);
        fridayCb = (CheckBox) findViewById(R.id.clock_friday_cb);
        saturdayCb = (CheckBox) findViewById(R.id.clock_saturday_cb);

        executeTv = (TextView) findViewById(R.id.clock_execute_tv);
        openTimeIv = (ImageView) findViewById(R.id.socket_iv_open_time);
        closeTimeIv = (ImageView) findViewById(R.id.socket_iv_close_time);
        addSaveTv = (TextView) findViewById(R.id.socket_tv_add_save);
        openSetUpTimeTv = (TextView) findViewById(R.id.socket_tv_open_set_up_time);
        closeSetUpTimeTv = (TextView) findViewById(R.id.socket_tv_close_set_up_time);
        openTimeRemoveIv = (ImageView) findViewById(R.id.socket_iv_open_time_remove);
        closeTimeRemoveIv = (ImageView) findViewById(R.id.socket_iv_close_time_remove);
        addTitleBackIv = (ImageView) findViewById(R.id.socket_iv_add_title_back);
        deleteTimingTv = (TextView) findViewById(R.id.tv_deleteing_timing);
        addTitleTv = (TextView) findViewById(R.id.socket_tv_add_title);
    }

    /**
     * Registers with EventBus and the controller callbacks, which onDestroy undoes. Click
     * listeners must be attached before bindScheduleData disables the save button, because
     * setOnClickListener makes a view clickable again.
     */
    private void bindListeners() {
        EventBus.getDefault().register(this);
        HeMuCameraController.getInstance2().getCallbacks().addSetListener(this);
        sundayCb.setOnClickListener(this);
        mondayCb.setOnClickListener(this);
        tuesdayCb.setOnClickListener(this);
        wednesdayCb.setOnClickListener(this);
        thursdayCb.setOnClickListener(this);
        fridayCb.setOnClickListener(this);
        saturdayCb.setOnClickListener(this);

        openTimeIv.setOnClickListener(this);
        closeTimeIv.setOnClickListener(this);
        addSaveTv.setOnClickListener(this);

        openTimeRemoveIv.setOnClickListener(this);
        closeTimeRemoveIv.setOnClickListener(this);
        openSetUpTimeTv.setOnClickListener(this);
        closeSetUpTimeTv.setOnClickListener(this);
        addTitleBackIv.setOnClickListener(this);
        deleteTimingTv.setOnClickListener(this);
    }

    /**
     * Fills the form from currentSchedule when editIndex is set; otherwise it leaves the form
     * empty with save disabled. It runs from initViewsAndEvents and again from onShowDataEvent
     * once the list and index arrive.
     */
    private void bindScheduleData() {
        if (editIndex != -1) {
            isEditing = true;
            addTitleTv.setText(getString(R.string.hardware_hemu_setting_timing_edit));
        } else {
            addTitleTv.setText(getString(R.string.hardware_hemu_setting_timing_add));
        }
        if (isEditing) {
            try {
                applySaveButtonState(true);
                // start and end are epoch seconds held as strings, so they are multiplied by 1000
                // for Date. For example, start 3600 shows as 01:00 when the default zone is UTC.
                // The start is shown as the close time.
                long start = TextUtil.parseLongSafe(currentSchedule.getStart());
                Date closeTimeDate = new Date(start * 1000);
                String hhmm = timeFormat.format(closeTimeDate);

                // timeFormat always yields HH:mm, so the split gives exactly two numeric parts.
                String[] closeSegments = hhmm.split(":");
                String hhmmStr = closeSegments[0];
                String mmStr = closeSegments[1];

                if (!TextUtils.isEmpty(hhmmStr)) {
                    closeHour = Integer.parseInt(hhmmStr);
                }
                if (!TextUtils.isEmpty(mmStr)) {
                    closeMinute = Integer.parseInt(mmStr);
                }
                // Passing only ct with null h and m takes the ct branch of showCloseTime, which
                // shows the label and enables save.
                showCloseTime(formatHourMinute(String.valueOf(closeHour), String.valueOf(closeMinute)), null, null);

                // The end holds the open time and is decoded the same way as the start.
                long end = TextUtil.parseLongSafe(currentSchedule.getEnd());
                Date openTimeDate = new Date(end * 1000);
                String openTime = timeFormat.format(openTimeDate);
                String[] openSegments = openTime.split(":");
                String openHour = openSegments[0];
                String openMinute = openSegments[1];

                if (!TextUtils.isEmpty(openHour)) {
                    this.openHour = Integer.parseInt(openHour);

                }
                if (!TextUtils.isEmpty(openMinute)) {
                    this.openMinute = Integer.parseInt(openMinute);
                }
                showOpenTime(formatHourMinute(String.valueOf(this.openHour), String.valueOf(this.openMinute)), null, null);


                // The delete link is made visible here, on the edit path only.
                deleteTimingTv.setVisibility(View.VISIBLE);

                // Each checkbox is checked before its bit is set, so the summary built inside
                // setRepeatBit sees every box up to that day. Each ModifierFlags test is paired
                // with the same bit index that setRepeatBit receives.
                int repeat = TextUtil.parseIntSafe(currentSchedule.getRepeat());
                sundayCb.setChecked(ModifierFlags.isPublic(repeat));
                setRepeatBit(0, ModifierFlags.isPublic(repeat));
                mondayCb.setChecked(ModifierFlags.isPrivate(repeat));
                setRepeatBit(1, ModifierFlags.isPrivate(repeat));
                tuesdayCb.setChecked(ModifierFlags.isProtected(repeat));
                setRepeatBit(2, ModifierFlags.isProtected(repeat));
                wednesdayCb.setChecked(ModifierFlags.isStatic(repeat));
                setRepeatBit(3, ModifierFlags.isStatic(repeat));
                thursdayCb.setChecked(ModifierFlags.isFinal(repeat));
                setRepeatBit(4, ModifierFlags.isFinal(repeat));
                fridayCb.setChecked(ModifierFlags.isSynchronized(repeat));
                setRepeatBit(5, ModifierFlags.isSynchronized(repeat));
                saturdayCb.setChecked(ModifierFlags.isVolatile(repeat));
                setRepeatBit(6, ModifierFlags.isVolatile(repeat));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            applySaveButtonState(false);
        }
    }

    /**
     * Posts to the main thread, so it can be called from any thread. Disabled means unclickable
     * with gray text; enabled means clickable with the brand color.
     */
    private void applySaveButtonState(final boolean enabled) {

        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                getAddSaveTv(HeMuScheduleSetActivity.this).setClickable(enabled);
                if (enabled) {
                    getAddSaveTv(HeMuScheduleSetActivity.this).setTextColor(getResources().getColor(R.color.brand_color1));
                } else {
                    getAddSaveTv(HeMuScheduleSetActivity.this).setTextColor(getResources().getColor(R.color.hardware_gray_c2));
                }
            }
        });
    }

    /**
     * Converts the two HH:mm labels into millis for the next close and open and returns {close,
     * open}. Both start on today's date. If close has already passed today, close takes day offset
     * 1, and open takes offset 1, or offset 2 when open is not after close. If close is still
     * ahead but open is not after it, only open moves to offset 1. Example at 10:00 with close
     * 22:00 and open 06:00: close stays today, and open moves to offset 1.
     */
    private long[] computeTimeRange() {

        String closeTime = closeSetUpTimeTv.getText().toString();
        long closeTimeTemp = TimeUtil.parseToMillis(TimeUtil.formatCurrentTime("yyyy-MM-dd") + " " + closeTime, "yyyy-MM-dd HH:mm");
        String openTime = openSetUpTimeTv.getText().toString();
        long openTotalTimeTemp = TimeUtil.parseToMillis(TimeUtil.formatCurrentTime("yyyy-MM-dd") + " " + openTime, "yyyy-MM-dd HH:mm");
        // Example at 10:00 with close 08:00 and open 07:00: close has passed and is not before
        // open, so close moves to offset 1 and open to offset 2, keeping open after close.
        if (closeTimeTemp < System.currentTimeMillis()) {
            if (closeTimeTemp >= openTotalTimeTemp) {
                closeTimeTemp = TimeUtil.parseToMillis(TimeUtil.formatDateAfterDays("", 1) + " " + closeTime, "yyyy-MM-dd HH:mm");
                openTotalTimeTemp = TimeUtil.parseToMillis(TimeUtil.formatDateAfterDays("", 2) + " " + openTime, "yyyy-MM-dd HH:mm");
            } else {
                // Close has passed and open is later on the same day, e.g. close 08:00 and open
                // 09:00 at 10:00, so both shift by one day together.
                closeTimeTemp = TimeUtil.parseToMillis(TimeUtil.formatDateAfterDays("", 1) + " " + closeTime, "yyyy-MM-dd HH:mm");
                openTotalTimeTemp = TimeUtil.parseToMillis(TimeUtil.formatDateAfterDays("", 1) + " " + openTime, "yyyy-MM-dd HH:mm");
            }
        } else if (closeTimeTemp >= openTotalTimeTemp) {
            openTotalTimeTemp = TimeUtil.parseToMillis(TimeUtil.formatDateAfterDays("", 1) + " " + openTime, "yyyy-MM-dd HH:mm");

        }
        return new long[]{closeTimeTemp, openTotalTimeTemp};
    }

    /**
     * Summarizes the checked days. All seven give the everyday string, Monday to Friday alone give
     * the workday string, and Saturday plus Sunday alone give the weekend string. Any other set is
     * listed from Monday to Sunday joined with 、, and no days give the execute-once string.
     */
    private String buildRepeatText() {
        if (sundayCb.isChecked() && saturdayCb.isChecked() && mondayCb.isChecked() && tuesdayCb.isChecked() &&
                wednesdayCb.isChecked() && thursdayCb.isChecked() && fridayCb.isChecked()) {
            return "" + getResources().getString(R.string.everyday);
        } else if (!sundayCb.isChecked() && !saturdayCb.isChecked() && mondayCb.isChecked() && tuesdayCb.isChecked() &&
                wednesdayCb.isChecked() && thursdayCb.isChecked() && fridayCb.isChecked()) {
            return "" + getResources().getString(R.string.workday);
        } else if (sundayCb.isChecked() && saturdayCb.isChecked() && !mondayCb.isChecked() && !tuesdayCb.isChecked() &&
                !wednesdayCb.isChecked() && !thursdayCb.isChecked() && !fridayCb.isChecked()) {
            return "" + getResources().getString(R.string.weeken);

        } else {
            StringBuilder executeRepeatClock = new StringBuilder();
            // Records whether a day name is already written, so the separator goes only between
            // names.
            boolean isPrevChecked = false;
            if (mondayCb.isChecked()) {
                executeRepeatClock.append("" + getResources().getString(R.string.week_monday));
                isPrevChecked = true;
            }
            if (tuesdayCb.isChecked()) {
                if (isPrevChecked) {
                    executeRepeatClock.append("、");
                }
                executeRepeatClock.append("" + getResources().getString(R.string.week_tuesday));
                isPrevChecked = true;
            }
            if (wednesdayCb.isChecked()) {
                if (isPrevChecked) {
                    executeRepeatClock.append("、");
                }
                executeRepeatClock.append("" + getResources().getString(R.string.week_wednesday));
                isPrevChecked = true;
            }
            if (thursdayCb.isChecked()) {
                if (isPrevChecked) {
                    executeRepeatClock.append("、");
                }
                executeRepeatClock.append("" + getResources().getString(R.string.week_thursday));
                isPrevChecked = true;
            }
            if (fridayCb.isChecked()) {
                if (isPrevChecked) {
                    executeRepeatClock.append("、");
                }
                executeRepeatClock.append("" + getResources().getString(R.string.week_friday));
                isPrevChecked = true;
            }
            if (saturdayCb.isChecked()) {
                if (isPrevChecked) {
                    executeRepeatClock.append("、");
                }
                executeRepeatClock.append("" + getResources().getString(R.string.week_saturday));
                isPrevChecked = true;

            }
            if (sundayCb.isChecked()) {
                if (isPrevChecked) {
                    executeRepeatClock.append("、");
                }
                executeRepeatClock.append("" + getResources().getString(R.string.week_sunday));
            }
            // Empty only when no box is checked, which matches a repeatMask of 0 and a one-time
            // entry.
            if (TextUtils.isEmpty(executeRepeatClock.toString())) {
                executeRepeatClock.append(getString(R.string.hardware_execute_only_once));
            }

            return executeRepeatClock.toString();
        }
    }

    /**
     * Writes the form into the entry at editIndex and saves the whole list. The change is made on
     * scheduleValues itself, so it stays there whatever the save result is. Millis are divided by
     * 1000 to store epoch seconds.
     */
    private void updateExistingSchedule() {
        final long[] times = computeTimeRange();
        long closeTimeSecond = times[0];
        long openTimeSecond = times[1];
        scheduleValues.get(editIndex).setStatus(SCHEDULE_STATUS_ON);
        scheduleValues.get(editIndex).setStart(String.valueOf(closeTimeSecond / 1000));
        scheduleValues.get(editIndex).setEnd(String.valueOf(openTimeSecond / 1000));

        // A mask of 0 saves repeat type 0 with repeat 0; any checked day saves type 2 with the
        // mask, e.g. 10 for Monday and Wednesday.
        if (repeatMask == 0) {
            scheduleValues.get(editIndex).setRepeatType(String.valueOf(0));
            scheduleValues.get(editIndex).setRepeat(String.valueOf(0));

        } else {
            scheduleValues.get(editIndex).setRepeatType(String.valueOf(2));
            scheduleValues.get(editIndex).setRepeat(String.valueOf(repeatMask));
        }
        // onProfileResult hides this progress indicator when the controller reports back.
        showProgress(getString(R.string.processing));
        HeMuCameraController.getInstance2().saveSettingByPath(deviceId, !alarmType.equals("hemu_alarm_set") ? "profile/general/scheduleTurnOff" : "profile/alerts/scheduleNotSendAlerts", scheduleValues);
    }

    /**
     * Builds a new entry with the same rules as updateExistingSchedule and saves a copy of the
     * list with that entry first. scheduleValues is not modified. A null list, as when no event
     * has arrived, is replaced by an empty one, so the save then holds only the new entry.
     */
    private void addScheduleAndSave() {
        final long[] times = computeTimeRange();
        long closeTimeSecond = times[0];
        long openTimeSecond = times[1];
        ScheduleValue schedule = new ScheduleValue();
        schedule.setStatus(SCHEDULE_STATUS_ON);
        schedule.setStart(String.valueOf(closeTimeSecond / 1000));
        schedule.setEnd(String.valueOf(openTimeSecond / 1000));

        if (repeatMask == 0) {
            schedule.setRepeatType(String.valueOf(0));
            schedule.setRepeat(String.valueOf(0));

        } else {
            schedule.setRepeatType(String.valueOf(2));
            schedule.setRepeat(String.valueOf(repeatMask));
        }
        if (scheduleValues == null) {
            scheduleValues = new ArrayList<>();
        }

        showProgress(getString(R.string.processing));
        // Index 0 puts the new entry at the head of the saved list.
        List<ScheduleValue> toSave = new ArrayList<>(scheduleValues);
        toSave.add(0, schedule);
        HeMuCameraController.getInstance2().saveSettingByPath(deviceId, !alarmType.equals("hemu_alarm_set") ? "profile/general/scheduleTurnOff" : "profile/alerts/scheduleNotSendAlerts", toSave);

    }

    /**
     * Saves a copy of the list without the entry at editIndex (removed by position). scheduleValues
     * itself is left unchanged.
     */
    private void saveWithoutEditedEntry() {
        // An editIndex of -1, or one past the end, makes remove throw IndexOutOfBoundsException.
        List<ScheduleValue> remaining = new ArrayList<>(scheduleValues);
        remaining.remove(editIndex);
        HeMuCameraController.getInstance2().saveSettingByPath(deviceId, alarmType.equals("hemu_alarm_set") ? "profile/alerts/scheduleNotSendAlerts" : "profile/general/scheduleTurnOff", remaining);
    }

    /**
     * In edit mode, a save with at least one complete time asks for any missing time, and otherwise
     * updates the entry unless both times match. If neither time is set, the save instead asks for
     * confirmation and deletes the entry.
     * In add mode, the close time is checked before the open time, and equal times are refused.
     */
    private void onSaveClicked() {
        // bindScheduleData decides isEditing, so if no event with an index arrived, the screen
        // behaves as add.
        if (isEditing) {
            // At least one complete time means the entry is kept, so a missing time is reported,
            // close time first, and equal times are refused instead of deleting.
            if ((openHour >= 0 && openMinute >= 0) || (closeHour >= 0 && closeMinute >= 0)) {
                if (closeHour < 0 || closeMinute < 0) {
                    showMsgToast(getString(R.string.hardware_hemu_setting_timing_choose_close_time_tip));
                } else if (openHour < 0 || openMinute < 0) {
                    showMsgToast(getString(R.string.hardware_hemu_setting_timing_choose_open_time_tip));
                } else if (openHour == closeHour && openMinute == closeMinute) {
                    ToastUtil.showErrorToast(HeMuScheduleSetActivity.this, R.string.hardware_hemu_setting_timing_same_time_tip, 0);
                } else {
                    updateExistingSchedule();
                }
                return;
            }

            // Both times cleared in edit mode: only the confirm listener of this dialog shows
            // progress and removes the entry.
            DialogUtils.showColoredBottomDialog(this,
                    getString(R.string.hardware_socket_timing_deleting_timing_dialog_title),
                    getString(R.string.hardware_cancel),
                    getString(R.string.hardware_socket_timing_deleting_timing),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress(getString(R.string.processing));
                            saveWithoutEditedEntry();
                        }
                    },
                    1);

        } else {
            // Hour and minute are set and reset together, so -1 in both means that time was never
            // chosen or was removed.
            if (closeHour == -1 && closeMinute == -1) {
                showMsgToast(getString(R.string.hardware_hemu_setting_timing_choose_close_time_tip));
            } else if (openHour == -1 && openMinute == -1) {
                showMsgToast(getString(R.string.hardware_hemu_setting_timing_choose_open_time_tip));
            } else if (openHour == closeHour && openMinute == closeMinute) {
                ToastUtil.showErrorToast(HeMuScheduleSetActivity.this, R.string.hardware_hemu_setting_timing_same_time_tip, 0);
            } else {
                addScheduleAndSave();
            }
        }
    }

    /**
     * The base activity calls this to set up the screen; views must be found before listeners
     * attach and data binds.
     */
    @Override
    public void initViewsAndEvents() {
        findViews();
        bindListeners();
        bindScheduleData();
    }


    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * This layout must provide every id used by findViews.
     */
    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_hemu_timing_turn_on_or_off_set;
    }

    /**
     * A CheckBox has already toggled when onClick runs, so isChecked gives the new state passed to
     * setRepeatBit.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.toolbar_return_back_iv) {
            onBackPressed();
            return;
        }
        if (viewId == R.id.clock_sunday_cb) {
            setRepeatBit(0, sundayCb.isChecked());
            return;
        }
        if (viewId == R.id.clock_monday_cb) {
            setRepeatBit(1, mondayCb.isChecked());
            return;
        }
        if (viewId == R.id.clock_tuesday_cb) {
            setRepeatBit(2, tuesdayCb.isChecked());
            return;
        }
        if (viewId == R.id.clock_wednesday_cb) {
            setRepeatBit(3, wednesdayCb.isChecked());
            return;
        }
        if (viewId == R.id.clock_thursday_cb) {
            setRepeatBit(4, thursdayCb.isChecked());
            return;
        }
        if (viewId == R.id.clock_friday_cb) {
            setRepeatBit(5, fridayCb.isChecked());
            return;
        }
        if (viewId == R.id.clock_saturday_cb) {
            setRepeatBit(6, saturdayCb.isChecked());
            return;
        }
        if (viewId == R.id.socket_tv_add_save) {
            onSaveClicked();
            return;
        }

        // Each tap opens a new picker. Only a picked time sets both fields and the label, so
        // dismissing the picker keeps the current time.
        if (viewId == R.id.socket_iv_open_time || viewId == R.id.socket_tv_open_set_up_time) {
            final SocketTimingSelectionDialog dialog = new SocketTimingSelectionDialog();
            dialog.show(getSupportFragmentManager(), "dialog.socket.timer.open");
            dialog.setListener(new TimeChangeListener() {
                @Override
                public void onTimeChanged(int hour, int minute) {
                    openHour = hour;
                    openMinute = minute;
                    showOpenTime(formatHourMinute(String.valueOf(openHour), String.valueOf(openMinute)), null, null);
                    TagLogger.getLogger("TimingTurnOnOrOffSetActivity").debug(hour + " --- " + minute);
                }
            });
            return;
        }
        if (viewId == R.id.socket_iv_close_time || viewId == R.id.socket_tv_close_set_up_time) {
            final SocketTimingSelectionDialog dialog = new SocketTimingSelectionDialog();
            dialog.show(getSupportFragmentManager(), "dialog.socket.timer.close");
            dialog.setListener(new TimeChangeListener() {
                @Override
                public void onTimeChanged(int hour, int minute) {
                    closeHour = hour;
                    closeMinute = minute;
                    showCloseTime(formatHourMinute(String.valueOf(closeHour), String.valueOf(closeMinute)), null, null);
                    TagLogger.getLogger("TimingTurnOnOrOffSetActivity").debug(closeHour + " --- " + closeMinute);
                }
            });

            return;
        }
        // Removing a time goes through the empty-ct branch, which hides the label, resets the hour
        // and minute to -1 and disables save.
        if (viewId == R.id.socket_iv_open_time_remove) {
            showOpenTime(null, null, null);
            return;
        }
        if (viewId == R.id.socket_iv_close_time_remove) {
            showCloseTime(null, null, null);
            return;
        }
        if (viewId == R.id.socket_iv_add_title_back) {
            onBackPressed();
            return;
        }
        // The delete link removes the entry at editIndex without the confirmation that
        // onSaveClicked asks for.
        if (viewId == R.id.tv_deleteing_timing) {
            showProgress(getString(R.string.processing));
            saveWithoutEditedEntry();
        }
    }

    /**
     * Unregisters from the controller and EventBus, so the destroyed activity no longer receives
     * results or events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HeMuCameraController.getInstance2().getCallbacks().removeSetListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the open time on the main thread. h and m together give an h:m label, a non-empty ct
     * is shown as it is, and an empty ct clears the time and disables save. Save enablement
     * follows only the last change: removing close and then picking open enables save again, which
     * is why onSaveClicked checks both times.
     */
    public void showOpenTime(final String ct, final String h, final String m) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(m)) {
                    getOpenTimeIv(HeMuScheduleSetActivity.this).setVisibility(View.GONE);
                    getOpenTimeRemoveIv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getOpenSetUpTimeTv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getOpenSetUpTimeTv(HeMuScheduleSetActivity.this).setText(h + ":" + m);
                } else if (TextUtils.isEmpty(ct)) {
                    getOpenTimeIv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getOpenSetUpTimeTv(HeMuScheduleSetActivity.this).setVisibility(View.INVISIBLE);
                    getOpenTimeRemoveIv(HeMuScheduleSetActivity.this).setVisibility(View.GONE);
                    // Reset inside the posted runnable, so these fields change only when the main
                    // thread runs it.
                    openHour = -1;
                    openMinute = -1;
                    setSaveEnabled(HeMuScheduleSetActivity.this, false);
                    return;
                } else {
                    getOpenTimeIv(HeMuScheduleSetActivity.this).setVisibility(View.GONE);
                    getOpenTimeRemoveIv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getOpenSetUpTimeTv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getOpenSetUpTimeTv(HeMuScheduleSetActivity.this).setText(ct);
                }
                setSaveEnabled(HeMuScheduleSetActivity.this, true);
            }
        });
    }

    /**
     * Receives results for saves made through the controller while this screen is registered;
     * propertyId and propertyName are not checked. Success closes the screen, failure keeps it
     * open with a toast, and any other status only hides progress.
     */
    @Override
    public void onProfileResult(HeMuConstant.HeMuStatus status, String propertyId, String propertyName, Object object) {
        hideProgress();
        switch (status) {
            case ChangeSetSucceed:
                this.onBackPressed();

                break;
            case ChangeSetFailed:
                showMsgToast(R.string.hardware_hemu_setting_failed);
                break;
            default:
            break;
        }
    }

    /**
     * Profile data is not used here; the schedule list comes from the ScheduInfoBundle event.
     */
    @Override
    public void onProfile(HeMuConstant.HeMuStatus status, Profile profile) {

    }

    /**
     * Mirrors showOpenTime for the close time, resetting closeHour and closeMinute in the empty-ct
     * branch.
     */
    public void showCloseTime(final String ct, final String h, final String m) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(m)) {
                    getCloseTimeIv(HeMuScheduleSetActivity.this).setVisibility(View.GONE);
                    getCloseSetUpTimeTv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getCloseTimeRemoveIv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getCloseSetUpTimeTv(HeMuScheduleSetActivity.this).setText(h + ":" + m);
                } else if (TextUtils.isEmpty(ct)) {
                    getCloseTimeIv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getCloseSetUpTimeTv(HeMuScheduleSetActivity.this).setVisibility(View.INVISIBLE);
                    getCloseTimeRemoveIv(HeMuScheduleSetActivity.this).setVisibility(View.GONE);
                    closeHour = -1;
                    closeMinute = -1;
                    setSaveEnabled(HeMuScheduleSetActivity.this, false);
                    return;
                } else {
                    getCloseTimeIv(HeMuScheduleSetActivity.this).setVisibility(View.GONE);
                    getCloseSetUpTimeTv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getCloseTimeRemoveIv(HeMuScheduleSetActivity.this).setVisibility(View.VISIBLE);
                    getCloseSetUpTimeTv(HeMuScheduleSetActivity.this).setText(ct);
                }
                setSaveEnabled(HeMuScheduleSetActivity.this, true);
            }
        });
    }

    /**
     * Delivered on the main thread. A null bundle keeps the current index and list.
     * currentSchedule is taken only for a non-empty list and an index other than -1; the form is
     * then rebound, which switches to edit mode when the index is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDataEvent(ScheduInfoBundle scheduInfoBundle) {
        if (scheduInfoBundle != null) {
            editIndex = scheduInfoBundle.getNeedEditIndex();
            scheduleValues = scheduInfoBundle.getScheduleInfos();
        }
        if (!CollectionUtil.isEmpty(scheduleValues) && editIndex != -1) {
            currentSchedule = scheduleValues.get(editIndex);
        }
        bindScheduleData();
    }

    /**
     * A missing device id becomes an empty string and ends the activity. A missing or null alarm
     * type keeps the constructor default.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (extras != null) {
            deviceId = extras.getString("device.id", "");    //如果deviceID不存在，赋值空串
            alarmType = extras.getString("hemu_alarm_set", alarmType);

        }
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Forwards to applySaveButtonState, so the change is posted to the main thread as well.
     */
    public static void setSaveEnabled(HeMuScheduleSetActivity activity, boolean hasOpenText) {
        activity.applySaveButtonState(hasOpenText);
    }

    /**
     * These static getters return fields as they are, including null views before findViews and -1
     * for unset times.
     */
    public static TextView getAddSaveTv(HeMuScheduleSetActivity activity) {
        return activity.addSaveTv;
    }

    public static ImageView getOpenTimeIv(HeMuScheduleSetActivity activity) {
        return activity.openTimeIv;
    }

    public static ImageView getOpenTimeRemoveIv(HeMuScheduleSetActivity activity) {
        return activity.openTimeRemoveIv;
    }

    public static TextView getOpenSetUpTimeTv(HeMuScheduleSetActivity activity) {
        return activity.openSetUpTimeTv;
    }

    public static ImageView getCloseTimeIv(HeMuScheduleSetActivity activity) {
        return activity.closeTimeIv;
    }

    public static ImageView getCloseTimeRemoveIv(HeMuScheduleSetActivity activity) {
        return activity.closeTimeRemoveIv;
    }

    public static TextView getCloseSetUpTimeTv(HeMuScheduleSetActivity activity) {
        return activity.closeSetUpTimeTv;
    }

    public static String getDeviceId(HeMuScheduleSetActivity activity) {
        return activity.deviceId;
    }

    public static int getOpenHour(HeMuScheduleSetActivity activity) {
        return activity.openHour;
    }

    public static int getOpenMinute(HeMuScheduleSetActivity activity) {
        return activity.openMinute;
    }

    public static int getCloseHour(HeMuScheduleSetActivity activity) {
        return activity.closeHour;
    }

    public static int getCloseMinute(HeMuScheduleSetActivity activity) {
        return activity.closeMinute;
    }

    public static List getScheduleValues(HeMuScheduleSetActivity activity) {
        return activity.scheduleValues;
    }

    public static int getEditIndex(HeMuScheduleSetActivity activity) {
        return activity.editIndex;
    }

    public static String getAlarmType(HeMuScheduleSetActivity activity) {
        return activity.alarmType;
    }

    /**
     * These setters write the field directly and return the value given; they do not refresh the
     * labels or the save button.
     */
    public static int setOpenHour(HeMuScheduleSetActivity activity, int hour) {
        activity.openHour = hour;
        return hour;
    }

    public static int setOpenMinute(HeMuScheduleSetActivity activity, int minute) {
        activity.openMinute = minute;
        return minute;
    }

    public static int setCloseHour(HeMuScheduleSetActivity activity, int hour) {
        activity.closeHour = hour;
        return hour;
    }

    public static int setCloseMinuteOf(HeMuScheduleSetActivity activity, int minute) {
        activity.closeMinute = minute;
        return minute;
    }

    /**
     * Forwards to formatHourMinute, with the same padding and NumberFormatException behavior.
     */
    public static String formatTimeFor(HeMuScheduleSetActivity activity, String openHour, String openMin) {
        return activity.formatHourMinute(openHour, openMin);
    }

    /**
     * 启动 HeMuScheduleSetActivity
     *
     * @param activity 上个页面的 activity
     */
    public static void launch(Activity activity, String deviceId, String alarmType) {
        // A null device id is sent as an empty string, which getBundleExtras treats as missing and
        // finishes. The alarm type goes under the key hemu_alarm_set: passing the value
        // hemu_alarm_set selects the alerts path, and null falls back to the default.
        Intent intent = new Intent(activity, HeMuScheduleSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId == null ? "" : deviceId);
        bundle.putString("hemu_alarm_set", alarmType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
