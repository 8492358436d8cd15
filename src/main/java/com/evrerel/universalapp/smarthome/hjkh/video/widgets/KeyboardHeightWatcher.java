/*
 * Detects the soft keyboard by comparing the height of the window's visible display frame on every
 * global layout of the activity's decor view. A shrink of more than 200 px from the last recorded
 * height is reported as the keyboard shown, and a growth of more than 200 px as hidden, each with
 * the pixel difference. attach builds the watcher and sets its listener in one call.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 弹出键盘高度计算辅助类
 */

public class KeyboardHeightWatcher {


  // 顶层view
  private View decorView;

  // 上一次顶层view的高度
  public int lastVisibleHeight;

  private KeyboardListener listener;

  public KeyboardHeightWatcher(Activity activity) {
    decorView = activity.getWindow().getDecorView();
    decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect rect = new Rect();
        //获取当前页面窗口的显示范围
        decorView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();  //当前可视区域
        System.out.println("" + visibleHeight);
        // The first layout only records the baseline, so no callback fires for the initial height.
        if (lastVisibleHeight == 0) { //初始化　lastVisibleHeight
          lastVisibleHeight = visibleHeight;
          return;
        }
        //可视区域无改变
        if (lastVisibleHeight == visibleHeight) {
          return;
        }
        // Example: last 1920 and now 1100 gives 820 > 200, so onKeyboardShown(820) fires and 1100
        // becomes the new baseline.
        if (lastVisibleHeight - visibleHeight > 200) {//可视区域变小
          if (listener != null) {//键盘弹出了
            listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
          }
        } else if (visibleHeight - lastVisibleHeight > 200) {//可视区域变大
          if (listener != null) {
            listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
          }
        } else {
          // Changes of 200 px or less leave the baseline untouched, so later heights are still
          // compared with the older value.
          return;
        }

        lastVisibleHeight = visibleHeight;

      }
    });
  }

  /**
   * The watcher instance is not returned; the global layout listener registered in the constructor
   * keeps it reachable.
   */
  public static void attach(Activity activity, KeyboardListener listener) {
    new KeyboardHeightWatcher(activity).setListener(listener);
  }

  private void setListener(KeyboardListener listener) {
    this.listener = listener;
  }

  public interface KeyboardListener {
    void onKeyboardHidden(int height);  //hidden-隐藏的

    void onKeyboardShown(int height);
  }

}
