package app.shape;

import android.graphics.Path;

import com.airbnb.lottie.Content;
import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * The path of a ShapePath: its vertices joined by cubic curves through their control points, and
 * closed back to the first vertex when the shape is closed.
 */
public class ShapePathContent implements Content {

    private final String name;
    private final Path path = new Path();

    public ShapePathContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePath shapePath) {
        name = shapePath.name();
        List<CurveData> curves = shapePath.shapeProperties().getCurves();
        if (curves.isEmpty()) {
            return;
        }
        CurveData first = curves.get(0);
        path.moveTo(first.getVertex().x, first.getVertex().y);
        for (int i = 1; i < curves.size(); i++) {
            curveTo(curves.get(i - 1), curves.get(i));
        }
        if (shapePath.shapeProperties().isClosed()) {
            curveTo(curves.get(curves.size() - 1), first);
            path.close();
        }
    }

    private void curveTo(CurveData from, CurveData to) {
        path.cubicTo(from.getOutControlPoint().x, from.getOutControlPoint().y,
                to.getInControlPoint().x, to.getInControlPoint().y, to.getVertex().x, to.getVertex().y);
    }

    public String getName() {
        return name;
    }

    public Path getPath() {
        return path;
    }

    /** A path is the same whatever stands beside it in its group. */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }
}
