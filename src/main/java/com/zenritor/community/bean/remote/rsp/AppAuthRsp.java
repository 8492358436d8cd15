package com.zenritor.community.bean.remote.rsp;

/**
 * Where and as whom the app reaches the video surveillance platform: host, port and the account.
 */
public class AppAuthRsp {
    private String host;
    private int port;
    private String username;
    private String password;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
