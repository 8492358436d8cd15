/*
 * Shows a short preview of lyric-search results: up to three songs, each with its name, first
 * singer and lyric text, then a fourth row that opens the full lyric search for the same keyword.
 * setData stores songs and keyword and redraws. The count and view-type methods decide which rows
 * are songs and which is the button. Tapping a song sends every non-null stored song to the play
 * service, with the tapped song's index in that filtered list, and on success opens the speaker
 * connection's player page.
 */
package app.migu.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SongNew;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.TextHighlighter;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.search.MiguSearchLyricActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLyricAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Replaces songs and keyword together and redraws every row; the button row and the
     * highlighting both read the keyword stored here.
     */
    public void setData(SongNew[] items, String keyword) {
        this.items = items;
        this.keyword = keyword;
        notifyDataSetChanged();

    }


    private SongNew[] items = new SongNew[0];
    private String keyword;
    private int itemType = 1, allType = 2;

    private Activity activity;
    public SearchLyricAdapter2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Four rows at most: 10 songs show three songs plus the button, while 2 songs show just
        // two rows.
        if (items.length > 3) //超过3个显示全部
            return 4;
        else return items.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Under the four-row cap only position 3 exceeds 2, so only that row is the button.
        if (position > 2) {
            return allType;
        } else {
            return itemType;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AllButtonHolder) {
            bindAllButton((AllButtonHolder) holder);
        } else {
            bindLyricItem((LyricItemHolder) holder, position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == allType)  //全部的event
        {
            View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.my_all_common_item, parent, false);
            return new AllButtonHolder(view);
        }
        View v = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_search_lyric, parent, false);
        return new LyricItemHolder(v);
    }


    /**
     * The keyword is read when the button is clicked, not when it is bound.
     */
    private void bindAllButton(AllButtonHolder holder) {
        holder.allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiguSearchLyricActivity.launch(activity, keyword);
            }
        });
    }

    /**
     * Every text view is written on each bind, including in the null branch, because rows are
     * recycled and would otherwise keep the previous song's text and click action.
     */
    private void bindLyricItem(final LyricItemHolder holder, final int position) {
        final SongNew item = items[position];
        if (item != null) {

            holder.songName.setText(item.getName());
            if (item.getSingers() != null && item.getSingers() != null && item.getSingers().length > 0) {
                holder.musicCount.setText(item.getSingers()[0].getName());
            } else {
                holder.musicCount.setText("");
            }

            // The full lyric is shown by default; a missing lyric clears the line.
            if (item.getLyric() != null) {
                holder.musicLabel.setText(item.getLyric());
            } else {
                holder.musicLabel.setText("");
            }
            // When a snippet exists, the snippet rather than the full lyric is handed to the
            // highlighter with the keyword, for the same view.
            if (item.getLyricSnippet() != null) {
                TextHighlighter.highlightRegex(item.getLyricSnippet(), keyword, holder.musicLabel);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMusicList(position);
                }
            });
        } else {
            // A null song shows a blank row with no click action, so this row cannot start
            // playMusicList for a null entry.
            holder.songName.setText("");
            holder.musicCount.setText("");
            holder.musicLabel.setText("");
            holder.container.setOnClickListener(null);
        }
    }

    /**
     * Views of one lyric row; musicCount carries the first singer and musicLabel the lyric.
     */
    public static class LyricItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView songName;
        public TextView musicCount;
        public TextView musicLabel;

        public LyricItemHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(AppResources.IdRes.layout_container);
            musicCount = (TextView) v.findViewById(AppResources.IdRes.music_count);
            musicLabel = (TextView) v.findViewById(AppResources.IdRes.music_lable);
            songName = (TextView) v.findViewById(AppResources.IdRes.song_name);
        }
    }

    public static class AllButtonHolder extends RecyclerView.ViewHolder {
        public Button allButton;

        public AllButtonHolder(View v) {
            super(v);
            allButton = (Button) v.findViewById(AppResources.IdRes.all_btn);
        }
    }

    /**
     * Null songs are dropped from the sent list, so the tapped position shifts down by one for
     * each null before it. For example, songs [A, null, C, D] and a tap on position 2 (C) give
     * playIndex 1 and the list [A, C, D], where index 1 is C.
     */
    private void playMusicList(final int index) {
        if (items.length > 0) {
            List<MusicMessageBean> musicMessageBeanList = new ArrayList<>();
            int playIndex = index;
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) {
                    if (i < index) playIndex--;
                    continue;
                }
                MusicMessageBean temMsgbean = new MusicMessageBean();
                // The song's copyright id is its code, and only the first singer is sent. When
                // either is missing, that bean field stays unset.
                if (items[i].getCopyrightId() != null) {
                    temMsgbean.setMusicCode(items[i].getCopyrightId());
                }
                temMsgbean.setMusicName(items[i].getName());
                if (items[i].getSingers() != null && items[i].getSingers().length > 0) {
                    temMsgbean.setSingerName(items[i].getSingers()[0].getName());
                }
                musicMessageBeanList.add(temMsgbean);
            }
            // The filtered bean list becomes one JSON string, sent next to the adjusted index as
            // two string form fields.
            Gson gson = new Gson();
            String param = gson.toJson(musicMessageBeanList);


            Map<String, String> parms = new HashMap<>();
            parms.put("playIndex", String.valueOf(playIndex));
            parms.put("musicListJsonStr", param);

            // observeOn brings the callbacks to the main thread, so the toast and the activity
            // start run there.
            AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", parms, Object.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<Object>() {
                        @Override
                        public void onFailed(String code, String message) {

                            SmartHomeUtil.showToast(message);
                        }

                        @Override
                        public void onSuccess(Object data, String message) {
                            // The player page address is read from the current speaker connection
                            // when the reply arrives.
                            MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);

                        }
                    });
        }
    }
}
