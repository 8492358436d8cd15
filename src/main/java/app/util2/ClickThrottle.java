/*
 * Debounces taps using one timestamp shared by all three methods. Each method returns true when
 * the last accepted tap was less than its window ago; otherwise it records the current time and
 * returns false. Because the timestamp is shared, a tap accepted by one method also counts for the
 * others.
 */
package app.util2;

public class ClickThrottle {
    private static long lastClickTime;

    public static boolean isFastClick500() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // A zero or negative gap counts as a new tap; rejected taps leave the timestamp alone, so
        // tapping every 300 ms with isFastClick500 accepts the taps at 0 and 600 and rejects the
        // one at 300.
        if (0l < (currentTime - lastClickTime) && (currentTime - lastClickTime) < 500l) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    public static boolean isFastClick1000() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (0l < (currentTime - lastClickTime) && (currentTime - lastClickTime) < 1000l) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    public static boolean isFastClick2000() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (0l < (currentTime - lastClickTime) && (currentTime - lastClickTime) < 2000l) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }
}
