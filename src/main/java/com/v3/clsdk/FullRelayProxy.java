/*
 * Process-wide hub that fans relay events out to registered listeners. Relay listeners are held as
 * weak references in a copy-on-write list, so they do not keep listeners alive and can be
 * collected without unregistering. Each notify method walks a snapshot of the list and calls every
 * listener that is still live. Face-registration messages use a separate single weak slot.
 */
package com.v3.clsdk;

import com.v2.clsdk.common.CLLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FullRelayProxy {

    private static final String TAG = "FULLRELAYPROXY";

    /**
     * The instance is created when getInstance first touches this holder class, through the JVM's
     * lazy class initialization.
     */
    public static class InstanceHolder {
        public static FullRelayProxy INSTANCE = new FullRelayProxy();
    }

    public static FullRelayProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface AudioDataCallback {
        void HandleAudioBufferCB(byte[] data, int length, int frameNo, int timestamp);
    }

    public interface FullRelayProxyCallback {
        int MessageType_LowDownstream = 2;   //下行流量不足
        int MessageType_LowUpstream = 3;     //上行流量不足
        int MessageType_InvalidToken = 7;           //Token无效

        int MessageType_ShareCancelled = 11;    //分享被取消
        int MessageType_SDCard_Playback_Busy = 12;  // SDCard in playback
        int MessageType_Timeline_Starttime = 13;    // 时间线数据接收到的第一个时间点, 用于处理缺少时间线时, 时间轴要指向哪一段.
        int MessageType_SDCard_Plug = 14;           // device sdcard Status

        int MessageType_NewP2P_StartTime = 15;
        int MessageType_NewP2P_ReachMaxClientConnection = 16;    // reach ax max client connection limit
        int MessageType_TCPBuffer_Log_Report = 17;               // ax send log data

        int MessageType_NewP2P_Channel_Status = 18;
        int MessageType_NewP2P_Channel_RTT = 19;
        int MessageType_CurrentWatcherCount = 20;
        int MessageType_DeviceMessage = 21;
        int AudioTalkStatus_Connecting = 0;
        int AudioTalkStatus_Idle = 1;
        int AudioTalkStatus_Busy = 2;

        /**
         * notifyTCPBufferTypeMsg passes its arguments in order, so msgtype arrives as tcpCode,
         * reason as messageType and deviceID as text.
         */
        void onMessage(int tcpCode, int messageType, String text, byte[] data);

        void onCommon(String deviceID);

        void onAudioTalkStatusChanged(String deviceID, int status);
    }

    /**
     * Copy-on-write iteration works on a snapshot, so entries can be removed during a loop, as
     * removeFullRelayCallback does, without a ConcurrentModificationException.
     */
    private List<WeakReference<FullRelayProxyCallback>> fullRelayCallbacks = new CopyOnWriteArrayList <>();

    public void addFullRelayCallback(FullRelayProxyCallback fullRelayCallback) {
        // Duplicates are found by identity against live referents. Passing null matches any
        // cleared entry, so in that case nothing is added.
        boolean found = false;
        for (WeakReference<FullRelayProxyCallback> temp : fullRelayCallbacks) {
            if (temp.get() == fullRelayCallback) {
                found = true;
                break;
            }
        }
        if (!found) {
            fullRelayCallbacks.add(new WeakReference<>(fullRelayCallback));
        }
    }

    public void removeFullRelayCallback(FullRelayProxyCallback fullRelayCallback) {
        for (WeakReference<FullRelayProxyCallback> temp : fullRelayCallbacks) {
            // Besides the matching entry, any reference whose listener has been collected is
            // pruned in the same pass.
            if (temp.get() == fullRelayCallback || temp.get() == null) {
                fullRelayCallbacks.remove(temp);
            }
        }
    }

    public interface RegisterFaceInfoCallback {
        void onMessage(String params);
    }

    private WeakReference<RegisterFaceInfoCallback> faceRegisterCallback;

    public void setFaceRegisterCallback(RegisterFaceInfoCallback fullRelayCallback) {
        // A null argument is ignored and the previous callback stays; removeFaceRegisterCallback
        // is the way to clear the slot.
        if (fullRelayCallback != null) {
            faceRegisterCallback = new WeakReference<>(fullRelayCallback);
        }
    }

    public void removeFaceRegisterCallback() {
        faceRegisterCallback = null;
    }

    public void notifyTCPBufferTypeMsg(int msgtype , int reason , String deviceID , byte[] message){
        int i = 0;
        for(WeakReference<FullRelayProxyCallback> temp : fullRelayCallbacks){
            FullRelayProxyCallback callback = temp.get();
            if(callback != null){
                i++;
                callback.onMessage(msgtype,reason,deviceID,message);
            }
        }
        // The count covers live listeners only, while the total also includes cleared references
        // not yet pruned, e.g. 2 of 3.
        CLLog.d(TAG , String.format("not null callback count %s in total:%s:" ,i,fullRelayCallbacks.size()));
    }

    public void notifyTCPBufferCommonMsg(String text){
        for(WeakReference<FullRelayProxyCallback> temp : fullRelayCallbacks){
            FullRelayProxyCallback callback = temp.get();
            if(callback != null){
                callback.onCommon(text);
            }
        }
    }

    public void notifyAudioTalkStatusChanged(String deviceID, int status){
        for(WeakReference<FullRelayProxyCallback> temp : fullRelayCallbacks){
            FullRelayProxyCallback callback = temp.get();
            if(callback != null){
                callback.onAudioTalkStatusChanged(deviceID,status);
            }
        }
    }

    public  void notifyFaceRgisterMessage(String faceRegisterMessage){
        // The slot can be null when it was never set or has been removed, and its referent can be
        // null once the listener is collected; both cases drop the message.
        if(faceRegisterCallback!=null){
            RegisterFaceInfoCallback faceRegisterCallback = this.faceRegisterCallback.get();
            if(faceRegisterCallback!=null){
                faceRegisterCallback.onMessage(faceRegisterMessage);
            }
        }
    }
}
