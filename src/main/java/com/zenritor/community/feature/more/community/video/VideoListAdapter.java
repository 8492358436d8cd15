package com.zenritor.community.feature.more.community.video;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.CameraListRsp;

import java.util.List;

/**
 * The community's shared cameras: snapshot, name, place and online state ("1" online).
 */
public class VideoListAdapter extends BaseQuickAdapter<CameraListRsp.CameraPara, BaseViewHolder> implements LoadMoreModule {

    public VideoListAdapter(@Nullable List<CameraListRsp.CameraPara> data) {
        super(R.layout.list_community_video, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CameraListRsp.CameraPara camera) {
        helper.setText(R.id.tv_video_name, camera.getCameraName());
        helper.setText(R.id.tv_video_loc, camera.getLocation());
        helper.setText(R.id.tv_video_status, "1".equals(camera.getStatus()) ? "在线" : "离线");
        Glide.with(getContext()).load(camera.getScreenshotUrl()).into(helper.<ImageView>getView(R.id.iv_video_priview));
    }
}
