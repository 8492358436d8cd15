/*
 * Shows the event history of one security device in a grouped list with sticky headers,
 * pull-to-refresh and load-more. By default it pages through records 100 at a time through the
 * history presenter. After a date is picked in the dialog it switches to a query for that whole
 * day, and "select all" switches back to paging. The presenter answers through showHistory, which
 * fills the adapter and switches between the list and the empty view; its poll calls showEmpty,
 * which reloads the current mode. The host activity gets today's first record when it accepts
 * values, and the back button reports to it when it takes fragment callbacks.
 */
package app.smarthome.security.history;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.smarthome.util.TimeUtil;
import app.ui.fragment2.BaseFragment;

import com.evrerel.universalapp.base.view.FragmentCallback;
import com.evrerel.universalapp.base.view.HardwareRefreshHeader;
import com.evrerel.universalapp.smarthome.base.ValueConsumer;
import com.evrerel.universalapp.smarthome.devices.security.PublicSecurityDeviceLogcatAdapter;
import com.evrerel.universalapp.smarthome.devices.security.history.HistoryPresenter;
import com.evrerel.universalapp.smarthome.devices.security.history.HistoryView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.view.DialogFactory;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.StickyHeaderLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PublicSecurityDeviceSlidingFragment extends BaseFragment implements View.OnClickListener, HistoryView {

    public static String TAG = "PublicSecurityDeviceSlidingFragment";

    private final TagLogger logger = TagLogger.getLogger(TAG);
    private ImageView backButton;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView dateButton;
    private TextView dateText;

    private PublicSecurityDeviceLogcatAdapter adapter;
    private HistoryPresenter presenter;
    /**
     * Formats the chosen day for the date label; the weekday name from weekdayNames is appended
     * separately.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private String deviceId;
    private int deviceTypeId;
    private ValueConsumer listener;
    private FragmentCallback host;
    private StickyHeaderLayout stickyHeader;
    private Calendar selectedDate;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0.
     */
    private final String[] weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Zero-based page of 100 records. It starts at -1 because loadData pre-increments it, so the
     * first request asks for row offset 0, the next for 100, and so on.
     */
    private int pageIndex = -1;
    /**
     * True while paging through all records; false while showing only the day held in
     * selectedDate.
     */
    private boolean pagingMode = true;
    /**
     * Set only around a load-more call, so that showHistory skips handing the first record to the
     * host.
     */
    private boolean loadingMore = false;

    /**
     * The argument keys must match the ones bindViews reads back.
     */
    public static PublicSecurityDeviceSlidingFragment newInstance(String deviceId, int deviceType) {
        PublicSecurityDeviceSlidingFragment fragment = new PublicSecurityDeviceSlidingFragment();
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        args.putInt("device.type.id", deviceType);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the device arguments, so the fragment has to be created through newInstance, or
     * getArguments gives nothing to read. It also wires the date button and the refresh layout,
     * and ends by starting a refresh.
     */
    private void bindViews(View view) {
        Bundle bundle = getArguments();
        deviceId = bundle.getString("device.id");
        deviceTypeId = bundle.getInt("device.type.id");

        backButton = view.findViewById(AppResources.IdRes.iv_back);
        recyclerView = view.findViewById(AppResources.IdRes.rv_container);
        refreshLayout = view.findViewById(AppResources.IdRes.refresh_layout);
        dateButton = view.findViewById(AppResources.IdRes.button_select_date);
        emptyView = view.findViewById(AppResources.IdRes.empty_view);
        dateText = view.findViewById(AppResources.IdRes.text_date);
        stickyHeader = view.findViewById(AppResources.IdRes.sh_container);
        stickyHeader.setSticky(true);

        backButton.setVisibility(View.GONE);

        backButton.setOnClickListener(this);

        // throttleFirst ignores further taps for one second after an accepted tap, so a quick
        // burst of clicks opens only one date dialog.
        RxView.clicks(dateButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showDatePicker();
                    }
                });

        refreshLayout.setEnableRefresh(true);
        // header
        HardwareRefreshHeader refreshHeader = new HardwareRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);

        // Load-more fetches the next page: loadData moves pageIndex forward by one, and the
        // loadingMore flag marks this as a follow-on page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                loadData();
                loadingMore = false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page; resetting to -1 makes loadData's
                // pre-increment request offset 0.
                pageIndex = -1;
                loadData();
            }
        });
        refreshLayout.autoRefresh();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The dialog offers years from 2000 up to the current year.
        DialogFactory.showDatePicker(getActivity(), 2000, calendar.get(Calendar.YEAR) ,
                getResources().getString(AppResources.StringRes.hardware_select_date),
                false, true, false, null,
                new DialogFactory.DatePickerActions() {
                    @Override
                    public void onDateConfirm(Dialog alertDialog, View v, Calendar calendar, boolean selectAll) {
                        logger.debug(calendar.get(Calendar.YEAR) + "--" + (calendar.get(Calendar.MONTH) + 1) + "==" + calendar.get(Calendar.DAY_OF_MONTH));
                        // Load-more is turned off in day mode, because loadData ignores pageIndex
                        // there.
                        refreshLayout.setEnableLoadMore(false);
                        // Label example: for a Sunday, DAY_OF_WEEK is 1, so weekdayNames[0] is
                        // appended after the formatted date.
                        dateText.setText(dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                        pageIndex = -1;
                        pagingMode = false;
                        selectedDate = calendar;
                        // autoRefresh fires onRefresh, which runs loadData with pagingMode false
                        // and so queries selectedDate from the start to the end of that day.
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onSelectAllClick(View v) {
                        // Acts only in day mode. pageIndex is not reset here; the onRefresh that
                        // autoRefresh fires sets it back to -1 before the first page is reloaded.
                        if (!pagingMode) {
                            refreshLayout.setEnableLoadMore(true);
                            dateText.setText(AppResources.StringRes.hardware_hemu_all_notice);
                            pagingMode = true;
                            refreshLayout.autoRefresh();
                        }
                    }

                    @Override
                    public void onBackClick(Dialog alertDialog, View v) {
                    }
                });
    }

    private void setupList() {
        adapter = new PublicSecurityDeviceLogcatAdapter(getActivity(), deviceTypeId);
        // No history filter is passed, so the presenter hands back day results unfiltered.
        presenter = new SecurityDeviceHistoryPresenter(this, deviceId, deviceTypeId, null);
        GroupedGridLayoutManager linearLayoutManager = new GroupedGridLayoutManager(getActivity(), 1, adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        loadData();
    }

    /**
     * Chooses the query by mode. Paging asks for 100 rows at offset 100 × page; for example, the
     * third call after a reset uses page 2 and offset 200. Day mode queries selectedDate, or today
     * when no date was picked.
     */
    private void loadData() {
        logger.debug("load data...");
        if (pagingMode) {
            presenter.setUpdateInterval(100, 100 * (++pageIndex));
        } else {
            if (selectedDate != null) {
                presenter.setStartDate(selectedDate);
            } else {
                presenter.setStartDate(Calendar.getInstance());
            }
        }
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        setupList();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_security_device_sliding;
    }

    /**
     * Reached from the presenter's poll. In paging mode it jumps back to page 0, so the list is
     * replaced with the first 100 rows instead of growing. In day mode it repeats the day query.
     */
    @Override
    public void showEmpty() {
        logger.debug("schedule refreshing data");
        if (pagingMode) {
            pageIndex = -1;
            presenter.setUpdateInterval(100, (++pageIndex) * 100);
        } else {
            if (selectedDate != null) {
                presenter.setStartDate(selectedDate);
            } else {
                presenter.setStartDate(Calendar.getInstance());
            }
        }
    }

    @Override
    public View getLoadingTarget(View view) {
        return null;
    }

    /**
     * refresh is true for paged results and false for day results; both finish calls run because
     * either gesture may have started the request.
     */
    @Override
    public void showHistory(List<DeviceHistoryInfo> list, boolean refresh) {
        logger.debug("list ==" + list.size());
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (!loadingMore) {
            if (list.size() > 0) {
                //当天最新的一条记录交给宿主Activity
                DeviceHistoryInfo newestInfo = list.get(0);
                TagLogger.getLogger(TAG).debug("newestInfo.getFormatTime" + newestInfo.getFormatTime());
                // Passes the record only if it falls on today's date, checked by
                // TimeUtil.isSameDay against the current time, and only while a listener is
                // attached.
                if (TimeUtil.isSameDay(System.currentTimeMillis(), newestInfo.getTimeStampMs()) && listener != null) {
                    listener.accept(newestInfo);
                }
            }
        }

        if (refresh) {
            // Pages after the first go to updateData. Page 0 either replaces the adapter data or,
            // when it is empty, clears the adapter and shows the empty view.
            if (pageIndex != 0) {
                adapter.updateData(list);
                logger.debug("load by page ==" + pageIndex);
            } else if (list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setData(null, refresh);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setData(list, true);
                logger.debug("load by page == the first load:" + pageIndex);
            }
        } else {
            // Day results always replace the adapter data, with filtering turned off first.
            adapter.setFiltered(false);
            if (list.size() != 0) {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setData(list, refresh);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setData(null, refresh);
                refreshLayout.setVisibility(View.GONE);
            }
        }

        // Final visibility follows what the adapter holds and overrides the branches above; for
        // example, an empty later page still leaves the earlier rows visible.
        if (!adapter.hasData()) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The back button reports to the host when it takes fragment callbacks.
        host = context instanceof FragmentCallback ? (FragmentCallback) context : null;
        if (context instanceof ValueConsumer) {
            listener = (ValueConsumer) context;
        } else {
            logger.debug(" must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        host = null;
        logger.debug("onDetach");
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // Reports only when a host that takes fragment callbacks is attached, with TAG identifying
        // the sender.
        if (v.getId() == AppResources.IdRes.iv_back) {
            if (host != null) {
                host.onFragmentInteractionCallback(TAG, null);
            }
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
        super.onStart();
        // Polling follows onStart and onStop. The presenter is created in setupList, so initView
        // must have run before onStart.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }
}
