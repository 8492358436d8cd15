/*
 * Lists search results of type AlbumNew. Each row shows a cover image, the name and first singer
 * highlighted against the keyword, and a publish date. setData replaces the array and keyword
 * together and refreshes all rows. Tapping a row opens the detail screen through
 * MiguSongDetailActivity.launch with the entry's id, picture, count, name and singer.
 */
package app.migu.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AlbumNew;
import app.music.main.R;
import app.image.glide.GlideImageLoader2;
import app.util2.TextHighlighter;

import com.evrerel.universalapp.andmusic.mirobex.home.MiguSongDetailActivity;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts empty so getItemCount works before any data arrives. The count includes null entries.
     */
    private AlbumNew[] songs = new AlbumNew[0];
    private Activity activity;
    private String keyword;


    public SongAdapter(Activity activity) {
        this.activity = activity;
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return songs.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindSong((SongViewHolder) holder, position);
    }

    private void bindSong(SongViewHolder holder, final int position) {
        final AlbumNew song = songs[position];
        if (song != null) {
            // The same drawable is passed for the loading placeholder and the failure image.
            GlideImageLoader2.loadUrlNoAnimate(holder.cover, song.getAlbumPic(), R.drawable.asset_migu, R.drawable.asset_migu);
            TextHighlighter.highlightRegex(song.getName(), keyword, holder.nameView);

            if (song.getSingers() != null && song.getSingers().length>0){
                // Only the first singer is shown. The description is blanked when there are none,
                // so a recycled row does not keep an old name.
                TextHighlighter.highlightRegex(song.getSingers()[0].getName(), keyword, holder.descView);
            } else {
                holder.descView.setText("");
            }
            // With no publish date, the recycled row's date text is cleared.
            if(song.getPublishDate() != null){
                holder.dateView.setText(song.getPublishDate());
            } else {
                holder.dateView.setText("");
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The singer is worked out again when the row is clicked, with an empty string
                    // when there is none, matching what the row displays.
                    String singerName = (song.getSingers() != null && song.getSingers().length > 0) ? song.getSingers()[0].getName() : "";
                    // The song number is turned into text by string concatenation before it is
                    // passed on.
                    MiguSongDetailActivity.launch(activity,song.getId(),song.getAlbumPic(),song.getSongNum()+"",song.getName(),singerName);
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_migu_song_home, parent, false);
        RecyclerView.ViewHolder holder = new SongViewHolder(view);
        return holder;

    }

    /**
     * Keeps the caller's array reference and keyword, and redraws all rows so the highlighting
     * uses the new keyword.
     */
    public void setData(AlbumNew[] songs, String keyword) {
        this.songs = songs;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public static class SongPlaceholderHolder extends RecyclerView.ViewHolder {
        protected SongPlaceholderHolder() {
            super(null);
        }
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView nameView;
        public TextView descView;
        public TextView dateView;
        public RelativeLayout layout;

        /**
         * The view ids map the book-style layout onto song fields: book_icon is the cover and
         * book_desc is the singer.
         */
        public SongViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.book_icon);
            nameView = (TextView) view.findViewById(R.id.book_name);
            descView = (TextView) view.findViewById(R.id.book_desc);
            dateView = (TextView) view.findViewById(R.id.book_date);
            ImageView isLoved = (ImageView) view.findViewById(R.id.love);
            layout = (RelativeLayout) view.findViewById(R.id.book_layout);

        }
    }
}
