/*
 * Stand-in server (see StandInServer): the smart-home cloud's device packages, as AppInfoManager
 * and DownloadManager fetch them: the list of brand packages (base/app/getAppList/{passId}: one
 * entry per brand with its version and download link) and each package as a zip of its XML files
 * (the brand's device, control and guide XML), which the app unpacks into its download folder.
 * The answers come from StandInState.devicePackages.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;

import okio.Buffer;

import standin.server.StandInServer.Exchange;

public final class DevicePackages {

    private DevicePackages() {
    }

    static void register() {
        StandInServer.route("/base/app/getAppList/*", DevicePackages::list);
        StandInServer.route("/devicepackages/*", DevicePackages::zip);
    }

    private static MockResponse list(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonArray apps = new JsonArray();
        String base = StandInServer.url() + "devicepackages/";
        synchronized (state) {
            for (Map.Entry<String, JsonObject> e : state.devicePackages.entrySet()) {
                JsonObject app = new JsonObject();
                app.addProperty("companyId", e.getKey());
                app.addProperty("appVersion", e.getValue().get("version").getAsString());
                app.addProperty("actionUrl", base + e.getKey() + ".zip");
                apps.add(app);
            }
        }
        JsonObject data = new JsonObject();
        data.add("appData", apps);
        JsonObject body = new JsonObject();
        body.addProperty("code", "1000000");
        body.addProperty("message", "成功");
        body.add("data", data);
        return StandInServer.json(body);
    }

    private static MockResponse zip(Exchange exchange) throws Exception {
        List<String> segments = exchange.segments();
        String name = segments.get(segments.size() - 1);
        StandInState state = StandInServer.state();
        JsonObject pack;
        synchronized (state) {
            pack = state.devicePackages.get(name.replaceFirst("\\.zip$", ""));
            pack = pack == null ? null : pack.deepCopy();
        }
        if (pack == null) {
            return new MockResponse().setResponseCode(404);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String file : pack.getAsJsonObject("files").keySet()) {
                out.putNextEntry(new ZipEntry(file));
                out.write(pack.getAsJsonObject("files").get(file).getAsString().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/zip")
                .setBody(new Buffer().write(bytes.toByteArray()));
    }
}
