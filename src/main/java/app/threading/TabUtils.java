/*
 * Converts dp to pixels and, after layout, resizes each tab of a TabLayout. Each tab's width
 * matches its label, and equal side margins center it within the screen width divided by count.
 */
package app.threading;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds positive results: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void equalizeTabWidths(final TabLayout tabLayout, int count) {
        // Posted so the tab views exist and have been laid out before their sizes are read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                    int width = metrics.widthPixels;
                    LinearLayout linLayout = (LinearLayout) tabLayout.getChildAt(0); // 获取Tab的根布局

                    dpToPx(10);
                    dpToPx(20);

                    for (int i = 0; i < linLayout.getChildCount(); i++) {
                        View child = linLayout.getChildAt(i); // 获得跟布局下的所有标签
                        // Reads the tab view's declared field named textView by reflection. If the
                        // field is absent, NoSuchFieldException is caught and the remaining tabs
                        // are skipped.
                        Field field = child.getClass().getDeclaredField("textView");// 反射获取textview实体
                        field.setAccessible(true);
                        TextView textview = (TextView) field.get(child); //获取文本
                        child.setPadding(0, 0, 0, 0);    //设置 Padding 为 0
                        int textViewWidth = textview.getWidth(); //获取文本的宽度
                        if (textViewWidth == 0) {
                            // 或者手动测量文本的宽度
                            textview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            textViewWidth = textview.getMeasuredWidth();
                        }
                        // Uses the full screen width, not the TabLayout's own width.
                        int tabWidth = width / count;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                        layoutParams.width = textViewWidth; //设置控件的宽度
                        // With a 1080 px screen and count 4, each slot is 270 px, so a 100 px
                        // label gets 85 px on each side. A label wider than its slot gives
                        // negative margins.
                        layoutParams.leftMargin = (tabWidth - textViewWidth) / 2;
                        layoutParams.rightMargin = (tabWidth - textViewWidth) / 2;
                        child.setLayoutParams(layoutParams); //重新设置Layout参数
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
