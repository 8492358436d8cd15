/*
 * Shows a device's history records for one chosen day in a pull-to-refresh list. initView reads
 * the arguments, builds the presenter and starts the first load; the presenter reports back
 * through onHistoryInfosLoaded, which filters records in place by device type before handing them
 * to the adapter. A single Calendar holds the selected day: picking a date mutates it, updates the
 * header texts, passes it to the presenter and reloads. The date picker is rebuilt in onStart and
 * dismissed in onStop, and the presenter's onStart and onStop run alongside the fragment's.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.lib.R;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import ui.history.DeviceHistoryAdapter;
import ui.history.DeviceHistoryPresenter;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.TimeUtil;
import ui.date.RelativeDateItem;

import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.view.PtrRefreshHeader;
import com.evrerel.universalapp.smarthome.view.picker.TimePickerView2;

import androidx.recyclerview.widget.DefaultItemAnimator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DeviceHistoryInfoFragment extends BaseLoadingFragment implements HistoryView {

    private ImageView selectDateButton;
    private TextView dateText, dayOfWeekText;
    private SimpleDateFormat dateFormat;
    /**
     * Single instance for the selected day, created in initView; the picker callback mutates it in
     * place, and this same object goes to the presenter through setCalendar and loadDeviceHistory.
     */
    private Calendar calendar;

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private DeviceHistoryAdapter adapter;

    private String deviceId;
    private int deviceTypeId;
    /**
     * Read from the display.mode argument; when true, picking a date only shows the
     * experience-mode toast.
     */
    private boolean displayMode = false;
    private PublicDeviceActivity.HistoryInfoType historyInfoType;
    private HistoryFilter historyFilter;

    private DeviceHistoryPresenter presenter;

    /**
     * Writes the yyyy/MM/dd text and the weekday name for the given day, then hands the calendar
     * to the presenter if one exists.
     */
    private void updateDateViews(Calendar calendar) {
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        dateText.setText(dateFormat.format(calendar.getTime()));
        dayOfWeekText.setText(TimeUtil.weekdayName(weekday));
        if (presenter != null) {
            presenter.setCalendar(calendar);
        }
    }

    /**
     * reload historyInfos of the selected date
     */
    public void loadDataOnce() {
        // The refresh indicator is started first, through setRefreshing, and then the presenter
        // loads the day held in calendar.
        setRefreshing(true);
        presenter.loadDeviceHistory(calendar);
    }

    public TimePickerView2 timePicker;

    /**
     * Only builds the picker; refreshTimePicker is what calls show(). Its range runs from one year
     * before now up to now, given as a default item holding now plus an item holding now and the
     * day count between the two.
     */
    private void showTimePicker() {
        Calendar startCalender = Calendar.getInstance();
        // Lowering YEAR by one keeps the month, day and time of day, so the start lies exactly one
        // calendar year back.
        startCalender.set(Calendar.YEAR, startCalender.get(Calendar.YEAR) - 1);
        Date startDate = startCalender.getTime();
        Date nowDate = new Date(System.currentTimeMillis());
        RelativeDateItem defaultDateItem = new RelativeDateItem(nowDate);
        RelativeDateItem dateItem = new RelativeDateItem(nowDate, TimeUtil.daysBetween(startDate, nowDate));
        timePicker = new TimePickerView2.Builder(getActivity(), new TimePickerView2.OnTimeSelectListener2() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // In display mode the calendar is left alone and nothing reloads.
                if (!displayMode) {
                    //a time later than now is rejected
                    Date nowDate = Calendar.getInstance().getTime();
                    // Date.after is strict, so a pick equal to now passes; a future pick leaves
                    // the calendar untouched and only shows a toast.
                    if (date.after(nowDate)) {
                        ToastUtil.showShortToast(getActivity(), getString(R.string.hardware_can_not_pick_future));
                        return;
                    }
                    // The shared calendar is changed before the views update and the reload runs,
                    // so the header, the presenter and the query all use the new day.
                    calendar.setTime(date);
                    updateDateViews(calendar);
                    loadDataOnce();
                } else {
                    SmartHomeUtil.showExperienceModeToast(getActivity());
                }
            }
        }).setCancelText(getResources().
                getString(R.string.hardware_cancel)).setCancelColor(getResources().getColor(R.color
                .hardware_cor4)).setSubmitText(getResources().getString(R.string.ok)).setButtonTextSize(18).setTitleColor
                (getResources().getColor(R.color.text_color1)).setTitleSize(16)
                .setTitleText("").setSubmitColor(getResources().getColor(R.color.hardware_cor6)).setDividerColor
                (getResources().getColor(R.color.hardware_lincor2)).setTextColorCenter
                (getResources().getColor(R.color.text_color1)).setTextColorOut(getResources()
                .getColor(R.color.text_color3)).setLineSpacingMultiplier(1.6f).setTitleBgColor
                (getResources().getColor(R.color.hardware_cor6)).setBgColor
                (getResources().getColor(R.color.hardware_cor6)).setContentTextSize(17)
                    .setType(new boolean[]{true, false, false, false})
                .setCyclic(false).setLabels(getResources().getString(R.string.hardware_device_history_alarm_aclock), getResources().getString(R.string.hardware_device_history_alarm_minute), getResources().getString(R.string.hardware_device_history_alarm_second)).setDialog(false)
                .setDateItems(defaultDateItem, dateItem).build();
    }

    private void updateEmptyBackground() {
        // An empty list clears the background with resource 0; a list with items gets the solid
        // list color.
        if (adapter.getItemCount() <= 0) {
            recyclerView.setBackgroundResource(0);
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.hardware_cor2));
        }
    }

    /**
     * Called from onStop, so the picker built in onStart does not stay open once the fragment
     * stops; the next onStart builds a fresh one.
     */
    private void onFirstInvisible() {//call in onStop()
        if (timePicker != null){
            timePicker.dismiss();
        }
    }

    /**
     * Stores the four values under the keys initView reads back. A mismatched key would give
     * initView null, 0 or false instead.
     */
    public static DeviceHistoryInfoFragment newInstance(String deviceId, int deviceTypeId, boolean displayMode, PublicDeviceActivity.HistoryInfoType historyInfoType) {
        DeviceHistoryInfoFragment fragment = new DeviceHistoryInfoFragment();
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        args.putInt("device.type.id", deviceTypeId);
        args.putBoolean("display.mode", displayMode);
        args.putSerializable("history.info.type", historyInfoType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty; loading runs through loadDataOnce, from initView, pull-to-refresh and date
     * picks.
     */
    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_device_history_infos;
    }

    @Override
    public void onHistoryInfosLoaded(List<DeviceHistoryInfo> infos, long times) {
        // initView calls loadDataOnce before it creates the adapter, so a result arriving before
        // the adapter exists is dropped.
        if (adapter == null) {
            return;
        }
        // 只保留 doorBellStatus 为 1 的记录
        if (deviceTypeId == 10096 || deviceTypeId == 30525) {
            for (Iterator<DeviceHistoryInfo> it = infos.iterator(); it.hasNext(); ) {
                DeviceHistoryInfo historyInfo = it.next();
                // A record missing the key is removed as well, because its null value fails the
                // first check.
                if (historyInfo.getInfoParams().get("doorBellStatus") != null &&
                        "1".equals(historyInfo.getInfoParams().get("doorBellStatus"))) {
                } else {
                    it.remove();
                }
            }
        } else if (deviceTypeId == 30137) {
            // This type id gets the same keep-only-"1" doorbell rule as the branch above.
            for (Iterator<DeviceHistoryInfo> it = infos.iterator(); it.hasNext(); ) {
                DeviceHistoryInfo historyInfo = it.next();
                if (historyInfo.getInfoParams().get("doorBellStatus") != null &&
                        "1".equals(historyInfo.getInfoParams().get("doorBellStatus"))) {
                } else {
                    it.remove();
                }
            }
        } else if (deviceTypeId == 20121) {
            // Unlike the doorbell filters, records without fenroro.lockStatus are kept; only records
            // carrying it with a value other than "1" are removed. The tumble and emergency
            // filters below follow the same rule.
            for (Iterator<DeviceHistoryInfo> it = infos.iterator(); it.hasNext(); ) {
                DeviceHistoryInfo historyInfo = it.next();
                if (historyInfo.getInfoParams().containsKey("fenroro.lockStatus") &&
                        !"1".equals(historyInfo.getInfoParams().get("fenroro.lockStatus"))) {
                    it.remove();
                }
            }
        }
        // This check and the ones after it are separate ifs, not else-if branches, so one type id
        // can pass through several filters in turn. This one is chosen by the type name that
        // SmartHomeDeviceUtil maps the id to.
        if("TYPE_TUMBLE_SENSOR".equals(SmartHomeDeviceUtil.getDeviceType(deviceTypeId))) {
            for (Iterator<DeviceHistoryInfo> it = infos.iterator(); it.hasNext(); ) {
                DeviceHistoryInfo historyInfo = it.next();
                if (historyInfo.getInfoParams().containsKey("tumbleStatus") &&
                        !"1".equals(historyInfo.getInfoParams().get("tumbleStatus"))) {
                    it.remove();
                }
            }
        }
        if(deviceTypeId==30518 ||deviceTypeId==30520||deviceTypeId==30189) {
            for (Iterator<DeviceHistoryInfo> it = infos.iterator(); it.hasNext(); ) {
                DeviceHistoryInfo historyInfo = it.next();
                if (historyInfo.getInfoParams().containsKey("emergencyStatus") &&
                        !"1".equals(historyInfo.getInfoParams().get("emergencyStatus"))) {
                    it.remove();
                }
            }
        }
        if(deviceTypeId==30229) {
            for (Iterator<DeviceHistoryInfo> it = infos.iterator(); it.hasNext(); ) {
                DeviceHistoryInfo historyInfo = it.next();
                // A record is dropped when it has at least one of the three readings and any of
                // them equals "0". For example, high "120", low "0" and pulse "70" is removed,
                // while a record with none of these keys is kept.
                if ((historyInfo.getInfoParams().containsKey("bloodPressureHigh") ||
                        historyInfo.getInfoParams().containsKey
                                ("bloodPressureLow") || historyInfo
                        .getInfoParams().containsKey("pulseRate")) && ("0".equals(historyInfo.
                        getInfoParams().get("bloodPressureHigh"))
                        || "0".equals(historyInfo.getInfoParams().get("bloodPressureLow")) ||
                        "0".equals(historyInfo.getInfoParams().get("pulseRate")))) {
                    it.remove();
                }
            }
        }
        if(deviceTypeId==30360) {
            for (Iterator<DeviceHistoryInfo> it = infos.iterator(); it.hasNext(); ) {
                DeviceHistoryInfo historyInfo = it.next();
                // Unlike the three filters above, this one also removes records that lack
                // ls.switchButtonStatus; only records with the value "1" remain.
                if (historyInfo.getInfoParams().get("ls.switchButtonStatus") != null &&
                        "1".equals(historyInfo.getInfoParams().get("ls.switchButtonStatus"))) {
                } else {
                    it.remove();
                }
            }
        }
        // The adapter gets the filtered list here; the posted task then redraws it.
        adapter.setHistoryInfos(infos);
        // The adapter refresh and the background change touch views, so they are posted through
        // ThreadUtil.postOnMainHandler rather than run directly on the calling thread.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                updateEmptyBackground();
            }
        });
    }

    private void refreshTimePicker() {
        Date nowDate = new Date(System.currentTimeMillis());
        // Nothing happens while timePicker is still null. Date.equals compares milliseconds, so
        // the reset is skipped only when the picker's current date matches this exact instant.
        if (timePicker != null && !timePicker.getCurrentDate().equals(nowDate)) {
            // Re-anchors the range at the moment of the tap, so a picker built on an earlier day
            // still ends now. A failure during the reset is logged, and the picker is shown
            // anyway.
            try {
                Calendar startCalender = Calendar.getInstance();
                startCalender.setTime(nowDate);
                startCalender.set(Calendar.YEAR, startCalender.get(Calendar.YEAR) - 1);
                Date startDate = startCalender.getTime();
                RelativeDateItem defaultDateItem = new RelativeDateItem(nowDate);
                RelativeDateItem dateItem = new RelativeDateItem(nowDate, TimeUtil.daysBetween(startDate, nowDate));
                timePicker.setDateItems(defaultDateItem, dateItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timePicker.show();
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onStart() {
        // The picker is rebuilt on every start, which pairs with the dismiss in onStop; after that
        // the presenter is started.
        super.onStart();
        showTimePicker();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        onFirstInvisible();
        presenter.onStop();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // false ends the pull-to-refresh animation; true starts a refresh from code.
        if (!refreshing) {
            refreshLayout.refreshComplete();
        } else {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public View getLoadingTargetView(View globalLayout) {
        return null;
    }

    @Override
    public void initView(View view) {
        // Requires the arguments set by newInstance; without them getArguments returns null and
        // these reads throw.
        Bundle bundle = getArguments();
        deviceId = bundle.getString("device.id");
        deviceTypeId = bundle.getInt("device.type.id");
        displayMode = bundle.getBoolean("display.mode");
        historyInfoType = (PublicDeviceActivity.HistoryInfoType) bundle.getSerializable("history.info.type");
        // The presenter is built before updateDateViews runs, so the initial calendar reaches it.
        presenter = new DeviceHistoryPresenter(this, deviceId, deviceTypeId, historyInfoType, historyFilter);

        dateText = (TextView) view.findViewById(R.id.text_date);
        dayOfWeekText = (TextView) view.findViewById(R.id.text_day_of_week);
        selectDateButton = (ImageView) view.findViewById(R.id.button_select_date);
        selectDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load is running, so the picker cannot change the day in
                // the middle of a load.
                if (refreshLayout.isRefreshing()) {
                    return;
                }
                refreshTimePicker();
            }
        });
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        updateDateViews(calendar);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_device_history_infos);
        PtrRefreshHeader header = new PtrRefreshHeader(this.getActivity());
        // The header is both the visible header view and a UI handler, so it receives the pull and
        // refresh state changes it draws.
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down reloads the day currently selected, not today.
                loadDataOnce();
            }
        });
        // Initial load for today, set above; skipped if a refresh is already running.
        if (!refreshLayout.isRefreshing()) {
            loadDataOnce();
        }

        // The adapter receives the type id as well; the records it shows are the ones that survive
        // onHistoryInfosLoaded's filters.
        adapter = new DeviceHistoryAdapter(getActivity(), deviceTypeId);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_device_history_infos);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

    }
}
