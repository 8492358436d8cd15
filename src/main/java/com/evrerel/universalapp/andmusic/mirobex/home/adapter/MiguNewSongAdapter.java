/*
 * Shows a list of Migu songs as rows with a cover, name and singer, and highlights the row whose
 * music id matches the playing id. It also lets the user add each song to, or remove it from, a
 * collection kept on the server. setMusicList and setPlayingId replace state and redraw every row,
 * and onBindViewHolder reads both on each bind. A click on the collection icon chooses
 * addCollection or cancelCollect from the song's local flag, and both requests update the icon and
 * flag on the main thread, redraw and post a ConnectEvent2. Row taps go to the
 * SongItemClickListener with their adapter position, if a listener is set.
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

import app.common.core.R;
import app.music.event.ConnectEvent2;
import app.image.glide.GlideImageLoader2;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PlayerStateBean;
import com.rich.czlylibary.bean.MusicInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MiguNewSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    //咪咕音乐 新歌首发
    private Context context;
    /**
     * Music id of the song now playing; null or empty means no row is highlighted.
     */
    private String playingId;
    /**
     * Starts empty so getItemCount returns 0 before setMusicList is called; setMusicList stores
     * the caller's list itself, so it must not be null because getItemCount calls size on it.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    /**
     * Holds the holder most recently created or bound, and onBindViewHolder reassigns it first;
     * the click listeners reach views through the holder parameter instead.
     */
    private SongViewHolder currentHolder;

    /**
     * Optional; row taps are ignored while it is null.
     */
    private SongItemClickListener listener;

    public void setListener(SongItemClickListener listener) {
        this.listener = listener;
    }

    public MiguNewSongAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws all rows so both the old and the new playing row change their icon and text color.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so the caller and this adapter share the same MusicInfo
     * objects, including the setLocal changes made here.
     */
    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    /**
     * The position serves as the item id, so an id follows its slot rather than its song.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once so binding needn't repeat findViewById; container takes row
     * taps and collection takes the collect toggle.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout container;
        private ImageView pic;
        private TextView name;
        private TextView singer;
        private ImageView playerState;
        private ImageView collection;

        public SongViewHolder(View view){
            super(view);
            pic = (ImageView) view.findViewById(R.id.migu_music_pic);
            container = (RelativeLayout) view.findViewById(R.id.rr);
            name = (TextView) view.findViewById(R.id.migu_music_name);
            singer = (TextView) view.findViewById(R.id.migu_music_singer);
            playerState = (ImageView) view.findViewById(R.id.migu_player_state);
            collection =(ImageView) view.findViewById(R.id.migu_collection);
        }
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_migu_new_music,parent,false);
        currentHolder = new SongViewHolder(view);
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        currentHolder = (SongViewHolder) holder;
        final MusicInfo musicInfo = musicList.get(position);
        // asset_migu serves both as the placeholder and as the image shown if loading fails.
        GlideImageLoader2.loadUrlNoAnimate(currentHolder.pic,musicInfo.getPicUrl(), R.drawable.asset_migu, R.drawable.asset_migu);
        currentHolder.name.setText(musicInfo.getMusicName());
        currentHolder.singer.setText(musicInfo.getSingerName());

        // Three cases: an id that is set and equal to this song's id gives the playing icon and
        // highlight color, while a different id or an empty one gives the plain play icon and
        // normal color. Every branch sets both properties because recycled holders would otherwise
        // keep the last row's look.
        if (!StringUtils.isEmpty(playingId)){
            if(musicInfo.getMusicId().equals(this.playingId)) {
                currentHolder.playerState.setImageResource(R.drawable.andmusic_migu_player);
                currentHolder.name.setTextColor(context.getResources().getColor(R.color.migu_player_text_color));
            }
            else {
                currentHolder.playerState.setImageResource(R.drawable.andmusic_migu_play);
                currentHolder.name.setTextColor(context.getResources().getColor(R.color.text_color));

            }
        } else {
            currentHolder.playerState.setImageResource(R.drawable.andmusic_migu_play);
            currentHolder.name.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        // Set on each bind so the icon shows whatever state the inflated or recycled view had.
        currentHolder.collection.setVisibility(View.VISIBLE);
        // isLocal means the song is already collected and shows book_collection; otherwise the add
        // icon andmusic_migu_collection is shown.
        if (musicInfo.isLocal()) {
            currentHolder.collection.setImageResource(R.drawable.book_collection);
        }else {
            currentHolder.collection.setImageResource(R.drawable.andmusic_migu_collection);
        }

        // The flag is read at click time, not bind time, so once a successful request flips it,
        // the next click sends the opposite request.
        currentHolder.collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(musicInfo.isLocal()){
                    cancelCollect(musicInfo,((SongViewHolder) holder).collection);
                }else {
                    addCollection(musicInfo,((SongViewHolder) holder).collection);
                }
            }
        });
        currentHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // position is the value captured at bind time; it stays right because each
                    // list change goes through notifyDataSetChanged, which rebinds every row.
                    listener.onItemClick(v,position);
                }
            }
        });
    }

    /**
     * Sends the id, name, singer and the source tag "MIGU". On success the shared MusicInfo is
     * marked local, so the caller's list sees the change too. All rows are redrawn before the
     * event is posted. On failure the icon and flag stay as they were and the error is shown.
     */
    private void addCollection(final MusicInfo musicInfo, final ImageView imageView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("musicCode", musicInfo.getMusicId());
        map.put("musicName", musicInfo.getMusicName());
        map.put("singer", musicInfo.getSingerName());
        map.put("type", "MIGU");
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/addMusic", map,PlayerStateBean.class).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
                @Override
                public void onSuccess(AndMusicHttpResult<PlayerStateBean> object, String msg) {
                    imageView.setImageResource(R.drawable.book_collection);
                    musicInfo.setLocal(true);
                    SmartHomeUtil.showToast(context.getString(R.string.andmusic_collection_music));
                    notifyDataSetChanged();
                    new ConnectEvent2().post2();
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    SmartHomeUtil.showToast(errMsg);
                }
            });

    }

    /**
     * Sends only the music id to deleteMusic. On success it clears the local flag, restores the
     * add icon, shows a toast, redraws all rows and posts ConnectEvent2; on failure only the
     * server's message is shown.
     */
    private void cancelCollect(final MusicInfo musicInfo, final ImageView imageView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("musicCode", musicInfo.getMusicId());
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/deleteMusic", map,Object.class).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                @Override
                public void onSuccess(AndMusicHttpResult object, String msg) {
                    imageView.setImageResource(R.drawable.andmusic_migu_collection);
                    musicInfo.setLocal(false);
                    SmartHomeUtil.showToast(context.getString(R.string.andmusic_cancel_music));
                    notifyDataSetChanged();
                    new ConnectEvent2().post2();
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    SmartHomeUtil.showToast(errMsg);
                }
            });
    }

    /**
     * Only delegates to the base class; nothing is released here.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * position equals the index in musicList because this adapter has no header row.
     */
    public interface SongItemClickListener{
        void onItemClick(View view, int position);
    }

}
