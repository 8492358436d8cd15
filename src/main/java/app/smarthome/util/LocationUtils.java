package app.smarthome.util;

public class LocationUtils {
}
