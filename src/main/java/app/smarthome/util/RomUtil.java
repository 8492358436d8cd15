package app.smarthome.util;

public class RomUtil {
}
