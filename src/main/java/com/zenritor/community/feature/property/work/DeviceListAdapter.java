/*
 * Binds camera entries to list rows, showing each camera's name and an online or offline badge.
 * The row whose adapter position equals the public checkedPosition gets a highlighted background
 * and a hidden bottom line. When that row is bound, its container view is passed to
 * OnGetCheckedViewListener so the caller can get hold of the highlighted view. checkedPosition is
 * read only while binding, so a change takes effect when the affected rows are bound again. The
 * two constructors differ only in taking Boolean or boolean for playback, which neither one
 * stores.
 */
package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.CameraListRsp;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<CameraListRsp.CameraPara, BaseViewHolder>
        implements LoadMoreModule {

    private Context context;
    /**
     * Starts at -1, so no row at a valid position is highlighted until a caller sets it.
     */
    public int checkedPosition = -1;
    private OnGetCheckedViewListener listener;

    public DeviceListAdapter(
            int layoutResId,
            @Nullable List<CameraListRsp.CameraPara> data,
            Context context,
            OnGetCheckedViewListener listener,
            Boolean playback) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, CameraListRsp.CameraPara item) {
        // Holders are marked non-recyclable, so a highlighted background or a hidden divider is
        // not carried over to another item's row.
        helper.setIsRecyclable(false);
        if (helper.getAdapterPosition() == checkedPosition) {
            // The listener is called for every bind of the checked row and must be non-null
            // whenever a row matches checkedPosition.
            listener.GetCheckedView(helper.getView(R.id.cl_item));
            helper.getView(R.id.cl_item).setBackgroundResource(R.drawable.shape_itme_bg_video_select);
            helper.getView(R.id.cl_item).findViewById(R.id.bottom_line).setVisibility(View.GONE);
        } else {
            // Both branches set the background and the divider, so a row that stops being checked
            // is fully reset to the plain style.
            helper.getView(R.id.cl_item).setBackgroundColor(context.getResources().getColor(R.color.white_background));
            helper.getView(R.id.cl_item).findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        }

        ((TextView) helper.getView(R.id.tv_device)).setText((item.getCameraName()));
        // Only the status string "1" counts as online; any other value, including null
        // (TextUtils.equals accepts null), shows the offline badge.
        if (TextUtils.equals(item.getStatus(), "1")) {
            ((ImageView) helper.getView(R.id.iv_device_state)).setBackgroundResource(R.drawable.shape_oval_enable);
            ((TextView) helper.getView(R.id.tv_device_state)).setText("在线");
        } else {
            ((ImageView) helper.getView(R.id.iv_device_state)).setBackgroundResource(R.drawable.shape_oval_disable);
            ((TextView) helper.getView(R.id.tv_device_state)).setText("离线");
        }

    }

    public DeviceListAdapter(
            int layoutResId,
            @Nullable List<CameraListRsp.CameraPara> data,
            Context context,
            OnGetCheckedViewListener listener,
            boolean playback) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }
}
