/*
 * Receives push SDK callbacks as a GTIntentService. When a client id arrives, it is stored in the
 * app's UserState and a SuccessFlag event is posted if the id is non-empty. For a logged-in user,
 * the id is also sent to the server with the auth token header. Transmitted payloads are parsed
 * from JSON into PushMsgInfo and shown as a notification through NotificationUtil; the remaining
 * callbacks only log or do nothing.
 */
package com.zenritor.community.service;

import android.content.Context;
import android.util.Log;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import app.opendoor.state.SuccessFlag;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zenritor.community.Community;
import com.zenritor.community.bean.local.PushMsgInfo;
import com.zenritor.community.bean.local.UserState;
import com.zenritor.community.bean.remote.req.UpdatePushToken;
import com.zenritor.community.utils.NotificationUtil;
import com.zhouyou.http.exception.ApiException;

public class PushIntentService extends GTIntentService {

    private final static String TAG = "PushIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(final Context context, final String clientid) {
        Log.e(TAG, "======== onReceiveClientId -> clientid = " + clientid);

        // Casts the Application to Community; the id is stored even when it is empty.
        UserState userState = ((Community) getApplication()).getUserState();
        userState.setPushToken(clientid);
        // Calling isEmpty requires clientid to be non-null.
        if (!clientid.isEmpty()) {
            new SuccessFlag().setSuccess(true).postEvent();
        }
        if (userState.isLogin()) {
            // Uploads the new id with the login token header. Success and error callbacks are both
            // empty, so a failed upload is not retried here.
            UpdatePushToken updatePushToken = new UpdatePushToken();
            com.zhouyou.http.request.PostRequest request = EasyHttp.post(updatePushToken.getPath());
            request.params(updatePushToken.setPushToken(clientid).toMap()).headers(Community.getInstance().addToken())
                    .execute(new SimpleCallBack<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {

                        }

                        @Override
                        public void onError(ApiException e) {

                        }
                    });
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        final byte[] payload = gtTransmitMessage.getPayload();
        if (payload != null) {
            // Decodes the payload bytes with the platform default charset.
            String dataStr = new String(payload);
            Log.e(TAG, "======== onReceiveMessageData " + dataStr);
            PushMsgInfo msgInfo;
            try {
                // Malformed JSON drops the message without a notification; a null result is
                // skipped by the check below.
                msgInfo = new Gson().fromJson(dataStr, PushMsgInfo.class);
            } catch (JsonParseException e) {
                return;
            }
            if (msgInfo != null) {
                // Builds a fresh NotificationUtil rather than the shared instance, so its builder
                // is new, while the static id counter and channel are still shared.
                new NotificationUtil(context).showPushNotification(msgInfo);
            }
        }
    }


    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

        Log.e(TAG, "======== onReceiveClientId -> clientid = " + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e(TAG, "======== onReceiveClientId -> clientid = " + gtCmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e(TAG, "======== onNotificationMessageArrived -> clientid = " + gtNotificationMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e(TAG, "======== onNotificationMessageClicked -> clientid = " + gtNotificationMessage.toString());
    }

}
