/*
 * Two view helpers that ignore a null view: a repeating fade blink, and an enable toggle that also
 * dims the view.
 */
package app.smarthome.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewAnimUtil {

    /**
     * 闪烁效果
     */
    public static void blink(View view, int millis) {
        if (view == null) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setDuration(millis);
        // Repeats forever, reversing between full and 10% opacity, so each fade takes millis and
        // the view keeps blinking until its animation is cleared.
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    /**
     * 设置控件可用
     */
    public static void setViewEnabled(View view, boolean enable) {
        if (view == null) {
            return;
        }

        view.setEnabled(enable);
        // A disabled view drops to 20% opacity.
        view.setAlpha(enable ? 1 : 0.2f);

    }
}
