/*
 * Runs each given Runnable on the Android main thread. It wraps the Runnable in a one-item RxJava
 * Observable that is observed on the main-thread scheduler, and the Observer's onNext runs it
 * while its other callbacks do nothing.
 */
package com.evrerel.universalapp.andmusic.http.threadplatform;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxJavaThreadPlatform implements IThreadPlatform {
    @Override
    public void execute(Runnable runnable) {
        // execute returns at once, and the runnable is handed through the main-thread scheduler
        // instead of running inline on the calling thread.
        Observable.just(runnable).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Runnable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
