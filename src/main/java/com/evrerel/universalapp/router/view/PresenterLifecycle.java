/*
 * Presenter contract for release, start, stop, step setting, retry, cancel, resume and activity
 * checks.
 */
package com.evrerel.universalapp.router.view;

public interface PresenterLifecycle {
    void release();
    void onStart();

    void onStop();

    void setStep(int step);

    void retry();

    void cancel();

    void resume();

    boolean isActive();

}
