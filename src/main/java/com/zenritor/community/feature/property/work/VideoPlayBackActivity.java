package com.zenritor.community.feature.property.work;

import android.os.Bundle;
import android.view.View;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.CameraListRsp;
import com.zenritor.community.databinding.ActivityVideoPlaybackBinding;

import app.smarthome.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Recordings of one camera, a day at a time: the timeline shows the recorded spans of the chosen
 * day (today also plays live); a tap on the timeline plays the recording under its centre line.
 * Opened with "cameraParas" (the camera), "alarmDate" (the day to show, default today) and
 * "isFromEpidemic".
 */
public class VideoPlayBackActivity extends BaseActivity<ActivityVideoPlaybackBinding, VideoPlayBackViewModel> {
    private CameraListRsp.CameraPara camera;
    private boolean isFromEpidemic;
    private final Calendar day = Calendar.getInstance();

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        if (bundle != null) {
            camera = (CameraListRsp.CameraPara) bundle.getSerializable("cameraParas");
            isFromEpidemic = bundle.getBoolean("isFromEpidemic", false);
            if (bundle.containsKey("alarmDate")) {
                day.setTimeInMillis(bundle.getLong("alarmDate"));
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        if (camera == null) {
            finish();
            return;
        }
        binding.title.setText(camera.getCameraName());
        binding.tvTimePre.setOnClickListener(v -> showDay(-1));
        binding.tvTimeNext.setOnClickListener(v -> showDay(1));
        binding.timerScale.setOnClickListener(v -> playRecordAtCentre());
    }

    @Override
    public void initData() {
        super.initData();
        if (camera != null) {
            showDay(0);
        }
    }

    /** Moves the shown day by delta days (never past today) and loads its recordings. */
    private void showDay(int delta) {
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.DAY_OF_MONTH, delta);
        if (next.after(TimeUtil.getEndOfDay(Calendar.getInstance()))) {
            return;
        }
        day.setTimeInMillis(next.getTimeInMillis());
        binding.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()));
        viewModel.playRecord(camera, day, binding, isFromEpidemic);
    }

    private void playRecordAtCentre() {
        long time = binding.timerScale.getCurrentTime();
        for (CoverTime cover : binding.timerScale.getCoverTimes()) {
            if (cover.getStart() <= time && time < cover.getEnd()) {
                viewModel.getCameraRecordUrl(camera.getCameraId(), cover.getRecord(),
                        new VideoPlayBackViewModel.Callback<String>() {
                            @Override
                            public void call(String url) {
                                viewModel.playUrl(binding.videoSingle, url);
                            }
                        });
                return;
            }
        }
    }

    @Override
    public VideoPlayBackViewModel initViewModel() {
        return viewModel = new VideoPlayBackViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_video_playback;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }

    @Override
    public void onTopBarLeftClick(View view) {
        binding.videoSingle.removeAllViews();
        super.onTopBarLeftClick(view);
    }
}
