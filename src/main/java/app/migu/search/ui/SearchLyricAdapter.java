/*
 * Lists lyric search hits, one row per SongNew, with the row text highlighted against the current
 * keyword. setData supplies both the array and the keyword, then refreshes everything. Tapping a
 * row turns every non-null song into a MusicMessageBean play list and posts it as JSON with a
 * start index. The start index is adjusted so it still points at the tapped song. On success the
 * adapter opens a web view at the speaker connection's player URL, and on failure it shows the
 * server's reason as a toast.
 */
package app.migu.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SongNew;
import app.music.main.R;
import app.smarthome.util.SmartHomeUtil;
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

public class SearchLyricAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts as an empty array so getItemCount works before setData. Entries may be null and are
     * shown as blank rows.
     */
    private SongNew[] items = new SongNew[0];
    private Activity activity;
    /**
     * Passed to TextHighlighter with each lyric snippet. It is replaced together with the array in
     * setData.
     */
    private String keyword;

    public SearchLyricAdapter(Activity activity) {
        this.activity = activity;
    }


    /**
     * The position is an array index. Null entries are left out of the play list, so playIndex is
     * lowered once for each null before the tapped position. For example, with [A, null, B, C] and
     * a tap on C (position 3), the list becomes [A, B, C] and playIndex becomes 2.
     */
    private void playSongs(int position) {
        if (items.length > 0){
            List<MusicMessageBean> list = new ArrayList<>();
            int playIndex = position;
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) {
                    if (i < position) {
                        playIndex--;
                    }
                    continue;
                }
                MusicMessageBean musicMessageBean = new MusicMessageBean();
                if (items[i].getCopyrightId()!=null){
                    musicMessageBean.setMusicCode(items[i].getCopyrightId());
                }
                musicMessageBean.setMusicName(items[i].getName());
                // Only the first singer's name is sent.
                if (items[i].getSingers()!= null && items[i].getSingers().length> 0){
                    musicMessageBean.setSingerName(items[i].getSingers()[0].getName());
                }
                list.add(musicMessageBean);
            }
            // The whole play list goes as one JSON string parameter next to the start index.
            String musciJson = new Gson().toJson(list);
            HashMap<String,String> params = new HashMap<>();
            params.put("playIndex",String.valueOf(playIndex));
            params.put("musicListJsonStr",musciJson);

            // Results are observed on the main thread, so the toast and activity launch run on the
            // UI thread.
            AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay",params,Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<Object>() {
                @Override
                public void onFailed(String resultCode, String reason) {
                    SmartHomeUtil.showToast(reason);
                }

                @Override
                public void onSuccess(Object result, String urlMsg) {
                    // The player URL is read from the current speaker connection when the request
                    // succeeds, not when the row was tapped.
                    MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl,true);
                }
            });

        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts null entries too, so the row positions match the array indices used by bindItem
        // and playSongs.
        return items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((LyricViewHolder) holder, position);
    }

    private void bindItem(LyricViewHolder holder, final int position) {
        final SongNew item = items[position];
        // A null entry clears the recycled row and its click handler.
        if (item == null) {
            holder.titleView.setText("");
            holder.countView.setText("");
            holder.labelView.setText("");
            holder.container.setOnClickListener(null);
        } else {
            // The singer, lyric and snippet branches below each set empty text when data is
            // missing, so a recycled row never shows a previous song's values.
            holder.titleView.setText(item.getName());

            if (item.getSingers()!=null && item.getSingers().length>0){
                holder.countView.setText(item.getSingers()[0].getName());
            } else {
                holder.countView.setText("");
            }

            if (item.getLyric()!=null){
                holder.labelView.setText(item.getLyric());
            } else {
                holder.labelView.setText("");
            }

            // This writes the matched snippet into the same labelView as the lyric above, so it
            // runs second.
            if (item.getLyricSnippet() != null){
                TextHighlighter.highlightRegex(item.getLyricSnippet(),keyword, holder.labelView);

            }

            // Only non-null rows get a listener, so playSongs is never started from a null entry.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSongs(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_lyric, parent, false);
        RecyclerView.ViewHolder holder = new LyricViewHolder(view);
        return holder;

    }

    /**
     * Keeps the caller's array and the keyword, then redraws every row so the new keyword is
     * applied to all snippets.
     */
    public void setData(SongNew[] lyrics, String keyword) {
        this.items = lyrics;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public static class LyricPlaceholderHolder extends RecyclerView.ViewHolder {
        protected LyricPlaceholderHolder() {
            super(null);
        }
    }

    /**
     * countView shows the first singer's name, and labelView shows the lyric or the highlighted
     * snippet.
     */
    public static class LyricViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView titleView;
        public TextView labelView;
        public TextView countView;

        public LyricViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.layout_container);
            countView = (TextView) view.findViewById(R.id.music_count);
            labelView = (TextView) view.findViewById(R.id.music_lable);
            titleView = (TextView) view.findViewById(R.id.song_name);
        }
    }


}
