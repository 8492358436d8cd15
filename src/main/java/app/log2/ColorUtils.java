package app.log2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Reads colours and drawables without the caller handling the theme argument.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(Resources resources, int colorId) {
        return resources.getColor(colorId, null);
    }

    public static Drawable getDrawable(Resources resources, int drawableId) {
        return resources.getDrawable(drawableId, null);
    }
}
