package com.galdarix.uhome.config.model;

/**
 * Encryption of a Wi-Fi network a device sees; the names are those of uSDKApEncryptionTypeConst.
 */
public enum WifiEncryption {
    AP_ENCRYPTION_UNKNOWN,
    AP_ENCRYPTION_NONE,
    AP_ENCRYPTION_WEP,
    AP_ENCRYPTION_WPA_WPA2
}
