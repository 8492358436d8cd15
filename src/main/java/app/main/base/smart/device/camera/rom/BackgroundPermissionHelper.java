package app.main.base.smart.device.camera.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.session2.AppSession;

/**
 * Opens the system page where the user lets the app keep running in the background: the app's own
 * settings page.
 */
public class BackgroundPermissionHelper {

    private static final BackgroundPermissionHelper INSTANCE = new BackgroundPermissionHelper();

    public static BackgroundPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void openSettings() {
        Context context = AppSession.getInstance().getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
