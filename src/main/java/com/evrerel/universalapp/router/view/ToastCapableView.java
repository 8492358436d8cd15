/*
 * View contract for toasts by resource id or text, dialog and progress control, back handling and
 * attaching a PresenterLifecycle.
 */
package com.evrerel.universalapp.router.view;

public interface ToastCapableView {
    void showToast(int resId);
    void showToast(String msg);

    void notifyChanged();

    void dismissDialog();

    boolean isDialogShowing();

    void handleBackPressed();

    void setProgress(int progress);

    void attachPresenter(PresenterLifecycle presenter);

    void hideProgress();
}
