package app.smarthome.util;

public class StringUtils2 {
}
