package app.smarthome.util;

public class ControlModelFinder {
}
