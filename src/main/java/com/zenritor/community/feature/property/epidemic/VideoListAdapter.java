/*
 * Quick adapter that shows isolation devices in the given layout, where tapping a row's play icon
 * asks AlarmHandleViewModel to play that row's video.
 */
package com.zenritor.community.feature.property.epidemic;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<IsolationDeviceRsp, BaseViewHolder> {
    private AlarmHandleViewModel viewModel;
    private Context context;

    public VideoListAdapter(int layoutResId, @Nullable List<IsolationDeviceRsp> data, AlarmHandleViewModel viewModel) {
        super(layoutResId, data);
        this.viewModel = viewModel;
    }

    @Override
    public void convert(BaseViewHolder helper, IsolationDeviceRsp rsq) {
        // The position is read when the tap happens, not at bind time, so it reflects where the
        // row sits now.
        helper.getView(R.id.iv_play)
                .setOnClickListener(view -> viewModel.videoPlay(helper.getAdapterPosition()));
    }

}
