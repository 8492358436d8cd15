/*
 * Lists the reminders in a RecyclerView fed by ElderCareViewModel.eventList and serves as the
 * adapter's OnEventListener. Toggling a row sends the new status through updateEvent, tapping a
 * row opens EditReminderActivity with that reminder, and the add button opens the editor empty.
 * The list is requested in initData and again in every onResume, so returning from the editor
 * shows saved changes.
 */
package com.zenritor.community.feature.user.elder.robot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.EventListBean;
import com.zenritor.community.databinding.ActivityReminderManagementBinding;
import com.zenritor.community.feature.user.elder.robot.OnEventListener;
import com.zenritor.community.feature.user.elder.robot.adapter.EventListAdapter;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.interfaces.OnCommonRequestListener;

import java.util.ArrayList;
import java.util.List;

public class ReminderManagementActivity extends BaseActivity<ActivityReminderManagementBinding, ElderCareViewModel>
        implements OnEventListener {

    private ElderCareViewModel viewModel = new ElderCareViewModel();
    private EventListAdapter adapter;

    @Override
    public void initData() {
        super.initData();
        viewModel.getReminderList();
        // Each list emitted by eventList replaces the adapter's contents.
        viewModel.eventList.observe(this, new Observer<List<EventListBean>>() {
            @Override
            public void onChanged(List<EventListBean> eventListBeans) {
                adapter.setList(eventListBeans);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; its rows arrive through the eventList observer.
        adapter = new EventListAdapter(R.layout.list_event, new ArrayList<>(), this, this);
        binding.recycler.setAdapter(adapter);
        binding.ivReminderAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is set, so the editor opens in create mode.
                startActivity(new Intent(ReminderManagementActivity.this, EditReminderActivity.class));
            }
        });
    }

    @Override
    public ElderCareViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_reminder_management;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void onChecked(EventListBean bean, boolean isChecked) {
        // Checked maps to status 0 and unchecked to 1. The row's bean is changed in place before
        // the request.
        bean.setStatus(isChecked ? 0 : 1);
        viewModel.updateEvent(bean, new OnCommonRequestListener() {
            @Override
            public void onSuccess() {
                // The list is reloaded whether the update succeeds or fails, so the rows are
                // redrawn from the fresh data.
                viewModel.getReminderList();
            }

            @Override
            public void onFail() {
                viewModel.getReminderList();
            }
        });
    }

    @Override
    public void onClick(EventListBean bean) {
        Intent intent = new Intent(ReminderManagementActivity.this, EditReminderActivity.class);
        // The key must match what EditReminderActivity.getParams reads; the bean travels as a
        // Serializable.
        intent.putExtra("EVENT_LIST", bean);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, including after the editor finishes.
        viewModel.getReminderList();
    }
}
