/*
 * Binds each DeviceRsp to a row that shows its 1-based position and a shortened device name.
 * Implementing DraggableModule gives the adapter the draggable module that the activity enables.
 */
package com.zenritor.community.feature.lock.order;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;

import java.util.List;

public class LockOrderAdapter extends BaseQuickAdapter<DeviceRsp, BaseViewHolder> implements DraggableModule {

    public LockOrderAdapter(List<DeviceRsp> lockList) {
        super(R.layout.item_lock_order, lockList);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceRsp item) {
        // The number comes from the layout position, so rows must be rebound after any reorder.
        helper.setText(R.id.tv_tag, String.valueOf(helper.getLayoutPosition() + 1));
        String title = item.getDeviceName();
        // A null or empty name shows blank. A name longer than 10 characters keeps its first 10
        // characters plus an ellipsis, so a 12-character name shows as 10 characters followed by
        // "…".
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else if (title.length() > 10) {
            title = title.substring(0, 10) + "…";
        }
        helper.setText(R.id.title, title);
    }
}
