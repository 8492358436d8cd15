/*
 * Handler for RxJava retryWhen that re-subscribes the failing source up to maxRetryCount times.
 * Before each attempt it waits a delay chosen by a RetryDelayProvider. After that it passes the
 * last error downstream.
 */
package com.evrerel.universalapp.network;

import app.log2.TagLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetryCount;

    /**
     * Counts failures over the lifetime of this instance and is never reset, so every subscription
     * that shares one instance draws on the same budget.
     */
    private int retryCount;

    private RetryDelayProvider delayProvider;

    private static final TagLogger logger = TagLogger.getLogger(RetryWithDelay.class.getSimpleName());

    /**
     * Receives the 1-based attempt number and the maximum, so a provider can vary the delay per
     * attempt.
     */
    public interface RetryDelayProvider {
        long getDelay(int retryCount, int maxRetryCount);
    }

    /**
     * Uses the same delay, in milliseconds, for every attempt.
     */
    public RetryWithDelay(final int maxRetryCount, final int delay) {
        this.maxRetryCount = maxRetryCount;
        this.delayProvider = new RetryDelayProvider() {
            @Override
            public long getDelay(int retryCount, int maxRetryCount) {
                return delay;
            }
        };
    }

    /**
     * A null provider makes each retry wait 0 ms.
     */
    public RetryWithDelay(final int maxRetryCount, RetryDelayProvider delayProvider) {
        this.maxRetryCount = maxRetryCount;
        this.delayProvider = delayProvider;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {

                // Example with maxRetryCount 2 and delay 1000: the first and second failures each
                // wait 1000 ms and re-subscribe, and the third failure is emitted as the error. A
                // maxRetryCount of 0 or less passes the first error straight through.
                if (++retryCount <= maxRetryCount) {
                    // When this Observable calls onNext, the original
                    // Observable will be retried (i.e. re-subscribed).

                    long delay = delayProvider == null ? 0 : delayProvider.getDelay(retryCount, maxRetryCount);

                    logger.debug("get response data error, it will try after " + delay + " millisecond, retry count " + retryCount);

                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                } else {
                    // Max retries hit. Just pass the error along.
                    return Observable.error(throwable);
                }
            }
        });
    }
}
