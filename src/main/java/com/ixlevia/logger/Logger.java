/*
 * Routes app logging through the orhanobut Logger library, configured once from a mutable
 * LoggerConfig. A config is built with newConfig and its chained setters, then apply or init
 * builds the single static instance. Building it prunes old dated log entries, optionally wipes
 * the log directory, and registers a console adapter plus, when file output is on, a disk adapter.
 * The static info, debug, verbose, warn and error overloads join their arguments and forward them
 * to the library through log. Because init only builds when no instance exists, a new config takes
 * effect only after reset or setInstance(null).
 */
package com.ixlevia.logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;

import com.orhanobut.logger.PrettyFormatStrategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class Logger {

    /**
     * Each constant maps to exactly one library call in log; WARM is the one used by the warn
     * overloads.
     */
    public enum Type {
        INFO, WARM, VERBOSE, DEBUG, ERROR
    }

    /**
     * Shared by createInstance, setInstance and reset; while non-null, later init calls return it
     * without applying their config.
     */
    private static Logger instance;

    /**
     * A null or disabled config returns before the adapters are cleared, so any adapters
     * registered earlier stay active, yet the object is still stored as the instance.
     */
    private Logger(final LoggerConfig config) {
        if (config == null || !config.enabled) return;
        // Clearing first keeps a rebuild via reset from stacking duplicate console or disk
        // adapters.
        com.orhanobut.logger.Logger.clearLogAdapters();

        File logs = new File(resolveLogDir(config.context, config.dirName));

        // Delete the oldest dated entries beyond maxKeptFiles
        if (config.maxKeptFiles > 0 && !TextUtils.isEmpty(logs.getAbsolutePath()) && logs.exists()) {
            // Every entry name must parse with dateFormat; one name that does not match throws
            // ParseException, and the whole pruning pass is skipped, deleting nothing.
            String[] list = logs.list();
            if (list != null && list.length > 0) {
                try {
                    long[] time = new long[list.length];
                    for (int i = 0; i < list.length; i++) {
                        time[i] = config.dateFormat.parse(list[i]).getTime();
                    }
                    // Ascending order puts the oldest dates first, so the loop below removes from
                    // the front.
                    Arrays.sort(time);
                    // With maxKeptFiles 7 and 9 parsable entries, the loop runs for i = 0 and 1
                    // and removes the two earliest dates.
                    if (time.length > config.maxKeptFiles)
                        for (int i = 0; i < time.length - config.maxKeptFiles; i++) {
                            // The name is rebuilt by formatting the parsed time, so only an entry
                            // whose name equals that formatted form is matched.
                            deleteRecursively(new File(logs + File.separator + config.dateFormat.format(time[i])));
                        }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        // This runs after pruning and removes the whole log directory, so pruning has no lasting
        // effect when clearExisting and writeToFile are both set.
        if (config.clearExisting && config.writeToFile) deleteRecursively(logs);

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(config.showThreadInfo)
                .methodCount(config.methodCount)
                .methodOffset(config.methodOffset)
                .tag(config.tag)
                .build();
        // isLoggable reads the captured config at every call, so changing config.enabled later
        // turns output on or off without rebuilding.
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return config.enabled;
            }
        });
        if (config.writeToFile) {
            // The disk strategy receives the same tag, dateFormat and thread setting as the
            // console one, plus the directory inputs and a size limit.
            FileFormatStrategy formatStrategyFile = FileFormatStrategy.newBuilder()
                    .tag(config.tag)
                    .dirName(config.dirName)
                    .context(config.context)
                    .dateFormat(config.dateFormat)
                    .showThreadInfo(config.showThreadInfo)
                    .maxFileSize(config.maxFileSize)
                    .build();
            com.orhanobut.logger.Logger.addLogAdapter(new DiskLogAdapter(formatStrategyFile) {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return config.enabled;
                }
            });
        }
    }

    /**
     * The overloads of each level take up to eight values and differ only in arity; all of them
     * end in log.
     */
    public static void info(Object message) {
        log(Type.INFO, message);
    }

    public static void info(Object message, Object a) {
        log(Type.INFO, message, a);
    }

    public static void info(Object message, Object a, Object b) {
        log(Type.INFO, message, a, b);
    }

    public static void info(Object message, Object a, Object b, Object c) {
        log(Type.INFO, message, a, b, c);
    }

    public static void info(Object message, Object a, Object b, Object c, Object d) {
        log(Type.INFO, message, a, b, c, d);
    }

    public static void info(Object message, Object a, Object b, Object c, Object d, Object e) {
        log(Type.INFO, message, a, b, c, d, e);
    }

    public static void info(Object message, Object a, Object b, Object c, Object d, Object e, Object f) {
        log(Type.INFO, message, a, b, c, d, e, f);
    }

    public static void info(Object message, Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        log(Type.INFO, message, a, b, c, d, e, f, g);
    }

    /**
     * Passed to the library unchanged, skipping the argument joining and level choice in log.
     */
    public static void logJson(String json) {
        com.orhanobut.logger.Logger.json(json);
    }

    /**
     * Non-null arguments are joined with no separator and null ones are dropped: info("count=",
     * null, 5) logs "count=5", and info(null) logs an empty string.
     */
    private static void log(Type type, Object... args) {
        StringBuilder message = new StringBuilder();
        for (Object arg : args) {
            if (arg != null) message.append(arg.toString());
        }
        if (type == Type.WARM) {
            com.orhanobut.logger.Logger.w(message.toString());
        } else if (type == Type.INFO) {
            com.orhanobut.logger.Logger.i(message.toString());
        } else if (type == Type.VERBOSE) {
            com.orhanobut.logger.Logger.v(message.toString());
        } else if (type == Type.DEBUG) {
            com.orhanobut.logger.Logger.d(message.toString());
        } else if (type == Type.ERROR) {
            com.orhanobut.logger.Logger.e(message.toString());
        }
    }

    /**
     * The private constructor makes this the only way to obtain a config from outside the class.
     */
    @NonNull
    public static LoggerConfig newConfig() {
        return new LoggerConfig();
    }

    public static void verbose(Object message) {
        log(Type.VERBOSE, message);
    }

    public static void verbose(Object message, Object a) {
        log(Type.VERBOSE, message, a);
    }

    public static void verbose(Object message, Object a, Object b) {
        log(Type.VERBOSE, message, a, b);
    }

    public static void verbose(Object message, Object a, Object b, Object c) {
        log(Type.VERBOSE, message, a, b, c);
    }

    public static void verbose(Object message, Object a, Object b, Object c, Object d) {
        log(Type.VERBOSE, message, a, b, c, d);
    }

    public static void verbose(Object message, Object a, Object b, Object c, Object d, Object e) {
        log(Type.VERBOSE, message, a, b, c, d, e);
    }

    public static void verbose(Object message, Object a, Object b, Object c, Object d, Object e, Object f) {
        log(Type.VERBOSE, message, a, b, c, d, e, f);
    }

    public static void verbose(Object message, Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        log(Type.VERBOSE, message, a, b, c, d, e, f, g);
    }

    public static void warn(Object message) {
        log(Type.WARM, message);
    }

    public static void warn(Object message, Object a) {
        log(Type.WARM, message, a);
    }

    public static void warn(Object message, Object a, Object b) {
        log(Type.WARM, message, a, b);
    }

    public static void warn(Object message, Object a, Object b, Object c) {
        log(Type.WARM, message, a, b, c);
    }

    public static void warn(Object message, Object a, Object b, Object c, Object d) {
        log(Type.WARM, message, a, b, c, d);
    }

    public static void warn(Object message, Object a, Object b, Object c, Object d, Object e) {
        log(Type.WARM, message, a, b, c, d, e);
    }

    public static void warn(Object message, Object a, Object b, Object c, Object d, Object e, Object f) {
        log(Type.WARM, message, a, b, c, d, e, f);
    }

    public static void warn(Object message, Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        log(Type.WARM, message, a, b, c, d, e, f, g);
    }

    public static void logXml(String xml) {
        com.orhanobut.logger.Logger.xml(xml);
    }

    /**
     * Returns the existing instance unchanged if one was already built, ignoring the config passed
     * here.
     */
    public static Logger init(Logger.LoggerConfig config) {
        return createInstance(config);
    }

    /**
     * Passing null lets the next init build a fresh instance; it does not remove the adapters
     * already registered with the library.
     */
    public static Logger setInstance(Logger instance) {
        Logger.instance = instance;
        return Logger.instance;
    }

    public static void debug(Object message) {
        log(Type.DEBUG, message);
    }

    public static void debug(Object message, Object a) {
        log(Type.DEBUG, message, a);
    }

    public static void debug(Object message, Object a, Object b) {
        log(Type.DEBUG, message, a, b);
    }

    public static void debug(Object message, Object a, Object b, Object c) {
        log(Type.DEBUG, message, a, b, c);
    }

    public static void debug(Object message, Object a, Object b, Object c, Object d) {
        log(Type.DEBUG, message, a, b, c, d);
    }

    public static void debug(Object message, Object a, Object b, Object c, Object d, Object e) {
        log(Type.DEBUG, message, a, b, c, d, e);
    }

    public static void debug(Object message, Object a, Object b, Object c, Object d, Object e, Object f) {
        log(Type.DEBUG, message, a, b, c, d, e, f);
    }

    public static void debug(Object message, Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        log(Type.DEBUG, message, a, b, c, d, e, f, g);
    }


    /**
     * Deletes depth-first so each directory is empty before its own delete, and stops at the first
     * failed delete, leaving later children in place.
     */
    private static boolean deleteRecursively(final File file) {
        if (file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child)))
                    return false;
            }
        }
        return file.delete();
    }

    public static void error(Object message) {
        log(Type.ERROR, message);
    }

    public static void error(Object message, Object a) {
        log(Type.ERROR, message, a);
    }

    public static void error(Object message, Object a, Object b) {
        log(Type.ERROR, message, a, b);
    }

    public static void error(Object message, Object a, Object b, Object c) {
        log(Type.ERROR, message, a, b, c);
    }

    public static void error(Object message, Object a, Object b, Object c, Object d) {
        log(Type.ERROR, message, a, b, c, d);
    }

    public static void error(Object message, Object a, Object b, Object c, Object d, Object e) {
        log(Type.ERROR, message, a, b, c, d, e);
    }

    public static void error(Object message, Object a, Object b, Object c, Object d, Object e, Object f) {
        log(Type.ERROR, message, a, b, c, d, e, f);
    }

    public static void error(Object message, Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        log(Type.ERROR, message, a, b, c, d, e, f, g);
    }

    /**
     * The full trace, including causes, goes out at warning level as a single message.
     */
    public static void logThrowable(Throwable exception) {
        com.orhanobut.logger.Logger.w(stackTraceOf(exception));
    }

    /**
     * If the constructor throws, for example during file deletion, the trace is printed and
     * instance stays null, so a later init tries again.
     */
    private static Logger createInstance(final Logger.LoggerConfig config) {
        if (instance == null) {
            try {
                instance = new Logger(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Fields are public and read directly by the Logger constructor and its adapters, so changes
     * after apply can still affect isLoggable.
     */
    public static class LoggerConfig {

        private LoggerConfig() {
        }

        public String tag = "WMS_LOGGER";
        /**
         * Disabled by default, so apply without setEnabled(true) registers no adapters at all.
         */
        public boolean enabled = false;
        public int methodOffset = 0;
        public int methodCount = 5;
        public boolean writeToFile;
        public String dirName;
        public boolean clearExisting;
        public Context context;
        public boolean showThreadInfo = false;
        /**
         * Pruning runs only when this is above zero; zero or a negative value keeps every entry.
         */
        public int maxKeptFiles = 7;
        @SuppressLint("SimpleDateFormat")
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        public int maxFileSize = 1024 * 1024; // 1M

        /**
         * Has an effect only when no instance exists yet; otherwise the earlier configuration
         * stays in place.
         */
        public void apply() {
            Logger.init(this);
        }

        /**
         * Clearing the instance first forces init to run the constructor again with this config.
         * With false the constructor returns early, but adapters built earlier from this same
         * config also go silent, since they read this field.
         */
        public void reset(boolean enabled) {
            this.enabled = enabled;
            Logger.setInstance(null);
            Logger.init(this);
        }

        public LoggerConfig setContext(Context context) {
            this.context = context;
            return this;
        }

        // If the log files should be deleted at start-up
        public LoggerConfig setClearExisting(boolean clear) {
            this.clearExisting = clear;
            return this;
        }

        public LoggerConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        // The date format of the log file names
        public LoggerConfig setDateFormat(SimpleDateFormat dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        // The parent directory of the logs directory
        public LoggerConfig setDirName(String dirName) {
            this.dirName = dirName;
            return this;
        }

        // The maximum log file size
        @NonNull
        public LoggerConfig setMaxFileSize(int maxSize) {
            this.maxFileSize = maxSize;
            return this;
        }

        // The number of method to strip from the stacktrace
        public LoggerConfig setMethodOffset(int offset) {
            this.methodOffset = offset;
            return this;
        }

        // The number of method to be displayed in the stacktrace
        public LoggerConfig setMethodCount(int count) {
            this.methodCount = count;
            return this;
        }

        // If the logs should be saved to file or not
        public LoggerConfig setWriteToFile(boolean write) {
            this.writeToFile = write;
            return this;
        }

        // The maximum file to keep in the logs directory (0 to keep them all)
        public LoggerConfig setMaxKeptFiles(int maxKeptFiles) {
            this.maxKeptFiles = maxKeptFiles;
            return this;
        }

        // If the thread information should be displayed in the stacktrace
        public LoggerConfig setShowThreadInfo(boolean show) {
            this.showThreadInfo = show;
            return this;
        }

        // The tag of the log messages
        public LoggerConfig setTag(String tag) {
            this.tag = tag;
            return this;
        }

    }

    /**
     * Chooses dirName when it is non-empty, otherwise the app's external files directory, and
     * falls back to the external storage root when there is no context or that directory is null.
     * "logger" is always appended, so dirName "out" yields "out" + separator + "logger".
     */
    public static String resolveLogDir(Context context, String dirName) {
        String logDir;
        if (TextUtils.isEmpty(dirName)) {
            if (context != null) {
                File fileDir = context.getExternalFilesDir(null);
                if (fileDir != null) {
                    logDir = fileDir.getAbsolutePath();
                } else {
                    logDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            } else {
                logDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            logDir = dirName;
        }
        logDir = logDir + File.separatorChar + "logger";
        return logDir;
    }

    /**
     * Prints the throwable, whose trace already holds each cause, into one string. A null
     * throwable yields an empty string.
     */
    private static String stackTraceOf(Throwable aThrowable) {
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        if (aThrowable != null) {
            aThrowable.printStackTrace(printWriter);
        }
        // PrintWriter here writes straight through to the StringWriter, so the text is complete
        // before close is called.
        String stacktraceAsString = result.toString();
        printWriter.close();
        return stacktraceAsString;
    }

}
