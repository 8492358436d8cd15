package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.Content;
import com.airbnb.lottie.ContentModel;
import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents made from a group's shape items, drawn together: each path is filled, with the
 * colour filter that addColorFilter set for this layer or this group.
 */
public class ShapeGroup implements Content {

    private final BaseLayer layer;
    private final String name;
    private final List<Content> contents = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ShapeGroup(LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroupParams params) {
        this.layer = layer;
        this.name = params.getName();
        if (params.getItems() != null) {
            for (ContentModel item : params.getItems()) {
                Content content = item.toContent(lottieDrawable, layer);
                if (content != null) {
                    contents.add(content);
                }
            }
        }
    }

    /**
     * Each of the group's contents is told what comes before it (the group's own before-list, then
     * its earlier siblings) and after it (its later siblings, then the group's after-list).
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contents.size(); i++) {
            List<Content> before = new ArrayList<>(contentsBefore);
            before.addAll(contents.subList(0, i));
            List<Content> after = new ArrayList<>(contents.subList(i + 1, contents.size()));
            after.addAll(contentsAfter);
            contents.get(i).setContents(before, after);
        }
    }

    /** Widens outBounds to the group's paths as the matrix places them. */
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        for (Content content : contents) {
            if (content instanceof ShapePathContent) {
                ((ShapePathContent) content).getPath().computeBounds(rect, true);
                parentMatrix.mapRect(rect);
                if (outBounds.isEmpty()) {
                    outBounds.set(rect);
                } else {
                    outBounds.union(rect);
                }
            }
        }
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        paint.setAlpha(alpha);
        for (Content content : contents) {
            if (content instanceof ShapePathContent) {
                path.set(((ShapePathContent) content).getPath());
                path.transform(parentMatrix);
                canvas.drawPath(path, paint);
            }
        }
    }

    /** A null name matches any layer or content. */
    public void addColorFilter(String layerName, String contentName, ColorFilter colorFilter) {
        if ((layerName == null || layerName.equals(layer.getName()))
                && (contentName == null || contentName.equals(name))) {
            paint.setColorFilter(colorFilter);
        }
    }
}
