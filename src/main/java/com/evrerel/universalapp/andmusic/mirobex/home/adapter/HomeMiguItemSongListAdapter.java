/*
 * Shows up to nine music sheets as cards, each with a cover image and a title of at most two
 * lines. Each bind loads the cover from the sheet's image URL and posts the title text to the
 * title view. If the title starts with one of two fixed prefixes, the part before the underscore
 * is cut off. A tap on the cover passes the bound position to the listener set through
 * setClickListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.base.R;
import app.util2.StringUtils;
import app.image.glide.GlideImageLoader2;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.rich.czlylibary.bean.MusicSheetInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeMiguItemSongListAdapter extends RecyclerView.Adapter<HomeMiguItemSongListAdapter.SongListViewHolder> {

    /**
     * Stays null until setClickListener is called, and taps on a cover are ignored until then.
     */
    private OnItemClickListener2 clickListener;
    private Activity activity;
    /**
     * The constructor replaces this empty list with the list it is given. If that argument is
     * null, getItemCount throws on its first call.
     */
    private List<MusicSheetInfo> musicSheets = new ArrayList<>();

    public HomeMiguItemSongListAdapter(Activity activity, List<MusicSheetInfo> musicSheets) {
        this.activity = activity;
        this.musicSheets = musicSheets;
    }

    @Override
    public HomeMiguItemSongListAdapter.SongListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeMiguItemSongListAdapter.SongListViewHolder(LayoutInflater.from(activity).
                inflate(R.layout.item_booklist_info2, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomeMiguItemSongListAdapter.SongListViewHolder holder, final int position) {
        final MusicSheetInfo sheet = musicSheets.get(position);
        // With an empty URL no load is started, so the cover view keeps whatever image it last
        // showed.
        if (!StringUtils.isEmpty(sheet.getImgUrl())) {
            // The same drawable serves as both the placeholder and the error image.
            GlideImageLoader2.loadUrlNoAnimate(holder.coverView, sheet.getImgUrl(), R.drawable.asset_migu, R.drawable.asset_migu);
        }
        holder.titleView.setMaxLines(2);
        // valueOf resolves the name to TruncateAt.END, so a title longer than the two-line limit
        // ends in an ellipsis.
        holder.titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        if (sheet.getTitle().startsWith("推荐_") || sheet.getTitle().startsWith("最新_")) {
            // For example, a title "推荐_Morning" splits into ["推荐", "Morning"] and shows "Morning",
            // while "推荐_a_b" shows only "a".
            String[] ss = sheet.getTitle().split("_");
            // A bare "推荐_" splits to a single element because trailing empty strings are dropped.
            // The text is then cleared.
            // The text is applied after this bind returns, once the view's message queue runs
            // the posted task.
            holder.titleView.post(new Runnable() {
                @Override
                public void run() {
                    holder.titleView.setText(ss.length > 1 ? ss[1] : "");
                }
            });
        } else {
            holder.titleView.post(new Runnable() {
                @Override
                public void run() {
                    holder.titleView.setText(sheet.getTitle());
                }
            });
        }

        // The listener gets the position captured when this holder was bound, not a value read
        // again at click time.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }


    public void setClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at nine: twelve sheets give 9 rows and five sheets give 5.
        if (musicSheets.size() > 9) {
            return 9;
        } else {
            return musicSheets.size();
        }

    }

    /**
     * Overrides RecyclerView.Adapter.getItemId and uses the position itself as the id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds the cover and title views once, when the holder is created, so each bind reuses them.
     */
    public static class SongListViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        private ImageView coverView;
        private TextView titleView;

        public SongListViewHolder(View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.book_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.book_name);
        }

    }

    public interface OnItemClickListener2<T> {
        void onItemClick(View v, int position);
    }
}
