/*
 * Lets the user create, edit or delete a timed on/off command for one device, stored as a
 * cron-style schedule. initViewsAndEvents binds the views, then reads the intent extras, then
 * attaches listeners. When editing, it loads the stored entity and parses its schedule back into
 * the hour and minute wheels and the weekday boxes; that order matters because initData writes
 * into views. Weekday boxes keep weekMask in step, the wheels keep hour and minute, and the two
 * action rows set actionState. Saving turns these into a cron string and one control parameter. It
 * then either updates the rule and returns a result, or hands creation to the presenter.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.alrovik.presenter.TimingPresenter;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;
import app.rule.cron.CronHelper;
import app.smarthome.util.TimeUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import compat.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as its own click listener for every control and as the TimingView handed to the
 * presenter.
 */
public class SocketTimingSetActivity extends ZBaseActivity implements View.OnClickListener,
        TimingView {

    private String deviceId;
    /**
     * Sent only by the WithIndex starters, and put into the saved parameter only when ruleType is
     * 2.
     */
    private String deviceIndex;

    private CheckBox sundayCb;
    private CheckBox mondayCb;
    private CheckBox tuesdayCb;
    private CheckBox wednesdayCb;
    private CheckBox thursdayCb;
    private CheckBox fridayCb;
    private CheckBox saturdayCb;

    /**
     * Bit n is set while day n is checked, with Sunday as 0 through Saturday as 6; Monday plus
     * Wednesday gives 2 | 8 = 10. Zero means no repeat day.
     */
    private int weekMask = 0;
    private TextView executeText;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;

    private TextView saveText;

    private ImageView titleBackIv;

    /**
     * -1 means not yet known. Add mode fills hour and minute from the wheels in initData; edit
     * mode fills them only from the stored schedule, and a save while either is still -1 is
     * refused there.
     */
    private int hour = -1;
    private int minute = -1;

    private TextView deleteText;
    /**
     * Read from the isEditTiming extra; it switches the title, the delete button, schedule parsing
     * and the save path.
     */
    private boolean isEditing = false;

    private TextView titleText;

    private int ruleId;
    /**
     * 2 is set only by the WithIndex starters and makes saveRule include deviceIndex in the
     * parameter.
     */
    private int ruleType;
    private RelativeLayout openLayout;
    private RelativeLayout closeLayout;
    private ImageView openIv;
    private ImageView closeIv;

    /**
     * 0 means switch on and 1 means switch off; saveRule maps 0 to the on action, so on is the
     * default.
     */
    private int actionState = 0;

    private String actionName;

    /**
     * Replaced in initData by a loaded or a new entity, so later code uses it without a null
     * check.
     */
    private SmTimingEntity timingEntity = null;

    private TimingPresenter rulePresenter;

    /**
     * Key of the control parameter written on save; initData keeps this default when no
     * control.key extra was sent.
     */
    private String controlKey = "outletStatus";

    public void showLoadingView() {
    }

    public void hideLoadingView() {
    }

    @Override
    public void finishWithAction(String action) {
        hideLoadingView();
        // Hands RESULT_OK with the action under time_action back to the caller, which started this
        // screen with request code 1001, then closes it.
        Intent intent = new Intent();
        intent.putExtra("time_action", action);
        setResult(RESULT_OK, intent);
        finish();

    }

    public void setTime(int hour, int minute) {
        // Passes the values straight through, including -1 when a schedule field was empty.
        hourPicker.setSelectedHour(hour);
        minutePicker.setSelectedMinute(minute);
    }

    @Override
    public void showErrorMessage(String msg) {
        hideLoadingView();
        ToastUtil.showShortMessage(msg);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_socket_timing;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    public void updateTitleColor(final boolean canSave) {
        // Posts to the main handler before touching the save label, which takes the brand colour
        // when canSave is true and grey otherwise.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (canSave) {
                    saveText.setTextColor(getResources().getColor(AppResources.ColorRes.brand_color1));
                } else {
                    saveText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_gray_c2));
                }
            }
        });
    }

    @Override
    public void initViewsAndEvents() {
        // findViews must come first because initData writes into the title, wheels, boxes and
        // action icons.
        findViews();
        initData();
        setupListeners();
    }

    private void findViews() {
        sundayCb = (CheckBox) findViewById(AppResources.IdRes.clock_sunday_cb);
        mondayCb = (CheckBox) findViewById(AppResources.IdRes.clock_monday_cb);
        tuesdayCb = (CheckBox) findViewById(AppResources.IdRes.clock_tuesday_cb);
        wednesdayCb = (CheckBox) findViewById(AppResources.IdRes.clock_wednesday_cb);
        thursdayCb = (CheckBox) findViewById(AppResources.IdRes.clock_thursday_cb);
        fridayCb = (CheckBox) findViewById(AppResources.IdRes.clock_friday_cb);
        saturdayCb = (CheckBox) findViewById(AppResources.IdRes.clock_saturday_cb);
        executeText = (TextView) findViewById(AppResources.IdRes.clock_execute_tv);
        saveText = (TextView) findViewById(AppResources.IdRes.socket_tv_add_save);
        titleBackIv = (ImageView) findViewById(AppResources.IdRes.socket_iv_add_title_back);
        deleteText = (TextView) findViewById(AppResources.IdRes.tv_delete_timing);
        titleText = (TextView) findViewById(AppResources.IdRes.socket_tv_add_title);
        hourPicker = (WheelHourPicker) findViewById(AppResources.IdRes.hour_picker);
        minutePicker = (WheelMinutePicker) findViewById(AppResources.IdRes.minute_picker);
        openLayout = (RelativeLayout) findViewById(AppResources.IdRes.socket_action_open_rl);
        closeLayout = (RelativeLayout) findViewById(AppResources.IdRes.socket_action_close_rl);
        openIv = (ImageView) findViewById(AppResources.IdRes.socket_action_open_iv);
        closeIv = (ImageView) findViewById(AppResources.IdRes.socket_action_close_iv);
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("device.id");
        getIntent().getIntExtra("device.type.id", 0);
        String deviceName = getIntent().getStringExtra("device.name");
        deviceIndex = getIntent().getStringExtra("index");
        ruleType = getIntent().getIntExtra("type", 0);
        // A missing control.key extra falls back to outletStatus.
        controlKey = getIntent().getStringExtra("control.key") != null ? getIntent().getStringExtra("control.key") : "outletStatus";
        rulePresenter = new TimingPresenter(this);
        isEditing = getIntent().getBooleanExtra("isEditTiming", false);

        // Only the edit starters send rule_id, and loadTiming may still give null, which the next
        // block covers.
        if (getIntent().hasExtra("rule_id")) {
            ruleId = getIntent().getIntExtra("rule_id", -1);
            timingEntity = rulePresenter.loadTiming(ruleId);
        }

        // From here on timingEntity is never null; a fresh one carries only the device id.
        if (timingEntity == null) {
            timingEntity = new SmTimingEntity();
            timingEntity.setDeviceId(deviceId);
        }

        if (isEditing) {
            titleText.setText(AppResources.StringRes.hardware_rule_edit_the_timer);
            updateTitleColor(true);
            actionName = getIntent().getStringExtra("action_name");
            String schedule = timingEntity.getSchedule();
            String dayofWeek = null;
            if (schedule != null) {
                // The schedule is split on single spaces and read by position: field 1 is the
                // minute, field 2 the hour and field 5 the day of week. For 0 30 7 ? * 2-6 that
                // gives 07:30 on days 2 through 6.
                String[] split = schedule.split(" ");
                String min = split[1];
                String hour = split[2];
                dayofWeek = split[5];
                // An empty field leaves hour or minute at -1, which later blocks the save in
                // onClick.
                if (!TextUtils.isEmpty(hour)) {
                    this.hour = Integer.valueOf(hour);
                }
                if (!TextUtils.isEmpty(min)) {
                    this.minute = Integer.valueOf(min);
                }
                setTime(this.hour, this.minute);
            }
            // Only the exact strings on and off pick a row; anything else keeps actionState at 0,
            // the on action.
            if ("on".equals(actionName)) {
                updateActionState(true);
            } else if ("off".equals(actionName)) {
                updateActionState(false);
            }

            deleteText.setVisibility(View.VISIBLE);

            // Runs even when the schedule was null; a null day field is ignored there.
            applyScheduleDays(dayofWeek);

        } else {
            // In add mode the wheels' current values are the starting time, so saving without
            // scrolling uses what is displayed.
            this.hour = hourPicker.getCurrentHour();
            this.minute = minutePicker.getCurrentMinute();
        }

    }

    private void updateActionState(boolean isYes) {
        // Shows the tick on the chosen row and hides the other one; INVISIBLE keeps the hidden
        // icon's space in the layout.
        if (isYes) {
            openIv.setVisibility(View.VISIBLE);
            closeIv.setVisibility(View.INVISIBLE);
            actionState = 0;
        } else {
            openIv.setVisibility(View.INVISIBLE);
            closeIv.setVisibility(View.VISIBLE);
            actionState = 1;
        }
    }

    /**
     * Accepts a single day, a comma list or an a-b range, each day numbered 1 for Sunday to 7 for
     * Saturday and shifted down by one for checkWeekday. Empty, * and ? leave every box unchecked.
     */
    private void applyScheduleDays(String dayofWeek) {
        if (TextUtils.isEmpty(dayofWeek)) {
            return;
        }
        if ("*".equals(dayofWeek) || "?".equals(dayofWeek)) {
            return;
        }
        // A range is checked inclusively whichever end is larger, so 2-6 and 6-2 both check Monday
        // through Friday.
        if (dayofWeek.contains("-")) {
            String[] split = dayofWeek.split("-");
            // A split that does not give exactly two parts checks nothing.
            if (split.length == 2) {
                int firstIndex = Integer.valueOf(split[0]);
                int lastIndex = Integer.valueOf(split[1]);
                if (firstIndex > lastIndex) {
                    for (int i = lastIndex; i <= firstIndex; i++) {
                        checkWeekday(i - 1);
                    }

                } else {
                    for (int i = firstIndex; i <= lastIndex; i++) {
                        checkWeekday(i - 1);
                    }
                }
            }
        } else {
            // Lists are checked day by day: 1,7 checks Sunday and Saturday. A one-element split is
            // a single day, such as 4 for Wednesday.
            String[] multiChoiceDays = dayofWeek.split(",");
            if (multiChoiceDays.length == 7) {
                for (int i = 0; i < multiChoiceDays.length; i++) {
                    int day = Integer.valueOf(multiChoiceDays[i]);
                    checkWeekday(day - 1);
                }
            } else if (multiChoiceDays.length > 1) {
                for (int i = 0; i < multiChoiceDays.length; i++) {
                    int day = Integer.valueOf(multiChoiceDays[i]);
                    checkWeekday(day - 1);
                }

            } else {
                int day = Integer.valueOf(multiChoiceDays[0]);
                checkWeekday(day - 1);
            }
        }
    }

    /**
     * Ticks one box and sets its weekMask bit. The bit must be set here because setChecked from
     * code does not run the box's OnClickListener. Indices outside 0 to 6 are ignored.
     */
    private void checkWeekday(int index) {
        switch (index) {
            case 0:
                if (sundayCb != null) {
                    sundayCb.setChecked(true);
                    updateWeekBit(0, sundayCb.isChecked());
                }
                return;
            case 1:
                if (mondayCb != null) {
                    mondayCb.setChecked(true);
                    updateWeekBit(1, mondayCb.isChecked());
                }
                return;
            case 2:
                if (tuesdayCb != null) {
                    tuesdayCb.setChecked(true);
                    updateWeekBit(2, tuesdayCb.isChecked());
                }
                return;
            case 3:
                if (wednesdayCb != null) {
                    wednesdayCb.setChecked(true);
                    updateWeekBit(3, wednesdayCb.isChecked());
                }
                return;
            case 4:
                if (thursdayCb != null) {
                    thursdayCb.setChecked(true);
                    updateWeekBit(4, thursdayCb.isChecked());
                }
                return;
            case 5:
                if (fridayCb != null) {
                    fridayCb.setChecked(true);
                    updateWeekBit(5, fridayCb.isChecked());
                }
                return;
            case 6:
                if (saturdayCb != null) {
                    saturdayCb.setChecked(true);
                    updateWeekBit(6, saturdayCb.isChecked());
                }
                return;
            default:
        }
    }

    private void setupListeners() {
        sundayCb.setOnClickListener(this);
        mondayCb.setOnClickListener(this);
        tuesdayCb.setOnClickListener(this);
        wednesdayCb.setOnClickListener(this);
        thursdayCb.setOnClickListener(this);
        fridayCb.setOnClickListener(this);
        saturdayCb.setOnClickListener(this);

        saveText.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        openLayout.setOnClickListener(this);
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(int position) {
                // The wheel position is stored directly as the hour, so position n means hour n.
                hour = position;
            }

            @Override
            public void onWheelScrolled(int scrollOffsetY) {
                // nothing to do
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // nothing to do
            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(int position) {
                // Same for minutes: position n is stored as minute n.
                minute = position;
            }

            @Override
            public void onWheelScrolled(int scrollOffsetY) {
                // nothing to do
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // nothing to do
            }
        });
    }

    /**
     * Opens edit mode for an existing rule; the result comes back to the caller with request code
     * 1001. No type extra is sent, so the saved parameter has no device index.
     */
    public static void startEditRule(Activity from, String deviceId, int deviceTypeId,
                                     String deviceName, int ruleId, String actionName, boolean isEditTiming, @NonNull String controlKey) {
        Intent intent = new Intent(from, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("rule_id", ruleId);
        intent.putExtra("action_name", actionName);
        intent.putExtra("isEditTiming", isEditTiming);
        intent.putExtra("control.key", controlKey);
        from.startActivityForResult(intent, 1001);
    }

    /**
     * Like startEditRule, but also sends the device index and type 2, so the saved parameter
     * includes that index.
     */
    public static void startEditRuleWithIndex(Activity from, String deviceId,
                                              int deviceTypeId, String deviceIndex, String deviceName, int ruleId,
                                              String actionName, boolean isEditTiming, @NonNull String controlKey) {
        Intent intent = new Intent(from, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("index", deviceIndex);
        intent.putExtra("rule_id", ruleId);
        intent.putExtra("action_name", actionName);
        intent.putExtra("isEditTiming", isEditTiming);
        intent.putExtra("type", 2);
        intent.putExtra("control.key", controlKey);
        from.startActivityForResult(intent, 1001);
    }

    /**
     * Add mode for an indexed device: no rule_id, so initData starts from a new entity, and type 2
     * puts the index into the parameter.
     */
    public static void startAddRuleWithIndex(Activity from, String deviceId,
                                             int deviceTypeId, String deviceIndex, String deviceName, @NonNull String controlKey) {
        Intent intent = new Intent(from, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("index", deviceIndex);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("type", 2);
        from.startActivityForResult(intent, 1001);
    }

    /**
     * Add mode without an index: a new entity and a parameter carrying only controlKey and the
     * value.
     */
    public static void startAddRule(Activity from, String deviceId, int deviceTypeId,
                                    String deviceName, @NonNull String controlKey) {
        Intent intent = new Intent(from, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("control.key", controlKey);
        from.startActivityForResult(intent, 1001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen slides up on entry; onBackPressed plays the
        // matching slide down.
        overridePendingTransition(AppResources.AnimRes.enter_down_to_up, AppResources.AnimRes.exit_stay_still);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the transition set afterwards replaces the default
        // exit animation.
        super.onBackPressed();
        overridePendingTransition(AppResources.AnimRes.enter_stay_still, AppResources.AnimRes.exit_up_to_down);
    }

    @Override
    public void onClick(View view) {
        // A checkbox has already toggled when its click arrives, so isChecked gives the new state
        // for the bit.
        int itemId = view.getId();
        if (itemId == AppResources.IdRes.toolbar_return_back_iv) {
            onBackPressed();
        } else if (itemId == AppResources.IdRes.clock_sunday_cb) {
            updateWeekBit(0, sundayCb.isChecked());
        } else if (itemId == AppResources.IdRes.clock_monday_cb) {
            updateWeekBit(1, mondayCb.isChecked());
        } else if (itemId == AppResources.IdRes.clock_tuesday_cb) {
            updateWeekBit(2, tuesdayCb.isChecked());
        } else if (itemId == AppResources.IdRes.clock_wednesday_cb) {
            updateWeekBit(3, wednesdayCb.isChecked());
        } else if (itemId == AppResources.IdRes.clock_thursday_cb) {
            updateWeekBit(4, thursdayCb.isChecked());
        } else if (itemId == AppResources.IdRes.clock_friday_cb) {
            updateWeekBit(5, fridayCb.isChecked());
        } else if (itemId == AppResources.IdRes.clock_saturday_cb) {
            updateWeekBit(6, saturdayCb.isChecked());
        } else if (itemId == AppResources.IdRes.socket_tv_add_save) {
            TagLogger.getLogger("AddSocketTimingActivity").debug("onClick: save " + hour + ":" + minute);
            showLoadingView();
            // In edit mode a time that could not be parsed stays -1, and the save stops here
            // instead of building a cron from negative values.
            if (isEditing && (hour < 0 || minute < 0)) {
                hideLoadingView();
                return ;
            }
            saveRule();
        } else if (itemId == AppResources.IdRes.socket_iv_add_title_back) {
            onBackPressed();
        } else if (itemId == AppResources.IdRes.tv_delete_timing) {
            TagLogger.getLogger("AddSocketTimingActivity").debug("onClick: deleteRule");
            deleteRule();
        } else if (itemId == AppResources.IdRes.socket_action_open_rl) {
            updateActionState(true);
        } else if (itemId == AppResources.IdRes.socket_action_close_rl) {
            updateActionState(false);
        }
    }

    private void updateWeekBit(int index, boolean isCheck) {
        // The label is rebuilt from the boxes rather than from weekMask, so it is right even
        // though the mask changes afterwards. Example: mask 10 (Monday, Wednesday) with Monday
        // unchecked gives 10 & ~2 = 8.
        String repeatDescription = getRepeatDescription();
        executeText.setText(repeatDescription);
        weekMask = isCheck ? weekMask | (1 << index) : weekMask & ~(1 << index);
        TagLogger.getLogger("AddSocketTimingActivity").debug("getExecuteInfoTv: " + String.valueOf(weekMask));
    }

    /**
     * Combines actionState, the time and the weekday mask into a cron string and a single
     * parameter on timingEntity, then sends it.
     */
    private void saveRule() {
        String onAction = "on";
        String offAction = "off";
        String action = null;
        if (actionState == 0) {
            action = onAction;
            getString(AppResources.StringRes.hardware_socket_time_count_open);
        } else {
            action = offAction;
            getString(AppResources.StringRes.hardware_socket_time_count_close);
        }
        int h = hour;
        int min = minute;
        TagLogger.getLogger("AddSocketTimingActivity").debug(
                "createOrUpdateRule hour and  minute: " + hour + " : " + minute);
        // Times are compared as minutes since midnight. With now at 14:30 (870), choosing 14:00
        // (840) turns a zero mask into -1, while 15:00 (900) keeps 0.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMin = Calendar.getInstance().get(Calendar.MINUTE);
        // no day chosen and the time has already passed today: mark every bit
        int mask = weekMask;
        if (mask == 0 && h * 60 + min <= currentHour * 60 + currentMin) {
            // The -1 is kept local to this save, so the field still tracks the checked days.
            mask = -1;
        }
        String generateCron = "";
        // The stored schedule is reused through resetCronDate only for an edit whose schedule has
        // a year field and day offset 1 and whose mask became -1. Every other case builds a new
        // cron from hour, minute, 0 and the mask.
        if (isEditing && TimeUtil.hasYearField(timingEntity.getSchedule())
                && "1".equals(CronHelper.getInstance().getCronDayOffset(timingEntity.getSchedule())) && mask == -1) {
            generateCron = CronHelper.getInstance().resetCronDate(h, min, 0, timingEntity.getSchedule());
        } else {
            generateCron = CronHelper.getInstance().buildCron(h, min, 0, mask);
        }
        timingEntity.setSchedule(generateCron);
        Parameter newP;

        // Type 2 rules also carry deviceIndex; the value is 1 for on and 0 for off.
        if (ruleType == 2) {
            newP = new Parameter(controlKey, deviceIndex, onAction.equals(action) ? "1" : "0");
        } else {
            newP = new Parameter(controlKey, onAction.equals(action) ? "1" : "0");
        }
        List<Parameter> paramters = new ArrayList<>();
        paramters.add(newP);
        timingEntity.setParamters(paramters);
        // The schedule type is always 1 here, and the rule name is the action string, on or off.
        timingEntity.setScheduleType(1);
        timingEntity.setName(action);
        if (isEditing) {
            // Update path: the call passes through a LifecycleTransformer built with this view and
            // is handled on the main thread. Success closes with the edit action; failure shows a
            // message and leaves the screen open.
            ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask/" + timingEntity.getId() + "/attrs").build();
            rulePresenter.updateTiming(timingEntity).compose(new LifecycleTransformer.Builder().setView(this).build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                @Override
                public void onSuccess(SmBaseEntity data, String message) {
                    finishWithAction("smart_plug_action_socket_timing_edit");
                }

                @Override
                public void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    showErrorMessage(getString(AppResources.StringRes.hardware_socket_update_timing_failure));
                }
            });
        } else {
            // Create path: the entity goes to the presenter, which was constructed with this
            // activity; nothing here closes the screen.
            rulePresenter.createTiming(timingEntity);
        }
    }

    /**
     * Asks for confirmation first, and cancel only logs. Confirming deletes by entity id through
     * TimingManager rather than the presenter. Success closes with the delete action; failure only
     * hides the loading view.
     */
    private void deleteRule() {
        DialogUtils
                .showColoredBottomDialog(
                        this,
                        getString(AppResources.StringRes.hardware_rule_delete_will_change_relate_setting),
                        getString(AppResources.StringRes.hardware_cancel),
                        getString(AppResources.StringRes.delete),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TagLogger.getLogger(
                                        "AddSocketTimingActivity").debug(
                                        "UA rule delete cancle -------------onClick: ");
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                showLoadingView();
                                ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask/" + timingEntity.getId()).build();

                                TimingManager.getInstance().deleteTiming(timingEntity.getId()).compose(new LifecycleTransformer.Builder().setView(SocketTimingSetActivity.this).build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                                    @Override
                                    public void onSuccess(SmBaseEntity data, String message) {
                                        hideLoadingView();
                                        finishWithAction("smart_plug_action_socket_timing_delete");
                                    }

                                    @Override
                                    public void onFailed(int code, String message) {
                                        super.onFailed(code, message);
                                        hideLoadingView();
                                    }
                                });
                            }
                        }, 1);
    }

    /**
     * Tries the named patterns in order. None checked gives the only-once text, all seven give
     * everyday, exactly Monday to Friday give workday, and exactly Saturday and Sunday give the
     * weekend text. Any other set is listed from Monday to Sunday, so Sunday, Monday and Wednesday
     * read Monday、Wednesday、Sunday.
     */
    private String getRepeatDescription() {

        StringBuilder builder = new StringBuilder();
        if (!sundayCb.isChecked() && !saturdayCb.isChecked() && !mondayCb.isChecked()
                && !tuesdayCb.isChecked() && !wednesdayCb.isChecked()
                && !thursdayCb.isChecked() && !fridayCb.isChecked()) {
            builder.append("").append(getResources().getString(AppResources.StringRes.hardware_execute_only_once));
        } else if (sundayCb.isChecked() && saturdayCb.isChecked()
                && mondayCb.isChecked() && tuesdayCb.isChecked()
                && wednesdayCb.isChecked() && thursdayCb.isChecked()
                && fridayCb.isChecked()) {
            builder.append("").append(getResources().getString(AppResources.StringRes.everyday));
        } else if (!sundayCb.isChecked() && !saturdayCb.isChecked()
                && mondayCb.isChecked() && tuesdayCb.isChecked()
                && wednesdayCb.isChecked() && thursdayCb.isChecked()
                && fridayCb.isChecked()) {
            builder.append("").append(getResources().getString(AppResources.StringRes.workday));
        } else if (sundayCb.isChecked() && saturdayCb.isChecked()
                && !mondayCb.isChecked() && !tuesdayCb.isChecked()
                && !wednesdayCb.isChecked() && !thursdayCb.isChecked()
                && !fridayCb.isChecked()) {
            builder.append("").append(getResources().getString(AppResources.StringRes.weeken));
        } else {
            // needSpan turns true after the first name, so the separator appears only between
            // names.
            boolean needSpan = false;
            if (mondayCb.isChecked()) {
                builder.append("")
                        .append(getResources().getString(AppResources.StringRes.week_monday));
                needSpan = true;
            }
            if (tuesdayCb.isChecked()) {
                if (needSpan)
                    builder.append("、");
                builder.append("").append(
                        getResources().getString(AppResources.StringRes.week_tuesday));
                needSpan = true;
            }
            if (wednesdayCb.isChecked()) {

                if (needSpan)
                    builder.append("、");
                builder.append("").append(
                        getResources().getString(AppResources.StringRes.week_wednesday));
                needSpan = true;
            }
            if (thursdayCb.isChecked()) {

                if (needSpan)
                    builder.append("、");
                builder.append("").append(
                        getResources().getString(AppResources.StringRes.week_thursday));
                needSpan = true;
            }
            if (fridayCb.isChecked()) {

                if (needSpan)
                    builder.append("、");
                builder.append("").append(
                        getResources().getString(AppResources.StringRes.week_friday));
                needSpan = true;
            }
            if (saturdayCb.isChecked()) {

                if (needSpan)
                    builder.append("、");
                builder.append("").append(
                        getResources().getString(AppResources.StringRes.week_saturday));
                needSpan = true;
            }
            if (sundayCb.isChecked()) {

                if (needSpan)
                    builder.append("、");
                builder.append("").append(
                        getResources().getString(AppResources.StringRes.week_sunday));
                needSpan = true;
            }
        }
        return builder.toString();
    }

}
