/*
 * Shows service groups in a vertical list. initView sets up the top bar and a RecyclerView with an
 * empty MoreListAdapter, then initData asks HomeNewViewModel to load the services into that
 * adapter. The view model is created in the constructor and returned from initViewModel, so the
 * adapter and the base class share one instance.
 */
package com.zenritor.community.feature.more;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityMoreBinding;
import com.zenritor.community.feature.home_new.HomeNewViewModel;
import com.zenritor.widget.TopBar;

import java.util.ArrayList;

/**
 * 更多 界面
 */

public class MoreActivity extends BaseActivity<ActivityMoreBinding, HomeNewViewModel> {
    private MoreListAdapter adapter;
    private HomeNewViewModel viewModel;

    public MoreActivity() {
        viewModel = new HomeNewViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_more;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public HomeNewViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindTopBar(binding.topBar);
        TopBar topBar = findViewById(R.id.topBar);
        topBar.applyDefaultStyle();
        initRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        // adapter is only created in initView, so this relies on initView having run first;
        // otherwise null is passed.
        viewModel.getServiceList(adapter);
    }

    private void initRecyclerView() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoreListAdapter(R.layout.list_more, new ArrayList<>(), this, viewModel);
        binding.recycler.setAdapter(adapter);
    }


}
