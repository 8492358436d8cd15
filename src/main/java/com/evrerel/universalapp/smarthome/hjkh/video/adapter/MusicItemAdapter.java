/*
 * Lists music entries, highlights each entry whose seq equals the selected seq with a green name
 * and both side symbols, and reports a tapped entry to a listener. Neither setMusicList nor
 * setSelectedSeq notifies the adapter, so callers set both and then refresh it. A tap does not
 * move the highlight; it only passes the entry to the listener.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicEntity;

import java.util.ArrayList;
import java.util.List;

public class MusicItemAdapter extends RecyclerView.Adapter<MusicItemAdapter.MusicViewHolder> {

    private List<ComfortMusicEntity> musicList = new ArrayList<>();

    /**
     * Compared with each entry's getSeq during binding; it starts at 0, so an entry with seq 0 is
     * highlighted until another value is set.
     */
    private int selectedSeq;

    /**
     * Must be set before a row is tapped, because the row click calls it directly.
     */
    private MusicClickListener listener;

    public interface MusicClickListener {
        public void onMusicClick(ComfortMusicEntity musicEntity);
    }

    public void setSelectedSeq(int seq) {
        this.selectedSeq = seq;
    }

    public void setListener(MusicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        final ComfortMusicEntity music = musicList.get(position);
        holder.getNameText().setText(music.getName());
        // Both branches set the colour and both symbols, so a recycled row never keeps the
        // highlight of the entry it showed before; several entries are highlighted together when
        // they share the selected seq.
        if (music.getSeq() == selectedSeq) {
            holder.getRightSymbol().setVisibility(View.VISIBLE);
            holder.getLeftSymbol().setVisibility(View.VISIBLE);
            holder.getNameText().setTextColor(holder.getNameText().getResources().getColor(AppResources.ColorRes.hekanhu_color_green_2));
        } else {
            holder.getNameText().setTextColor(holder.getNameText().getResources().getColor(AppResources.ColorRes.hekanhu_black33));
            holder.getRightSymbol().setVisibility(View.GONE);
            holder.getLeftSymbol().setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMusicClick(music);
            }
        });
    }

    /**
     * Keeps the given list object itself, and nothing is redrawn until the caller notifies the
     * adapter.
     */
    public void setMusicList(List<ComfortMusicEntity> list) {
        musicList = list;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.hekanhu_item_music, parent, false);
        return new MusicViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView leftSymbol;
        private ImageView rightSymbol;

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getRightSymbol() {
            return rightSymbol;
        }

        public ImageView getLeftSymbol() {
            return leftSymbol;
        }

        public MusicViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(AppResources.IdRes.tv_music_name);
            leftSymbol = (ImageView) itemView.findViewById(AppResources.IdRes.iv_left_symbol);
            rightSymbol = (ImageView) itemView.findViewById(AppResources.IdRes.iv_right_symbol);
        }
    }
}
