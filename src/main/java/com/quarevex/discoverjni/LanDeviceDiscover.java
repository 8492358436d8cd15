/*
 * Java side of a native LAN device discovery library: loads three native libraries and declares
 * JNI methods that work on a long handle returned by Lan_device_discover_createUdpSendHanle.
 * Results come back from native code through the private notify methods, which forward them to the
 * single static LddCallback set by SetLddCB.
 */
package com.quarevex.discoverjni;

public class LanDeviceDiscover {

    /**
     * Status codes as ints; the 0x3xx group covers socket stages.
     */
    public static final int CL_SUCCESS = 0x00000000;
    public static final int CL_ERR_DEFAULT = 0xFFFFFFFF;
    public static final int CLERROR_OUT_OF_MEMORY = 0xFFFFFFFE;
    public static final int CLERROR_SOCKET_START = 0x00000300;
    public static final int CLERROR_SOCKET_CREATE_FAIL = 0x00000301;
    public static final int CLERROR_SOCKET_SEND_FAIL = 0x00000302;
    public static final int CLERROR_SOCKET_RECV_FAIL = 0x00000303;
    public static final int CLERROR_SOCKET_VERIFY_FAIL = 0x00000304;
    public static final int CLERROR_SOCKET_PARSE_RESPONSE_ERROR = 0x00000305;

    /**
     * Shared by every instance; while it is null, results from native code are dropped.
     */
    public static LddCallback lddCb = null;

    public static void SetLddCB(LddCallback cb){
        lddCb = cb;
    }
    
    static {
        // Loaded in this order when the class is first initialised; a missing library throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("crypto");
        System.loadLibrary("mv3_platform");
        System.loadLibrary("lddiscover");
    }

    public native long Lan_device_discover_createUdpSendHanle();
    public native void Lan_device_discover_startUdpSendProcess(long handle);
    public native void Lan_device_discover_stopUdpSendProcess(long handle);
    public native void Lan_device_discover_getDeviceListByBroadcast(long handle);
    public native String Lan_device_discover_getDeviceInfoByUnicast(long handle, String ipaddr, int timeOut);
    public native void LD_discover_setGetDeviceListCallBack(long handle, long callback);
    public native void LD_discover_setGetDeviceInfoNotifyCallBack(long handle, long callback);
    public native String LD_discover_checkingUserInfo(long handle, String ip_addr, String user_id, String user_pwd, LddDeviceInfo d_info, int timeOut);
    public native String LD_discover_changePassWord(long handle, String ip_addr, String old_pwd, String new_pwd, LddDeviceInfo d_info, int timeOut);
    public native void LD_discover_destoryUdpSocket(long handle);



    /**
     * Private and not called from Java, so it is reached only from native code through JNI;
     * renaming it or changing its parameters would break that lookup.
     */
    private void notifyDeviceList(String devip, String devType, long state){
        if(lddCb != null){
            lddCb.APGetDeviceListCallBack(devip, devType, state);
        }
    }
    private void notifyDeviceInfo(String devId, String devName, String devIP, String NetIP, int MainPort, int appPort, long state){
        if(lddCb != null){
            lddCb.APGetDeviceInfoNotifyCallBack(devId, devName, devIP, NetIP, MainPort, appPort, state);
        }
    }
}
