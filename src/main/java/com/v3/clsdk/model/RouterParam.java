package com.v3.clsdk.model;

/** The session router's settings from init and the account that connect signs in with. */
public class RouterParam {
    public String androidSrcId;
    public String productKey;
    public String iniFilePath;
    public String certFilePath;
    public String arcConfigFilePath;
    public String lookupServer;
    public int lookupServerPort;
    public String flowInfo;
    public String account;
    public String password;
    public String unifiedId;
    public String token;
}
