/*
 * Shows the users a device is shared with as a list under an optional header. Each row shows an
 * avatar and a name, and has a cancel button that passes the row's position and ShareDeviceInfo to
 * an OnCancelShareListener. The header shows how many entries the item list holds. Every item
 * reports the same view type, so there is only one row layout.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.module.base.smarthome.ui.adapter.BaseHeaderFooterAdapter;
import com.evrerel.universalapp.base.view.NorHeadView;
import com.v2.clhttpclient.api.model.ShareDeviceInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class HeMuShareUserListAdapter extends BaseHeaderFooterAdapter<ShareDeviceInfo> {
    private Context context;
    private OnCancelShareListener listener;

    public HeMuShareUserListAdapter(Context context, boolean isHasHeader, boolean isHasFooter, @NonNull OnCancelShareListener listener) {
        super(isHasHeader, isHasFooter);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShareViewHolder holder = (ShareViewHolder) viewHolder;
        // A null entry returns before any view is set, so a recycled holder keeps the avatar, name
        // and click handler from its last binding.
        final ShareDeviceInfo info = items.get(position);
        if (info == null) {
            return;
        }

        holder.avatar.showImage(info.getShareurl());
        // The nickname is shown when it is present. TextUtils.isEmpty treats null and "" alike, so
        // either one falls back to the user's email.
        if (!TextUtils.isEmpty(info.getNickname())) {
            holder.nameView.setText(info.getNickname());
        } else {
            holder.nameView.setText(info.getUseremail());
        }

        // The position is captured when the row is bound, so the listener gets the bind-time
        // position together with the info object.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelShare(position, info);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // With no items the title is made INVISIBLE rather than GONE, so the header keeps its
        // height.
        holder.titleView.setVisibility(items.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The item count is the format argument, so three shared users are passed as 3 into
        // hardware_hemu_share_to_user.
        holder.titleView.setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_share_to_user, items.size()));
    }

    @Override
    public int getItemType(ShareDeviceInfo item) {
        // Every item returns 2, so onCreateItemViewHolder ignores viewType and always inflates the
        // share row.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_share_list_item_view, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_share_list_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * This returns the adapter's own list reference, so a caller that changes it changes what the
     * adapter binds.
     */
    public List<ShareDeviceInfo> getData() {
        return items;
    }

    public interface OnCancelShareListener {
        void onCancelShare(int position, ShareDeviceInfo cameraDeviceInfo);
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        private NorHeadView avatar;
        private TextView nameView;
        private Button cancelButton;

        public ShareViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(AppResources.IdRes.iv_preview);
            nameView = itemView.findViewById(AppResources.IdRes.tv_name);
            cancelButton = itemView.findViewById(AppResources.IdRes.bt_cancel_share);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.IdRes.tv_head);
        }
    }
}
