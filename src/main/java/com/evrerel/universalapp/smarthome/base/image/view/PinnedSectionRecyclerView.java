package com.evrerel.universalapp.smarthome.base.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, when enabled, keeps the header of the section being scrolled through
 * pinned at its top. The adapter tells where each item's section header is.
 */
public class PinnedSectionRecyclerView extends RecyclerView {

    /** Where the section header of an item, and the next section's header, are. */
    public interface SectionAdapter {
        int getSectionPosition(int position);

        int getNextSectionPosition(int position);
    }

    /** Listener the screen registers for the pinned header. */
    public interface OnPinnedSectionTouchListener {
    }

    private boolean pinnedSectionEnabled = true;
    private OnPinnedSectionTouchListener touchListener;
    private ViewHolder pinnedHolder;
    private int pinnedPosition = -1;

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedSectionEnabled(boolean enabled) {
        pinnedSectionEnabled = enabled;
        refreshPinnedSection();
    }

    public void setOnPinnedSectionTouchListener(OnPinnedSectionTouchListener listener) {
        touchListener = listener;
    }

    /** Rebinds the pinned header, e.g. after the data changed. */
    public void refreshPinnedSection() {
        pinnedPosition = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Adapter adapter = getAdapter();
        if (!pinnedSectionEnabled || !(adapter instanceof SectionAdapter) || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int section = first < 0 ? -1 : ((SectionAdapter) adapter).getSectionPosition(first);
        if (section < 0) {
            return;
        }
        if (section != pinnedPosition || pinnedHolder == null) {
            pinnedHolder = adapter.createViewHolder(this, adapter.getItemViewType(section));
            adapter.bindViewHolder(pinnedHolder, section);
            View header = pinnedHolder.itemView;
            header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            pinnedPosition = section;
        }
        // The next header pushes the pinned one up as it arrives.
        int offset = 0;
        int next = ((SectionAdapter) adapter).getNextSectionPosition(first);
        View nextView = next >= 0 ? getLayoutManager().findViewByPosition(next) : null;
        if (nextView != null && nextView.getTop() < pinnedHolder.itemView.getHeight()) {
            offset = nextView.getTop() - pinnedHolder.itemView.getHeight();
        }
        canvas.save();
        canvas.translate(0, offset);
        pinnedHolder.itemView.draw(canvas);
        canvas.restore();
    }
}
