/*
 * Shows a list of media entries as date header rows and as image or video tiles, with an optional
 * select mode for marking entries for deletion. getItemViewType picks a header for entries of type
 * 2 and a tile for all others, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Images and stored video thumbnails load through Glide, while a video
 * without a thumbnail path gets one from MediaStore on a background thread. Shared state lives on
 * the entries themselves: isDelete holds each check mark, bitmapCache the fetched thumbnail and
 * duration the seconds shown, so binding and tap handlers both read and write them.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.ThreadHelper;
import app.smarthome.util.TimeUtils;
import app.speaker.AppResources;
import app.net.api.DeviceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.ImageShowActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.NativeVideoActivitySD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and compared in onCreateViewHolder; 0 selects the date header
     * layout and 1 the media tile layout.
     */
    public int viewTypeHead = 0;
    public int viewTypeItem = 1;
    private Context context;
    /**
     * Passed unchanged to the image viewer and the video player, and checked with DeviceManager
     * when a video tile is tapped.
     */
    private String albumCode;

    /**
     * Replaced by the constructor and by setMediaList; its order is the adapter order, and this
     * same reference is cast and handed to the viewer activities on a tap.
     */
    private List<MediaBean> mediaList = new ArrayList<>();
    /**
     * Read at bind time for check box visibility and at tap time for tap behaviour; setSelectMode
     * sends no change notification, so callers refresh the adapter to show or hide the check
     * boxes.
     */
    private boolean selectMode = false;

    /**
     * Opens the file with a MediaPlayer only to read its length in milliseconds, and returns 0
     * when setDataSource or prepare throws an IOException. The finally block releases the player
     * on every path, including the successful return. It runs synchronously on the calling thread,
     * which during binding is the main thread.
     */
    private int getVideoDuration(String data) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(data);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return 0;
    }

    public void setSelectListener(SelectionListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Optional; when it is null the check box handler still records isDelete but skips counting.
     */
    private SelectionListener selectListener;

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    /**
     * The list must be an ArrayList, since the tap handler casts it to one when launching a
     * viewer; the same holds for setMediaList.
     */
    public AlbumAdapter(Context context, List<MediaBean> mediaList, String albumCode) {
        this.context = context;
        this.mediaList = mediaList;
        this.albumCode = albumCode;
    }

    public void setMediaList(List<MediaBean> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry of type 2 becomes a date header; every other type, including 0 for images and 1
        // for videos, gets a media tile.
        return mediaList.get(position).type == 2 ? viewTypeHead : viewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final MediaBean media = mediaList.get(position);
        // Header rows only show the entry's extra text; all tile logic is in the other branch.
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).dateText.setText(media.extra);
        } else if (holder instanceof MediaViewHolder) {
            final MediaViewHolder mediaHolder = (MediaViewHolder) holder;

            // Detach the listener of the previously bound item before restoring the check state
            mediaHolder.checkBox.setOnCheckedChangeListener(null);
            if (selectMode) {
                mediaHolder.checkBox.setVisibility(View.VISIBLE);
                // Restores the saved mark from isDelete; with the listener removed just above,
                // this neither writes back nor reports a count.
                mediaHolder.checkBox.setChecked(media.isDelete);
            } else {
                // Outside select mode the box is hidden but keeps its checked state; the next bind
                // in select mode overwrites it from isDelete.
                mediaHolder.checkBox.setVisibility(View.GONE);
            }

            if (media.type == 0) {
                Glide.with(context).load("file://" + media.path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(mediaHolder.thumbView);
                mediaHolder.durationText.setVisibility(View.GONE);
            } else if (media.type == 1) {
                // A video without a stored thumbnail path uses the bitmap cached on the entry, or
                // starts a MediaStore lookup by videoId when nothing is cached yet.
                if (TextUtils.isEmpty(media.thumbPath)) {
                    if (media.bitmapCache != null) {
                        mediaHolder.thumbView.setImageBitmap(media.bitmapCache);
                    } else {
                        // Clears whatever image a recycled holder still shows from its previous
                        // entry while the thumbnail is fetched.
                        mediaHolder.thumbView.setImageBitmap(null);
                        ThreadHelper.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), media.videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                                // The result is cached on the entry even when null, and a null
                                // cache fails the check above, so a later bind runs the lookup
                                // again.
                                media.bitmapCache = bitmap;
                                if (bitmap != null) {
                                    ThreadHelper.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The holder may have been recycled for another entry
                                            // while the lookup ran, so the bitmap is set only when
                                            // the holder's current position still maps to this
                                            // same entry object; otherwise it stays only in
                                            // bitmapCache.
                                            int pos = mediaHolder.getAdapterPosition();
                                            if (pos != RecyclerView.NO_POSITION && pos < mediaList.size()
                                                    && mediaList.get(pos) == media) {
                                                mediaHolder.thumbView.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    Glide.with(context).load("file://" + media.thumbPath)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mediaHolder.thumbView);
                }
                mediaHolder.durationText.setVisibility(View.VISIBLE);
                // Read the duration (in seconds) from the file when it is unset or out of range
                if (media.duration == 0 || media.duration > 300) {
                    // getVideoDuration returns milliseconds, so 125400 becomes 125 seconds. The
                    // value is stored on the entry so later binds skip the read, while a failed
                    // read stores 0 and a video longer than 300 seconds stays out of range, so
                    // both are read again on every bind.
                    media.duration = getVideoDuration(media.path) / 1000;
                }
                mediaHolder.durationText.setText(TimeUtils.formatDuration(media.duration));
            }

            // Replaced on every bind so that it captures the current entry and holder.
            mediaHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode a tap only toggles the box, which fires the check box
                    // listener below and so updates isDelete and the count.
                    if (AlbumAdapter.this.selectMode) {
                        mediaHolder.checkBox.setChecked(!mediaHolder.checkBox.isChecked());
                        return;
                    }

                    if (media.type == 0) {
                        ImageShowActivity.launch(AlbumAdapter.this.context,
                                (ArrayList<MediaBean>) AlbumAdapter.this.mediaList,
                                media.id, AlbumAdapter.this.albumCode);
                    } else if (media.type == 1) {
                        // Videos open the local video player, whether or not the album code is a
                        // camera's.
                        if (DeviceManager.getInstance().hasCamera(albumCode)) {
                            NativeVideoActivitySD.launch(AlbumAdapter.this.context,
                                    (ArrayList<MediaBean>) AlbumAdapter.this.mediaList,
                                    media.id, AlbumAdapter.this.albumCode);
                        } else {
                            NativeVideoActivitySD.launch(AlbumAdapter.this.context,
                                    (ArrayList<MediaBean>) AlbumAdapter.this.mediaList,
                                    media.id, AlbumAdapter.this.albumCode);
                        }


                    }
                }
            });

            mediaHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The mark is stored on the entry rather than the holder, so it survives
                    // recycling. The count is then recomputed by scanning the whole list,
                    // including entries off screen; three marked entries give
                    // onSelectionChanged(3).
                    media.isDelete = isChecked;
                    if (AlbumAdapter.this.selectListener != null) {
                        int selectionCount = 0;
                        for (MediaBean mediaBean:AlbumAdapter.this.mediaList) {
                            if (mediaBean.isDelete) {
                                selectionCount += 1;
                            }
                        }

                        AlbumAdapter.this.selectListener.onSelectionChanged(selectionCount);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so any value other than viewTypeHead gets the tile
        // layout.
        if (viewType == viewTypeHead) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.LayoutRes.hekanhu_item_album_head, parent, false);
            return new DateViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.LayoutRes.hekanhu_item_album, parent, false);
            return new MediaViewHolder(v);
        }
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(AppResources.IdRes.tv_date);
        }
    }

    /**
     * Tile row whose check box and duration label are shown or hidden on each bind.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        private TextView durationText;
        private ImageView thumbView;
        private CheckBox checkBox;


        public MediaViewHolder(@NonNull View v) {
            super(v);
            durationText = v.findViewById(AppResources.IdRes.tv_video_time);
            thumbView = v.findViewById(AppResources.IdRes.iv_pic);
            checkBox = v.findViewById(AppResources.IdRes.isDeleteCheck);
        }
    }

}
