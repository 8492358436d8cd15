/*
 * Lets a touch listener watch every event that reaches this layout's intercept step, before the
 * children see it. The layout always returns false, so it never takes the gesture over, and the
 * listener's return value is ignored.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 用于视频页，将拦截到的触摸事件转发给监听器的RelativeLayout
 */
public class MyRelativeLayout extends RelativeLayout {


  public MyRelativeLayout(Context context) {
    super(context);
  }

  public MyRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
  /**
   * May be null, in which case interception does nothing.
   */
  public OnTouchListener interceptTouchListener;


  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {

    if (interceptTouchListener != null) {
      // The listener sees DOWN and any later events for which the children have not called
      // requestDisallowInterceptTouchEvent.
      interceptTouchListener.onTouch(this,ev);
    }

    // Returning false leaves the event with the children in every case.
    return false;
  }

  public void setInterceptOnTouchListener(OnTouchListener listener) {
    interceptTouchListener = listener;
  }
}
