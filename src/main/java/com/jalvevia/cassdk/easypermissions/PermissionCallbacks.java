package com.jalvevia.cassdk.easypermissions;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * Interface to be implemented by any Activity or Fragment that would like to receive a callback for
 * when a permission has been granted or denied.
 */
public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Callback for when specific permissions are granted.
     *
     * @param requestCode  The request code passed in the permission request.
     * @param perms        The requested permissions. Never null.
     */
    void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

    /**
     * Callback for when specific permissions are denied.
     *
     * @param requestCode  The request code passed in the permission request.
     * @param perms        The requested permissions. Never null.
     */
    void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
}
