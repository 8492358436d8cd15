package app.smarthome.util;

public class DeviceXmlParser {
}
