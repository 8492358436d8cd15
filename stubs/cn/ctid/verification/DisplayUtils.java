// Stand-in for the CTID verification SDK's DisplayUtils (not served).
package cn.ctid.verification;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
