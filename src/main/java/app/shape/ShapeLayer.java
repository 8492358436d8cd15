/*
 * Lottie layer that renders its shapes through a single ShapeGroup built from the layer's name and
 * shape list. Drawing, bounds and color filters are all forwarded to that group.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.Content;
import com.airbnb.lottie.Layer;
import com.airbnb.lottie.LottieDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

public class ShapeLayer extends BaseLayer {

    private final ShapeGroup group;

    public ShapeLayer(LottieDrawable drawable, Layer layer) {
        super(drawable, layer);

        ShapeGroupParams shapeGroupParams = new ShapeGroupParams(layer.getName(), layer.getShapes());
        group = new ShapeGroup(drawable, this, shapeGroupParams);
        // The group is the only content here, so it gets empty lists for the contents before and
        // after it.
        group.setContents(Collections.<Content>emptyList(), Collections.<Content>emptyList());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // The base class fills outBounds first. The group then measures with the inherited
        // boundsMatrix rather than parentMatrix.
        group.getBounds(outBounds, boundsMatrix);
    }

    @Override
    public void draw(@NonNull Canvas canvas, Matrix parentMatrix, int alpha) {
        group.draw(canvas, parentMatrix, alpha);
    }

    @Override
    public void addColorFilter(@Nullable String layerName,
                               @Nullable String contentName,
                               @Nullable ColorFilter colorFilter) {
        group.addColorFilter(layerName, contentName, colorFilter);
    }
}
