/*
 * Shows a search results page as four fixed sections: music, label, album and lyric. Each section
 * is one row that holds its own nested list. setData supplies the first three arrays and redraws
 * every row, while setLyricData arrives separately and redraws only the lyric row. Each row's
 * holder builds its nested RecyclerView and adapter when it is created, and binding passes the
 * array and keyword down or hides the section. The music and label sections have a play-all
 * control that posts their songs as a JSON playlist to the music service and opens the player page
 * on success.
 */
package app.migu.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AlbumNew;
import app.model.SongNew;
import app.smarthome.util.ResourceUtil;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.TextHighlighter;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the latest arrays from setData and setLyricData; onBindViewHolder reads them each time a
 * row is bound, so a row redrawn later sees the newest values.
 */
public class SearchPageAdapter extends RecyclerView.Adapter {

    /**
     * View type ids: getItemViewType maps positions 0 to 3 onto these in this order, and
     * onCreateViewHolder picks the layout and holder class from them.
     */
    private static final int MusicType = 1;
    private static final int LabelType = 2;
    private static final int SongType = 3;
    private static final int LyricType = 4;

    private Activity activity;
    private SongNew[] songs;
    private SongNew[] labelSongs;
    private AlbumNew[] albums;
    private SongNew[] lyricSongs;
    /**
     * Passed to every nested adapter for highlighting and used in the label heading; setKeyword
     * triggers no redraw, so it shows only once setData or setLyricData rebinds the rows.
     */
    private String keyword;

    public SearchPageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces the music, label and album arrays together and rebinds all four rows, including the
     * lyric row with whatever lyricSongs already holds.
     */
    public void setData(AlbumNew[] albumArray, SongNew[] songArray, SongNew[] labelSafeArray) {
        this.albums = albumArray;
        this.songs = songArray;
        this.labelSongs = labelSafeArray;
        notifyDataSetChanged();
    }

    public void setLyricData(SongNew[] lyricArray) {
        this.lyricSongs = lyricArray;
        // Position 3 is the lyric row, since getItemViewType returns LyricType for it, so only
        // that row is rebound and the other sections keep their state.
        notifyItemChanged(4 - 1);
    }

    @Override
    public int getItemCount() {
        // The page always has four section rows; whether a section shows is decided during binding
        // by hiding its layout, not by dropping the row.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than 0, 1 or 2 falls to LyricType; with getItemCount fixed at 4, that
        // is only position 3.
        if (position == 0) {
            return MusicType;
        } else if (1 == position) {
            return LabelType;
        } else if (2 == position) {
            return SongType;
        } else {
            return LyricType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch is by holder class rather than by position, which works because each view type
        // creates exactly one holder class.
        if (viewHolder instanceof MusicViewHolder) {
            MusicViewHolder holder = (MusicViewHolder) viewHolder;
            // Otherwise the section is set to GONE, so the row stays in the list but takes no
            // space.
            if (songs != null && songs.length > 1) {
                holder.musicLayout.setVisibility(View.VISIBLE);
                holder.bind(songs, keyword);
                // A new listener is set on every bind; it reads the songs field at click time, so
                // it plays whatever array the adapter holds then.
                holder.playAllMusic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playFrom(0, songs);
                    }
                });
            } else {
                holder.musicLayout.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof LabelViewHolder) {
            LabelViewHolder holder = (LabelViewHolder) viewHolder;
            if (null != labelSongs && labelSongs.length > 1) {
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.bind(labelSongs, keyword);
                // The heading is the fixed label prefix followed by the keyword, with the keyword
                // highlighted inside it.
                TextHighlighter.highlightRegex("标签：" + keyword, keyword, holder.labelText);
                holder.playAllLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playFrom(0, labelSongs);
                    }
                });
            } else {
                holder.labelLayout.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof SongViewHolder) {
            SongViewHolder holder = (SongViewHolder) viewHolder;
            // The album section has no play-all control; taps are handled per album inside
            // SearchSongHomeAdapter.
            if (null != albums && albums.length > 1) {
                holder.songLayout.setVisibility(View.VISIBLE);
                holder.bind(albums, keyword);
            } else {
                holder.songLayout.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof LyricViewHolder) {
            LyricViewHolder holder = (LyricViewHolder) viewHolder;
            if (null != lyricSongs && lyricSongs.length > 1) {
                holder.lyricLayout.setVisibility(View.VISIBLE);
                holder.bind(lyricSongs, keyword);
            } else {
                holder.lyricLayout.setVisibility(View.GONE);
            }
        }
    }

    private void playFrom(int index, SongNew[] songs) {
        if (songs.length > 0) {
            List<MusicMessageBean> musicMessageBeans = new ArrayList();
            for (int i = 0; i < songs.length; i++) {

                MusicMessageBean musicMessageBean = new MusicMessageBean();
                if (songs[i].getCopyrightId() != null) {
                    musicMessageBean.setMusicCode(songs[i].getCopyrightId());
                }
                musicMessageBean.setMusicName(songs[i].getName());
                if (songs[i].getSingers() != null && songs[i].getSingers().length > 0) {
                    musicMessageBean.setSingerName(songs[i].getSingers()[0].getName());
                }
                musicMessageBeans.add(musicMessageBean);
            }
            String musicListJsonStr = new Gson().toJson(musicMessageBeans);
            HashMap<String, String> params = new HashMap();
            params.put("playIndex", String.valueOf(index));
            params.put("musicListJsonStr", musicListJsonStr);
            // The result is handled on the main thread because both callbacks touch the UI: a
            // failure shows the server's message as a toast, and success opens the player page.
            AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", params, Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<Object>() {
                @Override
                public void onFailed(String errCode, String errMsg) {
                    ResourceUtil.showToast(errMsg);
                }

                @Override
                public void onSuccess(Object data, String message) {
                    // The player URL is read from the current speaker session connection when the
                    // response arrives, not when the request was sent.
                    MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == MusicType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.item_search_migu_music, viewGroup, false);
            return new MusicViewHolder(activity, view);
        } else if (type == LabelType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.item_search_migu_lable, viewGroup, false);
            return new LabelViewHolder(activity, view);
        } else if (type == SongType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.item_search_migu_song, viewGroup, false);
            return new SongViewHolder(activity, view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.item_search_migu_lyric, viewGroup, false);
            return new LyricViewHolder(activity, view);
        }
    }

    /**
     * One base holder looks up the views of all four layouts; ids absent from the inflated layout
     * give null, so each subclass touches only the fields of its own layout.
     */
    public abstract static class SearchBaseViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView musicRecycler;
        public RecyclerView labelRecycler;
        public RecyclerView songRecycler;
        public RecyclerView lyricRecycler;
        public RelativeLayout musicLayout;
        public RelativeLayout labelLayout;
        public RelativeLayout songLayout;
        public RelativeLayout lyricLayout;
        public TextView playAllMusic;
        public TextView labelText;
        public Activity activity;
        public TextView playAllLabel;

        public SearchBaseViewHolder(Activity context, View itemView) {
            super(itemView);
            this.activity = context;
            playAllMusic = (TextView) itemView.findViewById(AppResources.IdRes.play_all_music);
            musicRecycler = (RecyclerView) itemView.findViewById(AppResources.IdRes.migu_music_ry);
            musicLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.migu_music);
            labelLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.migu_lable);
            songLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.migu_song);
            lyricLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.migu_lyric);
            labelText = (TextView) itemView.findViewById(AppResources.IdRes.lable);
            playAllLabel = (TextView) itemView.findViewById(AppResources.IdRes.play_all_lable);
            labelRecycler = itemView.findViewById(AppResources.IdRes.migu_lable_ry);
            songRecycler = itemView.findViewById(AppResources.IdRes.my_book_ry);
            lyricRecycler = (RecyclerView) itemView.findViewById(AppResources.IdRes.my_lyric_ry);
            // Called from the base constructor, before the subclass constructor body runs.
            // Subclasses assign their adapter field here, and the value survives only because
            // those fields have no initializer; adding "= null" would reset it after this call.
            setupRecycler();
        }

        public abstract void setupRecycler();
    }

    /**
     * 歌词
     */
    public static class LyricViewHolder extends SearchBaseViewHolder {
        private SearchLyricAdapter2 adapter;

        public LyricViewHolder(Activity context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setupRecycler() {
            lyricRecycler.setLayoutManager(new LinearLayoutManager(activity));
            lyricRecycler.setFocusable(false);
            adapter = new SearchLyricAdapter2(activity);
            lyricRecycler.setAdapter(adapter);

        }

        /**
         * Hands the array and keyword to the nested adapter created in setupRecycler.
         */
        public void bind(SongNew[] songs, String keyword) {
            adapter.setData(songs, keyword);
        }
    }

    /**
     * 歌曲
     */
    public static class SongViewHolder extends SearchBaseViewHolder {
        private SearchSongHomeAdapter adapter;


        public SongViewHolder(Activity context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setupRecycler() {
            songRecycler.setLayoutManager(new LinearLayoutManager(activity));
            songRecycler.setFocusable(false);
            adapter = new SearchSongHomeAdapter(activity);
            songRecycler.setAdapter(adapter);
        }

        /**
         * Albums, not songs, feed this section; SearchSongHomeAdapter shows at most three of them
         * plus an all button.
         */
        public void bind(AlbumNew[] albums, String keyword) {
            adapter.setData(albums, keyword);
        }
    }

    /**
     * 标签
     */
    public static class LabelViewHolder extends SearchBaseViewHolder {
        private SearchLabelAdapter adapter;

        public LabelViewHolder(Activity context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setupRecycler() {
            labelRecycler.setLayoutManager(new LinearLayoutManager(activity));
            labelRecycler.setFocusable(false);
            adapter = new SearchLabelAdapter(activity);
            labelRecycler.setAdapter(adapter);
        }

        public void bind(SongNew[] songs, String keyword) {
            adapter.setData(songs, keyword);
        }
    }

    /**
     * 音乐
     */
    public static class MusicViewHolder extends SearchBaseViewHolder {
        private SearchMusicAdapter adapter;


        public MusicViewHolder(Activity context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setupRecycler() {
            musicRecycler.setLayoutManager(new LinearLayoutManager(activity));
            musicRecycler.setFocusable(false);
            adapter = new SearchMusicAdapter(activity);
            musicRecycler.setAdapter(adapter);
        }

        public void bind(SongNew[] songs, String keyword) {
            adapter.setData(songs, keyword);
        }
    }
}
