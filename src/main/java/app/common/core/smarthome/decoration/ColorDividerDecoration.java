package app.common.core.smarthome.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a solid colour divider of a given size between the items of a list, inset at its start
 * and end (vertical lists: left and right).
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final int insetStart;
    private final int insetEnd;
    /** How many items at the end of the list get no divider. */
    private final int skipLast;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorDividerDecoration(Context context, int orientation, int size, int colorRes) {
        this(context, orientation, size, colorRes, 0, 0);
    }

    public ColorDividerDecoration(Context context, int orientation, int size, int colorRes, int insetStart, int insetEnd) {
        this(context, orientation, size, colorRes, 0, insetStart, insetEnd);
    }

    public ColorDividerDecoration(Context context, int orientation, int size, int colorRes, int skipLast, int insetStart, int insetEnd) {
        this.skipLast = skipLast;
        this.orientation = orientation;
        this.size = size;
        this.insetStart = insetStart;
        this.insetEnd = insetEnd;
        paint.setColor(context.getResources().getColor(colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isSkipped(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isSkipped(parent, child)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft() + insetStart, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - insetEnd, child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop() + insetStart, child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom() - insetEnd, paint);
            }
        }
    }

    private boolean isSkipped(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        return skipLast > 0 && parent.getAdapter() != null
                && position >= parent.getAdapter().getItemCount() - skipLast;
    }
}
