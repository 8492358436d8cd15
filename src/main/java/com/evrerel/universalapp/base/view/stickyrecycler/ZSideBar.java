/*
 * Draws a vertical index of group keys beside a RecyclerView and scrolls the list when the user
 * touches or drags over it. setupWithRecycler must run first: it stores the RecyclerView, requires
 * a StickyAdapter, builds the index and registers an observer that rebuilds it on every adapter
 * change notification. buildIndex records each adapter position whose item key differs from the
 * previous item's, so indexMap holds one entry per group start. onDraw centres those entries
 * vertically and caches itemHeight and offsetY, which dispatchTouchEvent then uses to turn a touch
 * y into an entry slot.
 */
package com.evrerel.universalapp.base.view.stickyrecycler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.modules.base.R;

/**
 * view on right side, quick locate index
 */

public class ZSideBar extends View {

    /**
     * Maps the adapter position of each group's first item to that group's key; ArrayMap orders
     * keys by hash and an Integer hashes to its own value, so keyAt(i) walks groups in ascending
     * position order.
     */
    private ArrayMap<Integer, String> indexMap = new ArrayMap<>();
    private RecyclerView recyclerView;
    /**
     * Slot in indexMap under the finger, or -1 when nothing is touched; onDraw highlights this
     * slot.
     */
    private int selectedIndex = -1;
    /**
     * Optional overlay that shows the touched key; when it is null, onDraw instead paints the key
     * enlarged to the left of the bar.
     */
    private TextView textView;
    private Paint paint = new Paint();
    /**
     * Only onDraw writes this and offsetY; dispatchTouchEvent reads both to map a touch to a slot.
     */
    private int itemHeight;
    private int offsetY;

    public ZSideBar(Context context) {
        this(context, null);
    }

    public ZSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts with the system display density and rounds to nearest, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    private int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @SuppressWarnings("unchecked")
    private void buildIndex(@NonNull RecyclerView.Adapter adapter) {
        indexMap.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StickyAdapter adapter1 = (StickyAdapter) adapter;
            IndexItem indexItem = (IndexItem) adapter1.getItem(i);
            // The first item always opens a group, since it has no predecessor to compare with.
            if (i == 0) {
                indexMap.put(i, indexItem.getIndex());
                continue;
            }
            IndexItem indexItemPrevious = (IndexItem) adapter1.getItem(i - 1);
            if (!indexItemPrevious.getIndex().equals(indexItem.getIndex())) {
                indexMap.put(i, indexItem.getIndex());
            }
        }
        invalidate();
    }

    /**
     * Static entry point the adapter observer in setupWithRecycler calls to rebuild this bar.
     */
    public static void rebuildIndex(ZSideBar sideBar, RecyclerView.Adapter adapter) {
        sideBar.buildIndex(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelectedIndex = selectedIndex;
        int index = (int) ((y - offsetY) / itemHeight);
        // Lifting the finger clears the highlight and hides the overlay; every other action falls
        // through to selection.
        if (action == MotionEvent.ACTION_UP) {
            selectedIndex = -1;
            invalidate();
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            return true;
        }


        // Acts only when the finger reaches a different valid slot, so dragging within one slot
        // does not scroll again, and touches above or below the keys are ignored.
        if (oldSelectedIndex != index && index >= 0 && index < indexMap.size()) {
            // The map key is the adapter position of the group's first item, the row to bring to
            // the top.
            int position = indexMap.keyAt(index);

            // 把给定的项目滚到 RecyclerView 的顶部。
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);

            if (textView != null) {
                String key = indexMap.get(indexMap.keyAt(index));
                // The "search" entry is drawn as an icon, so it is never shown as text in the
                // overlay.
                if (!TextUtils.isEmpty(key) && !key.equals("search")) {
                    textView.setText(indexMap.get(indexMap.keyAt(index)));
                    textView.setVisibility(VISIBLE);
                }
            }
            selectedIndex = index;
            invalidate();
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((ViewGroup) getParent()).setClipChildren(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexMap.isEmpty()) {
            return;
        }
        // Each entry is 14 dp tall and the block is centred, e.g. height 600 px with 5 entries of
        // 28 px gives offsetY (600 - 140) / 2 = 230, and entry i's baseline at 230 + 28 * (i +
        // 0.5).
        int height = getHeight();
        int width = getWidth();
        int textSize = dpToPx(10);
        int itemHeight = dpToPx(14);
        this.itemHeight = itemHeight;
        offsetY = (height - (indexMap.size() * itemHeight)) / 2;

        for (int i = 0; i < indexMap.size(); i++) {
            String key = indexMap.get(indexMap.keyAt(i));
            float baseLineY = offsetY + itemHeight * (i + 0.5f);
            if (key.equals("search")) {
                //搜索icon
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                Bitmap b = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.hejiaqin_family_ico_search_small)).getBitmap();
                canvas.drawBitmap(b, (width - b.getWidth()) / 2, baseLineY - dpToPx(6), paint);
            } else {
                // A fresh Paint per entry keeps colour, bold and size set for an earlier entry
                // from carrying over.
                paint = new Paint();
                paint.setTextSize(textSize);
                paint.setAntiAlias(true);
                paint.setTypeface(Typeface.DEFAULT);
                Rect rect = new Rect();
                paint.getTextBounds(key, 0, key.length(), rect);
                int w = rect.width();
                int h = rect.height();
                // Centres the text horizontally by its measured width.
                float startX = (width - w) / 2;

                // Selected entries use cor6, others cor4.
                int color = selectedIndex == i ? R.color.cor6 : R.color.cor4;
                if (i == selectedIndex) { // draw selected
                    if (!TextUtils.isEmpty(key)) {
                        // With no overlay TextView, the key is painted bold at item height 56 dp
                        // left of the bar, then the paint is restored for the normal key.
                        if (textView == null) {
                            paint.setFakeBoldText(true);
                            paint.setTextSize(itemHeight);
                            canvas.drawText(key, dpToPx(-56), baseLineY, paint);
                            paint.setFakeBoldText(false);
                            paint.setTextSize(textSize);
                        }
                        // A one-character selected key gets a 7 dp circle in bgcor1 behind it,
                        // centred on the text's vertical middle and drawn before the text so the
                        // key stays on top; a longer selected key falls back to cor4 and gets no
                        // circle.
                        if (key.length() == 1) {
                            int r = dpToPx(7);
                            paint.setColor(ContextCompat.getColor(getContext(), R.color.bgcor1));
                            canvas.drawCircle(width / 2, baseLineY - h / 2, r, paint);
                        } else {
                            color = R.color.cor4;
                        }
                    }
                }
                paint.setColor(ContextCompat.getColor(getContext(), color));
                canvas.drawText(key, startX, baseLineY, paint);
            }
        }
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Stores the RecyclerView before validating, then throws IllegalArgumentException when the
     * adapter is missing or is not a StickyAdapter. Each call registers another observer on the
     * adapter.
     */
    public void setupWithRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            throw new IllegalArgumentException("recyclerView do not set adapter");
        }

        if (!(adapter instanceof StickyAdapter)) {
            throw new IllegalArgumentException("recyclerView adapter not implement IndexAdapter");
        }

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                rebuildIndex(ZSideBar.this, adapter);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                rebuildIndex(ZSideBar.this, adapter);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                rebuildIndex(ZSideBar.this, adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                rebuildIndex(ZSideBar.this, adapter);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                rebuildIndex(ZSideBar.this, adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                rebuildIndex(ZSideBar.this, adapter);
            }
        });

        // Builds the index now, because the observer only fires on later changes.
        buildIndex(adapter);
    }
}
