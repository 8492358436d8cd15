package app.main.core.smarthome.net.api;

public class DeviceManager {
}
