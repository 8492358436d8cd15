/*
 * Shows one device's lock-open records for a single day, page by page, with a pop-up list to
 * filter them by unlock type and a calendar to pick the day. onCreate binds the views, then
 * initData builds the type list, the presenter and both adapters, sets today's start and end, asks
 * for the enabled calendar days and loads page one. LockOpenRecordPresenter answers through the
 * LockRecordView callbacks: showLockRecords fills or extends records, showRecordTotal sets
 * markedDays, and the rest end the refresh spinners or show loading and errors. The refresh
 * callbacks, the presenter replies and the type filter share records, filteredRecords, pageNum,
 * selectedType and the startTime/endTime pair.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.presenter.LockOpenRecordPresenter;
import app.list.adapter.LockOpenRecordAdapter;
import app.list.adapter.LockTypeAdapter;
import app.log2.TagLogger;
import app.reminder.calendar.CalendarDialogManager;
import app.reminder.calendar.DateUtils2;
import app.smarthome.util.TimeUtils;
import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

import com.evrerel.universalapp.smarthome.alarmlock.view.LockRecordView;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockSelectType;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;
import com.evrerel.universalapp.smarthome.view.CameraRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LockOpenRecordActivity extends BaseActivity implements LockRecordView,View.OnClickListener{

    private TagLogger logger = TagLogger.getLogger(LockOpenRecordActivity.class.getSimpleName());

    private SmartRefreshLayout refreshLayout;       // 下拉刷新
    private LockOpenRecordPresenter presenter;

    private LockOpenRecordAdapter recordAdapter;    // 开锁记录history

    private RecyclerView recordList;                // 开锁记录
    private List<LockOpenRecordEntity> records = new ArrayList<>();
    /**
     * Rebuilt on each filter pass from records; it is only shown when a type other than -1 is
     * selected.
     */
    private List<LockOpenRecordEntity> filteredRecords ;    // 用于显示已经按openType过滤后的数据
    private RelativeLayout noDataLayout;

    /**
     * Reset to 1 by every fresh load and raised by one before each load-more request;
     * showLockRecords uses it to tell a first page from an appended one.
     */
    private int pageNum = 1;                        // 代表当前为第几页，用来获取record
    private int pageSize = 20;                      // 每页显示的数量

    private TextView lockTypeText;
    private LinearLayout popupLayout;
    private RecyclerView typeList;                  // 用来显示自定义的选择列表
    private LockTypeAdapter typeAdapter;
    private boolean popupVisible;                   // 主要记录自定义弹出的列表是否正在显示

    private List<LockSelectType> lockTypes = new ArrayList<>();
    private TextView lockTimeText;

    /**
     * -1 means all types, matching the first entry of lockTypes; any other value is compared with
     * each record's unlock_type and re-applied whenever a page arrives.
     */
    private int selectedType = -1;

    private String deviceId;

    /**
     * Held in milliseconds and sent to the presenter in seconds; at first these are today's bounds
     * from DateUtils2, later the calendar-picked time and that time plus one day.
     */
    private Long startTime, endTime;                // 页面选择的时间
    private List<Long> markedDays = new ArrayList<>();

    /**
     * The extra key must stay "deviceId", the same key initData reads back.
     */
    public static void launch(Context context, String deviceId){
        context.startActivity(new Intent(context,LockOpenRecordActivity.class).putExtra("deviceId",deviceId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_lock_open_record);
        bindViews();
        initTitleBar("开锁记录");
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only assigned in initData; the null check keeps onDestroy from failing when
        // it was never set.
        if (presenter!=null){
            presenter.dispose();
        }
    }

    private void bindViews(){
        lockTypeText = findViewById(AppResources.IdRes.tv_lock_type);
        lockTimeText = findViewById(AppResources.IdRes.tv_lock_time);
        recordList = findViewById(AppResources.IdRes.rcy_lock_record);
        noDataLayout = findViewById(AppResources.IdRes.rl_no_data);
        popupLayout = findViewById(AppResources.IdRes.ll_popup);
        typeList = findViewById(AppResources.IdRes.rcy_select_view);
        refreshLayout = findViewById(AppResources.IdRes.view_refresh_lock_record);

        lockTypeText.setOnClickListener(this);
        lockTimeText.setOnClickListener(this);
        popupLayout.setOnClickListener(this);
    }

    private void initData(){
        deviceId = getIntent().getStringExtra("deviceId");
        filteredRecords = new ArrayList<>();

        // 初始化锁类型
        fillLockTypes();

        // 设置默认时间
        lockTimeText.setText(TimeUtils.formatDateShort(System.currentTimeMillis()));
        // Listeners, presenter and adapters are set up before the first loadRecords call, which
        // uses recordAdapter and presenter directly.
        initRefresh();
        presenter = new LockOpenRecordPresenter();
        presenter.setRecordView(this);
        initRecordList();
        initTypeList();

        // 获取一天的起始时间和结束时间
        startTime = DateUtils2.getStartOfDay(System.currentTimeMillis());
        endTime = DateUtils2.getEndOfDay(System.currentTimeMillis());

        // The reply to this request fills markedDays through showRecordTotal.
        presenter.getLockRecordEnableDay(deviceId);

        // 获取开锁记录
        loadRecords(false);
    }

    private void initRefresh(){
        CameraRefreshHeader refreshHeader = new CameraRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reloads page one of the current day, dropping the loaded records.
                loadRecords(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is raised before the request so the presenter is asked for the next
                // page; loadRecords(true) keeps the records already loaded.
                pageNum++;
                loadRecords(true);
            }
        });
    }

    private void initRecordList(){
        recordAdapter = new LockOpenRecordAdapter(LockOpenRecordActivity.this,records,AppResources.LayoutRes.hekanhu_item_lock_open_record);
        recordList.setAdapter(recordAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(LockOpenRecordActivity.this);
        recordList.setLayoutManager(manager);
    }

    private void initTypeList() {
        typeAdapter = new LockTypeAdapter(LockOpenRecordActivity.this,lockTypes,AppResources.LayoutRes.hekanhu_item_lock_open_type);
        typeList.setAdapter(typeAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(LockOpenRecordActivity.this);
        typeList.setLayoutManager(manager);
        typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public boolean onItemLongClick(View itemView, ItemViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View fragmentView, ItemViewHolder holder, int position) {
                // hideSoftInput only hides popupLayout and clears popupVisible, so the popup
                // closes on every pick.
                hideSoftInput();
                LockSelectType lockSelectType = lockTypes.get(position);
                // The adapter marks the chosen type, selectedType remembers it for later pages,
                // and the label shows its name before the list is filtered.
                typeAdapter.setSelectedType(lockSelectType.getType());
                selectedType = lockSelectType.getType();
                lockTypeText.setText(lockSelectType.getName());

                filterByType(lockSelectType.getType());
            }
        });
    }

    // 使用过滤后的列表显示记录
    private void filterByType(int type){
        // With nothing loaded the method returns at once, leaving the no-data view and the adapter
        // as they are.
        if (records.size() == 0){
            return;
        }

        // -1 shows the full records list again.
        if (type == -1){
            if (records.size() == 0){
                noDataLayout.setVisibility(View.VISIBLE);
            }else{
                noDataLayout.setVisibility(View.GONE);
            }
            recordAdapter.setItems(records);
        }else{
            // filteredRecords is cleared and refilled so repeated filtering never stacks matches;
            // e.g. 20 records with 3 of the chosen type show those 3 and hide the no-data view,
            // while 0 matches show it.
            filteredRecords.clear();
            for(LockOpenRecordEntity entity:records){
                if (entity.getData().getUnlock_type() == type){
                    filteredRecords.add(entity);
                }
            }

            if (filteredRecords.size() == 0){
                noDataLayout.setVisibility(View.VISIBLE);
            }else{
                noDataLayout.setVisibility(View.GONE);
            }
            recordAdapter.setItems(filteredRecords);
        }
    }

    /**
     * 生成锁的细分类型
     */
    private void fillLockTypes(){
        // Clearing first keeps repeat calls from duplicating entries; list order is the popup's
        // display order and each code is what filterByType compares with a record's unlock_type.
        lockTypes.clear();
        lockTypes.add(new LockSelectType(-1,"所有类型"));
        lockTypes.add(new LockSelectType(2,"指纹开锁"));
        lockTypes.add(new LockSelectType(1,"密码开锁"));
        lockTypes.add(new LockSelectType(3,"智能卡开锁"));
        lockTypes.add(new LockSelectType(6,"临时密码开锁"));
        lockTypes.add(new LockSelectType(7,"非法尝试开锁"));
    }

    private void loadRecords(boolean isMore){
        // A fresh load (isMore false) resets to page one and empties the shown list at once; an
        // append load only sends the request for the current pageNum.
        if (!isMore){
            pageNum = 1;

            records.clear();
            recordAdapter.setItems(records);
        }

        // Times go out as seconds strings: a startTime of 1,700,000,000,000 ms is sent as
        // "1700000000"; pageNum and pageSize are also sent as strings.
        presenter.getLockOpenRecord(deviceId,pageNum+"",pageSize+"",startTime/1000+"",endTime/1000+"");
    }

    @Override
    public void showLockRecords(List<LockOpenRecordEntity> lockRecord) {
        // An empty or null reply stops further load-more and ends any refresh; the no-data view
        // only appears on the first page, so an empty later page keeps what is already shown.
        if (lockRecord==null||lockRecord.size()<=0){
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.finishRefresh();
            if (pageNum==1){
                noDataLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // 有数据的时候
        noDataLayout.setVisibility(View.GONE);
        if (pageNum == 1){
            logger.debug("当前页为1，需要清空之前的数据");
            // records is replaced by the reply list itself, so later filtering and appending work
            // on that list.
            this.records = lockRecord;

            // 因为原本有可能是没有数据，然后展示的缺省页，所以这里需要更换adapter的数据源
            recordAdapter.setItems(lockRecord);

            refreshLayout.finishRefresh();
            // A non-empty first page re-enables load-more, which an earlier empty reply may have
            // switched off.
            refreshLayout.setNoMoreData(false);
        }else{
            logger.debug("当前页为"+ pageNum +"，属于加载更多数据");
            recordAdapter.addItems(lockRecord);
        }

        // With a type filter active, later pages are added to records here and the filter is
        // re-run over all of records, so the adapter ends up showing only matching rows.
        if (selectedType!=-1){
            if (pageNum!=1){
                records.addAll(lockRecord);
            }
            filterByType(selectedType);
        }

        // A short page means the day has no more records: with pageSize 20, a reply of 13 ends
        // load-more, while exactly 20 leaves it open for another request.
        if (lockRecord.size()<pageSize){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showRecordTotal(int total) {
        // DateUtils2 turns the reply's total into the days the calendar lets the user pick;
        // showCalendar will not open until this list has entries.
        markedDays = DateUtils2.getMarkedDays(total);
    }

    @Override
    public void showEmptyRecords() {
        // Ends both spinners without touching the list or the no-data view.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoadingView(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void showToastError(Throwable e) {
        // Showing the error is left to BaseActivity's handleRequestError.
        handleRequestError(e);
    }

    @Override
    public void onClick(View v) {
        // The type label toggles the popup, the time label opens the calendar, and a tap on the
        // popup layout itself closes it.
        if (v.getId() == AppResources.IdRes.tv_lock_type){
            togglePopup();
        }else if (v.getId() == AppResources.IdRes.tv_lock_time){
            showCalendar();
        }else if (v.getId() == AppResources.IdRes.ll_popup){
            hideSoftInput();
        }
    }

    private void showCalendar(){
        // markedDays is only set in showRecordTotal; while it is empty the calendar is not
        // opened.
        if (markedDays.size() == 0){
            showToast("正在初始化日历，请稍候");
            return;
        }
        // Only markedDays are enabled in the calendar; picking a day dismisses the dialog, shows
        // the date and reloads page one for that day.
        CalendarDialogManager.getInstance().createDialog(this).applyEnabledDays(markedDays).showDialog(new CalendarView.CalendarSelectListener() {
            @Override
            public void onDayClick(Calendar calendar) {
                CalendarDialogManager.getInstance().dismissDialog();
                startTime = calendar.getTimeInMillis();
                lockTimeText.setText(TimeUtils.formatDateShort(startTime));
                // The window spans one day from the picked time: 1000 * 60 * 60 * 24 = 86,400,000
                // ms.
                endTime = startTime+1000 * 60 * 60 * 24;
                loadRecords(false);
                // Load-more is switched back on for the new day, since the previous day's paging
                // may have ended it.
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onDayNotMarkClick(Calendar calendar) {
                // Handled exactly like onDayClick: the same one-day window and the same reload.
                logger.debug("no mark day click");
                CalendarDialogManager.getInstance().dismissDialog();
                startTime = calendar.getTimeInMillis();
                lockTimeText.setText(TimeUtils.formatDateShort(startTime));
                endTime = startTime+1000 * 60 * 60 * 24;
                loadRecords(false);
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLeftButtonClick(Calendar calendar) {

            }

            @Override
            public void onRightButtonClick(Calendar calendar) {

            }
        });
    }


    private void togglePopup(){
        // popupVisible tracks the popup's state so the type label acts as an open/close toggle.
        if (popupVisible){
            hideSoftInput();
        }else{
            showPopup();
        }
    }

    private void showPopup(){
        popupLayout.setVisibility(View.VISIBLE);
        popupVisible = true;
    }

    private void hideSoftInput(){
        // This is the close half of togglePopup, also used after a type pick and a tap on the
        // popup layout.
        popupLayout.setVisibility(View.GONE);
        popupVisible = false;
    }
}
