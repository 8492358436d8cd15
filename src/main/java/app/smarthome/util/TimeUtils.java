package app.smarthome.util;

public class TimeUtils {
}
