/*
 * Draws a filled speech bubble behind a TextView's text: a rounded rectangle with a downward
 * triangle at the bottom centre. The two attribute-taking constructors read radius, arrow size and
 * colour from styled attributes. onDraw fills in pixel defaults for any size still 0, paints the
 * bubble, then lets TextView draw the text on top. Each setter stores its value and invalidates to
 * redraw.
 */
package com.evrerel.universalapp.device.gateway.ralvilia.mapbarchart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.speaker.AppResources;

@SuppressLint("AppCompatCustomView")
public class ArrowTextView extends TextView {
    private float arrowWidth;
    private float arrowHeight;
    private float radius;
    private int bgColor;
    /**
     * Reads no attributes, so every size starts at 0 and the colour at 0; onDraw then falls back
     * to red and its pixel defaults.
     */
    public ArrowTextView(Context context) {
        super(context);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Sizes default to 0 and the colour to red when an attribute is absent; the TypedArray is
     * recycled once the four values are read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.Gateway_ArrowTextView);
        radius = ta.getDimension(AppResources.Styleable.Gateway_ArrowTextView_arrowRadius, 0);
        arrowWidth = ta.getDimension(AppResources.Styleable.Gateway_ArrowTextView_arrowWidth, 0);
        arrowHeight = ta.getDimension(AppResources.Styleable.Gateway_ArrowTextView_arrowHeight, 0);
        bgColor = ta.getColor(AppResources.Styleable.Gateway_ArrowTextView_bg, Color.RED);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint bgPaint = new Paint();
        // A colour of 0 is treated as unset and replaced by red, so a fully transparent background
        // cannot be set.
        bgPaint.setColor(bgColor == 0 ? Color.RED : bgColor);
        bgPaint.setAntiAlias(true);
        if (radius == 0) {
            // COMPLEX_UNIT_PX returns the value unchanged, so the defaults are 5, 20 and 15 raw
            // pixels, not scaled by density. They are written back into the fields and reused on
            // later draws.
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics());
        }
        if (arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics());
        }
        if (arrowHeight == 0) {
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }
        int viewWidth = getWidth();
        // The body leaves arrowHeight free at the bottom for the arrow. For example, height 100
        // with arrowHeight 15 draws the body from 0 to 85 and puts the tip at y = 100.
        Float viewHeightFloat = (getHeight() - arrowHeight);
        float viewHeight = viewHeightFloat;
        RectF rect = new RectF(0, 0, getWidth(), viewHeight);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);//设置path的填充类型：EVEN_ODD（不填充重叠部分）,WINDING（重叠部分填充）
        int centerX = viewWidth / 2;
        float halfAreaWidth = arrowWidth / 2;
        float areaHeight = arrowHeight;
        path.moveTo(centerX, viewHeight + areaHeight);
        // The triangle's base sits 1px inside the body so that no gap shows between the two
        // shapes.
        path.lineTo(centerX - halfAreaWidth, viewHeight - 1f);
        path.lineTo(centerX + halfAreaWidth, viewHeight - 1f);
        path.lineTo(centerX, viewHeight + areaHeight);
        path.close();//使这些点构成封闭的多边形
        canvas.drawPath(path, bgPaint);
        super.onDraw(canvas);//最后调用super.onDraw()，让TextView完成它自己的绘制，否则你的内容将被遮盖掉

    }

    /**
     * A value of 0 makes the next onDraw reapply the default.
     */
    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
