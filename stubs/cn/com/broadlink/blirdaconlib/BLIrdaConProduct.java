package cn.com.broadlink.blirdaconlib;

import java.io.Serializable;

/**
 * Stand-in for the BroadLink IR air-conditioner library's product type (the vendor library is not
 * served). The app only holds it in AirConditioner; no member is called.
 */
public class BLIrdaConProduct implements Serializable {
}
