/*
 * Shows a health device's history as a month calendar with a record list under it. start and
 * startWithIndex pack the device id, type id, type name, control model and, for the latter, an
 * index into the intent; initData unpacks them, builds the list adapter and a
 * PublicCalendarPresenter, and limits the calendar to days up to today. Selecting a day asks the
 * presenter for that day's records, and changing month asks for that month's; the presenter
 * answers through DeviceHistoryView, where onHistoryInfosUpdated fills the list and
 * onHistoryInfosLoaded puts colored marks on days. Both answers pass through buildWrappers, which
 * keeps only records with a usable reading for the device type.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.R;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import ui.calendar.presenter.PublicCalendarPresenter;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.healthdevice.adapter.PublicHealthDeviceHistoryInfoAdapter2;
import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.view.DeviceHistoryView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import ext.recycler.anim.ListItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicCalendarActivity extends ZBaseActivity implements DeviceHistoryView,
        CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener,
        CalendarView.OnWeekChangeListener, CalendarView.OnViewChangeListener,
        View.OnClickListener {

    private TextView titleView;
    private ImageView closeButton;
    private CalendarView calendarView;
    private RecyclerView recyclerView;
    private PublicHealthDeviceHistoryInfoAdapter2 adapter;

    /**
     * These are resolved once, when the class loads, from the context held by AppHost; the
     * presenter's status text is compared with them to pick a mark color and to decide which mark
     * a day keeps.
     */
    public static final String NORMAL_TEXT = AppHost.getInstance().getContext().getString(R.string.hardware_public_calendar_normal);
    public static final String SCORE_LOW_TEXT = AppHost.getInstance().getContext().getString(R.string.hardware_device_history_number_score_low);
    public static final String O2_LOW_TEXT = AppHost.getInstance().getContext().getString(R.string.hardware_device_history_number_o2_low);

    private String deviceId;
    private int deviceTypeId;
    private String deviceType;
    private ControlModel controlModel;

    private PublicCalendarPresenter historyPresenter;
    /**
     * Day marks for the calendar, keyed by each mark's toString. The map is never cleared, so
     * marks gathered for earlier months stay and the whole map is handed to the widget on each
     * load.
     */
    private HashMap<String, Calendar> schemeMap = new HashMap<>();
    /**
     * Passed to the presenter; getStringExtra returns null when start was used, since start puts
     * no index extra, so this then becomes null instead of the empty string.
     */
    private String index = "";

    /**
     * Maps a status text to a mark color. The normal text gets a fully transparent color, so
     * normal days show no visible mark, and both low texts share one color. Any other text, null
     * included, gives red.
     */
    private int getSchemeMap(String text) {
        if (NORMAL_TEXT.equals(text)) {
            return Color.parseColor("#00FFFFFF");
        }else if (SCORE_LOW_TEXT.equals(text)) {
            return Color.parseColor("#E6C033");
        }else if (O2_LOW_TEXT.equals(text)) {
            return Color.parseColor("#E6C033");
        }else {
            return Color.RED;
        }
    }

    /**
     * Both launchers put the same four extras, and startWithIndex adds the index as well;
     * ControlModel travels as a Serializable that initData casts back.
     */
    public static void start(Context context, String deviceId, int deviceTypeId, String deviceType, ControlModel controlModel) {
        Intent intent = new Intent(context, PublicCalendarActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.type", deviceType);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    public static void startWithIndex(Context context, String deviceId, int deviceTypeId, String deviceType, ControlModel controlModel, String index) {
        Intent intent = new Intent(context, PublicCalendarActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.type", deviceType);
        intent.putExtra("device.control.mode", controlModel);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_public_calendar;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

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
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void initViewsAndEvents() {
        titleView = findViewById(R.id.text_view_common_title_bar_title);
        closeButton = findViewById(R.id.image_view_common_title_bar_close);
        calendarView = findViewById(R.id.calendarView);
        CalendarLayout calendarLayout = findViewById(R.id.calendarLayout);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());

        // The activity handles every calendar callback itself; only select and month change do
        // work, and the rest just log.
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnViewChangeListener(this);

        initData();

        closeButton.setOnClickListener(this);
    }

    private void initData() {

        // Without an intent every device field keeps its default: null, 0, or the empty index.
        if (null != getIntent()) {
            deviceId = getIntent().getStringExtra("device.id");
            deviceTypeId = getIntent().getIntExtra("device.type.id", 0);
            deviceType = getIntent().getStringExtra("device.type");
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
            index = getIntent().getStringExtra("index");
        }

        // Both history click callbacks are empty, so taps on list rows do nothing here.
        adapter = new PublicHealthDeviceHistoryInfoAdapter2(this, deviceType,controlModel);
        adapter.setListener(new PublicHealthDeviceHistoryInfoAdapter2.OnHistoryClickListener() {
            @Override
            public void onHeaderClick(String title) {

            }

            @Override
            public void onItemClick(String title, String tips, String hint, String timestamp) {

            }
        });
        recyclerView.setAdapter(adapter);

        // The presenter reports back to this activity through DeviceHistoryView.
        historyPresenter = new PublicCalendarPresenter(this, this, deviceId, deviceTypeId, deviceType, controlModel,index);

        java.util.Calendar calendar = java.util.Calendar.getInstance();

        int year = calendar.get(java.util.Calendar.YEAR);

        // java.util.Calendar counts months from 0 while the calendar widget counts from 1, hence
        // the +1.
        int month = calendar.get(java.util.Calendar.MONTH) + 1;

        int day = calendar.get(java.util.Calendar.DATE);

        // The widget allows days only from the lower bound given here up to today, so later days
        // cannot be picked.
        calendarView.setRange(2000, 1, 1, year, month, day);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_view_common_title_bar_close) {
            finish();
        }
    }

    /*************************** DeviceHistoryView ****************************/

    @Override
    public void onHistoryInfosUpdated(List<DeviceHistoryInfo> infos) {
        // The list shows only the records buildWrappers keeps for this device type. The notify is
        // posted to the main handler so the adapter refreshes on the UI thread, whichever thread
        // delivers the result.
        if (adapter != null) {
            adapter.setItems(buildWrappers(infos));
        }
        ThreadUtil.postOnMainHandler(() -> adapter.notifyDataSetChanged());
    }

    /**
     * Filters records by deviceType and wraps each kept one with a per-type number: 3 for weight,
     * 4 or 5 for blood pressure, 5 for blood oxygen, 6 for body fat and 7 for glucose. Any other
     * device type yields an empty list. Parameter names come from the control model, so it must be
     * present for the listed types.
     */
    private List<DeviceHistoryListItemWrapper> buildWrappers(List<DeviceHistoryInfo> infos){

        List<DeviceHistoryListItemWrapper> wrappers = new ArrayList<DeviceHistoryListItemWrapper>();
        if("TYPE_WEIGHT_MACHINE".equals(deviceType)) {
            String weightName = controlModel.getHealthDeviceControlParameter().getWeight();
            for(DeviceHistoryInfo info : infos) {
                // Records without the weight key are skipped.
                String weight = info.getInfoParams().get(weightName);
                if(!TextUtils.isEmpty(weight) && !"0".equals(weight)){
                    wrappers.add(new DeviceHistoryListItemWrapper(info, 3));
                }
            }
        }else if("TYPE_BLOODPRESS".equals(deviceType)) {
            String bloodPressureLowName = controlModel.getHealthDeviceControlParameter().getBloodPressureLow();
            String bloodPressureHighName = controlModel.getHealthDeviceControlParameter().getBloodPressureHigh();
            String bloodOxygenName = controlModel.getHealthDeviceControlParameter().getBloodOxygen();
            for(DeviceHistoryInfo info : infos) {
                // A record holding the oxygen key is judged by oxygen alone: {oxygen "98", low
                // "80"} gives 5, and {oxygen "0", high "120"} is dropped. Only records without
                // that key reach the pressure test, where {low "80", high "120"} gives 4.
                if(info.getInfoParams().containsKey(bloodOxygenName)) {
                    if (!info.getInfoParams().get(bloodOxygenName).equals("0")) {
                        wrappers.add(new DeviceHistoryListItemWrapper(info, 5));
                    }
                }else if (info.getInfoParams().containsKey(bloodPressureLowName) &&
                        !info.getInfoParams().get(bloodPressureLowName).equals("0") ||
                        info.getInfoParams().containsKey(bloodPressureHighName) &&
                                !info.getInfoParams().get(bloodPressureHighName).equals("0") ||
                        info.getInfoParams().containsKey(bloodOxygenName) &&
                                !info.getInfoParams().get(bloodOxygenName).equals("0")) {
                    wrappers.add(new DeviceHistoryListItemWrapper(info, 4));
                }
            }
        }else if("TYPE_BLOODOXY".equals(deviceType)) {
            String bloodOxygenName = controlModel.getHealthDeviceControlParameter().getBloodOxygen();
            String heartRateName = controlModel.getHealthDeviceControlParameter().getHeartRate();
            for(DeviceHistoryInfo info : infos) {
                // A record is kept when either oxygen or heart rate is present and not "0", so
                // {oxygen "0", heart rate "72"} is kept; a record with neither key is dropped.
                if((info.getInfoParams().get(bloodOxygenName) != null && !info.getInfoParams().get(bloodOxygenName).equals("0") )
                        || (info.getInfoParams().get(heartRateName) != null && !info.getInfoParams().get(heartRateName).equals("0"))) {
                    wrappers.add(new DeviceHistoryListItemWrapper(info, 5));
                }
            }
        }else if("TYPE_WEIGHT_BODY_FAT_MACHINE".equals(deviceType)) {
            String weightName = controlModel.getHealthDeviceControlParameter().getWeight();
            for(DeviceHistoryInfo info : infos) {
                String weight = info.getInfoParams().get(weightName);
                if(!TextUtils.isEmpty(weight) && !"0".equals(weight)){
                    wrappers.add(new DeviceHistoryListItemWrapper(info, 6));
                }
            }
        }else if("TYPE_BLOOD_GLUCOSE".equals(deviceType)) {
            String bloodGlucoseName = controlModel.getHealthDeviceControlParameter().getBloodGlucose();
            for(DeviceHistoryInfo info : infos) {
                String bloodGlucoseValue = info.getInfoParams().get(bloodGlucoseName);
                // Empty, missing and "0" readings are all skipped.
                if (!TextUtils.isEmpty(bloodGlucoseValue)) {
                    if (!"0".equals(bloodGlucoseValue)) {
                        wrappers.add(new DeviceHistoryListItemWrapper(info, 7));
                    }
                }
            }
        }
        return wrappers;
    }

    @Override
    public void onHistoryInfosLoaded(List<DeviceHistoryInfo> infos) {
        // Logs -1 when infos is null.
        TagLogger.getLogger("PublicCalendarActivity").debug("updateMonthData: ->" + (infos == null ? -1 : infos.size()));

        List<DeviceHistoryListItemWrapper> infoWrapper = buildWrappers(infos);

        // Each kept record becomes a day mark: its timestamp is read as a local date, the
        // presenter gives its status text, and that text picks the color.
        for(DeviceHistoryListItemWrapper wrapper:infoWrapper) {
            DeviceHistoryInfo historyInfo = (DeviceHistoryInfo)wrapper.getObject();
            java.util.Calendar widgetTime = java.util.Calendar.getInstance();
            widgetTime.setTimeInMillis(historyInfo.getTimeStampMs());
            int year = widgetTime.get(java.util.Calendar.YEAR);
            // +1 converts to the widget's 1-based month.
            int month = widgetTime.get(java.util.Calendar.MONTH) + 1;
            int day = widgetTime.get(java.util.Calendar.DATE);
            String resultText = historyPresenter.getStatusText(historyInfo);
            int colorRes = getSchemeMap(resultText);
            com.haibin.calendarview.Calendar tem = createScheme(year, month, day, colorRes, resultText);
            TagLogger.getLogger("PublicCalendarActivity").debug("updateMonthData data: " + tem.toString() + ",historyInfo:" + historyInfo.toString() + ",resultText:" + resultText);

            // a normal mark is always replaced, a low mark only by a result that is not normal
            if(schemeMap.containsKey(tem.toString())) {
                // A mark whose text is neither normal nor low, the red case, is never replaced.
                // For example, a low mark followed by a normal reading stays low, but followed by
                // a red one it turns red.
                Calendar calendar = schemeMap.get(tem.toString());
                String calendarText = calendar.getScheme();
                if(NORMAL_TEXT.equals(calendarText) || ((SCORE_LOW_TEXT.equals(calendarText) || O2_LOW_TEXT.equals(calendarText)) && !NORMAL_TEXT.equals(tem.getScheme()))) {
                    schemeMap.put(tem.toString(), tem);
                }
            }else {
                schemeMap.put(tem.toString(), tem);
            }
        }
        // The whole map, including marks from months loaded earlier, is set on each load.
        if(null != calendarView) {
            calendarView.setSchemeDate(schemeMap);;
        }
    }

    /**
     * Builds a widget Calendar for one day carrying the mark color and text; the text is read back
     * through getScheme when deciding whether to replace that mark.
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }


    /*************************** implement for CalendarListener ****************************/

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
        TagLogger.getLogger("PublicCalendarActivity").debug("onCalendarOutOfRange: " + calendar);
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        TagLogger.getLogger("PublicCalendarActivity").debug("onCalendarSelect->: " + calendar + ":" + isClick);
        // The widget's millis for the chosen day go into a java.util.Calendar, which the presenter
        // uses to load that day's records. The title shows the day formatted with
        // lockHistoryDateFormat.
        long timeMillis = calendar.getTimeInMillis();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        if (titleView != null) {
            titleView.setText(TimeUtil.formatMillis(timeMillis, TimeUtil.lockHistoryDateFormat));
        }
        if (historyPresenter != null) {
            historyPresenter.getDayData(cal);
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        TagLogger.getLogger("PublicCalendarActivity").debug("onMonthChange-->: " + year + ":" + month);
        // Widget months are 1-based, so month 3 becomes Calendar.MONTH 2. The day is set to the
        // 1st while the time of day stays at now, and the presenter loads that month's records.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(java.util.Calendar.YEAR, year);
        cal.set(java.util.Calendar.MONTH, month - 1);
        cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
        if (historyPresenter != null) {
            historyPresenter.getMonthData(cal);
        }
    }

    @Override
    public void onYearChange(int year) {
        TagLogger.getLogger("PublicCalendarActivity").debug("onYearChange->: " + year);
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {
        TagLogger.getLogger("PublicCalendarActivity").debug("onWeekChange:--> ");
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        TagLogger.getLogger("PublicCalendarActivity").debug("onViewChange:--> " + (isMonthView ? "月视图" : "周视图"));
    }
}
