/*
 * Sets the spacing around each item of a home content RecyclerView. Every item gets the configured
 * bottom gap, and the top gap depends on the item's view holder type: 45dp for special-region
 * holders, and 20dp or 50dp for type-title holders depending on their position. Other holders get
 * no top gap from this class. The Builder collects values, and build() passes them to the
 * constructor; only the bottom value is used when offsets are computed.
 */
package app.mirobex.skill.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.andmusic.mirobex.home.adapter.HomeContentAdapterFactory;
import app.session2.AppSession;
import app.util2.DensityUtil;

/**
 * 不同section 之间的间隔
 */
public class SectionSpacingDecoration extends RecyclerView.ItemDecoration {


    private int bottom;

    public SectionSpacingDecoration(int top, int left, int bottom, int right) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = bottom;
        if (parent.getChildViewHolder(view) instanceof HomeContentAdapterFactory.SpecialRegionViewHolder) {
            // The dp value is converted to pixels with the context held by AppSession, and it is
            // recomputed on every layout pass.
            outRect.top = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 45.0F);
        } else if (parent.getChildViewHolder(view) instanceof HomeContentAdapterFactory.TypeTitleViewHolder) {
            //第一项的上间距较小
            int index = parent.getChildAdapterPosition(view);
            // A view being removed reports a position of -1 (NO_POSITION), so it falls through to
            // the 50dp branch.
            if (index == 0) {
                outRect.top = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 20.0F);
            } else {
                outRect.top = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 50.0F);
            }
        } else if (parent.getChildViewHolder(view) instanceof HomeContentAdapterFactory.PaidBookViewHolder) {
            //不需要上间距
        }
    }

    /**
     * The setters return the Builder so they can be chained, and any value that is never set stays
     * 0.
     */
    public static class Builder {
        private int bottom;
        private int top;
        private int left;
        private int right;

        public Builder setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public SectionSpacingDecoration build() {
            return new SectionSpacingDecoration(top, left, bottom, right);
        }

        public Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setRight(int right) {
            this.right = right;
            return this;
        }

        public Builder setTop(int top) {
            this.top = top;
            return this;
        }
    }
}
