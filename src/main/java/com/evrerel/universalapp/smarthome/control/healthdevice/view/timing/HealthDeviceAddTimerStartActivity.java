/*
 * Lets the user create a scheduled timer for a health device, or change the schedule of an
 * existing one, and sends it to the cloud as a cron expression. initViewsAndEvents reads the
 * launching intent to choose create or edit mode, then finds views, sets up the title, time and
 * weekday state, and binds listeners, in that order. The hour and minute wheels and the seven
 * weekday check boxes write into the shared fields hour, minute and repeatFlags, and a summary
 * label is rebuilt from the box states on every weekday change. Tapping save turns those fields
 * into a cron string and posts it through TimingManager, and the screen closes with RESULT_OK only
 * when that request succeeds.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.timing;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.user.UserInfo2;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;
import app.rule.cron.CronHelper;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;

/**
 * A single onClick handler serves the back icon, the save label and all seven weekday boxes,
 * dispatched by view id.
 */
public class HealthDeviceAddTimerStartActivity extends ZBaseActivity implements View.OnClickListener{

    private CheckBox sundayCb;
    private CheckBox mondayCb;
    private CheckBox tuesdayCb;
    private CheckBox wednesdayCb;
    private CheckBox thursdayCb;
    private CheckBox fridayCb;
    private CheckBox saturdayCb;

    private WheelHourPicker hourPicker;
    /**
     * Set from the current time in create mode, or from the stored cron in edit mode (left at 0 if
     * parsing throws), and afterwards from the hour wheel's selected position.
     */
    public int hour =0;
    private WheelMinutePicker minutePicker;
    /**
     * Filled the same way as hour, from the current minute, the stored cron or the minute wheel.
     */
    public int minute =0;
    /**
     * Only set in edit mode; its schedule seeds the wheels and boxes, and its id addresses the
     * modify request.
     */
    public SmTimingEntity timingEntity;
    /**
     * Holds either "create" or "edit"; saveTimer sends an add request for "create" and a modify
     * request for anything else.
     */
    public String mode = "create";
    private String deviceId;
    /**
     * Read only in create mode and -1 when the extra is absent; together with deviceType it picks
     * the notification text.
     */
    private int deviceTypeId;
    private String deviceType;
    /**
     * Shows the repeat summary produced by buildRepeatText.
     */
    private TextView executeTv;
    private ImageView backIv;
    private TextView titleTv;
    private TextView saveTv;

    // One bit per weekday, bit 0 = Sunday ... bit 6 = Saturday
    private int repeatFlags = 0;

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_health_add_timer_start;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED
        // and can tell that nothing was saved.
        finish();

    }

    @Override
    public void initViewsAndEvents() {
        // The mere presence of a "type" extra selects edit mode; its value is never read. In edit
        // mode the device id comes from the serialized timing under "emergencyInfo", and
        // deviceType and deviceTypeId keep their defaults because only the create request uses
        // them.
        if (getIntent().hasExtra("type")) {
            mode = "edit";
            timingEntity = (SmTimingEntity) getIntent().getSerializableExtra("emergencyInfo");
            deviceId = timingEntity.getDeviceId();
        } else {
            mode = "create";
            deviceId = getIntent().getStringExtra("device.id");
            deviceTypeId = getIntent().getIntExtra("device.type.id", -1);
            deviceType = getIntent().getStringExtra("device.type");
        }

        // Views must be found before initTimerState, which writes to the title, wheels and check
        // boxes; listeners are bound last.
        findViews();
        initTimerState();
        bindListeners();
    }

    private void initTimerState() {
        if (mode.equals("edit")) {
                // Hour and minute are parsed separately, so if only the minute parse throws, the
                // parsed hour is kept and minute keeps its earlier value.
                try {
                    titleTv.setText(getString(AppResources.StringRes.hardware_rule_edit_the_timer));
                    hour = Integer.parseInt(CronHelper.getInstance().getCronHour( timingEntity.getSchedule() ));
                    minute = Integer.parseInt(CronHelper.getInstance().getCronMinute( timingEntity.getSchedule() ));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // The wheels are set even when parsing failed, showing 0 for any part that was
                // never parsed.
                hourPicker.setSelectedHour(hour);
                minutePicker.setSelectedMinute(minute);
                // Weekdays are recovered by searching the readable description of the cron for the
                // localized day names, so matching relies on describeCronSchedule producing text
                // built from the same string resources.
                String data = CronHelper.getInstance().describeCronSchedule(timingEntity.getSchedule());
                // An "every day" description checks all seven boxes; each updateWeekFlag call then
                // sets one bit, ending with repeatFlags = 127 (bits 0 to 6), and refreshes the
                // summary label.
                if (data.contains(getString(AppResources.StringRes.hardware_pickerview_everyday))) {
                        sundayCb.setChecked(true);
                        mondayCb.setChecked(true);
                        tuesdayCb.setChecked(true);
                        wednesdayCb.setChecked(true);
                        thursdayCb.setChecked(true);
                        fridayCb.setChecked(true);
                        saturdayCb.setChecked(true);
                        updateWeekFlag(0,sundayCb.isChecked());
                        updateWeekFlag(1,mondayCb.isChecked());
                        updateWeekFlag(2,tuesdayCb.isChecked());
                        updateWeekFlag(3,wednesdayCb.isChecked());
                        updateWeekFlag(4,thursdayCb.isChecked());
                        updateWeekFlag(5,fridayCb.isChecked());
                        updateWeekFlag(6,saturdayCb.isChecked());
                }else {
                    // Otherwise each day name found sets its box and bit on its own; for example,
                    // a description naming Monday and Friday gives repeatFlags = 2 | 32 = 34.
                    if (data.contains(getString(AppResources.StringRes.hardware_pickerview_sunday))) {
                        sundayCb.setChecked(true);
                        updateWeekFlag(0,sundayCb.isChecked());
                    }
                    if (data.contains(getString(AppResources.StringRes.hardware_pickerview_monday))) {
                        mondayCb.setChecked(true);
                        updateWeekFlag(1,mondayCb.isChecked());

                    }
                    if (data.contains(getString(AppResources.StringRes.hardware_pickerview_tuesday))) {
                        tuesdayCb.setChecked(true);
                        updateWeekFlag(2,tuesdayCb.isChecked());

                    }
                    if (data.contains(getString(AppResources.StringRes.hardware_pickerview_wednesday))) {
                        wednesdayCb.setChecked(true);
                        updateWeekFlag(3,wednesdayCb.isChecked());

                    }
                    if (data.contains(getString(AppResources.StringRes.hardware_pickerview_thursday))) {
                        thursdayCb.setChecked(true);
                        updateWeekFlag(4,thursdayCb.isChecked());

                    }
                    if (data.contains(getString(AppResources.StringRes.hardware_pickerview_friday))) {
                        fridayCb.setChecked(true);
                        updateWeekFlag(5,fridayCb.isChecked());

                    }
                    if (data.contains(getString(AppResources.StringRes.hardware_pickerview_saturday))) {
                        saturdayCb.setChecked(true);
                        updateWeekFlag(6,saturdayCb.isChecked());

                    }
                }
        } else {
            titleTv.setText(getString(AppResources.StringRes.hardware_rule_add_the_timer));
            // In create mode the time fields start from the device clock's current hour and
            // minute.
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            minute = Calendar.getInstance().get(Calendar.MINUTE);
        }
        saveTv.setText(getString(AppResources.StringRes.hardware_save));
    }

    private void findViews() {
        sundayCb = findViewById(AppResources.IdRes.clock_sunday_cb);
        mondayCb = findViewById(AppResources.IdRes.clock_monday_cb);
        tuesdayCb = findViewById(AppResources.IdRes.clock_tuesday_cb);
        wednesdayCb = findViewById(AppResources.IdRes.clock_wednesday_cb);
        thursdayCb = findViewById(AppResources.IdRes.clock_thursday_cb);
        fridayCb = findViewById(AppResources.IdRes.clock_friday_cb);
        saturdayCb = findViewById(AppResources.IdRes.clock_saturday_cb);

        hourPicker =  findViewById(AppResources.IdRes.hour_picker);
        minutePicker = findViewById(AppResources.IdRes.minute_picker);

        executeTv = findViewById(AppResources.IdRes.clock_execute_tv);

        backIv = findViewById(AppResources.IdRes.toolbar_return_back_iv);
        titleTv = findViewById(AppResources.IdRes.toolbar_title_tv);

        saveTv = findViewById(AppResources.IdRes.toolbar_save_edit_tv);
    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        sundayCb.setOnClickListener(this);
        mondayCb.setOnClickListener(this);
        tuesdayCb.setOnClickListener(this);
        wednesdayCb.setOnClickListener(this);
        thursdayCb.setOnClickListener(this);
        fridayCb.setOnClickListener(this);
        saturdayCb.setOnClickListener(this);

        // The selected wheel position is stored directly as the hour, so position n of the hour
        // wheel must stand for hour n; the minute wheel below works the same way.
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
     * Refreshes the summary label from the boxes' checked states, then sets or clears bit index in
     * repeatFlags. The label reads the boxes, not repeatFlags, so these two steps can run in
     * either order. Example: with only Sunday set (1), checking Wednesday (index 3) gives 1 | 8 =
     * 9, and unchecking it gives 9 & ~8 = 1.
     */
    private void updateWeekFlag(int index, boolean checked) {
        String executeInfoStr = buildRepeatText();
        executeTv.setText(executeInfoStr);
        repeatFlags = checked ? (repeatFlags | (1 << index)) : (repeatFlags & (~(1 << index)));
        TagLogger.getLogger("HealthDeviceAddTimer").debug("getExecuteInfoTv: "+repeatFlags);
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles its own state before its click listener runs, so isChecked in the
        // branches below already reflects the user's new choice.
        int id = v.getId();
        boolean b ;
        int flag;
        if (id == AppResources.IdRes.toolbar_return_back_iv) {
            onBackPressed();
        } else if (id == AppResources.IdRes.toolbar_save_edit_tv) {
            saveTimer();
        } else if (id == AppResources.IdRes.clock_sunday_cb) {
            b = sundayCb.isChecked();
            flag = 0;
            updateWeekFlag(flag,b);
        } else if (id == AppResources.IdRes.clock_monday_cb) {
            b = mondayCb.isChecked();
            flag = 1;
            updateWeekFlag(flag,b);
        } else if (id == AppResources.IdRes.clock_tuesday_cb) {
            b = tuesdayCb.isChecked();
            flag = 2;
            updateWeekFlag(flag,b);
        } else if (id == AppResources.IdRes.clock_wednesday_cb) {
            b = wednesdayCb.isChecked();
            flag = 3;
            updateWeekFlag(flag,b);
        } else if (id == AppResources.IdRes.clock_thursday_cb) {
            b = thursdayCb.isChecked();
            flag = 4;
            updateWeekFlag(flag,b);
        } else if (id == AppResources.IdRes.clock_friday_cb) {
            b = fridayCb.isChecked();
            flag = 5;
            updateWeekFlag(flag,b);
        } else if (id == AppResources.IdRes.clock_saturday_cb) {
            b = saturdayCb.isChecked();
            flag = 6;
            updateWeekFlag(flag,b);
        }

    }

    /**
     * Builds the cron from the current fields: any set weekday bit gives a weekly repeating cron,
     * while zero gives a one-off cron for today's date at the picked time.
     */
    private void saveTimer() {
        String cron = "";
        // repeatFlags only ever holds bits 0 to 6, so it is never negative and one of these two
        // branches always assigns cron.
        if (repeatFlags > 0) {
            TagLogger.getLogger("HealthDeviceAddTimer").debug("setResult back : acton:" + repeatFlags);
            cron = CronHelper.getInstance().buildWeekCron(hour,minute,repeatFlags);
        } else if (repeatFlags == 0) {
            // The new Date starts at the current moment and only its hour and minute are replaced,
            // so day, seconds and milliseconds come from now.
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            CronHelper.getInstance();
            cron =  CronHelper.toCronExpression(date);
        }

        Observable observable;
        BaseResultObserver<SmBaseEntity> observer;
        if (mode.equals("create")) {
            // The tag's retry text names the endpoint path: create uses the collection path, while
            // edit appends the timing id.
            ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask").build();
            JSONObject requestBody = new JSONObject();
            requestBody.put("schedule",cron);
            requestBody.put("name","timing");
            requestBody.put("deviceId",deviceId);
            // The create request carries the schedule, the fixed name "timing", the device id,
            // taskType 2 and a notification object whose phone is the login account.
            requestBody.put("taskType",2);
            JSONObject extraData = new JSONObject();
            extraData.put("phone",UserInfo2.getInstance().getLoginAccount());

            // The notification text is content2 only for a "TYPE_BLOODPRESS" device whose type id
            // is not 10092; for example, a blood-pressure device launched without a type id extra
            // has -1 and gets content2, and every other case gets content.
            extraData.put("content",
                    "TYPE_BLOODPRESS".equals(deviceType)&&deviceTypeId!=10092?
                            getResources().getString(AppResources.StringRes.hardware_notification_content2):
                            getResources().getString(AppResources.StringRes.hardware_notification_content));
            requestBody.put("notification",extraData);
            // Results are observed on the main thread so setResult, finish and the toast run on
            // the UI thread, and the lifecycle transformer is built for this activity.
            observable  = TimingManager.getInstance().addTiming(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new LifecycleTransformer.Builder().setView(this)
                            .build());

            observer = new BaseResultObserver<SmBaseEntity>(observerTag) {
                @Override
                public void onSuccess(SmBaseEntity response, String msg) {
                    // Only a successful response closes the screen with RESULT_OK; on failure the
                    // activity stays open and save can be tapped again.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailed(int code, String msg) {
                    // The base failure handling runs first, then the failure toast is shown.
                    super.onFailed(code, msg);
                    ToastUtil.showErrorToast(HealthDeviceAddTimerStartActivity.this, AppResources.StringRes.hardware_notification_failed,0);
                }
            };
        } else {
            // Edit mode sends only the new schedule to modifyTiming; the stored timing's name,
            // device and notification are not part of this request.
            ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask/"+timingEntity.getId()).build();
            JSONObject requestBody = new JSONObject();
            requestBody.put("schedule",cron);
            observable = TimingManager.getInstance().modifyTiming(timingEntity.getId(),requestBody).observeOn(AndroidSchedulers.mainThread())
                    .compose(new LifecycleTransformer.Builder().setView(this)
                            .build());
            observer = new BaseResultObserver<SmBaseEntity>(observerTag) {
                @Override
                public void onSuccess(SmBaseEntity response, String msg) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    ToastUtil.showErrorToast(HealthDeviceAddTimerStartActivity.this, AppResources.StringRes.hardware_notification_failed,0);
                }
            };
        }
        // Both branches leave observable and observer assigned, so this one subscription starts
        // whichever request was chosen.
        observable.subscribe(observer);
    }

    /**
     * Summary text for the selected days: all seven give the "everyday" string, exactly Monday to
     * Friday give "workday", exactly Saturday and Sunday give "weeken", and any other mix lists
     * the checked days from Monday to Sunday joined by "、". With no box checked the result is "".
     */
    private String buildRepeatText() {
        String m = "";
        if (sundayCb.isChecked() && saturdayCb.isChecked() && mondayCb.isChecked()
                && tuesdayCb.isChecked() && wednesdayCb.isChecked() && thursdayCb.isChecked() && fridayCb.isChecked()) {
            m += getResources().getString(AppResources.StringRes.everyday);
        } else if (!sundayCb.isChecked() && !saturdayCb.isChecked() && mondayCb.isChecked()
                && tuesdayCb.isChecked() && wednesdayCb.isChecked() && thursdayCb.isChecked() && fridayCb.isChecked()) {
            m += getResources().getString(AppResources.StringRes.workday);
        } else if (sundayCb.isChecked() && saturdayCb.isChecked() && !mondayCb.isChecked()
                && !tuesdayCb.isChecked() && !wednesdayCb.isChecked() && !thursdayCb.isChecked() && !fridayCb.isChecked()) {
            m += getResources().getString(AppResources.StringRes.weeken);
        } else {
            StringBuilder sb = new StringBuilder();
            // div records that a day has already been appended, so the next checked day is
            // prefixed with "、"; for example, Monday, Wednesday and Sunday give the three
            // localized names joined as Monday、Wednesday、Sunday.
            boolean div = false;
            if (mondayCb.isChecked()) {
                sb.append(""+getResources().getString(AppResources.StringRes.week_monday));
                div = true;
            }
            if (tuesdayCb.isChecked()) {
                if (div) {
                    sb.append("、");
                    div = false;
                }

                sb.append(""+getResources().getString(AppResources.StringRes.week_tuesday));
                div =true;
            }
            if (wednesdayCb.isChecked()) {
                if (div) {
                    sb.append("、");
                    div = false;
                }

                sb.append(""+getResources().getString(AppResources.StringRes.week_wednesday));
                div =  true;
            }
            if (thursdayCb.isChecked()) {
                if (div) {
                    sb.append("、");
                    div = false;
                }

                sb.append(""+getResources().getString(AppResources.StringRes.week_thursday));
                div = true;
            }
            if (fridayCb.isChecked()) {
                if (div) {
                    sb.append("、");
                    div = false;
                }

                sb.append(""+getResources().getString(AppResources.StringRes.week_friday));
                div = true;
            }
            if (saturdayCb.isChecked()) {
                if (div) {
                    sb.append("、");
                    div = false;
                }

                sb.append(""+getResources().getString(AppResources.StringRes.week_saturday));
                div = true;
            }
            // Sunday is appended last, so div is not set again after it.
            if (sundayCb.isChecked()) {
                if (div) {
                    sb.append("、");
                    div = false;
                }

                sb.append(""+getResources().getString(AppResources.StringRes.week_sunday));
            }

            m=sb.toString();
        }

        return m;
    }
}
