package com.zenritor.community.feature.more.community.video;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityComVideoBinding;

import java.util.ArrayList;

/**
 * The community's video page: the cameras shared with the residents, loaded once by the view
 * model (a loading bar while it runs, the empty text when there are none).
 */
public class VideoActivity extends BaseActivity<ActivityComVideoBinding, VideoViewModel> {
    private VideoListAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.topBar.setTitle(getString(R.string.community_video_title));
        binding.ivDeviceEmpty.setText(R.string.community_video_empty);
        adapter = new VideoListAdapter(new ArrayList<>());
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.load(adapter, binding.pbLoading, binding.ivDeviceEmpty);
    }

    @Override
    public VideoViewModel initViewModel() {
        return viewModel = new VideoViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_com_video;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }
}
