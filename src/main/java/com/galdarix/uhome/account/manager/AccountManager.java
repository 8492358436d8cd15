package com.galdarix.uhome.account.manager;

import com.galdarix.library.common.util.ObserverRegistry;
import com.galdarix.library.common.util.AccountObserver;
import com.galdarix.uhome.base.service.SdkConfig;

/**
 * The SDK's view of the logged-in user: the user id the SDK was given, and the notifier that
 * tells the account observers of account events.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private final ObserverRegistry.Notifier<AccountObserver> accountNotifier = new ObserverRegistry.Notifier<>();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return SdkConfig.getInstance().getUserId();
    }

    public ObserverRegistry.Notifier<AccountObserver> getAccountNotifier() {
        return accountNotifier;
    }
}
