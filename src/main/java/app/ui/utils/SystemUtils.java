/*
 * Holds static helpers for byte-size formatting, window alpha, PopupWindow touch-modal mode, a
 * device check, overlay and microphone permission requests, and saving a bitmap to a file. The
 * helpers share no state. The two permission methods start system requests, and their outcomes
 * reach the activity through its result and permission callbacks.
 */
package app.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;

import app.log2.NetworkUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class SystemUtils {


    /**
     * The exponent is the whole part of log base unit of bytes. Example: 1536 with si false gives
     * unit 1024, exp 1 and prefix "Ki", producing "1.50 KiB". With si true, 1500 gives "1.50 kB".
     * Values below unit print as plain bytes. The number format follows the default locale.
     */
    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
    }


    public static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The attributes object must be passed back through setAttributes for the new alpha to
        // take effect.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }


    public static void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (popupWindow == null) return;

        try {
            // The method is looked up by reflection. Any failure is printed and ignored, leaving
            // the popup unchanged.
            Method mMethodSetTouchMode = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            mMethodSetTouchMode.setAccessible(true);
            mMethodSetTouchMode.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isTabletDevice() {
        int type = NetworkUtils.getNetworkType();
        // Returns true only when NetworkUtils reports type code 2 or 3.
        if (type == 2 || type == 3) {
            return true;
        }

        return false;
    }

    /**
     * check  permission betwen Activity and App
     *
     * @param activity
     * @return true means granted setting for the android.permission.SYSTEM_ALERT_WINDOW
     */
    @RequiresApi(api = 23)
    public static boolean requestOverlayPermission(Activity activity) {
        if (!Settings.canDrawOverlays(activity)) {
            // Opens the overlay settings screen for this package with request code 10, so the
            // outcome arrives in onActivityResult. Returns false right after launching it.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 10);
            return false;
        }
        return true;
    }

    public static boolean fileExists(String aFile) {
        File file = new File(aFile);
        return file.exists();
    }

    public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap) {
        if (!ensureDirectory(dir)) {
            return false;
        }

        // dir and fileName are joined without a separator, so dir must end with one.
        File file = new File(dir + fileName);

        try {
            if (file.exists() || file.createNewFile()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);

                // The stream truncates the file even if the bitmap is null. A null bitmap
                // therefore leaves an empty file and still returns true.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }

                fileOutputStream.flush();
                fileOutputStream.close();

                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean ensureDirectory(String dir) {
        try {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                // Returns true if the directory already exists or mkdirs creates it, and false
                // otherwise.
                return dirFile.mkdirs();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * 检测麦克风权限
     */
    public static int requestRecordAudioPermission(Activity activity) {
        int requestSatus = ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO");
        if (requestSatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 1);
        }
        // Returns the status from before any request was made, so a denied status is returned even
        // while the dialog is showing. The result arrives with request code 1.
        return requestSatus;
    }

}
