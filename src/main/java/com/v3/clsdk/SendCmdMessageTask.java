/*
 * Sends one command to a device and blocks the caller until a matching reply arrives or a timeout
 * passes. start registers cameraMessageListener, sends through ISendCmdCallback, then waits on the
 * request's monitor. The listener hands camera messages to handleCameraMessage, which stores the
 * reply and calls notifyAll under that same monitor. When the wait ends, the outcome is recorded
 * in a "71000" event, the listener is removed and the response is returned. The response field is
 * never cleared, so each instance serves one start call.
 */
package com.v3.clsdk;

import android.text.TextUtils;

import com.v2.clsdk.common.CLLog;
import com.v2.clsdk.elk.CLGPManager;
import com.v2.clsdk.elk.ProtoLogManager;
import com.v2.clsdk.model.CLGPSessionCmdMessage;
import com.v3.clsdk.model.CLXMsgParam;
import com.v3.clsdk.model.DownloadProgressInfo;
import com.v3.clsdk.model.IXmppResponse;
import com.v3.clsdk.model.XmppResponse;
import com.v3.clsdk.model.XmppSettingsResponse;
import com.v3.clsdk.model.XmppUpdateResponse;
import com.v3.clsdk.protocol.CLCmdSession;
import com.v3.clsdk.protocol.CLStreamSession;
import com.v3.clsdk.protocol.IXmppRequest;
import com.v3.clsdk.protocol.OnCameraMessageListener;
import com.v3.clsdk.session.TcpBufferSession;

import java.util.Map;

public class SendCmdMessageTask {

    private static final String TAG = "SendCmdMessageTask";

    private ISendCmdCallback sendCmdCallback;
    private IXmppResponse response;
    private IXmppRequest xmppRequest;
    private CLXMsgParam xmppParam;
    private CLCmdSession cmdSession;
    private CLStreamSession streamSession;
    private int sessionType;

    /**
     * The stream session only selects the event type logged in start; a null one falls back to
     * sessionType.
     */
    public SendCmdMessageTask(CLXMsgParam xmppParam, int sessionType, TcpBufferSession streamSession,
                              SendCmdMessageTask.ISendCmdCallback sendCmdCallback, IXmppRequest xmppRequest) {
        this.xmppParam = xmppParam;
        this.sendCmdCallback = sendCmdCallback;
        this.sessionType = sessionType;
        this.xmppRequest = xmppRequest;
        this.streamSession = streamSession;

    }

    public static void dispatchMessage(SendCmdMessageTask task, OnCameraMessageListener.MessageType messageType, Object obj) {
        task.handleCameraMessage(messageType, obj);
    }

    private void handleCameraMessage(OnCameraMessageListener.MessageType messageType, Object obj) {
        // Setting replies complete the wait only when their session and request match the pending
        // request's, compared with ==.
        if (messageType == OnCameraMessageListener.MessageType.Setting && obj != null && obj instanceof IXmppResponse) {
            IXmppResponse xmppResponse = (IXmppResponse) obj;
            if (xmppRequest.getSession() == xmppResponse.getSession()
                    && xmppRequest.getRequest() == xmppResponse.getResponseRequest()) {
                synchronized (xmppRequest) {
                    response = xmppResponse;
                    xmppRequest.notifyAll();
                }
            }
        } else if (messageType == OnCameraMessageListener.MessageType.UpdatingCamera
                && XmppUpdateResponse.class.isInstance(obj)) {
            synchronized (xmppRequest) {
                response = (XmppUpdateResponse) obj;
                xmppRequest.notifyAll();
            }
        } else if (messageType == OnCameraMessageListener.MessageType.DownloadProgress
                && DownloadProgressInfo.class.isInstance(obj)) {
            final DownloadProgressInfo downloadProgressInfo = (DownloadProgressInfo) obj;
            // Download progress from this device, matched case-insensitively, completes the wait
            // with a synthesized code 0 response holding the request JSON.
            if (xmppParam.getDeviceId().equalsIgnoreCase(downloadProgressInfo.getSrcId())) {
                synchronized (xmppRequest) {
                    response = new XmppResponse(0, xmppRequest.toJsonString());
                    xmppRequest.notifyAll();
                }
            }
        }
    }

    public IXmppResponse start() {
        // rt stays -1 when there is no send callback, so the result is a -1 response.
        int rt = -1;
        if (!TextUtils.isEmpty(xmppParam.getDeviceId()) && xmppRequest != null) {
            String requestJson = xmppRequest.toJsonString();
            // The event is created and time-stamped before sending, so its start and end times
            // bracket the send and the wait.
            CLGPSessionCmdMessage cmdMessage = (CLGPSessionCmdMessage) CLGPManager.getInstance().newEventMsg("71000");
            cmdMessage.setClackTime(System.currentTimeMillis());
            // The listener is registered before sending so a reply that arrives right after the
            // send is not missed.
            CLMessageManager.getInstance().addMessageListener(cameraMessageListener);
            if (sendCmdCallback != null) {
                rt = sendCmdCallback.sendMsg(xmppParam.getDeviceId(), xmppRequest);
            }
            if (rt == 0) {
                long timeout = xmppRequest.getTimeout();
                if (timeout > 0) {
                    try {
                        synchronized (xmppRequest) {
                            CLLog.d(TAG, String.format("start to wait timeout=[%s]", timeout));
                            // Checking response inside the lock skips the wait when the reply
                            // already came between the send and this point; otherwise notifyAll
                            // from handleCameraMessage ends the wait early.
                            if (response == null) {
                                xmppRequest.wait(timeout);
                            }
                        }
                    } catch (Exception e) {
                        CLLog.info(TAG, e, "IXmppResponse start() error");
                    } finally {
                        // no reply within the timeout
                        if (response == null) {
                            response = new XmppResponse(-1879048194, requestJson);
                        }
                    }
                } else {
                    // A timeout of zero or less means no wait, and success (code 0) is reported
                    // right after a successful send.
                    response = new XmppResponse(0, requestJson);
                }
            } else {
                // A non-zero send result becomes the response code, e.g. rt 5 gives a response
                // with code 5.
                response= new XmppResponse(rt, requestJson);
            }
            if (response instanceof XmppSettingsResponse) {
            }
            cmdMessage.setRes(response.toString());
            cmdMessage.setCmd(xmppRequest.getRequest());
            cmdMessage.setSubcmd(xmppRequest.getSubrequest());
            cmdMessage.setEndTime(System.currentTimeMillis());
            cmdMessage.setDid(xmppParam.getDeviceId());
            cmdMessage.setStatusCode(response.getResponse());
            // Event type: a stream session logs 4 when it runs over new P2P and 3 otherwise;
            // without one, sessionType 2 logs 2 and anything else logs 0.
            if (streamSession != null) {
                cmdMessage.setType(streamSession.isViaNewP2P() ? 4 : 3);
            } else if (sessionType == 2) {
                cmdMessage.setType(2);
            } else {
                cmdMessage.setType(0);
            }
            CLGPManager.getInstance().onEvent("71000", cmdMessage, ProtoLogManager.generateRequestId());
            // Removing the listener stops later messages from reaching this finished task.
            CLMessageManager.getInstance().removeMessageListener(cameraMessageListener);

            CLLog.d(TAG, String.format("Send xmpp message task end, result: response=[%s], request=[%s], subrequest=[%s]", response.getResponse(), response.getResponseRequest(), response.getResponseSubrequest()));
            return response;
        }
        // A missing device id or request returns 4097 at once, with nothing sent, logged or
        // registered.
        return new XmppResponse(4097, "device id or request is null");
    }

    /**
     * Only camera messages are used; online and offline notices are ignored.
     */
    public final OnCameraMessageListener cameraMessageListener = new OnCameraMessageListener() {

        @Override
        public void onCameraOnline(String srcId, String groupNo, Object obj) {

        }

        @Override
        public void onCameraOffline(String srcId, String groupNo, Object obj) {

        }

        @Override
        public void onCameraMessage(MessageType messageType, Object obj, Map<String, String> extras) {

            SendCmdMessageTask.dispatchMessage(SendCmdMessageTask.this, messageType, obj);
        }
    };

    /**
     * A return of 0 means the send succeeded and start waits for a reply; any other value is
     * reported as the response code.
     */
    public interface ISendCmdCallback {
        int sendMsg(String deviceId, IXmppRequest xmppRequest);
    }
}
