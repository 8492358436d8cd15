package app.common.base.smarthome.bluetooth;

public class BleManager {
}
