/*
 * Stand-in server (not the product's back ends, which are not available here): one local HTTP server
 * for the app's community API, smart-home cloud, camera cloud and music/speaker back ends. It runs
 * on okhttp3's MockWebServer, bound to 127.0.0.1 on a free port, and its Dispatcher answers each
 * request from the in-memory data in StandInState, which the requests change.
 *
 * start() also sets the system property standin.url to its base URL; the app reads that property
 * where it chooses its base URLs (AppConfig.standInUrl(), ApRequestTypes; the community Application
 * reads community.base.url, set too), so a run or a test that starts this server sends the app's
 * requests here. README.md, "Stand-in server", gives the start command.
 *
 * Adding an endpoint: a static register() in the area's class calls route(path, handler), and
 * start() calls that register() once. Paths are matched without the query and with repeated
 * slashes collapsed; a route ending in "/*" takes the paths below it (path parameters), read
 * with Exchange.segments().
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInServer {

    /** The system property that the app reads for its base URLs. */
    public static final String URL_PROPERTY = "standin.url";
    /** The one that the community Application reads for the community API's base URL. */
    public static final String COMMUNITY_URL_PROPERTY = "community.base.url";

    static final Gson GSON = new Gson();

    /** Answers one request; the server turns an exception into a 500. */
    public interface Handler {
        MockResponse handle(Exchange exchange) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static MockWebServer server;
    private static StandInState state;

    private StandInServer() {
    }

    /** Starts the server once (later calls return the same URL, set again as the properties) and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            state = new StandInState();
            CommunityLogin.register();
            SmartHomeLogin.register();
            CameraCloud.register();
            CameraSdkCloud.register();
            CameraDevices.register();
            CameraVideo.register();

            DoorAccess.register();
            CommunityHome.register();
            Property.register();
            SmartHomeDevices.register();
            AlarmNotices.register();
            RouterCloud.register();
            DeviceBinding.register();
            DeviceCatalogue.register();
            SpeakerPlatform.register();
            SpeakerBooks.register();
            SpeakerSettings.register();
            Migu.register();
            SpeakerSkills.register();
            Addresses.register();
            Rooms.register();
            Rules.register();
            DeviceServices.register();
            ServiceStatus.register();
            HomeScenes.register();
            PropertyFees.register();
            UserCentre.register();
            ElderRobot.register();
            ElderCare.register();
            DoorAlarm.register();
            AppRelease.register();
            PropertyContacts.register();
            Infrared.register();
            TimingTasks.register();
            DevicePackages.register();
            HeMuCloud.register();
            AppShare.register();
            CloudIntercom.register();
            Epidemic.register();
            FaceAccess.register();
            Surveillance.register();
            ApplianceCloud.register();
            LockUsers.register();
            LockPasswords.register();
            DeviceHome.register();
            DeviceShares.register();
            SmbStores.register();
            DeviceCodes.register();
            WearableWeather.register();
            SpeakerVoices.register();
            LightAppAuth.register();
            CameraTimeline.register();
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return answer(request);
                }
            });
            try {
                s.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            server = s;
        }
        // set on every call: a test with a server of its own may have changed them in between
        System.setProperty(URL_PROPERTY, url());
        System.setProperty(COMMUNITY_URL_PROPERTY, url());
        return url();
    }

    /** Base URL ending in "/", e.g. http://127.0.0.1:40123/; null while stopped. */
    public static synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Stops the server, drops its data and clears the property. */
    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
            state = null;
            ROUTES.clear();
            System.clearProperty(URL_PROPERTY);
            System.clearProperty(COMMUNITY_URL_PROPERTY);
        }
    }

    /** The data of the running server. */
    public static synchronized StandInState state() {
        return state;
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(normalize(path), handler);
    }

    /** The handler that answers path now, so that a test which swaps it can put it back. */
    public static Handler handler(String path) {
        return ROUTES.get(normalize(path));
    }

    static String normalize(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    private static MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = normalize(url.encodedPath());
        Handler handler = ROUTES.get(path);
        // a route "/a/b/*" takes every path below /a/b whose own route is missing
        for (int cut = path.lastIndexOf('/'); handler == null && cut > 0; cut = path.lastIndexOf('/', cut - 1)) {
            handler = ROUTES.get(path.substring(0, cut) + "/*");
        }
        if (handler == null) {
            System.out.println("[stand-in] no route: " + request.getMethod() + " " + request.getPath());
            return new MockResponse().setResponseCode(404).setBody("no route " + url.encodedPath());
        }
        try {
            return handler.handle(new Exchange(request));
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** One request as the handlers see it: its headers and its parameters from query, form or JSON body. */
    public static final class Exchange {
        public final RecordedRequest request;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The body when it is a JSON object, else null. */
        public final JsonObject json;
        /** The body as it came (an encoded one is read from here). */
        public final String body;

        Exchange(RecordedRequest request) {
            this.request = request;
            HttpUrl url = request.getRequestUrl();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            String body = request.getBody().readUtf8();
            this.body = body;
            String type = String.valueOf(request.getHeader("Content-Type"));
            JsonObject parsed = null;
            if (body.startsWith("{") || type.contains("json") && !body.matches("[A-Za-z0-9+/=]+")) {
                JsonElement element = JsonParser.parseString(body.isEmpty() ? "{}" : body);
                if (element.isJsonObject()) {
                    parsed = element.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : parsed.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } else if (type.startsWith("multipart/") && type.contains("boundary=")) {
                // form fields by name; a file part gives its file name
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                    int end = part.indexOf("\r\n\r\n");
                    java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                    if (end > 0 && name.find()) {
                        params.put(name.group(1), name.group(3) != null ? name.group(3) : part.substring(end + 4).replaceAll("\r\n$", ""));
                    }
                }
            } else if (!body.isEmpty() && !type.startsWith("multipart/")) {
                HttpUrl form = HttpUrl.get("http://form/?" + body.replace("+", "%20"));
                for (String name : form.queryParameterNames()) {
                    params.put(name, form.queryParameter(name));
                }
            }
            json = parsed;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        public String header(String name) {
            return request.getHeader(name);
        }

        /** The decoded path segments, e.g. [auth, user, getToken, s1, p1]. */
        public List<String> segments() {
            return request.getRequestUrl().pathSegments();
        }
    }

    /** A 200 answer with a JSON body. */
    public static MockResponse json(Object body) {
        String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(text);
    }

    /** A 200 answer with a PNG image. */
    public static MockResponse png(byte[] image) {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
    }

    /** Starts the server and keeps it running until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("[stand-in] listening at " + start());
        Thread.currentThread().join();
    }
}
