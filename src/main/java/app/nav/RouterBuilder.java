/*
 * Holds the settings for one navigation: target class or URI, extras, intent flags, launch
 * options, animations, the interceptor timeout, extra interceptors and a result slot that
 * interceptors write. It is created through Router or its constructors, filled through chained
 * putExtra calls, and then handed to Router.route by one of the start methods. Interceptors and
 * Router both read and change the same instance while a route is in progress.
 */
package app.nav;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.base.callback.LifecycleCallback;
import com.evrerel.universalapp.base.callback.OnResultCallback;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class RouterBuilder {
    private Uri uri;
    /**
     * -1 means no explicit flags, which lets Router add FLAG_ACTIVITY_NEW_TASK for non-Activity
     * contexts.
     */
    private int flags = -1;
    private Bundle extras;
    /**
     * Milliseconds InterceptorChain waits for all interceptors to continue; values of zero or less
     * wait with no limit.
     */
    private int timeout = 2 * 1000;
    private boolean skipIntercept;
    /**
     * Appended after Router's own interceptors for this navigation only.
     */
    private List<OnResultCallback> interceptors = new ArrayList<>();
    /**
     * Any non-null value makes InterceptorChain treat the route as intercepted.
     */
    private Object result;
    private Class<?> targetClass;
    private Bundle optionsCompat;
    /**
     * -1 means unset; the transition is applied only when both animations are set.
     */
    private int enterAnim = -1;
    private int exitAnim = -1;

    public RouterBuilder() {
        this(null, null);
    }

    public RouterBuilder(String uri) {
        this(uri, null);
    }

    public RouterBuilder(String uri, Bundle extras) {
        // A null or empty uri leaves uri null, so a target class must be set for the route to
        // launch.
        if (!TextUtils.isEmpty(uri)) {
            setUri(Uri.parse(uri));
        }
        // extras is never null, so putExtra and its aliases can always write into it.
        this.extras = extras == null ? new Bundle() : extras;
    }

    public RouterBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public RouterBuilder putExtra(@Nullable String key, @Nullable String value) {
        extras.putString(key, value);
        return this;
    }

    /** The extra under the names the callers use for it. */
    public RouterBuilder withString(String key, String value) {
        return putExtra(key, value);
    }

    public RouterBuilder addParam(String key, String value) {
        return putExtra(key, value);
    }

    public RouterBuilder addExtra(String key, String value) {
        return putExtra(key, value);
    }

    public RouterBuilder putParam(String key, String value) {
        return putExtra(key, value);
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    /**
     * Passes a null callback, the same as the other one-argument starters, so no lifecycle events
     * are delivered.
     */
    public void startWithCallback(Context context) {
        start(context, null);
    }

    /** Starts the navigation without a lifecycle callback. */
    public void navigate(Context context) {
        start(context, null);
    }

    public void start(Context context) {
        start(context, null);
    }

    public void go(Context context) {
        start(context, null);
    }

    public void navigate(Context context, int requestCode, LifecycleCallback callback) {
        // Returns immediately; the route may finish later on another thread, and Router's return
        // value is discarded.
        Router.getInstance().route(context, this, requestCode, callback);
    }
    public void start(Context context, LifecycleCallback callback) {
        // A request code of -1 makes Router use a plain startActivity.
        navigate(context,-1,callback);
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * InterceptorChain writes the error here when an interceptor fails.
     */
    public void setResult(Object result) {
        this.result = result;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }


    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public Object getResult() {
        return result;
    }

    public List<OnResultCallback> getInterceptors() {
        // Returns the live list, so adding to it adds interceptors for this navigation.
        return interceptors;
    }

    public Bundle getOptionsCompat() {
        // Passed as the options bundle when the activity is started; null means no options.
        return optionsCompat;
    }

    public int getTimeout() {
        return timeout;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSkipIntercept() {
        return skipIntercept;
    }

    @Override
    public String toString() {
        // targetClass, interceptors and result are not shown; Object's identity string is appended
        // after a newline.
        return "RouterBuilder{" +
                "uri=" + uri +
                ", mBundle=" + extras +
                ", flags=" + flags +
                ", timeout=" + timeout +
                ", isSkipIntercept=" + skipIntercept +
                ", optionsCompat=" + optionsCompat +
                ", enterAnim=" + enterAnim +
                ", exitAnim=" + exitAnim +
                '}' + "\n" + super.toString();
    }
}
