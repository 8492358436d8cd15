/*
 * One blocking relay lookup. run asks the logon-server info for the relay address of a device
 * stream, wraps the answer with the device, channel and stream id in a StreamResultInfo, and hands
 * it to the callback on the calling thread.
 */
package com.v3.clsdk;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clsdk.common.CLLog;
import com.v3.clsdk.constants.SessionDef;
import com.v3.clsdk.model.StreamResultInfo;

public class GetRelayIpPortTask implements ITaskRunnable{

    private static final String TAG = "GetRelayIpPortTask";

    public String deviceId;
                public String user;
    public int    streamType;
    public String streamId;
    public String extra;
    public CLCallback<StreamResultInfo> callback;
    private String account;
    private String channel;
    public SessionDef.IGetLogonServerInfo logonServerInfo;

    /**
     * The constructor stores token as user, signStr as streamId and uiRandomStr as extra; those
     * names are what run passes on.
     */
    public GetRelayIpPortTask(SessionDef.IGetLogonServerInfo logonServerInfo, CLCallback<StreamResultInfo> receiver
            ,String account, String did, String channel, String token, int streamType, String signStr
            , String uiRandomStr){
        this.account = account;
        this.deviceId = did;
        this.channel = channel;
        this.user = token;
        this.streamType = streamType;
        this.streamId = signStr;
        this.extra = uiRandomStr;
        this.logonServerInfo = logonServerInfo;
        this.callback = receiver;
    }
    @Override
    public void run() {
        CLLog.d(TAG,String.format("getRelayIpPort:%s_%s_%s,start" ,deviceId,channel,streamId));
        // The lookup blocks this thread; its string is passed on as returned, with no check for
        // null or empty.
        String ipAndPort = logonServerInfo.getRelayIpPort(account, deviceId, user, streamType, streamId, extra);
        StreamResultInfo streamResultInfo = new StreamResultInfo(deviceId, channel,streamId, ipAndPort);
        CLLog.d(TAG,String.format("getRelayIpPort:%s_%s_%s,end" ,deviceId,channel,streamId));
        // With no callback the result is dropped after logging.
        if(this.callback != null){
            this.callback.onResponse(streamResultInfo);
        }
    }

    @Override
    public void stop() {

    }
}
