/*
 * Draws group headers over a RecyclerView. The header of the topmost visible group stays pinned at
 * the top and is pushed up as the next group's header reaches it. StickyHeaderAdapter supplies a
 * header id for each adapter position and creates and binds header holders; consecutive positions
 * with the same id form one group, and id -1 means no header. getItemOffsets reserves header
 * height above the first item of each group, and onDrawOver builds, measures and draws one header
 * for each distinct id among the visible children. Each built holder is stored in headerViews by
 * id, and clearHeaderCache empties that map.
 */
package app.home.core.smart.devices.lock.history.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.StickyHeaderAdapter;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Header holders keyed by header id; each createHeaderView call replaces the entry for its id.
     */
    private Map<Long, RecyclerView.ViewHolder> headerViews = new HashMap();
    /**
     * When true, headers count as zero height, so no space is reserved and they are drawn over the
     * item itself.
     */
    private boolean inlineHeaders;
    private StickyHeaderAdapter stickyAdapter;

    public StickyHeaderDecoration(StickyHeaderAdapter stickyAdapter2) {
        this(stickyAdapter2, false);
    }

    public StickyHeaderDecoration(StickyHeaderAdapter stickyAdapter2, boolean inlineHeaders2) {
        this.stickyAdapter = stickyAdapter2;
        this.inlineHeaders = inlineHeaders2;
    }

    private int getHeaderHeight(View headerView) {
        if (this.inlineHeaders) {
            return 0;
        }
        return headerView.getHeight();
    }

    /**
     * Returns the y at which a child's header is drawn, which is the child's top minus the header
     * height. Only the first laid-out child (childPosition 0) gets sticky handling: its header is
     * clamped to 0 or pushed up by the next group.
     */
    private int getHeaderOffset(RecyclerView parent, View child, View headerView, int childAdapterPosition, int childPosition) {
        int headerHeight = getHeaderHeight(headerView);
        int childY = ((int) child.getY()) - headerHeight;
        if (childPosition != 0) {
            return childY;
        }
        int childCount = parent.getChildCount();
        long headerId = this.stickyAdapter.getHeaderId(childAdapterPosition);
        // Finds the first later child whose header id differs; children with no adapter position
        // (-1) are skipped.
        for (int i = 1; i < childCount; i++) {
            int adapterPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (adapterPosition != -1 && this.stickyAdapter.getHeaderId(adapterPosition) != headerId) {
                // This is where the current header must end so that it sits just above the next
                // group's header. E.g. a current header of 50, a next child at y 80 and a next
                // header of 50 give 80 - 100 = -20, so the header is drawn 20 pixels above the
                // top.
                int headerOffset = ((int) parent.getChildAt(i).getY()) - (headerHeight + createHeaderView(parent, adapterPosition).itemView.getHeight());
                // A non-negative value means the next header is still far enough away, so the
                // usual clamped position is used.
                return headerOffset < 0 ? headerOffset : Math.max(0, childY);
            }
        }
        // No other group is visible, so the header stays at 0, or follows the child while the
        // child's header still fits below the top.
        return Math.max(0, childY);
    }

    /**
     * Builds and binds a new holder on every call. It measures the header to the RecyclerView's
     * width minus horizontal padding, with unbounded height, and lays it out at 0,0, so its height
     * and draw output are valid before callers read them.
     */
    private RecyclerView.ViewHolder createHeaderView(RecyclerView parent, int adapterPosition) {
        long headerId = this.stickyAdapter.getHeaderId(adapterPosition);
        RecyclerView.ViewHolder viewHolder = this.stickyAdapter.createHeaderViewHolder(parent);
        View header = viewHolder.itemView;
        this.stickyAdapter.bindHeaderViewHolder(viewHolder, adapterPosition);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        this.headerViews.put(Long.valueOf(headerId), viewHolder);
        return viewHolder;
    }

    private boolean hasHeader(int position) {
        return this.stickyAdapter.getHeaderId(position) != -1;
    }

    /**
     * Position 0 always starts a group; any other position starts one when its header id differs
     * from the previous position's.
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        if (this.stickyAdapter.getHeaderId(pos - 1) != this.stickyAdapter.getHeaderId(pos)) {
            return true;
        }
        return false;
    }

    public void clearHeaderCache() {
        this.headerViews.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Top space is given only to the first item of a group that has a header, and it equals
        // the measured header height (0 when inline). Children with no adapter position get none.
        outRect.set(0, (pos == -1 || !hasHeader(pos) || !isFirstInGroup(pos)) ? 0 : getHeaderHeight(createHeaderView(parent, pos).itemView), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Starts at the no-header id, so the first child that has a header always draws.
        long previousHeaderId = -1;
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int viewHolderPos = parent.getChildAdapterPosition(child);
            if (viewHolderPos != -1 && hasHeader(viewHolderPos)) {
                long headerId = this.stickyAdapter.getHeaderId(viewHolderPos);
                // Children are walked in layout order, so only the first visible child of each
                // group draws its header, and for layout position 0 getHeaderOffset makes that
                // header sticky.
                if (headerId != previousHeaderId) {
                    previousHeaderId = headerId;
                    View headerView = createHeaderView(parent, viewHolderPos).itemView;
                    canvas.save();
                    int left = child.getLeft();
                    int top = getHeaderOffset(parent, child, headerView, viewHolderPos, layoutPos);
                    // The header is laid out at 0,0, so translating the canvas places it at the
                    // child's left and the computed top; save and restore keep this translation
                    // from reaching later drawing.
                    canvas.translate((float) left, (float) top);
                    headerView.setTranslationX((float) left);
                    headerView.setTranslationY((float) top);
                    headerView.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }
}
