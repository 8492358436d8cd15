/*
 * Coordinates one smart link device configuration at a time through a two-value status.
 * configDevice checks the timeout, copies and resolves the type IDs, and atomically moves the
 * status from NOT_STARTED to REQUEST_SERVER. It then builds a SmartLinkConfigReq that carries the
 * NativeConfigSender and hands it to RequestManager. The response handler resets the status, sends
 * devId/scm/usn to the event callback, and posts the result to the main thread. stopConfig calls
 * the native stop directly and resets the status only when it returns 0. Result callbacks are
 * delivered through MainThreadExecutor.
 */
package com.galdarix.uhome.config.service;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.dispatch.RequestManager;
import com.galdarix.uhome.base.util.SecurityTypeResolver;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.config.exception.ConfigException2;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.req.SmartLinkConfigReq;
import com.galdarix.uhome.config.json.resp.SmartLinkConfigResp;
import com.galdarix.uhome.config.model.ConfigCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart link config.
 */

public class SmartLinkConfigurator {
    /**
     * REQUEST_SERVER means a request has been handed off; while it is set, configDevice rejects
     * new calls with CONFIG_IN_PROGRESS.
     */
    public enum ConfigStatus2 {
        SMART_LINK_STATUS_NOT_STARTED,
        SMART_LINK_STATUS_REQUEST_SERVER
    }

    public static class InstanceHolder {
        private static SmartLinkConfigurator INSTANCE = new SmartLinkConfigurator();
        private InstanceHolder() {}
        public static SmartLinkConfigurator getInstance() {
            return INSTANCE;
        }
    }
    /**
     * Volatile, and read and written through synchronized accessors. The check-then-set in
     * configDevice also runs inside synchronized(this), so two concurrent callers cannot both
     * start.
     */
    private volatile ConfigStatus2 currentStatus;
    private NativeConfigSender nativeSender = NativeConfigSender.getInstance();

    private synchronized ConfigStatus2 getStatus() {
        return currentStatus;
    }

    /**
     * Registers the smartlink protocol before any request is built, then starts in NOT_STARTED.
     */
    private SmartLinkConfigurator() {
        ConfigProtocol.registerSmartlink();
        this.setStatus(ConfigStatus2.SMART_LINK_STATUS_NOT_STARTED);

    }

    public static SmartLinkConfigurator getInstance() {

        return SmartLinkConfigurator.InstanceHolder.getInstance();
    }

    private synchronized void setStatus(ConfigStatus2 status) {
        currentStatus = status;
    }

    public void configDevice(String ssid, String pwd, String typeID, int timeout, ConfigCallback callback, EventCallback eventCallback) {
        // Passes typeID in the devId position with no type list and security off, so a non-empty
        // typeID is suffix-matched against the returned device id.
        configDevice(ssid, pwd, typeID, null, timeout, false, callback, eventCallback);
    }

    /**
     * config device by smart link.
     *
     * @param ssid               device apssid
     * @param pwd                device appwd
     * @param devId              device id. if not empty, the config only succeeds when the returned device id ends with it
     * @param typeIdList         the typeId list of device
     * @param timeout            the config timeout, valid from 30 to 120
     * @param enableSec          whether the config uses security
     * @param callback           the configdevice callback
     * @param eventCallback      the event callback,it use to send config status
     */
    public void configDevice(final String ssid, final String pwd, final String devId, final ArrayList<String> typeIdList,
                             int timeout, final boolean enableSec, final ConfigCallback callback, final EventCallback eventCallback) {

        ErrorConst ec = ErrorConst.RET_USDK_OK;

        // Copies the list so SecurityTypeResolver.resolve changes the copy, not the caller's list;
        // null or empty gives a fresh empty list.
        ArrayList<String> typeIds = CollectionUtil.isEmpty(typeIdList)
                ? new ArrayList<String>() : new ArrayList<String>(typeIdList);

        // A failing timeout is reported before the status is touched, so it never blocks a later
        // call.
        ec = checkTimeout(timeout);
        if (ec == ErrorConst.RET_USDK_OK) {
            // resolve the typeId for security
            SecurityTypeResolver.resolve(typeIds);
        }

        if (ec != ErrorConst.RET_USDK_OK) {
            notifyConfigResult(callback, ec);
            return;
        }

        synchronized(this) {
            // Any state other than NOT_STARTED means another config holds the slot.
            if (this.getStatus() != ConfigStatus2.SMART_LINK_STATUS_NOT_STARTED) {
                ec = ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS;
                Logger2.error("CFG&BD", "SMLK","SmartLink error, error id is <%d>", ec.getErrorId());
                notifyConfigResult(callback, ec);
                return;
            }

            this.setStatus(ConfigStatus2.SMART_LINK_STATUS_REQUEST_SERVER);
        }

        Logger2.info("CFG&BD", "SMLK", "configDeviceBySmartLink begin......");

        SmartLinkConfigReq req = new SmartLinkConfigReq();
        try {
            req.setNativeSender(nativeSender);
            // A null ssid throws NullPointerException here, which the generic handler turns into
            // ERR_USDK_INVALID_PARAM.
            req.setApSsid(ssid.trim());
            // Null password and devId become empty strings, so the empty-devId checks in the
            // response handler apply.
            req.setApPassword(null == pwd ? "" : pwd);
            req.setDevId(null == devId ? "" : devId);
            req.setTypeId(typeIds);
            req.setTimeout(timeout);
            // The boolean becomes the int security flag passed to the native start: 1 on, 0 off.
            req.setSecurity(enableSec ? 1 : 0);
        } catch (ConfigException2 ce) {
            ec = ce.getErrorConst();
            Logger2.error("CFG&BD", "SMLK","configDeviceBySmartLink Error" + ce.getMessage());
        } catch (Exception e){
            ec = ErrorConst.ERR_USDK_INVALID_PARAM; // default
            Logger2.error("CFG&BD", "SMLK","configDeviceBySmartLink Error" + e.getMessage());
        } finally {
            // On any setter failure this releases the slot claimed above, so later calls are not
            // refused as in progress.
            if (ec != ErrorConst.RET_USDK_OK) {
                this.setStatus(ConfigStatus2.SMART_LINK_STATUS_NOT_STARTED);
                notifyConfigResult(callback, ec);
                return;
            }
        }

        if (eventCallback != null) {
            // onComplete fires before the request is sent, not after the config finishes.
            eventCallback.onComplete();
        }

        // The same timeout is given to RequestManager for the wait on the response.
        RequestManager.getInstance().send(req, timeout, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                //case: server return
                setStatus(ConfigStatus2.SMART_LINK_STATUS_NOT_STARTED);
                final SmartLinkConfigResp smartLinkResp = (SmartLinkConfigResp)resp;
                // Maps the numeric errNo to an ErrorConst so the switch below can adjust it.
                ErrorConst result = ErrorConst.getErrorConstById(smartLinkResp.getErrNo());

                Logger2.debug("CFG&BD","SMLK", "smartlink config .server errNo is %d",smartLinkResp.getErrNo());
                // Event payload order is fixed: devId, scm, usn.
                List<String> eList = new ArrayList<String>(3);
                eList.add(smartLinkResp.getDevId());
                eList.add(smartLinkResp.getScm());
                eList.add(smartLinkResp.getUsn());
                if (eventCallback != null) {
                    eventCallback.onEvent(smartLinkResp.getErrNo(), eList);
                }
                switch (result) {
                    case RET_USDK_OK:
                        // A success with no device id is turned into custom internal error -1.
                        if (TextUtils.isEmpty(smartLinkResp.getDevId())) {
                            Logger2.error("CFG&BD", "SMLK", "smartlink config result is ok,but devId is empty");
                            result = ErrorConst.getCustomInternalErrorConst(-1);
                            break;
                        }
                        // Suffix match: a requested "AB12" accepts "0007AB12" but turns "0007AB13"
                        // into custom internal error -2; an empty requested devId skips the check.
                        if (!TextUtils.isEmpty(devId) && !smartLinkResp.getDevId().endsWith(devId)) {
                            Logger2.error("CFG&BD", "SMLK", "smartlink config result is ok,but received devid not match");
                            result = ErrorConst.getCustomInternalErrorConst(-2);

                        }
                        break;
                    case ERR_INTERNAL: {
                        // Every ERR_INTERNAL except id -21103 is logged.
                        if (result.getErrorId() != -21103) {
                            Logger2.error("CFG&BD", "SMLK", "smartlink config failed.errNo is %d", smartLinkResp.getErrNo());
                        }

                    }
                    break;
                    case ERR_USDK_TIMEOUT:
                        if (TextUtils.isEmpty(devId)) {
                            //devid为空且Timeout，打印相关信息
                            Logger2.error("CFG&BD", "SMLK", "smartlink config timeout,and devId to be matched is empty,so return timeout");
                        }
                        break;
                }
                // Copied into a final local so the Runnable can capture the adjusted result.
                final ErrorConst finalResult = result;
                // The callback runs on the main thread and gets the returned devId even when the
                // result is an error.
                MainThreadExecutor.drain().enqueue(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onResult(smartLinkResp.getDevId(), finalResult);
                        } else {
                            Logger2.warn("CFG&BD", "SMLK", "configDeviceBySmartLink callback is null," +
                                    "so give up callback");
                        }
                    }
                });
            }
        });
    }

    public void stopConfig(OperationCallback callback, EventCallback eventCallback) {
        Logger2.info("CFG&BD", "SMLK", "stop device config begin!");
        final int ret;

        //case: finished already
        Logger2.debug("CFG&BD", "SMLK", "current smart link config state is:" + this.getStatus());
        // Posts OK when nothing is running, but does not return, so the native stop and the second
        // result post below still run.
        if (this.getStatus() == ConfigStatus2.SMART_LINK_STATUS_NOT_STARTED) {
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onResult(ErrorConst.RET_USDK_OK);
                    } else {
                        Logger2.warn("CFG&BD", "SMLK", "stopSmartLinkConfig callback is null," +
                                "so give up callback");
                    }
                }
            });
        }

        if (eventCallback != null) {
            eventCallback.onComplete();
        }

        //case: stop the config
        ret = nativeSender.stopNativeConfig();

        // Only a 0 result frees the slot; a nonzero result leaves the status as it was.
        if (ret == 0) {
            this.setStatus(ConfigStatus2.SMART_LINK_STATUS_NOT_STARTED);
        }

        //send config envent
        if (eventCallback != null) {
            // The stop event carries the native code and no data list.
            eventCallback.onEvent(ret, null);
        }


        //send config result
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onResult(ErrorConst.getErrorConstById(ret));
                } else {
                    Logger2.warn("CFG&BD", "SMLK", "stopSmartLinkConfig callback is null," +
                            "so give up callback");
                }
            }
        });
    }

    /**
     * callback the config result.
     * @param callback
     * @param ec
     */
    private void notifyConfigResult(final ConfigCallback callback, final ErrorConst ec) {
        // Always reports a null device id, since these failures happen before any device answers.
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onResult(null, ec);
                } else {
                    Logger2.warn("CFG&BD", "SMLK", "configDeviceBySmartLink callback is null," +
                            "so give up callback");
                }
            }
        });
    }


    /**
     * check timeout value of config.
     */
    private ErrorConst checkTimeout(int timeout){

        ErrorConst ret = ErrorConst.RET_USDK_OK;

        // Inclusive range: 30 and 120 pass, 29 and 121 give ERR_USDK_INVALID_PARAM.
        if (timeout < 30 || timeout > 120) {
            ret = ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        return ret;
    }
}
