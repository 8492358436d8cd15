/*
 * Makes a view visible and starts the rotation animation loaded from the app's rotating animation
 * resource. The loaded interpolator is replaced with a linear one so the view turns at a constant
 * speed. The cast needs the resource to load as a RotateAnimation, otherwise it throws
 * ClassCastException.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.speaker.AppResources;

public class RotateAnimUtils {

    public static void startRotation(Context ctx, View view) {
        RotateAnimation rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(ctx,
            AppResources.AnimRes.rotating);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(rotateAnim);
    }
}
