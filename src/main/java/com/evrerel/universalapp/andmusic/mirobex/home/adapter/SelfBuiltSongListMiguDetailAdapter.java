/*
 * Binds a self-built playlist's detail screen as a RecyclerView with a header at row 0 and one
 * SongInfo in each later row, so row p shows song p-1. The caller supplies the list, cover and
 * title. It then calls setMusicList when the songs change and setCurrentMusicId when playback
 * moves, and each call rebinds every row. Song rows pass taps to ItemClickListener and hide their
 * collection icon. The header hides its intro, shows the song count in the author view and passes
 * play-all taps to PlayAllListener.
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
import app.image.glide.GlideImageLoader2;
import app.util2.StringUtils;
import app.model.SongInfo;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.weight.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌单详情适配器
 * @see BaseRecyclerAdapter
 */
public class SelfBuiltSongListMiguDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ItemClickListener itemClickListener;
    private PlayAllListener playAllListener;
    /**
     * Songs shown below the header. It must not be null, because getItemCount calls size() on it.
     */
    private List<SongInfo> musicList = new ArrayList<>();
    /**
     * Compared with SongInfo.getId to pick which row shows the playing icon.
     */
    private String currentMusicId;
    private String coverUrl;
    private String title;

    /**
     * Keeps the caller's list reference. This header has no artist or intro to store.
     */
    public SelfBuiltSongListMiguDetailAdapter(Activity activity, List<SongInfo> musicList, String coverUrl, String title) {
        this.activity = activity;
        this.musicList = musicList;
        this.coverUrl = coverUrl;
        this.title = title;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnPlayAllListener(PlayAllListener playAllListener) {
        this.playAllListener = playAllListener;
    }

    /**
     * Rebinds all rows, so both the previously playing row and the newly playing row are redrawn.
     */
    public void setCurrentMusicId(String currentMusicId) {
        this.currentMusicId = currentMusicId;
        notifyDataSetChanged();
    }

    public void setMusicList(List<SongInfo> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header: 5 songs give 6 rows.
        return musicList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, type 1. All other rows use the base type 0 and become
        // SongHolders.
        if (position == 0)
            return 1;

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SongHolder) {
            // Position 1 maps to musicList index 0 and shows the number 1.
            final int index = position - 1;
            final SongHolder songHolder = (SongHolder) holder;
            final SongInfo songInfo = musicList.get(index);
            songHolder.indexText.setText("" + (index + 1));
            // Both branches set the icon, the number's visibility and the name color, so a
            // recycled holder never keeps the playing look.
            if (!StringUtils.isEmpty(currentMusicId) && songInfo.getId().equals(currentMusicId)) {
                songHolder.playingIcon.setVisibility(View.VISIBLE);
                songHolder.indexText.setVisibility(View.GONE);
                songHolder.nameText.setTextColor(activity.getResources().getColor(AppResources.ColorRes.migu_player_text_color));
            } else {
                songHolder.playingIcon.setVisibility(View.GONE);
                songHolder.indexText.setVisibility(View.VISIBLE);
                songHolder.nameText.setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
            }
            songHolder.nameText.setText(songInfo.getName());
            songHolder.singerText.setText(songInfo.getArtistName());
            // Collection is hidden for these rows, and the empty listener replaces any listener
            // the holder had before.
            songHolder.collectionIcon.setVisibility(View.GONE);
            songHolder.collectionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            songHolder.chapterLayout.setBackgroundResource(AppResources.DrawableRes.sel_white_layout);
            // Reports the musicList index and fetches the song at tap time, not bind time.
            songHolder.chapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, index, musicList.get(index));
                    }
                }
            });
        } else {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            HeaderHolder.getIntroView(headerHolder).setMaxLine(2);
            HeaderHolder.getTitleView(headerHolder).setText(title);
            HeaderHolder.getTitleView(headerHolder).setTextColor(activity.getResources().getColor(AppResources.ColorRes.andmusic_white));
            // There is no intro here, so the view is hidden on every bind.
            HeaderHolder.getIntroView(headerHolder).setVisibility(View.GONE);

            // With a cover URL, both images load it with asset_migu as fallback. Without one, the
            // cover gets asset_migu directly and the background goes through loadAvatar with the
            // empty URL.
            if (!StringUtils.isEmpty(coverUrl)) {
                GlideImageLoader2.loadUrlNoAnimate(HeaderHolder.getCoverImage(headerHolder), coverUrl, AppResources.DrawableRes.asset_migu, AppResources.DrawableRes.asset_migu);
                GlideImageLoader2.loadAvatar(HeaderHolder.getBackgroundImage(headerHolder), coverUrl, AppResources.DrawableRes.asset_migu);

            } else {
                GlideImageLoader2.loadAvatar(HeaderHolder.getBackgroundImage(headerHolder), coverUrl, AppResources.DrawableRes.asset_migu);
                GlideImageLoader2.loadResourceBookCoverError(HeaderHolder.getCoverImage(headerHolder), AppResources.DrawableRes.asset_migu);
            }

            // The header's position is 0, so play-all passes index 0 and the first song. The empty
            // check keeps get(0) from throwing.
            HeaderHolder.getPlayAllLayout(headerHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playAllListener != null && !musicList.isEmpty()) {
                        playAllListener.onPlayAllClick(view, position, musicList.get(position));
                    }
                }
            });
            HeaderHolder.getPlayAllLayout(headerHolder);
            // Stores the play-all row's top offset from the last layout pass in
            // MiguDetailActivity's static field. The value may be 0 before layout.
            MiguDetailActivity.instanceCount = headerHolder.getPlayAllLayout(headerHolder).getTop();
            // Unlike MiguSongDetailAdapter, play-all is shown even for an empty list, where a tap
            // does nothing.
            headerHolder.getPlayAllLayout(headerHolder).setVisibility(View.VISIBLE);
            // The author view carries the song count; for example, 7 songs show "7首".
            HeaderHolder.getAuthorView(headerHolder).setText(musicList.size()+"首");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            // The header uses item_migu_detail_head, a different layout from the one
            // MiguSongDetailAdapter inflates.
            return new HeaderHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_migu_detail_head, parent, false));
        }
        return new SongHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.lv_item_migu_detail, parent, false));
    }

    /**
     * Looks up the same song-row views as MiguSongDetailAdapter.SongHolder, but as a separate
     * class.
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
        private ExpandableTextView introView;
        private LinearLayout playAllLayout;
        /**
         * Looks up the header views once per holder. The song count is bound into authorView.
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
            TextView countView = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_number);
            introView = (ExpandableTextView) itemView.findViewById(AppResources.IdRes.tv_book_intro_btn);
            playAllLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.play_all);
        }

        public static LinearLayout getPlayAllLayout(HeaderHolder holder) {
            return holder.playAllLayout;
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



    public static ItemClickListener getItemClickListener(SelfBuiltSongListMiguDetailAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Returns the list the adapter uses, not a copy, as a raw List.
     */
    public static List getMusicList(SelfBuiltSongListMiguDetailAdapter adapter) {
        return adapter.musicList;
    }

    public static PlayAllListener getPlayAllListener(SelfBuiltSongListMiguDetailAdapter adapter) {
        return adapter.playAllListener;
    }

    /**
     * position is the musicList index, not the adapter position.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /**
     * Receives index 0 and the first song from the header.
     */
    public interface PlayAllListener<T> {
        void onPlayAllClick(View view, int position, T data);
    }
}
