/*
 * Shows cameras in a selectable list with name, status text, a preview image and a checkbox, and
 * allows at most four to be selected at once. Each bind treats a camera as running only when it is
 * online and its device status is 1: running cameras hide the status text and load a thumbnail
 * through Glide, while the others show an offline or turned-off label and the default preview. The
 * selection state lives only in each CameraItemInfo's selected flag, and the count is rebuilt by
 * scanning dataList whenever a checkbox changes. context is captured in onCreateViewHolder, so
 * binding relies on a holder having been created first.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.main.core.home.ui.widget.BaseDateAdapter;
import app.log2.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/***
 * Description： 云眼摄像机列表
 */
public class HeMuCameraSelectAdapter extends BaseDateAdapter<CameraItemInfo> {

    /**
     * Set from the parent on every onCreateViewHolder and used for strings, toasts and Glide in
     * the bind path.
     */
    private Context context;
    /**
     * Receives the new selected total after a checkbox change; it is null-checked before every
     * call.
     */
    private OnSelectCountListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with a null root, so the item layout's root layout params are not resolved
        // against the RecyclerView parent.
        return new CameraViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_select_camera_item,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CameraViewHolder viewHolder = (CameraViewHolder) holder;
        final CameraItemInfo cameraInfo = dataList.get(position);
        viewHolder.nameText.setText(cameraInfo.getName());
        // Online but with a device status other than 1 means turned off; not online wins over the
        // status value, so an offline camera always shows the offline text.
        if (cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1) {
            viewHolder.statusText.setVisibility(View.GONE);
        } else {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            if (!cameraInfo.isOnline()){
                viewHolder.statusText.setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_camera_home_offline));
            }else {
                viewHolder.statusText.setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_camera_home_turnoff));
            }
        }
        // Thumbnail loading uses the same running test as the status text, so the two always agree
        // for a row.
        loadThumbnail(viewHolder, cameraInfo);
        // 先移除复用的监听，避免 setChecked 回调到上一个条目
        viewHolder.selectCheckBox.setOnCheckedChangeListener(null);
        // Restores the check from the model because holders are reused across positions.
        viewHolder.selectCheckBox.setChecked(cameraInfo.isSelected());
        viewHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is not yet updated here, so on a check this is the count before the
                // tap: with four already selected, tapping a fifth gives 4 and the box is
                // reverted. That revert fires this listener again with isChecked false, which
                // stores false and reports a count of 4.
                int selectCount = getSelectedCount();
                if (isChecked && selectCount == 4) {
                    buttonView.setChecked(false);
                    ToastUtil.showShortToast(context,context.getResources().getString(AppResources.StringRes.hardware_hemu_multi_play_amount_max,4));
                    return;
                }
                // The count is recomputed after the model changes so the listener gets the new
                // total.
                cameraInfo.setSelect(isChecked);
                if (listener != null) {
                    listener.onSelectCountChanged(getSelectedCount());
                }
            }
        });
    }

    /**
     * 根据摄像机是否开机，启动状态，加载预览图
     *
     * @param viewHolder
     * @param cameraInfo
     */
    private void loadThumbnail(CameraViewHolder viewHolder, CameraItemInfo cameraInfo) {
        // The signature is the current time truncated to the minute, so Glide's cache key changes
        // once per minute: binds at 10:05:10 and 10:05:50 share a key, and a bind at 10:06:01 gets
        // a new one.
        if (cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1) {//摄像机在线，加载云端缩略图，格式：2018-01-01 01:01
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            String url = cameraInfo.getThumbnailURL();
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(AppResources.DrawableRes.hardware_pic_preview_default)
                    .error(AppResources.DrawableRes.hardware_pic_preview_default)
                    .centerCrop()
                    .signature(new ObjectKey(format.format(new Date(System.currentTimeMillis()))));
            // A null thumbnail URL is passed as an empty string so Glide always gets a non-null
            // model.
            Glide.with(context).load(url == null ? "" : url).apply(options).into(viewHolder.previewImage);
        } else {//摄像机不在线
            // Turned-off and offline cameras get the default drawable directly, with no Glide
            // request.
            viewHolder.previewImage.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_pic_preview_default));
        }
    }

    /**
     * A full pass over dataList on each call, so the result reflects every item, including ones
     * not on screen.
     */
    private int getSelectedCount() {
        int count = 0;
        for (CameraItemInfo itemInfo : dataList) {
            if (itemInfo.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Looks up the four row views once per inflated item so binds only set values.
     */
    public class CameraViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView previewImage;
        private CheckBox selectCheckBox;
        private TextView statusText;

        private CameraViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(AppResources.IdRes.tv_name);
            previewImage = (ImageView) itemView.findViewById(AppResources.IdRes.iv_preview);
            selectCheckBox = (CheckBox) itemView.findViewById(AppResources.IdRes.cb_select);
            statusText = (TextView) itemView.findViewById(AppResources.IdRes.tv_status);
        }
    }

    /**
     * Implemented by the screen that needs the running selected count, for example to enable a
     * play action.
     */
    public interface OnSelectCountListener {
        void onSelectCountChanged(int count);
    }
}
