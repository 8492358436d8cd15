/*
 * Binds each pass record to one list row: the check time, the device name and the pass type text.
 */
package com.zenritor.community.feature.lock.door;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PassRecordRsp;

import java.text.ParseException;
import java.util.List;

/**
 * pass record adapter
 */
public class OpenDoorRecordAdapter extends BaseQuickAdapter<PassRecordRsp.RecordItem, BaseViewHolder> {
    private Context context;

    /**
     * The context is kept on the adapter; the rows are bound in convert.
     */
    public OpenDoorRecordAdapter(int layoutResId, @Nullable List<PassRecordRsp.RecordItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    public void convert(BaseViewHolder helper, PassRecordRsp.RecordItem item) {
        // If parsing fails, the time text is cleared, but the device name and pass type are still
        // filled in.
        try {
            helper.setText(R.id.tv_time, item.getCheckTimeStrSimplify());
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, "");
        }
        helper.setText(R.id.tv_device_name, item.getDeviceName());
        helper.setText(R.id.tv_pass_type, item.getPassTypeStr());


    }
}
