/*
 * Shows the detail list for one music sheet. Row 0 is a header with the cover, a background image,
 * the name, the introduction, the track count and a play-all button. Rows 1 to n are tracks, each
 * read from musicList at index position minus one. setCurrentMusicId highlights the playing track,
 * and setMusicList replaces the tracks; both rebind every row. The collection icon on each track
 * sends a POST to an add or delete endpoint, and on success it updates the track's flag and icon,
 * shows a toast, refreshes the list and posts a ConnectEvent2. A failed request changes nothing.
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

import app.shared.base.R;
import app.util2.StringUtils;
import app.smarthome.util.ResourceUtil;
import app.music.event.ConnectEvent2;
import app.image.glide.GlideImageLoader2;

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
 * 咪咕详情adapter
 */
public class MiguDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ChapterClickListener chapterClickListener;
    private List<MusicInfo> musicList = new ArrayList<>();
    /**
     * Header texts and the image URL are set once in the constructor and have no setter.
     */
    private String imageUrl, bookName, introduction;
    /**
     * Compared with each track's getMusicId. If it is null or empty, no track is highlighted.
     */
    private String currentMusicId;
    private PlayAllListener playAllListener;

    public MiguDetailAdapter(Activity activity, List<MusicInfo> mData, String imageUrl, String bookName, String introduction) {
        this.activity = activity;
        this.musicList = mData;
        this.imageUrl = imageUrl;
        this.bookName = bookName;
        this.introduction = introduction;
    }

    public void setChapterClickListener(ChapterClickListener listener) {
        chapterClickListener = listener;
    }

    public void setPlayAllListener(PlayAllListener listener) {
        playAllListener = listener;
    }

    public void setCurrentMusicId(String musicId) {
        this.currentMusicId = musicId;
        notifyDataSetChanged();
    }

    public void setMusicList(List<MusicInfo> musics) {
        this.musicList = musics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The header returns type 1. Every other row gets the default type 0 from super, which
        // onCreateViewHolder turns into a track row.
        return position == 0 ? 1 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header: ten tracks give 11 rows, and an empty list gives the header
        // alone.
        return musicList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeadViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_migu_detail_head, parent, false));
        } else {
            return new MiguDetailAdapter.ChapterViewHolder(LayoutInflater.from(activity).inflate(R.layout.lv_item_migu_detail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MiguDetailAdapter.ChapterViewHolder) {
            // Maps adapter position to list index: position 1 becomes index 0, which is shown as
            // "1" on the next lines.
            final int musicIndex = position - 1;

            final ChapterViewHolder chapter = (ChapterViewHolder) holder;
            final MusicInfo music = musicList.get(musicIndex);
            chapter.indexView.setText((musicIndex + 1) + "");

            // The playing track shows the playing icon in place of its number and uses the player
            // text color. Every other row is reset to the default, so recycled holders don't keep
            // an old highlight.
            if (!StringUtils.isEmpty(currentMusicId) && music.getMusicId().equals(currentMusicId)) {
                chapter.playingIcon.setVisibility(View.VISIBLE);
                chapter.indexView.setVisibility(View.GONE);
                chapter.nameView.setTextColor(activity.getResources().getColor(R.color.migu_player_text_color));
            } else {
                chapter.playingIcon.setVisibility(View.GONE);
                chapter.indexView.setVisibility(View.VISIBLE);
                chapter.nameView.setTextColor(activity.getResources().getColor(R.color.text_color));
            }
            chapter.nameView.setText(music.getMusicName());
            chapter.singerView.setText(music.getSingerName());
            // isLocal serves as the collected flag: true shows book_collection and false shows
            // andmusic_migu_collection.
            if (music.isLocal()) {
                chapter.collectionIcon.setImageResource(R.drawable.book_collection);
            } else {
                chapter.collectionIcon.setImageResource(R.drawable.andmusic_migu_collection);
            }
            // The choice is made at click time from isLocal, which each success handler flips, so
            // a second tap undoes the first.
            chapter.collectionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (music.isLocal()) {
                        removeMusicFromCollection(music, chapter.collectionIcon);
                    } else {
                        addMusicToCollection(music, chapter.collectionIcon);
                    }
                }
            });
            chapter.chapterLayout.setBackgroundResource(R.drawable.sel_white_layout);
            chapter.chapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chapterClickListener != null) {
                        // The listener gets the 0-based list index, not the adapter position.
                        chapterClickListener.onItemClick(v, musicIndex, musicList.get(musicIndex));
                    }
                }
            });
        } else {
            final HeadViewHolder head = (HeadViewHolder) holder;
            // The introduction is shown collapsed to two lines, with the fixed label prefixed on
            // the next lines.
            head.introView.setMaxLine(2);
            head.bookNameView.setText(bookName);
            head.bookNameView.setTextColor(activity.getResources().getColor(R.color.andmusic_white));
            head.introView.setText("简介:" + introduction);
            // With a URL, the cover loads with asset_migu as placeholder and error image, and the
            // background loads through loadAvatar. Without one, the background is still passed to
            // loadAvatar with the empty URL, and the cover is set to asset_migu directly.
            if (!StringUtils.isEmpty(imageUrl)) {
                GlideImageLoader2.loadUrlNoAnimate(head.coverImage, imageUrl, R.drawable.asset_migu, R.drawable.asset_migu);
                GlideImageLoader2.loadAvatar(head.backgroundImage, imageUrl, R.drawable.asset_migu);
            } else {
                GlideImageLoader2.loadAvatar(head.backgroundImage, imageUrl, R.drawable.asset_migu);
                GlideImageLoader2.loadResourceBookCoverError(head.coverImage, R.drawable.asset_migu);
            }
            head.playAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playAllListener != null) {
                        // The header is bound only at position 0, so this passes the first track;
                        // an empty list or an unset listener makes the button do nothing.
                        if (!musicList.isEmpty()) {
                            playAllListener.onPlayAll(v, position, musicList.get(position));
                        }
                    }
                }
            });

            // Writes the play-all button's current top offset into a static field of
            // MiguDetailActivity. The value is read at bind time, so a view that hasn't been laid
            // out yet gives 0.
            MiguDetailActivity.instanceCount = head.playAllLayout.getTop();
            head.playAllLayout.setVisibility(View.VISIBLE);
            // The header shows the track count with a suffix, for example twelve tracks show
            // "12首".
            head.authorView.setText(musicList.size() + "首");
        }
    }

    /**
     * Finds the header views once, when the holder is created.
     */
    public static class HeadViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {

        private TextView authorView;
        private TextView bookNameView;
        private ImageView coverImage;
        private ImageView backgroundImage;
        private ExpandableTextView introView;
        private LinearLayout playAllLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            LinearLayout detail_head = (LinearLayout) itemView.findViewById(R.id.album_detail_contentView);
            RelativeLayout detail_bg = (RelativeLayout) itemView.findViewById(R.id.layout_bg);
            backgroundImage = (ImageView) itemView.findViewById(R.id.layout_bg_iv);
            coverImage = (ImageView) itemView.findViewById(R.id.book_cover_pic);
            bookNameView = (TextView) itemView.findViewById(R.id.tv_book_name);

            TextView sourceView = (TextView) itemView.findViewById(R.id.tv_book_from);
            this.authorView = (TextView) itemView.findViewById(R.id.tv_book_author);
            TextView numberView = (TextView) itemView.findViewById(R.id.tv_book_number);
            introView = (ExpandableTextView) itemView.findViewById(R.id.tv_book_intro_btn);
            playAllLayout = (LinearLayout) itemView.findViewById(R.id.play_all);
        }
    }

    /**
     * Finds the track-row views once, when the holder is created.
     */
    public static class ChapterViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        public TextView indexView, nameView, singerView;
        public ImageView playingIcon, collectionIcon;
        public LinearLayout chapterLayout;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            this.chapterLayout = (LinearLayout) itemView.findViewById(R.id.chapter_layout);
            this.indexView = (TextView) itemView.findViewById(R.id.item_chapter_index);
            this.playingIcon = (ImageView) itemView.findViewById(R.id.current_player);
            this.collectionIcon = (ImageView) itemView.findViewById(R.id.migu_collection);
            this.nameView = (TextView) itemView.findViewById(R.id.item_chapter_name);
            this.singerView = (TextView) itemView.findViewById(R.id.item_chapter_singer);
        }
    }

    /**
     * add music to collection
     *
     * @param collectionIcon
     */
    private void addMusicToCollection(final MusicInfo music, final ImageView collectionIcon) {
        // The request sends the track's id, name and singer, with the type fixed to "MIGU".
        HashMap<String, String> params = new HashMap<>();
        params.put("musicCode", music.getMusicId());
        params.put("musicName", music.getMusicName());
        params.put("singer", music.getSingerName());
        params.put("type", "MIGU");

        // Results are delivered on the main thread, which lets the success handler change views
        // and call notifyDataSetChanged.
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/addMusic", params, PlayerStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<PlayerStateBean> result, String desc) {
                        // The icon is set at once, and then notifyDataSetChanged rebinds every row
                        // from the updated isLocal flag.
                        collectionIcon.setImageResource(R.drawable.book_collection);
                        music.setLocal(true);
                        ResourceUtil.showToast(activity.getString(R.string.andmusic_collection_music));
                        notifyDataSetChanged();
                        new ConnectEvent2().post2();
                    }

                    // On failure the icon and flag stay as they were, and no message is shown.
                    @Override
                    public void onFailed(String code, String desc) {

                    }
                });
    }

    /**
     * 播放全部
     */
    public interface PlayAllListener<T> {
        /**
         * Called from the header's play-all button with position 0 and the first track.
         */
        void onPlayAll(View v, int position, T data);
    }

    /**
     * 每一个的item
     */
    public interface ChapterClickListener<T> {
        /**
         * Called with the 0-based index in musicList and the track at that index.
         */
        void onItemClick(View v, int position, T data);
    }

    /**
     * remove music collection
     *
     * @param collectionIcon
     */
    private void removeMusicFromCollection(final MusicInfo music, final ImageView collectionIcon) {

        HashMap<String, String> params = new HashMap<>();
        // Delete sends only the track id.
        params.put("musicCode", music.getMusicId());

        // The response body is read as a plain Object, and the handler never reads it.
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/deleteMusic", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult>() {
            @Override
            public void onSuccess(AndMusicHttpResult result, String desc) {
                // Mirrors the add handler: it resets the icon, clears the flag, shows a toast,
                // rebinds and posts a ConnectEvent2.
                collectionIcon.setImageResource(R.drawable.andmusic_migu_collection);
                music.setLocal(false);
                ResourceUtil.showToast(activity.getString(R.string.andmusic_cancel_music));
                notifyDataSetChanged();
                new ConnectEvent2().post2();
            }

            // On failure the icon and flag stay as they were.
            @Override
            public void onFailed(String code, String desc) {
            }
        });
    }
}
