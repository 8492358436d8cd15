package app.permission;

import android.os.Bundle;

/**
 * What a permission rationale dialog shows and asks for, read from the dialog fragment's arguments.
 */
public class DialogParams {
    public static final String KEY_POSITIVE_TEXT = "positiveText";
    public static final String KEY_NEGATIVE_TEXT = "negativeText";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_THEME_RES_ID = "themeResId";
    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_PERMISSIONS = "permissions";

    public String positiveText;
    public String negativeText;
    public String message;
    public int themeResId;
    public int requestCode;
    public String[] permissions;

    public DialogParams(Bundle bundle) {
        positiveText = bundle.getString(KEY_POSITIVE_TEXT);
        negativeText = bundle.getString(KEY_NEGATIVE_TEXT);
        message = bundle.getString(KEY_MESSAGE);
        themeResId = bundle.getInt(KEY_THEME_RES_ID);
        requestCode = bundle.getInt(KEY_REQUEST_CODE);
        permissions = bundle.getStringArray(KEY_PERMISSIONS);
    }
}
