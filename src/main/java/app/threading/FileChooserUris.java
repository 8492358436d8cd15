package app.threading;

import android.content.Context;
import android.net.Uri;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.List;

/**
 * Answers a web page's file chooser: the chosen pictures as file URIs, or null when none was
 * chosen (which tells the page the choice was cancelled).
 */
public class FileChooserUris {

    public static Uri[] toUris(Context context, List<ImageItem> images) {
        if (images == null || images.isEmpty()) {
            return null;
        }
        Uri[] uris = new Uri[images.size()];
        for (int i = 0; i < images.size(); i++) {
            uris[i] = Uri.fromFile(new File(images.get(i).path));
        }
        return uris;
    }
}
