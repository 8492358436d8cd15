/*
 * Arranges visible children in one row packed toward the right, walking from the last child index
 * to the first so the last child sits rightmost, and centres each one vertically with its margins
 * shifting it. onMeasure sums child widths into the totalWidth field and picks a height, and
 * onLayout places children leftwards from an edge taken from that field, so measuring must run
 * before layout. Children with match_parent height are measured again once the row height is
 * known. Layout params are kept as MarginLayoutParams, which the casts in both passes need.
 */
package com.evrerel.universalapp.gateway.base.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * @类描述：自定义线性布局，对布局内容从右向左开始布局
 */
public class RightToLeftLinearLayout extends ViewGroup {

    /**
     * Sum of child widths with horizontal margins plus both paddings, rebuilt by each
     * measureHorizontal call and read by layoutRightToLeft to find the starting right edge.
     */
    private int totalWidth = 0;

    public RightToLeftLinearLayout(Context context) {
        super(context);
    }

    public RightToLeftLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RightToLeftLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RightToLeftLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRightToLeft(l, t, r, b);
    }

    private void layoutChildAt(View view, int left, int top, int width, int height) {
        view.layout(left, top, left + width, top + height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only MarginLayoutParams pass; other params are converted by generateLayoutParams, so the
     * MarginLayoutParams casts in measuring and layout hold.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    /**
     * Passes totalWidth as the width already used and totalLength as the height used, so each
     * child is offered only the width its predecessors left.
     */
    public void measureChildAt(View child, int childIndex, int widthMeasureSpec, int totalWidth, int heightMeasureSpec,
        int totalLength) {
        measureChildWithMargins(child, widthMeasureSpec, totalWidth, heightMeasureSpec, totalLength);
    }

    /**
     * Remeasures match_parent-height children with an exact height equal to this view's measured
     * height; lp.width is set to the child's measured width for the call so its width stays as
     * first measured, then restored.
     */
    private void remeasureMatchParentChildren(int count, int widthMeasureSpec) {
        final int childHeightMeasureSpec
            = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = count - 1; i >= 0; i--) {
            final View view = getChildAt(i);
            if (view == null || view.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                final int oldWidth = lp.width;
                lp.width = view.getMeasuredWidth();
                measureChildWithMargins(view, widthMeasureSpec, 0, childHeightMeasureSpec, 0);
                lp.width = oldWidth;
            }
        }
    }

    public void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        totalWidth = 0;
        final int count = getChildCount();
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final boolean isExactly = widthMode == MeasureSpec.EXACTLY;

        int childState = 0;
        int maxHeight = 0;
        int alternativeMaxHeight = 0;
        boolean allFillParent = true;
        boolean matchHeight = false;

        // The last child is measured first with the full width, and each earlier one gets what
        // remains.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child.getVisibility() == GONE) {
                continue;
            }

            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            measureChildAt(child, i, widthMeasureSpec, totalWidth, heightMeasureSpec, 0);
            int childWidth = child.getMeasuredWidth();

            totalWidth = isExactly
                ? totalWidth + childWidth + lp.leftMargin + lp.rightMargin
                : Math.max(totalWidth, totalWidth + childWidth + lp.leftMargin + lp.rightMargin);

            boolean matchHeightLocally = false;
            if (heightMode != MeasureSpec.EXACTLY &&
                lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                matchHeight = true;
                matchHeightLocally = true;
            }

            final int margin = lp.topMargin + lp.bottomMargin;
            final int childHeight = child.getMeasuredHeight() + margin;
            childState = combineMeasuredStates(childState, child.getMeasuredState());
            maxHeight = Math.max(maxHeight, childHeight);
            allFillParent = allFillParent && lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
            // match_parent children only contribute their margins until the final height is known
            alternativeMaxHeight = Math.max(alternativeMaxHeight, matchHeightLocally ? margin : childHeight);
        }

        totalWidth += paddingLeft + paddingRight;

        final int widthSizeAndState = resolveSizeAndState(Math.max(totalWidth, getSuggestedMinimumWidth()),
            widthMeasureSpec, 0);

        // Unless all children are match_parent or the height is exact, match_parent children add
        // only their margins: a 40px wrap child beside a 90px match_parent child with 4px margins
        // gives 40.
        int height = allFillParent || heightMode == MeasureSpec.EXACTLY
            ? maxHeight
            : Math.max(alternativeMaxHeight, 0);
        height = Math.max(height + paddingTop + paddingBottom, getSuggestedMinimumHeight());

        setMeasuredDimension(widthSizeAndState | (childState & MEASURED_STATE_MASK),
            resolveSizeAndState(height, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));

        // Must follow setMeasuredDimension, since the remeasure reads getMeasuredHeight.
        if (matchHeight) {
            remeasureMatchParentChildren(count, widthMeasureSpec);
        }
    }


    /**
     * 对子view进行布局
     */
    public void layoutRightToLeft(int l, int t, int r, int b) {
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        getPaddingLeft();
        final int paddingRight = getPaddingRight();

        final int height = b - t;
        final int childHeight = height - paddingTop - paddingBottom;

        final int count = getChildCount();

        // totalWidth already holds both paddings, so this is the children's total plus left
        // padding: children totalling 184 with padding 8 each give totalWidth 200 and right 192.
        int right = totalWidth - paddingRight;

        for (int i = count - 1; i >= 0; i--) {
            final View view = getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            final int itemWidth = view.getMeasuredWidth();
            final int itemHeight = view.getMeasuredHeight();
            final MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            final int vMarginTop = params.topMargin;
            final int vMarginBottom = params.bottomMargin;


            // Centres the child between the paddings, then shifts it by topMargin minus
            // bottomMargin: height 100, padding 10 each, a child 40 high and no margins give (80 -
            // 40) / 2 + 10 = 30.
            final int top = (childHeight - itemHeight) / 2 + paddingTop + vMarginTop - vMarginBottom;
            // With right 192, rightMargin 4 and width 50 the child starts at 138; the next right
            // edge is 138 minus leftMargin 2, so 136.
            final int childLeft = right - params.rightMargin - itemWidth;

            layoutChildAt(view, childLeft, top, itemWidth, itemHeight);
            right = childLeft - params.leftMargin;
        }

    }

    @Override
    public MarginLayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    public MarginLayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof MarginLayoutParams
            ? new MarginLayoutParams((MarginLayoutParams) lp)
            : new MarginLayoutParams(lp);
    }

    /**
     * Reads layout_margin attributes from XML so children declared there carry margins.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
