/*
 * Reads screen density and size from the context's resources, refreshing a shared static
 * DisplayMetrics before each read.
 */
package app.log2;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
    private static DisplayMetrics metrics;

    public static float getDensity(Context context){
        updateMetrics(context);
        return  metrics.density;
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
     */
    public static int dpToPx(Context context,float dpValue) {
        final float scale = getDensity(context);
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context){
        updateMetrics(context);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context){
        updateMetrics(context);
        return metrics.widthPixels;
    }

    private static synchronized void updateMetrics(Context context){
        metrics = context.getResources().getDisplayMetrics();
    }

}
