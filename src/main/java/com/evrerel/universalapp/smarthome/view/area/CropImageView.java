/*
 * Shows an adjustable crop rectangle over the view's area, tinting the inside of cropRect while
 * CropHandleDrawable paints the frame and corner squares. A touch down classifies the point
 * against the drawable's widened bounds. Each later single-pointer move either drags one or two
 * edges or shifts the whole rectangle, then normalises it and invalidates. onDraw clamps cropRect
 * to the view through updateCropBounds and hands it to the drawable, so hit testing always uses
 * the rectangle from the last draw. On the first draw after construction the rectangle fills the
 * whole view.
 */
package com.evrerel.universalapp.smarthome.view.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @ClassName: CropImageView
 * @Description: 裁剪框
 */
public class CropImageView extends View {
    // Representation of the crop rectangle
    public CropHandleDrawable cropDrawable;

    /**
     * Position of the last handled event; move deltas are measured from it, and updateCropBounds
     * hit-tests it to choose between shifting and clamping.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    /**
     * Holds 1 while a single pointer is down, 2 on the first event with several pointers and 3 on
     * the ones after; only mode 1 lets a move change the rectangle.
     */
    private int pointerMode = 1;

    /**
     *  头部区域
     */
    public static final int TOP_EDGE = 1;

    /**
     * 头部右边区域
     */
    public static final int TOP_RIGHT_EDGE = 2;
    /**
     * 尾部左边区域
     */
    public static final int BOTTOM_LEFT_EDGE = 3;
    /**
     * 尾部右边区域
     */
    public static final int BOTTOM_RIGHT_EDGE = 4;
    /**
     * 内部区域
     */
    public static final int INSIDE_EDGE = 5;
    /**
     * 左边区域
     */
    public static final int LEFT_EDGE = 8;
    /**
     * 右边区域
     */
    public static final int RIGHT_EDGE = 9;
    /**
     * 上头区域
     */
    public static final int TOP_MIDDLE_EDGE = 10;
    /**
     * 底部区域
     */
    public static final int BOTTOM_MIDDLE_EDGE = 11;
    /**
     * OUTSIDE_EDGE is returned for points beyond the drawable's bounds and DEFAULT_EDGE marks no
     * active drag; neither matches a case in the move handler, so moves change nothing while
     * either is set.
     */
    public static final int OUTSIDE_EDGE = 6;
    public static final int DEFAULT_EDGE = 7;

    /**
     * The current region the user has touched
     */
    public int touchRegion = DEFAULT_EDGE;

    /**
     * The area defining the crop boundaries
     */
    public Rect cropRect = new Rect();
    /**
     * Indicates if the crop rectangle must be reset to the view bounds
     */
    public boolean needsReset = true;
    /**
     * Indicates if the user touched inside the crop rectangle
     */
    private boolean touchedInside = true;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(final Context context) {
        // The SDK check and try block guard the switch to software rendering; a failure is only
        // printed and setup carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Use a software rendering layer
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e){
            e.printStackTrace();
        }


        cropDrawable = new CropHandleDrawable(context);

        // The view has no size yet at this point, so resetCrop only raises the flag and the
        // full-view rectangle is applied on the first onDraw.
        resetCrop();
    }

    private void resetCrop() {
        needsReset = true;
        invalidate();
    }

    /**
     * Determines if the specified (x,y) coordinate is inside, outside, or on an
     * edge target of the image.
     *
     * @param x The x-coordinate of a touch event (in screen space)
     * @param y The y-coordinate of a touch event (in screen space)
     * @return the region of the crop rectangle containing the (x,y) coordinate.
     */
    public int getTouchRegion(int x, int y) {

        // Hit testing uses the drawable's stored bounds, which are cropRect from the last draw
        // widened by half the inset, not cropRect itself; so each band one inset wide from an
        // outer edge straddles the visible line, half outside it and half inside.
        Rect cropRect = cropDrawable.getBounds();
        int edgeWidth = cropDrawable.getInsetWidthPx();
        int edgeHeight = cropDrawable.getInsetPx();

        int l = cropRect.left;
        int t = cropRect.top;
        int r = cropRect.right;
        int b = cropRect.bottom;

        // Corner squares are tested before the side bands, so a point where they overlap goes to
        // the corner. At density 2 (inset 100 px) with bounds (50,50,550,450), (60,60) gives
        // TOP_EDGE, (300,60) gives TOP_MIDDLE_EDGE and (300,300) falls through to INSIDE_EDGE. A
        // rectangle narrower than two insets leaves the middle ranges empty.
        if (l <= x && x < l + edgeWidth && t <= y && y < t + edgeHeight) {
            return TOP_EDGE;
        }
        if (r - edgeWidth <= x && x < r && t <= y && y < t + edgeHeight) {
            return TOP_RIGHT_EDGE;
        }
        if (l <= x && x < l + edgeWidth && b - edgeHeight <= y && y < b) {
            return BOTTOM_LEFT_EDGE;
        }
        if (r - edgeWidth <= x && x < r && b - edgeHeight <= y && y < b) {
            return BOTTOM_RIGHT_EDGE;
        }
        if (l <= x && x < l + edgeWidth && t + edgeHeight <= y && y < b - edgeHeight) {
            return LEFT_EDGE;
        }
        if (r - edgeWidth <= x && x < r && t + edgeHeight <= y && y < b - edgeHeight) {
            return RIGHT_EDGE;
        }
        if (l + edgeWidth <= x && x < r - edgeWidth && t <= y && y < t + edgeHeight) {
            return TOP_MIDDLE_EDGE;
        }
        if (l + edgeWidth <= x && x < r - edgeWidth && b - edgeHeight <= y && y < b) {
            return BOTTOM_MIDDLE_EDGE;
        }
        if (cropRect.contains(x, y)) {
            return INSIDE_EDGE;
        }

        return OUTSIDE_EDGE;
    }


    /**
     * Update the device crop window bounds if the screen has changed
     */
    public void updateCropBounds() {
        // If the crop rectangle needs to be reset, it covers the whole view.
        if (needsReset) {
            cropRect.set(0, 0, this.getWidth(), this.getHeight());
            needsReset = false;
        } else {
            // lastTouchX/Y hold the latest move position, so this tells whether the current drag
            // shifted the whole rectangle or moved an edge.
            int touchType = getTouchRegion((int) lastTouchX, (int) lastTouchY);
            if (touchType == INSIDE_EDGE) {
                // Adjust the crop window to stay within the screen contents
                if (cropRect.left < 0) {
                    cropRect.right = cropRect.width();
                    cropRect.left = 0;
                }
                if (cropRect.top < 0) {
                    cropRect.bottom = cropRect.height();
                    cropRect.top = 0;
                }
                if (cropRect.right > this.getWidth()) {
                    cropRect.left = this.getWidth() - cropRect.width();
                    cropRect.right = this.getWidth();
                }
                if (cropRect.bottom > this.getHeight()) {
                    cropRect.top = this.getHeight() - cropRect.height();
                    cropRect.bottom = this.getHeight();
                }
            } else {
                // An edge drag instead clamps the offending edge to the view, so the rectangle
                // shrinks rather than moves.
                if (cropRect.left < 0) cropRect.left = 0;
                if (cropRect.top < 0) cropRect.top = 0;
                if (cropRect.right > this.getWidth()) {
                    cropRect.right = this.getWidth();
                    cropRect.left = this.getWidth() - cropRect.width();
                }
                if (cropRect.bottom > this.getHeight()) {
                    cropRect.bottom = this.getHeight();
                    cropRect.top = this.getHeight() - cropRect.height();
                }
            }
            cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        }

        // Pushes the result to the drawable, which widens it for its own bounds; getTouchRegion
        // reads those bounds on the next touch.
        cropDrawable.setBounds(cropRect);
    }

    public void resetCropRect() {
        // Applies the full-view rectangle at once instead of through needsReset; before layout
        // getWidth and getHeight are 0 and the rectangle becomes empty.
        cropRect.set(0, 0, this.getWidth(), this.getHeight());
        this.invalidate();
    }

    public Rect getCropRect() {
        // Returns the field itself, so changes made by the caller alter the rectangle this view
        // draws.
        return cropRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Update the crop window size
        updateCropBounds();

        // save and restore limit the clip to the tint fill, so the drawable's border stroke,
        // centred on cropRect's edges, is not cut in half.
        canvas.save();
        canvas.clipRect(cropRect, Region.Op.INTERSECT);
        canvas.drawColor(Color.parseColor("#4D00D8AF"));
        canvas.restore();

        cropDrawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the sizes from the specs whatever their mode, so under wrap_content the view fills
        // all the space its parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This bookkeeping runs before the action switch, so when a move is handled pointerMode
        // already reflects that event's pointer count.
        if (event.getPointerCount() > 1) {
            // User performing standard image pan/zoom
            if (pointerMode == 1) {
                // Transition
                pointerMode = 2;
            } else if (pointerMode == 2) {
                // Continue
                pointerMode = 3;
            }
        } else {
            // User no longer standard pan/zoom
            if (pointerMode == 2 || pointerMode == 3) {
                // Transition
                // Reset the latest touched position
                lastTouchX = event.getX();
                // Without this the next delta would span the whole multi-touch gesture and the
                // rectangle would jump.
                lastTouchY = event.getY();
            }
            pointerMode = 1;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();

                // The region stays fixed for the whole gesture; later moves keep dragging the same
                // edge even after the finger leaves its band.
                touchRegion = getTouchRegion((int) lastTouchX, (int) lastTouchY);
                // If the bounding line was touched by the user - activate it.
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A finger lifting while others stay down ends the drag until a new ACTION_DOWN
                // classifies the point again.
                touchRegion = DEFAULT_EDGE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerMode == 3) {
                    // Ignore if the user is panning/zooming the image.
                    break;
                } else if (pointerMode != 1) {
                    // Does not scale the crop window size
                    break;
                }
                // Deltas are truncated to whole pixels while the stored position keeps the exact
                // float value.
                int deltaX = (int) (event.getX() - lastTouchX);
                int deltaY = (int) (event.getY() - lastTouchY);


                lastTouchX = event.getX();
                lastTouchY = event.getY();

                /**
                 * Do not perform a crop adjustment if no change occurred.
                 */
                if (deltaX == 0 && deltaY == 0) {
                    break;
                }

                // Which edge(s) were scaled by the user.
                switch (touchRegion) {
                    case TOP_EDGE:
                        // Stops the parent from taking over the drag; the request is only undone
                        // in the ACTION_CANCEL case.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        cropRect.set(cropRect.left + deltaX,
                                cropRect.top + deltaY,
                                cropRect.right,
                                cropRect.bottom);
                        break;
                    case TOP_RIGHT_EDGE:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        cropRect.set(cropRect.left,
                                cropRect.top + deltaY,
                                cropRect.right + deltaX,
                                cropRect.bottom);
                        break;
                    case BOTTOM_LEFT_EDGE:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        cropRect.set(cropRect.left + deltaX,
                                cropRect.top,
                                cropRect.right,
                                cropRect.bottom + deltaY);
                        break;
                    case BOTTOM_RIGHT_EDGE:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        cropRect.set(cropRect.left,
                                cropRect.top,
                                cropRect.right + deltaX,
                                cropRect.bottom + deltaY);
                        break;
                    case LEFT_EDGE:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        cropRect.set(cropRect.left + deltaX,
                                cropRect.top,
                                cropRect.right,
                                cropRect.bottom);
                        break;
                    case RIGHT_EDGE:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        cropRect.set(cropRect.left,
                                cropRect.top,
                                cropRect.right + deltaX,
                                cropRect.bottom);
                        break;
                    case TOP_MIDDLE_EDGE:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        cropRect.set(cropRect.left,
                                cropRect.top + deltaY,
                                cropRect.right,
                                cropRect.bottom);
                        break;
                    case BOTTOM_MIDDLE_EDGE:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        cropRect.set(cropRect.left,
                                cropRect.top,
                                cropRect.right,
                                cropRect.bottom + deltaY);
                        break;
                    case INSIDE_EDGE:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Boundary checking
                        touchedInside = cropRect.contains((int) event.getX(),
                                (int) event.getY());
                        if (touchedInside) {
                            cropRect.offset(deltaX, deltaY);
                        }
                        break;
                    default:
                        break;
                }

                // sort swaps edges that crossed: dragging a right edge from 120 to 80 past a left
                // edge of 100 gives left 80 and right 100.
                cropRect.sort();
                // The redraw runs updateCropBounds, which clamps the rectangle to the view and
                // passes it to the drawable.
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touch events again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        // Consuming every event keeps move events arriving after ACTION_DOWN.
        return true;
    }

    public void setCropRect(Rect cropRect) {
        // Copies the values, so later changes to the argument do not affect the view; if called
        // before the first draw, needsReset is still set and onDraw replaces the rectangle with
        // the full view.
        this.cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        invalidate();
    }
}
