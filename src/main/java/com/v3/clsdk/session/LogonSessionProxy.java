package com.v3.clsdk.session;

/** The one logon command session of the app. */
public class LogonSessionProxy {
    private static final LogonSession INSTANCE = new LogonSession();

    public static LogonSession getInstance() {
        return INSTANCE;
    }
}
