package com.evrerel.universalapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide overlay: a mask over the content view with clear holes at the highlighted views, and
 * for each highlight a cover layout placed where its OnPositionCallback says. A tap on the mask
 * goes to the click listener.
 */
public class HighlightBuilder {

    public interface OnPositionCallback {
        /** Sets marginInfo (left/top of the cover, right/bottom edges when above 0). */
        void onPosition(float parentWidth, float parentHeight, RectF anchorRect, MarginInfo marginInfo);
    }

    public static class MarginInfo {
        public float left;
        public float top;
        public float right;
        public float bottom;
    }

    private static class Highlight {
        View anchor;
        int anchorId;
        int layoutId;
        OnPositionCallback callback;
        RectF rect = new RectF();
        MarginInfo margin = new MarginInfo();
        View cover;
    }

    private final Activity activity;
    private final List<Highlight> highlights = new ArrayList<>();
    private View contentView;
    private int maskColor = 0x99000000;
    private View.OnClickListener clickListener;
    private MaskLayout mask;

    public HighlightBuilder(Activity activity) {
        this.activity = activity;
    }

    public HighlightBuilder setContentView(View view) {
        contentView = view;
        return this;
    }

    public HighlightBuilder setMaskColor(int color) {
        maskColor = color;
        return this;
    }

    public HighlightBuilder setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public HighlightBuilder addHighlight(View anchor, int coverLayout, OnPositionCallback callback) {
        Highlight h = new Highlight();
        h.anchor = anchor;
        h.layoutId = coverLayout;
        h.callback = callback;
        highlights.add(h);
        return this;
    }

    public HighlightBuilder addHighlightView(int anchorId, int coverLayout, OnPositionCallback callback) {
        Highlight h = new Highlight();
        h.anchorId = anchorId;
        h.layoutId = coverLayout;
        h.callback = callback;
        highlights.add(h);
        return this;
    }

    private ViewGroup root() {
        View content = contentView != null ? contentView : activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getRootView();
    }

    /** Measures each anchor against the overlay's root and lets its callback place the cover. */
    public void updatePositions() {
        ViewGroup root = root();
        int[] rootLoc = new int[2];
        root.getLocationInWindow(rootLoc);
        for (Highlight h : highlights) {
            View anchor = h.anchor != null ? h.anchor : root.findViewById(h.anchorId);
            if (anchor == null) {
                continue;
            }
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            float left = loc[0] - rootLoc[0];
            float top = loc[1] - rootLoc[1];
            h.rect.set(left, top, left + anchor.getWidth(), top + anchor.getHeight());
            h.margin = new MarginInfo();
            if (h.callback != null) {
                h.callback.onPosition(root.getWidth(), root.getHeight(), h.rect, h.margin);
            }
            if (h.cover != null) {
                h.cover.setLayoutParams(coverParams(h.margin));
            }
        }
        if (mask != null) {
            mask.invalidate();
        }
    }

    private static FrameLayout.LayoutParams coverParams(MarginInfo m) {
        int width = m.right > m.left ? Math.round(m.right - m.left) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = m.bottom > m.top ? Math.round(m.bottom - m.top) : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = Math.round(m.left);
        lp.topMargin = Math.round(m.top);
        return lp;
    }

    public void show() {
        if (mask != null) {
            return;
        }
        ViewGroup root = root();
        mask = new MaskLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Highlight h : highlights) {
            h.cover = inflater.inflate(h.layoutId, mask, false);
            mask.addView(h.cover, coverParams(h.margin));
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mask != null;
    }

    public void remove() {
        if (mask != null && mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
    }

    private class MaskLayout extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(maskColor);
            for (Highlight h : highlights) {
                canvas.drawRect(h.rect, clear);
            }
        }
    }
}
