package com.jalvevia.cassdk.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog that sends the user to this app's page in the system settings after a permission was
 * denied for good; its texts and the settings intent's flags come in the holder activity's intent.
 */
public class AppSettingsDialog {
    public static final String EXTRA_RATIONALE = "rationale";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_POSITIVE = "positiveButton";
    public static final String EXTRA_NEGATIVE = "negativeButton";
    public static final String EXTRA_THEME_RES_ID = "themeResId";
    public static final String EXTRA_INTENT_FLAGS = "intentFlags";

    private final String rationale;
    private final String title;
    private final String positiveButton;
    private final String negativeButton;
    private final int themeResId;
    private final int intentFlags;

    private AppSettingsDialog(String rationale, String title, String positiveButton, String negativeButton,
                              int themeResId, int intentFlags) {
        this.rationale = rationale;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.themeResId = themeResId;
        this.intentFlags = intentFlags;
    }

    /** Reads the dialog from the intent; missing texts get plain defaults. */
    public static AppSettingsDialog fromIntent(Intent intent, Activity activity) {
        String rationale = intent.getStringExtra(EXTRA_RATIONALE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String positive = intent.getStringExtra(EXTRA_POSITIVE);
        String negative = intent.getStringExtra(EXTRA_NEGATIVE);
        return new AppSettingsDialog(
                rationale != null ? rationale : "此功能需要的权限已被拒绝，请在“设置”中开启",
                title != null ? title : "需要权限",
                positive != null ? positive : activity.getString(android.R.string.ok),
                negative != null ? negative : activity.getString(android.R.string.cancel),
                intent.getIntExtra(EXTRA_THEME_RES_ID, 0),
                intent.getIntExtra(EXTRA_INTENT_FLAGS, 0));
    }

    public int getIntentFlags() {
        return intentFlags;
    }

    /** Shows the dialog, not cancelable; both buttons go to the listener. */
    public AlertDialog showDialog(Activity activity, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = themeResId > 0
                ? new AlertDialog.Builder(activity, themeResId)
                : new AlertDialog.Builder(activity);
        return builder.setCancelable(false)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .show();
    }
}
