/*
 * Lets the user pick a count-down length in hours and minutes and saves it as a device timing. Two
 * wheel pickers update the hour and minute fields and a coloured label that describes the action,
 * and they keep the length at one minute or more. On the button, saveTiming adds the count-down to
 * the current clock time, wraps it past midnight, builds a cron string and a single control
 * parameter, and hands the entity to a TimingPresenter. finishWithAction sends the chosen length
 * to the host in milliseconds, and showErrorMessage shows a fixed failure toast.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.speaker.AppResources;
import app.alrovik.presenter.TimingPresenter;
import app.rule.cron.CronHelper;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import compat.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SocketCountDownSetFragment extends BaseLoadingFragment implements View.OnClickListener,
    TimingView, BaseView {

  private TextView timeTipView;
  private WheelHourPicker hourPicker;
  private WheelMinutePicker minutePicker;
  private Button addNextButton;

  private int state;
  /**
   * Chosen count-down hours and minutes from the wheels; -1 only until initView reads the pickers.
   */
  private int hour = -1;
  private int minute = -1;
  private String deviceId;
  private String index;
  private TimingPresenter presenter;
  private Bundle arguments;
  /**
   * Created in initView with the device id. saveTiming overwrites its schedule, parameters, name
   * and type on each save, so the same object is sent again.
   */
  private SmTimingEntity timingEntity = null;

  /**
   * Becomes -1 when now plus the count-down passes midnight, and is passed to buildCron. Each
   * save sets it back to 0 before checking again.
   */
  private int dayOffset = 0;
  private int scheduleHour;
  private int scheduleMinute;
  private String countDownText;
  /**
   * Device property the parameter sets; falls back to "outletStatus" when the argument is absent.
   */
  private String controlKey;

  /**
   * Without an index, the saved parameter carries only the control key and value.
   */
  public static SocketCountDownSetFragment newInstance(int state, String deviceId,
      @NonNull String controlKey) {
    SocketCountDownSetFragment fragment = new SocketCountDownSetFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("state", state);
    bundle.putString("device.id", deviceId);
    bundle.putString("control.key", controlKey);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static SocketCountDownSetFragment newInstance(int state, String deviceId, String index,
      @NonNull String controlKey) {
    SocketCountDownSetFragment fragment = new SocketCountDownSetFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("state", state);
    bundle.putString("device.id", deviceId);
    bundle.putString("index", index);
    bundle.putString("control.key", controlKey);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return AppResources.LayoutRes.hardware_fragment_set_socket_timing_count_down_start;
  }

  @Override
  public void initView(View contentView) {
    timeTipView = (TextView) contentView.findViewById(AppResources.IdRes.tv_time_tip);
    addNextButton = (Button) contentView.findViewById(AppResources.IdRes.bt_add_next);

    arguments = getArguments();
    state = arguments.getInt("state", 1);
    deviceId = arguments.getString("device.id");
    index = arguments.getString("index");
    // Checks presence with get, so a missing key selects the default.
    controlKey = arguments.get("control.key") != null ? arguments.getString("control.key") : "outletStatus";
    hourPicker = (WheelHourPicker) contentView.findViewById(AppResources.IdRes.hour_picker);
    minutePicker = (WheelMinutePicker) contentView.findViewById(AppResources.IdRes.minute_picker);
    // Starts at 0 h 5 min, so the first count-down offered is five minutes.
    hourPicker.setSelectedHour(0);
    minutePicker.setSelectedMinute(5);
    hour = hourPicker.getCurrentHour();
    minute = minutePicker.getCurrentMinute();
    updateCountDownLabel(state, hour, minute);
    presenter = new TimingPresenter(this);
    addNextButton.setOnClickListener(this);
    setupWheelListeners();
    if (null == timingEntity) {
      timingEntity = new SmTimingEntity();
      timingEntity.setDeviceId(deviceId);
    }
  }

  @Override
  public void loadData() {
  }

  @Override
  public void onVisible() {
  }

  @Override
  public void onInvisible() {
  }

  @Override
  public View getLoadingTargetView(View contentView) {
    return null;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == AppResources.IdRes.bt_add_next) {
      saveTiming();
    }
  }

  @Override
  public void showErrorMessage(String error) {
    // Skips the toast when the fragment is detached; a fixed string is shown, not the error passed
    // in.
    if (getActivity() != null) {
      ToastUtil.showShortMessage(getActivity().getResources().getString(AppResources.StringRes.hardware_socket_failure_of_timing_count_down_creation));
    }
  }

  @Override
  public void finishWithAction(String action) {
    // Converts the picked length to milliseconds; for example, 1 h 30 min gives 90 minutes and
    // 5,400,000 ms. The largest pick, 23 h 59 min, gives 86,340,000, which stays within int range.
    int totalMinutes = hour * 60 + minute;
    long remainingMillis = totalMinutes * 60 * 1000;
    countDownText = "" + remainingMillis;
    if (null != fragmentCallback) {
      fragmentCallback.onFragmentInteractionCallback("set_count_down", countDownText);
    }
  }

  /**
   * State 1 labels the action as close and any other state as open, then builds the highlighted
   * label.
   */
  private void updateCountDownLabel(int state, int hour, int minute) {
    String operation;
    if (state == 1) {
      operation = getResources().getString(AppResources.StringRes.hardware_socket_close);
    } else {
      operation = getResources().getString(AppResources.StringRes.hardware_socket_open);
    }
    applyCountDownSpan(hour, minute, operation);
  }

  private void applyCountDownSpan(int hour, int minute, String operation) {
    String fullText;
    // Hours appear in the label only when non-zero; otherwise the label holds minutes alone.
    if ((hour) > 0) {
      fullText = getResources().getString(AppResources.StringRes.hardware_socket_count_down_device) + hour + getResources().getString(AppResources.StringRes.hardware_socket_time_hour) + minute + getResources().getString(AppResources.StringRes.hardware_socket_time_minite) + operation;
      SpannableStringBuilder style;
      style = new SpannableStringBuilder(getResources().getString(AppResources.StringRes.hardware_socket_count_down_device) + hour + getResources().getString(AppResources.StringRes.hardware_socket_time_hour) + minute + getResources().getString(AppResources.StringRes.hardware_socket_time_minite) + operation);
      style.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_cor1)), 4, fullText.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      timeTipView.setText(style);
    } else {
      fullText = getResources().getString(AppResources.StringRes.hardware_socket_count_down_device) + minute + getResources().getString(AppResources.StringRes.hardware_socket_time_minite) + operation;
      SpannableStringBuilder style;
      style = new SpannableStringBuilder(getResources().getString(AppResources.StringRes.hardware_socket_count_down_device) + minute + getResources().getString(AppResources.StringRes.hardware_socket_time_minite) + operation);
      style.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_cor1)), 4, fullText.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      timeTipView.setText(style);
    }
  }

  private void saveTiming() {

    String name;
    // State 0 names the timing "on" and sets the parameter value to "1"; any other state names it
    // "off" with "0".
    if (state == 0) {
      getString(AppResources.StringRes.hardware_socket_time_count_open);
      name = "on";
    } else {
      getString(AppResources.StringRes.hardware_socket_time_count_close);
      name = "off";
    }
    TagLogger.getLogger("SocketTimeCountDown").debug("createOrUpdateRule hour and  minute: " + hour + " : " + minute);
    Calendar calendar = Calendar.getInstance();
    // These locals shadow the fields: hour and minute here are the current clock time, while
    // this.hour and this.minute are the chosen count-down.
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    // The current second goes to buildCron together with the computed hour and minute.
    int second = calendar.get(Calendar.SECOND);
    dayOffset = 0;
    if (dayOffset == 0) {
      int targetTime = hour * 60 + minute + this.hour * 60 + this.minute;
      if (targetTime >= 24 * 60) {
        dayOffset = -1;
      }
    }
    // The schedule time is now plus the count-down, wrapped past midnight.
    int nowTotal = hour * 60 + minute;
    int targetTotal = this.hour * 60 + this.minute;
    int totalMinutes = nowTotal + targetTotal;
    // Example: at 23:40 with 0 h 30 min, 1420 + 30 = 1450 ≥ 1440. The minutes 40 + 30 = 70 carry
    // to hour 24 and minute 10, then wrap to 00:10 with dayOffset -1. At 10:50 with 1 h 20 min the
    // result is 12:10.
    if (totalMinutes < 24*60) {
      scheduleHour = hour + this.hour;
      scheduleMinute = minute + this.minute;
      if(scheduleMinute >= 60) {
        scheduleHour++;
        scheduleMinute -= 60;
      }
    } else if (totalMinutes >= 24*60) {
      scheduleHour = hour + this.hour;
      scheduleMinute = minute + this.minute;
      if(scheduleMinute >= 60) {
        scheduleHour++;
        scheduleMinute -= 60;
      }
      scheduleHour -= 24;
    }
    String cron = CronHelper.getInstance().buildCron(scheduleHour, scheduleMinute, second, dayOffset);
    timingEntity.setSchedule(cron);
    Parameter parameter;
    // An empty or missing index builds the parameter without an index.
    if (index != null && !index.equals("")) {
      parameter = new Parameter(controlKey, index, state != 0 ? "0" : "1");
    } else {
      parameter = new Parameter(controlKey, state != 0 ? "0" : "1");
    }
    List<Parameter> paramList = new ArrayList<>();
    paramList.add(parameter);
    timingEntity.setParamters(paramList);
    timingEntity.setName(name);
    // Schedule type 2 is the same type CountDownFragment keeps when it filters loaded tasks.
    timingEntity.setScheduleType(2);
    presenter.createTiming(timingEntity);
  }

  private void setupWheelListeners() {
    hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
      @Override
      public void onWheelScrolled(int offset) {

      }

      @Override
      public void onWheelSelected(int position) {
        // Choosing 0 hours while minutes are 0 would give a zero count-down, so the minute wheel
        // moves to 1 and the label shows 0 h 1 min.
        if (minute == 0 && position == 0) {
          minutePicker.setSelectedMinute(1);
          hour = 0;
          minute = 1;
          updateCountDownLabel(state, hour, minute);
        } else {
          hour = position;
          updateCountDownLabel(state, hour, minute);
        }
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
        // Same guard from the minute side: 0 minutes with 0 hours becomes 1 minute, while 0
        // minutes with any hour above 0 is kept.
        if (hour == 0 && position == 0) {
          minutePicker.setSelectedMinute(1);
          minute = 1;
          updateCountDownLabel(state, hour, minute);
        } else {
          minute = position;
          updateCountDownLabel(state, hour, minute);
        }
      }

      @Override
      public void onWheelScrollStateChanged(int state) {

      }
    });
  }
}
