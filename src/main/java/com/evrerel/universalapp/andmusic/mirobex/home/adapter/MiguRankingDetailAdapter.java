/*
 * Shows one Migu chart as a header row with the chart's banner, song count and a play-all button,
 * followed by one numbered row per song. Adapter position 0 is the header and position p maps to
 * musicList index p - 1, which is why getItemCount adds one. Each song row highlights itself when
 * its music id equals playingId and toggles its collection state through addCollection or
 * cancelCollect. Those methods update the icon and the shared MusicInfo flag on the main thread,
 * redraw every row and post a ConnectEvent2. Row and header taps go to optional listeners together
 * with the matching MusicInfo.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.R;
import app.speaker.session.SpeakerSessionManager;
import app.music.event.ConnectEvent2;
import app.image.glide.GlideImageLoader2;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PlayerStateBean;
import com.rich.czlylibary.bean.MusicInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MiguRankingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 排行榜具体信息
    private Activity activity;
    /**
     * Music id of the playing song; null or empty means every row shows its number instead of the
     * playing icon.
     */
    private String playingId;
    /**
     * Replaced by the constructor and setMusicList with the caller's list itself; it must not be
     * null since getItemCount calls size on it.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    /**
     * Chart title matched against fixed names in the header binding to choose a banner image; any
     * other value starts no image load.
     */
    private String rankingName;

    public void setItemClickListener(RankingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setHeaderClickListener(RankingHeaderClickListener headerClickListener){
        this.headerClickListener = headerClickListener;
    }

    /**
     * Both listeners are optional, and taps are ignored while they are null. The fields use raw
     * types, so the MusicInfo argument reaches them as an Object-typed T.
     */
    private RankingItemClickListener itemClickListener;
    private RankingHeaderClickListener headerClickListener;

    public MiguRankingDetailAdapter(Activity activity, List<MusicInfo> musicList,String rankingName) {
        this.activity = activity;
        this.musicList = musicList;
        this.rankingName = rankingName;
    }

    /**
     * Redraws every row so both the previously playing row and the newly playing row update.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
        notifyDataSetChanged();
    }

    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: a list of 10 songs gives 11 items, positions 0 to 10. An
        // empty list still gives 1, so the header always appears.
        return musicList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position 0 returns view type 1. Every other position returns the base class default of 0,
     * which lets onCreateViewHolder tell the header from song rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds the header's cover image, play-all button and title, which onBindViewHolder fills with
     * the banner and the song count.
     */
    public static class RankingHeaderViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {

        private ImageView cover;
        private LinearLayout playAll;
        private TextView title;

        public RankingHeaderViewHolder(View view) {
            super(view);
            LinearLayout albumDetailContent = (LinearLayout) view.findViewById(R.id.album_detail_contentView);
            RelativeLayout layoutBg = (RelativeLayout) view.findViewById(R.id.layout_bg);
            title = (TextView) view.findViewById(R.id.tv_book_from);
            TextView desc = (TextView) view.findViewById(R.id.tv_book_author);
            playAll = (LinearLayout) view.findViewById(R.id.play_all);
            cover = (ImageView) view.findViewById(R.id.layout_iv);
        }
    }

    /**
     * Row for one song, in which index shows its 1-based number unless the row is the playing one,
     * when playingIcon takes its place.
     */
    public static class RankingChapterViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        public LinearLayout chapterLayout;
        public TextView index;
        public ImageView playingIcon;
        public TextView name;
        public TextView singer;
        public ImageView collectionIcon;

        public RankingChapterViewHolder(View view) {
            super(view);
            chapterLayout = (LinearLayout) view.findViewById(R.id.chapter_layout);
            index = (TextView) view.findViewById(R.id.item_chapter_index);
            playingIcon = (ImageView) view.findViewById(R.id.current_player);
            collectionIcon = (ImageView) view.findViewById(R.id.migu_collection);
            name = (TextView) view.findViewById(R.id.item_chapter_name);
            singer = (TextView) view.findViewById(R.id.item_chapter_singer);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 comes only from position 0; every other type gets a song row.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_migu_ranking_detail_head, parent, false);
            return new RankingHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.lv_item_migu_detail, parent, false);
            return new RankingChapterViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class chooses the branch, matching the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof RankingChapterViewHolder) {
            // Steps past the header: position 1 is list index 0 and shows the number 1, and
            // position 5 is index 4 and shows 5.
            final int chapterIndex = position - 1;
            final RankingChapterViewHolder chapterHolder = (RankingChapterViewHolder) holder;
            final MusicInfo musicInfo = musicList.get(chapterIndex);
            chapterHolder.index.setText(chapterIndex + 1 + "");

            // Every branch sets the playing icon, the index visibility and the text color, since a
            // recycled holder would otherwise keep the previous song's state.
            if (!StringUtils.isEmpty(playingId)) {
                if (musicInfo.getMusicId().equals(this.playingId)) {
                    chapterHolder.playingIcon.setVisibility(View.VISIBLE);
                    chapterHolder.index.setVisibility(View.GONE);
                    chapterHolder.name.setTextColor(activity.getResources().getColor(R.color.migu_player_text_color));
                } else {
                    chapterHolder.playingIcon.setVisibility(View.GONE);
                    chapterHolder.index.setVisibility(View.VISIBLE);
                    chapterHolder.name.setTextColor(activity.getResources().getColor(R.color.text_color));
                }
            } else {
                chapterHolder.playingIcon.setVisibility(View.GONE);
                chapterHolder.index.setVisibility(View.VISIBLE);
                chapterHolder.name.setTextColor(activity.getResources().getColor(R.color.text_color));
            }
            chapterHolder.name.setText(musicInfo.getMusicName());
            chapterHolder.singer.setText(musicInfo.getSingerName());
            // isLocal means already collected and shows book_collection; otherwise the add icon is
            // shown.
            if (musicInfo.isLocal()) {
                chapterHolder.collectionIcon.setImageResource(R.drawable.book_collection);
            } else {
                chapterHolder.collectionIcon.setImageResource(R.drawable.andmusic_migu_collection);
            }
            // isLocal is checked at click time, so after a successful request flips it, the next
            // click sends the opposite request.
            chapterHolder.collectionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (musicInfo.isLocal()) {
                        cancelCollect(musicInfo,chapterHolder.collectionIcon);
                    }else {
                        addCollection(musicInfo,chapterHolder.collectionIcon);
                    }
                }
            });
            // The selector background is applied on every bind, before the tap listener is set.
            chapterHolder.chapterLayout.setBackgroundResource(R.drawable.sel_white_layout);
            chapterHolder.chapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The item is read from musicList when tapped, at the index captured when
                        // the row was bound.
                        itemClickListener.onItemClick(view, chapterIndex,musicList.get(chapterIndex));
                    }
                }
            });

        } else {
            RankingHeaderViewHolder headerHolder = (RankingHeaderViewHolder) holder;
            // Each known chart name chooses a banner file name that is appended to the
            // connection's baseUrl; for example, "内地榜" loads baseUrl + "migu_banner_neidi.png". An
            // unknown name starts no load.
            if ("港台榜".equals(rankingName)){
                GlideImageLoader2.loadUrlWithError(headerHolder.cover,SpeakerSessionManager.getInstance().getConnection().baseUrl+"migu_banner_gangtai.png");
            } else if ("内地榜".equals(rankingName)){
                GlideImageLoader2.loadUrlWithError(headerHolder.cover,SpeakerSessionManager.getInstance().getConnection().baseUrl+"migu_banner_neidi.png");
            } else if ("欧美榜".equals(rankingName)){
                GlideImageLoader2.loadUrlWithError(headerHolder.cover,SpeakerSessionManager.getInstance().getConnection().baseUrl+"migu_banner_oumei.png");
            } else if ("日韩榜".equals(rankingName)){
                GlideImageLoader2.loadUrlWithError(headerHolder.cover,SpeakerSessionManager.getInstance().getConnection().baseUrl+"migu_banner_rihan.png");
            } else if ("网络榜".equals(rankingName)){
                GlideImageLoader2.loadUrlWithError(headerHolder.cover,SpeakerSessionManager.getInstance().getConnection().baseUrl+"migu_banner_wangluo.png");
            } else if ("原创榜".equals(rankingName)){
                GlideImageLoader2.loadUrlWithError(headerHolder.cover,SpeakerSessionManager.getInstance().getConnection().baseUrl+"migu_banner_yuanchuang.png");
            } else if ("KTV榜".equals(rankingName)){
                GlideImageLoader2.loadUrlWithError(headerHolder.cover,SpeakerSessionManager.getInstance().getConnection().baseUrl+"migu_banner_ktv.png");
            }
            headerHolder.playAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing for an empty list. The header sits at position 0, so the
                    // listener gets 0 and the first song, musicList.get(0).
                    if (headerClickListener != null && !musicList.isEmpty()) {
                        headerClickListener.onHeaderClick(v, position,musicList.get(position));
                    }
                }
            });
            headerHolder.playAll.setVisibility(View.VISIBLE);
            // Shows the song count with the suffix "首", so 12 songs give "12首".
            headerHolder.title.setText(musicList.size() + "首");
        }
    }
    /**
     * Posts the id, name, singer and type "MIGU" to addMusic. On success, on the main thread, it
     * sets the collected icon, marks the shared MusicInfo local, shows a toast, redraws all rows
     * and posts a ConnectEvent2. On failure nothing changes and no message is shown.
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
                        SmartHomeUtil.showToast(activity.getString(R.string.andmusic_collection_music));
                        notifyDataSetChanged();
                        new ConnectEvent2().post2();
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {

                    }
                });

    }

    /**
     * Posts only the music id to deleteMusic. On success it clears the local flag, restores the
     * add icon, shows a toast, redraws and posts a ConnectEvent2; a failure only shows the
     * server's message.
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
                        SmartHomeUtil.showToast(activity.getString(R.string.andmusic_cancel_music));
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
     * position is the list index, not the adapter position, because binding subtracts the header
     * first.
     */
    public interface RankingItemClickListener<T>{
        void onItemClick(View view, int position, T t);
    }
    /**
     * position is the header's adapter position, which is always 0.
     */
    public interface RankingHeaderClickListener<T>{
        void onHeaderClick(View view, int position, T t);
    }
}
