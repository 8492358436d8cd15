/*
 * Binds a list of songs into rows from the item_migu_new_music layout, each showing cover, name,
 * singer and a play-state icon. The constructor stores the caller's list by reference, so
 * getItemCount and onBindViewHolder read that same list, and changes to it show once the adapter
 * is notified. The playing check compares each song id with MirobexDeviceManager.lastSn at bind
 * time, so the highlight changes only when rows are rebound. Row clicks go to the listener set
 * through setClickListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.StringUtils;
import app.image.glide.GlideImageLoader2;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists songs and marks the one whose id equals MirobexDeviceManager.lastSn as playing. Row clicks
 * are reported by position.
 */
public class HomeMiguItemNewSongAdapter extends RecyclerView.Adapter<HomeMiguItemNewSongAdapter.SongViewHolder> {

    private List<MusicInfo> songList = new ArrayList<>();
    private Activity activity;
    public HomeMiguItemNewSongAdapter(Activity context, List<MusicInfo> list) {
        this.activity = context;
        songList = list;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, final int position) {

        MusicInfo info = songList.get(position);
        // With an empty picture URL no load starts, and the view shows the placeholder cover.
        if (!StringUtils.isEmpty(info.getPicUrl())) {
            GlideImageLoader2.loadUrlNoAnimate(holder.cover, info.getPicUrl(),
                    AppResources.DrawableRes.asset_migu, AppResources.DrawableRes.asset_migu);
        } else {
            holder.cover.setImageResource(AppResources.DrawableRes.asset_migu);
        }
        holder.nameText.setText(info.getMusicName());
        holder.singerText.setText(info.getSingerName());

        // Every branch sets both the icon and the name color, so a recycled row that last showed
        // the playing song returns to the normal look.
        if (!StringUtils.isEmpty(MirobexDeviceManager.lastSn)) {//正在播放
            if (info.getMusicId().equals(MirobexDeviceManager.lastSn)) {//记录列表里的是正在播放的歌曲
                holder.playState.setImageResource(AppResources.DrawableRes.andmusic_migu_player);
                holder.nameText.setTextColor(activity.getResources().getColor(AppResources.ColorRes.migu_player_text_color));
            } else {
                holder.playState.setImageResource(AppResources.DrawableRes.andmusic_migu_play);
                holder.nameText.setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
            }
        } else {
            holder.playState.setImageResource(AppResources.DrawableRes.andmusic_migu_play);
            holder.nameText.setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
        }

        // The listener captures the position from this bind, so a click reports that index; with
        // no listener set the click is ignored.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

    }

    public void setClickListener(OnItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    private OnItemClickListener2 clickListener;

    public interface OnItemClickListener2<T> {
        void onItemClick(View view, int position);
    }


    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the Activity's inflater and attachToRoot false, leaving RecyclerView to
        // add the row to its parent.
        SongViewHolder holder = new SongViewHolder(LayoutInflater.from(activity)
                .inflate(AppResources.LayoutRes.item_migu_new_music, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the index rather than the song.
        return position;
    }

    /**
     * Finds its five views once in the constructor, leaving onBindViewHolder only to fill them.
     */
    public static class SongViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {

        private RelativeLayout root;
        private ImageView cover;
        private TextView nameText;
        private TextView singerText;
        private ImageView playState;

        public SongViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(AppResources.IdRes.rr);
            cover = itemView.findViewById(AppResources.IdRes.migu_music_pic);
            nameText = itemView.findViewById(AppResources.IdRes.migu_music_name);
            singerText = itemView.findViewById(AppResources.IdRes.migu_music_singer);
            playState = itemView.findViewById(AppResources.IdRes.migu_player_state);
        }
    }


}
