/*
 * Writes log messages to Android Logcat and appends them to text files, tagging each with the
 * calling class file, line and method read from the current stack trace. Every public level method
 * passes through logWithLevel, and every file method through saveLog. Both call buildLogParts at
 * the fixed depth STACK_DEPTH, and each public entry point adds exactly one wrapper frame above
 * them, so adding or removing a layer would make the record point at the wrong caller. Messages
 * longer than 4000 characters are printed in pieces by logChunked. Static fields set by configure
 * and setEnabled control whether anything is emitted and which tag is used.
 */
package app.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    public static final String NULL_OBJECT_MESSAGE = "Log with null object";
    private static final String METHOD_EXECUTE = "execute";
    private static final String PARAM_LABEL = "Param";
    private static final String NULL_TEXT = "null";
    private static final String LOG_TAG = "JLog";
    private static final String JAVA_SUFFIX = ".java";
    private static final int MAX_SEGMENT_LENGTH = 4000;
    private static final String FILE_PREFIX = "JLog_";
    private static final String TXT_SUFFIX = ".txt";

    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;
    public static final int LEVEL_WTF = 6;

    private static final int STACK_DEPTH = 5;

    private static boolean useDefaultTag = true;

    private static String customTag;

    /**
     * 写入文件
     */
    private static boolean appendToFile(File file, @NonNull String fileName, String report) {
        // file is the directory to write into. A missing directory is created with mkdirs, and if
        // that fails nothing is written and false is returned.
        if (!file.exists()) { // 如果文件所在目录不存在
            if (!file.mkdirs()) { // 创建文件目录
                return false; // 创建失败则返回 false
            }
        }
        File reportFile = new File(file, fileName); // 创建相应的日志文件
        OutputStream fOut = null;
        try {
            // Append mode adds each record after the existing content, wrapped in a newline on
            // each side, so consecutive records are separated by a blank line.
            fOut = new FileOutputStream(reportFile, true);
            OutputStreamWriter writer = new OutputStreamWriter(fOut, "UTF-8");
            // 以追加方式写入：先写换行符，再写内容和换行符
            writer.write("\n");
            writer.write(report);
            writer.write("\n");
            writer.flush();
            fOut.close();
            return true;
        } catch (FileNotFoundException e) {
            // Any failure is printed and reported as false, which writeLogRecord turns into an
            // error log.
            e.printStackTrace();
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void logVerboseCaller() {
        logWithLevel(LEVEL_VERBOSE, null, METHOD_EXECUTE);
    }

    public static void logVerbose(Object object) {
        logWithLevel(LEVEL_VERBOSE, null, object);
    }

    /**
     * The first parameter becomes the log tag, not a pattern. The arguments are listed by
     * formatParams, one Param[i] line each.
     */
    public static void logVerboseFormat(String format, Object... args) {
        logWithLevel(LEVEL_VERBOSE, format, args);
    }

    public static void logWarnCaller() {
        logWithLevel(LEVEL_WARN, null, METHOD_EXECUTE);
    }

    public static void logWarn(Object object) {
        logWithLevel(LEVEL_WARN, null, object);
    }

    public static void logWarnFormat(String format, Object... args) {
        logWithLevel(LEVEL_WARN, format, args);
    }

    // 构建标签信息
    private static String[] buildLogParts(int stackDepth, String tag, Object... args) {
        // Index STACK_DEPTH counts down from the stack-trace call through buildLogParts,
        // logWithLevel or saveLog, and one public wrapper, to reach the frame that called the
        // logger.
        StackTraceElement element = Thread.currentThread().getStackTrace()[stackDepth];

        String className = element.getClassName();

        // Keeps only the simple class name plus ".java": app.ui.MainActivity$1 becomes
        // MainActivity$1.java and then MainActivity.java, so inner and anonymous classes report
        // their outer file.
        String[] splitResult = className.split("\\.");
        if (splitResult.length > 0) {
            className = splitResult[splitResult.length - 1];
            className = className + JAVA_SUFFIX;
        }

        if (className.contains("$")) {
            className = className.split("\\$")[0] + JAVA_SUFFIX;
        }

        String methodName = element.getMethodName();
        int lineNumber = element.getLineNumber();
        // A negative line number, which a frame without line information reports, is shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }

        // The explicit tag wins, otherwise the class file name is used. In default mode an empty
        // result falls back to JLog. Once configure has set a custom tag, that tag replaces every
        // tag, explicit ones included.
        String finalTag = (tag == null) ? className : tag;
        if (useDefaultTag && TextUtils.isEmpty(finalTag)) {
            finalTag = LOG_TAG;
        } else if (!useDefaultTag) {
            finalTag = customTag;
        }

        // Only a null args array gives NULL_OBJECT_MESSAGE. A single null argument arrives as a
        // one-element array and becomes "null".
        String formatParams = (args == null) ? NULL_OBJECT_MESSAGE : formatParams(args);

        String methodInfo = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";

        return new String[]{finalTag, formatParams, methodInfo};
    }

    public static void logWtfCaller() {
        logWithLevel(LEVEL_WTF, null, METHOD_EXECUTE);
    }

    public static void logWtf(Object object) {
        logWithLevel(LEVEL_WTF, null, object);
    }

    public static void logWtfFormat(String format, Object... args) {
        logWithLevel(LEVEL_WTF, format, args);
    }

    public static void logDebugCaller() {
        logWithLevel(LEVEL_DEBUG, null, METHOD_EXECUTE);
    }

    public static void logDebug(Object object) {
        logWithLevel(LEVEL_DEBUG, null, object);
    }

    public static void logDebugFormat(String format, Object... args) {
        logWithLevel(LEVEL_DEBUG, format, args);
    }

    public static void logErrorCaller() {
        logWithLevel(LEVEL_ERROR, null, METHOD_EXECUTE);
    }

    public static void logError(Object object) {
        logWithLevel(LEVEL_ERROR, null, object);
    }

    public static void logErrorFormat(String format, Object... args) {
        logWithLevel(LEVEL_ERROR, format, args);
    }

    public static void saveLogToFile(File location, Object object) {
        saveLog(null, location, null, object);
    }

    public static void saveLogWithTag(String tag, File location, Object object) {
        saveLog(tag, location, null, object);
    }

    public static void saveLogWithName(String tag, File location, String fileName, Object object) {
        saveLog(tag, location, fileName, object);
    }

    public static void saveLogToDefaultFile(String tag, String log) {
        // Appends to bsapp.txt in the external storage root, then prints the same text to Logcat
        // at info level under the same tag.
        saveLog(tag, Environment.getExternalStorageDirectory(), "bsapp.txt", log);
        logWithLevel(LEVEL_INFO, tag, log);
    }

    /**
     * An empty array gives null. Several arguments are listed one per line as Param[i] = value
     * after a leading newline; a single one becomes its toString, or null.
     */
    private static String formatParams(Object... args) {
        String objectContent = NULL_TEXT;

        if (args.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");

            for (int index = 0; index < args.length; index++) {
                Object arg = args[index];
                if (arg == null) {
                    builder.append(PARAM_LABEL)
                            .append("[")
                            .append(index)
                            .append("]")
                            .append(" = ")
                            .append("null")
                            .append("\n");
                } else {
                    builder.append(PARAM_LABEL)
                            .append("[")
                            .append(index)
                            .append("]")
                            .append(" = ")
                            .append(arg.toString())
                            .append("\n");
                }
            }

            objectContent = builder.toString();
        } else if (args.length == 1) {
            Object obj = args[0];
            objectContent = obj != null ? obj.toString() : objectContent;
        }

        return objectContent;
    }

    public static void logInfoCaller() {
        logWithLevel(LEVEL_INFO, null, METHOD_EXECUTE);
    }

    public static void logInfo(Object object) {
        logWithLevel(LEVEL_INFO, null, object);
    }

    public static void logInfoFormat(String tag, Object... args) {
        logWithLevel(LEVEL_INFO, tag, args);
    }

    private static boolean enabled = true;

    public static void setEnabled(boolean isDebuggable) {
        // false suppresses both Logcat output and file saving. Both logWithLevel and saveLog
        // return at once.
        enabled = isDebuggable;
    }

    public static void configure(boolean isDebuggable, @Nullable String customClassTag) {
        enabled = isDebuggable;
        customTag = customClassTag;
        // A null or empty custom tag restores default tagging. Any other value overrides the tag
        // of every later message.
        useDefaultTag = TextUtils.isEmpty(customClassTag);
    }

    public static void logChunked(int logLevel, String tag, String message) {
        int messageLength = message.length();
        // A 9000-character message gives segmentCount 2, printed as [0,4000), [4000,8000), then
        // [8000,9000). An exact multiple such as 8000 ends with an empty final piece. Splitting
        // keeps each Logcat entry short, since Logcat truncates very long lines.
        int segmentCount = messageLength / MAX_SEGMENT_LENGTH;

        if (segmentCount > 0) {
            int startIndex = 0;
            int endIndex = 0;

            for (int i = 0; i < segmentCount; i++) {
                endIndex += MAX_SEGMENT_LENGTH;
                printByLevel(logLevel, tag, message.substring(startIndex, endIndex));
                startIndex = endIndex;
            }

            printByLevel(logLevel, tag, message.substring(startIndex, messageLength));
        } else {
            printByLevel(logLevel, tag, message);
        }
    }

    private static void saveLog(String tag, File location, String fileName, Object object) {
        if (!enabled) {
            return;
        }

        // A single object goes into buildLogParts as a one-element array, so the same tag and
        // formatting rules apply as for Logcat output.
        String[] logParts = buildLogParts(STACK_DEPTH, tag, object);
        String finalTag = logParts[0];
        String objectContent = logParts[1];
        String methodInfo = logParts[2];

        writeLogRecord(finalTag, location, fileName, methodInfo, objectContent);
    }

    private static void writeLogRecord(String logTag, File location, @Nullable String fileName, String methodInfo, String objectContent) {
        if (fileName == null) {
            // With no name given the record goes to JLog_.txt inside location.
            fileName = defaultFileName();
        }

        Date currentDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timestamp = formatter.format(currentDate);

        String logEntry = timestamp + " [ " + logTag + " ] " + methodInfo + objectContent;
        boolean saveSuccess = appendToFile(location, fileName, logEntry);

        if (saveSuccess) {
            // The save result is reported through the normal log path under the same tag, with the
            // full file path on success.
            logDebugFormat(logTag, methodInfo + " save log success ! location is >>>" + location.getAbsolutePath() + "/" + fileName);
        } else {
            logErrorFormat(logTag, methodInfo + "save log fails !");
        }
    }

    private static void logWithLevel(int logLevel, String tag, Object... args) {
        if (!enabled) {
            return;
        }

        String[] logParts = buildLogParts(STACK_DEPTH, tag, args);
        String finalTag = logParts[0];
        String objectContent = logParts[1];
        String methodInfo = logParts[2];

        // Levels outside 1..6 print nothing. Valid levels print the caller info followed by the
        // content.
        switch (logLevel) {
            case LEVEL_VERBOSE:
            case LEVEL_DEBUG:
            case LEVEL_INFO:
            case LEVEL_WARN:
            case LEVEL_ERROR:
            case LEVEL_WTF:
                logChunked(logLevel, finalTag, methodInfo + objectContent);
                break;
        }
    }

    private static void printByLevel(int logLevel, String tag, String message) {
        switch (logLevel) {
            case LEVEL_VERBOSE:
                Log.v(tag, message);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, message);
                break;
            case LEVEL_INFO:
                Log.i(tag, message);
                break;
            case LEVEL_WARN:
                Log.w(tag, message);
                break;
            case LEVEL_ERROR:
                Log.e(tag, message);
                break;
            case LEVEL_WTF:
                Log.wtf(tag, message);
                break;
        }
    }

    // 使用固定标签调试
    public static void logDebugDev(Object object) {
        // Uses the tag "dev" unless configure has set a custom tag, which replaces it.
        logWithLevel(LEVEL_DEBUG, "dev", object);
    }

    private static String defaultFileName() {
        // Always returns JLog_.txt, because nothing is put between the prefix and the suffix.
        StringBuilder builder = new StringBuilder();
        builder.append(FILE_PREFIX);
        builder.append(TXT_SUFFIX);
        return builder.toString();
    }
}
