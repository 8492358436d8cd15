/*
 * Starts the first dot's endless pulse on the main thread, scaling it from 1.0 to 1.4 about its
 * centre over 900 ms and back. DotPulseRunnable posts it first, and the other two dots start 300
 * and 600 ms later, so the three pulses stay out of phase.
 */
package app.guide.section;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class DotPulseTaskFirst implements Runnable {
    private final DotPulseRunnable runnable;

    public DotPulseTaskFirst(DotPulseRunnable runnable) {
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
            runnable.dot1.startAnimation(scaleAnimation);
    }
}
