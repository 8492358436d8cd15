/*
 * Decodes a battery reply into a state byte and a voltage, then turns the voltage into a
 * percentage using thresholds chosen by device type and version. decode must run before
 * decodeBatteryPercent, which reads the voltage. If decode never set the voltage, it stays at -1
 * and the percentage comes out as 0.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteCodec;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class BatteryInfo extends AbstractMeasureData {

    private int state;// 电池状态

    private float voltage = -1;// 电池电压 单位v（伏特）

    private int batteryPercent = -1;// 电池百分比

    /**
     * 根据电压计算百分比
     * 第一个参数是电压 单位V
     * 第二个参数是满电时的电压
     * 第三个参数是低电时的电压
     */
    private int calculateBatteryPercent(float voltage, float maxVoltage, float minVoltage) {
        // The linear range between min and max is rounded up, so any voltage just above min gives
        // at least 1; values at or below min give 0, and values at or above max give 100.
        if (voltage <= minVoltage) {
            return 0;
        } else if (voltage < maxVoltage) {
            return (int) Math.ceil((voltage - minVoltage) / (maxVoltage - minVoltage) * 100);
        } else {
            return 100;
        }
    }

    @Override
    public void decode(byte[] bytes) {
        try {
            // A packet of 7 or 8 bytes sets state and then throws on the missing voltage bytes;
            // the catch keeps state and leaves voltage at -1.
            if (bytes.length > 6) {
                state = bytes[6] & 0xff;
                byte[] b = {bytes[7], bytes[8]};
                int batryValue = ByteCodec.toShort(b);
                // The two bytes are divided by 1000 to get volts, so 3900 becomes 3.9 V.
                voltage = batryValue / 1000f;
            }
        } catch (Exception e) {

        }
        // The timestamp is always the phone's current time in seconds, even when the packet is too
        // short.
        this.utc = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 根据设备类型，来设置电池充放电的百分比
     *
     * @param deviceType 设备类型
     * @param version    设备版本
     */
    public void decodeBatteryPercent(String deviceType, String version) {
        float maxVoltage = 4.1f;
        float minVoltage = 3.6f;
        // Types 407 and 410 use 3.0 to 2.1 V. Type 405 compares the version from its second
        // character as a string: "V58" gives "58", which is ≤ "59", so min is 3.64; "V60" gives
        // min 3.55. Any other type keeps 4.1 to 3.6 V.
        if (deviceType.contains("407") || deviceType.contains("410")) {
            maxVoltage = 3.0f;
            minVoltage = 2.1f;
        } else if (deviceType.contains("405") && version.length() >= 2) {
            if (version.substring(1).compareTo("59") <= 0) {
                minVoltage = 3.64f;
            } else {
                minVoltage = 3.55f;
            }
        }
        batteryPercent = calculateBatteryPercent(voltage, maxVoltage, minVoltage);
    }

    @Override
    public List<Command> getCommand() {
        return null;
    }
}
