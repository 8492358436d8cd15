/*
 * Lazily creates one process-wide holder for a Context that callers set, then use later to reach
 * the default SharedPreferences file.
 */
package app.context2;

import android.content.Context;
import android.content.SharedPreferences;

import app.community.AppConfig;

/**
 * App上下文实例，通过{@link #getInstance}方法调用
 */
public class AppContext {

    private static AppContext instance;
    private Context context;

    private AppContext() {
    }

    /**
     * 获取AppContext对象实例
     *
     * @return
     */
    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                // The second check inside the lock means two threads that both pass the first
                // check still create only one instance.
                if (instance == null)
                    instance = new AppContext();
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 获取默认的 SharedPreferences（sp文件名：AppConfig.SP_NAME）
     *
     * @return
     */
    public SharedPreferences getSharedPreferences() {
        // context stays null until setContext runs, so calling this before then throws
        // NullPointerException.
        return context.getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE);
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
