/*
 * Sends each log call two ways: at once to logcat through the orhanobut Logger, and onto a
 * one-thread executor that writes it through log4j to rolling files under <external
 * storage>/<appTag>/log/debug. init must run first, because it stores appTag (which every path
 * here is built from), configures log4j and installs the logcat adapter. Its showLog flag controls
 * only the logcat side. Callers use the logging methods through the lazily created singleton, and
 * the path getters rebuild their strings from appTag on every call.
 */
package app.logging;

import android.os.Environment;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;

import com.orhanobut.logger.PrettyFormatStrategy;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.RollingFileAppender;

/**
 * 日志管理器
 */
public class LogManager {

    /**
     * Empty until init sets it, so before that each path below has no app folder, e.g. getLogDir
     * gives <external>//log.
     */
    private static String appTag = "";
    /**
     * A single worker thread, so queued log4j writes run off the caller's thread and in the order
     * they were submitted.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(1);
    private static volatile LogManager instance;

    private LogManager() {
    }

    public static String getAppTag() {
        return appTag;
    }

    /***
     * 获取实例
     */
    public static LogManager getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully built instance
        // once it is assigned inside the lock.
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 配置log4j
     */
    private static void configureLog4j() {
        // With appTag "demo" this gives <external>/demo/, and the debug folder becomes
        // <external>/demo/log/debug.
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appTag + File.separator;
        String baseLogDir = baseDir + "log";
        String debugLogDir = baseLogDir + File.separator + "debug";

        File debugLogDirFile = new File(debugLogDir);
        // mkdirs also creates missing parent folders; its boolean result is ignored.
        if (!debugLogDirFile.exists())
            debugLogDirFile.mkdirs();
        try {
            ThresholdLogConfigurator config = new ThresholdLogConfigurator();
            config.setUseLogCatAppender(false);
            config.setUseFileAppender(true);
            config.setRootLevel(Level.DEBUG);
            config.setThreshold(Priority.DEBUG);
            config.setLevel("com.zenritor.community", Level.DEBUG);
            config.setFileName(debugLogDir + File.separator +
                    "debug.log");
            config.setMaxFileSize(5 * 1024 * 1024);
            config.setMaxBackupSize(4);
            config.setFilePattern("%-d{yyyy-MM-dd HH:mm:ss} [%t:%r]-[%p]-[%-20c] %m%n");
            config.configure();

            // These four loggers share one appender writing cloudtalk.log. Additivity
            // is off, so their events do not also reach the root's debug.log.
            Category appLog = Logger.getLogger("com.example.padappcmims");
            PatternLayout layout = new PatternLayout("%-d{yyyy-MM-dd HH:mm:ss} [%t:%r]-[%p]-[%-20c] %m%n");
            // This constructor opens cloudtalk.log for appending and can throw IOException; if it
            // does, the catch below skips the rest of the logger setup.
            RollingFileAppender defaultRollingFileAppender = new RollingFileAppender(layout, debugLogDir + File.separator +
                                                                                                            "cloudtalk.log");
            // log4j keeps cloudtalk.log.1 to cloudtalk.log.4 as backups, each rolled at 5 * 1024 *
            // 1024 = 5,242,880 bytes, so at most five such files exist.
            defaultRollingFileAppender.setMaxBackupIndex(4);
            defaultRollingFileAppender.setMaximumFileSize(5 * 1024 * 1024);
            defaultRollingFileAppender.setImmediateFlush(true);
            defaultRollingFileAppender.setThreshold(Priority.DEBUG);
            appLog.addAppender(defaultRollingFileAppender);
            appLog.setLevel(Level.DEBUG);
            appLog.setAdditivity(false);

            Category voipLog = Logger.getLogger("com.mobile.voip.sdk");
            PatternLayout voipLogLayout = new PatternLayout("%-d{yyyy-MM-dd HH:mm:ss} [%t:%r]-[%p]-[%-20c] %m%n");
            // This is the same object as defaultRollingFileAppender, not a new appender, so these
            // setters rewrite the same values on that shared appender.
            RollingFileAppender voipLogRollingFileAppender = defaultRollingFileAppender;
            voipLogRollingFileAppender.setMaxBackupIndex(4);
            voipLogRollingFileAppender.setMaximumFileSize(5 * 1024 * 1024);
            voipLogRollingFileAppender.setImmediateFlush(true);
            voipLogRollingFileAppender.setThreshold(Priority.DEBUG);
            voipLog.addAppender(voipLogRollingFileAppender);
            voipLog.setLevel(Level.DEBUG);
            voipLog.setAdditivity(false);

            Category mSDKLog = Logger.getLogger("org.mediasdk");
            PatternLayout mSDKLogLayout = new PatternLayout("%-d{yyyy-MM-dd HH:mm:ss} [%t:%r]-[%p]-[%-20c] %m%n");
            RollingFileAppender mSDKLogRollingFileAppender = defaultRollingFileAppender;
            mSDKLogRollingFileAppender.setMaxBackupIndex(4);
            mSDKLogRollingFileAppender.setMaximumFileSize(5 * 1024 * 1024);
            mSDKLogRollingFileAppender.setImmediateFlush(true);
            mSDKLogRollingFileAppender.setThreshold(Priority.DEBUG);
            mSDKLog.addAppender(mSDKLogRollingFileAppender);
            mSDKLog.setLevel(Level.DEBUG);
            mSDKLog.setAdditivity(false);

            Category communityDoorLog = Logger.getLogger("eternal.genius.communitydoor");
            PatternLayout communityDoorLogLayout = new PatternLayout("%-d{yyyy-MM-dd HH:mm:ss} [%t:%r]-[%p]-[%-20c] %m%n");
            RollingFileAppender communityDoorLogRollingFileAppender = defaultRollingFileAppender;
            communityDoorLogRollingFileAppender.setMaxBackupIndex(4);
            communityDoorLogRollingFileAppender.setMaximumFileSize(5 * 1024 * 1024);
            communityDoorLogRollingFileAppender.setImmediateFlush(true);
            communityDoorLogRollingFileAppender.setThreshold(Priority.DEBUG);
            communityDoorLog.addAppender(communityDoorLogRollingFileAppender);
            communityDoorLog.setLevel(Level.DEBUG);
            communityDoorLog.setAdditivity(false);

        } catch (Exception e) {
            // Any exception leaves log4j only partly configured, so loggers set up after the
            // failing step get no file output, while init still goes on to install the logcat
            // adapter.
            Log.e(appTag, "log4j configuration failed", e);
        }

    }


    /**
     * 初始化日志，并设置是否打印日志
     */
    public static void init(String appTag, final boolean showLog) {
        // Must come before configureLog4j, which builds its folders from appTag.
        LogManager.appTag = appTag;
        configureLog4j();
        // Clearing first stops a repeated init from stacking adapters, which would print each
        // message more than once.
        com.orhanobut.logger.Logger.clearLogAdapters();
        // Prints the thread and 3 stack frames, skips the first 7 frames of the trace, and tags
        // every logcat line with appTag.
        PrettyFormatStrategy settings = PrettyFormatStrategy.newBuilder()
                               .showThreadInfo(true)
                               .methodCount(3)
                               .methodOffset(7)
                               .logStrategy(new LogcatLogStrategy())
                               .tag(appTag)
                               .build();
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(settings) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Ignores priority and tag: showLog turns all logcat output on or off, while file
                // writes are queued either way.
                return showLog;
            }
        });
    }

    private static void execute(Runnable r) {
        // submit keeps any exception thrown by the task inside the returned Future, which is
        // dropped here.
        executor.submit(r);
    }


    /**
     * The arguments are captured as finals for the task, so the caller never waits on file I/O.
     */
    private void logDebug(final String tag, final String log, final Throwable tr) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Logger here is log4j's. If the tag equals one of the four configured names,
                    // or starts with one followed by a dot, the event goes to cloudtalk.log;
                    // otherwise it goes to the root's appenders.
                    if (tr == null)
                        Logger.getLogger(tag).debug(log);
                    else
                        Logger.getLogger(tag).debug(log, tr);
                } catch (OutOfMemoryError e) {
                    // Reports the failure through the public error method, which prints to logcat
                    // and queues one more log4j task; the message may be null.
                    error(getAppTag(), e.getMessage());
                }

            }
        });
    }

    private void logError(final String tag, final String log, final Throwable tr) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tr == null)
                        Logger.getLogger(tag).error(log);
                    else
                        Logger.getLogger(tag).error(log, tr);
                } catch (OutOfMemoryError e) {
                    error(getAppTag(), e.getMessage());
                }

            }

        });
    }

    private void logInfo(final String tag, final String log, final Throwable tr) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tr == null)
                        Logger.getLogger(tag).info(log);
                    else
                        Logger.getLogger(tag).info(log, tr);
                } catch (OutOfMemoryError e) {
                    error(getAppTag(), e.getMessage());
                }

            }
        });
    }

    private void logWarn(final String tag, final String log, final Throwable tr) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tr == null)
                        Logger.getLogger(tag).warn(log);
                    else
                        Logger.getLogger(tag).warn(log, tr);
                } catch (OutOfMemoryError e) {
                    error(getAppTag(), e.getMessage());
                }
            }
        });
    }

    /**
     * 打debug级别日志
     */
    public void debug(String tag, String log) {
        // The logcat line is printed at once on the caller's thread; the file line is written
        // later on the executor.
        com.orhanobut.logger.Logger.t(tag).d(log);
        logDebug(tag, log, null);
    }

    /** Same as debug. */
    public void debug2(String tag, String log) {
        debug(tag, log);
    }

    /**
     * 打error级别日志
     */
    public void error(String tag, String log) {
        com.orhanobut.logger.Logger.t(tag).e(log);
        logError(tag, log, null);
    }

    public void error(String tag, String log, Throwable tr) {
        // Only the message reaches logcat; the Throwable's stack trace goes to the file alone.
        com.orhanobut.logger.Logger.t(tag).e(log);
        logError(tag, log, tr);

    }

    /**
     * 获取crash日志路径
     */
    public String getCrashLogDir() {
        // Nothing here creates this folder; configureLog4j only makes the debug one. With appTag
        // "demo": <external>/demo/crashlog.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appTag + File.separator + "crashlog";
    }

    /**
     * 获取debug日志路径
     */
    public String getDebugLogDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appTag + File.separator + "log" + File.separator + "debug";
    }

    /**
     * 获取log日志路径
     */
    public String getLogDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appTag + File.separator + "log";
    }


    /**
     * 获取基本日志路径
     */
    public String getBaseDir() {
        // Unlike the other getters, this path ends with a separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appTag + File.separator;
    }

    /**
     * 打info级别日志
     */
    public void info(String tag, String log) {
        com.orhanobut.logger.Logger.t(tag).i(log);
        logInfo(tag, log, null);
    }

    public void debugJson(String tag, String log) {
        // Logcat pretty-prints the string as JSON, while the file gets the raw text at debug
        // level.
        com.orhanobut.logger.Logger.t(tag).json(log);
        logDebug(tag, log, null);
    }

    public void verbose(String tag, String log) {
        // Logcat shows it at verbose level, but the file records it at debug level because it goes
        // through logDebug.
        com.orhanobut.logger.Logger.t(tag).v(log);
        logDebug(tag, log, null);
    }


    public void warn(String tag, String log) {
        com.orhanobut.logger.Logger.t(tag).w(log);
        logWarn(tag, log, null);
    }


    /**
     * 打xml数据
     */
    public void logXml(String tag, String xml) {
        // Same split as debugJson, with XML formatting on the logcat side only.
        com.orhanobut.logger.Logger.t(tag).xml(xml);
        logDebug(tag, xml, null);
    }
}
