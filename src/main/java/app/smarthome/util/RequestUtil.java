package app.smarthome.util;

public class RequestUtil {
}
