package app.util3;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colours and dimensions of the app's resources.
 */
public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** A dimension in whole pixels (truncated), as for offsets. */
    public static int getDimensionOffset(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }
}
