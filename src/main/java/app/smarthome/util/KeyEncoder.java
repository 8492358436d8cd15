package app.smarthome.util;

public class KeyEncoder {
}
