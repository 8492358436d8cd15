/*
 * Runs smart link configuration through a single shared ConfigNative instance, and in its
 * constructor sets MainDispatcher as that instance's package receiver. send checks the request
 * type. A SmartLinkConfigReq gathers the local AP address and BSSID, then goes through
 * startNativeConfig. A SmartLinkConfigStopReq goes to stopNativeConfig. Both return the native int
 * result unchanged. A ConfigException returns its own error code, and any other failure returns 2.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestSender;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.config.exception.ConfigException;
import com.galdarix.uhome.config.json.req.SmartLinkConfigReq;
import com.galdarix.uhome.config.json.req.SmartLinkConfigStopReq;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Random;

/**
 * Smart link native config processing.
 * 
 */

public class NativeConfigSender implements RequestSender {

    /**
     * The holder's static field is created during class initialization, so the JVM builds the
     * single instance on the first getInstance call.
     */
    public static class InstanceHolder {
        private static NativeConfigSender INSTANCE = new NativeConfigSender();

        private InstanceHolder() {
        }

        public static NativeConfigSender getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Created once in the constructor and shared by the start and stop paths, so a stop acts on
     * the same native object that started the config.
     */
    private ConfigNative nativeConfig;

    public static NativeConfigSender getInstance() {
        return InstanceHolder.getInstance();
    }

    private NativeConfigSender() {
        nativeConfig = new ConfigNative();
        nativeConfig.setUserPackageReceive(MainDispatcher.getInstance());
    }

    /**
     * Walks every address of every network interface, skipping loopback and link-local ones.
     * Returns the literal only on an exact string match. With no match, or on any exception, it
     * returns an empty string, which the caller then passes on as localIp.
     */
    private String getWifiApIp() {
        try {
            Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();
            while (eni.hasMoreElements()) {
                NetworkInterface intf = eni.nextElement();
                Enumeration<InetAddress> eaddr = intf.getInetAddresses();
                while (eaddr.hasMoreElements()) {
                    InetAddress iaddr = eaddr.nextElement();
                    if (!iaddr.isLoopbackAddress() && !iaddr.isLinkLocalAddress()) {
                        if (null != iaddr.getHostAddress() && iaddr.getHostAddress().toString().equals("192.168.43.1")) {
                            return "192.168.43.1";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("CFG&BD", "SMLK","get my wifi ap ip fail");
        }
        return "";
    }

    /**
     * start send config packet work.
     * 
     * @param sn
     *            config operation token
     * @param ssid
     *            ssid to config
     * @param pwd
     *            wifi password
     * @param devId    	device Id
     * @param typeIdList
     *            device type id list
     * @param localIp
     *            local wifi ip address
     * @param bssid
     *            wifi router bssid
     * @param security
     *            security type of config
     * @param timeout
     *            config timeout
     * @return the native result code
     */
    public int startNativeConfig(int sn, String ssid, String pwd, String devId, ArrayList<String> typeIdList, String localIp,
                      String bssid, int security, int timeout) {
        
        Random sRand = new Random();
        // Masking keeps only the low 16 bits, so the seed falls in 0..65535; for example,
        // nextInt() = -1 gives 65535.
        int seedId = sRand.nextInt() & 0xFFFF;
        // Caps the transmit time at 60 while the full timeout is still passed on: timeout 90 gives
        // txTime 60, and timeout 45 gives 45.
        int txTime =  ( timeout > 60 ? 60 : timeout);
        
        
        // The password argument is replaced by a fixed mask, so it never reaches the log.
        Logger2.debug("CFG&BD", "SMLK", "startConfig(\n sn = %d,\n ssid = %s,\n passwd = %s," 
                +"\n devId = %s,\n typeIdList = %s,\n localIp = %s,\n bssid = %s,\n security = %d," +
                "\n timeout = %d,\n txTime = %d,\n seedId = %d\n).",
                sn, ssid, "******", devId, joinTypeIds(typeIdList), localIp, bssid, security, timeout,
                txTime, seedId);

        // Defaults to an empty array so the native call gets an array, not null, when the list is
        // null or empty.
        Object[] typeIds = new String[0];
        if (!CollectionUtil.isEmpty(typeIdList) ) {
            typeIds = typeIdList.toArray();
        }

        // Passes both the caller's timeout and the capped txTime. The argument order here differs
        // from this method's parameter order: bssid comes before pwd.
        int ret = nativeConfig.startConfig(sn, ssid, bssid, pwd, devId, localIp,
                typeIds, security, seedId, timeout, txTime);
        Logger2.debug("CFG&BD", "SMLK", "startConfig(%d) ret %d",
                sn, ret);
        return ret;
    }

    /**
     * Used only to format the debug log: ["a","b"] becomes "a|b", and a null or empty list becomes
     * "".
     */
    private String joinTypeIds(ArrayList<String> typeIdList) {
        if (CollectionUtil.isEmpty(typeIdList) ) {
            return "";
        }
        StringBuffer typeIdBuffer = new StringBuffer();
        for (String typeId : typeIdList) {
            // A separator goes before every element except the first, so there is never a leading
            // or trailing "|".
            if (typeIdBuffer.length() > 0) {
                typeIdBuffer.append("|");
            }
            typeIdBuffer.append(typeId);
        }
        return typeIdBuffer.toString();
    }

    public int stopNativeConfig() {
        Logger2.debug("CFG&BD", "SMLK", "stopConfig().");
        // The native code is returned as is; SmartLinkConfigurator treats 0 as a successful stop.
        int ret = nativeConfig.stopConfig();
        Logger2.debug("CFG&BD", "SMLK", "stopConfig() ret %d", ret);
        return ret;
    }

    @Override
    public int send(BasicReq req) {
        
        try {
            
            if (null == req) {
                // Thrown so the ConfigException handler below logs it and returns code 2.
                throw new ConfigException(2, "null request type");
            }
            if (req instanceof SmartLinkConfigReq) {
                SmartLinkConfigReq smartLinkReq = (SmartLinkConfigReq) req;
                String localIp = ""; 
                // The AP address is looked up only while the device's own Wi-Fi AP is enabled;
                // otherwise localIp stays empty.
                if (NetworkUtil.isWifiApEnabled(SdkConfig.getInstance().getContext())) {
                    localIp = getWifiApIp();
                }
                String bssid = NetworkUtil.getBssid(SdkConfig.getInstance().getContext());
                return startNativeConfig(smartLinkReq.getSn(), smartLinkReq.getApSsid(), 
                        smartLinkReq.getApPassword(), smartLinkReq.getDevId(), 
                        smartLinkReq.getTypeId(), localIp, bssid,
                        smartLinkReq.getSecurity(), smartLinkReq.getTimeout());
            }
            if (req instanceof SmartLinkConfigStopReq) {
                SmartLinkConfigStopReq smartLinkRqq = (SmartLinkConfigStopReq) req;
                return stopNativeConfig();
            }
            // Any other request type reaches the same handler with code 2.
            throw new ConfigException(2, "wrong request type");
            
        } catch (ConfigException ce) {
            ce.logError();
            // The exception's own code becomes send's return value.
            return ce.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a non-ConfigException failure.
        return 2;
    }
}
