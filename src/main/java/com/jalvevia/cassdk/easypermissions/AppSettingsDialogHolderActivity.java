/*
 * Host activity for the app-settings dialog, rebuilt from the intent that launched it. The
 * positive button opens this app's system details page for a result, after adding the caller's
 * intent flags. The negative button finishes with RESULT_CANCELED. When the settings page returns,
 * its result code and data are passed on to whoever started this activity. A dialog that is still
 * showing is dismissed on destroy.
 */
package com.jalvevia.cassdk.easypermissions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Hidden Activity to hold the reference to the dialog.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AppSettingsDialogHolderActivity extends AppCompatActivity implements DialogInterface.OnClickListener {
    public AlertDialog alertDialog;
    public int intentFlags;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result from the settings screen becomes this activity's own result, then the
        // activity closes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive and negative buttons are handled; any other button, such as neutral,
        // throws.
        if (which == Dialog.BUTTON_POSITIVE) {
            // Create app settings intent
            Intent appSettingsIntent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", getPackageName(), null));

            // Apply intent flags from parent intent
            appSettingsIntent.addFlags(intentFlags);

            // Start for result with requestCode
            startActivityForResult(appSettingsIntent, 7534);
        } else if (which == Dialog.BUTTON_NEGATIVE) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            throw new IllegalStateException("Unknown button type: " + which);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flags must be read here, before the dialog is shown, because onClick needs them when
        // the positive button is pressed.
        AppSettingsDialog appSettingsDialog = AppSettingsDialog.fromIntent(getIntent(), this);
        intentFlags = appSettingsDialog.getIntentFlags();
        alertDialog = appSettingsDialog.showDialog(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
