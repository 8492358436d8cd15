/*
 * Stand-in server (see StandInServer): the community API's new-version check (CheckVersion, path
 * version/newVersion from app.network.api.ApiUrls: osType, versionCode, phone) and the download of
 * the released package. A run or a test publishes a release with release(); the check answers it
 * (VersionRsp: update, appVersionInfo) when its versionCode is above the one sent, else code 1010
 * ("no newer version", as CheckVersionPresenter reads it). The package is a few hundred kilobytes of
 * bytes made from the version, served at download/<name>.apk.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import standin.server.StandInServer.Exchange;

public final class AppRelease {

    /** The published release, as VersionInfo reads it; null until one is published. */
    private static volatile JsonObject latest;
    /** Package bytes by file name. */
    private static final Map<String, byte[]> PACKAGES = new ConcurrentHashMap<>();

    private AppRelease() {
    }

    static void register() {
        latest = null;
        PACKAGES.clear();
        StandInServer.route("/app/version/newVersion", AppRelease::check);
        StandInServer.route("/download/*", AppRelease::download);
    }

    /** Publishes a release; returns its package's address. */
    public static String release(String versionId, int versionCode, boolean force, String description) {
        String name = "community-" + versionId + ".apk";
        byte[] bytes = new byte[300_000];
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = seed[i % seed.length];
        }
        PACKAGES.put(name, bytes);
        JsonObject info = new JsonObject();
        info.addProperty("versionId", versionId);
        info.addProperty("versionCode", versionCode);
        info.addProperty("isForceUpdate", force ? 1 : 0);
        info.addProperty("osType", 1);
        info.addProperty("description", description);
        info.addProperty("packageUrl", StandInServer.url() + "download/" + name);
        latest = info;
        return info.get("packageUrl").getAsString();
    }

    private static MockResponse check(Exchange exchange) {
        JsonObject info = latest;
        String sent = exchange.param("versionCode");
        if (info == null || sent == null || info.get("versionCode").getAsInt() <= Integer.parseInt(sent)) {
            return CommunityLogin.error(1010, "当前已是最新版本");
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("update", true);
        rsp.add("appVersionInfo", info);
        return CommunityLogin.ok(rsp);
    }

    private static MockResponse download(Exchange exchange) {
        java.util.List<String> segments = exchange.segments();
        byte[] bytes = PACKAGES.get(segments.get(segments.size() - 1));
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(bytes));
    }
}
