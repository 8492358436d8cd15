package app.common.base.event2.config.ble;

/**
 * BLE settings shared by the speaker provisioning: the characteristic whose notifications carry
 * the speaker's answers.
 */
public final class BleConfig {
    public static volatile String notifyUuid;

    private BleConfig() {
    }
}
