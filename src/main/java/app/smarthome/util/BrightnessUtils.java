package app.smarthome.util;

public class BrightnessUtils {
}
