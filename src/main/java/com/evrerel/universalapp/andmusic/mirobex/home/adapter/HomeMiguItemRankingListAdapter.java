/*
 * Shows a fixed set of six ranking images whose URLs are handed to the constructor, one per
 * position, and reports row clicks by position. onBindViewHolder maps the position to its URL and
 * loads it with the migu asset as placeholder and error image, and the click listener set through
 * setClickListener receives the row's position.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.StringUtils;
import app.image.glide.GlideImageLoader2;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;

public class HomeMiguItemRankingListAdapter extends RecyclerView.Adapter<HomeMiguItemRankingListAdapter.RankingItemViewHolder> {

    private String pic1Url;
    private String pic2Url;
    private String pic3Url;
    private String pic4Url;
    private String pic6Url;
    private String pic5Url;

    private Activity activity;
    /**
     * The parameter list takes pic6Url before pic5Url; which URL a position shows is decided in
     * onBindViewHolder, not by this order.
     */
    public HomeMiguItemRankingListAdapter(Activity context, String pic1Url,
                                          String pic2Url,
                                          String pic3Url,
                                          String pic4Url,
                                          String pic6Url,
                                          String pic5Url,
                                          String abc) {
        this.activity = context;
        this.pic1Url = pic1Url;
        this.pic2Url = pic2Url;
        this.pic3Url = pic3Url;
        this.pic4Url = pic4Url;
        this.pic6Url = pic6Url;
        this.pic5Url = pic5Url;

    }

    @Override
    public void onBindViewHolder(RankingItemViewHolder holder, final int position) {

        String url = null;
        // Positions 0 to 5 map to pic1Url through pic6Url in order, so position 4 reads pic5Url
        // and position 5 reads pic6Url; any other position leaves url null.
        if (position == 0) {
            url = pic1Url;
        } else if (position == 1) {
            url = pic2Url;
        } else if (position == 2) {
            url = pic3Url;
        } else if (position == 3) {
            url = pic4Url;
        } else if (position == 4) {
            url = pic5Url;
        } else if (position == 5) {
            url = pic6Url;
        }

        // A null or empty URL starts no load and leaves whatever image the row's view already
        // holds.
        if (!StringUtils.isEmpty(url)) {
            GlideImageLoader2.loadUrlNoAnimate(holder.image, url,
                    AppResources.DrawableRes.asset_migu, AppResources.DrawableRes.asset_migu);
        }

        // The listener captures this bind's position; with no listener set the click is ignored.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

    }

    public void setClickListener(OnRankingItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnRankingItemClickListener clickListener;

    public interface OnRankingItemClickListener<T> {
        void onItemClick(View view, int position);
    }


    @Override
    public RankingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RankingItemViewHolder holder = new RankingItemViewHolder(LayoutInflater.from(activity)
                .inflate(AppResources.LayoutRes.item_migu_ranking_list, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // Always six rows, one per URL field, whether or not each URL was given.
        return 6;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the clickable root and the image view once, when the holder is created.
     */
    public static class RankingItemViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {

        private RelativeLayout root;
        private ImageView image;

        public RankingItemViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(AppResources.IdRes.ranking);
            image = itemView.findViewById(AppResources.IdRes.ranking_img);
        }
    }


}
