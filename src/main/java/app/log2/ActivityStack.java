/*
 * Keeps one app-wide stack of activities behind a lazily created singleton: callers push an
 * activity when it appears, read the most recently pushed one as the current activity, and remove
 * it when it goes.
 */
package app.log2;

import android.app.Activity;

import java.util.Stack;

/**
 * 用来管理Activity的单例
 */
public class ActivityStack {

    private static Stack<Activity> activityStack;
    private static ActivityStack instance;


    private ActivityStack() {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public Activity currentActivity() {
        if (activityStack.size() == 0) {

            return null;
        }

        // lastElement is the most recently pushed activity; the size check above returns null so
        // an empty stack does not throw.
        Activity activity = activityStack.lastElement();

        return activity;
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }

        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove(Object) drops only the first matching entry, so an activity pushed
            // twice stays once.
            activityStack.remove(activity);
        }
    }
}
