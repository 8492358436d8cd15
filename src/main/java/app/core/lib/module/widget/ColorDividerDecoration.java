package app.core.lib.module.widget;

import android.content.Context;

/**
 * Another package's name for app.common.core.smarthome.decoration.ColorDividerDecoration.
 */
public class ColorDividerDecoration extends app.common.core.smarthome.decoration.ColorDividerDecoration {

    public ColorDividerDecoration(Context context, int orientation, int size, int colorRes, int skipLast, int insetStart, int insetEnd) {
        super(context, orientation, size, colorRes, skipLast, insetStart, insetEnd);
    }
}
