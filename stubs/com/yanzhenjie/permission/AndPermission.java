/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie.permission; not served here), written from the
 * app's calls: with(context).runtime().permission(..).onGranted(..).onDenied(..).start(), which asks
 * through the XXPermissions stand-in, and runtime().setting().start(code), which opens the app's
 * settings screen.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.Arrays;
import java.util.List;

public final class AndPermission {
    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public Runtime runtime() {
        return new Runtime();
    }

    public final class Runtime {
        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(Arrays.asList(permissions));
        }

        public SettingRequest setting() {
            return new SettingRequest();
        }
    }

    /** onGranted runs when all are granted, onDenied (with the denied ones) otherwise. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final class PermissionRequest {
        private final List<String> permissions;
        private Action granted;
        private Action denied;

        PermissionRequest(List<String> permissions) {
            this.permissions = permissions;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> list, boolean all) {
                    if (all && granted != null) {
                        granted.onAction(permissions);
                    }
                }

                @Override
                public void onDenied(List<String> list, boolean never) {
                    if (denied != null) {
                        denied.onAction(list);
                    }
                }
            });
        }
    }

    public final class SettingRequest {
        /** Opens the app's details screen; an activity gets the result under requestCode. */
        public void start(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            Context c = context;
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
