/*
 * Shows one device's alarm and lock messages for a single calendar day, filtered by alarm type,
 * and lets the user change the day, change the type, open an alarm's video and delete messages.
 * Each query covers the window from amount to mDayEnd and goes through AlarmMessagePresenter,
 * which answers through the AlarmLockView callbacks at the bottom of the class. Pulling down moves
 * to a later day that has data, and pulling up moves to an earlier one. The list adapter pages
 * within the current day by the last alarm id. The set of selectable days comes from two chained
 * requests (getCloudEnableDate, then getCloudMarkDate), and invokeNetWorkLock blocks the calendar
 * and day switching until that chain finishes. A delete mode, entered from the choose button, lets
 * checked messages be removed in one batch, while a long press removes a single message.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.net.api.DeviceManager;
import app.net.api.FlagStore;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.TimeUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.config3.AppConfig;
import app.user.UserInfo2;
import app.alarm.presenter.AlarmMessagePresenter;
import app.smarthome.event.ConnectionEvent;
import app.reminder.timeline.decor.TimelineSpacingDecoration;
import app.reminder.calendar.CalendarDialogManager;
import app.reminder.calendar.DateUtils2;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.alarmlock.view.AlarmLockView;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceConfigModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageSelectionAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.SimpleLoadMoreAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;
import com.evrerel.universalapp.smarthome.view.CameraRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmMessageActivity extends BaseActivity implements AlarmLockView, View.OnClickListener {

    private static TagLogger logger = TagLogger.getLogger("AlarmMessageActivity");

    /**
     * These three AlarmLockView callbacks only forward to the error, loading-dialog and dismiss
     * helpers that BaseActivity provides.
     */
    @Override
    public void showToastError(Throwable e) {
        showNetworkError(e);
    }

    @Override
    public void showLoadingView(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    private List<AlarmSelectModel> models = new ArrayList<>();   //告警类型列表
    private CompositeDisposable disposables;

    /**
     * Tracks whether the alarm-type popup is visible, and is changed only by showPopup and
     * hidePopup. The date button reads it so that a tap while the popup is open only closes the
     * popup.
     */
    private boolean hasPopShow = false;
    /**
     * Despite its name, this works as an in-flight flag for first-page requests: loadAlarms sets
     * it, and showAlarmList or showAlarmListError clears it once a response is handled.
     */
    private boolean canLoadMore = false;

    private AlarmMessageAdapter alarmMessageAdapter;
    private AlarmMessageSelectionAdapter alarmMessageSelectionAdapter;

    private BindedDeviceModel deviceModel;
    /**
     * Filled in loadMarkDays with the start of the current day.
     */
    private List<Long> todayOfToadys = new ArrayList<Long>();
    /**
     * Day-start timestamps the calendar may show. showCloudEnableDate rebuilds this list,
     * loadDayAlarms reads its last entry as the lower bound, and the jump methods search it for
     * neighbouring days.
     */
    private List<Long> days = new ArrayList<Long>();
    /**
     * Millisecond day stamps known to have alarms, built by markAlarmsRead without duplicates and
     * handed to the calendar dialog as its enabled days.
     */
    private List<Long> markDays = new ArrayList<Long>();
    /**
     * Every place that changes amount also sets this to amount + 86400000, so each first-page
     * query covers exactly one 24-hour window; for example, amount 0 gives an end of 86400000.
     */
    private Long mDayEnd;       //今日24点取amount,取时间组件报警信息专用
    private Long amount;        //当前选中日期的零点时间戳

    private AlarmMessagePresenter alarmMessagePresenter;
    private View popupView;
    private String deviceId;
    /**
     * An empty string means all types; loadAlarms turns it into a null type list rather than a
     * one-element filter.
     */
    private String alarmType = "";

    private RecyclerView mRecyclerViewOptions;
    private RecyclerView mAlarmRecyclerView;
    private RelativeLayout mRlTitle;
    private RelativeLayout mRlNoHasData;
    private TextView mTvChooseCancel;
    private TextView mTvChoose;
    private TextView mTvAlarmType;
    private TextView mTvAlarmDate;
    private TextView mTvChooseAll;
    private ImageView mIvDelete;
    private TextView mTvChooseInfo;
    private ProgressBar mPbLoading;
    private SmartRefreshLayout mRefreshAlarmMessage;

    /**
     * Set by loadMarkDays and cleared only by markAlarmsRead when its flag is false. While it is
     * set, the calendar refuses to open and the pull-up day switch is refused.
     */
    private volatile boolean invokeNetWorkLock = false;

    //删除模式开启、关闭
    private boolean isDeleleShow = false;
    /**
     * Holds the state of the select-all toggle. showDeviceSnList reads it to decide whether a
     * batch delete should also leave delete mode.
     */
    private boolean isChooseAll = false;

    // 批量删除的列表
    private List<String> deleteAlarmIds = new ArrayList<>();

    /**
     * The layout must be set before initViews looks up views. initData depends on those views (for
     * example, mTvAlarmDate) and so runs last.
     */
    @Override
    public void onCreate(Bundle socureInstance) {
        super.onCreate(socureInstance);
        setContentView(AppResources.LayoutRes.hekanhu_activity_alarm_message);
        initTitleBar(getString(AppResources.StringRes.hekanhu_alarm_message));
        initViews();
        initData();
    }

    private void initViews() {
        mRlTitle = findViewById(AppResources.IdRes.rl_title);
        mTvChooseInfo = findViewById(AppResources.IdRes.tv_choose_size);
        mTvChoose = findViewById(AppResources.IdRes.tv_choose);
        mTvChooseAll = findViewById(AppResources.IdRes.tv_choose_all);
        mTvChooseCancel = findViewById(AppResources.IdRes.tv_choose_cancel);
        mIvDelete = findViewById(AppResources.IdRes.iv_delete);

        mTvAlarmType = findViewById(AppResources.IdRes.tv_alarm_type);
        mTvAlarmDate = findViewById(AppResources.IdRes.tv_alarm_time);
        mAlarmRecyclerView = findViewById(AppResources.IdRes.rv_alarm_message);
        popupView = findViewById(AppResources.IdRes.llyt_popup);
        mRlNoHasData = findViewById(AppResources.IdRes.rl_no_data);
        mRecyclerViewOptions = findViewById(AppResources.IdRes.rv_select_view);
        mRefreshAlarmMessage = findViewById(AppResources.IdRes.view_refresh_alarms);

        mTvChoose.setOnClickListener(this);
        mTvChooseCancel.setOnClickListener(this);
        mTvChooseAll.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);

        mPbLoading = findViewById(AppResources.IdRes.loading);
        // The type selector is reconfigured on every tap, so it always shows the current models
        // list with the current alarmType marked before the popup is toggled.
        mTvAlarmType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupTypeSelector();
                togglePopup();
            }
        });
        mTvAlarmDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPopShow) {
                    hidePopup();
                } else {
                    showCalendarDialog();
                }
            }
        });
    }

    /**
     * The calendar is built from markDays as the enabled days, days as the allowed range, and
     * amount as both the selected and the displayed day. It is refused while the mark-day chain is
     * still running, because both lists are cleared at the start of that chain.
     */
    private void showCalendarDialog() {
        if (invokeNetWorkLock) {
            showToast("正在初始化日历，请稍候");
            return;
        }
        CalendarDialogManager.getInstance().createDialog(this)
                .setEnabledDays(markDays)
                .setSelectedDate(amount)
                .setDisplayedDate(amount)
                .applyEnabledDays(days)
                .showDialog(new CalendarView.CalendarSelectListener() {

                    @Override
                    public void onDayClick(Calendar temp) {
                        CalendarDialogManager.getInstance().dismissDialog();

                        // The picked Calendar becomes the new day start, and mDayEnd follows it so
                        // that loadAlarms queries exactly that day.
                        amount = temp.getTimeInMillis();
                        mTvAlarmDate.setText(TimeUtils.formatDateShort(amount));

                        mDayEnd = amount + 86400000L;
                        loadAlarms(deviceId, alarmType);

                        // Clears any earlier "no more data" footer state so the user can pull up
                        // from the new day to reach earlier days again.
                        mRefreshAlarmMessage.setNoMoreData(false);
                    }

                    @Override
                    public void onDayNotMarkClick(Calendar selectedDate) {
                        logger.debug("no mark day click");
                        CalendarDialogManager.getInstance().dismissDialog();

                        amount = selectedDate.getTimeInMillis();
                        mTvAlarmDate.setText(TimeUtils.formatDateShort(amount));

                        mDayEnd = amount + 86400000L;
                        loadAlarms(deviceId, alarmType);

                        mRefreshAlarmMessage.setNoMoreData(false);
                    }

                    // The month arrows only fetch marked days for the shown range. Passing true
                    // here is what makes markAlarmsRead push newly found days into the open
                    // dialog.
                    @Override
                    public void onLeftButtonClick(Calendar selectedDate) {
                        loadDayAlarms(selectedDate.getTimeInMillis(), true);
                    }

                    @Override
                    public void onRightButtonClick(Calendar selectedDate) {
                        loadDayAlarms(selectedDate.getTimeInMillis(), true);
                    }
                });
    }

    private void showPopup() {
        popupView.setVisibility(View.VISIBLE);
        hasPopShow = true;
    }

    /**
     * 隐藏或显示告警类型选择浮窗
     */
    private void togglePopup() {
        if (hasPopShow) {
            hidePopup();
        } else {
            showPopup();
        }
    }


    /**
     * 跳转前一天的告警信息,一个个遍历，直至有告警信息的那一天
     * @return 是否到达前一天
     */
    private boolean jumpToPreviousDay() {
        // Searches back one day at a time, up to days.size() - 1 steps, for a stamp that is an
        // exact multiple of 86400000 ms before amount. It returns false when no earlier day in
        // days has data.
        for (int i = 1; i < days.size(); i++) {
            // Example: with amount at day D and days holding D-2d but not D-1d, i = 1 misses, and
            // i = 2 matches, so amount becomes D-2d.
            if (days.contains(amount - i * 86400000L)) {
                amount = amount - i * 86400000L;
                mTvAlarmDate.setText(TimeUtils.formatDateShort(amount));
                mDayEnd = amount + 86400000L;
                loadAlarms(deviceId, alarmType);
                ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_switch_to_previous_day));
                logger.debug("前一天存在消息，跳转到前一天");
                return true;
            }
        }
        logger.debug("前一天不存在消息");
        return false;
    }

    /**
     * 后一天的告警信息，一个个遍历，直至有告警信息的那一天
     * @return 是否到达后一天
     */
    private boolean jumpToNextDay() {
        for (int i = 1; i < days.size(); i++) {
            if (days.contains(amount + i * 86400000L)) {
                amount = amount + i * 86400000L;
                mTvAlarmDate.setText(TimeUtils.formatDateShort(amount));
                mDayEnd = amount + 86400000L;
                loadAlarms(deviceId, alarmType);
                logger.debug("后一天存在消息，跳转到后一天");
                // Unlike the backward jump, a forward jump resets the no-more-data state, because
                // an earlier day that ran out may now be reachable again.
                mRefreshAlarmMessage.setNoMoreData(false);
                ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_switch_to_next_day));
                return true;
            }
        }
        logger.debug("后一天不存在消息");
        return false;
    }

    /**
     * Requests the first page, with an empty lastId and a page size of 20, for the current day
     * window. The final false tells showAlarmList to replace the list instead of appending to it.
     */
    private void loadAlarms(String sn, String type) {
        mPbLoading.setVisibility(View.VISIBLE);
        // The spinner is shown before the guard, so a call made while a request is in flight still
        // shows the spinner but sends nothing. The earlier response clears both.
        if (canLoadMore) return;
        canLoadMore = true;
        sn = sn == null ? "" : sn;
        List<String> typelist = new ArrayList<String>();
        // An empty type string turns into a null type list, while any other value becomes a
        // one-element list.
        if ("".equals(type)) {
            typelist = null;
        } else {
            typelist.add(type);
        }
        alarmMessagePresenter.getAlarmAndLockList(UserInfo2.getInstance().getLoginAccount(),
                sn, "", "20", typelist, amount, mDayEnd, false);
    }

    /**
     * Fetches the next page of the same day after lastId. The final true makes showAlarmList
     * append the results. It does not check or set canLoadMore, so it can run alongside a
     * first-page request.
     */
    private void loadMoreAlarms(String sn, String type, String lastId) {
        logger.debug("loadMore /sn:" + sn + "/alarmType:" + type + "/lastId:" + lastId);
        sn = sn == null ? "" : sn;
        List<String> typelist = new ArrayList<String>();
        if ("".equals(type)) {
            typelist = null;
        } else {
            typelist.add(type);
        }
        alarmMessagePresenter.getAlarmAndLockList(UserInfo2.getInstance().getLoginAccount(),
                sn, lastId, "20", typelist, amount, mDayEnd, true);
    }

    /**
     * Delete mode hides the title and the choose button and shows the cancel, select-all, count
     * and delete controls; the adapter is told to show its check boxes.
     */
    private void setEditMode(boolean editMode) {
        isDeleleShow = editMode;  //记录删除模式状态
        alarmMessageAdapter.setDeleteMode(editMode);

        mRlTitle.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mTvChoose.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mTvChooseCancel.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mTvChooseAll.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mTvChooseInfo.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mIvDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Forcing isChooseAll to true makes toggleSelectAll flip it to false. That unchecks every
        // item and resets the label, so leaving delete mode always clears the selection.
        if(!editMode) {
            isChooseAll = true;
            toggleSelectAll();
        }
    }

    /**
     * Asks the presenter for the marked days inside the calendar day that contains time,
     * optionally filtered by the current type. It reads the last entry of days as the earliest
     * allowed stamp, so days must not be empty when this runs.
     */
    private void loadDayAlarms(long time, boolean needQueryLocal) {
        String[] filterTypes = null;
        if (!TextUtils.isEmpty(alarmType)) {
            filterTypes = new String[]{alarmType};
        }

        long firstDay = DateUtils2.getDayStartMillis(time);
        long latestDay = DateUtils2.getDayEndMillis(time);

        // 确保不超过实际范围
        long minDate = days.get(days.size() - 1);
        long maxDate = System.currentTimeMillis();

        // If the whole requested day ends before the earliest allowed day, no request is sent.
        if (latestDay < minDate) {
            return;
        }

        // The window is clamped to the allowed range. For example, if firstDay is before minDate,
        // the query starts at minDate, and for today the end is the current time instead of
        // midnight.
        alarmMessagePresenter.getCloudMarkDate(AppConfig.deviceId, deviceId,
                Math.max(firstDay, minDate), Math.min(maxDate, latestDay),
                4,filterTypes,needQueryLocal);
    }

    /**
     * The receiving activity reads these two extra keys in initData, so they must match there.
     */
    public static void launch(Context context, String deviceId, BindedDeviceModel model) {
        Intent intent = new Intent(context, AlarmMessageActivity.class);
        intent.putExtra("extra_device_model", model);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Builds the type options: an "all types" entry, one entry for each supported function whose
     * switch is "on", and the lock record types for lock devices. A null model leaves the list
     * empty, including the "all" entry.
     */
    private void buildAlarmTypes(BindedDeviceModel model) {
        if (model == null) return;

        AlarmSelectModel allModel = new AlarmSelectModel("", "所有类型");
        // The contains checks rely on AlarmSelectModel equality to stop repeated entries when the
        // same type comes from more than one config.
        if (!models.contains(allModel)){
            models.add(allModel);   //显示所有告警事件
        }
        List<BindedDeviceConfigModel> configModels = model.getFunctionConfig();
        for (BindedDeviceConfigModel configModel : configModels) {
            AlarmSelectModel selectModel = null;
            switch (configModel.getFunctionId()) {
                case "4":
                    if (configModel.getSwitchKey().equals("on")
                            && !models.contains(selectModel = new AlarmSelectModel("CryVoiceDetect", "哭声侦测"))) {
                        models.add(selectModel);   //显示哭声侦测事件
                    }
                    break;
                case "5":
                    if (configModel.getSwitchKey().equals("on")
                            && !models.contains(selectModel = new AlarmSelectModel("GroupMemberDetect", "家人回家"))) {
                        models.add(selectModel);   //显示家人回家事件
                    }
                    break;
                case "8":
                    if (configModel.getSwitchKey().equals("on")
                            && !models.contains(selectModel = new AlarmSelectModel("StrangerDetection", "陌生人侦测"))) {
                        models.add(selectModel);   //显示陌生人侦测事件
                    }
                    break;
                // Function ids "9" and "18" both map to the same motion-detection type, so the
                // contains check lets only one of them add it.
                case "9":
                    if (configModel.getSwitchKey().equals("on")
                            && !models.contains(selectModel = new AlarmSelectModel("MoveDetection", "移动侦测"))) {
                        models.add(selectModel);  //显示移动侦测事件
                    }
                    break;
                case "18":
                    if (configModel.getSwitchKey().equals("on")
                            && !models.contains(selectModel = new AlarmSelectModel("MoveDetection", "移动侦测"))) {
                        models.add(selectModel);  //显示移动侦测事件
                    }
                    break;
                default:
                    break;
            }
        }
        // The lock record types are added without contains checks. loadInitialData clears models
        // first, so they appear only once per build.
        if (model.getMacType().equals(MacType.LOCK)) {
            //指纹开锁
            models.add(new AlarmSelectModel("LockRecord2", "指纹开锁"));
            //密码开锁
            models.add(new AlarmSelectModel("LockRecord1", "密码开锁"));
            //智能卡开锁
            models.add(new AlarmSelectModel("LockRecord3", "智能卡开锁"));
            //临时密码开锁
            models.add(new AlarmSelectModel("LockRecord6", "临时密码开锁"));
            //非法尝试开锁
            models.add(new AlarmSelectModel("LockRecord7", "非法尝试开锁"));

        }
    }

    /**
     * Flips the select-all state, sets the label to match the new state, and applies that state to
     * every adapter item.
     */
    private void toggleSelectAll(){
        if (isChooseAll) {
            isChooseAll = false;
            mTvChooseAll.setText("全选");
        } else {
            isChooseAll = true;
            mTvChooseAll.setText("取消全选");
        }
        alarmMessageAdapter.setAllChecked(isChooseAll);
    }


    private void hidePopup() {
        popupView.setVisibility(View.GONE);
        hasPopShow = false;
    }

    /**
     * A new listener is set on every call, and it captures the current activity state when the
     * user picks a type.
     */
    private void setupTypeSelector() {
        alarmMessageSelectionAdapter.setSelectedId(alarmType);
        alarmMessageSelectionAdapter.setListener(new AlarmMessageSelectionAdapter.OnSelectionClickListener() {
            @Override
            public void onItemSelected(AlarmSelectModel item) {
                // The load is sent with the picked id before alarmType is updated. loadAlarms uses
                // its argument, so the request already carries the new filter.
                loadAlarms(deviceId, item.getId());
                alarmType = item.getId();
                mTvAlarmType.setText(item.getName());
                hidePopup();
                // The marked days depend on the type filter, so they are fetched again, and the
                // lock stays set until that chain completes.
                loadMarkDays();
            }
        });
        alarmMessageSelectionAdapter.setItems(models);
    }

    /**
     * Creates the alarm list adapter and connects the item-click, check-count, long-press and
     * paging listeners to the presenter and to the other screens.
     */
    private void setupAlarmList() {
        alarmMessageAdapter = new AlarmMessageAdapter(this, deviceModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAlarmRecyclerView.setLayoutManager(layoutManager);
        mAlarmRecyclerView.addItemDecoration(new TimelineSpacingDecoration(this,
                AppResources.DimenRes.hekanhu_size_0dp,
                AppResources.DimenRes.hardware_size_6dp));
        mAlarmRecyclerView.setAdapter(alarmMessageAdapter);
        alarmMessageAdapter.setItemClickListener(new AlarmMessageAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(AlarmAndLockModel mode) {
                //开门记录不允许点击
                if (mode.getType().equals("LOCK_RECORD")) return;

                // When FlagStore reports disabled, the click only shows the network-error toast.
                if (FlagStore.getInstance().isEnabled()) {
                    if (deviceModel != null) {
                        // A cloud status of 0 or 2 opens the cloud guide screen and returns before
                        // the statistics event. Any other status plays the alarm video if it has a
                        // non-empty URL, and otherwise shows a toast.
                        if (deviceModel.getCloud_status() == 0 || deviceModel.getCloud_status() == 2) {
                            OpenCloudGuideActivity.start(AlarmMessageActivity.this, deviceModel.getDeviceId(), deviceModel.isSharedDevice());
                            return;
                        } else {
                            if (mode.getVideoUrl() != null && !mode.getVideoUrl().isEmpty()) {
                                AlarmVideoPlayActivity.launch(AlarmMessageActivity.this, mode,
                                        getString(AppResources.StringRes.hekanhu_alarm_detail), deviceModel);
                            } else {
                                showToast(getString(AppResources.StringRes.hekanhu_unable_to_display));
                            }
                        }
                        AppStatistics.reportEvent("info_page_video_clicks", AppConfig.deviceId, 0);
                    }
                } else {
                    showToast(getString(AppResources.StringRes.hekanhu_network_error));
                }
            }
        });

        alarmMessageAdapter.setCheckCountListener(new AlarmMessageAdapter.OnCheckCountListener() {
            @Override
            public void onCheckCountChanged(int count) {
                // A count of 0 shows the neutral prompt; any other count shows the number of
                // checked messages.
                mTvChooseInfo.setText(count == 0 ? "选择消息" : "已选择" + count + "项消息");
            }
        });

        //长按删除单条告警
        alarmMessageAdapter.setItemLongClickListener(new AlarmMessageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(AlarmAndLockModel alarmAndLockModel) {
                // The device is looked up fresh from DeviceManager here, shadowing the field, so
                // the shared flag reflects the latest stored state. A null result means no dialog
                // is shown.
                BindedDeviceModel deviceModel = DeviceManager.getInstance().getDeviceById(deviceId);
                if (deviceModel != null) {
                    Dialog dialog;
                    // Shared devices only get a one-button notice; only owned devices get the
                    // confirm dialog that sends the delete request.
                    if (deviceModel.isSharedDevice()) {
                        dialog = DialogUtils.createSingleButtonDialog(AlarmMessageActivity.this,
                                getString(AppResources.StringRes.hekanhu_is_denied_to_delete_selected_video),
                                AppResources.StringRes.hekanhu_common_confirm,
                                new DialogUtils.OnDialogClickListener() {
                                    @Override
                                    public void onClick2() {
                                    }
                                });
                    } else {
                        dialog = DialogUtils.createCommonDialog(AlarmMessageActivity.this,
                                getString(AppResources.StringRes.hekanhu_confirm_delete_this_msg),
                                getString(AppResources.StringRes.hekanhu_common_cancel),
                                getString(AppResources.StringRes.hekanhu_common_confirm),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alarmMessagePresenter.deleteAlarmMessage(
                                                UserInfo2.getInstance().getLoginAccount(),
                                                deviceId, alarmAndLockModel);
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });
        // Paging inside the current day is driven by the adapter and is ignored in delete mode, so
        // the checked set is not disturbed by new rows.
        alarmMessageAdapter.setLoadMoreListener(new SimpleLoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                logger.debug("触发加载更多");
                if (isDeleleShow) {
                    logger.debug("删除模式下不触发加载更多");
                } else {
                    // The alarm id of the last row in the adapter is the paging cursor.
                    loadMoreAlarms(deviceId, alarmType, alarmMessageAdapter.getLastDataItem().getAlarmId());
                }
            }
        });
    }

    /**
     * 构建告警类型列表并加载当天告警
     */
    private void loadInitialData() {
        // Clearing first keeps repeated builds from stacking up duplicate lock entries.
        models.clear();
        buildAlarmTypes(deviceModel == null ? DeviceManager.getInstance().getDeviceById(deviceId) : deviceModel);
        //获得今日消息
        loadAlarms(deviceId, alarmType);
    }

    /**
     * Starts the chain that rebuilds days and markDays: this request is answered by
     * showCloudEnableDate, which calls loadDayAlarms. The lists are cleared here, so the lock set
     * here must stay set until markAlarmsRead releases it.
     */
    private void loadMarkDays() {
        invokeNetWorkLock = true;

        markDays.clear();
        todayOfToadys.clear();

        //添加今天有告警显示
        todayOfToadys.add(DateUtils2.getStartOfDay(System.currentTimeMillis()));

        days.clear();
        alarmMessagePresenter.getCloudEnableDate(UserInfo2.getInstance().getLoginAccount(), deviceId, 2);
    }

    /**
     * 获取到当天时间戳
     */
    private void initData() {
        // The device id and model come from the extras written by launch. The model may be null,
        // in which case later lookups fall back to DeviceManager.
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("extra_device_id");
        deviceModel = intent.getParcelableExtra("extra_device_model");

        // 获取今日零点amount
        amount = TimeUtils.getDayStartMillis(System.currentTimeMillis());
        mDayEnd = amount + 86400000L;
        mTvAlarmDate.setText(TimeUtils.formatDateShort(System.currentTimeMillis()));
        // The presenter must exist before loadInitialData and loadMarkDays, because both send
        // requests right away.
        alarmMessagePresenter = new AlarmMessagePresenter(this);
        disposables = new CompositeDisposable();
        EventBus.getDefault().register(this);

        loadInitialData();  //加载告警类型和当天消息
        setupRefresh();
        setupSelectionList();
        loadMarkDays();
        // setupAlarmList runs after the first loadAlarms call has gone out, and showAlarmList uses
        // the adapter it creates.
        setupAlarmList();

        // Shared devices never show the choose button, so they cannot enter batch delete mode.
        if (deviceModel != null && deviceModel.isSharedDevice()) {
            mTvChoose.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the popup's backdrop closes it. The adapter is given its items only later, in
     * setupTypeSelector.
     */
    private void setupSelectionList() {
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
        alarmMessageSelectionAdapter = new AlarmMessageSelectionAdapter();
        mRecyclerViewOptions.setAdapter(alarmMessageSelectionAdapter);
        mRecyclerViewOptions.setLayoutManager(new LinearLayoutManager(this));
    }

    //下拉刷新增加日期
    private void setupRefresh() {
        // Both refresh gestures switch days instead of reloading in place: pull-down goes to the
        // next day with data, and pull-up goes to the previous one.
        CameraRefreshHeader regularHeader = new CameraRefreshHeader(this);
        mRefreshAlarmMessage.setRefreshHeader(regularHeader);
        mRefreshAlarmMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                if (isDeleleShow) {
                    logger.debug("删除模式下不触发刷新");
                } else {
                    if (FlagStore.getInstance().isEnabled()) {
                        // If no later day has data, the current day is simply reloaded.
                        if (!jumpToNextDay()) {
                            loadAlarms(deviceId, alarmType);   //加载当前消息
                        }
                        // Returns without finishRefresh, because showAlarmList or
                        // showAlarmListError stops the header once the request finishes.
                        return;
                    } else {
                        showToast("网络异常，请检查网络状态");
                    }
                }
                // Reached only when no request was sent, so the header has to be stopped here.
                mRefreshAlarmMessage.finishRefresh();   //关闭刷新
            }
        });
        // Auto load-more is turned off so the footer fires only on an explicit pull-up, which
        // switches the day.
        mRefreshAlarmMessage.setEnableAutoLoadMore(false);
        mRefreshAlarmMessage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                logger.debug("触发切换天数");
                if (isDeleleShow) {
                    logger.debug("删除模式下不加载更多");
                } else {
                    // A day switch is skipped while the adapter is still paging the current day,
                    // so the two loads do not mix.
                    if (!alarmMessageAdapter.isLoading()) {
                        if (invokeNetWorkLock) {
                            showToast("正在初始化数据，请稍候");
                        } else {
                            if (FlagStore.getInstance().isEnabled()) {
                                // If there is no earlier day, the footer is put into its
                                // no-more-data state. Day pickers and forward jumps call
                                // setNoMoreData(false) to undo this.
                                if (!jumpToPreviousDay()) {
                                    mRefreshAlarmMessage.finishLoadMoreWithNoMoreData();   //关闭加载更多，修改为没有更多
                                }
                                return;
                            } else {
                                showToast("网络异常，请检查网络状态");
                            }
                        }

                    } else {
                        logger.debug("正在加载当天数据 return");
                    }
                }
                mRefreshAlarmMessage.finishLoadMore();

            }
        });

    }

    /**
     * isLoading separates paging results from first-page results. An empty page only stops the
     * adapter's paging. A first-page result replaces the list, switches the empty view and choose
     * button, reports the message status for amount, and clears all loading state.
     */
    @Override
    public void showAlarmList(List<AlarmAndLockModel> list, boolean isLoading) {
        if (isLoading) {
            if (list.size() > 0) {
                alarmMessageAdapter.addItems(list);
            } else {
                alarmMessageAdapter.finishLoadMore();
            }
        } else {
            if (list.size() > 0) {
                mRlNoHasData.setVisibility(View.GONE);
                alarmMessageAdapter.setItems(list);
                mTvChoose.setVisibility(isDeleleShow ? View.GONE : View.VISIBLE);
            } else {
                alarmMessageAdapter.clear();
                mRlNoHasData.setVisibility(View.VISIBLE);
                mTvChoose.setVisibility(View.GONE);
            }
            alarmMessagePresenter.setAlarmMessageStatus(
                    UserInfo2.getInstance().getLoginAccount(), 1, amount);
            mPbLoading.setVisibility(View.GONE);
            // Clearing this flag allows the next loadAlarms call to run.
            canLoadMore = false;
            mRefreshAlarmMessage.finishRefresh();
            mRefreshAlarmMessage.finishLoadMore();
        }
    }

    /**
     * haveAlarms true marks a failed page load, which only stops the adapter's paging. Otherwise
     * it resets the same loading state as a successful first page, so later loads are not blocked.
     */
    @Override
    public void showAlarmListError(String alarms, boolean haveAlarms) {
        if (haveAlarms) {
            alarmMessageAdapter.finishLoadMore();
        } else {
            showToast(getString(AppResources.StringRes.hekanhu_request_error));
            mPbLoading.setVisibility(View.GONE);
            canLoadMore = false;
            mRefreshAlarmMessage.finishRefresh();
            mRefreshAlarmMessage.finishLoadMore();
        }
    }

    /**
     * Called after a single delete succeeds. The empty view is shown when the last row is removed.
     */
    @Override
    public void showAlarmItem(AlarmAndLockModel alarmAndLockModelList) {
        alarmMessageAdapter.removeItemData(alarmAndLockModelList);
        alarmMessageAdapter.notifyDataSetChanged();
        ToastUtil.showShortMessage("删除成功");
        if (alarmMessageAdapter.getItemCount() == 0) {
            mRlNoHasData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeviceInfo(DeviceSimpleInfoEntity model) {
        if (deviceModel != null
                && !("" + deviceModel.getCloud_status()).equals(model.getCloud_status())) {
            logger.debug("设备云存储状态变更，更新设备数据");
            deviceModel.setCloud_status(Integer.parseInt(model.getCloud_status()));
            DeviceManager.getInstance().updateDevice(deviceModel);
        }
    }

    /**
     * Uses the largest value in the array, with a minimum of 1, as the number of days to allow.
     * For example, [3, 7, 30] gives 30, and null or empty gives 1. It then rebuilds days and asks
     * for marked days around now.
     */
    @Override
    public void showCloudEnableDate(int[] deleteDays) {
        int maxDate = 1;
        if (deleteDays != null && deleteDays.length > 0) {
            for (int i=0;i<deleteDays.length;i++) {
                if (maxDate < deleteDays[i]) {
                    maxDate = deleteDays[i];
                }
            }
        }
        days = DateUtils2.getDayTimestamps(maxDate);
        // false here is the flag value that makes markAlarmsRead release invokeNetWorkLock.
        loadDayAlarms(System.currentTimeMillis(),false);
    }

    /**
     * The long argument boxes to Long, so markDays.remove removes by value rather than by index.
     */
    @Override
    public void removeAlarm(long day) {
        logger.debug("mark day click");
        if (!markDays.contains(day)) return;
        markDays.remove(day);
    }

    /**
     * Server stamps are in seconds and are multiplied by 1000 to match the millisecond day stamps;
     * for example, 86400 becomes 86400000. Only stamps not already in markDays are added and
     * collected.
     */
    @Override
    public void markAlarmsRead(long[] enableDate, boolean needToGetLocal) {
        List<Long> times = new ArrayList<>();
        if (enableDate != null && enableDate.length > 0) {
            for (int i = 0; i < enableDate.length; i++) {
                if (!markDays.contains(enableDate[i] * 1000)) {
                    markDays.add(enableDate[i] * 1000);
                    times.add(enableDate[i] * 1000);
                } else {
                    logger.debug("markDays contain data so return");
                }
            }
        }

        // Newly found days are pushed into the open calendar only for the arrow-driven requests
        // that pass true.
        if(times.size() > 0 && needToGetLocal) {
            CalendarDialogManager.getInstance().setEnabledDays(times);
        }

        //不查询本地数据时表示标记日期初始化完成，解除invokeNetWorkLock
        if(!needToGetLocal){
            // Only the initial chain passes false, so arrow-driven requests never release the
            // lock.
            invokeNetWorkLock = false;
        }
    }

    /**
     * 批量删除告警成功后的回调
     */
    @Override
    public void showDeviceSnList(List<String> enableDate) {
        // Called after a batch delete succeeds. The current day is reloaded, and delete mode is
        // left only if everything was selected; otherwise the user stays in delete mode.
        loadAlarms(deviceId, alarmType);
        ToastUtil.showShortMessage("删除成功");
        if (isChooseAll) {
            setEditMode(false);
        }
    }

    /**
     * This one listener handles the four delete-mode controls and tells them apart by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.tv_choose) {
            setEditMode(true);   //开启删除模式

        } else if (view.getId() == AppResources.IdRes.tv_choose_cancel) {
            setEditMode(false);  //关闭删除模式

        } else if (view.getId() == AppResources.IdRes.tv_choose_all) {
            toggleSelectAll();   //控制全选和取消全选文本显示

        } else if (view.getId() == AppResources.IdRes.iv_delete) {
            // The id list is rebuilt from the adapter's checked rows on each press. Nothing
            // happens if no row is checked.
            deleteAlarmIds.clear();
            for (int i = 0; i < alarmMessageAdapter.getItemCount(); i++) {
                AlarmAndLockModel model = alarmMessageAdapter.getItem(i);
                if (model.isDeleteCheck()) {
                    deleteAlarmIds.add(model.getAlarmId());
                }
            }
            if (deleteAlarmIds.size() == 0) return;
            DialogUtils.createCommonDialog(this, getString(AppResources.StringRes.hekanhu_confirm_delete_messages),
                    getString(AppResources.StringRes.hekanhu_common_cancel),
                    getString(AppResources.StringRes.hekanhu_common_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirm click sends the list as it is when the button is
                            // pressed.
                            alarmMessagePresenter.deleteAlarmMessages(UserInfo2.getInstance().getLoginAccount(), deviceId, deleteAlarmIds);
                        }
                    }).show();
        }
    }

    /**
     * Each ConnectionEvent reloads the current day on the main thread. If a first-page request is
     * already in flight, the reload is skipped apart from showing the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectionEvent stateEvent) {
        loadAlarms(deviceId, alarmType);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume. The answer arrives in showDeviceInfo, which syncs the cloud status
        // used by the item-click check.
        alarmMessagePresenter.getDeviceInfo(deviceId);
    }

    @Override
    public void onDestroy() {
        // The presenter is released and the subscriber unregistered here, to match the presenter
        // creation and EventBus register call in initData.
        disposables.dispose();
        alarmMessagePresenter.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
