package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.CameraListRsp;
import com.zenritor.community.databinding.ActivityVideoPreviewBinding;

import java.util.List;

/**
 * The property staff's camera screen: a player on top, and below it three tabs, the cameras (a
 * tap plays one), the captures and the alarms. The cameras the device tab loads are shared with
 * the other tabs through cameraDevices.
 */
public class VideoPreviewActivity extends BaseActivity<ActivityVideoPreviewBinding, VideoPreviewViewModel> {

    /** The community's cameras, as the device tab last loaded them. */
    public final MutableLiveData<List<CameraListRsp.CameraPara>> cameraDevices = new MutableLiveData<>();
    /** Set to a capture's path when one is saved, so the capture tab reloads. */
    public final MutableLiveData<String> captureLiveData = new MutableLiveData<>();

    private CameraListRsp.CameraPara playing;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VideoPreviewActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.setLifecycleOwner(this);
        final Fragment[] tabs = {new VideoDeviceFragment(), new VideoCapterFragment(), new VideoAlarmFragment()};
        final String[] titles = getResources().getStringArray(R.array.video_preview_tabs);
        binding.mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        binding.mViewPager.setOffscreenPageLimit(tabs.length);
        binding.tabLayout.setupWithViewPager(binding.mViewPager);
        binding.btnVideoFullscreen.setOnClickListener(v -> viewModel.toFullOrHalfScreenMode());
        binding.btnVideoReplay.setOnClickListener(v -> {
            if (playing != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraParas", playing);
                startActivity(new Intent(this, VideoPlayBackActivity.class).putExtras(bundle));
            }
        });
    }

    /** Plays the camera the device tab picked; true when it plays here. */
    public boolean selectVideoCameraAndPlay(CameraListRsp.CameraPara camera, boolean isHKCamera) {
        if (camera == null) {
            return false;
        }
        playing = camera;
        if (isHKCamera) {
            viewModel.playUrl(binding.videoSingle, camera.getLiveUrl());
        } else {
            viewModel.playOnline(camera, binding.videoSingle);
        }
        return true;
    }

    @Override
    public VideoPreviewViewModel initViewModel() {
        return viewModel = new VideoPreviewViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_video_preview;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }
}
