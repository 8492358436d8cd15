/*
 * Builds the content URIs for the camera provider authority, with screenshots under the
 * "screenshot" segment.
 */
package camera.provider;

import android.net.Uri;

public class CameraProvider {

    public static String authority = "com.evrerel.universalapp.smarthome.camera.provider";
    public static Uri baseUri = Uri.parse("content://" + authority);

    public static class ScreenshotUri {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(baseUri, "screenshot");
    }
}
