package app.sdk.core.util;

import app.session2.AppSession;

/**
 * The app facts the Migu requests carry.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return AppSession.getInstance().getContext() == null ? "" : AppSession.getInstance().getContext().getPackageName();
    }
}
