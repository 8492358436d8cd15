package com.evrerel.universalapp.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.session2.AppSession;

/**
 * Runtime permission checks and requests. A request from a FragmentActivity goes through a
 * headless fragment that hands the result to the callback; from any other context the callback
 * gets the current state at once.
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils.request";
    private static final int REQUEST_CODE = 0x5e;

    public interface GrantedCallback {
        /**
         * @param permissions the permissions still denied (empty when all are granted)
         * @param isAllGranted whether every requested permission is granted
         */
        void grantedState(List<String> permissions, boolean isAllGranted);
    }

    protected PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return deniedOf(context, permissions).isEmpty();
    }

    public static boolean isPermissionGranted(String permission) {
        return hasPermissions(AppSession.getInstance().getContext(), permission);
    }

    public static boolean isCameraGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    public static boolean canUseCamera() {
        return isCameraGranted();
    }

    public static boolean hasContactsPermission(Context context) {
        return hasPermissions(context, Manifest.permission.READ_CONTACTS);
    }

    /** True when a permission is denied and the system will no longer ask for it. */
    public static boolean isAlwaysDenied(Activity activity, String... permissions) {
        for (String p : deniedOf(activity, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    static List<String> deniedOf(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    public static void requestPermissions(Context context, GrantedCallback callback, String... permissions) {
        List<String> denied = deniedOf(context, permissions);
        if (denied.isEmpty() || !(context instanceof FragmentActivity)) {
            if (callback != null) {
                callback.grantedState(denied, denied.isEmpty());
            }
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = denied.toArray(new String[0]);
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Explains that the permissions are off and offers the app's settings page. */
    public static void showSettingDialog(final Activity activity, List<String> permissions, final int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        if (permissions != null) {
            for (String p : permissions) {
                if (names.length() > 0) {
                    names.append('\n');
                }
                names.append(p.substring(p.lastIndexOf('.') + 1));
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("请在设置中开启以下权限：\n" + names)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .show();
    }

    /** Headless fragment that asks once and removes itself when the answer comes. */
    public static class RequestFragment extends Fragment {
        GrantedCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perms[i]);
                }
            }
            if (callback != null) {
                callback.grantedState(denied, denied.isEmpty() && perms.length > 0);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
