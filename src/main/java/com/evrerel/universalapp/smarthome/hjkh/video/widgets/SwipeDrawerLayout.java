/*
 * Hosts one content view (the last child) and at most one left and one right drawer, registered by
 * gravity in addView. layoutChildren parks the drawers off-screen while the content sits at x = 0,
 * and pins the active drawer inside the view once the content has moved. Touches go through
 * dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent. The last two record the down point,
 * let checkDragStart decide on each move whether a horizontal drag starts, and forward events to
 * dragHelper while dragging. computeScroll continues the settle animation. Swipe handling only
 * runs after setSwipeEnable(true), and listeners are told only about closing.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.widgets;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import androidx.core.view.GravityCompat;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A custom drawer layout, similar to DrawerLayout
 */
public class SwipeDrawerLayout extends FrameLayout {
  /**
   * Moves the content view; it gets a synthetic DOWN from checkDragStart because it never sees the
   * real one.
   */
  private androidx.customview.widget.ViewDragHelper dragHelper;

  private boolean swipeEnabled;
  private int touchSlop;
  private float initialX;
  private float initialY;
  private boolean dragging;
  private boolean drawerOpened;
  private View drawerView;

  /**
   * Key 3 holds the child added with Gravity.LEFT and key 5 the child added with Gravity.RIGHT; a
   * later child with the same gravity replaces the earlier one.
   */
  private LinkedHashMap<Integer, View> drawerViews = new LinkedHashMap<>();
  private List<DrawerListener> drawerListeners;

  /**
   * START and END are resolved to LEFT and RIGHT using this layout's direction.
   */
  private int getDrawerGravity(View drawerView) {
    int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
    int absoluteGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
    return absoluteGravity;
  }

  @SuppressLint("RtlHardcoded")
  private void checkDragStart(MotionEvent event) {
    if (dragging) {
      return;
    }
    // The slop is re-read on each call from the context's ViewConfiguration.
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    // check if swiping from left to right or right to left
    // negative = right to left
    // positive = left to right
    float dx = event.getX() - initialX;
    float dy = event.getY() - initialY;
    // A move counts as horizontal only past the slop and when it is wider than it is tall.
    // Example: dx 30, dy 10, slop 16 sets toRight.
    boolean toRight = dx > touchSlop && dx > Math.abs(dy);
    boolean toLeft = dx < -touchSlop && Math.abs(dx) > Math.abs(dy);

    // open right or left drawer
    if (drawerOpened) {
      int x = (int) initialX;
      int y = (int) initialY;
      if (isContentHit(x, y)) {
        dragging = true;
      } else if (isDrawerHit(x, y)) {
        dragging = (isLeftDrawer() && toLeft) || (isRightDrawer() && toRight);
      }
    } else if (toRight) {
      // swiping from left to right
      drawerView = drawerViews.get(3);
      // The drawer on the swiped-from side becomes the active one; without a drawer on that side,
      // no drag starts.
      dragging = drawerView != null;
    } else if (toLeft) {
      // swiping from right to left
      drawerView = drawerViews.get(5);
      dragging = drawerView != null;
    }

    if (dragging) {
      // A copy of the current event is turned into DOWN so dragHelper starts its capture at this
      // position.
      MotionEvent touchEvent = MotionEvent.obtain(event);
      touchEvent.setAction(MotionEvent.ACTION_DOWN);
      dragHelper.processTouchEvent(touchEvent);
      touchEvent.recycle();

      if (getParent() != null) {
        // Keeps ancestors such as scroll containers from stealing the horizontal gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
      }
    }
  }

  private boolean isContentHit(int x, int y) {
    View content = getContentView();
    if (content == null) {
      return false;
    }
    Rect hitRect = new Rect();
    content.getHitRect(hitRect);
    return hitRect.contains(x, y);
  }

  private boolean hasGravity(View drawer, int gravity) {
    int drawerGravity = getDrawerGravity(drawer);
    // This is a bitwise containment test, so LEFT|TOP still matches LEFT.
    return (drawerGravity & gravity) == gravity;
  }

  private boolean isDrawerHit(int x, int y) {
    if (drawerView == null) {
      return false;
    }
    Rect hitRect = new Rect();
    drawerView.getHitRect(hitRect);
    return hitRect.contains(x, y);
  }

  private boolean isDrawerShifted() {
    boolean result = false;
    if (drawerView != null) {
      int left = getContentView().getLeft();
      // True while the content is off zero toward the active drawer but the layout is not marked
      // open, for example mid-slide after closeDrawer.
      result = !drawerOpened && (isLeftDrawer() && left > 0 || isRightDrawer() && left < 0);
    }
    return result;
  }

  @SuppressLint("RtlHardcoded")
  private boolean isLeftDrawer() {
    return drawerView != null && drawerView == drawerViews.get(3);
  }

  @SuppressLint("RtlHardcoded")
  private boolean isRightDrawer() {
    return drawerView != null && drawerView == drawerViews.get(5);
  }

  @SuppressLint("RtlHardcoded")
  private void layoutChildren() {
    View content = getContentView();
    if (content != null) {
      int contentLeft = content.getLeft();
      // With the content at rest, each drawer sits just outside the view. Example: width 1080 and
      // drawer 600 gives a left drawer at -600..0 and a right drawer at 1080..1680.
      if (contentLeft == 0) {
        for (View drawerView : drawerViews.values()) {
          if (hasGravity(drawerView, 3)) {
            int left = -drawerView.getWidth();
            int right = 0;
            drawerView.layout(
                left,
                drawerView.getTop(),
                right,
                drawerView.getBottom()
            );
          } else {
            int left = getMeasuredWidth();
            int right = left + drawerView.getMeasuredWidth();
            drawerView.layout(
                left,
                drawerView.getTop(),
                right,
                drawerView.getBottom()
            );
          }
        }
      } else if (drawerView != null && drawerView.getLeft() != 0) {
        int left, right;
        if (isLeftDrawer()) {
          left = 0;
          right = drawerView.getMeasuredWidth();
        } else {
          left = getMeasuredWidth() - drawerView.getMeasuredWidth();
          right = getMeasuredWidth();
        }
        drawerView.layout(
            left,
            drawerView.getTop(),
            right,
            drawerView.getBottom()
        );
      }
    }
  }

  @SuppressLint("RtlHardcoded")
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    // In edit mode no drawers are registered, so layoutChildren never runs either.
    if (isInEditMode()) {
      return;
    }

    int gravity = ((LayoutParams) child.getLayoutParams()).gravity;

    int absoluteGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(child));

    // Only an exact LEFT or RIGHT registers a drawer; combined values such as LEFT|CENTER_VERTICAL
    // do not.
    if (absoluteGravity == Gravity.LEFT) {
      drawerViews.put(3, child);
    } else if (absoluteGravity == Gravity.RIGHT) {
      drawerViews.put(5, child);
    }
  }

  public void closeDrawer() {
    // With no active drawer only the flag is cleared, and listeners are not called.
    if (drawerView == null) {
      drawerOpened = false;
      return;
    }

    int left = getPaddingLeft();
    int top = getPaddingTop();
    // Slides the content back to the padding origin; the motion continues in computeScroll.
    dragHelper.smoothSlideViewTo(getContentView(), left, top);
    drawerOpened = false;

    if (drawerListeners != null) {
      // Listeners are called in reverse order, as soon as the slide starts rather than when it
      // ends.
      for (int i = drawerListeners.size() - 1; i >= 0; i--) {
        DrawerListener listener = drawerListeners.get(i);
        listener.onDrawerClosed(this);
      }
    }

    invalidate();
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    // Each frame advances the slide started by dragHelper and asks for another frame until
    // settling ends.
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      // New gestures are refused while the content is moving back after a close.
      if (isDrawerShifted()) {
        return false;
      }
      if (drawerOpened) {
        // A down on the content of an open drawer closes it and consumes nothing, so the rest of
        // that gesture never reaches the children.
        if (isContentHit((int) event.getX(), (int) event.getY())) {
          closeDrawer();
          return false;
        }
      }
    }
    return super.dispatchTouchEvent(event);
  }

  public boolean isDrawerOpen() {
    return drawerOpened;
  }

  /**
   * Returns the main content view
   */
  public View getContentView() {
    // The last child is treated as the content, so drawers must be added before it; with no
    // children this returns null.
    return getChildAt(getChildCount() - 1);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!swipeEnabled) {
      return false;
    }

    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // Each new gesture starts not dragging, with a fresh origin for checkDragStart.
        dragging = false;
        initialX = ev.getX();
        initialY = ev.getY();
        break;

      case MotionEvent.ACTION_MOVE:
        checkDragStart(ev);
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          dragHelper.processTouchEvent(ev);
          dragging = false;
        }
        break;

      default:
        if (dragging) {
          dragHelper.processTouchEvent(ev);
        }
    }

    // Once dragging, returning true takes the remaining events away from the children and sends
    // them to onTouchEvent.
    return dragging || super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (isInEditMode()) {
      return;
    }
    layoutChildren();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (!swipeEnabled) {
      return super.onTouchEvent(motionEvent);
    }

    boolean wasDragging;
    int action = motionEvent.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        dragging = false;
        initialX = motionEvent.getX();
        initialY = motionEvent.getY();
        break;

      case MotionEvent.ACTION_MOVE:
        wasDragging = dragging;
        checkDragStart(motionEvent);
        // Moves are forwarded only after checkDragStart has accepted the drag.
        if (dragging) {
          dragHelper.processTouchEvent(motionEvent);
        }
        if (!wasDragging && dragging) {
          // Cancel further child view processing by faking ACTION_CANCEL event
          MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
          cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
          super.onTouchEvent(cancelEvent);
          cancelEvent.recycle();
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // When open, the release still goes to dragHelper so a settle can happen. The event is
        // then rewritten to CANCEL, so super.onTouchEvent does not count it as a click.
        if (dragging || drawerOpened) {
          dragHelper.processTouchEvent(motionEvent);
          dragging = false;
          motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        }
        break;

      default:
        if (dragging) {
          dragHelper.processTouchEvent(motionEvent);
        }
    }

    // The gesture is kept while dragging, when the view's own handling consumes it, or when the
    // view is not clickable and at least one drawer exists, so later MOVE events keep arriving.
    return dragging || super.onTouchEvent(motionEvent) || !isClickable() && drawerViews.size() > 0;
  }

  /**
   * Listens to drawer events.
   */
  public interface DrawerListener {
    /**
     * Called when the drawer is closed.
     *
     * @param drawerView the layout whose drawer is closed
     */
    void onDrawerClosed(SwipeDrawerLayout drawerView);
  }

  public void setSwipeEnable(boolean enable) {
    // Swipe handling starts disabled, since the field defaults to false.
    this.swipeEnabled = enable;
  }

  protected SwipeDrawerLayout() {
    super(null);
  }
}
