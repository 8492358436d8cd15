/*
 * Lists songs with a 1-based index, artist and name, and highlights the song whose id equals
 * playingSongId. In the highlighted row the index is replaced by a playing icon and the name takes
 * the player text color. Each rebind resets both visual states, so recycled rows drop any earlier
 * highlight. A row tap reports only its adapter position, which the caller maps back to its own
 * list.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.StringUtils;
import app.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class CollectingSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<SongInfo> items = new ArrayList<>();
    /**
     * A null or empty value means no row is highlighted.
     */
    private String playingSongId;
    private OnChapterClickListener listener;

    public CollectingSongsAdapter(Activity activity, List<SongInfo> items) {
        this.activity = activity;
        // The given list becomes the backing list directly and must be non-null, since
        // getItemCount calls size on it.
        this.items = items;
    }

    public void setListener(OnChapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row so the old and new playing rows both update.
     */
    public void setPlayingSongId(String playingSongId) {
        this.playingSongId = playingSongId;
        notifyDataSetChanged();
    }

    public void setItems(List<SongInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChapter((ChapterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View chapterView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.collecting_songs_migu_item, parent, false);
        return new ChapterViewHolder(chapterView);
    }

    private void bindChapter(ChapterViewHolder holder, final int position) {
        SongInfo song = items.get(position);
        // The emptiness check runs first, so nothing is compared when no song is playing.
        // Otherwise getId() must be non-null, since equals is called on it.
        if (!StringUtils.isEmpty(playingSongId) && song.getId().equals(playingSongId)) {
            ChapterViewHolder.getPlayingIcon(holder).setVisibility(View.VISIBLE);
            ChapterViewHolder.getIndexText(holder).setVisibility(View.GONE);
            ChapterViewHolder.getNameText(holder).setTextColor(activity.getResources().getColor(AppResources.ColorRes.migu_player_text_color));
        } else {
            ChapterViewHolder.getPlayingIcon(holder).setVisibility(View.GONE);
            ChapterViewHolder.getIndexText(holder).setVisibility(View.VISIBLE);
            ChapterViewHolder.getNameText(holder).setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
        }
        // The index is 1-based, so position 0 shows "1". It is set even when the index is hidden,
        // so it is correct once the row stops playing.
        ChapterViewHolder.getIndexText(holder).setText(String.valueOf(position + 1));
        ChapterViewHolder.getNameText(holder).setText(song.getName());
        ChapterViewHolder.getSingerText(holder).setText(song.getArtistName());
        // The click captures the bind-time position. Because setItems and setPlayingSongId rebind
        // everything, the reported index matches the current list.
        ChapterViewHolder.getChapterLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChapterClick(position);
                }
            }
        });
    }

    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText, nameText, singerText;
        private ImageView playingIcon;
        private LinearLayout chapterLayout;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            this.chapterLayout = itemView.findViewById(AppResources.IdRes.chapter_layout);
            this.indexText = itemView.findViewById(AppResources.IdRes.item_chapter_index);
            this.playingIcon = itemView.findViewById(AppResources.IdRes.current_player);
            this.nameText = itemView.findViewById(AppResources.IdRes.item_chapter_name);
            this.singerText = itemView.findViewById(AppResources.IdRes.item_chapter_singer);
        }

        /**
         * Static accessors that return the holder's private views for bindChapter.
         */
        public static ImageView getPlayingIcon(ChapterViewHolder holder) {
            return holder.playingIcon;
        }

        public static TextView getIndexText(ChapterViewHolder holder) {
            return holder.indexText;
        }

        public static TextView getNameText(ChapterViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getSingerText(ChapterViewHolder holder) {
            return holder.singerText;
        }

        public static LinearLayout getChapterLayout(ChapterViewHolder holder) {
            return holder.chapterLayout;
        }
    }

    public interface OnChapterClickListener<T> {
        void onChapterClick(int position);
    }
}
