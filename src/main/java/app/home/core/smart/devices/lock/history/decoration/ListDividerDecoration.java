/*
 * Reserves a strip below each list item and, after the children are drawn, paints a rectangle into
 * that strip that is inset from the item's left and right edges.
 */
package app.home.core.smart.devices.lock.history.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint dividerPaint = new Paint();
    private int paddingLeft;
    private int paddingRight;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the reserved gap sits directly under each child, which
        // is where onDrawOver paints.
        outRect.set(0, 0, 0, this.dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The band starts at the child's bottom edge and is dividerHeight tall, matching the
            // gap from getItemOffsets; e.g. a bottom of 200 and a height of 2 fill 200 to 202.
            int bottom = this.dividerHeight + top;
            // The horizontal insets shrink the bar from both sides; e.g. a child spanning 0 to
            // 1080 with 40 on each side draws from 40 to 1040.
            int left = child.getLeft() + this.paddingLeft;
            int right = child.getRight() - this.paddingRight;
            canvas.save();
            canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.dividerPaint);
            canvas.restore();
        }
    }
}
