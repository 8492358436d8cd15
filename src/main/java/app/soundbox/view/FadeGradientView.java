package app.soundbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import app.util2.DensityUtil;

/**
 * Paints a fixed-size white fade over the area below 80dp, using the width and height given at
 * construction rather than the measured size.
 */
public class FadeGradientView extends View{

    private int height;
    private int width;
    public FadeGradientView(Context context, int width, int height) {
        super(context);
        this.height = height;
        this.width=width;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint mPaint = new Paint();
        int colors[] = {Color.argb(0, 255, 255, 255), Color.WHITE};
        // Gradient coordinates are canvas pixels; the fade starts at the rectangle's top. With
        // CLAMP, everything more than 50 px below that top is solid white.
        int top = DensityUtil.dpToPx(getContext(),80);
        LinearGradient linearGradient = new LinearGradient(0, top, 0, top + 50,
                colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        Rect mRect = new Rect();
        // The rectangle runs from 80dp down to the constructor height.
        mRect.set(0, DensityUtil.dpToPx(getContext(),80), width,height);
        canvas.drawRect(mRect, mPaint);
    }
}
