package app.ui.utils;

/**
 * FloatWindowPermission under the name the camera screens use.
 */
public class FloatWindowPermissionCompat extends FloatWindowPermission {
}
