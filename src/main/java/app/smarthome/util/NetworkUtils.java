package app.smarthome.util;

public class NetworkUtils {
}
