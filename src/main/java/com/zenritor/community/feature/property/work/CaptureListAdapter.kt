/*
 * Binds each captured media item to a list row: Glide loads the local file at the item's path into
 * the thumbnail, the media type decides whether the play icon shows, and the device name and
 * formatted creation time fill the two text views. LoadMoreModule lets a host page more items into
 * the same adapter.
 */
package com.zenritor.community.feature.property.work

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.threading.CaptureTimes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenritor.community.R
import com.zenritor.community.bean.remote.rsp.MediaInfoEntity
import java.io.File

class CaptureListAdapter(layoutResId: Int, data: MutableList<MediaInfoEntity>?) :
    BaseQuickAdapter<MediaInfoEntity, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, info: MediaInfoEntity) {
        // fitCenter with override makes Glide decode to a 400x300 target rather than the view's
        // measured size, which keeps the memory per thumbnail bounded.
        val requestOptions = RequestOptions().fitCenter().override(400, 300)
        // The path is wrapped as a file Uri, so a missing or unreadable file falls through to the
        // error drawable set below.
        val imgPath = Uri.fromFile(File(info.path))
        val type = info.type
        // type 1 shows a still image, type 2 a video with the play icon
        when (type) {
            1 -> {
                Glide.with(context).load(imgPath).error(R.drawable.shape_bg_item_video_thumbnail)
                    .placeholder(R.drawable.shape_bg_item_video_thumbnail)
                    .fallback(R.drawable.shape_bg_item_video_thumbnail)
                    .apply(requestOptions).into(helper.getView<ImageView>(R.id.iv_thumb))
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so still images
                // and videos line up the same way.
                helper.getView<ImageView>(R.id.iv_play).visibility = View.INVISIBLE

            }
            2 -> {
                Glide.with(context).load(imgPath).error(R.drawable.shape_bg_item_video_thumbnail)
                    .placeholder(R.drawable.shape_bg_item_video_thumbnail)
                    .fallback(R.drawable.shape_bg_item_video_thumbnail)
                    .apply(requestOptions)
                    .into(helper.getView<ImageView>(R.id.iv_thumb))
                // Recycled holders may have hidden the icon for a still image, so each binding
                // sets visibility explicitly.
                helper.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
            }
        }
        helper.getView<TextView>(R.id.tv_device_name).text = info.device
        helper.getView<TextView>(R.id.tv_time)
            .text = CaptureTimes.formatTime(info.createTime)
    }

}
