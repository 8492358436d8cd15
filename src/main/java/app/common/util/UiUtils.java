package app.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.log2.TagLogger;

public class UiUtils {

    private static final TagLogger LOG = TagLogger.getLogger("UiUtils");
    /** Converts dp to px using the screen density. */
    public static float dpToPx(float dp, Context context) {
        float px;
        DisplayMetrics displayMetrics = getDisplayMetrics2(context);
        //If the value of the return value of densityDpi is 160, then it is a one-to-one relationship between dp and px
        px = dp * (displayMetrics.densityDpi / 160f);

        return px;
    }


    private static DisplayMetrics getDisplayMetrics2(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics;
    }


    /**
     * The value is in pixels of the default display, taken from the WindowManager rather than the
     * Resources metrics used by dpToPx.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }



}
