/*
 * Computes per-item margins for a RecyclerView. Every item gets the configured left, right and
 * bottom offsets, position 0 gets the configured top, and later items get fixed dp offsets chosen
 * by view holder type. The configured values are applied as raw pixels, while the type-specific
 * ones are converted from dp through DensityUtil.
 */
package app.andmusic.mirobex.home.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.session2.AppSession;
import app.util2.DensityUtil;

import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HomeMiGuTypeFactory;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int topSpacing;
    private int sideSpacing;
    private int bottomSpacing;
    private int trailingSpacing;

    /**
     * Argument order is top, side, bottom, trailing; side becomes the left offset and trailing
     * becomes the right.
     */
    public SpacingDecoration(int topSpacing, int sideSpacing, int bottomSpacing, int trailingSpacing) {
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
        this.bottomSpacing = bottomSpacing;
        this.trailingSpacing = trailingSpacing;
    }

    /**
     * Unset values stay 0, and the setters may be called in any order before build.
     */
    public static class Builder {
        private int sideSpacing;
        private int trailingSpacing;
        private int topSpacing;
        private int bottomSpacing;

        public Builder setSideSpacing(int sideSpacing) {
            this.sideSpacing = sideSpacing;
            return this;
        }

        public Builder setTrailingSpacing(int trailingSpacing) {
            this.trailingSpacing = trailingSpacing;
            return this;
        }

        public Builder setTopSpacing(int topSpacing) {
            this.topSpacing = topSpacing;
            return this;
        }

        public Builder setBottomSpacing(int bottomSpacing) {
            this.bottomSpacing = bottomSpacing;
            return this;
        }

        public SpacingDecoration build() {
            return new SpacingDecoration(topSpacing, sideSpacing, bottomSpacing, trailingSpacing);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpacing;
        outRect.left = sideSpacing;
        outRect.right = trailingSpacing;
        // This check runs before the type checks, so a title holder at position 0 gets topSpacing
        // and bottomSpacing rather than the 50dp and 3dp offsets.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topSpacing;
        } else {
            // Other items start with top 0, since RecyclerView clears outRect before each
            // decoration call. Example: a title holder at position 3 gets top 50dp and bottom 3dp,
            // which replaces bottomSpacing, but it keeps its left and right offsets.
            if (parent.getChildViewHolder(view) instanceof HomeMiGuTypeFactory.TypeTitleViewHolder) {
                outRect.top = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 50.0f);
                outRect.bottom = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 3.0f);
            } else if (parent.getChildViewHolder(view) instanceof HomeMiGuTypeFactory.MusicSheetViewHolder) {
                // music sheets keep only the default bottom spacing
            } else if (parent.getChildViewHolder(view) instanceof HomeMiGuTypeFactory.RadioViewHolder) {
                outRect.bottom = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 20.0f);
            } else if (parent.getChildViewHolder(view) instanceof HomeMiGuTypeFactory.RankingViewHolder) {
                // Ranking and image holders change only the top offset and keep bottomSpacing.
                outRect.top = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 12.0f);
            }else if (parent.getChildViewHolder(view) instanceof HomeMiGuTypeFactory.ImageViewHolder) {
                outRect.top = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 10.0f);
            }
        }
    }
}
