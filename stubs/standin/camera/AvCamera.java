// Stand-in device (no camera is reachable here): the camera behind the media engine stand-in
// (com.galsania.avlib). A camera that the stand-in server's state lists as bound (StandInState.cameras,
// with an owner) and online (its mac_status is not "0") is reachable: the engine links to it, its
// players play its picture, a plain solid frame, snapshots save that frame as a JPEG and recordings
// write a small file; a recording it plays back is a one-minute clip. Its TF card is in.
package standin.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.StandInServer;
import standin.server.StandInState;

public final class AvCamera {
    /** The colour of the camera's picture. */
    public static final int COLOR = Color.rgb(40, 110, 160);
    /** The length of a recording it plays back (ms). */
    public static final long CLIP_MS = 60_000;
    /** Its TF card's free and total size (MB). */
    public static final long TF_FREE_MB = 12_000, TF_TOTAL_MB = 30_000;
    /** The players playing a camera: player id to the camera's MAC. */
    private static final Map<Long, String> PLAYERS = new ConcurrentHashMap<>();

    private AvCamera() {
    }

    /** Whether the camera mac is bound and online. */
    public static boolean reachable(String mac) {
        StandInState state = StandInServer.state();
        if (state == null || mac == null) {
            return false;
        }
        synchronized (state) {
            JsonObject camera = state.cameras.get(mac);
            return camera != null && camera.has("owner")
                    && !(camera.has("mac_status") && "0".equals(camera.get("mac_status").getAsString()));
        }
    }

    /** The player playerId starts (a reachable camera) or stops (mac null) playing. */
    public static boolean play(long playerId, String mac) {
        if (mac == null || !reachable(mac)) {
            PLAYERS.remove(playerId);
            return false;
        }
        PLAYERS.put(playerId, mac);
        return true;
    }

    public static boolean playing(long playerId) {
        return PLAYERS.containsKey(playerId);
    }

    /** The camera's picture: a plain solid frame. */
    public static Bitmap frame() {
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(COLOR);
        return frame;
    }

    /** Saves the picture of the playing player to path as a JPEG; false when it plays nothing. */
    public static boolean snapshot(long playerId, String path) {
        if (!playing(playerId)) {
            return false;
        }
        return write(path, out -> frame().compress(Bitmap.CompressFormat.JPEG, 90, out));
    }

    /** Writes the recording of the playing player to path; false when it plays nothing. */
    public static boolean record(long playerId, String path) {
        String mac = PLAYERS.get(playerId);
        if (mac == null) {
            return false;
        }
        return write(path, out -> out.write(("stand-in camera " + mac + " at " + System.currentTimeMillis()).getBytes()));
    }

    private interface Body {
        void writeTo(FileOutputStream out) throws IOException;
    }

    private static boolean write(String path, Body body) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            body.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
