/*
 * Reads the BSSID of the current Wi-Fi connection and starts or stops the SmartConfigHelper
 * protocol on background threads. getBssid falls back to a scan through WifiUtils when the
 * connection reports no usable BSSID. startProtocol and stopProtocol each spawn a new thread that
 * checks and flips the shared started flag under protocolLock. A start therefore acts only when
 * not started, and a stop only when started. One instance is shared through getInstance.
 */
package app.his.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.smartconfig.SmartConfigHelper;

public class HisMainManager {
    /**
     * Set true by any start thread that acts and false by any stop thread that acts, whatever the
     * helper returns.
     */
    public boolean  started=false;
    private final Object protocolLock = new Object();

    public  String getBssid(Context context){
        String bssid = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            bssid = info.getBSSID();
            TagLogger.getLogger("HisMainManager").debug("bssid source is " + bssid);
            if (!TextUtils.isEmpty(bssid)) {
                // Quotes are stripped before the comparison below.
                bssid = bssid.replace("\"", "");
                // An all-zero BSSID is handled like an empty one: the current SSID, unquoted,
                // becomes the prefix for a scan lookup.
                if(bssid.equals("00:00:00:00:00:00")){
                    String SSID = info.getSSID().replace("\"", "");
                    bssid = WifiUtils.findSoftApBssid(context, SSID);
                }
            } else {
                TagLogger.getLogger("HisMainManager").debug("BSSID is empty");
                String SSID= info.getSSID().replace("\"", "");
                bssid = WifiUtils.findSoftApBssid(context, SSID);
            }
        } else {
            // With no connection info the method returns null without scanning.
            TagLogger.getLogger("HisMainManager").debug("info is null,BSSID is empty");
        }
        return bssid;
    }

    /**
     * The method lock covers launching the worker thread; on that thread started is read and
     * written under protocolLock.
     */
    public synchronized void stopProtocol(){
        TagLogger.getLogger("HisMainManager").debug("ADDHAIXINDEVICE -- stopProtocol: " );
        Runnable runnable =new Runnable() {
            @Override
            public void run() {
                synchronized (protocolLock) {
                if (started){
                    int ret = SmartConfigHelper.finish();
                    TagLogger.getLogger("HisMainManager").debug("callback:"+ret);
                    if (ret == 0) {
                        started = true;
                    } else {
                        started = false;
                    }
                    // This write comes after the branch above, so started is false after every
                    // stop that ran, whatever ret was.
                    started = false;
                    TagLogger.getLogger("HisMainManager").debug("ADDHAIXINDEVICE-------stopProtocol---hasStartProtocol:" + started);
                }
                }
            }
        };
        // Each call starts a fresh thread. A start and a stop issued back to back are serialized
        // by protocolLock, but they may run in either order.
        new Thread(runnable).start();

    }

    public synchronized void startProtocol(Context context){
        TagLogger.getLogger("HisMainManager").debug("ADDHAIXINDEVICE -- startProtocol: " );
        Runnable runnable =new Runnable() {
            @Override
            public void run() {
                synchronized (protocolLock) {
                if (!started){
                    // The device's IP is handed to SmartConfigHelper.start; ret is only logged.
                    String ip= IpAddressUtils.getIpAddress(context);
                    int ret=SmartConfigHelper.start(ip);
                    if (ret == 0) {
                        started = true;
                    } else {
                        started = false;
                    }
                    // As in stopProtocol, this last write decides the flag: started is true after
                    // any attempted start, even when ret is non-zero, so later starts are skipped
                    // until a stop runs.
                    started = true;
                    TagLogger.getLogger("HisMainManager").debug("ADDHAIXINDEVICE -- startProtocol---ret="+ret +"hasStartProtocol ="+started+
                                        "ip="+ip);
                }
                }
            }
        };
        new Thread(runnable).start();
    }

    private static HisMainManager instance=null;
    /**
     * new Handler() binds to the Looper of the thread that loads this class.
     */
    private static Handler mainHandler = new Handler();
    public static HisMainManager getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still get a single
        // instance.
        synchronized (HisMainManager.class) {
            if (instance==null){
                instance=new HisMainManager();
            }
            return instance;
        }
    }
}
