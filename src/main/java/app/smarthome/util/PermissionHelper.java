package app.smarthome.util;

public class PermissionHelper {
}
