package app.net.api;

import android.app.Activity;

import app.log2.TagLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理工具类
 */
public class ActivityCollector {

    /**
     *所有 Activity
     */
    private List<Activity> activities;
    /**
     * 实例
     */
    private static ActivityCollector instance;
    /**
     * 获取实例
     * @return ActivityCollector
     */
    public static ActivityCollector getInstance(){
        if (null == instance){
            synchronized (ActivityCollector.class){
                if (null == instance){
                    instance = new ActivityCollector();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    public ActivityCollector(){
        TagLogger.getLogger("AddDeviceActivityManager");
        activities = new ArrayList<Activity>();
    }

    /**
     * 结束所有 Activity
     */
    public void finishAll(){
        // Null entries are skipped, and an exception from one finish() is caught so the remaining
        // activities still get finished.
        for (Activity activity : activities){
            if (null != activity){
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The list is cleared after the loop, not during it, because removing from an ArrayList
        // while iterating it throws ConcurrentModificationException.
        activities.clear();
    }

    /**
     * 添加 Activity
     * @param activity
     */
    public void addActivity(Activity activity){
        // Null and duplicate entries are accepted. Within this class only finishAll() removes
        // entries.
        activities.add(activity);
    }
}
