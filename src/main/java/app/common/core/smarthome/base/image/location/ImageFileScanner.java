package app.common.core.smarthome.base.image.location;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Has the media store index a new picture, so that the gallery lists it.
 */
public class ImageFileScanner {

    public ImageFileScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
