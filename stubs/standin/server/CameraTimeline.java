/*
 * Stand-in server (see StandInServer): the camera cloud's data service that the camera SDK's device
 * data object (com.bradevio.cldevicedata.CLDeviceData) asks for a camera's cloud timeline, page by page.
 * - cds/v1/timeline/events {token, deviceId, startTime, endTime, lastTime, pageSize}: of the caller's
 *   camera's events (StandInState.cameraTimelineEvents: eventId, eventType, startTime, endTime), those
 *   that overlap the window and start after lastTime (-1: from the first), oldest first, at most
 *   pageSize, hasMore when more are left; code 0 with deviceId. Another account's or an unknown camera
 *   is code 1.
 * - cds/v1/timeline/sections, the same for its recorded sections: the camera's recordings ("sdRecordings"
 *   {start, end}, which the stand-in camera plays back) as sectionId, startTime, endTime.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class CameraTimeline {

    private CameraTimeline() {
    }

    static void register() {
        StandInServer.route("/cds/v1/timeline/events", exchange -> page(exchange, "events"));
        StandInServer.route("/cds/v1/timeline/sections", exchange -> page(exchange, "sections"));
    }

    private static MockResponse page(Exchange exchange, String kind) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        long start = Long.parseLong(exchange.param("startTime"));
        long end = Long.parseLong(exchange.param("endTime"));
        long after = exchange.param("lastTime") == null ? -1 : Long.parseLong(exchange.param("lastTime"));
        int size = exchange.param("pageSize") == null ? 100 : Integer.parseInt(exchange.param("pageSize"));
        synchronized (state) {
            String mobile = state.sdkTokens.get(String.valueOf(exchange.param("token")));
            JsonObject camera = null;
            for (JsonObject own : state.sdkCameras.getOrDefault(mobile, new ArrayList<>())) {
                if (own.get("deviceid").getAsString().equals(exchange.param("deviceId"))) {
                    camera = own;
                }
            }
            if (camera == null) {
                body.addProperty("code", 1);
                body.addProperty("description", "no such camera");
                return StandInServer.json(body);
            }
            List<JsonObject> items = new ArrayList<>();
            if ("events".equals(kind)) {
                items.addAll(state.cameraTimelineEvents.getOrDefault(camera.get("deviceid").getAsString(), new ArrayList<>()));
            } else if (camera.has("sdRecordings")) {
                for (JsonElement recording : camera.getAsJsonArray("sdRecordings")) {
                    JsonObject section = new JsonObject();
                    section.addProperty("sectionId", items.size() + 1);
                    section.add("startTime", recording.getAsJsonObject().get("start"));
                    section.add("endTime", recording.getAsJsonObject().get("end"));
                    items.add(section);
                }
            }
            items.sort(Comparator.comparingLong(item -> item.get("startTime").getAsLong()));
            JsonArray found = new JsonArray();
            boolean more = false;
            for (JsonObject item : items) {
                long from = item.get("startTime").getAsLong();
                if (from < end && item.get("endTime").getAsLong() > start && from > after) {
                    more = found.size() == size;
                    if (more) {
                        break;
                    }
                    found.add(item.deepCopy());
                }
            }
            body.addProperty("code", 0);
            body.add("deviceId", camera.get("deviceid"));
            body.addProperty("hasMore", more);
            body.add(kind, found);
        }
        return StandInServer.json(body);
    }
}
