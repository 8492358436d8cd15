/*
 * A TextView that paints a filled rounded bar along its bottom edge. onMeasure grows the height by
 * the bar height plus a margin, so the bar has room below the text. setPadding silently adds the
 * bar height to the bottom padding, and getPaddingBottom takes it back off, so callers see the
 * padding they set. Only the two-argument constructor reads the attributes and sets the paint
 * colour; the others leave the underline fields at their initial values.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.speaker.AppResources;
import androidx.annotation.Nullable;

public class UnderlineTextView extends AppCompatTextView {
    private final Paint paint = new Paint();
    private int underlineHeight = 0;
    private int underlineMargin = 0;
    private float underlineInset = 0.0f;
    private int underlineColor;
    private int paddingBottomExtra;
    private int appliedPaddingBottom;

    public UnderlineTextView(Context context) {
        super(context);
    }

    public UnderlineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.HardWare_UnderlineTextView);
        // When no colour is given, the bar matches the text's default colour.
        this.underlineColor = array.getColor(AppResources.Styleable.HardWare_UnderlineTextView_underline_color, getTextColors().getDefaultColor());
        // The default height is 2dp, truncated to whole pixels.
        this.underlineHeight = (int) array.getDimension(AppResources.Styleable.HardWare_UnderlineTextView_underline_height, TypedValue.applyDimension(1, 2.0f, getResources().getDisplayMetrics()));
        // The side inset is a fixed 5dp, not an attribute.
        this.underlineInset = getResources().getDisplayMetrics().density * 5.0f;
        this.underlineMargin = (int) array.getDimension(AppResources.Styleable.HardWare_UnderlineTextView_underline_margin_text, TypedValue.applyDimension(1, 5.0f, getResources().getDisplayMetrics()));
        Log.d("UnderlineTextView", "UnderlineTextView constructor: -->underlineHeight:" + this.underlineHeight + ",-underLineMargin->" + this.underlineMargin);
        this.paint.setColor(this.underlineColor);
    }

    public UnderlineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        // The bar fills the bottom underlineHeight pixels of the measured height, e.g. measured 60
        // and height 6 give top 54 and bottom 60.
        rectF.top = getMeasuredHeight() - this.underlineHeight;
        rectF.left = this.underlineInset;
        rectF.right = getWidth() - this.underlineInset;
        rectF.bottom = getMeasuredHeight();
        // The corner radius is a fixed 2px, whatever the bar height.
        canvas.drawRoundRect(rectF, 2.0f, 2.0f, this.paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("UnderlineTextView", "onMeasure:widthMeasureSpec " + widthMeasureSpec + ",heightMeasureSpec " + heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("UnderlineTextView", "111after onMeasure:getMeasuredWidth " + getMeasuredWidth() + ",getMeasuredHeight " + getMeasuredHeight() + "-->underlineHeight:" + this.underlineHeight + ",-underLineMargin->" + this.underlineMargin);
        // The height grows after the normal measure, e.g. text height 40 with bar 6 and margin 15
        // gives 61. The added height is not checked against the height spec.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + this.underlineHeight + this.underlineMargin);
        Log.d("UnderlineTextView", "222after set BOTTOM onMeasure:widthMeasureSpec " + getMeasuredWidth() + ",heightMeasureSpec " + getMeasuredHeight());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        Log.d("UnderlineTextView", "setPadding:left " + left + ",right " + right + "top:" + top + ",bottom:" + bottom);
        // Every call adds underlineHeight to the given bottom. getPaddingBottom reports the bottom
        // without it, so passing it back in keeps the padding the same.
        this.paddingBottomExtra = this.underlineHeight;
        this.appliedPaddingBottom = bottom + this.underlineHeight;
        super.setPadding(left, top, right, bottom + this.underlineHeight);
    }

    @Override
    public int getPaddingBottom() {
        int bottom = super.getPaddingBottom();
        // The extra is subtracted only while the real padding still equals the value setPadding
        // stored. For example, setPadding(..., 10) with bar 6 gives a real padding of 16 and a
        // reported padding of 10. Any other value is returned unchanged.
        return bottom == this.appliedPaddingBottom ? bottom - this.paddingBottomExtra : bottom;
    }
}
