package app.picker.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the image picker's grid.
 */
public final class ScreenUtils {

    private static final int COLUMNS = 3;

    private ScreenUtils() {
    }

    /** The side of one thumbnail: the screen width over the grid's three columns. */
    public static int getImageSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / COLUMNS;
    }
}
