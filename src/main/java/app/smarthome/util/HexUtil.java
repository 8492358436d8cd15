package app.smarthome.util;

public class HexUtil {
}
