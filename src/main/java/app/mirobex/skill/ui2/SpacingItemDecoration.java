/*
 * Sets the spacing for the rows of the skill list according to their adapter position and view
 * holder type. The bottom gap applies to every row except rank rows, which get no top or bottom
 * gap at all. The first row gets the top gap, and title rows get three times that. The left and
 * right gaps are added to every row except type and rank rows. The Builder collects the four
 * values, and build() passes them to the constructor.
 */
package app.mirobex.skill.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc 间隔
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int bottom;
    private int top;
    private int left;
    private int right;

    public SpacingItemDecoration(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This is the default bottom gap. The rank branch below sets it back to 0.
        outRect.bottom = bottom;
        //如果第一行
        if (parent.getChildAdapterPosition(view) == 0) {
            // Position 0 is checked first, so a title holder in the first row gets top and not top
            // * 3.
            outRect.top = top;
        } else if (parent.getChildViewHolder(view) instanceof SkillViewHolderFactory.SkillTitleHolder) {
            // For example, a top of 10 gives title rows a gap of 30 above them.
            outRect.top = top * 3;
        } else if (parent.getChildViewHolder(view) instanceof SkillViewHolderFactory.SkillRankHolder) {
            int index = parent.getChildAdapterPosition(view);
            int size = parent.getAdapter().getItemCount();
            // Rank rows get no vertical gap, which overrides the bottom gap set earlier.
            outRect.top = 0;
            outRect.bottom = 0;
        }
        // Type and rank rows keep the horizontal offsets unset here. All other rows, for example
        // with left 16 and right 16, get 16 on each side.
        if (!(parent.getChildViewHolder(view) instanceof SkillViewHolderFactory.SkillTypeHolder) && !(parent.getChildViewHolder(view) instanceof SkillViewHolderFactory.SkillRankHolder)) {
            outRect.left = left;
            outRect.right = right;
        }
    }

    /**
     * The setters return the Builder so they can be chained, and any value left unset stays 0.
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

        public SpacingItemDecoration build() {
            return new SpacingItemDecoration(top, left, bottom, right);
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
