/*
 * Shows SongNew search results as rows with the song name and the first singer's name, each passed
 * through TextHighlighter.highlightRegex with the current keyword. setSongs replaces the array and
 * keyword together and refreshes every row, and positions index the array directly. Row clicks
 * pass the view and position to an optional listener.
 */
package com.evrerel.universalapp.andmusic.mirobex.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.TextHighlighter;
import app.model.SongNew;

public class MiguSearchMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MiguSearchMusicAdapter(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;
    private String keyword;

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView musicCount;
        public TextView songName;

        public MusicViewHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(AppResources.IdRes.layout_container);
            musicCount = (TextView) v.findViewById(AppResources.IdRes.music_count);
            songName = (TextView) v.findViewById(AppResources.IdRes.song_name);
        }
    }

    /**
     * Position maps straight to the array index, with no header offset.
     */
    private void bindSong(final MusicViewHolder holder, final int position) {
        final SongNew item = songs[position];
        if (item != null) {
            TextHighlighter.highlightRegex(item.getName(), keyword, holder.songName);
            // Only the first singer is highlighted and shown; a song with no singers clears the
            // field so a recycled row does not keep an earlier name.
            if (item.getSingers() != null && item.getSingers()!=null &&item.getSingers().length>0) {
                TextHighlighter.highlightRegex(item.getSingers()[0].getName(), keyword, holder.musicCount);
            } else {
                holder.musicCount.setText("");
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener(MiguSearchMusicAdapter.this) != null) {
                        // The position captured at bind time is reported, and the listener is
                        // looked up only when the row is clicked.
                        getItemClickListener(MiguSearchMusicAdapter.this).onItemClick(v, position);
                    }
                }
            });
        }
    }

    public static MiguSearchMusicAdapter.OnMusicClickListener getItemClickListener(MiguSearchMusicAdapter adapter) {
        return adapter.itemClickListener;
    }

    public void setOnItemClickListener(MiguSearchMusicAdapter.OnMusicClickListener listener) {
        this.itemClickListener = listener;
    }

    private MiguSearchMusicAdapter.OnMusicClickListener itemClickListener;
    /**
     * Starts as an empty array so the item count is 0 before setSongs is called.
     */
    private SongNew[] songs = new SongNew[0];

    /**
     * musicItems must not be null, since getItemCount reads its length; the keyword affects only
     * rows bound after the refresh.
     */
    public void setSongs(SongNew[] musicItems, String keyword) {
        this.songs = musicItems;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the array is replaced.
        return position;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MusicViewHolder.
        MiguSearchMusicAdapter.MusicViewHolder viewHolder = (MiguSearchMusicAdapter.MusicViewHolder) holder;
        bindSong(viewHolder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever its view type, is inflated from item_search_music.
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_search_music, parent, false);
        return new MiguSearchMusicAdapter.MusicViewHolder(view);
    }

    public interface OnMusicClickListener {
        void onItemClick(View view, int position);
    }
}
