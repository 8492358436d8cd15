/*
 * Keeps a list of activities so they can all be finished together. A single shared collector comes
 * from getInstance(), though the public constructor also allows separate collectors. The first
 * call to addActivity with an activity that has an Application registers one app-wide lifecycle
 * callback. That callback drops destroyed activities from the list, so the list only shrinks
 * through that callback or through finishAll().
 */
package app.net.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log2.TagLogger;

import java.util.ArrayList;
import java.util.Collections;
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
     * 是否已注册生命周期回调
     */
    private boolean callbacksRegistered;
    /**
     * 实例
     */
    private static ActivityCollector instance;
    /**
     * 获取实例
     * @return ActivityCollector
     */
    public static ActivityCollector getInstance(){
        // The null check runs again inside the class lock, so only the first caller to get the
        // lock creates the instance. Once it exists, callers return it without taking the lock.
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
        // Starts empty. Entries come only from addActivity, which also accepts null.
        activities = new ArrayList<Activity>();
    }

    /**
     * 结束所有 Activity
     */
    public void finishAll(){
        // Each non-null entry is asked to finish, and an exception from one activity is printed
        // and does not stop the rest.
        for (Activity activity : activities){
            if (null != activity){
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Clearing happens after the loop, so the list is empty as soon as finishAll returns
        // rather than when each activity is actually destroyed.
        activities.clear();
    }

    /**
     * 添加 Activity
     * @param activity
     */
    public void addActivity(Activity activity){
        // Null and duplicate entries are accepted. Entries are removed by finishAll() and when
        // an activity is destroyed.
        if (null != activity && !callbacksRegistered && null != activity.getApplication()){
            // Registered on the Application, so the callback sees every activity of the app, not
            // only the ones added here.
            activity.getApplication().registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // removeAll with a singleton set removes every occurrence, so an activity
                    // added twice is fully dropped. Activities that were never added are ignored.
                    activities.removeAll(Collections.singleton(a));
                }
            });
            // Set only after a successful registration, so a null activity or one without an
            // Application leaves the next call free to try again.
            callbacksRegistered = true;
        }
        activities.add(activity);
    }
}
