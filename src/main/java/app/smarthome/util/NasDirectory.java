package app.smarthome.util;

public class NasDirectory {
}
