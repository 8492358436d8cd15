/*
 * Decodes a scale measurement packet whose optional fields are announced by bits in a 4-byte flag
 * word. The packet opens with a 2-byte remaining count, the flags and a 2-byte raw weight. After
 * that, each set bit from 2 to 17 except 15 adds one field, in ascending bit order. Bit 15 carries
 * no payload and only sets isProcessingData. Body-composition values are read to advance the
 * buffer but not stored. The values kept are weight, user number, utc, time zone, date,
 * resistance, heart rate and battery.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.command2.ConfigCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.ListUtils;
import com.calrovia.android.ble.core.util.Logger2;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class WeightMeasureData extends AbstractMeasureData implements Serializable {

    private double weight;
    private double resistance50K;
    private int heartRate;
    private int battery;

    //体脂校验数据
    private int remainCount; // 体脂剩余次数
    private boolean isProcessingData = false; // 是否正在测量数据中

    private String  deviceSn;
    private int deviceUserNo;
    private int timeZone;
    private String date;
    /**
     * decode never changes this label.
     */
    private String deviceSelectedUnit = "kg";


    @Override
    public void decode(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);

        // remainCount is a signed short at offsets 0–1, followed by the flags at 2–5 and the raw
        // weight at 6–7.
        remainCount = byteBuffer.getShort();
        int flags = byteBuffer.getInt();
        // Bits 0–1 hold a unit code and bit 15 the processing state; neither adds bytes to the
        // payload.
        int unit = flags & 3;
        int stmData = (flags >> 15) & 1;
        isProcessingData = (stmData == 1);
        int rawData = byteBuffer.getShort();
        // The raw weight is in hundredths, so 7250 gives 72.5. As a signed short its range is
        // -32768 to 32767, which caps the result at 327.67.
        weight = rawData * 0.01;

        Logger2.i("WeightMeasureData:" + remainCount + ":" + isProcessingData + ":" + unit);
        // The bit checks must stay in ascending order because each present field is read at the
        // buffer's current position. An absent field takes no bytes and leaves the field's earlier
        // value in place.
        if (((flags >> 2) & 1) == 1) {
            //用户信息
            deviceUserNo = ByteUtils2.toInt(byteBuffer.get());
        }
        if (((flags >> 3) & 1) == 1) {
            int utc = byteBuffer.getInt();
            this.utc = utc;
        }
        if (((flags >> 4) & 1) == 1) {
            //时区信息 timeZone
            timeZone = ByteUtils2.toInt(byteBuffer.get());
        }
        // Seven bytes: a 2-byte value, then five single bytes, formatted as a-b-c d:e:f without
        // zero padding, so 3 becomes "3" rather than "03".
        if (((flags >> 5) & 1) == 1) {
            //用户日期信息
            date = byteBuffer.getShort() + "-" + ByteUtils2.toInt(byteBuffer.get()) + "-" + ByteUtils2.toInt(byteBuffer.get()) + " " +
                    ByteUtils2.toInt(byteBuffer.get()) + ":" + ByteUtils2.toInt(byteBuffer.get()) + ":" + ByteUtils2.toInt(byteBuffer.get());
        }
        // Bits 6 to 13 each skip a 2-byte value that is not kept.
        if (((flags >> 6) & 1) == 1) {
            //体水分 TBW
            byteBuffer.getShort();
        }
        if (((flags >> 7) & 1) == 1) {
            //肌肉量 Muscle Mass
            byteBuffer.getShort();
        }
        if (((flags >> 8) & 1) == 1) {
            //脂肪量 Fat Mass
            byteBuffer.getShort();
        }
        if (((flags >> 9) & 1) == 1) {
            //骨量 Bone
            byteBuffer.getShort();
        }
        if (((flags >> 10) & 1) == 1) {
            //BMR
            byteBuffer.getShort();
        }
        if (((flags >> 11) & 1) == 1) {
            //体脂率 BFR
            byteBuffer.getShort();
        }
        if (((flags >> 12) & 1) == 1) {
            // Visceral Fat Level（内脏脂肪水平）
            byteBuffer.getShort();
        }
        if (((flags >> 13) & 1) == 1) {
            //Body Age
            byteBuffer.getShort();
        }
        // The signed short is widened to double, so no fractional part is possible.
        if (((flags >> 14) & 1) == 1) {
            //50K Resistance（电阻）
            resistance50K = byteBuffer.getShort();
        }
        // Bit 15 has no entry in this sequence because it carries no payload.
        if (((flags >> 16) & 1) == 1) {
            //心率 Pulse
            heartRate = ByteUtils2.toInt(byteBuffer.get());
        }
        if (((flags >> 17) & 1) == 1) {
            //电池电量
            battery = byteBuffer.getShort();
        }

        // clear() resets only position and limit; the wrapped array is left unchanged.
        byteBuffer.clear();
    }

    @Override
    public List<Command> getCommand() {
        // DEVICE_A6_WEIGHT_DATA is the only command this decoder accepts.
        return ListUtils.newArrayList(new Command[]{
                ConfigCommand.DEVICE_A6_WEIGHT_DATA
        });
    }

    public double getWeight() {
        return weight;
    }

    public double getResistance50K() {
        return resistance50K;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getBattery() {
        return battery;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public boolean isProcessingData() {
        return isProcessingData;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getDeviceUserNo() {
        return deviceUserNo;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setResistance50K(double resistance50K) {
        this.resistance50K = resistance50K;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setProcessingData(boolean processingData) {
        isProcessingData = processingData;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceUserNo(int deviceUserNo) {
        this.deviceUserNo = deviceUserNo;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getDate() {
        return date;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeviceSelectedUnit() {
        return deviceSelectedUnit;
    }

    public void setDeviceSelectedUnit(String deviceSelectedUnit) {
        this.deviceSelectedUnit = deviceSelectedUnit;
    }
}
