/*
 * Shows a lock's event history as a paged list with sticky headers. The launch extras supply the
 * device, its control config and the safety-alarm flag. The activity keeps one query (history
 * type, start and end millis) and passes it to LockHistoryLoader, which answers through
 * onHistoryLoaded. Changing the warning filter or picking a day resets the query and the list,
 * while scrolling near the bottom moves endTime to just before the oldest shown item and appends
 * the next page. The loading flag is set by every request and cleared by every callback, so scroll
 * events cannot start overlapping requests.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.control2.LockHistoryAdapter;
import app.home.core.smart.devices.lock.history.decoration.StickyHeaderDecoration;
import app.smarthome.util.TimeUtil;
import ui.date.RelativeDateItem;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryLoader;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.picker.TimePickerBuilder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LockHistoryActivity extends ZBaseActivity implements View.OnClickListener, LockHistoryLoader.LockHistoryView, TimePickerBuilder2.OnTimeSelectListener2 {
    private SmartHomeDevice device;
    private String deviceId;
    private int deviceTypeId;
    private LockControlConfig lockControlConfig;
    private LockHistoryAdapter adapter;
    private LockHistoryLoader lockHistoryPresenter;
    private TimePickerBuilder2 pvTime;
    /**
     * 1 lists all events and 2 lists warnings only, as set by the checkbox listener.
     */
    private int historyType;
    /**
     * These are the query bounds in epoch millis; paging moves endTime back while startTime stays
     * put.
     */
    private long startTime;
    private long endTime;
    private TextView textViewSelectedTime;
    private CheckBox checkBoxWarningOnly;
    /**
     * When true, the next loaded batch starts a fresh list; when false, it is a further page of
     * the same query.
     */
    private boolean resetList;
    private StickyHeaderDecoration stickyHeaderDecoration;
    /**
     * This stays true from requestHistory until onHistoryLoaded, which blocks more paging requests
     * from onScrolled.
     */
    private boolean loading;
    private View viewTitleBar;
    private View viewEmpty;
    /**
     * A null value means no day is chosen and the full time range applies.
     */
    private Calendar selectedCalendar;
    private boolean supportSafetyAlarm;

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_lock_history;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public void getBundleExtras(Bundle extras) {
        // The "lock" extra must hold a non-null device, because its id and type id are read from
        // it right below.
        this.device = (SmartHomeDevice) extras.getSerializable("lock");
        this.lockControlConfig = (LockControlConfig) extras.getSerializable("lock.control.config");
        this.supportSafetyAlarm = extras.getBoolean("is.support.safety.alarm");
        this.deviceId = this.device.getId();
        this.deviceTypeId = this.device.getDeviceTypeId();
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * These extra keys must match the ones read in getBundleExtras.
     */
    public static void startLockHistory(Context context, SmartHomeDevice device, LockControlConfig lockControlConfig, boolean supportSafetyAlarm) {
        Intent intent = new Intent(context, LockHistoryActivity.class);
        intent.putExtra("lock", device);
        intent.putExtra("lock.control.config", lockControlConfig);
        intent.putExtra("is.support.safety.alarm", supportSafetyAlarm);
        context.startActivity(intent);
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public void initViewsAndEvents() {
        this.viewTitleBar = findViewById(AppResources.IdRes.title_bar);
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title)).setText(AppResources.StringRes.hardware_lock_function_history);
        findViewById(AppResources.IdRes.text_explain).setOnClickListener(this);
        this.checkBoxWarningOnly = (CheckBox) findViewById(AppResources.IdRes.checkbox_warning_only);
        this.checkBoxWarningOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows warnings only, and its label switches to offer going back to
                // all events.
                if (isChecked) {
                    LockHistoryActivity.this.checkBoxWarningOnly.setText(AppResources.StringRes.hardware_lock_history_check_all);
                    LockHistoryActivity.this.historyType = 2;
                } else {
                    LockHistoryActivity.this.checkBoxWarningOnly.setText(AppResources.StringRes.hardware_lock_history_warning_only);
                    LockHistoryActivity.this.historyType = 1;
                }
                // The bounds are rebuilt here because paging may have pulled endTime earlier, and
                // a new filter has to start again from the newest record.
                if (LockHistoryActivity.this.selectedCalendar == null) {
                    LockHistoryActivity.this.startTime = 918840614000L;
                    LockHistoryActivity.this.endTime = 7230274214000L;
                } else {
                    LockHistoryActivity.this.startTime = TimeUtil.getStartOfDay(LockHistoryActivity.this.selectedCalendar).getTimeInMillis();
                    LockHistoryActivity.this.endTime = TimeUtil.getEndOfDay(LockHistoryActivity.this.selectedCalendar).getTimeInMillis();
                }
                LockHistoryActivity.this.resetList = true;
                // The cached headers belong to the old list, so they are dropped before the list
                // is replaced.
                LockHistoryActivity.this.stickyHeaderDecoration.clearHeaderCache();
                LockHistoryActivity.this.requestHistory();
            }
        });
        // full time range, used while no day is selected
        this.startTime = 918840614000L;
        this.endTime = 7230274214000L;
        this.historyType = 1;
        this.textViewSelectedTime = (TextView) findViewById(AppResources.IdRes.text_selected_time);
        initTimePicker();
        findViewById(AppResources.IdRes.area_select_time).setOnClickListener(this);
        RecyclerView recyclerViewHistory = (RecyclerView) findViewById(AppResources.IdRes.list_lock_history);
        this.viewEmpty = findViewById(AppResources.IdRes.area_lock_history_empty);
        this.adapter = new LockHistoryAdapter(this, this.device, this.supportSafetyAlarm);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistory.setAdapter(this.adapter);
        this.stickyHeaderDecoration = new StickyHeaderDecoration(this.adapter);
        recyclerViewHistory.addItemDecoration(this.stickyHeaderDecoration);
        recyclerViewHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the title bar is updated only when
                // the list is idle or settling. It is hidden (8, GONE) once the first visible row
                // is past position 0 and shown again (0, VISIBLE) at the top.
                if (1 != newState) {
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                        LockHistoryActivity.this.viewTitleBar.setVisibility(8);
                    } else {
                        LockHistoryActivity.this.viewTitleBar.setVisibility(0);
                    }
                }
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // This asks for a page when idle, the list is not empty and the last visible row
                // reaches the next-to-last item. For example, with 20 items, 7 children on screen
                // and first visible position 12, 12 + 7 = 19 ≥ 19 triggers a request.
                if (!LockHistoryActivity.this.loading && LockHistoryActivity.this.adapter.getItemCount() > 0 && totalItemCount >= 0 && pastVisibleItems + visibleItemCount >= totalItemCount - 1) {
                    // Taking 1 ms off the oldest shown item's time makes the next page end
                    // strictly before it, so that item is not fetched twice.
                    LockHistoryActivity.this.endTime = LockHistoryActivity.this.adapter.getData().get(LockHistoryActivity.this.adapter.getItemCount() - 1).getHistoryTime() - 1;
                    LockHistoryActivity.this.resetList = false;
                    LockHistoryActivity.this.requestHistory();
                }
            }
        });
        // The loader must exist before the first requestHistory call on the next line, which uses
        // it.
        this.lockHistoryPresenter = new LockHistoryLoader(this, this.deviceId, this.deviceTypeId, this.lockControlConfig);
        requestHistory();
    }

    @Override // com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryLoader.LockHistoryView
    public void onHistoryLoaded(List<LockHistoryItem> lockHistoryItemList) {
        // A null result leaves the list and the empty view as they were, but loading is still
        // cleared so a later scroll can retry.
        if (lockHistoryItemList != null) {
            this.adapter.updateData(this.resetList, lockHistoryItemList);
            if (this.adapter.getItemCount() == 0) {
                this.viewEmpty.setVisibility(0);
            } else {
                this.viewEmpty.setVisibility(8);
            }
        }
        this.loading = false;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (AppResources.IdRes.image_view_common_title_bar_back == id) {
            finish();
        } else if (AppResources.IdRes.area_select_time == id) {
            showTimePicker();
        } else if (AppResources.IdRes.text_explain == id) {
            LockStatusExplainActivity.start(this);
        }
    }

    /**
     * Each request asks for at most 20 records within the current bounds.
     */
    private void requestHistory() {
        this.loading = true;
        this.lockHistoryPresenter.loadHistory(this, this.historyType, 20, this.startTime, this.endTime);
    }

    private void initTimePicker() {
        // The picker is built only once; later openings just refresh its date range.
        if (this.pvTime == null) {
            try {
                Calendar calendar = Calendar.getInstance();
                // The picker range spans today back to the same date
                // last year, passed as a day offset: 365, or 366 across a leap day. On 29 Feb the
                // lenient calendar rolls to 1 Mar.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                Date dateOneYearAgo = calendar.getTime();
                Date dateToday = new Date(System.currentTimeMillis());
                RelativeDateItem todayItem = new RelativeDateItem(dateToday);
                RelativeDateItem oneYearAgoItem = new RelativeDateItem(dateToday, TimeUtil.daysBetween(dateOneYearAgo, dateToday));
                // The picker's range runs from today back by the day offset to one year ago, and
                // the builder gets its title, colours and labels from app resources.
                this.pvTime = new TimePickerBuilder2.Builder(this, this).setCancelText(getResources().getString(AppResources.StringRes.hardware_cancel)).setCancelColor(getResources().getColor(AppResources.ColorRes.hardware_cor4)).setSubmitText(getResources().getString(AppResources.StringRes.ok)).setContentTextSize(18).setTitleColor(getResources().getColor(AppResources.ColorRes.text_color1)).setTitleSize(16).setTitleText("").setTitleBackgroundColor(getResources().getColor(AppResources.ColorRes.hardware_cor6)).setDividerColor(getResources().getColor(AppResources.ColorRes.hardware_lincor2)).setTextColorCenter(getResources().getColor(AppResources.ColorRes.text_color1)).setTextColorOut(getResources().getColor(AppResources.ColorRes.text_color3)).setLineSpacingMultiplier(2.0f).setBackgroundColor(getResources().getColor(AppResources.ColorRes.hardware_cor6)).setSubmitColor(getResources().getColor(AppResources.ColorRes.hardware_cor6)).setGravity(17).setType(new boolean[]{true, false, false, false}).setCyclic(false).setLabel(getString(AppResources.StringRes.hardware_device_history_alarm_aclock), getString(AppResources.StringRes.hardware_device_history_alarm_minute), getString(AppResources.StringRes.hardware_device_history_alarm_second)).setOutSideCancelable(false).setDateRange(todayItem, oneYearAgoItem).isDialog(true).setCenterLabelOnly(true).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showTimePicker() {
        if (this.pvTime != null) {
            Date dateToday = new Date(System.currentTimeMillis());
            try {
                Calendar calendarOneYearAgo = Calendar.getInstance();
                calendarOneYearAgo.setTime(dateToday);
                calendarOneYearAgo.set(1, calendarOneYearAgo.get(1) - 1);
                Date dateOneYearAgo = calendarOneYearAgo.getTime();
                // The range is computed again on each opening, so it tracks the current date even
                // if the screen stays open across days.
                this.pvTime.setDateRange(new RelativeDateItem(dateToday), new RelativeDateItem(dateToday, TimeUtil.daysBetween(dateOneYearAgo, dateToday)));
            } catch (Exception e) {
                // If this fails, the picker still opens with the range it already had.
                e.printStackTrace();
            }
            this.pvTime.setEnterAnimation(AnimationUtils.loadAnimation(this, AppResources.AnimRes.enter_down_to_up));
            this.pvTime.setExitAnimation(AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_up_to_down));
            this.pvTime.show(true);
        }
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
        // The picker dialog is dismissed whenever the activity stops.
        dismissTimePicker();
    }

    private void dismissTimePicker() {
        if (this.pvTime != null) {
            this.pvTime.dismiss();
        }
    }

    @Override // com.evrerel.universalapp.smarthome.view.picker.TimePickerBuilder2.OnTimeSelectListener2
    public void onTimeSelect(Date date, View v) {
        // A new selection reloads the list from the top, so the title bar is shown again.
        this.viewTitleBar.setVisibility(0);
        this.selectedCalendar = Calendar.getInstance();
        // A null date means "all": the chosen day is cleared and the full range comes back.
        if (date == null) {
            this.textViewSelectedTime.setText(AppResources.StringRes.hardware_lock_history_all);
            this.selectedCalendar = null;
            this.startTime = 918840614000L;
            this.endTime = 7230274214000L;
        } else {
            this.selectedCalendar.setTime(date);
            this.textViewSelectedTime.setText(new SimpleDateFormat(getString(AppResources.StringRes.hardware_lock_history_date_time_format)).format(date));
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.setTime(date);
            // The query covers the whole chosen day, from its start to its end as TimeUtil
            // computes them.
            this.startTime = TimeUtil.getStartOfDay(dayCalendar).getTimeInMillis();
            this.endTime = TimeUtil.getEndOfDay(dayCalendar).getTimeInMillis();
        }
        // The list restarts for the new range with fresh headers.
        this.resetList = true;
        this.stickyHeaderDecoration.clearHeaderCache();
        requestHistory();
    }
}
