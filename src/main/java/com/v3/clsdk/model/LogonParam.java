package com.v3.clsdk.model;

import com.v3.clsdk.constants.SessionDef;

/** The logon command session's settings: the router's and the app's logon server lookups. */
public class LogonParam {
    public final RouterParam routerParam;
    public final SessionDef.IGetLogonServerInfo logonServerInfo;

    public LogonParam(RouterParam routerParam, SessionDef.IGetLogonServerInfo logonServerInfo) {
        this.routerParam = routerParam;
        this.logonServerInfo = logonServerInfo;
    }
}
