/*
 * Stand-in server (see StandInServer): a smart lock's temporary passwords and the text messages
 * that hand them on. A lock keeps its passwords as a JSON array in its "...tmpPwdInfo" parameter
 * (entries keyed "...tmpPwdId", "...tmpPwdKey", "...tmpPwdNum", "...tmpPwdNumAvailable", ...,
 * each key with the lock's prefix, e.g. "ezviz."). A command put to that parameter
 * (PUT espapi/cloud/json/devices/{deviceId}/parameters, routed here by SmartHomeDevices) is obeyed
 * as the lock would: an entry with id -1 is added under the next free id with a six-digit key
 * made from it and all its uses left; an entry with another id removes the password of that id.
 * POST espapi/cmcc/json/province/sms/sendSms ({smsTemplateId, phone, params}) sends a text to an
 * 11-digit phone for the caller that the API_KEY names: it is kept in StandInState.texts
 * ({from, phone, smsTemplateId, params}); a bad phone, an unknown template or empty params get
 * resultCode 1.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class LockPasswords {

    private LockPasswords() {
    }

    static void register() {
        StandInServer.route("/espapi/cmcc/json/province/sms/sendSms", LockPasswords::sendSms);
    }

    /** Obeys a temporary-password command put to the lock (the caller holds the state's lock); false if it is none. */
    static boolean obey(JsonObject device, JsonObject param) {
        String name = param.has("name") ? param.get("name").getAsString() : "";
        if (!name.endsWith("tmpPwdInfo") || !param.has("content")) {
            return false;
        }
        String prefix = name.substring(0, name.length() - "tmpPwdInfo".length());
        JsonObject command = JsonParser.parseString(param.get("content").getAsString()).getAsJsonObject();
        JsonArray passwords = new JsonArray();
        int next = 1;
        for (JsonElement element : device.getAsJsonArray("parameters")) {
            JsonObject parameter = element.getAsJsonObject();
            if (name.equals(parameter.get("name").getAsString())) {
                passwords = JsonParser.parseString(parameter.get("value").getAsString()).getAsJsonArray();
                device.getAsJsonArray("parameters").remove(element);
                break;
            }
        }
        for (JsonElement element : passwords) {
            next = Math.max(next, element.getAsJsonObject().get(prefix + "tmpPwdId").getAsInt() + 1);
        }
        int id = command.get(prefix + "tmpPwdId").getAsInt();
        if (id == -1) {
            JsonObject password = command.deepCopy();
            password.addProperty(prefix + "tmpPwdId", next);
            password.addProperty(prefix + "tmpPwdKey", String.format("%06d", (next * 271_828) % 1_000_000));
            if (command.has(prefix + "tmpPwdNum")) {
                password.addProperty(prefix + "tmpPwdNumAvailable", command.get(prefix + "tmpPwdNum").getAsString());
            }
            passwords.add(password);
        } else {
            for (int i = passwords.size() - 1; i >= 0; i--) {
                if (passwords.get(i).getAsJsonObject().get(prefix + "tmpPwdId").getAsInt() == id) {
                    passwords.remove(i);
                }
            }
        }
        JsonObject parameter = new JsonObject();
        parameter.addProperty("name", name);
        parameter.addProperty("value", passwords.toString());
        device.getAsJsonArray("parameters").add(parameter);
        return true;
    }

    private static MockResponse sendSms(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        JsonObject text = exchange.json;
        String phone = text == null || !text.has("phone") ? "" : text.get("phone").getAsString();
        String template = text == null || !text.has("smsTemplateId") ? "" : text.get("smsTemplateId").getAsString();
        String params = text == null || !text.has("params") ? "" : text.get("params").getAsString();
        int parts = "1".equals(template) ? 1 : "2".equals(template) ? 4 : -1;
        JsonObject body = new JsonObject();
        if (caller == null || !phone.matches("1\\d{10}") || params.isEmpty() || params.split(";", -1).length != parts) {
            body.addProperty("resultCode", 1);
            body.addProperty("resultCodeMessage", "参数错误");
            return StandInServer.json(body);
        }
        JsonObject sent = text.deepCopy();
        sent.addProperty("from", caller);
        synchronized (StandInServer.state()) {
            StandInServer.state().texts.add(sent);
        }
        body.addProperty("resultCode", 0);
        body.addProperty("resultCodeMessage", "成功");
        return StandInServer.json(body);
    }

    /** The texts sent to that phone. */
    public static JsonArray textsTo(String phone) {
        JsonArray to = new JsonArray();
        synchronized (StandInServer.state()) {
            for (JsonObject text : StandInServer.state().texts) {
                if (phone.equals(text.get("phone").getAsString())) {
                    to.add(text);
                }
            }
        }
        return to;
    }
}
