/*
 * Passes receive-ack requests to the native layer as a singleton RequestSender. send unpacks a
 * NoPasswordRxAckReq and calls startRxAck2, which logs and forwards to ConfigNative.startRxAck;
 * stopRxAck2 forwards the stop the same way. One ConfigNative instance is set up at construction
 * to deliver incoming packages to MainDispatcher.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestSender;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.config.exception.ConfigException;
import com.galdarix.uhome.config.json.req.NoPasswordRxAckReq;

/**
 * RxAck 命令处理
 */
public class RxAckManager implements RequestSender {

    private ConfigNative nativeConfig = new ConfigNative();

    // this is for rxack
    private RxAckManager(){
        // This wiring happens once, in the private constructor, before any request can reach the
        // native side through this instance.
        nativeConfig.setUserPackageReceive(MainDispatcher.getInstance());
    }

    public static class RxAckHolder {
        private static RxAckManager instance = new RxAckManager();

        private RxAckHolder() {
        }

        public static RxAckManager getInstance() {
            return instance;
        }
    }

    public static RxAckManager getInstance() {
        return RxAckHolder.getInstance();
    }

    public int stopRxAck2() {
        Logger2.debug("CFG&BD", "NOPWD", "stopRxAck().", new Object[0]);
        int ret = nativeConfig.stopRxAck();
        Logger2.debug("CFG&BD", "NOPWD", "stopRxAck() ret %d", new Object[]{ret});
        return ret;
    }

    public int startRxAck2(int sn, String devId, String scm, int pingPeriodSec) {
        Logger2.debug("CFG&BD", "NOPWD", "startRxAck(%d,%s,%s,%d).",
                new Object[]{sn, devId, scm, pingPeriodSec});
        int ret = nativeConfig.startRxAck(sn, devId, scm, pingPeriodSec);
        Logger2.debug("CFG&BD", "NOPWD", "startRxAck(%d,%s,%s,%d) ret %d",
                new Object[]{sn, devId, scm, pingPeriodSec, ret});
        return ret;
    }

    @Override
    public int send(final BasicReq req) {
        try {
            if (null == req) {
                throw new ConfigException(2,
                        "null request type");
            }
            if (!(req instanceof NoPasswordRxAckReq)) {
                throw new ConfigException(2,
                        "wrong request type");
            }
            String devId = ((NoPasswordRxAckReq) req).getDevId();
            String typeId = ((NoPasswordRxAckReq) req).getTypeId();
            int sn = ((NoPasswordRxAckReq) req).getSn();
            int timeout = ((NoPasswordRxAckReq) req).getTimeout();
            // The request's typeId goes into the scm parameter and its timeout into the
            // pingPeriodSec parameter of startRxAck2.
            return startRxAck2(sn, devId, typeId, timeout);
        } catch(ConfigException ce) {
            ce.log();
            return ce.getErrorCode();
        } catch(Exception e) {
            e.printStackTrace();
            return 2;
        }
    }
}
