/*
 * Assorted view and app helpers. They report the screen width, convert dp to pixels and pull one
 * query parameter out of a URL string. They also show or hide the soft keyboard for a view and
 * check whether the app's own process is in the foreground.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class ViewUtils {

    public static int getScreenWidth(Activity activity) {
        // 获取屏幕的宽度
        Point outSize = new Point();
        // getSize reports the area available to the app, which can leave out system bars.
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    public static int dpToPx(Context ctx, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getUrlParam(String str, String key) {
        try {
            // Without a "?", indexOf gives -1, so the whole string is treated as the query part.
            str = str.substring(str.indexOf("?") + 1);
            // Values are not URL-decoded. Example: "a?x=1&y=2" with key "y" gives "2", a missing
            // key gives "", and an exception such as a null str gives null.
            String[] arr = str.split("&");
            for (String elem : arr) {
                if (elem.startsWith(key + "=")) {
                    // Returns what is left of the first pair named key once "key=" is
                    // removed.
                    return elem.substring(key.length() + 1);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return "";
    }

    public static void hideKeyboard(View v) {
        InputMethodManager inMethodMgr = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inMethodMgr != null) {
            // Uses the view's window token with no flags, so the keyboard is hidden for whatever
            // window holds v.
            inMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static boolean isAppForeground(Context ctx) {
        if (ctx != null) {
            List<ActivityManager.RunningAppProcessInfo> procs = ((ActivityManager)ctx
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (procs == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo proc : procs) {
                // Only a process in the foreground whose name equals the package name counts, so
                // other processes of the same app never make this true.
                if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && !TextUtils.isEmpty(proc.processName) && proc.processName.equals(ctx.getPackageName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static void showKeyboard(View v) {
        InputMethodManager inMethodMgr = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inMethodMgr != null) {
            // Focus is requested first, because the input method can only be shown for a focused
            // view.
            v.requestFocus();
            inMethodMgr.showSoftInput(v, 0);
        }
    }
}
