package com.galdarix.library.common.util;

/**
 * Observer of the user's account: log-in, log-out, token refresh, account change and errors.
 */
public abstract class AccountObserver {
    public abstract void onLogin();

    public abstract void onLogout();

    public abstract void onTokenRefresh();

    public abstract void onAccountChanged();

    public abstract void onError();
}
