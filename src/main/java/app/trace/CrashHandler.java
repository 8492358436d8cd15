/*
 * Process-wide uncaught-exception hook. getInstance lazily creates one shared instance, and
 * register installs it as the default handler after saving the previous one. Each crash is then
 * reported through TraceSDK, printed, and handed to the saved handler or ends the process.
 */
package app.trace;

import android.content.Context;

import app.log.LogPrinter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "TraceCrashHandler";
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context appContext;
    private static CrashHandler instance = null;

    private CrashHandler(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * The context from the first call is the one kept; later calls return that same instance and
     * their context is ignored, so a null first context leaves register doing nothing.
     */
    public static CrashHandler getInstance(Context context) {
        if (context == null) {
            LogPrinter.error(TAG, "Context is null");
        }
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context);
                }
            }
        }

        return instance;
    }

    public void register() {
        if (appContext == null) {
            return;
        }

        /**
         * @desc  获取系统中默认注册的异常处理handler，需要在设置默认的exception handler之前进行，
         * 否则获取到的handler就是本handler
         */
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Reporting runs first, before the stack trace is printed or the crash is forwarded.
        TraceSDK.reportCrash(appContext);

        /**
         * @desc 打印异常
         */
        if (throwable != null) {
            throwable.printStackTrace();
        }

        /**
         * @desc defaultHandler不为空的时候需要把异常报告给defaultHandler进行处理，
         * 不然会被吃掉。
         * 如果defaultHandler为空，需要手动进行关闭app操作
         */
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
