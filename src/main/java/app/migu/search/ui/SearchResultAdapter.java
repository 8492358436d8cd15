/*
 * Lists music search results from a MusicModel list, each row showing the song name and a
 * singer-album line with the keyword highlighted in both. There is one view type and one holder,
 * and each bind logs the item before filling its row.
 */
package app.migu.search.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.util2.TextHighlighter;

import com.evrerel.universalapp.andmusic.music.bean.MusicModel;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Rows come from this list in order; keyword is what the highlighter marks.
     */
    private List<MusicModel> models;
    private String keyword;

    @Override
    public int getItemCount() {
        // Until models is assigned the list is empty.
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, so every row has the same type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder here is a ResultItemHolder, as onCreateViewHolder creates no other kind.
        if (holder instanceof ResultItemHolder) {

            MusicModel item = models.get(position);
            if (item != null) {
                ResultItemHolder itemHolder = (ResultItemHolder) holder;
                Logger2.logInfo(item.toString());
                TextHighlighter.highlightText(itemHolder.musicName, item.getMusicName(), keyword);
                // An empty singer or album is replaced by the placeholder text, so a song with no
                // singer and album X shows the placeholder, a hyphen, then X.
                String singer = StringUtils.isEmpty(item.getSinger()) ? "未知" : item.getSinger();
                String album = StringUtils.isEmpty(item.getAlbumName()) ? "未知" : item.getAlbumName();
                TextHighlighter.highlightText(itemHolder.singerAlbum, singer + "-" + album, keyword);


                itemHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is inflated from the one result layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_search_result, null);

        return new ResultItemHolder(v);
    }

    /**
     * Views of one result row: the clickable container, the name line and the singer-album line.
     */
    public static class ResultItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView musicName;
        public TextView singerAlbum;

        public ResultItemHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(AppResources.IdRes.search_result_layout);
            musicName = (TextView) v.findViewById(AppResources.IdRes.search_result_music_name);
            singerAlbum = (TextView) v.findViewById(AppResources.IdRes.search_result_singer_album);
        }
    }
}
