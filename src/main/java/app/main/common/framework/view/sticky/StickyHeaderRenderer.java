/*
 * Draws an already laid-out header view onto a canvas at a given offset, clipping to the
 * RecyclerView's padded area when its layout manager clips to padding. calculateHeaderBounds first
 * fills a reused Rect from HeaderMarginCalculator for the header, then replaces it with the padded
 * area, trimming the right edge in vertical lists or the bottom edge in horizontal ones.
 */
package app.main.common.framework.view.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderCallbacks;

public class StickyHeaderRenderer {
    /**
     * Reused on every draw to avoid allocation, and overwritten by each drawHeader call.
     */
    private final Rect clipBounds = new Rect();
    private final HeaderMarginCalculator headerPositioner;
    private final StickyHeaderCallbacks orientationInfo;

    public StickyHeaderRenderer(StickyHeaderCallbacks orientationInfo) {
        this(orientationInfo, new HeaderMarginCalculator());
    }

    private StickyHeaderRenderer(StickyHeaderCallbacks orientationInfo, HeaderMarginCalculator headerPositioner) {
        this.orientationInfo = orientationInfo;
        this.headerPositioner = headerPositioner;
    }

    private void calculateHeaderBounds(Rect bounds, RecyclerView recyclerView, View header) {
        int orientation;
        int itemOffset;
        int leftMargin;
        // Only bounds.right (vertical) or bounds.bottom (horizontal) from this call is used below.
        this.headerPositioner.getItemOffsets(bounds, header);
        int bottomMargin = this.orientationInfo.getHeaderCount(recyclerView);
        // 1 is LinearLayoutManager.VERTICAL: the right margin is cut off, otherwise the bottom margin
        if (bottomMargin == 1) {
            itemOffset = recyclerView.getPaddingLeft();
            orientation = recyclerView.getPaddingTop();
            // E.g. width 1080, right padding 0 and bounds.right 24 give a clip right edge of 1056.
            leftMargin = (recyclerView.getWidth() - recyclerView.getPaddingRight()) - bounds.right;
            bottomMargin = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        } else {
            itemOffset = recyclerView.getPaddingLeft();
            orientation = recyclerView.getPaddingTop();
            leftMargin = recyclerView.getWidth() - recyclerView.getPaddingRight();
            bottomMargin = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            bottomMargin -= bounds.bottom;
        }
        bounds.set(itemOffset, orientation, leftMargin, bottomMargin);
    }

    public void drawHeader(RecyclerView recyclerView, Canvas canvas, View header, Rect offset) {
        // Save and restore keep the clip and translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        // Without clipping to padding, the header is drawn unclipped.
        if (recyclerView.getLayoutManager().getClipToPadding()) {
            calculateHeaderBounds(this.clipBounds, recyclerView, header);
            canvas.clipRect(this.clipBounds);
        }
        canvas.translate(offset.left, offset.top);
        header.draw(canvas);
        canvas.restore();
    }
}
