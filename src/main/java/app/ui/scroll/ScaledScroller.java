/*
 * Scroller that multiplies the duration passed to the five-argument startScroll by a settable
 * factor, which starts at 1.0.
 */
package app.ui.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private  double durationScale = 1.0;

    public ScaledScroller(Context context,Interpolator interpolator){
        super(context,interpolator);
    }

    public void setDurationScale(double scale){
        this.durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is cast down: a duration of 250 at scale 2.0 gives 500, and 251 at scale 0.5
        // gives 125.
        super.startScroll(startX, startY, dx, dy, (int)(duration * durationScale));
    }
}
