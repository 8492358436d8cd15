/*
 * Shows SongNew results as label rows: song name, first singer's name, and a label line made of a
 * fixed prefix plus the keyword, with the keyword highlighted. setLabels replaces the array and
 * keyword together and refreshes every row, and positions index the array directly. Row clicks
 * pass the view and position to an optional listener.
 */
package com.evrerel.universalapp.andmusic.mirobex.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.TextHighlighter;
import app.model.SongNew;

public class MiguSearchLableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MiguSearchLableAdapter(Activity activity) {
        this.activity = activity;
    }
    private Activity activity;
    private String keyword;
    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView musicCount;
        public TextView labelView;
        public TextView songName;

        public LabelViewHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(AppResources.IdRes.layout_container);
            musicCount = (TextView) v.findViewById(AppResources.IdRes.music_count);
            labelView = (TextView) v.findViewById(AppResources.IdRes.music_lable);
            songName = (TextView) v.findViewById(AppResources.IdRes.song_name);
        }
    }

    public static class EmptyLabelViewHolder extends RecyclerView.ViewHolder {
        protected EmptyLabelViewHolder() {
            super(null);
        }
    }


    /**
     * Position maps straight to the array index, with no header offset.
     */
    private void bindLabel(final LabelViewHolder holder, final int position) {
        final SongNew item = labels[position];
        if (item != null) {
            holder.songName.setText(item.getName());
            // Only the first singer is shown; a song with two singers displays the first name.
            if (item.getSingers() != null && item.getSingers()!=null &&item.getSingers().length>0) {
                holder.musicCount.setText(item.getSingers()[0].getName());
            } else {
                // The singer text is cleared when there is none so a recycled row does not keep an
                // earlier name.
                holder.musicCount.setText("");
            }
            // The label line is the same on every row because it is built from the shared keyword,
            // not from the item.
            TextHighlighter.highlightRegex("标签：" + keyword, keyword, holder.labelView);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener(MiguSearchLableAdapter.this) != null) {
                        // The position captured at bind time is reported, and the listener is
                        // looked up only when the row is clicked.
                        getItemClickListener(MiguSearchLableAdapter.this).onItemClick(v, position);
                    }
                }
            });
        }
    }

    public static OnLabelClickListener getItemClickListener(MiguSearchLableAdapter adapter) {
        return adapter.itemClickListener;
    }

    public void setOnItemClickListener(OnLabelClickListener listener) {
        this.itemClickListener = listener;
    }

    private OnLabelClickListener itemClickListener;
    /**
     * Starts as an empty array so the item count is 0 before setLabels is called.
     */
    private SongNew[] labels = new SongNew[0];

    public void setLabels(SongNew[] musicItems, String keyword) {
        // The array is stored as given and must not be null, since getItemCount reads its length.
        this.labels = musicItems;
        this.keyword = keyword;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the array is replaced.
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates LabelViewHolder.
        LabelViewHolder viewHolder = (LabelViewHolder) holder;
        bindLabel(viewHolder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_search_lable, parent, false);
        return new LabelViewHolder(view);
    }

    public interface OnLabelClickListener {
        void onItemClick(View view, int position);
    }
}
