/*
 * Writes tagged messages to Android's Log, with one logger per tag handed out from a shared cache
 * by getLogger. Each level method writes only when AppConfig.cacheEnabled and AppConfig.testMode
 * are both set and LOG_LEVEL, fixed once when the class loads, lets that level through; every line
 * is prefixed with the calling thread's name.
 */
package app.log2;

import android.util.Log;
import android.util.LruCache;

import app.config3.AppConfig;

public class TagLogger {

    private String tag;

    /**
     * Lowest priority written; isLoggingEnabled returns true, so it is Log.VERBOSE (2) and every
     * level passes the check, whereas Log.ERROR (6) would let only error through.
     */
    private static final int LOG_LEVEL;

    private static boolean isLoggingEnabled(){
        return true;
    }

    static {
        LOG_LEVEL = isLoggingEnabled()? Log.VERBOSE : Log.ERROR;
    }


    private TagLogger(String tag) {
        this.tag = tag;
    }

    /**
     * sizeOf returns 1 per entry, so the limit of 100 counts loggers, not bytes; past 100 tags the
     * least recently used one is dropped and rebuilt on its next getLogger.
     */
    private static LruCache<String, TagLogger> cache = new LruCache<String, TagLogger>(100) {
        @Override
        public int sizeOf(String key, TagLogger value) {
            return 1;
        }
    };

    public static TagLogger getLogger(String tag){
        // get and put are separate calls, so two threads can each build a logger for one tag;
        // either works the same, since a logger holds only its tag.
        TagLogger logger = cache.get(tag);
        if (logger == null) {
            logger = new TagLogger(tag);
            cache.put(tag,logger);
        }
        return logger;
    }

    public void debug(String msg){
        if (!AppConfig.cacheEnabled || LOG_LEVEL > Log.DEBUG
                || !AppConfig.testMode) return;
        // The prefix reads like {Thread:main} before the message.
        Log.d(tag,"{Thread:"+ Thread.currentThread().getName()+"}"+msg);
    }


    public void info(String msg){
        if (!AppConfig.cacheEnabled || LOG_LEVEL > Log.INFO
                || !AppConfig.testMode) return;
        Log.i(tag,"{Thread:"+ Thread.currentThread().getName()+"}"+msg);
    }

    public void warnWithThrowable(String msg, Throwable throwable){
        if (!AppConfig.cacheEnabled || LOG_LEVEL > Log.INFO
                || !AppConfig.testMode) return;
        // Log.getStackTraceString appends the throwable's full trace after a newline.
        Log.w(tag,"{Thread:"+ Thread.currentThread().getName()+"}"+msg+"\n"+Log.getStackTraceString(throwable));
    }

    public void warning(String msg){
        if (!AppConfig.cacheEnabled || LOG_LEVEL > Log.WARN
                || !AppConfig.testMode) return;
        Log.w(tag,"{Thread:"+ Thread.currentThread().getName()+"}"+msg);
    }

    public void error(String msg){
        if (!AppConfig.cacheEnabled || LOG_LEVEL > Log.ERROR
                || !AppConfig.testMode) return;
        Log.e(tag,"{Thread:"+ Thread.currentThread().getName()+"}"+msg);
    }

    public void verbose(String msg){
        if (!AppConfig.cacheEnabled || LOG_LEVEL > Log.VERBOSE
                || !AppConfig.testMode) return;
        Log.v(tag,"{Thread:"+ Thread.currentThread().getName()+"}"+msg);
    }

    // Short names some callers use.
    public void d(String msg) {
        debug(msg);
    }

    public void i(String msg) {
        info(msg);
    }

    public void e(String msg) {
        error(msg);
    }

    /**
     * Another alias for debug, not a separate level.
     */
    public void log(String msg) {
        debug(msg);
    }
}
