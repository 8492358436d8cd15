package trace.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Describes the error this process is in, for crash reports.
 */
public final class ErrorUtil {

    private ErrorUtil() {
    }

    /**
     * The system's error record for this process (short message and stack) when it has one,
     * else the process's memory and thread state at the time of the call.
     */
    public static String getRuntimeError(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.ProcessErrorStateInfo> errors = am.getProcessesInErrorState();
            if (errors != null) {
                for (ActivityManager.ProcessErrorStateInfo info : errors) {
                    if (info.pid == Process.myPid()) {
                        return info.shortMsg + "\n" + info.stackTrace;
                    }
                }
            }
        }
        Runtime rt = Runtime.getRuntime();
        return "pid=" + Process.myPid() + " threads=" + Thread.activeCount()
                + " usedMemory=" + (rt.totalMemory() - rt.freeMemory()) + " maxMemory=" + rt.maxMemory();
    }
}
