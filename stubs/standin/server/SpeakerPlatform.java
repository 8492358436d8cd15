/*
 * Stand-in server (see StandInServer): the smart speaker platform's endpoints that the speaker
 * screens open with, as AndMusicHttpCallFactory posts them: form fields plus the session fields of
 * AndMusicSettingIntercept (sessionId, accessToken, deviceId). Replies are {recode, msg, data},
 * recode 1 on success, FAILED (2) on a refusal: AndMusicObserver and AndMusicFunction take 1 and
 * 0 (MIGU_REQUEST_OK) as success and any other code as a failure. The speaker is the one named by
 * the deviceId field; one that StandInState.speakers does not hold gets an error.
 *   appservice/hjqaccess/getSnByHjqDeviceId           the speaker's serial number {sn}
 *   appservice/myHome/getMyHomeData                    the speaker's device info
 *   appservice/mbhyxContent/getTypeList                the content types {typeList} (those with no parentId)
 *   appservice/mbhyxContent/getSubTypeListWithContent  the sub-types of parentId, paged, each with its first three
 *                                                      contents (a content's typeId) {typeList[{contentList}]}
 *   appservice/mbhyxContent/getSubTypeContentList      the contents of typeId, paged {pageNum, pageSize, pageTotal, contentList}
 *   appservice/mbhyxContent/getSpecialRegionListWithContent   the special regions {specialRegionList}
 *   appservice/mbhyxContent/getSpecialRegionDetail    the contents of the special region specialId, paged {specialContentList}
 *   appservice/alarmClock/getAlarmClockList            the speaker's alarms {alarmList}
 *   appservice/alarmClock/setAlarmClock                actionType 1 adds, 2 changes, 3 deletes (alarmId)
 *   appservice/alarmMemo/getAlarmMemoList, setAlarmMemo   the same for the speaker's memos (with msgTxt)
 *   appservice/deviceRemark/setDeviceRemark            renames the speaker (deviceRemark)
 *   appservice/aiMessage/getMessageList                the speaker's dialogues {contentList}, size of them: mode 2
 *                                                      those before msgId (0: the latest), mode 1 those after it
 *   appservice/voiceprint/getVoiceprintList            the speaker's voiceprints {showList} (or the one of voiceAccountId)
 *   appservice/voiceprint/getStatusConf                whether the speaker tells voices apart {isSupport}
 *   appservice/voiceprint/updateNameAndPhone           a voiceprint's name and mobile
 *   appservice/contactlist/getContact4gList            the speaker's contacts {list} (cId, contactName, contactMobile, charName)
 *   appservice/contactlist/addContact4gInfo, editContact4gInfo (cId), deleteContact4gInfo (cId)
 *                                                      change them; a mobile is there once
 *   appservice/suggestion/getSuggestionList            the caller's feedback of proStatus (1: answered) {list}, paged
 *   appservice/deviceMessage/addDeviceMsg              a voice broadcast (content, dateTime, weekType): actionType 0
 *                                                      is spoken at once (the log), others are timed tasks
 *   appservice/deviceMessage/getDeviceMsgTaskList, getDeviceMsgLogList, delDeviceMsgTask (infoId)
 *   appservice/mbhyxContent/getHotContentList          the most played contents {list}, count of them
 *   appservice/mbhyxContent/searchContentList          contents whose name or author holds searchName, by
 *                                                      pageNum / pageSize {pageNum, pageSize, pageTotal, list}
 *   appservice/login/hjqTokenLogin                     a smart-home cloud token (auth/user/getToken) to a
 *                                                      speaker session {sessionId}, sent back as the SESSIONID header
 *   appservice/userDevice/getUserDeviceList            the session's user's speakers {deviceList}
 *   espapi/cloud/json/user/devices (GET, the speaker's smart-home API, API_KEY header)   the key's user's
 *                                                      smart-home devices, as HomeDevices answers them {devices}
 * addSpeaker() puts a speaker in, as binding one would; the platform then knows it under the
 * smart-home device id and under its serial (the deviceId of the device list).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SpeakerPlatform {

    public static final int OK = 1;
    public static final int FAILED = 2;
    /** AndMusicHttpConstant.SESSION_EXPIRED: the app logs in again. */
    public static final int SESSION_EXPIRED = 5101001;
    private static final String[] ALARM_FIELDS = {"alarmTime", "repeatType", "dateCfg", "weekCfg", "monthCfg", "yearCfg", "msgTxt"};
    private static int nextAlarmId = 1;

    private SpeakerPlatform() {
    }

    static void register() {
        StandInServer.route("/appservice/hjqaccess/getSnByHjqDeviceId", SpeakerPlatform::sn);
        StandInServer.route("/appservice/myHome/getMyHomeData", SpeakerPlatform::homeData);
        StandInServer.route("/appservice/mbhyxContent/getTypeList", SpeakerPlatform::typeList);
        StandInServer.route("/appservice/mbhyxContent/getSpecialRegionListWithContent", SpeakerPlatform::specialRegions);
        StandInServer.route("/appservice/mbhyxContent/getSpecialRegionDetail", SpeakerPlatform::specialRegion);
        StandInServer.route("/appservice/mbhyxContent/getSubTypeListWithContent", SpeakerPlatform::subTypes);
        StandInServer.route("/appservice/mbhyxContent/getSubTypeContentList", SpeakerPlatform::typeContents);
        StandInServer.route("/appservice/alarmClock/getAlarmClockList", exchange -> alarms(exchange, StandInServer.state().speakerAlarms));
        StandInServer.route("/appservice/alarmClock/setAlarmClock", exchange -> setAlarm(exchange, StandInServer.state().speakerAlarms));
        StandInServer.route("/appservice/alarmMemo/getAlarmMemoList", exchange -> alarms(exchange, StandInServer.state().speakerMemos));
        StandInServer.route("/appservice/alarmMemo/setAlarmMemo", exchange -> setAlarm(exchange, StandInServer.state().speakerMemos));
        StandInServer.route("/appservice/deviceRemark/setDeviceRemark", SpeakerPlatform::rename);
        StandInServer.route("/appservice/mbhyxContent/getHotContentList", SpeakerPlatform::hotContents);
        StandInServer.route("/appservice/mbhyxContent/searchContentList", SpeakerPlatform::searchContents);
        StandInServer.route("/appservice/aiMessage/getMessageList", SpeakerPlatform::dialogues);
        StandInServer.route("/appservice/voiceprint/getVoiceprintList", SpeakerPlatform::voiceprints);
        StandInServer.route("/appservice/voiceprint/getStatusConf", SpeakerPlatform::voiceprintSwitch);
        StandInServer.route("/appservice/voiceprint/updateNameAndPhone", SpeakerPlatform::updateVoiceprint);
        StandInServer.route("/appservice/contactlist/getContact4gList", SpeakerPlatform::contacts);
        StandInServer.route("/appservice/contactlist/addContact4gInfo", SpeakerPlatform::setContact);
        StandInServer.route("/appservice/contactlist/editContact4gInfo", SpeakerPlatform::setContact);
        StandInServer.route("/appservice/contactlist/deleteContact4gInfo", SpeakerPlatform::setContact);
        StandInServer.route("/appservice/suggestion/getSuggestionList", SpeakerPlatform::feedback);
        StandInServer.route("/appservice/deviceMessage/addDeviceMsg", SpeakerPlatform::addBroadcast);
        StandInServer.route("/appservice/deviceMessage/getDeviceMsgTaskList", exchange -> broadcasts(exchange, StandInServer.state().speakerBroadcastTasks));
        StandInServer.route("/appservice/deviceMessage/getDeviceMsgLogList", exchange -> broadcasts(exchange, StandInServer.state().speakerBroadcastLog));
        StandInServer.route("/appservice/deviceMessage/delDeviceMsgTask", SpeakerPlatform::deleteBroadcast);
        StandInServer.route("/appservice/login/hjqTokenLogin", SpeakerPlatform::tokenLogin);
        StandInServer.route("/appservice/userDevice/getUserDeviceList", SpeakerPlatform::deviceList);
        StandInServer.route("/espapi/cloud/json/user/devices", HomeDevices::list);
    }

    /** A bound speaker under the id the app sends as deviceId. */
    public static JsonObject addSpeaker(String owner, String deviceId, String sn, String deviceType, String name, String wakeUp) {
        JsonObject speaker = new JsonObject();
        speaker.addProperty("owner", owner);
        speaker.addProperty("deviceId", sn);
        speaker.addProperty("withScreen", 0);
        speaker.addProperty("deviceSn", sn);
        speaker.addProperty("deviceType", deviceType);
        speaker.addProperty("deviceRemark", name);
        speaker.addProperty("wakeUp", wakeUp);
        speaker.addProperty("network", 1);
        speaker.addProperty("upgradeState", "0");
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.speakers.put(deviceId, speaker);
            state.speakers.put(sn, speaker);
        }
        return speaker;
    }

    /** An alarm set on the speaker by voice: time, date config and repeat type (1 once, 2 daily, ...). */
    public static JsonObject addAlarm(String deviceId, String time, String date, int repeatType) {
        JsonObject alarm = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            alarm.addProperty("alarmId", String.valueOf(nextAlarmId++));
            alarm.addProperty("alarmTime", time);
            alarm.addProperty("dateCfg", date);
            alarm.addProperty("repeatType", repeatType);
            state.speakerAlarms.computeIfAbsent(state.speakers.get(deviceId).get("deviceId").getAsString(), k -> new ArrayList<>()).add(alarm);
        }
        return alarm;
    }

    static MockResponse result(int recode, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("recode", recode);
        body.addProperty("msg", msg);
        body.add("data", data);
        return StandInServer.json(body);
    }

    static JsonObject speaker(Exchange exchange) {
        String deviceId = exchange.param("deviceId");
        return deviceId == null ? null : StandInServer.state().speakers.get(deviceId);
    }

    /** The mobile number of the request's speaker session (SESSIONID header), or null. */
    static String caller(Exchange exchange) {
        String session = exchange.header("SESSIONID");
        synchronized (StandInServer.state()) {
            return session == null ? null : StandInServer.state().speakerSessions.get(session);
        }
    }

    private static MockResponse tokenLogin(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            String mobile = exchange.param("token") == null ? null : state.cloudTokens.get(exchange.param("token"));
            if (mobile == null || !mobile.equals(exchange.param("mobile"))) {
                return result(SESSION_EXPIRED, "登录已过期", null);
            }
            String session = state.newId();
            state.speakerSessions.put(session, mobile);
            JsonObject data = new JsonObject();
            data.addProperty("sessionId", session);
            return result(OK, "成功", data);
        }
    }

    private static MockResponse deviceList(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            String mobile = caller(exchange);
            if (mobile == null) {
                return result(SESSION_EXPIRED, "登录已过期", null);
            }
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<String, JsonObject> e : state.speakers.entrySet()) {
                if (e.getKey().equals(e.getValue().get("deviceId").getAsString()) && mobile.equals(e.getValue().get("owner").getAsString())) {
                    list.add(e.getValue().deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("deviceList", list);
            return result(OK, "成功", data);
        }
    }

    private static MockResponse sn(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return result(FAILED, "设备不存在", null);
            }
            JsonObject data = new JsonObject();
            data.add("sn", speaker.get("deviceSn"));
            return result(OK, "成功", data);
        }
    }

    private static MockResponse homeData(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            return speaker == null ? result(FAILED, "设备不存在", null) : result(OK, "成功", speaker.deepCopy());
        }
    }

    private static MockResponse typeList(Exchange exchange) {
        List<JsonObject> top = new ArrayList<>();
        synchronized (StandInServer.state()) {
            for (JsonObject type : StandInServer.state().contentTypes) {
                if (!type.has("parentId")) {
                    top.add(type);
                }
            }
        }
        return listOf("typeList", top);
    }

    /** The items with that value of the field, in the order they were put in. */
    private static List<JsonObject> having(List<JsonObject> items, String field, String value) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                hits.add(item);
            }
        }
        return hits;
    }

    /** The page (pageNum from 1, pageSize) of the items. */
    private static List<JsonObject> page(List<JsonObject> items, Exchange exchange) {
        int page = Math.max(1, number(exchange, "pageNum", 1));
        int size = Math.max(1, number(exchange, "pageSize", 20));
        return items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size));
    }

    private static MockResponse subTypes(Exchange exchange) {
        JsonArray list = new JsonArray();
        synchronized (StandInServer.state()) {
            StandInState state = StandInServer.state();
            for (JsonObject type : page(having(state.contentTypes, "parentId", String.valueOf(exchange.param("parentId"))), exchange)) {
                JsonObject sub = type.deepCopy();
                JsonArray contents = new JsonArray();
                for (JsonObject content : having(state.speakerContents, "typeId", type.get("typeId").getAsString())) {
                    if (contents.size() < 3) {
                        contents.add(content.deepCopy());
                    }
                }
                sub.add("contentList", contents);
                list.add(sub);
            }
        }
        JsonObject data = new JsonObject();
        data.add("typeList", list);
        return result(OK, "成功", data);
    }

    private static MockResponse typeContents(Exchange exchange) {
        JsonArray list = new JsonArray();
        int total;
        synchronized (StandInServer.state()) {
            List<JsonObject> all = having(StandInServer.state().speakerContents, "typeId", String.valueOf(exchange.param("typeId")));
            total = all.size();
            for (JsonObject content : page(all, exchange)) {
                list.add(content.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", Math.max(1, number(exchange, "pageNum", 1)));
        data.addProperty("pageSize", Math.max(1, number(exchange, "pageSize", 20)));
        data.addProperty("pageTotal", total);
        data.add("contentList", list);
        return result(OK, "成功", data);
    }

    private static MockResponse specialRegions(Exchange exchange) {
        return listOf("specialRegionList", StandInServer.state().specialRegions);
    }

    private static MockResponse specialRegion(Exchange exchange) {
        List<JsonObject> contents = new ArrayList<>();
        synchronized (StandInServer.state()) {
            List<JsonObject> region = having(StandInServer.state().specialRegions, "specialId", String.valueOf(exchange.param("specialId")));
            if (region.isEmpty()) {
                return result(FAILED, "专区不存在", null);
            }
            for (JsonElement content : region.get(0).getAsJsonArray("contentList")) {
                contents.add(content.getAsJsonObject());
            }
            return listOf("specialContentList", page(contents, exchange));
        }
    }

    private static MockResponse listOf(String name, List<JsonObject> items) {
        JsonArray list = new JsonArray();
        synchronized (StandInServer.state()) {
            for (JsonObject item : items) {
                list.add(item.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add(name, list);
        return result(OK, "成功", data);
    }

    /** A book or album of the content catalogue; plays orders the hot list. */
    public static JsonObject addContent(String contentId, String name, String author, int plays) {
        JsonObject content = new JsonObject();
        content.addProperty("contentId", contentId);
        content.addProperty("contentName", name);
        content.addProperty("bookName", name);
        content.addProperty("author", author);
        content.addProperty("contentPicUrl", "");
        content.addProperty("plays", plays);
        synchronized (StandInServer.state()) {
            StandInServer.state().speakerContents.add(content);
        }
        return content;
    }

    /** What the speaker heard and answered, as it logs a dialogue; msgIds grow. */
    public static JsonObject addDialogue(String deviceId, String heard, String answered) {
        JsonObject message = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            List<JsonObject> log = state.speakerDialogues.computeIfAbsent(state.speakers.get(deviceId).get("deviceId").getAsString(), k -> new ArrayList<>());
            message.addProperty("msgId", log.size() + 1);
            message.addProperty("inputAsrText", heard);
            message.addProperty("answerText", answered);
            message.addProperty("msgTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
            message.addProperty("result", "0");
            log.add(message);
        }
        return message;
    }

    /** A voice that the speaker learnt to tell apart (recorded on the speaker). */
    public static JsonObject addVoiceprint(String deviceId, String voiceAccountId, String name, String mobile) {
        JsonObject voice = new JsonObject();
        voice.addProperty("voiceAccountId", voiceAccountId);
        voice.addProperty("name", name);
        voice.addProperty("mobile", mobile);
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.speakerVoiceprints.computeIfAbsent(state.speakers.get(deviceId).get("deviceId").getAsString(), k -> new ArrayList<>()).add(voice);
        }
        return voice;
    }

    private static MockResponse dialogues(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            int from = number(exchange, "msgId", 0);
            boolean newer = "1".equals(exchange.param("mode"));
            List<JsonObject> log = list(StandInServer.state().speakerDialogues, exchange);
            JsonArray page = new JsonArray();
            for (int i = log.size() - 1; i >= 0 && page.size() < number(exchange, "size", 20); i--) {
                int id = log.get(i).get("msgId").getAsInt();
                if (newer ? id > from : from <= 0 || id < from) {
                    page.add(log.get(i).deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("contentList", page);
            return result(OK, "成功", data);
        }
    }

    private static MockResponse voiceprints(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            JsonArray shown = new JsonArray();
            for (JsonObject voice : list(StandInServer.state().speakerVoiceprints, exchange)) {
                String wanted = exchange.param("voiceAccountId");
                if (wanted == null || wanted.equals(voice.get("voiceAccountId").getAsString())) {
                    shown.add(voice.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("showList", shown);
            return result(OK, "成功", data);
        }
    }

    private static MockResponse voiceprintSwitch(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("isSupport", list(StandInServer.state().speakerVoiceprints, exchange).isEmpty() ? 0 : 1);
            return result(OK, "成功", data);
        }
    }

    private static MockResponse updateVoiceprint(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            for (JsonObject voice : list(StandInServer.state().speakerVoiceprints, exchange)) {
                if (voice.get("voiceAccountId").getAsString().equals(exchange.param("voiceAccountId"))) {
                    for (String field : new String[]{"name", "mobile"}) {
                        if (exchange.param(field) != null) {
                            voice.addProperty(field, exchange.param(field));
                        }
                    }
                    return result(OK, "成功", null);
                }
            }
            return result(FAILED, "声纹不存在", null);
        }
    }

    /** A feedback the user sent from the speaker's page, with the service's answer (null: not answered yet). */
    public static JsonObject addFeedback(String mobile, String content, String answer) {
        JsonObject feedback = new JsonObject();
        feedback.addProperty("proContent", content);
        feedback.addProperty("responseContent", answer);
        feedback.addProperty("proStatus", answer == null ? 0 : 1);
        feedback.add("outPictureUrls", new JsonArray());
        synchronized (StandInServer.state()) {
            StandInServer.state().speakerFeedback.computeIfAbsent(mobile, k -> new ArrayList<>()).add(feedback);
        }
        return feedback;
    }

    private static MockResponse feedback(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = caller(exchange);
            if (mobile == null) {
                return result(SESSION_EXPIRED, "登录已过期", null);
            }
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject f : StandInServer.state().speakerFeedback.getOrDefault(mobile, new ArrayList<>())) {
                if (exchange.param("proStatus") == null || f.get("proStatus").getAsString().equals(exchange.param("proStatus"))) {
                    matching.add(f);
                }
            }
            int page = Math.max(1, number(exchange, "pageNo", 1));
            int size = Math.max(1, number(exchange, "pageSize", 10));
            return listOf("list", matching.subList(Math.min(matching.size(), (page - 1) * size), Math.min(matching.size(), page * size)));
        }
    }

    private static MockResponse contacts(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            List<JsonObject> all = list(StandInServer.state().speakerContacts, exchange);
            int from = Math.max(0, number(exchange, "startSize", 0));
            return listOf("list", all.subList(Math.min(all.size(), from), Math.min(all.size(), from + Math.max(0, number(exchange, "limitSize", 100)))));
        }
    }

    /** Adds (no cId), changes or deletes (by the path) one contact of the speaker. */
    private static MockResponse setContact(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            List<JsonObject> all = list(StandInServer.state().speakerContacts, exchange);
            String path = exchange.request.getRequestUrl().encodedPath();
            String name = exchange.param("contactName");
            String mobile = exchange.param("contactMobile");
            JsonObject contact = null;
            for (JsonObject c : all) {
                if (c.get("cId").getAsString().equals(exchange.param("cId"))) {
                    contact = c;
                } else if (mobile != null && c.get("contactMobile").getAsString().equals(mobile) && !path.endsWith("deleteContact4gInfo")) {
                    return result(FAILED, "该号码已存在", null);
                }
            }
            if (path.endsWith("deleteContact4gInfo") || path.endsWith("editContact4gInfo")) {
                if (contact == null) {
                    return result(FAILED, "联系人不存在", null);
                }
                if (path.endsWith("deleteContact4gInfo")) {
                    all.remove(contact);
                    return result(OK, "成功", null);
                }
            } else {
                contact = new JsonObject();
                contact.addProperty("cId", String.valueOf(nextAlarmId++));
                all.add(contact);
            }
            if (name == null || mobile == null) {
                return result(FAILED, "请求参数错误", null);
            }
            contact.addProperty("contactName", name);
            contact.addProperty("contactMobile", mobile);
            char first = Character.toUpperCase(name.charAt(0));
            contact.addProperty("charName", first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            return result(OK, "成功", null);
        }
    }

    private static MockResponse addBroadcast(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null || exchange.param("content") == null || exchange.param("actionType") == null) {
                return result(FAILED, speaker == null ? "设备不存在" : "请求参数错误", null);
            }
            boolean now = "0".equals(exchange.param("actionType"));
            if (now && speaker.get("network").getAsInt() == 2) {
                return result(FAILED, "设备已离线", null);
            }
            JsonObject message = new JsonObject();
            message.addProperty("infoId", String.valueOf(nextAlarmId++));
            for (String field : new String[]{"actionType", "content", "dateTime", "weekType"}) {
                message.addProperty(field, exchange.param(field));
            }
            if (now) {
                message.addProperty("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
            }
            list(now ? StandInServer.state().speakerBroadcastLog : StandInServer.state().speakerBroadcastTasks, exchange).add(message);
            return result(OK, "成功", null);
        }
    }

    private static MockResponse broadcasts(Exchange exchange, java.util.Map<String, List<JsonObject>> kept) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            List<JsonObject> all = list(kept, exchange);
            int page = Math.max(1, number(exchange, "pageNo", 1));
            int size = Math.max(1, number(exchange, "pageSize", 20));
            return listOf("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        }
    }

    private static MockResponse deleteBroadcast(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            boolean gone = list(StandInServer.state().speakerBroadcastTasks, exchange)
                    .removeIf(m -> m.get("infoId").getAsString().equals(exchange.param("infoId")));
            return gone ? result(OK, "成功", null) : result(FAILED, "播报不存在", null);
        }
    }

    private static int number(Exchange exchange, String name, int otherwise) {
        try {
            return Integer.parseInt(exchange.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static MockResponse hotContents(Exchange exchange) {
        List<JsonObject> hot;
        synchronized (StandInServer.state()) {
            hot = new ArrayList<>(StandInServer.state().speakerContents);
        }
        hot.sort((a, b) -> b.get("plays").getAsInt() - a.get("plays").getAsInt());
        return listOf("list", hot.subList(0, Math.min(hot.size(), number(exchange, "count", 10))));
    }

    private static MockResponse searchContents(Exchange exchange) {
        String name = exchange.param("searchName");
        if (name == null) {
            return result(FAILED, "请求参数错误", null);
        }
        List<JsonObject> hits = new ArrayList<>();
        synchronized (StandInServer.state()) {
            for (JsonObject c : StandInServer.state().speakerContents) {
                if (c.get("contentName").getAsString().contains(name) || c.get("author").getAsString().contains(name)) {
                    hits.add(c);
                }
            }
        }
        int page = Math.max(1, number(exchange, "pageNum", 1));
        int size = Math.max(1, number(exchange, "pageSize", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            list.add(hits.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", page);
        data.addProperty("pageSize", size);
        data.addProperty("pageTotal", (hits.size() + size - 1) / size);
        data.add("list", list);
        return result(OK, "成功", data);
    }

    private static MockResponse rename(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null || exchange.param("deviceRemark") == null) {
                return result(FAILED, speaker == null ? "设备不存在" : "请求参数错误", null);
            }
            speaker.addProperty("deviceRemark", exchange.param("deviceRemark"));
            return result(OK, "成功", null);
        }
    }

    private static MockResponse alarms(Exchange exchange, java.util.Map<String, List<JsonObject>> kept) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            JsonArray list = new JsonArray();
            for (JsonObject alarm : list(kept, exchange)) {
                list.add(alarm.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("alarmList", list);
            return result(OK, "成功", data);
        }
    }

    /** The speaker's alarms or memos, under both of its names. */
    private static List<JsonObject> list(java.util.Map<String, List<JsonObject>> kept, Exchange exchange) {
        JsonObject speaker = speaker(exchange);
        return kept.computeIfAbsent(speaker.get("deviceId").getAsString(), k -> new ArrayList<>());
    }

    private static MockResponse setAlarm(Exchange exchange, java.util.Map<String, List<JsonObject>> kept) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            List<JsonObject> alarms = list(kept, exchange);
            String action = String.valueOf(exchange.param("actionType"));
            JsonObject alarm = null;
            if ("1".equals(action)) {
                if (exchange.param("alarmTime") == null) {
                    return result(FAILED, "请求参数错误", null);
                }
                alarm = new JsonObject();
                alarm.addProperty("alarmId", String.valueOf(nextAlarmId++));
                alarms.add(alarm);
            } else {
                for (JsonObject a : alarms) {
                    if (a.get("alarmId").getAsString().equals(exchange.param("alarmId"))) {
                        alarm = a;
                    }
                }
                if (alarm == null || !("2".equals(action) || "3".equals(action))) {
                    return result(FAILED, alarm == null ? "闹钟不存在" : "请求参数错误", null);
                }
                if ("3".equals(action)) {
                    alarms.remove(alarm);
                    return result(OK, "成功", null);
                }
            }
            for (String field : ALARM_FIELDS) {
                if (exchange.params.containsKey(field)) {
                    alarm.addProperty(field, exchange.params.get(field));
                }
            }
            return result(OK, "成功", null);
        }
    }
}
