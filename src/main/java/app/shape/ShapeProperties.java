package app.shape;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The geometry of a shape path ("ks"): its first shape as vertices with their control points,
 * whether it is closed, and whether it changes over time (keyframes).
 */
public class ShapeProperties {

    public static class Parser {

        private Parser() {

        }

        /**
         * "k" holds one shape ({"v", "i", "o", "c"}) or a list of keyframes whose "s" holds the
         * shape; "a": 1 or keyframes mark an animated shape. A null json gives an empty shape.
         */
        public static ShapeProperties parse(JSONObject json, LottieComposition composition) {
            if (json == null) {
                return new ShapeProperties(Collections.<CurveData>emptyList(), false, false);
            }
            Object k = json.opt("k");
            boolean animated = json.optInt("a") == 1;
            JSONObject shape = null;
            if (k instanceof JSONObject) {
                shape = (JSONObject) k;
            } else if (k instanceof JSONArray && ((JSONArray) k).length() > 0) {
                Object first = ((JSONArray) k).opt(0);
                if (first instanceof JSONObject && ((JSONObject) first).has("t")) {
                    animated = true;
                    Object start = ((JSONObject) first).opt("s");
                    first = start instanceof JSONArray ? ((JSONArray) start).opt(0) : start;
                }
                if (first instanceof JSONObject) {
                    shape = (JSONObject) first;
                }
            }
            List<CurveData> curves = new ArrayList<>();
            boolean closed = false;
            if (shape != null) {
                JSONArray vertices = shape.optJSONArray("v");
                JSONArray inTangents = shape.optJSONArray("i");
                JSONArray outTangents = shape.optJSONArray("o");
                closed = shape.optBoolean("c");
                for (int i = 0; vertices != null && i < vertices.length(); i++) {
                    PointF vertex = point(vertices, i, 0, 0);
                    curves.add(new CurveData(point(inTangents, i, vertex.x, vertex.y),
                            point(outTangents, i, vertex.x, vertex.y), vertex));
                }
            }
            return new ShapeProperties(curves, closed, animated);
        }

        /** Point i of a list of [x, y] pairs, moved by (dx, dy); a missing point is (dx, dy). */
        private static PointF point(JSONArray points, int index, float dx, float dy) {
            JSONArray xy = points == null ? null : points.optJSONArray(index);
            if (xy == null) {
                return new PointF(dx, dy);
            }
            return new PointF(dx + (float) xy.optDouble(0, 0), dy + (float) xy.optDouble(1, 0));
        }
    }

    private final List<CurveData> curves;
    private final boolean closed;
    private final boolean animated;

    private ShapeProperties(List<CurveData> curves, boolean closed, boolean animated) {
        this.curves = curves;
        this.closed = closed;
        this.animated = animated;
    }

    public List<CurveData> getCurves() {
        return curves;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean hasAnimation() {
        return animated;
    }
}
