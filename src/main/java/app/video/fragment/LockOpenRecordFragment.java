/*
 * Shows the current day's lock-open records for one device in a pull-to-refresh list and links to
 * a full record screen. onCreateView binds the views, then sets up the refresh layout, the
 * presenter and the adapter before the first fetch, because fetchRecords writes to the adapter.
 * Records are requested through the presenter in pages of 20. The presenter answers through the
 * LockRecordView callbacks, which fill the list, adjust the page counter and end the refresh and
 * load-more states. A stored preference flag shows an unlock hint image until it has been seen.
 */
package app.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.presenter.LockOpenRecordPresenter;
import app.list.adapter.LockOpenRecordAdapter;
import app.reminder.calendar.DateUtils2;
import app.smarthome.util.PreferenceStore;
import app.speaker.AppResources;
import app.ui.fragment2.BaseNavFragment;
import app.ui.recycler.adapter.ItemViewHolder;

import com.evrerel.universalapp.smarthome.alarmlock.view.LockRecordView;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.LockOpenRecordActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.view.CameraRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LockOpenRecordFragment extends BaseNavFragment implements View.OnClickListener, LockRecordView {
    private LinearLayout noDataLayout;
    private TextView loadMoreText;
    private RecyclerView recyclerView;
    /**
     * One-based page index sent to the presenter; reset to 1 on refresh, raised by load-more and
     * lowered again when a request fails.
     */
    private int pageNo = 1;
    private LockOpenRecordPresenter presenter;
    /**
     * Backing list for the adapter; cleared on a fresh fetch and replaced by the first page's list
     * when that page arrives.
     */
    private List<LockOpenRecordEntity> records = new ArrayList<>();
    private String deviceId;
    private SmartRefreshLayout refreshLayout;
    private LockOpenRecordAdapter adapter;
    private ImageView unlockHintImage;
    /**
     * Bounds of the queried day in milliseconds; they are divided down to seconds only when sent.
     */
    private Long startTime;
    private Long endTime;
    private PreferenceStore preferences;

    private void initViews(View view) {
        noDataLayout = view.findViewById(AppResources.IdRes.ll_no_data);
        loadMoreText = view.findViewById(AppResources.IdRes.tv_load_more);
        recyclerView = view.findViewById(AppResources.IdRes.rcy_lock_record);
        refreshLayout = view.findViewById(AppResources.IdRes.view_refresh_lock_record);
        unlockHintImage = view.findViewById(AppResources.IdRes.iv_unlock_hint);

        loadMoreText.setOnClickListener(this);

        // 根据偏好设置决定开锁提醒图片的显示
        preferences = new PreferenceStore(getContext(), "sp_name_app");
        // The flag defaults to true, so the hint shows until the flag is written false, either by
        // tapping the image or by onCreateView right after this call.
        unlockHintImage.setVisibility(preferences.getValue("key_first_click_unlock", true).equals(true)
                ? View.VISIBLE : View.GONE);

        // 点击开锁提醒图片时的操作
        unlockHintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后设置偏好设置中的值为 false
                preferences.putValue("key_first_click_unlock", false);

                // 开锁提醒图片设置为不显示
                unlockHintImage.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // The host must be VideoPlayActivity; the cast supplies the device id used by every
        // request and screen launch in this fragment.
        deviceId = ((VideoPlayActivity) getActivity()).getDeviceIdValue();
        initRefresh();
        presenter = new LockOpenRecordPresenter();
        presenter.setRecordView(this);
        initAdapter();
        // 获取指定日期的开始时间和结束时间
        startTime = DateUtils2.getDayStartTime(System.currentTimeMillis());
        endTime = DateUtils2.getDayEndTime(System.currentTimeMillis());
        // 获取开锁记录
        fetchRecords(false);
    }

    private void initAdapter() {
        adapter = new LockOpenRecordAdapter(getContext(), records, AppResources.LayoutRes.hekanhu_item_lock_open_record_card);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public boolean onItemLongClick(View view, ItemViewHolder itemViewHolder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, ItemViewHolder itemViewHolder, int position) {
                // 点击条目跳转
                LockOpenRecordActivity.launch(getActivity(), deviceId);
            }
        });
    }

    private void initRefresh() {
        final CameraRefreshHeader refreshHeader = new CameraRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                fetchRecords(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the call so fetchRecords(true) asks for the next page;
                // showToastError undoes the increment if the request fails.
                pageNo++;
                fetchRecords(true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.fragment_lock_open_record,container,false);
        initViews(view);
        initData();
        // 之后再次显示时不再显示开锁提醒图片
        preferences.putValue("key_first_click_unlock", false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the flag each time the fragment becomes visible, so a tap on the hint made
        // earlier keeps it hidden.
        if(!hidden){
            unlockHintImage.setVisibility(preferences.getValue("key_first_click_unlock", true).equals(true)
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据日期范围获取开锁记录
     * true： 加载更多调用
     * @param append
     */
    private void fetchRecords(boolean append) {
        // A non-append call starts over with page 1 and an emptied list, so old rows are not shown
        // while the new request runs.
        if(!append){
            pageNo = 1;
            records.clear();
            adapter.setItems(records);
        }
        // The page size of 20 matches the threshold in showLockRecords; the day bounds go out as
        // whole seconds, e.g. 1700000000000 ms becomes "1700000000".
        presenter.getLockOpenRecord(deviceId, ""+ pageNo, 20 + "", startTime / 1000 + "", endTime / 1000 + "");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == AppResources.IdRes.tv_load_more) {
            // 跳转开锁记录界面
            LockOpenRecordActivity.launch(getContext(), deviceId);

        }
    }

    @Override
    public void showLoadingView(String msg) {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showToastError(Throwable e) {
        // Rolls back the increment from onLoadMore so a retry asks for the same page: a failed
        // page 3 leaves pageNo at 2, and the next load-more requests 3 again. Page 1 is never
        // lowered.
        if (pageNo > 1) {
            pageNo--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLockRecords(List<LockOpenRecordEntity> records) {
        if (records != null && records.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            // Page 1 replaces the list and ends the refresh; later pages are appended to both the
            // field and the adapter.
            if(pageNo == 1){
                this.records = records;
                adapter.setItems(records);
                refreshLayout.finishRefresh();
            }else {
                this.records.addAll(records);
                adapter.addItems(records);
            }
            // A full page of 20 means more may exist; a shorter page, say 12 rows, marks the end
            // so load-more stops.
            if(records.size() >= 20){
                refreshLayout.finishLoadMore();
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.finishRefresh();
            // An empty later page only ends paging; the no-data layout appears only when the first
            // page is empty.
            if(pageNo == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showRecordTotal(int total) {

    }

    @Override
    public void showEmptyRecords() {
        // Ends both pending states without touching the list or the page counter.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
