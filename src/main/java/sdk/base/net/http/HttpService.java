package sdk.base.net.http;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Authenticator;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

/**
 * POSTs JSON bodies to the configured server. Once auth is set, a 401 challenge
 * (WWW-Authenticate: Digest nonce="...", opaque="...") is answered once with the digest built
 * from the auth config.
 */
public class HttpService {
    /** Returned by post when init has not run. */
    public static final int ERROR_NOT_INIT = 102002;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Pattern NONCE = Pattern.compile("nonce\\s*=\\s*\"?([^\",]*)\"?");
    private static final Pattern OPAQUE = Pattern.compile("opaque\\s*=\\s*\"?([^\",]*)\"?");
    private static final HttpService INSTANCE = new HttpService();

    private HttpConfig config;
    private volatile HttpConfig auth;
    private OkHttpClient client;

    public static HttpService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(HttpConfig config) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config.getHostnameVerifier() != null) {
            builder.hostnameVerifier(config.getHostnameVerifier());
        }
        builder.authenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) {
                return answerChallenge(response);
            }
        });
        client = builder.build();
    }

    public void updateAuth(HttpConfig auth) {
        this.auth = auth;
    }

    public boolean isAuthed() {
        return auth != null && auth.getDigest() != null;
    }

    /** Sends body to baseUrl + uri; returns 0 once sent, or an error code. */
    public int post(String uri, String body, Callback callback) {
        if (client == null || config == null) {
            return ERROR_NOT_INIT;
        }
        Request request = new Request.Builder()
                .url(config.getBaseUrl() + uri)
                .post(RequestBody.create(JSON, body))
                .build();
        client.newCall(request).enqueue(callback);
        return 0;
    }

    private Request answerChallenge(Response response) {
        HttpConfig a = auth;
        if (a == null || a.getDigest() == null || response.request().header("Authorization") != null) {
            return null;
        }
        String challenge = response.header("WWW-Authenticate");
        if (challenge == null) {
            return null;
        }
        String uri = response.request().url().encodedPath();
        String header = a.getDigest().buildDigest(a.getAppId(), a.getAppSecret(),
                find(NONCE, challenge), find(OPAQUE, challenge), uri);
        return response.request().newBuilder().header("Authorization", header).build();
    }

    private static String find(Pattern p, String s) {
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : "";
    }
}
