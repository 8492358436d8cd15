/*
 * Draws the view's drawable clipped to a circle or to a rounded rectangle by painting it through a
 * BitmapShader. The shape type and corner radius come from XML attributes, and any type other than
 * "round" becomes "circle". In circle mode onMeasure forces a square and stores the diameter and
 * centre. In round mode onSizeChanged builds the drawing rectangle. Each onDraw rebuilds the
 * shader from the current drawable and paints the shape with it; it never calls the superclass, so
 * the image appears only through the shader. Type and radius survive recreation through a Bundle
 * wrapped around the parent's saved state.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import app.speaker.AppResources;

@Deprecated
public class RoundImageView extends AppCompatImageView {
    private int borderRadius;
    private int measuredCenter;
    private int measuredSize;
    private String type;
    private Matrix matrix = new Matrix();
    private BitmapShader shader = null;
    private Paint paint = new Paint();
    private RectF rectF = null;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setAntiAlias(true);
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.HkhRoundImageView);
        // The default radius is 10dp converted to pixels (unit 1 is COMPLEX_UNIT_DIP), used when
        // the attribute is absent.
        this.borderRadius = array.getDimensionPixelSize(AppResources.Styleable.HkhRoundImageView_borderRadius, (int) TypedValue.applyDimension(1, 10.0f, getResources().getDisplayMetrics()));
        this.type = array.getString(AppResources.Styleable.HkhRoundImageView_hkh_type);
        // A missing attribute (null) or any unknown value ends up as "circle".
        if (!"round".equals(this.type)) {
            this.type = "circle";
        }
        array.recycle();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Other drawables are rasterised at their
     * intrinsic size; a width or height of 0 or less falls back to the view's size, at least 1.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0) {
            width = Math.max(getWidth(), 1);
        }
        if (height <= 0) {
            height = Math.max(getHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        // CLAMP repeats the edge pixels wherever the scaled bitmap does not reach.
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if ("circle".equals(this.type)) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The bitmap's short side is scaled to the diameter, e.g. diameter 100 and a 200x300
            // bitmap give scale 0.5. The long side overflows and is cut off by the circle. The
            // matrix only scales, so the image is anchored at its top-left.
            scale = (this.measuredSize * 1.0f) / size;
        } else if ("round".equals(this.type)) {
            // This is a cover scale: the larger ratio makes both sides at least fill the view. For
            // example, a 300x200 view and a 150x200 bitmap give max(2.0, 1.0) = 2.0. If the type
            // is neither value, the scale stays 1.
            scale = Math.max((1.0f * getWidth()) / bitmap.getWidth(), (getHeight() * 1.0f) / bitmap.getHeight());
        }
        this.matrix.setScale(scale, scale);
        this.shader.setLocalMatrix(this.matrix);
        this.paint.setShader(this.shader);
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The shader is rebuilt on every draw, so it follows drawable and size changes without
        // extra hooks.
        updateShader();
        if ("round".equals(this.type)) {
            // rectF is created in onSizeChanged while the type is "round", or here if still missing.
            if (this.rectF == null) {
                this.rectF = new RectF(0.0f, 0.0f, getWidth(), getHeight());
            }
            RectF rectF = this.rectF;
            int i = this.borderRadius;
            canvas.drawRoundRect(rectF, i, i, this.paint);
            return;
        }
        // The centre from onMeasure is used as x, y and radius, so the circle fills the square
        // view exactly.
        float f = this.measuredCenter;
        canvas.drawCircle(f, f, f, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if ("circle".equals(this.type)) {
            // The smaller measured side becomes the diameter.
            this.measuredSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            this.measuredCenter = this.measuredSize / 2;
            setMeasuredDimension(this.measuredSize, this.measuredSize);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The parent's own state was stored under "state_instance" by onSaveInstanceState and
            // must be unwrapped before handing it up.
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            this.type = bundle.getString("state_type");
            this.borderRadius = bundle.getInt("state_border_radius");
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putString("state_type", this.type);
        bundle.putInt("state_border_radius", this.borderRadius);
        return bundle;
    }

    @Override
    public void onSizeChanged(int width, int height, int old_width, int old_height) {
        super.onSizeChanged(width, height, old_width, old_height);
        if ("round".equals(this.type)) {
            // The rectangle spans the whole view and is only refreshed here, so it tracks size
            // changes while the type is "round".
            this.rectF = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        }
    }

    public void setBorderRadius(int dp) {
        // The argument is in dp but stored in pixels. The redraw happens only when the pixel value
        // actually changes.
        int px = dpToPx(dp);
        if (this.borderRadius != px) {
            this.borderRadius = px;
            invalidate();
        }
    }

    public void setType(String type) {
        if (this.type != type) {
            this.type = type;
            if (!"round".equals(type) && !"circle".equals(type)) {
                this.type = "circle";
            }
            // A layout pass rather than a plain redraw is needed, because circle mode changes the
            // measured size.
            requestLayout();
        }
    }
}
