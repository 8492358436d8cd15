/*
 * Plays a view animation resource on a view, loading and starting it on the main thread; a null
 * view is ignored.
 */
package app.ui.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.log2.ThreadUtil;

import androidx.annotation.AnimRes;

public class AnimationHelper {

    /**
     * 给某个view加上anim动画
     *
     * @param view
     * @param animRes
     */
    public static void startViewAnimation(final View view, @AnimRes final int animRes) {
        if (view == null){
            return;
        }

        // The work is posted to the main handler, so callers on any thread can use this; the
        // animation is loaded only when the post runs.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                Animation shakeAnim = AnimationUtils.loadAnimation(view.getContext(),animRes);
                view.startAnimation(shakeAnim);
            }
        });
    }
}
