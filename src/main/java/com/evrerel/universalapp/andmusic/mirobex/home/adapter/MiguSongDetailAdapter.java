/*
 * Binds a playlist detail screen as a RecyclerView whose row 0 is a header and whose later rows
 * each show one song from musicList, so row p shows song p-1. The caller supplies the list, cover,
 * title and artist up front. It then calls setMusicList when the intro and songs arrive, and
 * setCurrentMusicId when playback moves; each of these rebinds every row. Song rows pass taps to
 * ItemClickListener and toggle a collection flag with a POST to the collection service. The
 * header's play-all area passes taps to PlayAllListener. Collection requests run asynchronously,
 * and on success they update the MusicInfo in place, rebind the list and post a ConnectEvent2.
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

import app.speaker.AppResources;
import app.music.event.ConnectEvent2;
import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PlayerStateBean;
import com.evrerel.universalapp.andmusic.mirobex.weight.ExpandableTextView;
import com.rich.czlylibary.bean.MusicInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 歌单详情适配器
 * @see BaseRecyclerAdapter
 */

public class MiguSongDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ItemClickListener itemClickListener;
    private PlayAllListener playAllListener;
    /**
     * Songs shown below the header. It must not be null, because getItemCount calls size() on it,
     * and the constructor replaces this initial empty list.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    /**
     * Id of the song now playing. The song row whose MusicInfo id equals it shows the playing icon
     * instead of its number.
     */
    private String currentMusicId;
    private String coverUrl;
    private String title;
    /**
     * Playlist intro, set only through setMusicList. While it is empty, the header leaves the
     * intro view's text as it was.
     */
    private String intro;
    private String artist;

    /**
     * Stores the caller's list reference as is, so changes the caller makes to that list appear on
     * the next rebind.
     */
    public MiguSongDetailAdapter(Activity activity, List<MusicInfo> musicList, String coverUrl, String title, String artist) {
        this.activity = activity;
        this.musicList = musicList;
        this.coverUrl = coverUrl;
        this.title = title;
        this.artist = artist;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnPlayAllListener(PlayAllListener playAllListener) {
        this.playAllListener = playAllListener;
    }

    /**
     * Rebinds all rows, because both the row that was playing and the row now playing must be
     * redrawn.
     */
    public void setCurrentMusicId(String currentMusicId) {
        this.currentMusicId = currentMusicId;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and intro together and rebinds everything, so the header's song count and
     * play-all visibility follow the new list.
     */
    public void setMusicList(List<MusicInfo> musicList, String intro) {
        this.musicList = musicList;
        this.intro = intro;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header: 3 songs give 4 rows, with the header at 0 and the songs at
        // 1 to 3.
        return musicList.size()+1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets view type 1, the header. Every other row falls through to the base
        // type 0, which onCreateViewHolder turns into a SongHolder.
        if (position == 0)
            return 1;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type chooses the branch, and SongHolders only exist for positions 1 and up.
        if (holder instanceof SongHolder) {
            // Shifts past the header: position 1 maps to musicList index 0 and displays the number
            // 1.
            final int index = position - 1;
            final SongHolder songHolder = (SongHolder) holder;
            final MusicInfo musicInfo = musicList.get(index);
            songHolder.indexText.setText("" + (index + 1));
            // Marks the row as playing only when an id is set and matches it. Both branches set
            // the icon, the number and the text color, so a recycled holder cannot keep the other
            // row's state.
            if (!StringUtils.isEmpty(currentMusicId) && musicInfo.getMusicId().equals(currentMusicId)) {
                songHolder.playingIcon.setVisibility(View.VISIBLE);
                songHolder.indexText.setVisibility(View.GONE);
                songHolder.nameText.setTextColor(activity.getResources().getColor(AppResources.ColorRes.migu_player_text_color));
            } else {
                songHolder.playingIcon.setVisibility(View.GONE);
                songHolder.indexText.setVisibility(View.VISIBLE);
                songHolder.nameText.setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
            }
            songHolder.nameText.setText(musicInfo.getMusicName());
            songHolder.singerText.setText(musicInfo.getSingerName());
            // isLocal serves as the collected flag here: true picks the book_collection icon,
            // false picks the plain migu one.
            if(musicInfo.isLocal()){
                songHolder.collectionIcon.setImageResource(AppResources.DrawableRes.book_collection);
            }else{
                songHolder.collectionIcon.setImageResource(AppResources.DrawableRes.andmusic_migu_collection);
            }
            // Reads isLocal at click time rather than bind time, so a row collected since its last
            // bind sends a delete instead of a second add.
            songHolder.collectionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(musicInfo.isLocal()){
                        removeMusicFromCollection(MiguSongDetailAdapter.this,musicInfo,songHolder.collectionIcon);
                    }else{
                        addMusicToCollection(MiguSongDetailAdapter.this,musicInfo,songHolder.collectionIcon);
                    }
                }
            });
            songHolder.chapterLayout.setBackgroundResource(AppResources.DrawableRes.sel_white_layout);
            // index is captured at bind time, and the song is fetched again at tap time, so the
            // listener gets whatever song is at that index when tapped.
            songHolder.chapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, index, musicList.get(index));
                    }
                }
            });
        } else {
            // Any holder that is not a SongHolder is the header, which is only bound at position
            // 0.
            HeaderHolder headerHolder = (HeaderHolder) holder;
            HeaderHolder.getIntroView(headerHolder).setMaxLine(2);
            HeaderHolder.getAuthorView(headerHolder).setText(artist);
            HeaderHolder.getTitleView(headerHolder).setText(title);
            HeaderHolder.getTitleView(headerHolder).setTextColor(activity.getResources().getColor(AppResources.ColorRes.andmusic_white));
            // With an empty intro, the text left by the layout or by an earlier bind stays in
            // place.
            if (!StringUtils.isEmpty(intro)) {
                HeaderHolder.getIntroView(headerHolder).setText("简介:"+intro);
            }
            // With a cover URL, both the cover and the background load it, falling back to
            // asset_migu. Without one, the background still goes through loadAvatar with the empty
            // URL, and the cover gets asset_migu directly.
            if (!StringUtils.isEmpty(coverUrl)) {
                GlideImageLoader2.loadUrlNoAnimate(HeaderHolder.getCoverImage(headerHolder), coverUrl, AppResources.DrawableRes.asset_migu, AppResources.DrawableRes.asset_migu);
                GlideImageLoader2.loadAvatar(HeaderHolder.getBackgroundImage(headerHolder), coverUrl, AppResources.DrawableRes.asset_migu);

            } else {
                GlideImageLoader2.loadAvatar(HeaderHolder.getBackgroundImage(headerHolder), coverUrl, AppResources.DrawableRes.asset_migu);
                GlideImageLoader2.loadResourceBookCoverError(HeaderHolder.getCoverImage(headerHolder), AppResources.DrawableRes.asset_migu);
            }
            // position here is the header's, 0, so play-all passes index 0 and the first song. The
            // empty check keeps get(0) from throwing.
            HeaderHolder.getPlayAllLayout(headerHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playAllListener != null && !musicList.isEmpty()) {
                        playAllListener.onPlayAllClick(view, position, musicList.get(position));
                    }
                }
            });
            HeaderHolder.getPlayAllLayout(headerHolder);
            // Stores the play-all row's top offset, in pixels within its parent from the last
            // layout pass, in a static field of MiguDetailActivity. The value can be 0 before the
            // header has been laid out.
            MiguDetailActivity.instanceCount = headerHolder.getPlayAllLayout(headerHolder).getTop();
            // Play-all is only ever made visible, and only once songs exist. Otherwise it keeps
            // the visibility it got from the layout or an earlier bind.
            if(musicList.size()>0){
                headerHolder.getPlayAllLayout(headerHolder).setVisibility(View.VISIBLE);
            }
            // Shows the count with the 首 suffix; for example, 12 songs give "12首".
            headerHolder.getCountView(headerHolder).setText(musicList.size()+"首");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates the header layout, and any other type inflates a song row.
        if (viewType == 1) {
            return new HeaderHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_migu_song_detail_head, parent, false));
        }
        return new SongHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.lv_item_migu_detail, parent, false));
    }

    /**
     * Caches the views of one song row, so binding does not look them up again.
     */
    public static class SongHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        public LinearLayout chapterLayout;
        public TextView indexText ;
        public ImageView playingIcon ;
        public ImageView collectionIcon;
        public TextView nameText ;
        public TextView singerText ;
        public SongHolder(View itemView) {
            super(itemView);
            chapterLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.chapter_layout);
            indexText = (TextView) itemView.findViewById(AppResources.IdRes.item_chapter_index);
            playingIcon = (ImageView) itemView.findViewById(AppResources.IdRes.current_player);
            collectionIcon = (ImageView) itemView.findViewById(AppResources.IdRes.migu_collection);
            nameText = (TextView) itemView.findViewById(AppResources.IdRes.item_chapter_name);
            singerText = (TextView) itemView.findViewById(AppResources.IdRes.item_chapter_singer);
        }
    }

    /**
     * 歌单头
     */
    public static class HeaderHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        private ImageView coverImage;
        private ImageView backgroundImage;
        private TextView titleView ;
        private TextView authorView ;
        private TextView countView ;
        private ExpandableTextView introView;
        private LinearLayout playAllLayout;
        /**
         * Looks up the header views once per holder. Only the views the adapter binds are kept in
         * fields.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
            LinearLayout contentView = (LinearLayout) itemView.findViewById(AppResources.IdRes.album_detail_contentView);
            RelativeLayout bgLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.layout_bg);
            backgroundImage = (ImageView) itemView.findViewById(AppResources.IdRes.layout_bg_iv);
            coverImage = (ImageView) itemView.findViewById(AppResources.IdRes.book_cover_pic);
            titleView = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_name);
            TextView sourceView = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_from);
            authorView = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_author);
            countView = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_number);
            introView = (ExpandableTextView) itemView.findViewById(AppResources.IdRes.tv_book_intro_btn);
            playAllLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.play_all);
        }

        /**
         * These static accessors take the holder as an argument and let the outer adapter reach
         * its private view fields.
         */
        public static LinearLayout getPlayAllLayout(HeaderHolder holder) {
            return holder.playAllLayout;
        }

        public static TextView getCountView(HeaderHolder holder) {
            return holder.countView;
        }

        public static ExpandableTextView getIntroView(HeaderHolder holder) {
            return holder.introView;
        }

        public static TextView getAuthorView(HeaderHolder holder) {
            return holder.authorView;
        }

        public static TextView getTitleView(HeaderHolder holder) {
            return holder.titleView;
        }

        public static ImageView getCoverImage(HeaderHolder holder) {
            return holder.coverImage;
        }

        public static ImageView getBackgroundImage(HeaderHolder holder) {
            return holder.backgroundImage;
        }
    }

    /**
     * Lets the request callbacks reach the adapter's Activity for string resources.
     */
    public static Activity getActivity(MiguSongDetailAdapter miguSongDetailAdapter) {
        return miguSongDetailAdapter.activity;
    }
    /**
     * 取消收藏
     */
    public static void removeMusicFromCollection(MiguSongDetailAdapter miguSongDetailAdapter, MusicInfo musicInfo, ImageView collectionIcon) {


        // Passes the work to the instance method, so its callback can refresh this same adapter.
        miguSongDetailAdapter.deleteMusicRequest(musicInfo,collectionIcon);

    }

    /**
     * 取消收藏接口
     */
    private void deleteMusicRequest(final MusicInfo musicInfo, final ImageView collectionIcon) {

        // The delete request carries only the song id, under the key musicCode.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("musicCode", musicInfo.getMusicId());
        // Posts asynchronously and delivers the result on the Android main thread, because both
        // callbacks change views.
        AndMusicHttpCallFactory.<Object>creater().doPost("appservice/musicCollection/deleteMusic", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult result,String resultDesc) {
                        // Sets the icon directly on the clicked view for instant feedback. It then
                        // flips isLocal so the rebind from notifyDataSetChanged draws the same
                        // icon.
                        collectionIcon.setImageResource(AppResources.DrawableRes.andmusic_migu_collection);
                        musicInfo.setLocal(false);
                        SmartHomeUtil.showToast(getActivity(MiguSongDetailAdapter.this).getString(AppResources.StringRes.andmusic_cancel_music));
                        notifyDataSetChanged();
                        new ConnectEvent2().post2();
                    }

                    @Override
                    public void onFailed(String code, String desc) {
                        // On failure, only the server's description is shown. The icon and isLocal
                        // stay unchanged, so the next tap sends the delete again.
                        SmartHomeUtil.showToast(desc);
                    }
                });

    }

    /**
     * 添加到收藏
     */
    public static void addMusicToCollection(MiguSongDetailAdapter miguSongDetailAdapter, MusicInfo musicInfo, ImageView collectionIcon) {
        miguSongDetailAdapter.addMusicRequest(musicInfo,collectionIcon);
    }

    /**
     * 添加到我的收藏接口
     */
    private  void addMusicRequest(final MusicInfo musicInfo, final ImageView collectionIcon) {

        // The add request sends the song id, name and singer, with type fixed to MIGU.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("musicCode", musicInfo.getMusicId());
        params.put("musicName", musicInfo.getMusicName());
        params.put("singer", musicInfo.getSingerName());

        params.put("type", "MIGU");
        AndMusicHttpCallFactory.<PlayerStateBean>creater().doPost("appservice/musicCollection/addMusic", params, PlayerStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<PlayerStateBean> result,String resultDesc) {
                        // Same order as the delete success path: icon first for instant feedback,
                        // then isLocal set to true so the following rebind agrees, then the toast,
                        // the rebind and the ConnectEvent2.
                        collectionIcon.setImageResource(AppResources.DrawableRes.book_collection);
                        musicInfo.setLocal(true);
                        SmartHomeUtil.showToast(getActivity(MiguSongDetailAdapter.this).getString(AppResources.StringRes.andmusic_collection_music));
                        notifyDataSetChanged();
                        new ConnectEvent2().post2();
                    }

                    @Override
                    public void onFailed(String code, String desc) {
                        // Failure leaves the row unchanged, so the next tap tries the add again.
                        SmartHomeUtil.showToast(desc);
                    }
                });
    }

    public static ItemClickListener getItemClickListener(MiguSongDetailAdapter miguSongDetailAdapter) {
        return miguSongDetailAdapter.itemClickListener;
    }

    /**
     * Returns the list the adapter uses, not a copy, as a raw List.
     */
    public static List getMusicList(MiguSongDetailAdapter miguSongDetailAdapter) {
        return miguSongDetailAdapter.musicList;
    }


    public static PlayAllListener getPlayAllListener(MiguSongDetailAdapter miguSongDetailAdapter) {
        return miguSongDetailAdapter.playAllListener;
    }

    /**
     * Callback for a song-row tap. position is the musicList index, not the adapter position.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /**
     * Callback for the header's play-all area. It receives index 0 and the first song.
     */
    public interface PlayAllListener<T> {
        void onPlayAllClick(View view, int position, T data);
    }
}
