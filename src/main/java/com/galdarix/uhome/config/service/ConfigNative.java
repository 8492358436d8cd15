/*
 * Binds Java to native configuration routines. The native methods start and stop device
 * configuration and receive-ack. The three soft-AP calls share one native handle kept in
 * sAHandler. softAPInit must run first to obtain that handle. softAPConfig then uses it and turns
 * a nonzero native result into a ConfigException, and softAPUninit passes it back to sAUninit.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.SleepUtil;
import com.galdarix.uhome.base.service.BaseNative;
import com.galdarix.uhome.config.exception.ConfigException;

public class ConfigNative extends BaseNative {

    public native int startConfig(int sn, String ssid, String password, String usn, String devType,
                                  String identifyCode, Object[] args, int delaySec, int soft,
                                  int timeoutSec, int enterByEasyLink);

    public native int stopConfig();

    public native int startRxAck(int sn, String devId, String scm, int pingPeriodSec);

    public native int stopRxAck();

    public native int sAConfig(long handler, String ssid);

    public native int sAUninit(long handler);

    public native long sAInit();

    /**
     * softAPInit stores the native init result here and throws if it is 0. Before softAPInit it
     * holds the default 0.
     */
    private long sAHandler;

    @Override
    public int getTo() {
        return 5;
    }

    /**
     * This static helper delegates to SleepUtil.sleep and returns its result unchanged.
     */
    public static int jniSleep(int ms) {
        return SleepUtil.sleep(ms);
    }

    public int softAPConfig(String ssid) throws ConfigException {
        Logger2.debug("CFG&BD", "SFAP", "softAPConfig sAConfig <%d> <%s>",
                new Object[]{sAHandler, ssid});
        int ret = sAConfig(sAHandler, ssid);
        Logger2.debug("CFG&BD", "SFAP", "softAPConfig sAConfig <%d> <%s> ret %d.",
                new Object[]{sAHandler, ssid, ret});
        // Only 0 counts as success; any other code becomes ConfigException code 3, so a normal
        // return is always 0.
        if (ret != 0) {
            throw new ConfigException(3, "softap config fail!");
        }
        return ret;
    }

    public void softAPInit() throws ConfigException {
        sAHandler = sAInit();
        if (sAHandler == 0) {
            throw new ConfigException(ConfigException.ERR_INIT, "soft ap init fail!");
        }
    }

    public int softAPUninit() {
        return sAUninit(sAHandler);
    }
}
