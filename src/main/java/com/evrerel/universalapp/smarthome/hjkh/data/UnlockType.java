package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The number noted beside each constant matches ordinal(), so inserting a constant shifts every
 * later value.
 */
public enum UnlockType {
    Key,                // 钥匙     0
    Password,           // 用户密码  1
    Fingerprint,        // 指纹     2
    Card,               // 门卡     3
    App,                // app开锁  4
    Force,              // 强开     5
    TempPassword,       // 临时密码  6
    SystemLock,         // 系统锁定  7
    Default,
}
