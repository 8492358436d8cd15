/*
 * Draws a divider Drawable between the items of a linear RecyclerView. For vertical orientation it
 * draws a bar below each child across the padded width; otherwise it draws a bar to the right of
 * each child across the padded height. getItemOffsets reserves the divider's intrinsic height or
 * width after each item, and onDraw paints into that gap, so both use the same orientation test.
 * The draw method names give the direction of the drawn line, not of the list.
 */
package app.devicesettings.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义RecyclerView 分割线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic width or height sizes both the reserved gap and the drawn bar.
     */
    private Drawable divider;
    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value, including the default 0, which
     * equals LinearLayoutManager.HORIZONTAL, takes the horizontal path.
     */
    private int orientation;

    /**
     * 绘制水平间距
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Vertical bars span the parent's height minus its top and bottom padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's right margin, where getItemOffsets left room.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            // 设置item间距的范围
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

    }


    /**
     * 绘制垂直间距
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, inside the space getItemOffsets reserved.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            // 设置item间距的范围
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }


    /**
     * 设置item上下左右的偏移量，偏移的矩形框为最上方的正方形，也就是Item可用的组件
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 水平方向向右偏移divider的宽，垂直方向向还偏移divider的高，这样就可以实现绘制分割线，当然这种实现方式在item最后会多一个间距
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the trailing edge is offset, so the first item gets no gap before it.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // 设置x，y偏移
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 由于水平方向其实绘制的是一条竖线，所以实际上是垂直分割线
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }

    }
}
