/*
 * Shows one day's video alarms as a paged list, filtered by an alarm group type. The user picks
 * the day from the last seven days and the type from a fixed label list. Every change resets
 * paging to page 1, rebuilds the shared alarmSearch through AlarmSearchInit and asks
 * viewModel.getAlarmList for the first page. The adapter's load-more callback asks for the
 * following pages with the same search. getAlarmList receives the adapter and the empty-state
 * view, so filling the list and showing the empty image are left to the view model.
 */
package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import com.belvilor.surveillance.protocol.alarm.AlarmSearch;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zenritor.community.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VideoAlarmFragment extends Fragment implements View.OnClickListener, OnTimeSelectListener, OnOptionsSelectListener {
    private TextView tvDate, tvType;
    private View view;
    private VideoPreviewViewModel viewModel = new VideoPreviewViewModel();
    /**
     * Labels shown in the type picker; their order sets the group type sent in the search, because
     * currentType is always the picked index plus one.
     */
    private String[] typeStr = {"状态通知告警", "后端智能分析告警", "前端设备业务告警", "前端设备故障告警", "视频质量检测告警", "所有类型"};
    private List<String> type = new ArrayList<>();
    private AlarmSearch alarmSearch = new AlarmSearch();
    private AlarmListAdapter adapter;
    private View emptyView;

    /**
     * Starts as today; only its date part is used, through sdfShort, both for the label and for
     * the search window.
     */
    private Calendar currentDate = Calendar.getInstance();
    // 1-based position in typeStr; 6 selects all types
    private int currentType = 6;
    /**
     * Page requested next: onTimeSelect and onOptionsSelect set it back to 1 and loadMore
     * increments it, while pageSize stays at 10.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private SimpleDateFormat sdfShort = new SimpleDateFormat("yyyy-MM-dd"),
            sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:MM:SS");

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_video_alarm, container, false);

        // Order matters: initData sends the adapter to the view model and writes into tvDate and
        // tvType, so the adapter and both views must exist first.
        initRecyclerView();
        initView();
        initData();
        return view;
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new AlarmListAdapter(R.layout.list_alarm, new ArrayList<>(), getActivity());
        // Each load-more event fetches the next page with the current search.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        tvDate = view.findViewById(R.id.date);
        tvType = view.findViewById(R.id.type);
        tvDate.setOnClickListener(this);
        tvType.setOnClickListener(this);
        emptyView = view.findViewById(R.id.iv_alarm_empty);
    }

    private void initData() {
        // Fixed-size list over typeStr, used by the picker and by label lookups; with the default
        // currentType of 6, type.get(5) is the last label, the one for all types.
        type = Arrays.asList(typeStr);
        tvDate.setText(sdfShort.format(currentDate.getTime()));
        tvType.setText(type.get(currentType - 1));
        AlarmSearchInit();
        viewModel.getAlarmList(pageNum, pageSize, alarmSearch, adapter, emptyView);
    }

    /**
     * Fills the shared search with the current type and a whole-day window: a selected day D gives
     * begin "D 00:00:00" and end "D 23:59:59".
     */
    private void AlarmSearchInit() {
        if (alarmSearch != null) {
            alarmSearch.setAlarmGroupType(currentType);
            alarmSearch.setBeginTime(sdfShort.format(currentDate.getTime()) + " 00:00:00");
            alarmSearch.setEndTime(sdfShort.format(currentDate.getTime()) + " 23:59:59");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadMore() {
        // alarmSearch is not rebuilt here, so every later page keeps the filters of the last
        // selection.
        pageNum++;
        viewModel.getAlarmList(pageNum, pageSize, alarmSearch, adapter, emptyView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date:
                TimePickerView pvCustomTime;
                // The picker range runs from seven days before now to now, so earlier days cannot
                // be chosen; the picker opens on currentDate.
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.setTime(new Date());
                startDate.add(Calendar.DATE, -7);
                pvCustomTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), this)
                        .setRangDate(startDate, endDate)
                        .build();
                pvCustomTime.setDate(currentDate);
                pvCustomTime.show();
                break;
            case R.id.type:
                // Opens with the current type selected; the picker index is zero-based, hence
                // currentType - 1.
                OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), this).build();
                pvOptions.setPicker(type, null, null);
                pvOptions.setSelectOptions(currentType - 1);
                pvOptions.show();
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // Paging restarts before the query so a new day is shown from its first page.
        pageNum = 1;
        currentDate.setTime(date);
        String dateStr = sdfShort.format(date);
        tvDate.setText(dateStr);
        AlarmSearchInit();
        viewModel.getAlarmList(pageNum, pageSize, alarmSearch, adapter, emptyView);

    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        pageNum = 1;
        // options1 is the zero-based row: picking the last row, 5, stores 6, the all-types value.
        currentType = options1 + 1;
        tvType.setText(type.get(options1));
        AlarmSearchInit();
        viewModel.getAlarmList(pageNum, pageSize, alarmSearch, adapter, emptyView);

    }

}
