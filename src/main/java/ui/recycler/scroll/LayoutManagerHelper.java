/*
 * Answers orientation and first-visible-position queries about a RecyclerView layout through
 * ListLayoutInfo. Each query resolves the layout manager anew. It uses the manager attached to
 * recyclerView when that field is set, and otherwise the one passed to the constructor. Setting
 * recyclerView later therefore switches which manager is consulted.
 */
package ui.recycler.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrerel.universalapp.smarthome.view.flexibleadapter.common.ListLayoutInfo;

public class LayoutManagerHelper implements ListLayoutInfo {
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;

    public LayoutManagerHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Preferring the live RecyclerView picks up a layout manager swapped after construction.
     */
    private RecyclerView.LayoutManager currentLayoutManager() {
        return recyclerView != null
                ? recyclerView.getLayoutManager()
                : layoutManager;
    }

    @Override
    public int getOrientation() {
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();

        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;

            return lm.getOrientation();
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) layoutManager;

            return slm.getOrientation();
        }

        // Any other manager, or a null one, is treated as vertical.
        return RecyclerView.VERTICAL;
    }

    @Override
    public int findFirstVisiblePosition() {
        RecyclerView.LayoutManager lm = currentLayoutManager();

        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;

            // Passing null lets the manager allocate an array with one entry per span; only the
            // first span's entry is read.
            return slm.findFirstVisibleItemPositions(null)[0];
        }

        // Any layout manager other than StaggeredGridLayoutManager must be a LinearLayoutManager
        // here, or the cast throws. This returns NO_POSITION (-1) when no item is visible,
        // which makes every target count as forward.
        return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
    }
}
