/*
 * Starts the third dot's pulse last, about 600 ms after the first dot's. It grows to 1.4 times its
 * size about its centre over 900 ms, then reverses, and repeats until the view's animation is
 * cleared.
 */
package app.guide.section;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class DotPulseTaskThird implements Runnable {
    private final DotPulseRunnable runnable;

    public DotPulseTaskThird(DotPulseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f,
                1.4f,
                1.0f,
                1.4f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        scaleAnimation.setDuration(900);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        runnable.dot3.startAnimation(scaleAnimation);
    }
}
