package app.util3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zenritor.androidO.AndroidOInstallPermissionListener;
import com.zenritor.androidO.AndroidOPermissionActivity;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer (through the app's file provider,
 * "&lt;package&gt;.fileProvider"). From Android O on, an app the user has not allowed to install
 * apps asks for that first (AndroidOPermissionActivity) and installs once it is granted.
 */
public class ApkInstaller {

    public static void install(final Context context, final String apkPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            AndroidOPermissionActivity.listener = new AndroidOInstallPermissionListener() {
                @Override
                public void onPermissionSuccess() {
                    startInstaller(context, apkPath);
                }

                @Override
                public void onPermissionFail() {
                }
            };
            context.startActivity(new Intent(context, AndroidOPermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        startInstaller(context, apkPath);
    }

    private static void startInstaller(Context context, String apkPath) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
