package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrerel.universalapp.smarthome.hjkh.data.RemindMsgEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.common.util.TimeFormatUtils;
import standin.server.StandInServer;

/**
 * A camera's reminders as the reminder list shows them: created the way the text and voice
 * reminder screens send them (RemindApi's form field "param"; the screens and ApiClient are not in
 * the build yet), listed by the camera cloud stand-in, read with the app's entity and mapper.
 */
public class RemindMsgModelMapperTest {

    private final OkHttpClient http = new OkHttpClient();
    private String base;

    @Before
    public void start() {
        base = StandInServer.start();
    }

    @After
    public void stop() throws IOException {
        StandInServer.stop();
    }

    private JsonObject call(String path, FormBody form) throws IOException {
        Request.Builder request = new Request.Builder().url(base + path);
        if (form != null) {
            request.post(form);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private int create(JsonObject param) throws IOException {
        return call("camera/remind/createRemind", new FormBody.Builder().add("param", param.toString()).build())
                .get("code").getAsInt();
    }

    private static JsonObject param(String sourceType, long time, int repeat) {
        JsonObject param = new JsonObject();
        param.addProperty("sourceType", sourceType);
        param.addProperty("platform", "ANDROID");
        param.addProperty("sn", "cam-1");
        param.addProperty("phone", "13800000000");
        param.addProperty("remindTime", String.valueOf(time));
        param.addProperty("repeat", repeat);
        return param;
    }

    @Test
    public void textAndVoiceRemindersAreListedWithTheirKindTimeAndRepeat() throws IOException {
        long inAnHour = System.currentTimeMillis() + 3_600_000L;
        JsonObject text = param("text", inAnHour, 1);
        text.addProperty("text", "Take the medicine");
        assertEquals(0, create(text));
        assertEquals(0, create(param("voice", inAnHour + 60_000L, 0)));

        JsonArray list = call("camera/remind/getRemindList?sn=cam-1&phone=13800000000", null).getAsJsonArray("remindList");
        List<RemindMsgEntity> entities = Arrays.asList(new Gson().fromJson(list, RemindMsgEntity[].class));
        List<ReminderMsgModel> models = new RemindMsgModelMapper().transform(entities);

        assertEquals(2, models.size());
        assertEquals(ReminderType.text, models.get(0).getType());
        assertEquals("Take the medicine", models.get(0).getText());
        assertEquals(inAnHour, models.get(0).getDate().getTime());
        assertTrue(models.get(0).isRepeat());
        assertEquals(ReminderType.voice, models.get(1).getType());
        assertFalse(models.get(1).isRepeat());
    }

    @Test
    public void voiceLengthsShowMinutesAndSecondsWithoutAnHourField() {
        assertEquals("02:05", TimeFormatUtils.formatDuration(125));
        assertEquals("60:00", TimeFormatUtils.formatDuration(3600));
    }
}
