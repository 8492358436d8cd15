/*
 * Stand-in camera (the cameras are devices that are not here): a camera of the stand-in camera
 * cloud (StandInState.sdkCameras) or of the HeMu cloud (StandInState.hemuCameras) that is online there is present on the message channel under
 * its full peer id (fullPeerId), and a stream session (com.v3.clsdk.session.P2PSession) reaches it
 * by that id. Its stream is a plain solid picture, 1280x720, or 640x360 while its HD video setting
 * (settings "profile/general/HDVideo") is Off, sent ten times a second: live with the clock's time,
 * and for playback from the start of a time range within the recordings on its SD card (the
 * camera's "sdRecordings" [{start, end}] in ms), to the range's end. The PTZ commands it gets are
 * kept in its "ptzCommands" ({type, level}); its head's position is its "ptzPosition" [tilt, pan]
 * (from [0, 0]): a step or move command (level 1 left, 2 right, 3 up, 4 down) turns it one step of
 * 10, a set-position command sets it. While a stream session hands it the phone's talk-back audio
 * its "talking" is true.
 */
package standin.camera;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;
import standin.server.StandInState;

public final class StandInCamera {

    /** One picture of the stream: its size, its colour and the camera's time when it was taken. */
    public static final class Frame {
        public final int width;
        public final int height;
        public final int color;
        public final long time;

        Frame(int width, int height, int color, long time) {
            this.width = width;
            this.height = height;
            this.color = color;
            this.time = time;
        }
    }

    /** Hears a stream: each frame, then its end (a playback past its range, or nothing to play). */
    public interface FrameListener {
        void onFrame(Frame frame);

        void onEnd();
    }

    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in camera");
        t.setDaemon(true);
        return t;
    });

    private static final int STEP = 10;

    private final JsonObject camera;
    private ScheduledFuture<?> stream;

    private StandInCamera(JsonObject camera) {
        this.camera = camera;
    }

    /** The id under which camera (a camera of StandInState.sdkCameras or hemuCameras) is present. */
    public static String fullPeerId(JsonObject camera) {
        return camera.get("deviceid").getAsString() + "@" + (camera.has("serialNumber") ? camera.get("serialNumber").getAsString() : "");
    }

    /** The camera present under fullPeerId and online, or null (none, offline, no stand-in cloud). */
    public static StandInCamera reach(String fullPeerId) {
        StandInState state = StandInServer.state();
        if (state == null || fullPeerId == null) {
            return null;
        }
        synchronized (state) {
            List<List<JsonObject>> clouds = new java.util.ArrayList<>(state.sdkCameras.values());
            clouds.addAll(state.hemuCameras.values());
            for (List<JsonObject> cameras : clouds) {
                for (JsonObject camera : cameras) {
                    if (fullPeerId.equals(fullPeerId(camera)) && camera.has("onlineStatus")
                            && "1".equals(camera.get("onlineStatus").getAsString())) {
                        return new StandInCamera(camera);
                    }
                }
            }
        }
        return null;
    }

    /** Sends the live picture to listener until stop(). */
    public synchronized void startLive(FrameListener listener) {
        stop();
        stream = CLOCK.scheduleAtFixedRate(() -> listener.onFrame(frame(System.currentTimeMillis())), 0, 100, TimeUnit.MILLISECONDS);
    }

    /** Plays the recordings from start (ms) to end; a start within no recording ends at once. */
    public synchronized void startPlayback(long start, long end, FrameListener listener) {
        stop();
        if (recordingAt(start) == null) {
            listener.onEnd();
            return;
        }
        long began = System.currentTimeMillis();
        stream = CLOCK.scheduleAtFixedRate(() -> {
            long time = start + System.currentTimeMillis() - began;
            if (time > end || recordingAt(time) == null) {
                listener.onEnd();
                stop();
            } else {
                listener.onFrame(frame(time));
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (stream != null) {
            stream.cancel(false);
            stream = null;
        }
    }

    /** The SD card's recordings within [start, end] (ms), as {start, end} pairs. */
    public long[][] recordings(long start, long end) {
        synchronized (StandInServer.state()) {
            JsonArray all = camera.has("sdRecordings") ? camera.getAsJsonArray("sdRecordings") : new JsonArray();
            java.util.List<long[]> found = new java.util.ArrayList<>();
            for (JsonElement e : all) {
                long from = e.getAsJsonObject().get("start").getAsLong();
                long to = e.getAsJsonObject().get("end").getAsLong();
                if (to > start && from < end) {
                    found.add(new long[] {from, to});
                }
            }
            return found.toArray(new long[0][]);
        }
    }

    /** A PTZ command: kept as the camera got it and carried out on its position; 0, as it is carried out. */
    public int ptz(String type, int level, int[] position) {
        synchronized (StandInServer.state()) {
            int[] at = ptzPosition();
            if ("CLXPTZTypeSetPosition".equals(type) && position != null && position.length >= 2) {
                at = new int[] {position[0], position[1]};
            } else if (("CLXPTZTypeDoOnce".equals(type) || "CLXPTZTypeDoContinuos".equals(type)) && level >= 1 && level <= 4) {
                at[level <= 2 ? 1 : 0] += level == 1 || level == 4 ? -STEP : STEP;
            }
            JsonArray held = new JsonArray();
            held.add(at[0]);
            held.add(at[1]);
            camera.add("ptzPosition", held);
            if (!camera.has("ptzCommands")) {
                camera.add("ptzCommands", new JsonArray());
            }
            JsonObject command = new JsonObject();
            command.addProperty("type", type);
            command.addProperty("level", level);
            camera.getAsJsonArray("ptzCommands").add(command);
        }
        return 0;
    }

    /** The phone's talk-back audio comes to the camera (true) or ends (false). */
    public void talk(boolean on) {
        synchronized (StandInServer.state()) {
            camera.addProperty("talking", on);
        }
    }

    /** The head's position, [tilt, pan]. */
    public int[] ptzPosition() {
        synchronized (StandInServer.state()) {
            JsonArray held = camera.has("ptzPosition") ? camera.getAsJsonArray("ptzPosition") : null;
            return held == null ? new int[] {0, 0} : new int[] {held.get(0).getAsInt(), held.get(1).getAsInt()};
        }
    }

    private long[] recordingAt(long time) {
        for (long[] r : recordings(time, time + 1)) {
            return r;
        }
        return null;
    }

    private Frame frame(long time) {
        boolean hd;
        synchronized (StandInServer.state()) {
            JsonObject settings = camera.has("settings") ? camera.getAsJsonObject("settings") : new JsonObject();
            hd = !settings.has("profile/general/HDVideo") || !settings.get("profile/general/HDVideo").getAsString().contains("Off");
        }
        return new Frame(hd ? 1280 : 640, hd ? 720 : 360, 0xFF000000 | camera.get("deviceid").getAsString().hashCode(), time);
    }
}
