/*
 * Turns a RouterBuilder into an activity start. route() passes the builder through a shared
 * InterceptorChain, which holds a WebInterceptor, unless skipIntercept is set. On success
 * dispatch() and navigate() resolve a Context from the caller, build an Intent from the target
 * class or URI, and post the launch to the main thread, reporting onStart or onCancel through the
 * LifecycleCallback. The router is a lazily created singleton; navigation methods return null, and
 * outcomes arrive only through the callback.
 */
package app.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.base.callback.LifecycleCallback;
import com.evrerel.universalapp.base.callback.OnCompleteCallback;
import com.evrerel.universalapp.base.callback.OnResultCallback;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class Router {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed router.
     */
    private static volatile Router instance;
    /**
     * Assigned only by the private constructor, so it exists once getInstance() has created the
     * instance.
     */
    private static InterceptorChain interceptorChain;

    private Router() {
        List<OnResultCallback> interceptors = new ArrayList<>();
        interceptors.add(new WebInterceptor());
        interceptorChain = new InterceptorChain(interceptors);
    }

    private Intent buildIntent(Context context, RouterBuilder builder) {

        // A builder with neither a class nor a URI cannot be launched, and navigate cancels it.
        if (null == builder.getTargetClass() && null == builder.getUri()) {
            return null;
        }

        Intent intent = null;
        // A target class wins over a URI; WebInterceptor relies on this to turn an http URL into
        // an explicit intent for the web view activity instead of ACTION_VIEW.
        if (null != builder.getTargetClass()) {
            intent = new Intent(context,builder.getTargetClass());
        } else {
            intent = new Intent(Intent.ACTION_VIEW,builder.getUri());
        }

        if (null != builder.getExtras()) {
            intent.putExtras(builder.getExtras());
        }

        int flags = builder.getFlags();
        // -1 means no flags were chosen; explicit flags replace all flags, so a non-Activity
        // context with explicit flags gets no FLAG_ACTIVITY_NEW_TASK added.
        if (-1 != flags) {
            intent.setFlags(flags);
        } else if (!(context instanceof Activity)) {
            // Non activity, need to add flag FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }


    public static Router getInstance() {
        // The unlocked first check avoids taking the lock once the instance exists.
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    public static Object dispatch(Router router, Object from, RouterBuilder builder, int requestCode, LifecycleCallback callback) {
        // Static entry used from route's anonymous callback to reach the private navigate().
        return router.navigate(from, builder, requestCode, callback);
    }

    private Object navigate(final Object from, final RouterBuilder builder, final int requestCode, final LifecycleCallback callback) {
        Context currentContext;
        if (from instanceof Context) {
            currentContext = (Context) from;
        } else if (from instanceof Fragment) {
            // A fragment that is not attached returns a null activity, which leads to onCancel
            // below.
            currentContext = ((Fragment) from).getActivity();
        } else {
            currentContext = null;
        }

        if (null == currentContext) {
            // Here cancellation is reported synchronously, before anything is posted.
            callback.onCancel(builder);
            return null;
        }

        final Intent intent = buildIntent(currentContext, builder);

        if (intent == null) {
            callback.onCancel(builder);
            return null;
        }

        final Context finalContext = currentContext;
        // Launching is posted to the main looper because route's success callback can arrive on
        // the chain's pool thread; even a caller on the main thread gets a deferred launch.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // navigate by uri
                    if (intent.resolveActivity(finalContext.getPackageManager()) == null) {
                        if (null != callback) {
                            callback.onCancel(builder);
                        }
                        return;
                    }
                    //start activity
                    ContextCompat compat = null;
                    // Only positive codes start for a result; RouterBuilder.start passes -1, so
                    // default navigation takes the plain branch, and 0 does too.
                    if (requestCode > 0) { // startActivityForResult
                        if (from instanceof Fragment) {
                            ((Fragment) from).startActivityForResult(intent, requestCode, builder.getOptionsCompat());
                        } else {
                            // Outside a fragment the context is cast to Activity; with any other
                            // context the cast throws, and the catch below reports onCancel.
                            ActivityCompat.startActivityForResult((Activity) finalContext, intent, requestCode, builder.getOptionsCompat());
                        }
                    } else {
                        if (from instanceof Fragment) {
                            ((Fragment) from).startActivity(intent, builder.getOptionsCompat());
                        } else {
                            // startActivity is a static ContextCompat method, so calling it
                            // through the null compat reference does not throw.
                            compat.startActivity(finalContext, intent, builder.getOptionsCompat());
                        }
                    }

                    // add anim
                    if (-1 != builder.getEnterAnim() && -1 != builder.getExitAnim() && finalContext instanceof Activity) {
                        ((Activity) finalContext).overridePendingTransition(builder.getEnterAnim(), builder.getExitAnim());
                    }

                    if (null != callback) {
                        // onStart is reported after the launch request returns without an
                        // exception.
                        callback.onStart(builder);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from resolving or starting the activity is reported as a
                    // cancellation.
                    if (null != callback) {
                        callback.onCancel(builder);
                    }
                }
            }
        });
        return null;
    }


    public RouterBuilder builderFor(Class<?> cls) {
        RouterBuilder routerBuilder = new RouterBuilder();
        // The builder from the no-argument constructor has no URI and an empty extras bundle, so
        // the class alone decides the target.
        routerBuilder.setTargetClass(cls);
        return routerBuilder;
    }

    public RouterBuilder build(String uri) {
        return builderFromUrl(uri);
    }

    public RouterBuilder builderFromUrl(String uri) {
        // An empty or null uri leaves the builder without a URI.
        RouterBuilder routerBuilder = new RouterBuilder(uri);
        return routerBuilder;
    }

    public Object route(final Object from, final RouterBuilder builder,final int requestCode, final LifecycleCallback callback) {

        // With skipIntercept set, navigation runs at once on the caller's thread.
        if (!builder.isSkipIntercept()) {

            interceptorChain.process(builder, new OnCompleteCallback() {
                @Override
                public void onSuccess(RouterBuilder builder) {
                    //handle uri
                    Router.dispatch(Router.this, from, builder, requestCode, callback);
                }

                @Override
                public void onError(Throwable e) {

                    if (null != callback) {
                        // Intercepted, failed and timed-out routes all end with onEnd, and the
                        // error itself is not passed on.
                        callback.onEnd(builder);
                    }
                }
            });
            return null;
        }
        return navigate(from, builder, requestCode, callback);
    }

}
