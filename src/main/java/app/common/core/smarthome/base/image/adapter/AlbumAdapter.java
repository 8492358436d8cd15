package app.common.core.smarthome.base.image.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import app.speaker.AppResources;

/**
 * Rows of the album list: the first picture, the folder name and the count.
 */
public class AlbumAdapter extends SimpleAdapter {

    public AlbumAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
        super(context, data, AppResources.LayoutRes.im_image_chooser_album_item, from, to);
    }
}
