package app.net.interceptor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.config.AppConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sdk.kit.app.util.crypto.CryptoUtil;

/** The identity client's request signing, and its debug-build body encryption both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityClientInterceptorsTest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final AtomicReference<Request> seen = new AtomicReference<>();
    private final AtomicReference<String> seenBody = new AtomicReference<>();

    @Before
    public void setUp() {
        AppConfig.appKey = "key";
        AppConfig.appSecret = "secret";
        AppConfig.encryptKey = "0123456789abcdef";
        AppConfig.type = "t";
        AppConfig.businessType = "b";
        AppConfig.businessParam = "p";
    }

    /** The stand-in server: reads the request, answers with the encrypted text "pong". */
    private OkHttpClient client() {
        return new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    seen.set(request);
                    Buffer buffer = new Buffer();
                    if (request.body() != null) {
                        request.body().writeTo(buffer);
                    }
                    seenBody.set(buffer.readUtf8());
                    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(JSON, CryptoUtil.encrypt("pong", AppConfig.encryptKey))).build();
                })
                .build();
    }

    @Test
    public void requestsCarryTheCheckSumOfSecretNonceAndTime() throws Exception {
        AppConfig.release = true;
        client().newCall(new Request.Builder().url("http://127.0.0.1/identity").build()).execute().close();
        Request request = seen.get();
        String expected = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1")
                .digest(("secret" + request.header("Nonce") + request.header("CurTime")).getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, request.header("CheckSum"));
        assertEquals("key", request.header("AppKey"));
    }

    @Test
    public void debugBuildsEncryptTheBodyAndDecryptTheReply() throws Exception {
        AppConfig.release = false;
        AppConfig.debug = true;
        try {
            Response response = client().newCall(new Request.Builder().url("http://127.0.0.1/identity")
                    .post(RequestBody.create(JSON, "{\"a\":1}")).build()).execute();
            assertEquals("{\"a\":1}", CryptoUtil.decrypt(seenBody.get(), AppConfig.encryptKey));
            assertEquals("pong", response.body().string());
        } finally {
            AppConfig.release = true;
            AppConfig.debug = false;
        }
    }
}
