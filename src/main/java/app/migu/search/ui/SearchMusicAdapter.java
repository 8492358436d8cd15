/*
 * Shows a short preview of song-search results: up to three songs with name and first singer, each
 * with the search keyword highlighted, then a fourth row that opens the full song search for that
 * keyword. setData stores songs and keyword and redraws. The count and view-type methods decide
 * which rows are songs and which is the button. Tapping a song sends all stored songs, with the
 * tapped position as the start index, to the play service, and on success opens the speaker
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
import com.evrerel.universalapp.andmusic.mirobex.search.MiguSearchMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Swaps in new songs and keyword at once and redraws all rows.
     */
    public void setData(SongNew[] items, String keyword) {
        this.items = items;
        this.keyword = keyword;
        notifyDataSetChanged();

    }


    private SongNew[] items = new SongNew[0];
    private String keyword;
    /**
     * 1 marks a song row, 2 the show-all button row.
     */
    private int itemType = 1, allType = 2;

    private Activity activity;
    public SearchMusicAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // At most four rows: 10 songs give three songs plus the button, while 3 songs give three
        // rows and no button.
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
        // Only position 3 can exceed 2 under the cap, so it alone is the button row.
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
            bindMusicItem((MusicItemHolder) holder, position);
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
        View v = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_search_music, parent, false);
        return new MusicItemHolder(v);
    }


    /**
     * The keyword is read when the button is clicked, so the button follows the latest setData.
     */
    private void bindAllButton(AllButtonHolder holder) {
        holder.allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiguSearchMusicActivity.launch(activity, keyword);
            }
        });
    }

    /**
     * Both the song name and the first singer's name are passed to the highlighter with the
     * keyword; the tap handler keeps this row's position.
     */
    private void bindMusicItem(final MusicItemHolder holder, final int position) {
        final SongNew item = items[position];
        if (item != null) {
            TextHighlighter.highlightRegex(item.getName(), keyword, holder.songName);
            if (item.getSingers() != null && item.getSingers() != null && item.getSingers().length > 0) {
                TextHighlighter.highlightRegex(item.getSingers()[0].getName(), keyword, holder.musicCount);
            }
            // The click captures the bound position, which is also the song's index in the stored
            // array, because the first three rows map one to one onto it.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   playMusicList(position);
                }
            });
        }
    }

    /**
     * Views of one song row; musicCount carries the first singer's name.
     */
    public static class MusicItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView songName;
        public TextView musicCount;

        public MusicItemHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(AppResources.IdRes.layout_container);
            musicCount = (TextView) v.findViewById(AppResources.IdRes.music_count);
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
     * One bean per stored song in array order, so playIndex names the tapped song in that list;
     * tapping row 2 of 5 songs sends 5 beans and playIndex "2".
     */
    private void playMusicList(final int index) {
        if (items.length > 0) {
            List<MusicMessageBean> musicMessageBeanList = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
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
            // The list is serialized to one JSON string and posted with the index as string form
            // fields.
            Gson gson = new Gson();
            String param = gson.toJson(musicMessageBeanList);


            Map<String, String> parms = new HashMap<>();
            parms.put("playIndex", String.valueOf(index));
            parms.put("musicListJsonStr", param);

            // Callbacks are moved to the main thread so the toast and the activity start run
            // there.
            AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", parms, Object.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AndMusicObserver<Object>() {
                        @Override
                        public void onFailed(String code, String message) {

                            // Failure only shows the server's message as a toast.
                            SmartHomeUtil.showToast(message);
                        }

                        @Override
                        public void onSuccess(Object data, String message) {
                            // The player address comes from the speaker session's current
                            // connection when the reply arrives.
                            MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);

                        }
                    });
        }
    }
}
