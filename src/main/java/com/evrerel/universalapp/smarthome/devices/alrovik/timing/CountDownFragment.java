/*
 * Shows a running count-down for a device timing task and lets the user cancel it. initView reads
 * the state, the remaining milliseconds, the device id and an optional index from the arguments,
 * then shows the formatted time and asks a TimingTaskPresenter to load all tasks. showTimings
 * keeps the count-down entries (schedule type 2) that match. onResume starts a one-second Timer
 * that lowers the remaining time and updates the label and the host callback on the main thread.
 * When the time reaches zero it finishes the activity with a "delete_task" result, and the stop
 * button deletes every kept entry through the presenter.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.speaker.AppResources;
import app.alrovik.presenter.TimingTaskPresenter;
import app.smarthome.util.SmartHomeUtil;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownFragment extends BaseLoadingFragment implements View.OnClickListener ,
    TimingListView{

  private TextView timeTipView;
  private Button stopButton;
  private TextView countDownView;
  /**
   * Milliseconds left, parsed from the "time" argument and lowered by 1000 on each timer tick;
   * stays 0 when no time was passed.
   */
  private long remainingMillis;
  private int state;
  private String timeText;
  private Timer timer;
  private String deviceId;
  private Bundle arguments;

  private TimingTaskPresenter presenter;
  /**
   * 2 only when built by the index overload, which makes showTimings also match the entry's first
   * parameter index; otherwise read as 0.
   */
  private int type;
  private String index;

  private List<SmTimingEntity> timingEntities = new ArrayList<>();


  public static CountDownFragment newInstance(int state, String time, String id) {
    CountDownFragment fragment = new CountDownFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("state", state);
    bundle.putString("time", time);
    bundle.putString("device.id", id);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Sets type 2 so showTimings keeps only count-down entries whose first parameter carries this
   * index.
   */
  public static CountDownFragment newInstance(int state, String time, String id, String index) {
    CountDownFragment fragment = new CountDownFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("state", state);
    bundle.putString("time", time);
    bundle.putString("device.id", id);
    bundle.putString("index", index);
    bundle.putInt("type", 2);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void showTimings(List<SmTimingEntity> timingList) {
    // The list is cleared first, so a repeated load replaces the matching entries.
    timingEntities.clear();
    if (null != timingList && timingList.size() > 0) {
      for (SmTimingEntity entity : timingList) {
        boolean b = false;
        if (type == 2) {
          // Assumes each count-down entity has at least one parameter, since get(0) is read
          // without a size check.
          if (entity.getScheduleType() == 2 && entity.getParamters().get(0).getIndex().equals(index)) {
            b = true;
          }
        } else {
          if (entity.getScheduleType() == 2) {
            b = true;
          }
        }

        if (b) {
          timingEntities.add(entity);
        }
      }
    }
  }

  @Override
  public void showLoading(boolean show) {
  }

  @Override
  public int getLayoutId() {
    return AppResources.LayoutRes.hardware_fragment_set_socket_timing_count_down_stop;
  }

  @Override
  public void initView(View contentView) {
    stopButton = (Button) contentView.findViewById(AppResources.IdRes.bt_add_next);
    timeTipView = (TextView) contentView.findViewById(AppResources.IdRes.tv_time_tip);
    countDownView = (TextView) contentView.findViewById(AppResources.IdRes.tv_time_count_down);
    arguments = getArguments();
    state = arguments.getInt("state", 1);
    deviceId = arguments.getString("device.id");
    index = arguments.getString("index");
    type = arguments.getInt("type", 0);
    timeText = arguments.getString("time");
    stopButton.setOnClickListener(this);

    if (null != timeText) {
      // The time string must be whole milliseconds after trimming; anything else makes parseLong
      // throw NumberFormatException.
      remainingMillis = Long.parseLong(timeText.trim());
      String formattedDuration = SmartHomeUtil.formatDuration(remainingMillis);
      countDownView.setText(formattedDuration);
      if (null != fragmentCallback) {
        // Tells the host the starting remaining time as a decimal millisecond string, under the
        // same key the timer ticks use.
        fragmentCallback.onFragmentInteractionCallback("count_down", "" + remainingMillis);
      }
    }
    presenter = new TimingTaskPresenter(deviceId, this);
    // State 1 shows the "close later" tip, any other state the "open later" tip.
    timeTipView.setText(state == 1 ? getActivity().getResources().getString(AppResources.StringRes.hardware_socket_close_later) : getActivity().getResources().getString(AppResources.StringRes.hardware_socket_open_later));

    if (null != presenter) {
      presenter.loadAllTasks();
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == AppResources.IdRes.bt_add_next)
    {
      deleteTimings();
    }
  }

  private void deleteTimings() {
    // Does nothing until showTimings has kept at least one entry, so a press before the load
    // returns sends no delete.
    if (null != presenter && null != timingEntities && timingEntities.size() > 0) {
      for (SmTimingEntity entity : timingEntities) {
        presenter.deleteTask(entity.getId());
      }
    }
  }

  @Override
  public void showEmptyView() {
    // Reports the deletion to the calling activity with the same "delete_task" result the timer
    // sends on expiry.
    Intent intent = new Intent();
    intent.putExtra("delete_task", true);
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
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
  public void onDestroy() {
    super.onDestroy();
    onFirstInvisible();
  }

  /**
   * Cancels the timer and clears the field so a later onResume may schedule a fresh one; called
   * from onDestroy and from the last tick.
   */
  private void onFirstInvisible() {
    if (null != timer) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The timer keeps running while paused; schedule the tick only once.
    if (timer != null) {
      return;
    }
    timer = new Timer();
    // First tick after one second, then every second. Example: with 3000 ms left the ticks show
    // 2000 and 1000, and the third reaches 0 and finishes.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        if (timeText != null) {
          remainingMillis -= 1000;
          if (remainingMillis <= 0) {
            // Stops further ticks before posting the finish, so the result is sent only once.
            onFirstInvisible();
            // View and activity calls must run on the main thread, while the TimerTask runs on the
            // Timer's own thread.
            ThreadUtil.postOnMainHandler(new Runnable() {
              @Override
              public void run() {
                // The fragment may be detached by the time this runs, so a null activity skips the
                // result.
                Activity activity = getActivity();
                if (null != activity) {
                  Intent intent = new Intent();
                  intent.putExtra("delete_task", true);
                  activity.setResult(Activity.RESULT_OK, intent);
                  activity.finish();
                }
              }
            });
          } else {
            final String formattedDuration = SmartHomeUtil.formatDuration(remainingMillis);
            ThreadUtil.postOnMainHandler(new Runnable() {
              @Override
              public void run() {
                countDownView.setText(formattedDuration);
                if (null != fragmentCallback) {
                  fragmentCallback.onFragmentInteractionCallback("count_down", "" + remainingMillis);
                }
              }
            });
          }
        }
      }
    }, 1000, 1000);
  }
}
