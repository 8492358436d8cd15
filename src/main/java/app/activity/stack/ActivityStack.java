/*
 * Keeps one static activity stack, created lazily on first read, and returns its topmost activity,
 * or null when the stack is empty.
 */
package app.activity.stack;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static Stack<Activity> activities;

    public static Activity getTopActivity() {
        if (activities == null){
            activities = new Stack<>();
        }
        if (activities.isEmpty()) {
            return null;
        }
        // The element at size minus one is the top of a Stack, the same one peek() would return.
        return activities.get(activities.size() - 1);
    }
}
