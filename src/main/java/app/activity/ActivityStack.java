/*
 * Keeps one static list of open activities so screens can be finished all at once, one at a time,
 * or by exact class. push adds to the list, and each finish method calls Activity.finish and drops
 * entries from the list.
 */
package app.activity;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    /**
     * Activity栈
     */
    public static List<Activity> activities = new LinkedList<Activity>();

    /**
     * 入栈
     *
     * @param activity
     */
    public static void push(Activity activity) {
        // contains uses equals, so pushing the same instance twice stores it only once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 封装finishAll()方法，结束所有Activity
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The list is cleared after the loop rather than inside it, so no entry is removed while
        // the for-each is still iterating.
        activities.clear();
    }

    // 结束指定的Activity
    public static void finish(Activity activity) {
        if (activity != null) {
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * 根据Activity类型结束Activity
     *
     * @param cls
     */
    public static void finishByClass(Class<?> cls) {
        Activity tActivity = null;
        for (Activity activity : activities) {
            // Only an exact class match counts, so subclasses are skipped. With no break, the last
            // match in list order wins; if nothing matches, finish receives null and does nothing.
            if (activity.getClass().equals(cls)) {
                tActivity = activity;
            }
        }
        finish(tActivity);
    }
}
