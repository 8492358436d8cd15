/*
 * Drives the screen for a power-measuring smart socket. It reads the device from the launching
 * intent, builds a presenter, and turns the presenter's callbacks for online status, socket state,
 * parameters and power into view updates. Taps on the socket image or the switch button send an
 * outletStatus toggle through the presenter. When the ControlModel carries a control parameter,
 * two grids built in initNewModel replace the fixed switch row. A one-second java.util.Timer shows
 * the count-down to the next switch; it starts either from a count-down timing fetched from the
 * cloud list or from the count-down setting screen's result under request 108. socketState,
 * targetState, countDownRunning and countDownMillis are shared by the toggles, the timer thread
 * and the screens this fragment opens, and initView must run before everything else.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.statistics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.main.base.R;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.main.base.smarthome.control.switches.presenter.CommandPresenter;
import app.home.core.smart.devices.socket.statistics.PowerNonControlSwitchAdapter;
import app.home.core.smart.devices.socket.statistics.StatisticsPresenterFactory;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;
import app.rule.cron.CronHelper;
import app.smarthome.util.AlarmPlayer;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingCountDownSetActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测电插座页面，测电版智能插座
 */
public class SocketStateFragment extends BaseLoadingFragment implements SocketView, View.OnClickListener, OtherControlSwitchAdapter.OnItemClickListener2 {
    /**
     * Tagged with the count-down setting activity's simple name and used only in onActivityResult;
     * the other methods build a logger tagged "SocketStateFragment" on each call.
     */
    private static TagLogger LOG = TagLogger.getLogger(SocketTimingCountDownSetActivity.class.getSimpleName());
    private View lineBottom;
    private RelativeLayout socketContainer;
    private ImageView titleBack;
    private ImageView titleMore;
    private LinearLayout timingLayout;
    private TextView switchText;
    private TextView timingText;
    /**
     * Taken from the presenter in initData; when false the power reading stays hidden and
     * showPowerOn skips refreshPower.
     */
    private boolean supportPower;
    private ControlModel controlModel;
    /**
     * Mirrors the last status passed to updateOnlineStatus; updateSwitchState ignores reported
     * states while this is false.
     */
    private boolean isOnline;
    private ImageView countDownButton;
    private LinearLayout countDownLayout;
    private TextView countDownButtonText;
    private TextView countDownText;
    private TimingManager timingManager;
    /**
     * Start second, minute and hour of the first count-down timing, parsed from the first three
     * fields of its cron schedule in getTimingTasks.
     */
    private int startHour;
    private int startMinute;
    private int startSecond;
    /**
     * Day offset returned by CronHelper for the schedule; calculateCountDown handles "0" and "1"
     * and leaves hoursLeft and minutesLeft unchanged for any other value.
     */
    private String timingMode;
    /**
     * Whole hours and minutes until the timing's start minute, set by calculateCountDown; seconds
     * are added separately in startTimingCountDown.
     */
    private int hoursLeft;
    private int minutesLeft;
    /**
     * Remaining milliseconds as a decimal string, the form startCountDown parses.
     */
    private String countDownTime;
    private Timer countDownTimer;
    /**
     * Milliseconds left on the running count-down, reduced by 1000 on each timer tick and reset to
     * 0 by cancelCountDown; passed as text to the count-down setting screen.
     */
    private long countDownMillis;
    /**
     * Second of the minute when calculateCountDown ran, subtracted in startTimingCountDown.
     */
    private int currentSecond;
    private AlarmPlayer soundPlayer;
    private TextView protectTagText;
    /**
     * Built in initNewModel; each map pairs a display name under "protectTagName" with a parameter
     * name under "protectTagParameter". The field stays null until then, and updateParameters
     * checks for that.
     */
    private ArrayList<ArrayMap<String, String>> protectTags;
    private RecyclerView controlRecycler;
    private RecyclerView nonSwitchRecycler;
    private LinearLayout switchLayout;
    private ImageView timingButton;
    private RelativeLayout offlineLayout;
    private ImageView switchButton;
    private TextView countDownTip;
    private ImageView stateImage;
    private PowerNonControlSwitchAdapter nonSwitchAdapter;
    private TextView powerText;
    private OtherControlSwitchAdapter switchAdapter;
    private TextView stateTip;
    /**
     * Readings for the non-switch grid, each map holding parameter name, label, unit and current
     * value; updateParameters writes values into these maps and then notifies the adapter.
     */
    private ArrayList<ArrayMap<String, String>> nonSwitchParams;
    private TextView disconnectText;
    /**
     * Button maps for the control grid, keyed by label, control key, switch type, checked flag,
     * images and text colour; onItemClick2 looks the clicked button up by its position in this
     * list.
     */
    private ArrayList<ArrayMap<String, Object>> switchButtons;
    private TextView functionText;
    private View socketLayout;
    private View disconnectedLayout;
    private TextView titleText;
    private int deviceType;
    private String deviceId;
    private SocketControlPresenter presenter;
    private SmartHomeDevice device;
    private String deviceDesc;
    /**
     * Last socket state stored by setSocketState, 1 meaning on; both click handlers send the
     * opposite value, and updateOnlineStatus picks the background from it.
     */
    private int socketState;
    /**
     * From the "is_new" intent extra; it only changes the first tip text shown in initView.
     */
    private boolean isNew = false;
    private List<SmTimingEntity> timingList = new ArrayList<>();
    /**
     * timingList holds every timing the manager returns for this device. This list keeps only
     * those with schedule type 2, which this code treats as count-downs, and getTimingTasks only
     * ever appends to it.
     */
    private List<SmTimingEntity> switchTimingList = new ArrayList<>();
    /**
     * True while a count-down is expected to run, set by startCountDown or by finding a count-down
     * timing; while it is set, updateSwitchState leaves targetState alone.
     */
    private Boolean countDownRunning = Boolean.FALSE;
    /**
     * Socket state the count-down starts from: 0 means it will switch the socket on ("on" timings,
     * open-format text), 1 that it will switch it off. With no count-down running it follows the
     * reported state. It is also handed to the count-down setting screen.
     */
    private int targetState = 0;
    /**
     * True when the ControlModel carries a control parameter; selects the grid layout and keeps
     * the power text and bottom line hidden in every state.
     */
    private boolean isNewModel = false;

    /**
     * Posts the redraw to the UI thread, so any thread may call it; nothing happens while
     * getActivity() is null. For the old layout with power support it also asks the presenter to
     * refresh the reading.
     */
    private void showPowerOn() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    socketContainer.setBackground(getResources().getDrawable(R.drawable.hardware_bg_open));
                    if (isNewModel) {
                        powerText.setVisibility(View.GONE);
                        lineBottom.setVisibility(View.GONE);
                    } else {
                        lineBottom.setVisibility(View.INVISIBLE);
                        if (supportPower) {
                            powerText.setVisibility(View.VISIBLE);
                            presenter.refreshPower();
                        }
                    }
                    stateTip.setVisibility(View.VISIBLE);
                    stateTip.setText(R.string.hardware_power_already_on);
                }
            });
        }
    }

    /**
     * Works on a local copy of the field. The flag and remaining time are reset only when a timer
     * existed. It is also called from inside the timer's own task when the time runs out, and
     * calling Timer.cancel from a running task is allowed.
     */
    private void cancelCountDown() {
        Timer timer = countDownTimer;
        if (timer != null) {
            countDownRunning = Boolean.FALSE;
            countDownMillis = 0L;
            timer.cancel();
            timer.purge();
            countDownTimer = null;
        }
    }

    /**
     * Replaces any running count-down with one of time milliseconds, ticking every second on the
     * Timer's background thread after a one-second delay. The first tick already subtracts a
     * second: for "3000" the first two ticks show the text for 2000 and 1000 ms, and the third
     * reaches 0, ends the count-down and flips targetState. The label format is fixed for the
     * whole run: state 0 uses the open text, any other state the close text.
     */
    private void startCountDown(final String time, final int state) {
        cancelCountDown();
        targetState = state;
        countDownRunning = Boolean.TRUE;
        countDownTimer = new Timer();
        // getActivity() must be non-null when this runs.
        final String format = getActivity()
                .getString(state == 0 ? R.string.hardware_socket_open : R.string.hardware_socket_close);
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // The time must be a decimal long, with surrounding spaces allowed; anything else throws
        // NumberFormatException before the task is scheduled.
        countDownMillis = Long.parseLong(time.trim());
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time != null) {
                    // Runs on the Timer thread, so every view change below is posted through
                    // ThreadUtil.runOnUiThread.
                    countDownMillis = countDownMillis - 1000L;
                    if (countDownMillis <= 0L) {
                        cancelCountDown();
                        countDownRunning = Boolean.FALSE;
                        // the switch flips once the count-down ends
                        if (state == 0) {
                            targetState = 1;
                        } else if (state == 1) {
                            targetState = 0;
                        }
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countDownText.setVisibility(View.GONE);
                                countDownTip.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    // The text is formatted on the timer thread and only shown on the UI thread.
                    final String text = SmartHomeUtil.formatCountDown(countDownMillis, getActivity(), format);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The grid layout shows the remaining time after the state tip, with a
                            // full-width comma in front; the old layout uses its own count-down
                            // line.
                            if (isNewModel) {
                                countDownText.setVisibility(View.GONE);
                                countDownTip.setVisibility(View.VISIBLE);
                                countDownTip.setText("\uff0c" + text.trim());
                            } else {
                                countDownText.setVisibility(View.VISIBLE);
                                countDownTip.setVisibility(View.GONE);
                                countDownText.setText(text);
                            }
                        }
                    });
                }
            }
        }, 1000L, 1000L);
    }

    /**
     * Fetches the timing list through the TimingManager singleton, bound to this view's lifecycle
     * and observed on the main thread, then keeps this device's timings. Each schedule type 2
     * entry sets countDownRunning and, by its name "on" or "off", sets targetState to 0 or 1, so
     * the last such entry decides the direction. Only the first one's schedule drives the
     * count-down that is shown.
     */
    private void getTimingTasks(final String deviceId) {
        timingManager = TimingManager.getInstance();
        // The observer tag carries the request path as its retry text.
        ObserverTag request = new ObserverTag.Builder().setRetryText("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();
        timingManager.fetchTimingList().compose(new LifecycleTransformer.Builder().setView(this).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmTimingListRspEntity>(request) {
            @Override
            public void onSuccess(SmTimingListRspEntity entity, String s) {
                timingList = timingManager.getTimingsByDeviceId(deviceId);
                if (timingList != null && timingList.size() > 0) {
                    for (SmTimingEntity timing : timingList) {
                        if (timing.getScheduleType() == 2) {
                            countDownRunning = Boolean.TRUE;
                            if (timing.getName().equals("on")) {
                                targetState = 0;
                            } else if (timing.getName().equals("off")) {
                                targetState = 1;
                            }
                            switchTimingList.add(timing);
                        }
                    }
                }
                // The schedule is split on single spaces and needs at least six fields: second,
                // minute and hour at indexes 0 to 2, day of week at 5. For "20 30 15 * * ?" this
                // gives startSecond 20, startMinute 30 and startHour 15.
                if (switchTimingList != null && switchTimingList.size() > 0) {
                    countDownText.setVisibility(View.VISIBLE);
                    String schedule = switchTimingList.get(0).getSchedule();
                    String[] parts = schedule.split(" ");
                    String second = parts[0];
                    String minute = parts[1];
                    String hour = parts[2];
                    String dayOfWeek = parts[5];
                    new DecimalFormat("00");
                    // An empty field keeps the previous start value; a non-numeric one throws
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(hour)) {
                        startHour = Integer.valueOf(hour);
                    }
                    if (!TextUtils.isEmpty(minute)) {
                        startMinute = Integer.valueOf(minute);
                    }
                    if (!TextUtils.isEmpty(second)) {
                        startSecond = Integer.valueOf(second);
                    }
                    // calculateCountDown needs the start values set above, and
                    // startTimingCountDown then turns its result into milliseconds.
                    calculateCountDown(schedule);
                    startTimingCountDown();
                } else {
                    countDownText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 计算距离定时任务执行还剩的小时和分钟
     */
    private void calculateCountDown(String schedule) {
        // Offset "0" counts within today, and "1" adds 24 hours for the next day. When the start
        // minute is at or before the current minute, one hour is borrowed as 60 minutes. Today,
        // start 15:05, now 14:10: hours 1-1=0 and minutes 65-10=55. Start 15:30, now 14:10: hours
        // 1 and minutes 20. Seconds are handled in startTimingCountDown.
        timingMode = CronHelper.getInstance().getCronDayOffset(schedule);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        currentSecond = Calendar.getInstance().get(Calendar.SECOND);
        int minutes;
        int hours;
        if (timingMode.equals("0")) {
            minutes = startMinute;
            hours = startHour - hour;
            if (minutes <= minute) {
                hours--;
                hoursLeft = hours;
                minutes += 60;
            } else {
                hoursLeft = hours;
            }
        } else {
            // Any other offset returns here and keeps hoursLeft and minutesLeft from an earlier
            // call (0 at first), even though currentSecond has already been updated.
            if (!timingMode.equals("1")) {
                return;
            }
            minutes = startMinute;
            hours = startHour + 24 - hour;
            if (minutes <= minute) {
                hours--;
                hoursLeft = hours;
                minutes += 60;
            } else {
                hoursLeft = hours;
            }
        }
        minutesLeft = minutes - minute;
    }

    private void showOfflineTips(boolean connected) {
        // Toasts only for the two listed device types, and only when not connected.
        int deviceTypeId = device.getDeviceTypeId();
        if (!connected && (deviceTypeId == 30166 || deviceTypeId == 30773)) {
            ToastUtil.showShortMessage(getString(R.string.hardware_device_hengkun_offline_tips));
        }
    }

    /**
     * Must run after initView has set presenter, device and views. It loads parameters, power and
     * protection and registers the presenter's observer before the online check; the state query
     * and the timing fetch only happen when the device is online. The title falls back to the
     * type's default name when the device has no description. From initView a null device has
     * already returned earlier.
     */
    private void initData() {
        presenter.init();
        deviceDesc = device != null && !TextUtils.isEmpty(device.getDesc()) ? device.getDesc() : SmartHomeDeviceUtil.getDeviceName(deviceType);
        updateTitle(deviceDesc);
        supportPower = presenter.isSupportPower();
        presenter.loadParameters();
        presenter.loadPower();
        presenter.loadProtection();
        presenter.registerObserver();
        if (!supportPower) {
            powerText.setVisibility(View.INVISIBLE);
        }
        if (device != null) {
            // Stores the presenter's status in isOnline and passes it on, so updateOnlineStatus
            // lays out the online or offline variant.
            updateOnlineStatus(isOnline = presenter.isOnline());
            if (isOnline) {
                presenter.queryState();
                getTimersParams();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Example with hoursLeft 1, minutesLeft 20, startSecond 20 and currentSecond 5:
     * (60+20)*60*1000 + 20000 - 5000 = 4815000 ms. The sum is int arithmetic, which stays in range
     * for the under 48 hours calculateCountDown can produce.
     */
    private void startTimingCountDown() {
        countDownText.setVisibility(View.VISIBLE);
        TagLogger.getLogger("SocketStateFragment")
                .d("setTimeHourTask=" + hoursLeft + "--setTimeMiniteTask=" + minutesLeft + "--mStartTimeSecond=" + startSecond + "--mCurrentSecond="
                + currentSecond);
        countDownTime = "" + ((hoursLeft * 60 + minutesLeft) * 60 * 1000 + startSecond * 1000 - currentSecond * 1000);
        TagLogger.getLogger("SocketStateFragment").d("countDownTime=" + countDownTime);
        // The direction is whatever targetState the timing loop left.
        startCountDown(countDownTime, targetState);
    }

    /**
     * Fetches timings for the deviceId read from the intent.
     */
    private void getTimersParams() {
        getTimingTasks(deviceId);
    }

    /**
     * Acts only when isNewModel is set, so controlModel and its control parameter are non-null
     * here. It hides the fixed switch row and fills the two grids from the control parameter's
     * comma-separated strings, matching entries by index.
     */
    private void initNewModel() {
        if (isNewModel) {
            lineBottom.setVisibility(View.GONE);
            powerText.setVisibility(View.GONE);
            switchLayout.setVisibility(View.GONE);
            controlRecycler.setVisibility(View.VISIBLE);
            nonSwitchRecycler.setVisibility(View.VISIBLE);
            MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();
            nonSwitchParams = new ArrayList<>();
            switchButtons = new ArrayList<>();
            protectTags = new ArrayList<>();
            // Names drive the loop, so the parameter list needs at least as many entries; extra
            // parameters are ignored. Names "A,B" with parameters "pa,pb" make two maps.
            if (controlParameter.getProtectTagName() != null && controlParameter.getProtectTagParameterName() != null) {
                String[] names = controlParameter.getProtectTagName().trim().split(",");
                String[] parameters = controlParameter.getProtectTagParameterName().trim().split(",");
                for (int i = 0; i < names.length; i++) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("protectTagName", names[i]);
                    map.put("protectTagParameter", parameters[i]);
                    protectTags.add(map);
                }
            }
            // The parameter list drives the loop, so names and units need at least as many
            // entries. Units are blanked while the device is disconnected, and every value starts
            // as the placeholder until updateParameters fills it.
            if (controlParameter.getNonSwitchName() != null && controlParameter.getNonSwitchParameterName() != null
                    && controlParameter.getNonSwitchNameUnit() != null) {
                String[] parameters = controlParameter.getNonSwitchParameterName().trim().split(",");
                String[] names = controlParameter.getNonSwitchName().trim().split(",");
                String[] units = controlParameter.getNonSwitchNameUnit().trim().split(",");
                for (int i = 0; i < parameters.length; i++) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("parameterName", parameters[i]);
                    map.put("nonSwitchName", names[i]);
                    map.put("nonSwitchNameUnit", device.isConnected() ? units[i] : "");
                    map.put("parameterValue", "- -");
                    nonSwitchParams.add(map);
                }
                (nonSwitchAdapter = new PowerNonControlSwitchAdapter(nonSwitchParams, deviceId)).setHasStableIds(true);
                nonSwitchRecycler.setAdapter(nonSwitchAdapter);
                // One grid column per reading.
                nonSwitchRecycler.setLayoutManager(new GridLayoutManager(getActivity(), parameters.length));
            }
            if (controlParameter.getSwitchBtns() != null) {
                // Every button starts unchecked until updateParameters reports its control key as
                // "1".
                for (AirConditionerAtomicButton button : controlParameter.getSwitchBtns()) {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("groupButtonLabel", button.getLabel());
                    map.put("groupButtonControlKey", button.getRequestKey());
                    map.put("switchType", button.getSingleButtonType());
                    map.put("groupButtonChecked", Boolean.FALSE);
                    map.put("groupButtonNormalImage", button.getNormalImg());
                    map.put("groupButtonPressImage", button.getSelectedImg());
                    map.put("groupButtonDisImage", button.getDisableImg());
                    map.put("groupButtonColor", R.color.hardware_black);
                    switchButtons.add(map);
                }
                (switchAdapter = new OtherControlSwitchAdapter(switchButtons, deviceId)).setHasStableIds(true);
                controlRecycler.setAdapter(switchAdapter);
                // Clicks on the grid come back through onItemClick2.
                switchAdapter.setOnItemClickListener(this);
                // One column per button, up to 4. An empty button list still gets a span of 1,
                // since GridLayoutManager rejects a span of 0.
                if (switchButtons.size() <= 4) {
                    controlRecycler.setLayoutManager(new GridLayoutManager(getActivity(), Math.max(1, switchButtons.size())));
                } else {
                    controlRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                }
            }
        }
    }

    /**
     * Routes the title buttons, the timing and count-down buttons and the offline layout to
     * onClick; the switch button and the state image use throttled Rx click streams set up in
     * initView instead.
     */
    private void initListener() {
        titleMore.setOnClickListener(this);
        timingButton.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        countDownButton.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
    }

    /**
     * Same threading as showPowerOn; in the old layout the power reading is hidden while off and
     * the bottom line is shown.
     */
    private void showPowerOff() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    socketContainer.setBackground(getResources().getDrawable(R.drawable.hardware_bg_close));
                    stateTip.setText(R.string.hardware_power_already_off);
                    if (isNewModel) {
                        lineBottom.setVisibility(View.GONE);
                        powerText.setVisibility(View.GONE);
                    } else {
                        powerText.setVisibility(View.INVISIBLE);
                        lineBottom.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Zeroes every item animation duration and turns off change animations, so the
     * notifyDataSetChanged refreshes from updateParameters redraw rows without animating item
     * changes. The cast relies on the animator being a SimpleItemAnimator, which RecyclerView's
     * default animator is.
     */
    public void closeDefaultAnimator(RecyclerView view) {
        if (view == null) {
            return;
        }
        view.getItemAnimator().setAddDuration(0L);
        view.getItemAnimator().setChangeDuration(0L);
        view.getItemAnimator().setMoveDuration(0L);
        view.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) view.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Acts only when the presenter is also a CommandPresenter. The button's checked flag, kept
     * current by updateParameters, decides the value: unchecked sends "1" and checked sends "0".
     */
    @Override
    public void onItemClick2(View view, int position) {
        SocketControlPresenter presenter = this.presenter;
        if (!(presenter instanceof CommandPresenter)) {
            return;
        }
        CommandPresenter commandPresenter = (CommandPresenter) presenter;
        ArrayMap<String, Object> map = switchButtons.get(position);
        boolean checked = (Boolean) map.get("groupButtonChecked");
        String switchType = (String) map.get("switchType");
        switch (switchType) {
            case "SWITCH_TYPE_CONTROL":
            case "SWITCH_TYPE_CONTROL_CHILDREN":
                {
                    // The outletStatus key goes through presenter.control like the main switch,
                    // and its Param only feeds the log line; any other key is sent as a raw
                    // command string through sendControlCommand.
                    boolean isOutletStatus = map.get("groupButtonControlKey").equals("outletStatus");
                    String off = "0";
                    if (isOutletStatus) {
                        Param param = new Param((String) map.get("groupButtonControlKey"), checked ? "0" : "1");
                        TagLogger.getLogger("SocketStateFragment")
                                .i("--new model----onItemClick---SWITCH_TYPE_CONTROL----param outletStatus:"
                                + param.toCommandString());
                        this.presenter.control(deviceId, (String) map.get("groupButtonControlKey"), !checked ? "1" : off);
                        break;
                    }
                    Param param = new Param((String) map.get("groupButtonControlKey"), !checked ? "1" : off);
                    TagLogger.getLogger("SocketStateFragment")
                            .i("--new model----onItemClick---SWITCH_TYPE_CONTROL----param :" + param.toCommandString());
                    commandPresenter.sendControlCommand(deviceId, param.toCommandString());
                    break;
                }
            case "SWITCH_TYPE_TIME":
                SocketTimingRuleListActivity.startForDevice(getActivity(), deviceId, deviceType, deviceDesc);
                break;
            // Same screen and request code 108 as the count-down button in onClick, so its result
            // also reaches onActivityResult.
            case "SWITCH_TYPE_COUNT_DOWN":
                SocketTimingCountDownSetActivity.start(getActivity(), this, deviceId, deviceType, targetState, "" + countDownMillis, 108);
                break;
            case "SWITCH_TYPE_CONTROL_POWER_TOTAL":
                {
                    String controlKey = (String) map.get("groupButtonControlKey");
                    // The control key must hold exactly two comma-separated values, which become
                    // the two extra arguments; any other key does nothing.
                    if (!TextUtils.isEmpty(controlKey) && controlKey.trim().split(",").length == 2) {
                        PublicPowerTotalActivity.start3(getActivity(), "" + deviceId, controlKey.trim().split(",")[0],
                                controlKey.trim().split(",")[1]);
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Titles longer than 10 characters are cut to their first 10 plus "...", so "Living room plug"
     * (16 characters) becomes "Living roo...". The title must not be null.
     */
    public void updateTitle(String title) {
        String text = title.length() > 10 ? title.substring(0, 10) + "..." : title;
        titleText.setText(text);
    }

    @Override
    public void updateOnlineStatus(final boolean online) {
        // isOnline is written before the post, so updateSwitchState, called from the posted block,
        // already sees the new value.
        isOnline = online;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (online) {
                        offlineLayout.setVisibility(View.GONE);
                        socketLayout.setVisibility(View.VISIBLE);
                        disconnectedLayout.setVisibility(View.GONE);
                        switchButton.setClickable(true);
                        timingButton.setClickable(true);
                        countDownButton.setClickable(true);
                        // Redraws the state tip and background for socketState; this works only
                        // because isOnline is already true.
                        updateSwitchState(socketState);
                        switchButton.setBackgroundResource(R.drawable.hardware_selector_socket_state_switch);
                        timingButton.setBackgroundResource(R.drawable.hardware_selector_socket_state_timing);
                        countDownButton.setBackgroundResource(R.drawable.hardware_selector_socket_state_count_down);
                        int black = R.color.hardware_black;
                        switchText.setTextColor(getResources().getColor(black));
                        timingText.setTextColor(getResources().getColor(black));
                        countDownButtonText.setTextColor(getResources().getColor(black));
                        int background;
                        if (socketState == 0) {
                            background = R.drawable.hardware_bg_close;
                        } else {
                            background = R.drawable.hardware_bg_open;
                        }
                        socketContainer.setBackground(getResources().getDrawable(background));
                    } else {
                        offlineLayout.setVisibility(View.VISIBLE);
                        // The grid layout hides both offline texts; the old layout shows them
                        // together with the disconnected panel.
                        if (isNewModel) {
                            disconnectText.setVisibility(View.GONE);
                            functionText.setVisibility(View.GONE);
                        } else {
                            disconnectText.setVisibility(View.VISIBLE);
                            functionText.setVisibility(View.VISIBLE);
                            disconnectedLayout.setVisibility(View.VISIBLE);
                        }
                        functionText.setText(getString(R.string.hardware_device_offline_tip));
                        socketLayout.setVisibility(View.GONE);
                        socketContainer.setBackground(getResources().getDrawable(R.drawable.hardware_bg_socket_lose));
                        switchButton.setClickable(false);
                        switchButton.setBackgroundResource(R.drawable.hardware_icon_onoff_dis);
                        timingButton.setClickable(false);
                        countDownButton.setClickable(false);
                        timingButton.setBackgroundResource(R.drawable.hardware_icon_bespeak_dis);
                        countDownButton.setBackgroundResource(R.drawable.hardware_icon_countdown_dis);
                        int gray = R.color.hardware_gray_b2;
                        switchText.setTextColor(getResources().getColor(gray));
                        timingText.setTextColor(getResources().getColor(gray));
                        countDownButtonText.setTextColor(getResources().getColor(gray));
                        showOfflineTips(false);
                    }
                }
            });
        }
    }

    /**
     * No loading target view is given to the base class.
     */
    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    /**
     * One pass over the reported parameters updates three things by name: protect tags, non-switch
     * readings and the switch buttons' checked flags. A parameter matching several maps updates
     * each of them. The two adapters are notified once at the end, and because views are touched
     * directly this must run on the UI thread.
     */
    @Override
    public void updateParameters(ArrayList<Parameter> list) {
        StringBuffer buffer = new StringBuffer();
        boolean protectReported = false;
        for (Parameter parameter : list) {
            if (protectTags != null) {
                for (ArrayMap<String, String> map : protectTags) {
                    // Protect tags whose parameter reads "1" after trimming are joined with the
                    // ideographic comma. The protect-tag label is hidden when this update reports
                    // protect tags and none of them reads "1".
                    if (parameter.getName().equals(map.get("protectTagParameter"))) {
                        protectReported = true;
                    }
                    if (parameter.getName().equals(map.get("protectTagParameter"))
                            && parameter.getValue() != null && parameter.getValue().trim().equals("1")) {
                        if (buffer.length() != 0) {
                            buffer.append("\u3001");
                        }
                        buffer.append(map.get("protectTagName"));
                    }
                }
            }
            // The null checks cover the old layout and any update that arrives before initNewModel
            // has built the lists.
            if (nonSwitchParams != null && nonSwitchAdapter != null) {
                for (ArrayMap<String, String> map : nonSwitchParams) {
                    if (parameter.getName().equals(map.get("parameterName"))) {
                        map.put("parameterValue", parameter.getValue());
                    }
                }
            }
            if (switchButtons != null && switchAdapter != null) {
                for (ArrayMap<String, Object> map : switchButtons) {
                    if (parameter.getName().equals(map.get("groupButtonControlKey"))) {
                        map.put("groupButtonChecked", "1".equals(parameter.getValue()) ? Boolean.TRUE : Boolean.FALSE);
                    }
                }
            }
        }
        if (switchAdapter != null) {
            switchAdapter.notifyDataSetChanged();
        }
        if (nonSwitchAdapter != null) {
            nonSwitchAdapter.notifyDataSetChanged();
        }
        // Tags named A and B that both read "1" give "A、B" followed by the protect suffix text. An
        // update with no protect-tag parameter leaves the label as it was.
        if (buffer.length() != 0) {
            protectTagText.setText(buffer.append(getString(R.string.hardware_honyar_power_protect)).toString());
            protectTagText.setVisibility(View.VISIBLE);
        } else if (protectReported) {
            protectTagText.setText("");
            protectTagText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the device id, type id, ControlModel and "is_new" flag from the activity's intent and
     * creates the presenter through the factory. If the presenter knows no such device, it
     * finishes the activity and skips all later setup. It then binds the views and starts in the
     * disconnected layout until initData reports the status. The order at the end matters:
     * isNewModel is set before initData, whose online-status update picks layout variants by it,
     * and initNewModel runs last.
     */
    @Override
    public void initView(View view) {
        deviceId = getActivity().getIntent().getStringExtra("device.id");
        deviceType = getActivity().getIntent().getIntExtra("device.type.id", 0);
        controlModel = (ControlModel) getActivity().getIntent().getSerializableExtra("device.type.access");
        isNew = getActivity().getIntent().getBooleanExtra("is_new", false);
        presenter = StatisticsPresenterFactory.create(deviceType, deviceId, this, controlModel);
        device = presenter.getDevice(deviceId);
        if (device == null) {
            getActivity().finish();
            return;
        }
        soundPlayer = new AlarmPlayer(getActivity(), R.raw.sound);
        socketContainer = (RelativeLayout) view.findViewById(R.id.view_socket_container);
        socketLayout = view.findViewById(R.id.layout_view_socket);
        disconnectedLayout = view.findViewById(R.id.layout_disconnected);
        disconnectText = (TextView) view.findViewById(R.id.tv_disconnect);
        functionText = (TextView) view.findViewById(R.id.tv_function);
        stateImage = (ImageView) view.findViewById(R.id.img_socket_state);
        ImageView disconnectImage = (ImageView) view.findViewById(R.id.img_disconnect);
        powerText = (TextView) view.findViewById(R.id.tv_socket_count);
        stateTip = (TextView) view.findViewById(R.id.tv_socket_state_tip);
        timingButton = (ImageView) view.findViewById(R.id.im_btn_to_timing);
        switchButton = (ImageView) view.findViewById(R.id.im_btn_to_switch);
        lineBottom = view.findViewById(R.id.view_line_bottom);
        titleBack = (ImageView) view.findViewById(R.id.socket_iv_title_back);
        titleText = (TextView) view.findViewById(R.id.socket_tv_title);
        titleMore = (ImageView) view.findViewById(R.id.socket_iv_title_more);
        timingLayout = (LinearLayout) view.findViewById(R.id.linear_socket_timing);
        countDownLayout = (LinearLayout) view.findViewById(R.id.linear_socket_timing_count_down);
        switchText = (TextView) view.findViewById(R.id.tv_btn_to_switch);
        timingText = (TextView) view.findViewById(R.id.tv_btn_to_timing);
        countDownButtonText = (TextView) view.findViewById(R.id.tv_btn_to_timing_count_down);
        countDownButton = (ImageView) view.findViewById(R.id.im_btn_to_timing_count_down);
        countDownText = (TextView) view.findViewById(R.id.tv_count_down);
        protectTagText = (TextView) view.findViewById(R.id.power_protect_tag_tv);
        controlRecycler = (RecyclerView) view.findViewById(R.id.socket_control_function_rv);
        nonSwitchRecycler = (RecyclerView) view.findViewById(R.id.socket_non_control_switch_rv);
        switchLayout = (LinearLayout) view.findViewById(R.id.socket_switch);
        offlineLayout = (RelativeLayout) view.findViewById(R.id.layout_device_offline);
        countDownTip = (TextView) view.findViewById(R.id.tv_socket_state_new_model_count_down_tip);
        closeDefaultAnimator(controlRecycler);
        closeDefaultAnimator(nonSwitchRecycler);
        int tipRes;
        // Both branches show the disconnected panel; isNew only changes the tip text.
        if (isNew) {
            disconnectedLayout.setVisibility(View.VISIBLE);
            socketLayout.setVisibility(View.GONE);
            tipRes = R.string.hardware_being_init;
        } else {
            disconnectedLayout.setVisibility(View.VISIBLE);
            socketLayout.setVisibility(View.GONE);
            tipRes = R.string.hardware_device_offline_tip;
        }
        functionText.setText(getString(tipRes));
        // Toasts right away when the device is not connected and is one of the listed types.
        showOfflineTips(device.isConnected());
        Observable<Object> observable = RxView.clicks(stateImage);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Taps on the socket image are throttled to one per 1.5 s. The value sent is the opposite
        // of socketState: 1 sends "0", and any other state sends "1".
        observable.throttleFirst(1500L, unit).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                TagLogger.getLogger("SocketStateFragment").d("state = " + socketState);
                String value = String.valueOf(socketState == 1 ? 0 : 1);
                TagLogger.getLogger("SocketStateFragment").d("state = " + value);
                presenter.control(deviceId, "outletStatus", value);
            }
        });
        // Throttled to one tap per 0.5 s. Besides the toggle, it plays a sound with vibration,
        // traces the tap and tells the presenter whether it is switching on (true when socketState
        // is not 1). JSONObject.put may throw JSONException, which accept declares.
        RxView.clicks(switchButton).throttleFirst(500L, unit).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (soundPlayer != null) {
                    soundPlayer.playAndVibrate(false, 0L);
                }
                JSONObject object = new JSONObject();
                object.put("devicetypeid", String.valueOf(device.getDeviceTypeId()));
                TraceUtils.traceEventSimple(getActivity(), "Hardware_Device_Socket_Switch", object.toString());
                TagLogger.getLogger("SocketStateFragment").d("state = ? " + socketState);
                String value = String.valueOf(socketState == 1 ? 0 : 1);
                TagLogger.getLogger("SocketStateFragment").d("content = " + value);
                presenter.control(deviceId, "outletStatus", value);
                presenter.onSwitchClicked(deviceId, socketState != 1);
            }
        });
        int type = deviceType;
        // Timing and count-down buttons are shown for the listed type ids or when the presenter
        // supports timing; otherwise they keep the visibility the layout gives them.
        if (type == 30212 || type == 30135 || type == 30217 || type == 10076 || type == 21110 || type == 20119 || type == 12002 || type == 30192
                || type == 30340 || type == 30395 || type == 21302 || type == 30546 || presenter.isSupportTiming()) {
            timingLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
        }
        ControlModel model = controlModel;
        if (model != null && model.getControlParameter() != null) {
            isNewModel = true;
        }
        initListener();
        initData();
        initNewModel();
    }

    /**
     * Ignored while offline. targetState follows the state only when no count-down runs, so a
     * running count-down keeps its direction. State 0 shows the off look and any other state the
     * on look.
     */
    @Override
    public void updateSwitchState(int state) {
        if (isOnline) {
            if (!countDownRunning) {
                targetState = state;
            }
            if (state == 0) {
                showPowerOff();
            } else {
                showPowerOn();
            }
        }
    }

    /**
     * Stores the state only; the view changes come from updateSwitchState or the next
     * online-status update.
     */
    @Override
    public void setSocketState(int state) {
        socketState = state;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_socket_state;
    }

    /**
     * Listeners are attached in initView through initListener, so nothing is done here.
     */
    @Override
    public void registerListeners() {}

    /**
     * Only request 108 from the count-down setting screen is handled. RESULT_OK (-1) stops the
     * count-down and hides its line. Result code 33 with extra "1004" equal to "501" starts a new
     * count-down from the time in extra "502" and the state in extra "504", which defaults to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 108 && resultCode == -1) {
            countDownText.setVisibility(View.GONE);
            cancelCountDown();
        }
        if (requestCode == 108 && resultCode == 33 && data.getStringExtra("1004").equals("501")) {
            countDownText.setVisibility(View.VISIBLE);
            String time = data.getStringExtra("502");
            int state = data.getIntExtra("504", 0);
            LOG.i("onActivityResult---time=" + time);
            startCountDown(time, state);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Both timing buttons log a trace event with the device type id before opening their screen; a
     * JSONException there is only printed, and the screen still opens. The count-down screen gets
     * targetState and the remaining milliseconds as text, 0 when no count-down has been set, and
     * answers through onActivityResult with request 108.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.socket_iv_title_more) {
            // The about screen is started for result with its own request code, which
            // onActivityResult does not handle.
            AboutSensorActivity.startForResult(getActivity(), deviceId, 1622);
        } else if (id == R.id.im_btn_to_timing) {
            try {
                JSONObject object = new JSONObject();
                object.put("devicetypeid", String.valueOf(device.getDeviceTypeId()));
                TraceUtils.traceEventSimple(getActivity(), "Hardware_Device_Socket_Timer", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SocketTimingRuleListActivity.startForDevice(getActivity(), deviceId, deviceType, deviceDesc);
        } else if (id == R.id.socket_iv_title_back) {
            getActivity().finish();
        } else if (id == R.id.im_btn_to_timing_count_down) {
            try {
                JSONObject object = new JSONObject();
                object.put("devicetypeid", String.valueOf(device.getDeviceTypeId()));
                TraceUtils.traceEventSimple(getActivity(), "Hardware_Device_Socket_Countdown", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String time = "" + countDownMillis;
            SocketTimingCountDownSetActivity.start(getActivity(), this, deviceId, deviceType, targetState, time, 108);
        } else if (id == R.id.layout_device_offline) {
            PublicHealthDeviceMakeOnLineActivity.launchWithModel(getActivity(), controlModel);
        }
    }

    /**
     * Stops the timer so no tick posts view updates after the fragment is gone, then releases the
     * sound player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        if (soundPlayer != null) {
            soundPlayer.close();
        }
    }

    /**
     * The presenter is started and stopped with the fragment's onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * A null reading shows "0w"; any other text is shown as given.
     */
    @Override
    public void updatePower(String power) {
        if (power == null) {
            powerText.setText("0w");
        } else {
            powerText.setText(power);
        }
        TagLogger.getLogger("SocketStateFragment").d(power);
    }

    /**
     * Loading and content states change nothing on this screen.
     */
    @Override
    public void showLoading() {}

    @Override
    public void showContent() {}

    /**
     * Presenter messages appear as short toasts.
     */
    @Override
    public void showMessage(String message) {
        ToastUtil.showShortMessage(message);
    }

    /** The presenter reports whether the device is reachable. */
    @Override
    public void showSwitchState(boolean on) {
        updateOnlineStatus(on);
    }

    /**
     * Passes the reported parameters unchanged to updateParameters.
     */
    @Override
    public void showParameters(ArrayList<Parameter> parameters) {
        updateParameters(parameters);
    }

    /** The outlet's state as the device or the sent command gives it (0 off, 1 on). */
    @Override
    public void showPowerLevel(int level) {
        updateSwitchState(level);
    }

    /**
     * The value is taken as the socket state and only stored.
     */
    @Override
    public void showProgress7(int progress) {
        setSocketState(progress);
    }

    /**
     * This callback and the two visibility callbacks below do nothing on this screen.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }
}
