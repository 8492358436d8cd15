package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.Layer;
import com.airbnb.lottie.LottieDrawable;

/**
 * A drawn layer of a composition. getBounds starts from empty bounds and keeps the parent matrix in
 * boundsMatrix for the layer's own contents.
 */
public abstract class BaseLayer {

    protected final Matrix boundsMatrix = new Matrix();
    protected final LottieDrawable lottieDrawable;
    protected final Layer layerModel;

    public BaseLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    public String getName() {
        return layerModel.getName();
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    public abstract void draw(Canvas canvas, Matrix parentMatrix, int alpha);

    public abstract void addColorFilter(String layerName, String contentName, ColorFilter colorFilter);
}
