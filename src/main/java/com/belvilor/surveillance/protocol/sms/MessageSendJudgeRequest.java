package com.belvilor.surveillance.protocol.sms;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether an SMS code may be sent to a phone. The uri is the request path.
 */
public class MessageSendJudgeRequest extends ErrorCodeResult {
    private String phone;
    private String messageCode;
    private String userId;
    private String clientNonce;

    public MessageSendJudgeRequest(String uri) {
        super(uri);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("phone", phone);
            json.putOpt("messageCode", messageCode);
            json.putOpt("userId", userId);
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
