/*
 * Draws a divider of a fixed size between the children of a RecyclerView in a horizontal or
 * vertical list. getItemOffsets reserves dividerSize after every item, and onDraw paints into that
 * gap for each visible child except the last. In vertical lists a positive insetStart shortens the
 * divider on both ends and fills the uncovered ends with white.
 */
package app.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

/**
 * RecyclerView item之间divider的分隔线
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;

    /**
     * Either LinearLayoutManager.HORIZONTAL or VERTICAL; setOrientation rejects any other value.
     */
    private int orientation;

    private int dividerSize;

    /**
     * Applied to both ends of vertical dividers only; horizontal dividers ignore it.
     */
    private int insetStart;

    private Paint backgroundPaint;

    /**
     * dividerColor is a color resource id that is resolved here, not a color value; an invalid
     * orientation makes the constructor throw.
     */
    public DividerItemDecoration2(Context context, int orientation, int dividerColor, int insetStart,
                                  int dividerSize) {
        this.dividerSize = dividerSize;
        this.insetStart = insetStart;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(AppResources.ColorRes.white));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(dividerColor));
        dividerPaint.setStyle(Paint.Style.FILL);

        setOrientation(orientation);
    }


    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // The last visible child gets no divider, although getItemOffsets still leaves room after
        // it.
        for (int i = 0; i < childCount - 1; i ++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i ++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            // The white rectangle covers the whole gap first, so the ends left uncovered by the
            // inset divider show white. Example: width 400 with no padding and insetStart 16 draws
            // white over 0..400 and the divider over 16..384.
            if (insetStart > 0) {
                canvas.drawRect(left, top, right, bottom, backgroundPaint);
                canvas.drawRect(left + insetStart, top, right - insetStart, bottom, dividerPaint);
            } else {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }

        }
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * The gap sits below each item in vertical lists and to the right of each item in horizontal
     * lists, matching where drawVertical and drawHorizontal paint.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }

    }


    /**
     * Drawn beneath the children, so the divider shows only inside the gaps reserved by
     * getItemOffsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }



}
