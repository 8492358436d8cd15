// Stand-in for GuideView (com.binioter.guideview, not served): a mask over the activity with a
// hole around the target view and the components placed beside it; a tap removes it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    static final int CIRCLE = 0;
    static final int ROUNDRECT = 1;

    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (mask != null || builder.targetView == null) {
            return;
        }
        mask = new MaskView(activity);
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.post(new Runnable() {
            @Override
            public void run() {
                mask.place(content);
            }
        });
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        /** Finds the target inside the content view and lays the components out around it. */
        void place(ViewGroup content) {
            float d = getResources().getDisplayMetrics().density;
            int[] target = new int[2];
            int[] origin = new int[2];
            builder.targetView.getLocationInWindow(target);
            getLocationInWindow(origin);
            float pad = builder.padding * d;
            hole.set(target[0] - origin[0] - pad, target[1] - origin[1] - pad,
                    target[0] - origin[0] + builder.targetView.getWidth() + pad,
                    target[1] - origin[1] + builder.targetView.getHeight() + pad);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Component component : builder.components) {
                View view = component.getView(inflater);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
                float x, y;
                int anchor = component.getAnchor();
                if (anchor == 1 || anchor == 3) {
                    x = anchor == 1 ? hole.left - w : hole.right;
                    y = fit(component.getFitPosition(), hole.top, hole.bottom, h);
                } else {
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = anchor == 2 ? hole.top - h : anchor == 4 ? hole.bottom : hole.top;
                }
                LayoutParams lp = new LayoutParams(w, h);
                lp.leftMargin = (int) x + component.getXOffset();
                lp.topMargin = (int) y + component.getYOffset();
                addView(view, lp);
            }
            invalidate();
        }

        private float fit(int position, float start, float end, int size) {
            if (position == 32) {
                return (start + end - size) / 2;
            }
            return position == 48 ? end - size : start;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (builder.graphStyle == CIRCLE) {
                path.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CCW);
            } else {
                float r = builder.corner * getResources().getDisplayMetrics().density;
                path.addRoundRect(hole, r, r, Path.Direction.CCW);
            }
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            canvas.drawPath(path, paint);
            super.dispatchDraw(canvas);
        }
    }
}
