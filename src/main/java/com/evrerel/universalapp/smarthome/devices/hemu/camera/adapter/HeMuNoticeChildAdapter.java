/*
 * Binds notification entries into list rows. Each row shows the device name, the start time as
 * HH:mm:ss, an icon and label chosen from the event type, and a thumbnail loaded through Glide.
 * onCreateViewHolder inflates the row, and NoticeViewHolder looks up its views once. After that,
 * onBindViewHolder fills those views from items at the given position. Each holder keeps its last
 * Glide target so that a recycled row can cancel the earlier load before starting its own. Tapping
 * a row turns audio on for the play screen and then opens it with the notice's device id and the
 * notice itself.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.common.core.smarthome.ui.widget.BaseDateAdapter;
import app.velvizo.logging.HeMuLoggers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.activity.HeMuCameraPlayActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 通知子adapter
 */
public class HeMuNoticeChildAdapter extends BaseDateAdapter<NoticeInfo> {

    /**
     * Used to inflate rows, to read drawables and strings, and as the context for Glide and for
     * launching the play screen.
     */
    private Context context;

    public HeMuNoticeChildAdapter(Context context) {
        HeMuLoggers.cameraLogger(HeMuNoticeChildAdapter.class.getSimpleName());
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(context)
                .inflate(LayoutRes.hardware_hemu_notice_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final NoticeViewHolder viewHolder = (NoticeViewHolder) holder;

        final NoticeInfo noticeInfo = items.get(position);

        viewHolder.nameText.setText(noticeInfo.getDeviceName());

        // A new formatter is built on each bind, using the device locale. Only hours, minutes and
        // seconds are shown, so two notices on different days at the same clock time read the
        // same.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        viewHolder.startTimeText.setText(sdf.format(noticeInfo.getStartTime()));

        // Codes 0 to 3 each select their own icon and label pair. Any other code, for example 7,
        // falls to the default icon and the other label.
        switch (noticeInfo.getEventType()) {

            case 0:
                viewHolder.typeIcon.setImageDrawable(
                        context.getResources().getDrawable(DrawableRes.hardware_hemu_shape_motion));
                viewHolder.typeText.setText(context.getResources().getString(
                        StringRes.hardware_hemu_notice_type_motion));
                break;
            case 1:
                viewHolder.typeIcon.setImageDrawable(
                        context.getResources().getDrawable(DrawableRes.hardware_hemu_shape_sound));
                viewHolder.typeText.setText(context.getResources().getString(
                        StringRes.hardware_hemu_notice_type_sound));
                break;
            case 2:
                viewHolder.typeIcon.setImageDrawable(
                        context.getResources().getDrawable(DrawableRes.hardware_hemu_shape_doorbell));
                viewHolder.typeText.setText(context.getResources().getString(
                        StringRes.hardware_hemu_notice_type_doorbell));
                break;
            case 3:
                viewHolder.typeIcon.setImageDrawable(
                        context.getResources().getDrawable(DrawableRes.hardware_hemu_shape_pir));
                viewHolder.typeText.setText(context.getResources().getString(
                        StringRes.hardware_hemu_notice_type_pir));
                break;
            default:
                viewHolder.typeIcon.setImageDrawable(
                        context.getResources().getDrawable(DrawableRes.hardware_hemu_shape_default));
                viewHolder.typeText.setText(context.getResources().getString(
                        StringRes.hardware_hemu_notice_type_other));
                break;
        }

        String previewUrl = noticeInfo.getThumbnail();

        // The placeholder and error drawables go to the custom target's callbacks, not to an
        // ImageView. Only the target's callbacks below change the preview.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(DrawableRes.hardware_pic_preview_default)
                .error(DrawableRes.hardware_pic_preview_default);

        // Clearing the holder's previous target first stops a load started for the row's earlier
        // item from finishing later and drawing the wrong thumbnail into this row.
        Glide.with(context).clear(viewHolder.previewTarget);
        viewHolder.previewTarget = Glide.with(context).load(previewUrl).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The preview is made visible and the load text hidden to undo a failed state that
                // a recycled holder may still carry.
                viewHolder.preview.setImageDrawable(resource);
                viewHolder.preview.setVisibility(View.VISIBLE);
                viewHolder.loadText.setVisibility(View.GONE);
            }

            // The preview shows the placeholder when the load is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // The placeholder may be null, as the annotation allows, in which case the image
                // is emptied.
                viewHolder.preview.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // After a failure the load text replaces the preview until a later successful load
                // in this holder flips them back.
                viewHolder.loadText.setVisibility(View.VISIBLE);
                viewHolder.preview.setVisibility(View.GONE);

            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Audio is switched on through a static setter before the launch, so the play
                // screen opens with sound for every notice tapped.
                HeMuCameraPlayActivity.setAudioEnabled(true);
                HeMuCameraPlayActivity.launch(context, noticeInfo.getDeviceId(), noticeInfo);
            }
        });
    }



    public class NoticeViewHolder extends RecyclerView.ViewHolder {

        private TextView typeText;
        private ImageView typeIcon;
        private TextView startTimeText;
        private ImageView preview;
        private TextView nameText;
        private TextView loadText;
        /**
         * Holds the Glide target of the latest load for this holder. onBindViewHolder clears it to
         * cancel the old load and then stores the new one.
         */
        private CustomTarget<Drawable> previewTarget;

        /**
         * Each view is looked up once per holder so that later binds reuse it instead of searching
         * the row again.
         */
        public NoticeViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(IdRes.iv_preview);
            startTimeText = itemView.findViewById(IdRes.tv_start_time);
            typeText = itemView.findViewById(IdRes.tv_type);
            typeIcon = itemView.findViewById(IdRes.iv_type);
            nameText = itemView.findViewById(IdRes.tv_name);
            loadText = itemView.findViewById(IdRes.tv_load);

        }


    }
}
