/*
 * Draws the app's divider drawable after each child of a RecyclerView and reserves room for it.
 * getItemOffsets adds the drawable's intrinsic height below each item in vertical lists, or its
 * intrinsic width to the right of each item in horizontal lists. onDraw then paints a horizontal
 * line under each child for vertical lists, or a vertical line to the right of each child for
 * horizontal lists. setOrientation accepts only the two LinearLayoutManager orientation constants.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int orientation;

    public DividerDecoration(Context context, int orientation) {
        divider = context.getResources().getDrawable(AppResources.DrawableRes.hardware_rv_decoration_line);
        setOrientation(orientation);
    }
    public void setOrientation(int orientation){
        // Any other value throws, so orientation always holds HORIZONTAL or VERTICAL.
        if(orientation!=LinearLayoutManager.HORIZONTAL&&orientation!=LinearLayoutManager.VERTICAL){
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
    public void drawVertical(Canvas c, RecyclerView parent)    {
        // The line spans the parent's height inside its top and bottom padding.
        final int left = parent.getPaddingTop();
        final int right = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)    {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts just past the child's right margin and is as wide as the drawable;
            // for example, right edge 300, margin 4 and width 2 give x from 304 to 306.
            final int leftT = child.getRight() + params.rightMargin;
            final int rightT = leftT + divider.getIntrinsicWidth();
            divider.setBounds(leftT, left, rightT, right);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent)    {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)    {
            final View child = parent.getChildAt(i);
            RecyclerView rc=new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line sits just below the child's bottom margin and spans the parent's width
            // inside its left and right padding.
            final int topT = child.getBottom() + params.bottomMargin;
            final int bottomT = topT + divider.getIntrinsicHeight();
            divider.setBounds(left, topT, right, bottomT);
            divider.draw(c);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)    {
        if (orientation == LinearLayoutManager.VERTICAL){
            // The offsets match the size of the drawn line, so the divider falls in the reserved
            // gap rather than over the next item.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }else{
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent)    {
        // A vertical list gets drawHorizontal, which paints row separators; a horizontal list gets
        // drawVertical.
        if (orientation == LinearLayoutManager.VERTICAL){
            drawHorizontal(c, parent);
        }else{
            drawVertical(c, parent);
        }
    }
}
