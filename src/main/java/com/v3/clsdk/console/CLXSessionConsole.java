package com.v3.clsdk.console;

import com.v2.clhttpclient.CloudManager;
import com.v2.clhttpclient.api.model.AccountInfo;
import com.v3.clsdk.session.CLSessionRouter;

/**
 * Connects the camera sessions with the cloud account that is signed in, or with a data source's
 * account, and disconnects them. Before the session router is set up there is nothing to connect.
 */
public class CLXSessionConsole {

    public static void connect(CLXSessionConsoleDataSourceGb dataSource) {
        CLSessionRouter router = CLSessionRouter.getInstance();
        CloudManager cloud = CloudManager.getInstance();
        AccountInfo info = cloud.getAccountInfo();
        String account = dataSource != null ? dataSource.getAccount() : info.getAccount();
        String password = dataSource != null ? dataSource.getPassword() : info.getPassword();
        String unifiedId = dataSource != null ? dataSource.getUnifiledId() : info.getUnifiedId();
        String token = dataSource != null ? dataSource.getToken() : info.getToken();
        String productKey = dataSource != null ? dataSource.getProductKey() : cloud.getProductKey();
        // setToken answers false while the router has not been set up.
        if (router.setToken(token)) {
            router.connect(account, password, unifiedId, token, productKey);
        }
    }

    public static void disconnect() {
        CLSessionRouter.getInstance().disconnect();
    }
}
