package com.evrerel.universalapp.device.ability.apgroupsetting.view;

/** The AP settings screen. */
public interface ApGroupSettingView {
    void setPresenter(ApGroupSettingPresenter presenter);

    void setTitle(int resId);

    void showToast(String tip);

    void showToast(int tip);

    void showLoading();

    void hideLoading();

    void showEmptyState(boolean isEmpty);

    /** 0: indicator off, 1: on, 2: loading failed, 3: loading. */
    void showIndicatorStatus(int code);

    void finishPage();
}
