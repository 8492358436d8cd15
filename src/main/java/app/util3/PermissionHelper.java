/*
 * Requests runtime permissions through two libraries. The static methods use XXPermissions: they
 * run the callback only when every requested permission is granted. On denial they show a toast,
 * or a dialog whose button opens the permission settings when the system will no longer prompt.
 * getPermissionName supplies the display name used in those messages. The instance methods use
 * AndPermission and forward the outcome to the given Action objects, so they need an instance.
 */
package app.util3;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.zenritor.interfaces.OnCallbackListener;
import com.zenritor.widget.NormalAlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionHelper {

    public static void requestPermission(final String type, final Context context, final OnCallbackListener callback) {
        final String name = getPermissionName(type);
        com.hjq.permissions.XXPermissions.with(context)
                .permission(type)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant, where all is false, does not run the callback; the
                        // callback runs only when every requested permission is granted.
                        if(all)
                            callback.onCallback();
                    }

                    @Override
                    public void onDenied(final List<String> permissions, boolean never) {
                        // When never is true the system will not show its prompt again. The dialog
                        // therefore offers a jump to the settings page for exactly the denied
                        // permissions, while a plain denial gets only a short toast.
                        if(never) {
                            showPermissionDialog(context, "友情提示", "您之前已拒绝提供" + name + "权限授权，如仍需使用请在“设置”中进行授权", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.hjq.permissions.XXPermissions.startPermissionActivity(context, permissions);
                                }
                            }, "设置", "取消", true);
                        } else {
                            Toast.makeText(context.getApplicationContext(), "获取" + name + "权限失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static void requestPermissions(final List<String> types, final Context context, final OnCallbackListener callback) {
        // The display name comes from the first permission only. A request for CAMERA plus
        // RECORD_AUDIO is described by the CAMERA name alone, and an empty list throws
        // IndexOutOfBoundsException here before any request is made.
        final String name = getPermissionName(types.get(0));
        com.hjq.permissions.XXPermissions.with(context)
                .permission(types)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if(all)
                            callback.onCallback();
                    }

                    @Override
                    public void onDenied(final List<String> permissions, boolean never) {
                        if(never) {
                            showPermissionDialog(context, "友情提示", "您之前已拒绝提供" + name + "权限授权，如仍需使用请在“设置”中进行授权", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.hjq.permissions.XXPermissions.startPermissionActivity(context, permissions);
                                }
                            }, "设置", "取消", true);
                        } else {
                            Toast.makeText(context, "获取" + name + "权限失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }




    /**
     * Both location permissions share one name. Any permission not listed, such as RECORD_AUDIO,
     * maps to "", which leaves the name slot empty in the toast and dialog texts.
     */
    public static String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置信息";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储空间";
            default:
                return "";
        }
    }

    /**
     * The confirm label and its click listener go on the builder's negative button, and the cancel
     * label goes on the positive button with no listener. A null or empty label falls back to a
     * default text, and cancelable is passed straight to setCancelableOption.
     */
    public static void showPermissionDialog(Context context, String title, String content, View.OnClickListener click, String confirmBtnText, String cancelBtnText, boolean cancelable) {
        new NormalAlertDialog.Builder(context)
                .build()
                .setTitleText(title)
                .setContent(content)
                .setNegativeButton(TextUtils.isEmpty(confirmBtnText) ? "确定" : confirmBtnText, click)
                .setPositiveButton(TextUtils.isEmpty(cancelBtnText) ? "取消" : cancelBtnText, null)
                .setCancelableOption(cancelable)
                .show();
    }

    /**
     * nextAction is registered for both outcomes, so it runs whether the five permissions are
     * granted or denied. A caller that cares about the result has to check it inside the Action.
     */
    public void requestDefaultPermissions(final Context context, final Action nextAction) {
        AndPermission.with(context)
                .runtime()
                .permission("android.permission.READ_PHONE_STATE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                .onGranted(nextAction)
                .onDenied(nextAction)
                .start();
    }

    public void requestPermissionsWithActions(final Context context, final Action grantedAction, final Action deniedAction, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(grantedAction)
                .onDenied(deniedAction)
                .start();
    }

    public void requestPermissionsGranted(final Context context, final Action grantedAction, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(grantedAction)
                .onDenied(new Action() {
                    // Denial runs this empty Action, so the caller hears nothing unless
                    // grantedAction fires.
                    @Override
                    public void onAction(Object data) {

                    }
                })
                .start();
    }
}
