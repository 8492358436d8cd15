/*
 * Keeps one process-wide stack of Activity objects, oldest at index 0 and newest on top, so code
 * can look up, finish or drop screens by position or by exact class. Entries go in through
 * pushActivity, either stacked plainly or, with finishSameClass, replacing an earlier instance of
 * the same class together with everything above it. The finishing methods take each entry off the
 * stack before calling finish on it, while removeActivity only drops the reference. All callers
 * share the same Stack through getInstance.
 */
package app.util2;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {
    private final Stack<Activity> activities;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActivityStack instance = new ActivityStack();

    private ActivityStack() {
        activities = new Stack<>();
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity act) {
        pushActivity(act, false);
    }

    /**
     * Null entries found on top are popped by finishTop and the lookup recurses until it reaches a
     * non-null Activity or an empty stack, which gives null.
     */
    public Activity getTopActivity() {
        if (!activities.isEmpty()) {
            Activity topAct = activities.lastElement();
            if (topAct == null) {
                //finish top continuously
                finishTop();
                topAct = getTopActivity();
            }
            return topAct;
        }
        return null;
    }

    /**
     * Index 0 is the oldest entry; an index at or past the size gives null.
     */
    public Activity getActivity(int index) {
        if (activities != null && index < activities.size()) {
            return activities.elementAt(index);
        }
        return null;
    }

    /**
     * Matching uses the exact runtime class, so subclasses of aClass are not finished.
     */
    public void finishActivitiesOf(Class<? extends Activity> aClass) {
        if (aClass == null) {
            return;
        }
        for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
            Activity act = it.next();
            if (act != null && act.getClass() == aClass) {
                // The entry is removed through the iterator before finish, so the stack no longer
                // holds it when finish runs.
                it.remove();
                act.finish();
            }
        }
    }

    public boolean hasActivityOf(Class<? extends Activity> aClass) {
        for (int i = 0; i < activities.size(); ++i) {
            Activity act = getActivity(i);
            if (act != null && act.getClass() == aClass) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null entry on top is popped and discarded without any finish call.
     */
    public void finishTop() {
        if (activities.isEmpty()) {
            return;
        }
        Activity act = activities.pop();
        if (act != null) {
            act.finish();
        }
    }

    //finish all activities created above the Activity
    public void finishAbove(Class<?> actClass) {
        if (actClass == null) {
            return;
        }
        // The search runs from the bottom, so the oldest instance of the class sets the cut point.
        int classIndex = -1;
        for (int i = 0; i < activities.size(); ++i) {
            Activity act = getActivity(i);
            if (act != null && act.getClass() == actClass) {
                classIndex = i;
                break;
            }
        }
        if (classIndex == -1) {
            return;
        }
        int cnt = activities.size();
        // Example: stack [A, B, C, D] and actClass B give classIndex 1, cnt 4 and numFinish 2, so
        // D and then C are popped and finished while B stays on top.
        int numFinish = cnt - classIndex - 1;
        for (int i = 0; i < numFinish; ++i) {
            Activity act = activities.pop();
            act.finish();
        }
    }

    public void pushActivity(Activity act, boolean finishSameClass) {
        if (act == null) {
            return;
        }

        // Example: stack [A, B, C] and a new B pushed with finishSameClass true. finishAbove
        // finishes C, the pop finishes the old B, and the stack ends as [A, new B].
        if (finishSameClass && hasActivityOf(act.getClass())) {
            finishAbove(act.getClass());
            Activity copy = activities.pop();
            copy.finish();
        }
        activities.push(act);
    }

    public void removeActivity(Activity act) {
        if (act != null) {
            // Removes only the first matching reference and does not call finish.
            activities.removeElement(act);
        }
    }

    /**
     * Walks from the oldest entry to the newest; null entries are skipped and stay in the stack.
     */
    public void finishAll() {
        if (!activities.isEmpty()) {
            for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
                Activity act = it.next();
                if (act != null) {
                    Logger2.logInfo("finish " + act.getClass().getSimpleName());
                    it.remove();
                    act.finish();
                }
            }
        }
    }

    public void clearAll() {
        finishAll();
    }
}
