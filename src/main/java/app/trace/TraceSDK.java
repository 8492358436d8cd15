package app.trace;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.log.LogConfig;
import app.log.LogPrinter;
import com.mobile.trace.model.WebEvent;
import app.trace2.ReportKeys;
import trace.util.RuntimeUtil;

import java.util.List;

/**
 * <p>
 * Desc   : 用户成长分析统计SDK，对外提供接口API类
 * </p>
 */
public class TraceSDK {

    public static final String TAG = "TraceSDK";

    public static final int ENV_DEVELOP = 1;

    public static final int ENV_TEST = 2;

    public static final int ENV_RELEASE = 3;

    public static final int ENV_PREVIEW = 4;

    public static final int ENV_GRAY = 5;

    private static int env = ENV_DEVELOP;

    private static String envName = "";

    /**
     * Values outside 1..5 are rejected and leave env unchanged. A null info keeps the previous
     * name.
     */
    public static void setEnv(int environment, String info) {
        if (environment < ENV_DEVELOP || environment > ENV_GRAY) {
            Log.e(TAG, "setEnv is error ,please check");
            return;
        }

        env = environment;

        if (info != null) {
            envName = info;
        }
    }

    /**
     * 传送跟踪日志信息到用户成长分析跟踪服务器
     *
     * @param context Android context
     */
    public static void init(Context context) {
        // Runs the report through flush on the calling thread.
        TraceManager.getInstance().flush(context);
    }

    /**
     * 获取当前设备的标识符
     */
    public static String getDeviceId() {
        // Falls back to ReportKeys.UNKNOWN when no CPU info is available.
        String deviceId = RuntimeUtil.getCpuInfo();
        if (deviceId == null)
            deviceId = ReportKeys.UNKNOWN.getValue();
        return deviceId;
    }

    public static synchronized String getEnvName() {
        return envName;
    }

    public static synchronized int getEnv() {
        return env;
    }

    /**
     * 获取当前设备的系统版本号
     */
    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 获取当前应用的基本信息
     *
     * @return 应用终端信息的String字符串
     */
    public static String getAppInfo(Context context) {
        return TraceIndexManager.nextTerminalIndex(context, null);
    }

    public static boolean isReleaseEnv() {
        return env == ENV_RELEASE;
    }

    public static boolean isTestEnv() {
        return env == ENV_TEST;
    }

    public static boolean isPreviewEnv() {
        return env == ENV_PREVIEW;
    }

    public static boolean isDevelopEnv() {
        return env == ENV_DEVELOP;
    }

    /**
     * 报错
     *
     * @param context 应用上下文
     */
    public static void reportCrash(Context context) {
        TraceManager.getInstance().reportError(context);
    }

    /**
     * 记录简单事件(包含页面名称)
     *
     * @param context 应用上下文
     * @param name    页面名称
     */
    public static void recordEvent(Context context, String name) {
        // Defaults are no value, no referrer and event type 1.
        recordEventFull(context, name, null, null, 1);
    }

    /**
     * 记录带值的简单事件
     *
     * @param context 应用上下文
     * @param name    页面名称
     * @param value   事件值
     */
    public static void recordEventWithValue(Context context, String name, String value) {
        recordEventFull(context, name, value, null, 1);
    }

    /**
     * 记录自定义事件(包含事件类型)
     *
     * @param context   应用上下文
     * @param name      页面名称
     * @param referer   来源页面名称
     * @param eventType 事件类型
     */
    public static void recordEventWithType(Context context, String name, String referer,
                                           int eventType) {
        recordEventFull(context, name, null, referer, eventType);
    }

    /**
     * 记录拓展事件
     *
     * @param context 应用上下文
     * @param name    页面名称
     * @param value   事件值
     * @param referer 来源页面
     */
    public static void recordEventWithExtra(Context context, String name, String value, String referer) {
        recordEventFull(context, name, value, referer, 1);
    }

    /**
     * 记录自定义事件
     *
     * @param context   应用上下文
     * @param pageName  页面名称
     * @param value     事件值
     * @param referer   来源页面
     * @param eventType 事件类型
     */
    public static void recordEventFull(Context context, String pageName, String value,
                                       String referer, int eventType) {
        // Null fields are allowed. The event is still queued, stamped with the current session
        // values.
        EventRecord event = new EventRecord();

        event.setPageName(pageName);
        event.setEventValue(value);
        event.setReferrer(referer);
        event.setEventType(eventType);

        TraceManager.getInstance().onEvent(context, event);
    }

    /**
     * 记录H5宿主Apps集合
     *
     * @param context 应用上下文
     * @param appsLst 宿主apps集合
     */
    public static void recordHostApps(Context context, List<String> appsLst) {
        // Null or empty lists record nothing. Example: [a, b, c] is sent as the value "a|b|c"
        // under the name HostApps.
        if (appsLst == null || appsLst.size() <= 0) {
            return;
        }

        StringBuilder sbApps = new StringBuilder();
        for (int i = 0; i < appsLst.size(); i++) {
            sbApps.append(appsLst.get(i));

            if (i < (appsLst.size() - 1)) {
                sbApps.append("|");
            }
        }

        recordEventWithExtra(context, "HostApps", sbApps.toString(), null);
    }

    /**
     * 记录H5定位坐标
     *
     * @param context 应用上下文
     * @param loaction H5坐标
     */
    public static void recordHostLocation(Context context, String loaction) {
        recordEventWithExtra(context, "HostLocation", loaction, null);
    }

    /**
     * 在Activity的OnPause方法调用
     *
     * @param context 上下文
     */
    public static void onPause(Context context) {
        TraceManager.getInstance().onPause(context, null);
    }

    /**
     * 在Activity的OnResume方法调用
     *
     * @param context 上下文
     */
    public static void onResume(Context context) {
        // A null context is dropped here. onPause passes it on, and the pause update then returns
        // early.
        if (context != null)
            TraceManager.getInstance().onResume(context);
    }

    /**
     * 自定义参数
     *
     * @param context 应用上下文
     * @param channel
     * @param appKey
     */
    public static void onResumeDetailed(Context context, String channel, String appKey) {

        if (context == null) {
            LogPrinter.error(TAG, "[onResume] need context");
            return;
        }

        TraceManager.getInstance().onResumeDetailed(context, null, channel, appKey);
    }

    /**
     * 设置应用用户ID
     *
     * @param context 上下文
     * @param userID  应用用户ID
     */
    public static void setUserId(Context context, String userID) {
        if (context == null) {
            LogPrinter.error(TAG, "[onUserID] failed because no context.");
            return;
        }

        // A missing or blank userID is only logged and is still passed on.
        if (userID == null || userID.trim().length() == 0) {
            LogPrinter.error(TAG, "[onUserID] failed because no user ID.");
        }

        TraceManager.getInstance().setUserId(context, userID);
    }

    /**
     * 自定义事件
     *
     * @param context     上下文
     * @param eventRecord 自定义事件
     */
    public static void recordEventObject(Context context, WebEvent eventRecord) {
        TraceManager.getInstance().recordEvent(context, eventRecord);
    }

    /**
     * web页面暂停调用
     *
     * @param context
     * @param key
     * @param webEvent
     */
    public static void onWebPause(Context context, String key, WebEvent webEvent) {
        TraceManager.getInstance().onWebPause(context, key, webEvent);
    }

    /**
     * web页面恢复调用
     *
     * @param context
     * @param webEvent
     */
    public static void onWebResume(Context context, WebEvent webEvent) {
        TraceManager.getInstance().onWebResume(context, webEvent);
    }

    /**
     * 设置调试模式
     *
     * @param enable 是否开启调试
     * @deprecated
     */
    @Deprecated
    public static void setDebugMode(boolean enable) {
        // Either branch changes the global log level for all callers.
        if (enable) {
            LogConfig.enableDebug();
        } else {
            LogConfig.setWarnLevel();
        }
    }
}
