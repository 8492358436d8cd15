package app.base.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a local image or video file in the viewer the system offers, through the app's
 * "&lt;package&gt;.fileProvider".
 */
public final class MediaOpener {

    private MediaOpener() {
    }

    public static void openImage(Activity activity, String path) {
        open(activity, path, "image/*");
    }

    public static void openVideo(Activity activity, String path) {
        open(activity, path, "video/*");
    }

    private static void open(Activity activity, String path, String mimeType) {
        if (path == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
