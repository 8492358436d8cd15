/*
 * Shows a grid of category labels, each as text with an icon above it. Four fixed labels each get
 * a PNG icon loaded from the current speaker connection's image base URL. Any other label gets
 * text only. A tap on an icon passes the bound position, with an empty string as the data, to the
 * listener set through setClickListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.base.R;
import app.speaker.session.SpeakerSessionManager;
import app.image.glide.GlideImageLoader2;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeMiguItemTopAdapter extends RecyclerView.Adapter<HomeMiguItemTopAdapter.TopViewHolder> {

    private Activity activity;
    /**
     * Stays null until setClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener2 clickListener;
    /**
     * The constructor replaces this list with the list it is given, and that list's order sets the
     * grid order.
     */
    private List<String> items = new ArrayList<>();

    public HomeMiguItemTopAdapter(Activity activity, List<String> lists) {
        this.activity = activity;
        this.items = lists;
    }

    @Override
    public HomeMiguItemTopAdapter.TopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeMiguItemTopAdapter.TopViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_grid_skilltype, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomeMiguItemTopAdapter.TopViewHolder holder, final int position) {
        String item = items.get(position);
        holder.nameView.setText(item);
        // The icon URL is imgBaseUrl with a fixed file name appended and no separator added, so
        // the base must already end with whatever separator the server expects. The connection is
        // read again on every bind, so a changed base URL applies to the next bind.
        if ("每日推荐".equals(item)) {
            GlideImageLoader2.loadUrlOriginalSize(holder.coverView, SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_type_tuijian.png");
        } else if ("歌单".equals(item)) {
            GlideImageLoader2.loadUrlOriginalSize(holder.coverView, SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_type_gedan.png");
        } else if ("新歌上架".equals(item)) {
            GlideImageLoader2.loadUrlOriginalSize(holder.coverView, SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_type_xinge.png");
        } else if ("排行榜".equals(item)) {
            GlideImageLoader2.loadUrlOriginalSize(holder.coverView, SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_type_paihangbang.png");
        }
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The data argument is always an empty string, so a listener has to look up
                    // the label in its own list using the position.
                    clickListener.onItemClick(v, position, "");
                }
            }
        });
    }


    public void setClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Unlike a count with a cap, every label in the list gets a cell.
        return items.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public static class TopViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        private ImageView coverView;
        private TextView nameView;

        public TopViewHolder(View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.books_type_img_cover);
            this.nameView = (TextView) itemView.findViewById(R.id.books_type_tv_name);
        }

    }

    public interface OnItemClickListener2<T> {
        void onItemClick(View v, int position, T data);
    }
}
