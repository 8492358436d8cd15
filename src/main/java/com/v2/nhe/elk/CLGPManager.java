package com.v2.nhe.elk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.v2.clsdk.model.CLGPMessage;
import com.v2.nhe.model.CLGPAPIReqMessage;
import com.v2.nhe.model.CLGPAVFluencyMessage;
import com.v2.nhe.model.CLGPSessionCmdMessage;

import java.nio.charset.StandardCharsets;

/**
 * The camera SDK's telemetry: makes the event record for an event code (70010 API request, 71000
 * camera command, 70004 stream fluency) and sends a filled record, with its code, request id and
 * the phone's source id, through CLStatistic's sender.
 */
public class CLGPManager {
    private static final CLGPManager INSTANCE = new CLGPManager();
    private final Gson gson = new Gson();

    public static CLGPManager getInstance() {
        return INSTANCE;
    }

    public CLGPMessage newEventMsg(String code) {
        if ("70010".equals(code)) {
            return new CLGPAPIReqMessage();
        }
        if ("71000".equals(code)) {
            return new CLGPSessionCmdMessage();
        }
        if ("70004".equals(code)) {
            return new CLGPAVFluencyMessage();
        }
        return new CLGPMessage();
    }

    /** Sends the record; the sender's result, -1 when no sender is set up. */
    public int onEvent(String code, CLGPMessage message, String requestId) {
        JsonObject json = message == null ? new JsonObject() : gson.toJsonTree(message).getAsJsonObject();
        json.addProperty("code", code);
        json.addProperty("reqId", requestId);
        json.addProperty("srcId", CLStatistic.getSrcId());
        return CLStatistic.send(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
