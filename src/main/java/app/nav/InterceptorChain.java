/*
 * Runs a navigation request through interceptors before it is carried out. process() merges the
 * chain's own interceptors with the builder's and, unless there are none or the builder skips
 * interception, starts a pooled task that calls them in order through proceed() and
 * continueFrom(). Each interceptor that continues counts down a latch sized to the interceptor
 * count and hands off to the next index; one that fails stores a result on the builder and drains
 * the latch. The waiting task then reports success only if every interceptor continued within the
 * builder's timeout and no result was set.
 */
package app.nav;

import app.log2.TagLogger;

import com.evrerel.universalapp.base.callback.OnCompleteCallback;
import com.evrerel.universalapp.base.callback.OnResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class InterceptorChain {

    private final List<OnResultCallback> interceptors;

    /**
     * Shared by all chains; each process() call holds one pooled thread while it blocks on the
     * latch.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public InterceptorChain(List<OnResultCallback> interceptors) {
        this.interceptors = interceptors;
    }

    private void proceed (final int index, final CountDownLatch latch, final RouterBuilder builder, final List<OnResultCallback> interceptors) {
        TagLogger.getLogger("dd").debug("realProcess start");


        // Past the last index nothing runs, so the final success leaves the latch at zero and ends
        // the chain.
        if (index < interceptors.size()) {

            interceptors.get(index).onResult(builder, new OnCompleteCallback() {
                @Override
                public void onSuccess(RouterBuilder builder1) {
                    TagLogger.getLogger("dd").debug("intercept onContinue");

                    // Counting down before starting the next interceptor makes the count track
                    // completed steps: with three interceptors it goes 3, 2, 1, 0.
                    latch.countDown();

                    // The next interceptor gets the builder that the current one passed back.
                    InterceptorChain.continueFrom(InterceptorChain.this, index + 1, latch, builder1, interceptors);
                }

                @Override
                public void onError(Throwable e) {
                    // A null error is replaced with an exception so getResult() is non-null and
                    // the waiting task treats the route as intercepted.
                    builder.setResult(null==e ? new Exception("") : e);

                   // Draining the latch to zero wakes the waiting task at once instead of leaving
                   // it to run out the timeout.
                   releaseLatch(latch);
                }
            });
        }
    }

    public static void continueFrom(InterceptorChain  interceptorChain, final int index,final CountDownLatch latch, final RouterBuilder builder, final List<OnResultCallback> interceptors) {
        interceptorChain.proceed(index, latch,builder, interceptors);
    }

    public void process(final RouterBuilder builder, final OnCompleteCallback callback) {
        // Building a new list leaves both source lists unchanged; the chain's interceptors run
        // before the builder's.
        final List<OnResultCallback> interceptors = new ArrayList<>();
        if (null != this.interceptors && this.interceptors.size() > 0) {
            interceptors.addAll(this.interceptors);
        }

        if (null != builder.getInterceptors() && builder.getInterceptors().size() > 0) {
            interceptors.addAll(builder.getInterceptors());
        }

        if (builder.isSkipIntercept() || 0 == interceptors.size()) {
            // In this path the callback runs on the caller's thread before process() returns.
            callback.onSuccess(builder);
            return;
        }

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                //wait interceptor
                CountDownLatch latch = new CountDownLatch(interceptors.size());
                try {

                    // Interceptors may call back on this thread or later on another; the await
                    // below handles both.
                    InterceptorChain.continueFrom(InterceptorChain.this,0, latch, builder, interceptors);

                    // A timeout of zero or less waits with no limit; RouterBuilder defaults to
                    // 2000 ms.
                    if (builder.getTimeout() > 0) {
                        latch.await(builder.getTimeout(), TimeUnit.MILLISECONDS);
                    } else {
                        latch.await();
                    }

                    // An interceptor that never calls back leaves the count above zero after the
                    // timeout: with two interceptors where only the first continues, the count is
                    // 1 and onError(null) is reported, the same as an explicit rejection.
                    if (latch.getCount() > 0 || null != builder.getResult()) {

                        //interceptor intercept
                        //handle back result
                        callback.onError(null);
                    } else {
                        //did't intercept
                        //do real handle
                        callback.onSuccess(builder);

                    }
                } catch (Exception e) {
                    // An interrupted await ends up here and is reported as an error.
                    callback.onError(e);
                }
            }
        });
    }

    public void releaseLatch(CountDownLatch latch){
        while(latch.getCount() > 0){
            latch.countDown();
        }
    }
}
