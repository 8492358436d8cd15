/*
 * Builds, binds, measures and lays out a header view for each header id and caches it, so that
 * every position sharing an id reuses one view until clearHeaders runs. Measurement depends on the
 * orientation reported by the layout info: in a vertical list the header takes the parent's width
 * exactly, and in a horizontal list the parent's height.
 */
package app.main.common.framework.view.sticky;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyAdapter2;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderCallbacks;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderProvider;

import androidx.collection.LongSparseArray;

public class HeaderViewProvider implements StickyHeaderProvider {
    private final StickyAdapter2 adapter;
    private final StickyHeaderCallbacks layoutInfo;
    /**
     * Keyed by header id, not by position.
     */
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    public HeaderViewProvider(StickyAdapter2 adapter, StickyHeaderCallbacks layoutInfo) {
        this.adapter = adapter;
        this.layoutInfo = layoutInfo;
    }

    @Override
    public View getHeaderView(RecyclerView parent, int position) {
        int widthSpec;
        int heightSpec;
        long headerId = this.adapter.getHeaderId(position);
        // On a cache hit the view keeps the binding from the first position that created it.
        // Nothing is rebound.
        View header = this.viewCache.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = this.adapter.onCreateViewHolder2(parent);
            this.adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                // -2 is WRAP_CONTENT for both dimensions, needed because the measure call below
                // reads the layout params.
                header.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            }
            // 1073741824 is MeasureSpec.EXACTLY, 0 is MeasureSpec.UNSPECIFIED
            if (this.layoutInfo.getHeaderCount(parent) == 1) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), 1073741824);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), 0);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), 0);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), 1073741824);
            }
            // getChildMeasureSpec subtracts the padding and applies the layout params, e.g.
            // EXACTLY 1080 wide with 16 padding per side and WRAP_CONTENT gives AT_MOST 1048.
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width), ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height));
            // Laid out at the origin. Placement on screen comes from the canvas translation when
            // the header is drawn.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            this.viewCache.put(headerId, header);
        }
        return header;
    }

    @Override
    public void clearHeaders() {
        this.viewCache.clear();
    }
}
