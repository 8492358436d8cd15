package app.smarthome.util;

public class QrCodeGenerator {
}
