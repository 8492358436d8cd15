/*
 * Lists SingerInfo entries as song-list rows, each with a cover, a title line and a count line,
 * and opens SelfBuiltSongListMiguDetailActivity for the tapped entry. The list is held by
 * reference and swapped as a whole through setSongs, after which every row is rebound.
 */
package app.devicesettings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.image.glide.GlideImageLoader2;
import app.model.SingerInfo;

import com.evrerel.universalapp.andmusic.mirobex.home.SelfBuiltSongListMiguDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private List<SingerInfo> songs = new ArrayList<SingerInfo>();

    public SongListAdapter(Activity activity, List<SingerInfo> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    public void setSongs(List<SingerInfo> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids move with entries when the list changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSong((SongListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.self_built_song_list_item, parent, false);
        return new SongListViewHolder(itemView);
    }


    /**
     * A null entry gets no binding at all: no cover, no text and no new click listener.
     */
    private void bindSong(SongListViewHolder holder, int position) {
        final SingerInfo song = songs.get(position);
        if (song != null) {
            // Falls back to the asset_migu drawable as a rounded thumbnail when there is no
            // profile or no image URL; URL loads use the same drawable as placeholder and error
            // image.
            if(song.getProfile() !=null && song.getProfile().getImageUrl()!=null) {
                GlideImageLoader2.loadUrlNoAnimate(holder.cover, song.getProfile().getImageUrl(), R.drawable.asset_migu, R.drawable.asset_migu);
            }else {
                GlideImageLoader2.loadResourceRoundedThumbnail(holder.cover, R.drawable.asset_migu);
            }
            // The title line shows getPicUrl() and the second line getBirthday() followed by 首;
            // for example, a value of 12 reads 12首.
            holder.nameText.setText(song.getPicUrl());
            holder.descText.setText(song.getBirthday()+"首");

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the profile image URL when present and null otherwise, matching the
                    // cover choice above.
                    if(song.getProfile() != null &&song.getProfile().getImageUrl() != null) {
                        SelfBuiltSongListMiguDetailActivity.start(activity,song.getName(), song.getProfile().getImageUrl(),song.getBirthday(),song
                                .getPicUrl());
                    }else {
                        SelfBuiltSongListMiguDetailActivity.start(activity,song.getName(), null,song.getBirthday(),song
                                .getPicUrl());
                    }
                }
            });
        }
    }

    public static class SongListViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView nameText;
        public TextView descText;
        public RelativeLayout layout;

        public SongListViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_icon);
            nameText = itemView.findViewById(R.id.book_name);
            descText = itemView.findViewById(R.id.book_desc);
            layout = itemView.findViewById(R.id.book_layout);
        }
    }
}
