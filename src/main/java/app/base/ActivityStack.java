/*
 * Keeps one process-wide static stack of Activity instances, created lazily by whichever method
 * runs first, so no setup call is needed and the methods may be called in any order.
 */
package app.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static Stack<Activity> activityStack;

    public static Activity getTopActivity() {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        if (activityStack.isEmpty()) {
            return null;
        } else {
            // Reads the last element rather than calling peek, so an empty stack yields null
            // instead of throwing.
            return activityStack.get(activityStack.size() - 1);
        }
    }

    public static void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

}
