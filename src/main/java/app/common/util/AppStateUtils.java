/*
 * Answers two questions about the running app from Android system services: whether its package is
 * out of the foreground, and whether the user allows its notifications. Neither method keeps
 * state, and both need a Context on every call.
 */
package app.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

public class AppStateUtils {

    /**
     * 应用程序是否在后台
     */
    public static boolean isAppInBackground(final Context context){
        boolean isInBackground = false;
        // A null context returns false, so the app is reported as being in the foreground.
        if(context == null) return false;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // SDK_INT above 20 means API 21 or later, where the running process list decides; older
        // systems check the top task instead.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            //Android5.0以上
            isInBackground = true;
            // Starts as background and flips only when a foreground process lists this package.
            // For example, if no foreground process names it, the result stays true.
            List<android.app.ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (android.app.ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName()))
                            //判断是否在后台
                            isInBackground = false;
                    }
                }
            }
        } else {
            //Android5.0以下
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            // Only the single most recent task is read; if its top activity belongs to another
            // package, the app counts as being in the background.
            if (!taskList.get(0).topActivity.getPackageName().equals(context.getPackageName()))
                //判断是否在后台
                isInBackground = true;
        }

        return isInBackground;
    }
    /**
     *
     * 判断是否开启了"允许通知"
     * */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean el = notificationManagerCompat.areNotificationsEnabled();
        return el;
    }

}
