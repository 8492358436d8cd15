/*
 * Holds one curve vertex with its incoming and outgoing control points as mutable PointF objects.
 * Setters change the existing points in place, and getters return those same objects.
 */
package app.shape;

import android.graphics.PointF;

public class CurveData {

    private final PointF inControlPoint;
    private final PointF outControlPoint;
    private final PointF vertex;

    /**
     * All three points start at the origin.
     */
    public CurveData() {
        this.inControlPoint = new PointF();
        this.outControlPoint = new PointF();
        this.vertex = new PointF();
    }

    /**
     * Keeps the given points as they are, so the caller's PointF objects are shared, not copied.
     */
    public CurveData(PointF inControlPoint, PointF outControlPoint, PointF vertex) {
        this.inControlPoint = inControlPoint;
        this.outControlPoint = outControlPoint;
        this.vertex = vertex;
    }

    public PointF getInControlPoint() {
        return inControlPoint;
    }

    public PointF getOutControlPoint() {
        return outControlPoint;
    }

    public PointF getVertex() {
        return vertex;
    }

    public void setInControlPoint(float x, float y) {
        inControlPoint.set(x, y);
    }

    public void setOutControlPoint(float x, float y) {
        outControlPoint.set(x, y);
    }

    public void setVertex(float x, float y) {
        vertex.set(x, y);
    }
}
