/*
 * Hands out one logger per tag from a shared cache and writes Android log entries whose text is
 * prefixed with the calling thread's name in braces. getLogger looks the tag up in a static
 * LruCache and builds and stores a new logger on a miss. Each level method writes only when
 * AppConfig.DEBUG is true and LOG_LEVEL is at or below that level's priority.
 */
package app.util3;

import android.util.Log;
import android.util.LruCache;

import app.community.AppConfig;

public class AppLogger {

    private static final int CACHE_SIZE = 100;
    /**
     * Android priorities rise from VERBOSE (2) through DEBUG (3), INFO (4) and WARN (5) to ERROR
     * (6). With LOG_LEVEL at ERROR, only error and errorWithThrowable pass the level check, so the
     * debug, info, verbose and warn calls write nothing even when AppConfig.DEBUG is true.
     */
    private static final int LOG_LEVEL = Log.ERROR;
    private String tag;

    /**
     * Every entry counts as 1 toward the size of 100, so at most 100 tags stay cached. When the
     * cache is full the least recently used logger is evicted, and a later getLogger for that tag
     * builds a fresh instance.
     */
    private static LruCache<String, AppLogger> LOGGER_CACHE = new LruCache<String, AppLogger>(CACHE_SIZE) {
        @Override
        public int sizeOf(String key, AppLogger value) {
            return 1;
        }
    };

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger getLogger(String tag) {
        AppLogger appLogger = LOGGER_CACHE.get(tag);
        if(appLogger == null) {
            appLogger = new AppLogger(tag);
            LOGGER_CACHE.put(tag, appLogger);
        }

        return appLogger;
    }

    public void debug(String log) {
        if(AppConfig.DEBUG && LOG_LEVEL <= Log.DEBUG)
            Log.d(tag, "{Thread:" + Thread.currentThread().getName() + "}" + log);
    }

    public void error(String log) {
        if(AppConfig.DEBUG && LOG_LEVEL <= Log.ERROR)
            Log.e(tag, "{Thread:" + Thread.currentThread().getName() + "}" + log);
    }

    public void errorWithThrowable(String log, Throwable t) {
        if(AppConfig.DEBUG && LOG_LEVEL <= Log.ERROR)
            Log.e(tag, "{Thread:" + Thread.currentThread().getName() + "}" + log + "\n" + Log.getStackTraceString(t));
    }

    public void info(String log) {
        if(AppConfig.DEBUG && LOG_LEVEL <= Log.INFO)
            Log.i(tag, "{Thread:" + Thread.currentThread().getName() + "}" + log);
    }

    public void infoWithThrowable(String log, Throwable t) {
        if(AppConfig.DEBUG && LOG_LEVEL <= Log.INFO)
            Log.i(tag, "{Thread:" + Thread.currentThread().getName() + "}" + log + "\n" + Log.getStackTraceString(t));
    }

    public void verbose(String log) {
        if(AppConfig.DEBUG && LOG_LEVEL <= Log.VERBOSE)
            Log.v(tag, "{Thread:" + Thread.currentThread().getName() + "}" + log);
    }

    public void warn(String log) {
        if(AppConfig.DEBUG && LOG_LEVEL <= Log.WARN)
            Log.w(tag, "{Thread:" + Thread.currentThread().getName() + "}" + log);
    }

    public void warnWithThrowable(String log, Throwable t) {
        if(AppConfig.DEBUG && LOG_LEVEL <= Log.WARN)
            Log.w(tag, "{Thread:" + Thread.currentThread().getName() + "}" + log + "\n" + Log.getStackTraceString(t));
    }
}
