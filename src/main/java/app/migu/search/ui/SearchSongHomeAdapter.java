/*
 * Lists album search results inside the album section of the search page: up to three album rows,
 * then a button that opens the full album search for the keyword. setData replaces the albums and
 * keyword and redraws everything. Item count and view type both derive from position, so when a
 * fourth position exists it is the button. Album rows load the cover, highlight the keyword in the
 * name and first singer, show the publish date, and open the album detail screen on tap.
 */
package app.migu.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.GlideImageLoader2;
import app.model.AlbumNew;
import app.speaker.AppResources;
import app.util2.TextHighlighter;

import com.evrerel.universalapp.andmusic.mirobex.home.MiguSongDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.search.MiguSearchSongActivity;

public class SearchSongHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private int songType = 1;
    private int buttonType = 2;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private AlbumNew[] albums = new AlbumNew[0];
    private String keyword;


    public SearchSongHomeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(AlbumNew[] albums, String keyword) {
        this.albums = albums;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the count at four. With 10 albums, positions 0 to 2 show albums and position 3
        // shows the button. With 3 albums the count is 3 and no button appears. With exactly 4,
        // the fourth album gives way to the button.
        int len = albums.length;
        if (len > 3) {
            len = 4;
        }
        return len;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 is the only position above 2 that getItemCount allows, so there is at most
        // one button row.
        return position > 2 ? buttonType : songType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllButtonViewHolder) {
            AllButtonViewHolder allButtonViewHolder = (AllButtonViewHolder) holder;
            bindAllButton(allButtonViewHolder);
        } else {
            SongHomeViewHolder songHomeViewHolder = (SongHomeViewHolder) holder;
            bindSong(songHomeViewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == buttonType) {
            View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.my_all_common_item, viewGroup, false);
            return new AllButtonViewHolder((view));
        } else {
            View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_search_migu_song_home, viewGroup, false);
            return new SongHomeViewHolder(view);
        }
    }

    public static class AllButtonViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public AllButtonViewHolder(View itemView) {
            super(itemView);

            button = (Button) itemView.findViewById(AppResources.IdRes.all_btn);
        }
    }

    public static class SongHomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView desc;
        public TextView date;
        public RelativeLayout layout;

        public SongHomeViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(AppResources.IdRes.book_icon);
            name = (TextView) itemView.findViewById(AppResources.IdRes.book_name);
            desc = (TextView) itemView.findViewById(AppResources.IdRes.book_desc);
            date = (TextView) itemView.findViewById(AppResources.IdRes.book_date);
            ImageView love = (ImageView) itemView.findViewById(AppResources.IdRes.love);
            layout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.book_layout);
        }
    }

    private void bindAllButton(AllButtonViewHolder holder) {
        // The listener reads the keyword field at click time, so it searches with the keyword from
        // the latest setData.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiguSearchSongActivity.launch(activity, keyword);
            }
        });
    }

    private void bindSong(SongHomeViewHolder holder, int position) {
        // Positions reaching here are 0 to 2 and below albums.length, because getItemCount never
        // exceeds the array length and position 3 goes to the button.
        final AlbumNew album = albums[position];
        if (album != null) {
            // The same drawable serves as both the loading placeholder and the error image.
            GlideImageLoader2.loadUrlNoAnimate(holder.icon, album.getAlbumPic(), AppResources.DrawableRes.asset_migu, AppResources.DrawableRes.asset_migu);
            TextHighlighter.highlightRegex(album.getName(), keyword, holder.name);
            // Without singers, the description text is cleared.
            if (album.getSingers() != null && album.getSingers().length > 0) {
                TextHighlighter.highlightRegex(album.getSingers()[0].getName(), keyword, holder.desc);
            } else {
                holder.desc.setText("");
            }
            // The date is set in both branches, so a recycled row never keeps the previous album's
            // date.
            if (album.getPublishDate() != null) {
                holder.date.setText(album.getPublishDate());
            } else {
                holder.date.setText("");
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // an album may come without singers
                    String singerName = album.getSingers() != null && album.getSingers().length > 0 ? album.getSingers()[0].getName() : "";
                    // The song count is passed as a string by concatenating it with an empty
                    // string.
                    MiguSongDetailActivity.launch(activity, album.getId(), album.getAlbumPic(), album.getSongNum() + "", album.getName(), singerName);
                }
            });
        }
    }
}
