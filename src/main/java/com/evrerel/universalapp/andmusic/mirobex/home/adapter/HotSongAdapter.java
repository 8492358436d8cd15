/*
 * Lists hot songs, one row each, showing the song name and the singer. setSongs swaps in a new
 * list and rebinds every row. A tap anywhere on a row's layout passes the bound position, with an
 * empty string as the data, to the listener set through setClickListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.base.R;

import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicPlayerBean;

import java.util.List;

public class HotSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MusicPlayerBean.ListBean> songs;
    /**
     * Set on every create and every bind, so it points to whichever holder was last created or
     * bound, not to any fixed row.
     */
    private SongViewHolder lastHolder;
    private OnItemClickListener2 clickListener;

    public HotSongAdapter(Context context, List<MusicPlayerBean.ListBean> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void setClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the list reference and then calls notifyDataSetChanged, so every visible row is
     * bound again from the new list. Passing null makes the next getItemCount throw.
     */
    public void setSongs(List<MusicPlayerBean.ListBean> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_song_item_round, parent, false);
        lastHolder = new SongViewHolder(view);
        return lastHolder;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder creates only SongViewHolder instances.
        lastHolder = (SongViewHolder) holder;
        MusicPlayerBean.ListBean music = songs.get(position);
        lastHolder.nameView.setText(music.getMusicName());
        // The singer string is shown exactly as the bean returns it.
        String singerInfo = music.getSinger();
        lastHolder.singerView.setText(singerInfo);

        lastHolder.songLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is the one captured at bind time, and the data argument is
                    // always an empty string.
                    clickListener.onItemClick(v, position, "");
                }
            }
        });
    }

    /**
     * Only calls the superclass, so detaching a row has no extra effect.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the name view, the singer view and the row layout that receives taps.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, singerView;
        public RelativeLayout songLayout;

        public SongViewHolder(View view) {
            super(view);
            ImageView coverView = (ImageView) view.findViewById(R.id.item_song_icon);
            songLayout = (RelativeLayout) view.findViewById(R.id.song_layout);
            nameView = (TextView) view.findViewById(R.id.item_song_name);
            singerView = (TextView) view.findViewById(R.id.item_song_singer_info);
        }
    }

    public interface OnItemClickListener2<T> {
        void onItemClick(View v, int position, T data);
    }
}
