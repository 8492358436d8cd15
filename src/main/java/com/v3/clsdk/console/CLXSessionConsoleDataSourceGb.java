package com.v3.clsdk.console;

/** The account that the sessions of one product's (GB) cameras sign in with. */
public interface CLXSessionConsoleDataSourceGb {
    String getAccount();

    String getPassword();

    /** The account's unified id. */
    String getUnifiledId();

    String getToken();

    String getProductKey();
}
