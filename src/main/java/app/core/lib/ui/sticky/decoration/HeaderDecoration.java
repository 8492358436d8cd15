package app.core.lib.ui.sticky.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyAdapter2;

/**
 * Group headers of a vertical list: rows sharing a header id get one header above the first of
 * them, and the header of the group at the top stays pinned until the next group pushes it up.
 * Headers are made and bound by the adapter once per id; refresh drops them after a data change.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyAdapter2 adapter;
    private final LongSparseArray<View> headers = new LongSparseArray<>();

    public HeaderDecoration(StickyAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void refresh() {
        headers.clear();
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View view = headers.get(id);
        if (view == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder2(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            view = holder.itemView;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            view.measure(ViewGroup.getChildMeasureSpec(width, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(height, 0, view.getLayoutParams().height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, view);
        }
        return view;
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) >= 0 && startsGroup(position)) {
            outRect.top = header(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            if (i != 0 && !startsGroup(position)) {
                continue;
            }
            View header = header(parent, position);
            int top = Math.max(parent.getPaddingTop(), child.getTop() - header.getMeasuredHeight());
            if (i == 0) {
                // The pinned header stays at the top until the next group's header reaches it.
                top = parent.getPaddingTop();
                for (int j = 1; j < parent.getChildCount(); j++) {
                    int nextPosition = parent.getChildAdapterPosition(parent.getChildAt(j));
                    if (nextPosition != RecyclerView.NO_POSITION && startsGroup(nextPosition)) {
                        top = Math.min(top, parent.getChildAt(j).getTop() - 2 * header.getMeasuredHeight());
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
