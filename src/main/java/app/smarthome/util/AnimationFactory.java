/*
 * Loads the slide-in and slide-out view animations for the bottom, right and top edges from the
 * app's animation resources. Each call inflates a new Animation from the given context, so a
 * caller can set listeners or durations on it without affecting other views.
 */
package app.smarthome.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.speaker.AppResources;

/**
 * 动画
 */
public class AnimationFactory {
    public static Animation loadBottomIn(Context context) {
        return AnimationUtils.loadAnimation(context, AppResources.AnimRes.bottom_in);
    }

    public static Animation loadBottomOut(Context context) {
        return AnimationUtils.loadAnimation(context, AppResources.AnimRes.bottom_out);
    }

    public static Animation loadRightIn(Context context) {
        return AnimationUtils.loadAnimation(context, AppResources.AnimRes.right_in);
    }

    public static Animation loadRightOut(Context context) {
        return AnimationUtils.loadAnimation(context, AppResources.AnimRes.right_out);
    }

    public static Animation loadTopIn(Context context) {
        return AnimationUtils.loadAnimation(context, AppResources.AnimRes.top_in);
    }

    public static Animation loadTopOut(Context context) {
        return AnimationUtils.loadAnimation(context, AppResources.AnimRes.top_out);
    }
}
