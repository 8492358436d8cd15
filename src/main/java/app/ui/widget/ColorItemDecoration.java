package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour after the items of a list. The first skipFirst and the last skipLast items
 * get none, and each line starts inset from the list's start edge.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final int skipFirst;
    private final int skipLast;
    private final int inset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A one-pixel grey line after every item. */
    public ColorItemDecoration(Context context, int orientation) {
        this(context, orientation, 1, android.R.color.darker_gray);
    }

    public ColorItemDecoration(Context context, int orientation, int size, int colorRes) {
        this(context, orientation, size, colorRes, 0, 0, 0);
    }

    public ColorItemDecoration(Context context, int orientation, int size, int colorRes, int skipFirst, int skipLast, int inset) {
        this.orientation = orientation;
        this.size = size;
        this.skipFirst = skipFirst;
        this.skipLast = skipLast;
        this.inset = inset;
        paint.setColor(context.getResources().getColor(colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasLine(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position >= skipFirst && position < count - skipLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasLine(parent, view)) {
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
            if (!hasLine(parent, child)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft() + inset, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop() + inset, child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
