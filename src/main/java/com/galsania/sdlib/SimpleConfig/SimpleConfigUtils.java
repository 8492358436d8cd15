/*
 * Drives device discovery and Wi-Fi provisioning through SCLibrary from a lazily created
 * singleton. discoverDevice and sendWIFI each create the library on first use, reset their result
 * list and code, and start a worker thread that runs until its timeout. The discovery thread
 * rebroadcasts a discover packet every 200 ms, while the send thread configures the library once
 * and then sleeps in 500 ms steps. Both threads report by posting to MessageHandler, which also
 * collects discovery replies (what 1) and a success report (what 6). Each DeviceListener then
 * receives a code and a list that has been deduplicated by MAC.
 */
package com.galsania.sdlib.SimpleConfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.realtek.simpleconfiglib.SCLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SimpleConfigUtils {
    private static final String TAG = "SimpleConfigUtils";
    private static final String DEFAULT_PIN = "";
    /**
     * These message codes are kept distinct from the 1 and 6 that handleMessage also handles, so
     * thread reports and library messages never collide.
     */
    private static final int TAG_DEFAULT_DISCOVER = 1000;
    private static final int TAG_DEFAULT_SEND_WIFI = 2000;
    //默认发现设备时间
    private static final long DEFAULT_DISCOVER_TIMEOUT = 30 * 1000;
    //默认配网时间
    private static final long DEFAULT_SET_WIFI_TIMEOUT = 30 * 1000;
    /**
     * The handler binds to the Looper of the thread that first calls getInstance, so that thread
     * must have a Looper, and every callback runs on it.
     */
    private MessageHandler messageHandler = new MessageHandler(Looper.myLooper(), this);
    private static SimpleConfigUtils simpleConfigUtils = null;
    private DeviceListener discoverDeviceListener;
    private DeviceListener setWIFIListener;
    private SCLibrary scLib;
    //发现设备线程
    private Thread discoverThread = null;
    //配网线程
    private Thread setWifiThread = null;
    /**
     * Passed to scLib.O on success, then read as maps keyed "MAC", "Name" and "IP".
     */
    private List<HashMap<String, Object>> tempDeviceList = new ArrayList<>();
    //找到的设备列表
    private List<Device> deviceFindList = new ArrayList<>();
    //配网成功的设备列表
    private List<Device> deviceWIFIList = new ArrayList<>();
    //回调code
    private int discoverCode = -1;
    //回调code
    private int setWifiCode = -1;


    private SimpleConfigUtils() {
    }

    //关闭搜索设备线程
    private void closeDiscoverThread() {
        if (null != discoverThread) {
            // Interrupting makes the runnable's sleep throw, so it returns without posting its
            // timeout report; nulling makes a second close a no-op.
            discoverThread.interrupt();
            discoverThread = null;
        }
    }

    //关闭设置WIFI线程
    private void closeSetWIFIThread() {
        if (null != setWifiThread) {
            setWifiThread.interrupt();
            setWifiThread = null;
        }
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static SimpleConfigUtils getInstance() {
        // Double-checked so the lock is taken only while the instance does not exist yet.
        if (simpleConfigUtils == null) {
            synchronized (SimpleConfigUtils.class) {
                if (simpleConfigUtils == null) {
                    simpleConfigUtils = new SimpleConfigUtils();
                }
            }
        }
        return simpleConfigUtils;
    }

    /**
     * 初始化SC库
     */
    private void initLib(Context context) {
        // These static settings are assigned before the instance is built, and messageHandler is
        // handed to the new instance through h.
        SCLibrary.b = (short) (12 * 1000);
        SCLibrary.c_4 = (short) (12 * 1000);
        SCLibrary.d = (byte) 1;
        SCLibrary.e = 400 + 200;
        SCLibrary.f = (byte) 6;
        SCLibrary.g = (byte) 1;
        scLib = new SCLibrary();
        scLib.R();
        scLib.h = messageHandler;
        // Passing the application context keeps the singleton from holding a short-lived Activity.
        scLib.n(context.getApplicationContext());
    }

    /**
     * Once scLib is null, the stop methods return early and the next discover or send builds a
     * fresh library.
     */
    public void destroyLib() {
        closeDiscoverThread();
        closeSetWIFIThread();
        if (null != scLib) {
            scLib.N();
            scLib = null;
        }
    }

    /**
     * 搜索设备
     *
     * @param context
     * @param timeOut               超时时间
     * @param discoverDeviceListene 搜索回调监听
     */
    public void discoverDevice(Context context, long timeOut, DeviceListener discoverDeviceListene) {
        //1.如果没有初始化Lib先初始化
        if (null == scLib) {
            // The context is only used on this first call; later calls ignore it until destroyLib
            // runs.
            initLib(context);
        }
        //2.清空设备发现列表
        deviceFindList.clear();
        //3.重置回调code
        discoverCode = -1;
        //4.判断超时时间，小于等于0取默认值
        if (timeOut <= 0) {
            // For example, 0 or -5 becomes 30000 ms.
            timeOut = DEFAULT_DISCOVER_TIMEOUT;
        }
        //5.设置搜索回调
        if (null != discoverDeviceListene) {
            // A null listener keeps the previously set listener instead of clearing it.
            this.discoverDeviceListener = discoverDeviceListene;
        }
        //6.结束之前的搜索线程
        closeDiscoverThread();
        //7.开启新的线程搜索设备
        discoverThread = new Thread(new DiscoverRunnable(timeOut));
        // Any earlier thread was interrupted just before, so only this thread will post
        // TAG_DEFAULT_DISCOVER for this round.
        discoverThread.start();
    }

    /**
     * 向路由器发送wifi名称和密码
     *
     * @param context
     * @param wifiName
     * @param wifiPwd
     */
    public void sendWIFI(Context context, String wifiName, String wifiPwd, DeviceListener setWIFIListener) {
        // Uses the 30 s default timeout.
        sendWIFI(context, wifiName, wifiPwd, DEFAULT_SET_WIFI_TIMEOUT, setWIFIListener);
    }

    /**
     * 停止搜索设备
     */
    public void stopDiscoverDevice() {
        // Before any initialization there is neither a library nor a thread to stop.
        if (null == scLib) {
            return;
        }
        closeDiscoverThread();
    }

    /**
     * 停止向路由器发送wifi名称和密码
     */
    public void stopSendWIFI() {
        if (null == scLib) {
            return;
        }
        // Interrupting the waiting thread means no TAG_DEFAULT_SEND_WIFI is posted, so the
        // listener is not called for a stopped round.
        scLib.f0();
        closeSetWIFIThread();
    }

    /**
     * 向路由器发送wifi名称和密码
     *
     * @param context
     * @param wifiName
     * @param wifiPwd
     * @param timeOut
     * @param setWIFIListener
     */
    public void sendWIFI(Context context, String wifiName, String wifiPwd, long timeOut, DeviceListener setWIFIListener) {
        //1.如果没有初始化Lib先初始化
        if (null == scLib) {
            initLib(context);
        }
        //2.清空临时设备列表
        tempDeviceList.clear();
        // A new list is assigned instead of clearing the old one, so a list already handed to a
        // listener is left as it was.
        deviceWIFIList = new ArrayList<>();
        //3.重置回调code
        setWifiCode = -1;
        //4.判断超时时间，小于等于0取默认值
        if (timeOut <= 0) {
            timeOut = DEFAULT_SET_WIFI_TIMEOUT;
        }
        //5.设置配网回调
        if (null != setWIFIListener) {
            this.setWIFIListener = setWIFIListener;
        }
        //6.结束之前的配网线程
        closeSetWIFIThread();
        //7.开启新的线程配网
        setWifiThread = new Thread(new SetWIFIRunnable(wifiName, wifiPwd, timeOut));
        // The previous send thread was interrupted above, so only this one can post the timeout
        // report.
        setWifiThread.start();
    }

    /**
     * Serves both flows: code is 0 on a reply or success and -1 otherwise, and it is called on the
     * handler's Looper.
     */
    public interface DeviceListener {
        void discoverDevice(int code, List<Device> deviceList);
    }

    public static class MessageHandler extends Handler {
        public WeakReference<SimpleConfigUtils> weakReference;
        public SimpleConfigUtils simpleConfigUtils;

        public MessageHandler(Looper looper, SimpleConfigUtils simpleConfigUtils) {
            super(looper);
            weakReference = new WeakReference<SimpleConfigUtils>(simpleConfigUtils);
            this.simpleConfigUtils = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after destroyLib, including late timeout reports, are dropped
            // because scLib is null.
            if (null == msg || simpleConfigUtils == null || simpleConfigUtils.scLib == null) {
                return;
            }
            switch (msg.what) {
                //搜索设备回应
                case 1:
                    simpleConfigUtils.discoverCode = 0;
                    // handle_discover_ack turns the reply bytes in msg.obj into a Device; repeated
                    // replies from one device are kept until the report merges them.
                    simpleConfigUtils.deviceFindList.add(SCCtlOps.handle_discover_ack((byte[]) msg.obj));
                    break;
                //配网成功
                case 6:
                    // The success report is posted at once; the waiting SetWIFIRunnable is
                    // interrupted so it does not post TAG_DEFAULT_SEND_WIFI again at its timeout.
                    simpleConfigUtils.setWifiCode = 0;
                    simpleConfigUtils.closeSetWIFIThread();
                    simpleConfigUtils.scLib.f0();
                    //获取已经搜索到的device设备
                    simpleConfigUtils.scLib.O(simpleConfigUtils.tempDeviceList);
                    // Concatenating with "" turns a missing key into the string "null", so each
                    // Device field is non-null and equals on MAC cannot hit a null.
                    for (HashMap<String, Object> deviceItem : simpleConfigUtils.tempDeviceList) {
                        Device device = new Device();
                        device.setMAC_ADD("" + deviceItem.get("MAC"));
                        device.setUUID("" + deviceItem.get("Name"));
                        device.setIP("" + deviceItem.get("IP"));
                        // deviceWIFIList is reset at the start of each sendWIFI round.
                        simpleConfigUtils.deviceWIFIList.add(device);
                    }
                    // Posting instead of calling the listener directly reuses the
                    // TAG_DEFAULT_SEND_WIFI path, now with setWifiCode 0.
                    simpleConfigUtils.messageHandler.sendEmptyMessage(TAG_DEFAULT_SEND_WIFI);
                    break;
                case TAG_DEFAULT_DISCOVER:
                    if (null != simpleConfigUtils.discoverDeviceListener) {
                        // Merging through HashSet relies on Device.equals by MAC; for example,
                        // five replies from two MACs become two devices, and the order is not
                        // kept.
                        simpleConfigUtils.deviceFindList = new ArrayList<>(new HashSet<>(simpleConfigUtils.deviceFindList));
                        // With no replies, the listener gets code -1 and an empty list.
                        simpleConfigUtils.discoverDeviceListener.discoverDevice(simpleConfigUtils.discoverCode, simpleConfigUtils.deviceFindList);

                    }
                    break;
                case TAG_DEFAULT_SEND_WIFI:
                    // Runs on both the timeout path and the success path, so f0 is always called
                    // before the listener is notified.
                    simpleConfigUtils.scLib.f0();
                    if (null != simpleConfigUtils.setWIFIListener) {
                        // On a timeout with no success message, this list is empty and the code is
                        // -1.
                        simpleConfigUtils.deviceWIFIList = new ArrayList<>(new HashSet<>(simpleConfigUtils.deviceWIFIList));
                        simpleConfigUtils.setWIFIListener.discoverDevice(simpleConfigUtils.setWifiCode, simpleConfigUtils.deviceWIFIList);
                    }
                    break;

            }
        }
    }


    //发现设备线程
    public class DiscoverRunnable implements Runnable {
        /**
         * Both times are taken when the runnable is constructed on the caller's thread, and
         * endTime is refreshed after each 200 ms sleep; a 30000 ms timeout gives about 150
         * broadcasts.
         */
        public long startTime = System.currentTimeMillis();
        public long endTime = System.currentTimeMillis();
        private long finalTimeOut = 0l;
        /**
         * The library reference is captured at construction, so a running thread keeps using it
         * even after scLib is set to null.
         */
        private final SCLibrary lib = scLib;

        public DiscoverRunnable(long finalTimeOut) {
            this.finalTimeOut = finalTimeOut;
        }

        @Override
        public void run() {
            //发送发现设备请求
            while (endTime - startTime < finalTimeOut) {
                try {
                    // Each iteration broadcasts to every host on the local network.
                    lib.V(SCCtlOps.rtk_sc_gen_discover_packet(DEFAULT_PIN), "255.255.255.255");
                    //休眠200ms
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Log.i(TAG, "发现设备线程中断");
                    // An interrupted round ends without a report, so the listener is not called.
                    return;
                }
                //补偿结束时间
                endTime = System.currentTimeMillis();
            }
            // The report runs on the handler's thread, not on this worker thread.
            messageHandler.sendEmptyMessage(TAG_DEFAULT_DISCOVER);
        }


    }

    //配网线程
    public class SetWIFIRunnable implements Runnable {
        public long startTime = System.currentTimeMillis();
        public long endTime = System.currentTimeMillis();
        private String wifiName;
        private String wifiPwd;
        private long sendTime = 0l;
        private final SCLibrary lib = scLib;

        public SetWIFIRunnable(String wifiName, String wifiPwd, long sendTime) {
            this.wifiName = wifiName;
            this.wifiPwd = wifiPwd;
            this.sendTime = sendTime;
        }

        @Override
        public void run() {
            // Restarting the clock here makes the timeout count from when configuration begins.
            startTime = System.currentTimeMillis();
            lib.S();
            lib.b0(DEFAULT_PIN);
            lib.c0(wifiName);
            // An empty or null password is not passed, so open networks are sent the name only.
            if (!TextUtils.isEmpty(wifiPwd)) {
                lib.a0(wifiPwd);
            }
            lib.M();
            lib.d0();
            //等待配网超时
            while (endTime - startTime < sendTime) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.i(TAG, "发送WIFI线程中断");
                    return;
                }
                endTime = System.currentTimeMillis();
            }

            // The timeout report, carrying code -1 unless success already set it to 0.
            messageHandler.sendEmptyMessage(TAG_DEFAULT_SEND_WIFI);
        }
    }
}
