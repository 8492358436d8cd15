package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.bean.remote.rsp.TabConfigRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;

import java.io.IOException;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in's rules that the app's own log-in tests (LoginTest, SplashTest) don't reach: an image
 * code is good for one SMS code, logout ends the session, and the smart-home SDK's log-in chain, whose
 * app classes are not in the build yet; these send the requests those classes build (paths, form or
 * JSON parameters, headers) and read the answers with the app's beans where the build has them.
 */
public class StandInServerTest {

    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    private String base;

    @Before
    public void start() {
        base = StandInServer.start();
    }

    @After
    public void stop() throws IOException {
        StandInServer.stop();
    }

    private Response post(String path, String token, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(base + path.substring(1)).post(form.build());
        if (token != null) {
            request.header("token", token);
        }
        return http.newCall(request.build()).execute();
    }

    private JsonObject postJson(String path, String token, String... params) throws IOException {
        try (Response response = post(path, token, params)) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void anImageCodeSendsOneSmsCodeAndLogoutEndsTheSession() throws IOException {
        assertEquals(base, System.getProperty(StandInServer.URL_PROPERTY));
        try (Response image = post("/app/account/getVCode", null)) {
            assertEquals("image/png", image.header("Content-Type"));
        }
        String imageCode = StandInServer.state().imageCodes.iterator().next();
        String mobile = "13800001234";
        assertEquals(1000, postJson("/app/account/generateCode", null, "mobile", mobile, "verifycode", "x").get("code").getAsInt());
        assertEquals(0, postJson("/app/account/generateCode", null, "mobile", mobile, "verifycode", imageCode).get("code").getAsInt());
        assertEquals(1000, postJson("/app/account/generateCode", null, "mobile", mobile, "verifycode", imageCode).get("code").getAsInt());

        JsonObject login = postJson("/app/account/smsLogin", null,
                "code", StandInServer.state().smsCodes.get(mobile), "deviceType", "1", "mobile", mobile);
        UserInfo info = gson.fromJson(login.get("data"), UserInfo.class);
        String token = info.getToken();
        try (Response tabs = http.newCall(new Request.Builder().url(base + "app/adminConfig/myConfig").header("token", token).build()).execute()) {
            TabConfigRsp rsp = gson.fromJson(tabs.body().string(), TabConfigRsp.class);
            assertTrue(rsp.isSucc());
        }
        // Logout ends the session: the token then gets 301, which the app shows as "log in again"
        assertEquals(0, postJson("/app/account/logout", token).get("code").getAsInt());
        assertEquals(301, postJson("/app/account/myInfo", token).get("code").getAsInt());
    }

    @Test
    public void smartHomeSdkLoginThenTokenThenApiKey() throws IOException {
        JsonObject first = sdkLogin("13800005678", "signed");
        assertEquals("1000000", first.get("code").getAsString());
        JsonObject user = first.getAsJsonObject("data");
        assertEquals("13800005678", user.get("mobileNumber").getAsString());
        assertTrue(user.get("firstloginflag").getAsBoolean());
        assertFalse(sdkLogin("13800005678", "signed").getAsJsonObject("data").get("firstloginflag").getAsBoolean());
        assertEquals("1000001", sdkLogin("13800005678", null).get("code").getAsString());

        // ApiKeyManager.fetchApiKey: TokenApi.getToken(sessionId, passId), then ApiKeyLoginService.loginByKey
        String session = user.get("sessionId").getAsString(), passId = user.get("passId").getAsString();
        assertEquals("5101001", get("auth/user/getToken/" + session + "/wrong", null).get("code").getAsString());
        JsonObject token = get("auth/user/getToken/" + session + "/" + passId, null);
        assertEquals("1000000", token.get("code").getAsString());
        JsonObject key = get("espapi/cloud/json/loginByKey?cloudName=CMCC&keyType=0", token.get("data").getAsString() + ":010108:5");
        assertEquals(0, key.get("resultCode").getAsInt());
        assertEquals("13800005678", StandInServer.state().apiKeys.get(key.get("key").getAsString()));
    }

    private JsonObject get(String path, String apiKey) throws IOException {
        Request.Builder request = new Request.Builder().url(base + path);
        if (apiKey != null) {
            request.header("API_KEY", apiKey);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** As LoginManager2.loginByPhone sends it. */
    private JsonObject sdkLogin(String msisdn, String sign) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("secretKey", "key");
        body.addProperty("bundleId", "com.zenritor.community");
        body.addProperty("msisdn", msisdn);
        body.addProperty("channelId", "channel");
        Request.Builder request = new Request.Builder().url(base + "auth/user/sdkLoginPro")
                .header("timestamp", String.valueOf(System.currentTimeMillis()))
                .header("nonceStr", UUID.randomUUID().toString().replace("-", ""))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (sign != null) {
            request.header("sign", sign);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
