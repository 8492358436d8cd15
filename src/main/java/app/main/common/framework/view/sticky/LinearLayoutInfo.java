/*
 * Reads layout facts from a RecyclerView's LinearLayoutManager for the sticky-header code and
 * throws IllegalStateException for any other manager. isStickyEnabled returns the reverse-layout
 * flag and getHeaderCount returns the orientation (0 horizontal, 1 vertical), which callers
 * compare with 1.
 */
package app.main.common.framework.view.sticky;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderCallbacks;

public class LinearLayoutInfo implements StickyHeaderCallbacks {
    private void checkLayoutManager(RecyclerView.LayoutManager manager) {
        // A null layout manager also fails this check and throws.
        if (!(manager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }

    @Override
    public boolean isStickyEnabled(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        // True only when the list is laid out in reverse.
        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    @Override
    public int getHeaderCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        // Returns 1 for vertical and 0 for horizontal lists.
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }
}
