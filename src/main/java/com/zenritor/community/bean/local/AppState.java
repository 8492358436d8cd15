/*
 * Holds app-wide flags. The first-open and once-logged-in flags are loaded from the global
 * preference store and written back to it, while the two refresh flags live only in this object
 * and start as true.
 */
package com.zenritor.community.bean.local;

import com.zenritor.utils.SPUtil;

public class AppState {
    private SPUtil spUtil;
    private boolean firstTimeOpen;//首次打开
    private boolean onceLogin;//至少登录过一次
    private static final String FIRST_TIME_OPEN = "firstTimeOpen";
    private static final String ONCE_LOGIN = "onceLogin";
    private SPUtil globalUtil;


    /**
     * Not persisted, so every new AppState starts with both refresh flags set to true again.
     */
    private boolean rootRefresh = true;
    private boolean myHomeRefresh = true;

    public AppState(SPUtil spUtil, SPUtil globalUtil) {
        this.spUtil = spUtil;
        this.globalUtil = globalUtil;
        // With nothing stored yet, a fresh install reads firstTimeOpen as true and onceLogin as
        // false.
        this.firstTimeOpen = globalUtil.getBoolean(FIRST_TIME_OPEN, true);
        this.onceLogin = globalUtil.getBoolean(ONCE_LOGIN, false);
    }


    public boolean isFirstTimeOpen() {
        return firstTimeOpen;
    }

    public boolean isMyHomeRefresh() {
        return myHomeRefresh;
    }

    public boolean isOnceLogin() {
        return onceLogin;
    }

    public boolean isRootRefresh() {
        return rootRefresh;
    }

    /**
     * 全局
     */
    public void setFirstTimeOpen(boolean firstTimeOpen) {
        this.firstTimeOpen = firstTimeOpen;
        // The field and the stored value change together, so the next AppState built on the same
        // store sees this value.
        globalUtil.putBoolean(FIRST_TIME_OPEN, firstTimeOpen);
    }

    public void setMyHomeRefresh(boolean myHomeRefresh) {
        this.myHomeRefresh = myHomeRefresh;
    }

    /**
     * 全局
     */
    public void setOnceLogin(boolean onceLogin) {
        this.onceLogin = onceLogin;
        globalUtil.putBoolean(ONCE_LOGIN, onceLogin);
    }

    public void setRootRefresh(boolean rootRefresh) {
        this.rootRefresh = rootRefresh;
    }
}
